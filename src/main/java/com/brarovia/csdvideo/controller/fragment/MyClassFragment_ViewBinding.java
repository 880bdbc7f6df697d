/*
 * Finds the fragment's views by id and stores them in its fields. It uses ButterKnife's required
 * lookups, which fail with an error naming the field when a view is missing or has another type.
 * The net_error_notice view both fills mNetErrorNotice and gets a debouncing click listener that
 * calls MyClassFragment.onClick. unbind clears every field and that listener once, and throws if
 * it is called again. The fragment calls it from onDestroyView, and after that its callbacks
 * return early instead of touching the nulled views.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyClassFragment_ViewBinding implements Unbinder {
  private MyClassFragment target;

  private View netErrorNoticeView;

  @UiThread
  public MyClassFragment_ViewBinding(final MyClassFragment target, View source) {
    this.target = target;

    target.mLvMyCourse = Utils.findRequiredViewAsType(source, R.id.my_course_list, "field 'mLvMyCourse'", PullToRefreshListView.class);
    target.mPbMyClass = Utils.findRequiredViewAsType(source, R.id.pb_myClass, "field 'mPbMyClass'", LinearLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is found once and
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.net_error_notice, "field 'mNetErrorNotice' and method 'onClick'");
    target.mNetErrorNotice = Utils.castView(view, R.id.net_error_notice, "field 'mNetErrorNotice'", TextView.class);
    // Kept separately so unbind can remove the listener after the field is nulled.
    netErrorNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvMyCourse = null;
    target.mPbMyClass = null;
    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mLlNotice = null;
    target.mNetErrorNotice = null;

    // Removing the listener stops a late tap from calling onClick on a fragment whose views are
    // already null.
    netErrorNoticeView.setOnClickListener(null);
    netErrorNoticeView = null;
  }
}
