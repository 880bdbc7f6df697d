/*
 * Connects CourseDetailListFragment to its layout: it finds the list view and the count title by
 * id and stores them in the fragment's fields, and unbind sets both back to null. A second unbind
 * throws because the target has already been cleared.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class CourseDetailListFragment_ViewBinding implements Unbinder {
  private CourseDetailListFragment target;

  @UiThread
  public CourseDetailListFragment_ViewBinding(CourseDetailListFragment target, View source) {
    this.target = target;

    target.mLvCourseDetailList = Utils.findRequiredViewAsType(source, R.id.lv_course_detail_list, "field 'mLvCourseDetailList'", ListView.class);
    // The title field is filled from the tv_course_list_num view, so the field name and the id
    // name differ.
    target.mTvCourseListTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_list_num, "field 'mTvCourseListTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCourseDetailList = null;
    target.mTvCourseListTitle = null;
  }
}
