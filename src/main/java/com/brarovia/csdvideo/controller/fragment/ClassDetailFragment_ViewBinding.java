/*
 * Connects ClassDetailFragment to its layout: it finds sixteen views by id, stores them in the
 * fragment's fields and gives the teacher and organization sections debounced click listeners that
 * call the fragment's onClick with the tapped view. The two clickable views are also kept here, so
 * unbind can remove their listeners after setting the fragment's fields to null. Calling unbind a
 * second time throws.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the bindings as already released.
   */
  private ClassDetailFragment target;

  /**
   * The teacher-intro view, kept so unbind can remove its listener.
   */
  private View view2131231101;

  /**
   * The organization-intro view, kept for the same reason.
   */
  private View view2131230968;

  @UiThread
  public ClassDetailFragment_ViewBinding(final ClassDetailFragment target, View source) {
    this.target = target;

    // Reused for both clickable views: the listener and the kept field need the plain View, and
    // the fragment field needs the cast one.
    View view;
    target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'mCourseTitle'", TextView.class);
    target.mTvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mTvNewPrice'", TextView.class);
    target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
    target.mCourseContent = Utils.findRequiredViewAsType(source, R.id.course_content, "field 'mCourseContent'", TextView.class);
    target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mIvTeacherAvatar'", ImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvChara = Utils.findRequiredViewAsType(source, R.id.tv_chara, "field 'mTvChara'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    // findRequiredView followed by castView does in two steps what findRequiredViewAsType does in
    // one, so the plain View stays available for the listener.
    view = Utils.findRequiredView(source, R.id.teacher_intro, "field 'mTeacherIntro' and method 'onClick'");
    target.mTeacherIntro = Utils.castView(view, R.id.teacher_intro, "field 'mTeacherIntro'", RelativeLayout.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.mIvOrgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_org_avatar, "field 'mIvOrgAvatar'", ImageView.class);
    target.mTvOrgIntro = Utils.findRequiredViewAsType(source, R.id.tv_org_intro, "field 'mTvOrgIntro'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mTvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'mTvCourseNum'", TextView.class);
    target.mTvLearnNum = Utils.findRequiredViewAsType(source, R.id.tv_learn_num, "field 'mTvLearnNum'", TextView.class);
    // Bound as a LinearLayout; a view of any other type under this id makes the bind fail.
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.org_intro, "field 'mOrgIntro' and method 'onClick'");
    target.mOrgIntro = Utils.castView(view, R.id.org_intro, "field 'mOrgIntro'", RelativeLayout.class);
    view2131230968 = view;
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
    ClassDetailFragment target = this.target;
    // Stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseTitle = null;
    target.mTvNewPrice = null;
    target.mTvOldPrice = null;
    target.mCourseContent = null;
    target.mIvTeacherAvatar = null;
    target.mTvTeacherName = null;
    target.mTvChara = null;
    target.mTvFans = null;
    target.mTeacherIntro = null;
    target.mIvOrgAvatar = null;
    target.mTvOrgIntro = null;
    target.mTvPraise = null;
    target.mTvCourseNum = null;
    target.mTvLearnNum = null;
    target.mTvDetail = null;
    target.mOrgIntro = null;

    // The listeners are removed through the views kept here, because the fragment's fields are
    // already null at this point.
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
  }
}
