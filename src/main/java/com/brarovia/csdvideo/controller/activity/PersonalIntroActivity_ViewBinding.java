/*
 * ButterKnife-style binding for PersonalIntroActivity. The constructor finds the title bar,
 * avatar, name, sex and intro views under the root, stores them in the activity's fields, and
 * hooks the back, title-right and avatar views to the activity's onClick through debouncing
 * listeners. unbind clears the fields, detaches those three listeners, and may run only once.
 * Every id used here must exist in the layout, or findRequiredView throws.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

/**
 * Binds PersonalIntroActivity's views and routes back, avatar and save clicks to its onClick.
 */
public class PersonalIntroActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already released.
   */
  private PersonalIntroActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View backImgClickView;

  private View titleRightClickView;

  private View ivAvatarClickView;

  @UiThread
  public PersonalIntroActivity_ViewBinding(PersonalIntroActivity target) {
    // The root is the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalIntroActivity_ViewBinding(final PersonalIntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks that the found view is an ImageView before storing it, and throws if it is
    // not.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgClickView = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    titleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields only and no click handling.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mSexMan = Utils.findRequiredViewAsType(source, R.id.sex_man, "field 'mSexMan'", RadioButton.class);
    target.mSexWoman = Utils.findRequiredViewAsType(source, R.id.sex_woman, "field 'mSexWoman'", RadioButton.class);
    target.mEtIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mEtIntro'", EditText.class);
    target.mActivityPersonalIntro = Utils.findRequiredViewAsType(source, R.id.activity_personal_intro, "field 'mActivityPersonalIntro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalIntroActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitleImg = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mIvAvatar = null;
    target.mEtUsername = null;
    target.mSexMan = null;
    target.mSexWoman = null;
    target.mEtIntro = null;
    target.mActivityPersonalIntro = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    ivAvatarClickView.setOnClickListener(null);
    ivAvatarClickView = null;
  }
}
