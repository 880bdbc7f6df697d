/*
 * Binds SettingPwdActivity's ten view fields to the views with matching ids and sends taps on the
 * back image, the submit button and the send-code button to the activity's onClick(View). Lookup
 * starts from a source view, by default the window's decor view, and each required lookup throws,
 * naming the field, when the id is absent. The three clickable views are kept in View fields so
 * that unbind can remove their listeners. unbind then nulls every bound field and may be called
 * only once.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private SettingPwdActivity target;

  private View view2131230770;

  private View view2131230937;

  private View view2131231063;

  @UiThread
  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPwdActivity_ViewBinding(final SettingPwdActivity target, View source) {
    this.target = target;

    View view;
    // back_img is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131230770 = view;
    // The debounced listener forwards the tapped view so onClick can tell the three buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without click handling are looked up and cast in a single call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mSetPassword = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'mSetPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onClick'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", Button.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPwdActivity target = this.target;
    // Any second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mSetPassword = null;
    target.mConfirmPassword = null;
    target.mLoginBtn = null;
    target.mPhone = null;
    target.mCode = null;
    target.mSendCode = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
  }
}
