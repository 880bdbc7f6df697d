/*
 * Attaches a RegisterPhoneActivity's views to its fields and sends clicks on the back image and
 * the get-code button to the activity's onClick; unbind() detaches them again.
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

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  private RegisterPhoneActivity target;

  /**
   * Keeps the back image view so unbind can remove its click listener after the activity's fields
   * have been nulled.
   */
  private View view2131230770;

  private View view2131230879;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    // Searches from the window's decor view, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131230770 = view;
    // The debouncing listener drops rapid repeat clicks before passing the click to the activity's
    // shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_phone_code, "field 'mGetPhoneCode' and method 'onClick'");
    target.mGetPhoneCode = Utils.castView(view, R.id.get_phone_code, "field 'mGetPhoneCode'", Button.class);
    view2131230879 = view;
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
    RegisterPhoneActivity target = this.target;
    // A second unbind call finds target already null and throws here, because target is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mPhoneNumber = null;
    target.mGetPhoneCode = null;

    // Removing the listeners drops their references to the activity, which captured it as a final
    // variable.
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
