/*
 * Connects MyFragment's bound fields and its click handler to views in the inflated layout, and
 * later undoes that connection. The constructor looks up each required view in source, casts it to
 * the field's type and stores it in the target. For each clickable row, it keeps the view in a
 * field and sends its clicks to target.onClick. unbind is reached from MyFragment.onDestroyView
 * through the Unbinder. It nulls those fields and detaches each listener it attached, and it can
 * succeed only once per binding.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

/**
 * An instance of this class is the Unbinder that MyFragment keeps and releases in onDestroyView.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyFragment target;

  /**
   * Each view field holds a clickable view so that unbind can remove its listener. Three of them,
   * for order_manage, download_manage and collect_manage, have no matching fragment field.
   */
  private View view2131231180;

  private View view2131230950;

  private View view2131230804;

  private View view2131231178;

  private View view2131230866;

  private View view2131230809;

  private View view2131230729;

  private View view2131230863;

  private View view2131230967;

  private View view2131230847;

  private View view2131230816;

  /**
   * Must run on the UI thread. source is the inflated root that contains every id looked up below.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // Clickable rows are found once as a plain View and then cast for the field, so the same
    // instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.user_info, "field 'mUserInfo' and method 'onClick'");
    target.mUserInfo = Utils.castView(view, R.id.user_info, "field 'mUserInfo'", RelativeLayout.class);
    view2131231180 = view;
    // The debouncing listener ignores a click that arrives before the reset posted by the previous
    // click has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_balance, "field 'mMyBalance' and method 'onClick'");
    target.mMyBalance = Utils.castView(view, R.id.my_balance, "field 'mMyBalance'", RelativeLayout.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd, "field 'mChangePwd' and method 'onClick'");
    target.mChangePwd = Utils.castView(view, R.id.change_pwd, "field 'mChangePwd'", RelativeLayout.class);
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updata, "field 'mUpdata' and method 'onClick'");
    target.mUpdata = Utils.castView(view, R.id.updata, "field 'mUpdata'", RelativeLayout.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'mFeedback' and method 'onClick'");
    target.mFeedback = Utils.castView(view, R.id.feedback, "field 'mFeedback'", RelativeLayout.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cleancache, "field 'mCleancache' and method 'onClick'");
    target.mCleancache = Utils.castView(view, R.id.cleancache, "field 'mCleancache'", RelativeLayout.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'onClick'");
    target.mAboutUs = Utils.castView(view, R.id.about_us, "field 'mAboutUs'", RelativeLayout.class);
    view2131230729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'mExitBtn' and method 'onClick'");
    target.mExitBtn = Utils.castView(view, R.id.exit_btn, "field 'mExitBtn'", TextView.class);
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'mUserPhoto'", ImageView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", ImageView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'mRightArrow'", ImageView.class);
    target.mIsOpen = Utils.findRequiredViewAsType(source, R.id.isOpen, "field 'mIsOpen'", TextView.class);
    target.mTvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    // These three ids are bound only for clicks, and no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.order_manage, "method 'onClick'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_manage, "method 'onClick'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_manage, "method 'onClick'");
    view2131230816 = view;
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
    MyFragment target = this.target;
    // A second call finds target already null and throws, rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding stops holding the fragment even if a
    // later step fails.
    this.target = null;

    // Nulling the view fields stops the fragment from holding views after its view is destroyed.
    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleImg = null;
    target.mTitleRight = null;
    target.mUserName = null;
    target.mUserInfo = null;
    target.mBalance = null;
    target.mMyBalance = null;
    target.mChangePwd = null;
    target.mUpdata = null;
    target.mFeedback = null;
    target.mCacheSize = null;
    target.mCleancache = null;
    target.mAboutUs = null;
    target.mExitBtn = null;
    target.mUserPhoto = null;
    target.mTvVersion = null;
    target.mMoney = null;
    target.mRightArrow = null;
    target.mIsOpen = null;
    target.mTvUpgrade = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the fragment.
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230729.setOnClickListener(null);
    view2131230729 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
  }
}
