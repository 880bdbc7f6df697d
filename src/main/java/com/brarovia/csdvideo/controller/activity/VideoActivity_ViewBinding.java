/*
 * Fills four view fields of VideoActivity from the layout, searching from the window's decor view
 * by default: a loading container, a speed label, the root layout and an image. No click listeners
 * are set, so unlike the other bindings no views are kept, and unbind only nulls the four fields
 * and rejects a second call.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", LinearLayout.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
    // tv_prevent is cast to ImageView; if the view with that id is of another type, the lookup
    // throws, naming the field.
    target.mTvPrevent = Utils.findRequiredViewAsType(source, R.id.tv_prevent, "field 'mTvPrevent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbLoading = null;
    target.mTvSpeed = null;
    target.mRlAll = null;
    target.mTvPrevent = null;
  }
}
