/*
 * Binds the WeChat login button of ThirdPartActivity and sends its taps to the no-argument
 * onClick. The button is also kept in a View field so unbind can remove the listener. unbind
 * clears the activity reference and the bound field, and throws if called twice.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class ThirdPartActivity_ViewBinding implements Unbinder {
  private ThirdPartActivity target;

  private View view2131231194;

  @UiThread
  public ThirdPartActivity_ViewBinding(ThirdPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartActivity_ViewBinding(final ThirdPartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.weiXinLogin, "field 'mWeiXinLogin' and method 'onClick'");
    target.mWeiXinLogin = Utils.castView(view, R.id.weiXinLogin, "field 'mWeiXinLogin'", Button.class);
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no view, so the tapped view is dropped here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdPartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeiXinLogin = null;

    view2131231194.setOnClickListener(null);
    view2131231194 = null;
  }
}
