/*
 * Binds the four views of a MyClassAdapter.ViewHolder from a row view by id, and sets them back to
 * null on unbind.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

/**
 * Binder for MyClassAdapter.ViewHolder: the cover, title, intro and price views of item_myclass.
 */
public class MyClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyClassAdapter.ViewHolder target;

  @UiThread
  public MyClassAdapter$ViewHolder_ViewBinding(MyClassAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view has another type. The quoted
    // field name goes into that error message, so any layout passed to MyClassAdapter needs all
    // four ids.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvIntroTitle = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'mTvIntroTitle'", TextView.class);
    target.mTvIntroFrom = Utils.findRequiredViewAsType(source, R.id.tv_intro_from, "field 'mTvIntroFrom'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so any later unbind call sees the cleared
    // state and fails fast.
    this.target = null;

    target.mIvCover = null;
    target.mTvIntroTitle = null;
    target.mTvIntroFrom = null;
    target.mTvPrice = null;
  }
}
