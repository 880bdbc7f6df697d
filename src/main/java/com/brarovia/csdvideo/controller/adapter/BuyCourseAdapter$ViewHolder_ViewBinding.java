/*
 * Fills the four row views of BuyCourseAdapter.ViewHolder from a row's root view. Each id is
 * looked up in the source and cast to its field's type, and the call fails if a view is missing or
 * of another type. unbind nulls the fields and throws IllegalStateException if it is called a
 * second time.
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

public class BuyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyCourseAdapter.ViewHolder target;

  @UiThread
  public BuyCourseAdapter$ViewHolder_ViewBinding(BuyCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvIntroTitle = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'mTvIntroTitle'", TextView.class);
    target.mTvIntroFrom = Utils.findRequiredViewAsType(source, R.id.tv_intro_from, "field 'mTvIntroFrom'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target is what marks the binding as cleared for the check above.
    this.target = null;

    target.mIvCover = null;
    target.mTvIntroTitle = null;
    target.mTvIntroFrom = null;
    target.mTvPrice = null;
  }
}
