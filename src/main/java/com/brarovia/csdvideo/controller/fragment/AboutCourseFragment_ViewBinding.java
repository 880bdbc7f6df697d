/*
 * Connects AboutCourseFragment to its layout: the constructor finds the list view by id and stores
 * it in the fragment's field, and unbind sets that field back to null.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

public class AboutCourseFragment_ViewBinding implements Unbinder {
  private AboutCourseFragment target;

  @UiThread
  public AboutCourseFragment_ViewBinding(AboutCourseFragment target, View source) {
    this.target = target;

    target.mAboutCourseList = Utils.findRequiredViewAsType(source, R.id.about_course_list, "field 'mAboutCourseList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCourseFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutCourseList = null;
  }
}
