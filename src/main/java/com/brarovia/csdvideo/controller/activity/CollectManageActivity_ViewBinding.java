/*
 * Finds six CollectManageActivity views, stores them in its fields, and routes back_img clicks to
 * the activity's no-argument onClick. unbind reverses this. back_img is the only view with a
 * listener, so it is the only one kept in view2131230770 for later cleanup.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class CollectManageActivity_ViewBinding implements Unbinder {
  private CollectManageActivity target;

  private View view2131230770;

  @UiThread
  public CollectManageActivity_ViewBinding(CollectManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectManageActivity_ViewBinding(final CollectManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming mBackImg and onClick if the layout
    // lacks this view.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no parameters.
        target.onClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    // This and the next two views are only looked up and type-checked; no listeners are attached.
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mCollectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'mCollectList'", ListView.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectManageActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mCollectList = null;
    target.mLlNotice = null;

    // Removing the listener drops the anonymous class that captures the activity, so the view no
    // longer keeps it reachable.
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
