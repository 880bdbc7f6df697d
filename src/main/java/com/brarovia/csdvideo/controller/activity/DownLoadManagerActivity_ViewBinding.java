/*
 * ButterKnife-style binding for DownLoadManagerActivity. The constructor looks up each view under
 * the given root, stores it in the activity's fields, and attaches debouncing listeners to four
 * views that all forward to the activity's single onClick. unbind undoes this by nulling the
 * fields and removing the listeners, and it may run only once. findRequiredView throws when an id
 * is missing, so the layout must contain every id used here.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

/**
 * Binds DownLoadManagerActivity's views and routes back, edit, select-all and delete clicks to its
 * onClick.
 */
public class DownLoadManagerActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already released.
   */
  private DownLoadManagerActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including views that have
   * no field on the activity.
   */
  private View backImgClickView;

  private View titleRightClickView;

  private View selectAllCourseClickView;

  private View btDeleteClickView;

  @UiThread
  public DownLoadManagerActivity_ViewBinding(DownLoadManagerActivity target) {
    // The root is the window's decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadManagerActivity_ViewBinding(final DownLoadManagerActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has finished being
    // posted, so one quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType looks up the view and casts it in one step, and throws if the view
    // has a different type.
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
    target.mLvDownloadComplete = Utils.findRequiredViewAsType(source, R.id.lv_download_complete, "field 'mLvDownloadComplete'", RecyclerView.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_selectAll, "field 'mIvSelectAll'", ImageView.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectAll, "field 'mTvSelectAll'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    // select_all_course and bt_delete have no field, so only the view reference for listener
    // removal is kept.
    view = Utils.findRequiredView(source, R.id.select_all_course, "method 'onClick'");
    selectAllCourseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onClick'");
    btDeleteClickView = view;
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
    DownLoadManagerActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails fast instead of touching the
    // activity again.
    this.target = null;

    target.mLine = null;
    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mLvDownloadComplete = null;
    target.mLlEdit = null;
    target.mTitleImg = null;
    target.mIvSelectAll = null;
    target.mTvSelectAll = null;
    target.mTvSpace = null;

    // Removing the listeners means the views no longer keep the activity reachable through the
    // anonymous listeners, which capture target.
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    selectAllCourseClickView.setOnClickListener(null);
    selectAllCourseClickView = null;
    btDeleteClickView.setOnClickListener(null);
    btDeleteClickView = null;
  }
}
