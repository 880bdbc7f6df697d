/*
 * Binds views of a DetailVideoActivity from a root view and clears them again. The constructor
 * looks up each id under the root, casts it to the field's widget type and stores it on the
 * activity. Twelve of those views also get a click listener that forwards to the activity's single
 * onClick method, and those views are kept in this object's own fields. unbind() reverses both
 * steps: it nulls every bound field on the activity, then detaches and drops the twelve listeners.
 * The object is good for one bind and one unbind; a second unbind throws.
 */
package com.brarovia.csdvideo.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarovia.csdvideo.R;

/**
 * Lives as long as one binding of one activity instance; target doubles as the "still bound" flag.
 */
public class DetailVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null here means the bindings are already
   * gone.
   */
  private DetailVideoActivity target;

  /**
   * Only views that received a click listener are remembered here, so unbind() can remove exactly
   * those listeners; views bound without a listener are not kept by this object.
   */
  private View bigCoverPlayView;
  private View backImgView;
  private View ivDetailBigCoverView;
  private View rlDownloadView;
  private View btBuyView;
  private View rlCollectView;
  private View titleImgView;
  private View fullScreenView;
  private View setRateView;
  private View rlBigCoverView;
  private View rlBackView;
  private View imgVpPlayView;

  @UiThread
  public DetailVideoActivity_ViewBinding(DetailVideoActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found; the activity's content view must already be set, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
    this.target = target;

    // Reused scratch variable holding the untyped view for each binding that also needs a
    // listener.
    View view;
    // For clickable views the lookup and the cast are split, so the same view can be typed for the
    // activity's field and also kept untyped for listener removal; the description string only
    // feeds the error message raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.big_cover_play, "field 'mBigCoverPlay' and method 'onClick'");
    target.mBigCoverPlay = Utils.castView(view, R.id.big_cover_play, "field 'mBigCoverPlay'", ImageView.class);
    bigCoverPlayView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // quick double tap reaches target.onClick once; every listener here calls the same onClick,
    // which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use the combined lookup-and-cast call and are not remembered by
    // this object.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_big_cover, "field 'mIvDetailBigCover' and method 'onClick'");
    target.mIvDetailBigCover = Utils.castView(view, R.id.iv_detail_big_cover, "field 'mIvDetailBigCover'", ImageView.class);
    ivDetailBigCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_download, "field 'mRlDownLoad' and method 'onClick'");
    target.mRlDownLoad = Utils.castView(view, R.id.rl_download, "field 'mRlDownLoad'", RelativeLayout.class);
    rlDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy' and method 'onClick'");
    target.mBtBuy = Utils.castView(view, R.id.bt_buy, "field 'mBtBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityDetailVideo = Utils.findRequiredViewAsType(source, R.id.activity_detail_video, "field 'mActivityDetailVideo'", RelativeLayout.class);
    target.mRaCourse = Utils.findRequiredViewAsType(source, R.id.ra_course, "field 'mRaCourse'", RadioButton.class);
    target.mRaDetail = Utils.findRequiredViewAsType(source, R.id.ra_detail, "field 'mRaDetail'", RadioButton.class);
    target.mRgHomeViewpagerContorl = Utils.findRequiredViewAsType(source, R.id.rg_home_viewpager_contorl, "field 'mRgHomeViewpagerContorl'", RadioGroup.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mRbAssess = Utils.findRequiredViewAsType(source, R.id.rb_assess, "field 'mRbAssess'", RadioButton.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'mRlCollect' and method 'onClick'");
    target.mRlCollect = Utils.castView(view, R.id.rl_collect, "field 'mRlCollect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_img, "field 'mTitleImg' and method 'onClick'");
    target.mTitleImg = Utils.castView(view, R.id.title_img, "field 'mTitleImg'", ImageView.class);
    titleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names do not always follow the ids: sv_video fills mSurfaceView, and the id
    // progressbar fills mSeekBar as a SeekBar.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'mSurfaceView'", SurfaceView.class);
    target.mCurrenttime = Utils.findRequiredViewAsType(source, R.id.currenttime, "field 'mCurrenttime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mSeekBar'", SeekBar.class);
    target.mTotaltime = Utils.findRequiredViewAsType(source, R.id.totaltime, "field 'mTotaltime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'mFullScreen' and method 'onClick'");
    target.mFullScreen = Utils.castView(view, R.id.full_screen, "field 'mFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setRate, "field 'mSetRate' and method 'onClick'");
    target.mSetRate = Utils.castView(view, R.id.setRate, "field 'mSetRate'", TextView.class);
    setRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHidecontainer = Utils.findRequiredViewAsType(source, R.id.hidecontainer, "field 'mHidecontainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_big_cover, "field 'mRlBigCover' and method 'onClick'");
    target.mRlBigCover = Utils.castView(view, R.id.rl_big_cover, "field 'mRlBigCover'", RelativeLayout.class);
    rlBigCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPbMyClass = Utils.findRequiredViewAsType(source, R.id.pb_myClass, "field 'mPbMyClass'", LinearLayout.class);
    // iv_back is bound without a listener, while rl_back further down gets one, so taps are
    // delivered through the rl_back container.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mHideTitle = Utils.findRequiredViewAsType(source, R.id.hideTitle, "field 'mHideTitle'", RelativeLayout.class);
    target.mTvVideoContinue = Utils.findRequiredViewAsType(source, R.id.tv_video_continue, "field 'mTvVideoContinue'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoSurfaceFrame = Utils.findRequiredViewAsType(source, R.id.video_surface_frame, "field 'mVideoSurfaceFrame'", FrameLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_vp_play, "field 'mImgVpPlay' and method 'onClick'");
    target.mImgVpPlay = Utils.castView(view, R.id.img_vp_play, "field 'mImgVpPlay'", ImageView.class);
    imgVpPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", ImageView.class);
    // progressBar differs from the earlier progressbar id only in letter case; this one is cast to
    // a plain ProgressBar for mProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", LinearLayout.class);
    target.mIvPrevent = Utils.findRequiredViewAsType(source, R.id.iv_prevent, "field 'mIvPrevent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailVideoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.mBigCoverPlay = null;
    target.mBackImg = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mIvDetailBigCover = null;
    target.mTvDetailPrice = null;
    target.mRlDownLoad = null;
    target.mBtBuy = null;
    target.mActivityDetailVideo = null;
    target.mRaCourse = null;
    target.mRaDetail = null;
    target.mRgHomeViewpagerContorl = null;
    target.mVpContent = null;
    target.mRbAssess = null;
    target.mIvCollect = null;
    target.mTvCollect = null;
    target.mRlCollect = null;
    target.mIvDownload = null;
    target.mTitleImg = null;
    target.mSurfaceView = null;
    target.mCurrenttime = null;
    target.mSeekBar = null;
    target.mTotaltime = null;
    target.mFullScreen = null;
    target.mSetRate = null;
    target.mHidecontainer = null;
    target.mRlBigCover = null;
    target.mPbMyClass = null;
    target.iv_back = null;
    target.mTvTitle = null;
    target.mHideTitle = null;
    target.mTvVideoContinue = null;
    target.mTextView = null;
    target.mRlBack = null;
    target.mVideoSurfaceFrame = null;
    target.mLlBottom = null;
    target.mImgVpPlay = null;
    target.water = null;
    target.mProgressBar = null;
    target.mTvSpeed = null;
    target.mPbLoading = null;
    target.mIvPrevent = null;

    // Each listener captures the final target, so a view that kept its listener would keep the
    // activity reachable; removing the listener and then dropping the view reference breaks that
    // chain.
    bigCoverPlayView.setOnClickListener(null);
    bigCoverPlayView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    ivDetailBigCoverView.setOnClickListener(null);
    ivDetailBigCoverView = null;
    rlDownloadView.setOnClickListener(null);
    rlDownloadView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    titleImgView.setOnClickListener(null);
    titleImgView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    setRateView.setOnClickListener(null);
    setRateView = null;
    rlBigCoverView.setOnClickListener(null);
    rlBigCoverView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    imgVpPlayView.setOnClickListener(null);
    imgVpPlayView = null;
  }
}
