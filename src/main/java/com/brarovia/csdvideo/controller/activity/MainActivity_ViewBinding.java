/*
 * Fills MainActivity's three tab radio buttons and the layout holding them from a source view by
 * resource id, and clears those fields again in unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the activity has set its content view. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMyClass = Utils.findRequiredViewAsType(source, R.id.myClass, "field 'mMyClass'", RadioButton.class);
    target.mFound = Utils.findRequiredViewAsType(source, R.id.Found, "field 'mFound'", RadioButton.class);
    target.mLayoutPersonalCenter = Utils.findRequiredViewAsType(source, R.id.layout_personal_center, "field 'mLayoutPersonalCenter'", RadioButton.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.RadioButton, "field 'mRadioButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyClass = null;
    target.mFound = null;
    target.mLayoutPersonalCenter = null;
    target.mRadioButton = null;
  }
}
