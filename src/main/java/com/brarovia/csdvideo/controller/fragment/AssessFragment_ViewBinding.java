/*
 * Connects AssessFragment to its layout: it finds the button and the list by id, stores them in
 * the fragment's fields and gives the button a debounced click listener that calls the fragment's
 * onClick. The button is also kept in its own field so unbind can remove that listener after
 * clearing the fragment's fields.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class AssessFragment_ViewBinding implements Unbinder {
  private AssessFragment target;

  /**
   * Holds the button only so unbind can remove the listener from the same view.
   */
  private View view2131230789;

  @UiThread
  public AssessFragment_ViewBinding(final AssessFragment target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no view with this id, and the message names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btn_assess, "field 'mBtnAssess' and method 'onClick'");
    target.mBtnAssess = Utils.castView(view, R.id.btn_assess, "field 'mBtnAssess'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLvAssess = Utils.findRequiredViewAsType(source, R.id.lv_assess, "field 'mLvAssess'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAssess = null;
    target.mLvAssess = null;

    // The listener is removed through the view kept here, because the fragment's field was set to
    // null just above.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
  }
}
