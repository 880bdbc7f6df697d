/*
 * Finds the fragment's views by id and stores them in its fields, and sends clicks on tv_more to
 * FoundFragment.onClick through ButterKnife's debouncing listener. A required lookup fails with an
 * error naming the field if the view is missing or has another type. unbind undoes this once: it
 * nulls the fields and the click listener, and a second call throws.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * Kept so unbind can detach the listener, because the fragment has no field for this view.
   */
  private View tvMoreView;

  @UiThread
  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    target.mFreshPullGrid = Utils.findRequiredViewAsType(source, R.id.gv_found, "field 'mFreshPullGrid'", PullToRefreshGridView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", LinearLayout.class);
    target.mSearchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchEtInput'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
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
    FoundFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreshPullGrid = null;
    target.mSearch = null;
    target.mSearchEtInput = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
