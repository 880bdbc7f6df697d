/*
 * Connects SearchSchoolActivity's view fields to the views in its layout and routes taps on three
 * of them to the activity's onClick, then undoes all of it on unbind. The constructor looks each
 * view up by id under a source view, stores it in the matching field of the target and, for
 * clickable views, installs a debounced listener. The three View fields keep those clickable views
 * so unbind can later detach their listeners. unbind may be called at most once, after binding.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SearchSchoolActivity target;

  private View view2131230770;

  private View view2131231117;

  private View view2131230785;

  @UiThread
  public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSchoolActivity_ViewBinding(final SearchSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back_img is absent; the quoted text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131230770 = view;
    // Debounced listener: repeated taps in quick succession reach onClick once, and the clicked
    // view is passed through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'mBtEnter' and method 'onClick'");
    target.mBtEnter = Utils.castView(view, R.id.bt_enter, "field 'mBtEnter'", Button.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivitySearchSchool = Utils.findRequiredViewAsType(source, R.id.activity_search_school, "field 'mActivitySearchSchool'", LinearLayout.class);
    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mEtInputName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSchoolActivity target = this.target;
    // A second unbind fails here instead of clearing an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mBtEnter = null;
    target.mActivitySearchSchool = null;
    target.mEtInputName = null;

    // Listeners are detached so these views stop holding objects that call back into the activity.
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
