/*
 * Finds the ChooseSchoolActivity views, stores them in its fields, and sends clicks on five of
 * them to the activity's single onClick(View). unbind undoes all of this. Each clickable view is
 * also kept in its own field here, so unbind can detach its listener later. The constructor runs
 * on the UI thread once the content view exists. unbind may be called only once.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class ChooseSchoolActivity_ViewBinding implements Unbinder {
  private ChooseSchoolActivity target;

  /**
   * This field and the next four hold the clickable views only so that unbind can remove their
   * listeners. The other bound views need no such reference.
   */
  private View view2131230770;

  private View view2131230997;

  private View view2131231117;

  private View view2131231161;

  private View view2131230996;

  @UiThread
  public ChooseSchoolActivity_ViewBinding(ChooseSchoolActivity target) {
    // The window's decor view is the lookup root, so any view in the activity's hierarchy can be
    // found. The activity must already have set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSchoolActivity_ViewBinding(final ChooseSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the view is absent, and the description string names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131230770 = view;
    // The debouncing listener ignores a click that arrives while an earlier click on any bound
    // view is still pending, so fast double taps do not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward the clicked view to the same target.onClick, which has to
        // tell the views apart by the argument it receives.
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_iv, "field 'mQrCodeIv' and method 'onClick'");
    target.mQrCodeIv = Utils.castView(view, R.id.qr_code_iv, "field 'mQrCodeIv'", ImageView.class);
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_bt, "field 'mQrCodeBt' and method 'onClick'");
    target.mQrCodeBt = Utils.castView(view, R.id.qr_code_bt, "field 'mQrCodeBt'", Button.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is only bound to a field and gets no click handling.
    target.mActivityChooseSchool = Utils.findRequiredViewAsType(source, R.id.activity_choose_school, "field 'mActivityChooseSchool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_school, "field 'mTvSearchSchool' and method 'onClick'");
    target.mTvSearchSchool = Utils.castView(view, R.id.tv_search_school, "field 'mTvSearchSchool'", TextView.class);
    view2131231161 = view;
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
    ChooseSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call fails the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mQrCodeIv = null;
    target.mQrCodeBt = null;
    target.mActivityChooseSchool = null;
    target.mTvSearchSchool = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from keeping the activity reachable after unbind.
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
  }
}
