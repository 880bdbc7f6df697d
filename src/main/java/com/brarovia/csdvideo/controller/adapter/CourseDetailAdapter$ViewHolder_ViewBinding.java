/*
 * Looks up the row views of a CourseDetailAdapter.ViewHolder by resource id and stores them in its
 * fields, then clears those fields again in unbind. The constructor fills the holder; unbind may
 * succeed only once per instance.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class CourseDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already released.
   */
  private CourseDetailAdapter.ViewHolder target;

  @UiThread
  public CourseDetailAdapter$ViewHolder_ViewBinding(CourseDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view has another class; the quoted
    // text names the field in that error.
    target.mTvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mTvSale'", ImageView.class);
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
    target.mTvTryVideo = Utils.findRequiredViewAsType(source, R.id.tv_try_video, "field 'mTvTryVideo'", ImageView.class);
    target.mRlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'mRlCourse'", RelativeLayout.class);
    target.mTvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'mTvVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so a second call hits the check and
    // throws.
    CourseDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSale = null;
    target.mTvCourseTitle = null;
    target.mTvTryVideo = null;
    target.mRlCourse = null;
    target.mTvVideoTime = null;
  }
}
