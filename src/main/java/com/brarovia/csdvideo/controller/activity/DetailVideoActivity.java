/*
 * Plays one course's protected video with LibVLC on a course detail screen, and shows the course
 * detail, lesson list and teacher pages in a three-tab pager. onCreate loads the course info and
 * the lesson list in parallel. Tapping the big play button picks a lesson, either a finished
 * download or a remote address, and resolves it on a worker thread. That starts a chain of
 * getAutoCode, then getTeacherWater, then initVideo, each called from the previous one's success
 * callback, so the player exists only once an auth code and the watermark settings have arrived.
 * The media event listener drives the seek bar, the loading indicator and the watermark, while a
 * main-looper Handler hides the controls automatically; an EventBus message switches lessons by
 * releasing the player and running the chain again.
 */
package com.brarovia.csdvideo.controller.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.application.I;
import com.brarovia.csdvideo.controller.adapter.DetailViewPagerAdapter;
import com.brarovia.csdvideo.controller.fragment.AboutCourseFragment;
import com.brarovia.csdvideo.controller.fragment.ClassDetailFragment;
import com.brarovia.csdvideo.controller.fragment.CourseDetailListFragment;
import com.brarovia.csdvideo.model.bean.DaoVideo;
import com.brarovia.csdvideo.model.bean.DownloadVideo;
import com.brarovia.csdvideo.model.bean.MessageEventVideoConfig;
import com.brarovia.csdvideo.model.bean.Teacher;
import com.brarovia.csdvideo.model.bean.VideoConfig;
import com.brarovia.csdvideo.model.bean.VideoCourse;
import com.brarovia.csdvideo.model.bean.VideoDetail;
import com.brarovia.csdvideo.model.dao.DBManager;
import com.brarovia.csdvideo.model.net.ModelTeacher;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.ModelVideo;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.OkHttpUtils;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.GetKeyFromUrl;
import com.brarovia.csdvideo.model.utils.GlideUtils;
import com.brarovia.csdvideo.model.utils.NativeFile;
import com.brarovia.csdvideo.model.utils.NetworkSpeedUtils;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.brarovia.csdvideo.view.ContactOwnerPop;
import com.brarovia.csdvideo.view.DownLoadPop;
import com.brarovia.csdvideo.view.PayPop;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * The progress dialog is shown in getUrlFile and dismissed by the course-list callbacks and
 * handler messages 2016 to 2018.
 */
public class DetailVideoActivity extends BaseActivity {

    private static final String TAG = "DetailVideoActivity";
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.sv_video)
    SurfaceView mSurfaceView;
    @BindView(R.id.img_vp_play)
    ImageView mImgVpPlay;
    @BindView(R.id.full_screen)
    ImageView mFullScreen;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.currenttime)
    TextView mCurrenttime;
    @BindView(R.id.progressbar)
    SeekBar mSeekBar;
    @BindView(R.id.totaltime)
    TextView mTotaltime;
    @BindView(R.id.ra_detail)
    RadioButton mRaDetail;
    @BindView(R.id.ra_course)
    RadioButton mRaCourse;
    @BindView(R.id.rb_assess)
    RadioButton mRbAssess;
    @BindView(R.id.rg_home_viewpager_contorl)
    RadioGroup mRgHomeViewpagerContorl;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.activity_detail_video)
    RelativeLayout mActivityDetailVideo;
    @BindView(R.id.tv_detail_price)
    TextView mTvDetailPrice;
    @BindView(R.id.bt_buy)
    Button mBtBuy;
    @BindView(R.id.rl_big_cover)
    RelativeLayout mRlBigCover;
    @BindView(R.id.big_cover_play)
    ImageView mBigCoverPlay;
    @BindView(R.id.water)
    ImageView water;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.setRate)
    TextView mSetRate;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_download)
    RelativeLayout mRlDownLoad;
    @BindView(R.id.rl_collect)
    RelativeLayout mRlCollect;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.iv_download)
    ImageView mIvDownload;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_video_continue)
    TextView mTvVideoContinue;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.pb_myClass)
    LinearLayout mPbMyClass;
    @BindView(R.id.iv_detail_big_cover)
    ImageView mIvDetailBigCover;
    @BindView(R.id.hidecontainer)
    LinearLayout mHidecontainer;
    @BindView(R.id.hideTitle)
    RelativeLayout mHideTitle;
    @BindView(R.id.iv_prevent)
    ImageView mIvPrevent;
    @BindView(R.id.video_surface_frame)
    FrameLayout mVideoSurfaceFrame;
    private ArrayList<String> mTitleList = new ArrayList<>(3);
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);
    private ImageView ivFullScreen;
    private SeekBar.OnSeekBarChangeListener onTimeSeekBarChangeListener;
    /**
     * Holds the scheduled watermark-moving task; null means nothing is scheduled, and taskRun
     * relies on that to avoid scheduling a second task.
     */
    private TimerTask task;
    private Timer timer;
    private boolean isTaskRun = false;
    private int sw;
    private int sh;
    /**
     * Built in initHandler on the main looper, so every message it handles touches views on the UI
     * thread; it must exist before the network speed helper and the touch listener use it.
     */
    private Handler mHandler;
    /**
     * Set by pausePlay when playback is paused by the activity itself, so the next play tap seeks
     * back to pauseTime before playing; that tap clears it again.
     */
    private boolean isPausedByApp = false;
    private boolean allowDownload = false;//允许下载
    private String msg;                //  吐司提示内容
    private String unicodeMsg;  // 编码为unicode 的提示内容
    private VideoDetail mVideoDetail;
    private String id;                 //  视频id
    private String uid;                //  用户id
    private String videoTitle;         //  视频的标题
    private String teacherId;          //  老师id
    private ModelVideo model;
    private DownLoadPop mDownLoadPop;
    private Teacher teacher;
    private DownloadVideo downloadVideo;
    private boolean bCollect;
    private String token;
    private String secret;
    private DaoVideo daoVideo;
    /**
     * True until updateVideoSurfaces has sized the surface once; while true, the next call sizes
     * for portrait without toggling isLandscape. It is set back to true when an EventBus message
     * brings a new lesson, so the rebuilt player is sized the same way.
     */
    private boolean isFirstInitSurface = true;
    /**
     * Set by the Playing event and hide message 2010 and flipped by taps on the cover; message 2009
     * schedules a hide only while this is false.
     */
    private boolean isFullScreen = false;                      //  控制栏是否处于隐藏状态
    private PopupWindow pop;
    private TextView one_rate;
    private TextView two_rate;
    private TextView three_rate;
    private TextView four_rate;
    private TextView five_rate;
    /**
     * Media length as reported by getLength on every player event; it is zero until the length is
     * known, and a zero value blocks seek-bar progress updates and seeks.
     */
    private long totalTime = 0;
    private float currentRate = 1;
    private List<VideoCourse> videoList;
    private Dialog alertDialog;
    /**
     * Describes the lesson to play: location, URL flag, bytes, index, title, video key and the
     * config numbers sent to the server. It starts empty in init and is replaced by GetKeyFromUrl
     * on a worker thread or by an EventBus message; its config must be filled before getAutoCode
     * or initVideo run.
     */
    private VideoConfig mVideoConfig;
    private MediaPlayer mediaPlayer = null;
    private LibVLC libvlc = null;
    /**
     * Filled by the getAutoCode success callback and read once in initVideo to derive the media
     * key.
     */
    private String authCode;
    private byte[] bytes;
    private boolean isUrl;
    private Media media;
    private NativeFile nativeFile;
    private boolean isLandscape = false;                       // 当前是否为横屏
    private IVLCVout vlcVout;
    private PayPop mPayPop;
    /**
     * Watermark settings from getTeacherWater, all kept as strings: the image path loaded in the
     * Playing event, an opacity on a 0 to 255 scale, and the move period in seconds. Each stays
     * null when the server omits it, and a null value skips the matching step.
     */
    private String waterUrl;
    private String opacity;
    private String interval;
    private View mDetailTitle;
    /**
     * When true, the watermark is moved by a Timer, and the timer is started and cancelled along
     * with play and pause.
     */
    private boolean isMovingWatermark = false;
    /**
     * Player time captured in pausePlay and sought back to by the play button while isPausedByApp is
     * set.
     */
    private long pauseTime;
    private String url;
    /**
     * Receives every LibVLC player event. The switch handles only indicator and overlay changes;
     * the code after it refreshes the length and seek bar for every event type.
     */
    private final MediaPlayer.EventListener mMediaPlayerListener = new MediaPlayer.EventListener() {


        @Override
        public void onEvent(MediaPlayer.Event event) {

            switch (event.type) {
                case MediaPlayer.Event.EndReached:
                    mPbLoading.setVisibility(View.INVISIBLE);
                    break;
                case MediaPlayer.Event.Buffering:
                    // Anything under a full 100 percent buffer shows the loading view, so partial
                    // buffering keeps it visible until playback reaches 100.
                    if (event.getBuffering() != 100.0f) {
                        mPbLoading.setVisibility(View.VISIBLE);
                    } else {
                        mPbLoading.setVisibility(View.INVISIBLE);
                    }
                    break;
                // On the first frames: hide the cover and the loading view, show the lesson title,
                // close the rate popup, hide the controls, then load and position the watermark.
                case MediaPlayer.Event.Playing:

                    mPbLoading.setVisibility(View.INVISIBLE);
                    mTvTitle.setText(mVideoConfig.getTitle());
                    mTvTitle.setVisibility(View.VISIBLE);
                    mIvDetailBigCover.setVisibility(View.INVISIBLE);

                    if (pop != null) {
                        if (pop.isShowing()) {
                            pop.dismiss();
                        }
                    }

                    if (isLandscape) {

                        setNavigationBar(View.GONE);
                    } else {
                        setNavigationBar(View.VISIBLE);
                    }

                    // The flag is set, not toggled, so it matches the hidden state of the two
                    // hide calls below whatever the controls showed before.
                    isFullScreen = true;
                    mHidecontainer.setVisibility(View.INVISIBLE);
                    mHideTitle.setVisibility(View.INVISIBLE);

                    mTvVideoContinue.setVisibility(View.INVISIBLE);


                    Log.d(TAG, "onEvent: waterUrl" + waterUrl);

                    // Loads the watermark with both the disk and the memory cache skipped, so each
                    // Playing event fetches the current image instead of reusing an earlier one.
                    if (waterUrl != null) {
                        Glide.with(DetailVideoActivity.this)
                                .load(String.valueOf(OkHttpUtils.serverUrl(waterUrl)))
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .into(water);
                    }

                    if (opacity != null) {
                        // Opacity arrives on a 0 to 255 scale and View alpha uses 0 to 1; for
                        // example "128" gives 128 / 255 ≈ 0.50. A non-numeric string throws
                        // NumberFormatException out of the listener.
                        float alpha = Integer.parseInt(opacity) / 255F;
                        water.setAlpha(alpha);                   //设置不透明度
                    }


                    // Starts the periodic move only when isMovingWatermark is set; taskRun
                    // itself returns early when interval is null.
                    if (isMovingWatermark) {
                        taskRun();
                    }
                    break;

                default:
            }

            // Runs for every event, so the seek-bar maximum and the total-time label follow the
            // length as soon as LibVLC knows it.
            totalTime = mediaPlayer.getLength();
            mSeekBar.setMax((int) totalTime);
            mTotaltime.setText(AndroidUtil.getMediaTime((int) totalTime));
            try {
                // A zero time, an unknown length or a time past the end leaves the bar unchanged,
                // so events without time data do not reset it.
                if (event.getTimeChanged() == 0 || totalTime == 0) {
                    return;
                } else if (event.getTimeChanged() > totalTime) {
                    return;
                }

                mSeekBar.setProgress((int) event.getTimeChanged());
                mCurrenttime.setText(AndroidUtil.getMediaTime((int) event.getTimeChanged()));


                // In the Ended state the bar goes back to zero,
                // the player stops and rewinds to 0, the button shows the paused icon, and the
                // watermark timer is cancelled.
                if (mediaPlayer.getPlayerState() == Media.State.Ended) {    //  播放完毕 -- 返回起始时间
                    mSeekBar.setProgress(0);
                    mediaPlayer.stop();
                    mediaPlayer.setTime(0);
                    mTotaltime.setText(AndroidUtil.getMediaTime((int) totalTime));
                    mImgVpPlay.setBackgroundResource(R.drawable.video_pause);
                    if (isMovingWatermark) {
                        taskCancel();
                    }

                }
            } catch (Exception e) {
                Log.d("vlc-event", e.toString());
            }
        }
    };

    /**
     * Setup order matters: the views are bound first, init reads the intent and registers for
     * EventBus, and the handler is created before the network speed helper receives it. Only then
     * do the two network loads start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a full-screen window before the layout is inflated, so the status bar stays hidden
        // on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_detail_video);

        ButterKnife.bind(this);
        init();
        initHandler();
        // The helper is given mHandler; message 100 in initHandler writes its speed text into
        // mTvSpeed.
        NetworkSpeedUtils mNetworkSpeedUtils = new NetworkSpeedUtils(this, mHandler);
        mNetworkSpeedUtils.startShowNetSpeed();


        // The two requests run independently; big_cover_play refuses to play until getCourseList
        // has filled videoList.
        getData();
        getCourseList();
    }

    /**
     * Builds a new LibVLC instance and player for mVideoConfig and starts playback. The caller
     * must have released any earlier player, as the EventBus handler does, and authCode and the
     * config numbers must already be set.
     */
    private void initVideo() {


        try {
            // Free space is turned into a string and parsed so that any failure stays inside the
            // try; the warning dialog appears only when the value parses and is under 100, and
            // playback continues either way.
            String memory = "" + AndroidUtil.getAvailableSizeM();
            int availableMb = Integer.parseInt(memory);
            if (availableMb < 100) {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle("示例学院")
                        .setMessage("缓存空间已不足100M,请前往个人中心清除缓存")
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBigCoverPlay.setVisibility(View.GONE);

        // Each call creates a fresh engine and player; onDestroy and the lesson switch release
        // both of them.
        libvlc = new LibVLC(this);
        mediaPlayer = new MediaPlayer(libvlc);
        vlcVout = mediaPlayer.getVLCVout();
        nativeFile = new NativeFile();
        String mDeviceId = AndroidUtil.getDeviceId(this);
        int sellerId = mVideoConfig.getConfig().getSellerId();
        int randomSeed_enc = mVideoConfig.getConfig().getRandomSeed_Enc();
        String reserve = mVideoConfig.getConfig().getWsreserve1();

        // The server auth code is decrypted with this device's id, seller id and seed, and getMD5
        // combines the result with the reserve value into the key given to the Media constructors;
        // a mismatch in any input gives a different key.
        String replace1 = nativeFile.decryptAuthCode(authCode, mDeviceId, sellerId, randomSeed_enc);
        String key = nativeFile.getMD5(replace1, reserve);

        // The video output must be attached to the SurfaceView before setMedia and play, so the
        // first frames have a surface to draw on.
        vlcVout.setVideoView(mSurfaceView);
        vlcVout.attachViews();


        isUrl = mVideoConfig.isUrl();
        bytes = mVideoConfig.getBytes();
        // URL lessons are opened by address with the config index; local lessons are opened by
        // location together with the config bytes.
        if (isUrl) {
            media = new Media(libvlc, Uri.parse(mVideoConfig.getLocation()),mVideoConfig.getIndex(), key);
        } else {
            media = new Media(libvlc, mVideoConfig.getLocation(), bytes, key);
        }

        media.nativeSetCacheDir(I.CACHE_FILE);


        // The VLC option input-fast-seek favours seek speed over frame accuracy, which suits the
        // jumps made from the seek bar and from the saved position.
        media.addOption(":input-fast-seek");


        // Dragging only updates the bar; the actual seek happens once, when the finger lifts.
        onTimeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer.isReleased() || !mediaPlayer.isSeekable() || totalTime == 0) return;


                    if (progress > totalTime) {
                        progress = (int) totalTime;
                    }


                } catch (Exception e) {
                    Log.d("vlc-time", e.toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Jumps the player to the bar position, which is in the same units as totalTime,
                // and refreshes the current-time label right away instead of waiting for the next
                // event.
                mediaPlayer.setTime(seekBar.getProgress());
                mCurrenttime.setText(AndroidUtil.getMediaTime(seekBar.getProgress()));
            }
        };


        mImgVpPlay.setBackgroundResource(R.drawable.video_play);

        // The listener and the seek bar are wired before play so that the first Buffering and
        // Playing events are not missed.
        mediaPlayer.setEventListener(mMediaPlayerListener);
        mSeekBar.setOnSeekBarChangeListener(onTimeSeekBarChangeListener);
        // On a fresh player isFirstInitSurface is true, so this sizes the surface for portrait at
        // 200 dp high.
        updateVideoSurfaces();


        mediaPlayer.setMedia(media);
        media.release();
        mediaPlayer.play();

        // Resumes from the position stored under this lesson's video key; the stored time is a
        // string, so a non-numeric value throws from Long.valueOf.
        DownloadVideo mDownloadVideo = DBManager.selectVideoTime(mVideoConfig.getVideoKey());
        if (mDownloadVideo != null) {
            mediaPlayer.setTime(Long.valueOf(mDownloadVideo.getVideoTime()));
        }
    }

    /**
     * Fetches the teacher watermark settings and, only on code 0, starts playback through
     * initVideo, so a failed request leaves the player unbuilt and shows a toast instead.
     */
    private void getTeacherWater() {
        ModelTeacher model = new ModelTeacher();
        model.getTeacherwatermark(this, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance().getUserSecret(),
                CsdApplication.getInstance().getUid(), mVideoDetail.getTeacher_id(), new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {


                        try {
                            JSONObject jObject = new JSONObject(result);
                            String msg = jObject.getString("msg");

                            int code = jObject.getInt("code");

                            if (code == 0) {
                                Log.d(TAG, "onSuccess water: " + waterUrl);
                                JSONObject data = jObject.getJSONObject("data");
                                // Each setting is copied only when present, so values from an
                                // earlier lesson stay in place when the server omits a key.
                                if (!data.isNull("watermarkUrl")) {
                                    waterUrl = data.getString("watermarkUrl");
                                }

                                if (!data.isNull("opacity")) {
                                    opacity = data.getString("opacity");
                                }
                                if (!data.isNull("interval")) {
                                    interval = data.getString("interval");
                                }
                                if (!data.isNull("is_fix_watermark")) {
                                    if (!data.getString("is_fix_watermark").equals("1")) {
                                        isMovingWatermark = true;
                                    } else {
                                        isMovingWatermark = false;
                                    }
                                }

                                initVideo();


                            } else {
                                showToast(AndroidUtil.unicode2String(msg));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        showToast(getString(R.string.net_error));

                    }
                });
    }

    /**
     * Resizes the surface and its frame for the orientation about to be requested, cycling between
     * three cases. Callers invoke it before setRequestedOrientation, so the decor view still has
     * the old orientation's size.
     */
    private void updateVideoSurfaces() {

        int sw = 0;
        int sh = 0;

        // First sizing: full decor width and 200 dp height, without changing isLandscape.
        if (isFirstInitSurface) {
            sw = getWindow().getDecorView().getWidth();
            sh = AndroidUtil.dip2px(this, 200);
            isFirstInitSurface = false;

        } else if (!isLandscape && !isFirstInitSurface) {
            mLlBottom.setVisibility(View.GONE);
            sh = getWindow().getDecorView().getWidth();
            sw = getWindow().getDecorView().getHeight();
            isLandscape = !isLandscape;
        } else if (isLandscape && !isFirstInitSurface) {
            mLlBottom.setVisibility(View.VISIBLE);
            sh = AndroidUtil.dip2px(this, 200);
            sw = getWindow().getDecorView().getHeight();
            isLandscape = !isLandscape;

        }

        // Surface and frame get the same height and match their parent's width, so the frame
        // always wraps the video exactly.
        ViewGroup.LayoutParams vlp = mSurfaceView.getLayoutParams();
        vlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vlp.height = sh;

        mSurfaceView.setLayoutParams(vlp);
        ViewGroup.LayoutParams svl = mVideoSurfaceFrame.getLayoutParams();
        svl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        svl.height = sh;
        mVideoSurfaceFrame.setLayoutParams(svl);


        // Tells VLC the new output size; a null aspect ratio and scale 0 let it fit the video into
        // that window on its own.
        vlcVout.setWindowSize(sw, sh);
        mediaPlayer.setAspectRatio(null);
        mediaPlayer.setScale(0);

    }

    /**
     * Only the superclass runs here; the surface is resized by updateVideoSurfaces before each
     * orientation request instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    /**
     * Clearing the field after cancelling lets the next taskRun schedule a fresh task.
     */
    private void taskCancel() {
        if (task != null) {
            task.cancel();
            timer.cancel();
            task = null;
        }
    }

    /**
     * Starts the periodic watermark move, at most once at a time: with interval null it does
     * nothing, and with a task already set it keeps the existing one.
     */
    private void taskRun() {

        if (interval == null) {
            return;
        }

        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    isTaskRun = true;
                    moveWater();
                }
            };

            // The first move comes after one second, then one every interval seconds; for example
            // "5" moves the image every 5000 ms. A non-numeric interval throws here.
            timer = new Timer();
            timer.schedule(task, 1000, Integer.parseInt(interval) * 1000);
        }
    }

    /**
     * Runs on the Timer thread and places the watermark at a random spot inside the video area,
     * then posts the new position to the UI thread.
     */
    private void moveWater() {

        int sw = 0;
        int sh = 0;

        // The bounds follow the current state: 200 dp high in portrait or before the first sizing,
        // and the full decor size in landscape.
        if (isFirstInitSurface) {
            sw = getWindow().getDecorView().getWidth();
            sh = AndroidUtil.dip2px(this, 200);
        } else if (!isLandscape && !isFirstInitSurface) {
            sw = getWindow().getDecorView().getWidth();
            sh = AndroidUtil.dip2px(this, 200);

        } else if (isLandscape && !isFirstInitSurface) {

            sh = getWindow().getDecorView().getHeight();
            sw = getWindow().getDecorView().getWidth();
        }

        // 水印控件的高和宽 (px)
        int ih = AndroidUtil.dip2px(this, 40);
        // The watermark view is treated as 220×40 dp when its size is subtracted from the range.
        int iw = AndroidUtil.dip2px(this, 220);

        // Keeps the image within a centred 4:3 region of height sh. For example sw 1080 and sh 600
        // give (1080 - 800) / 2 = 140 px on each side.
        int minLeft = (sw - sh * 4 / 3) / 2;     //  水印距最左边的最小距离

        // Keeps the image at least 50 dp below the top edge, clear of the title bar.
        int minTop = AndroidUtil.dip2px(this, 50);


        Random rd = new Random();
        // With sw 1080, sh 600, minLeft 140, iw 660, ih 120 and minTop 150:
        // waterX = 140 + nextInt(140), which lies in 140..279, and waterY = 150 + nextInt(330),
        // which lies in 150..479.
        // Random.nextInt throws unless its bound is positive, so the area must stay larger than
        // the image plus the margins.
        final int waterX = minLeft + rd.nextInt(sw - minLeft - iw - minLeft);
        final int waterY = minTop + rd.nextInt(sh - ih - minTop);


        // View setters must run on the UI thread, while this method runs on the Timer thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                water.setX(waterX);
                water.setY(waterY);
            }
        });
    }


    /**
     * Acts only while the player is playing: stops the watermark timer, pauses, remembers the
     * time, and detaches the video output so the surface is not used while the activity is in the
     * background.
     */
    private void pausePlay() {
        if (mediaPlayer.isReleased()) return;
        if (mediaPlayer.isPlaying()) {
            if (isMovingWatermark) {
                taskCancel();
            }
            mediaPlayer.pause();
            pauseTime = mediaPlayer.getTime();
            isPausedByApp = true;
            mImgVpPlay.setBackgroundResource(R.drawable.video_pause);
            vlcVout.detachViews();
            water.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only re-attaches the output and shows the watermark; playback restarts when the user taps
     * play, which then seeks to pauseTime.
     */
    private void resumePlay() {

        vlcVout.setVideoView(mSurfaceView);
        vlcVout.attachViews();
        water.setVisibility(View.VISIBLE);

    }

    /**
     * Pauses before release so pausePlay can still query the player; the engine is released after
     * the player that was built on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownLoadPop != null) {
            mDownLoadPop.dismiss();
        }
        if (mediaPlayer != null) {
            pausePlay();
            mediaPlayer.release();
            libvlc.release();
        }
        // Sends a 2009 message, which clears any pending hide message.
        mHandler.sendEmptyMessage(2009);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back in landscape returns to portrait; back in portrait saves the position and closes the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLandscape) {
                updateVideoSurfaces();
                mFullScreen.setImageResource(R.drawable.video_enlarge);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {

                // Inserts or updates the saved row for this course id with the current time, title
                // and video key, but only while a live player and a config exist.
                DownloadVideo mDownloadVideo = DBManager.selectVideoInsert(id);

                if (mediaPlayer != null && !mediaPlayer.isReleased()) {
                    if (mVideoConfig != null) {
                        if (mDownloadVideo == null) {

                            DBManager.insertVideoTime(id, mVideoConfig.getTitle(), mediaPlayer.getTime() + "", this.mVideoConfig.getVideoKey());
                        } else {

                            DBManager.updateVideoTime(id, mediaPlayer.getTime() + "", mVideoConfig.getTitle(), this.mVideoConfig.getVideoKey());
                        }
                    }
                }


                finish();
            }

            // Returning false here ends handling for the back key, so super.onKeyDown is not
            // called for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives a lesson switch on the main thread. The current lesson's position is saved first,
     * because mVideoConfig is replaced right after and the save uses its title and key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoConfigEvent(MessageEventVideoConfig mMessageEventVideoConfig) {

        DownloadVideo mDownloadVideo = DBManager.selectVideoInsert(id);

        if (mediaPlayer != null && !mediaPlayer.isReleased()) {
            if (mVideoConfig != null) {
                if (mDownloadVideo == null) {

                    DBManager.insertVideoTime(id, mVideoConfig.getTitle(), mediaPlayer.getTime() + "", this.mVideoConfig.getVideoKey());
                } else {

                    DBManager.updateVideoTime(id, mediaPlayer.getTime() + "", mVideoConfig.getTitle(), this.mVideoConfig.getVideoKey());
                }
            }
        }

        mVideoConfig = mMessageEventVideoConfig.getVideoConfig();
        if (mediaPlayer == null) {
            Log.d(TAG, "Event: " + mVideoConfig.getVideoKey() + "  播放器没有开启");
        } else {
            Log.d(TAG, "Event: videoKey" + mVideoConfig.getVideoKey() + "  " + mediaPlayer.isReleased());
        }
        // A config without a video key is stored but not played; otherwise the old player and
        // engine are released before a new one is requested.
        if (mVideoConfig.getVideoKey() != null) {


            if (mediaPlayer != null && !mediaPlayer.isReleased()) {
                pausePlay();
                mediaPlayer.release();
                libvlc.release();

                water.setVisibility(View.VISIBLE);
            }

            // Resets the sizing state so the rebuilt player is sized as on first start, then
            // restarts the auth code chain, which ends in initVideo.
            isFirstInitSurface = true;
            getAutoCode();


        }
    }

    /**
     * Re-attaches the video output when the activity returns, as long as a player exists and is
     * not released.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (mediaPlayer != null && !mediaPlayer.isReleased()) {
            resumePlay();
        }

    }

    /**
     * Pauses and detaches the output whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            pausePlay();
        }
    }

    /**
     * Loads the course info; on code 0 it fills mVideoDetail, loads the cover, records
     * watermark-time state in the database, and then builds the continue label, the collect button
     * and the tab fragments, all of which need mVideoDetail.
     */
    private void getData() {
        model = new ModelVideo();
        model.videoInfo(this, token, secret, id, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject JObject = new JSONObject(result);


                    int code = JObject.optInt("code");
                    unicodeMsg = JObject.getString("msg");
                    if (code == 0) {
                        mVideoDetail = new VideoDetail();
                        mVideoDetail = ResultUtils.getVideoDetail(result);
                        GlideUtils.loadImage(DetailVideoActivity.this, 2, mVideoDetail.getCover(), mIvDetailBigCover);
                        teacherId = mVideoDetail.getUid();
                        daoVideo = new DaoVideo();
                        // Three cases: no row yet inserts one with flag "1"; a changed, non-null
                        // watermark time updates with "1"; otherwise the row is updated with "0".
                        daoVideo = DBManager.selectVideo(mVideoDetail.getId());
                        if (daoVideo == null) {
                            //添加数据
                            DBManager.insertVideo(videoTitle, mVideoDetail.getUid(), mVideoDetail.getUpdate_watermark_time(), "1", id);
                        } else if (mVideoDetail.getUpdate_watermark_time() != null && !mVideoDetail.getUpdate_watermark_time().equals(daoVideo.getWaterTime())) {
                            //更新数据
                            DBManager.updateVideo(videoTitle, mVideoDetail.getUid(), mVideoDetail.getUpdate_watermark_time(), "1", id);
                        } else {  // 不更新直接播放
                            DBManager.updateVideo(videoTitle, mVideoDetail.getUid(), mVideoDetail.getUpdate_watermark_time(), "0", id);
                        }
                        // Must run here because it sets downloadVideo, which getUrlFile later uses
                        // to choose the lesson to resume.
                        initVideoContinueDao();
                        // Downloads are allowed only when the server value is exactly "1"; an
                        // empty value or any other value forbids them.
                        if (!AndroidUtil.strIsEmpty(mVideoDetail.getAllow_download()) && mVideoDetail.getAllow_download().equals("1")) {
                            allowDownload = true;
                        } else {
                            allowDownload = false;
                        }
                        initCollect(mVideoDetail.getIscollect());
                        initFragment();
                    } else {
                        msg = AndroidUtil.unicode2String(unicodeMsg);
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                showToast(getString(R.string.net_error) + error);
            }
        });
    }

    /**
     * Only "0" and "1" change the state and the button; an empty string returns early, and any
     * other value leaves both untouched.
     */
    private void initCollect(String iscollect) {
        if (AndroidUtil.strIsEmpty(iscollect)) {
            return;
        }
        if (iscollect.equals("0")) {    //  0为未收藏
            bCollect = false;
            mIvCollect.setImageResource(R.drawable.collect);
            mTvCollect.setText(R.string.collect);
        } else if (iscollect.equals("1")) {     // 1为已收藏
            bCollect = true;
            mIvCollect.setImageResource(R.drawable.collect_pre);
            mTvCollect.setText(R.string.cancle_collect);
        }
    }

    /**
     * Fetches the teacher record into the teacher field, which initFragment passes to the detail
     * page.
     */
    private void getTeacherDetail(String uid) {
        ModelTeacher model = new ModelTeacher();
        model.getTeacher(this, token, secret, uid, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject JObject = new JSONObject(result);
                    unicodeMsg = JObject.getString("msg");

                    int code = JObject.optInt("code");
                    if (code == 0) {
                        teacher = new Teacher();
                        teacher = ResultUtils.getTeacher(result);
                    } else {
                        msg = AndroidUtil.unicode2String(unicodeMsg);
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                showToast(getString(R.string.net_error) + error);
            }
        });
    }

    /**
     * Must run before any network call: it registers for EventBus, opens the database helper, and
     * reads the course id, title, token and secret used by every request.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Orders the overlays so the controls, title, loading view, back icon and watermark draw
        // above the video surface.
        mIvPrevent.bringToFront();
        EventBus.getDefault().register(this);
        DBManager.onInit(this);
        mDetailTitle = findViewById(R.id.detail_title);
        uid = CsdApplication.getInstance().getUid();
        id = getIntent().getStringExtra("id");
        videoTitle = getIntent().getStringExtra("video_title");
        mBackImg.setVisibility(View.INVISIBLE);
        mTitle.setVisibility(View.INVISIBLE);
        mTitleImg.setVisibility(View.INVISIBLE);

        mTitle.setText(videoTitle);


        mHidecontainer.setVisibility(View.INVISIBLE);
        mHideTitle.setVisibility(View.VISIBLE);
        mHideTitle.bringToFront();
        mTvVideoContinue.bringToFront();
        mBigCoverPlay.bringToFront();
        mPbLoading.setVisibility(View.INVISIBLE);
        mPbLoading.bringToFront();
        mTvTitle.bringToFront();
        mTvTitle.setVisibility(View.INVISIBLE);
        iv_back.bringToFront();
        iv_back.setVisibility(View.VISIBLE);
        water.bringToFront();
        // Starts with an empty config, so mVideoConfig is never null before a lesson is resolved.
        mVideoConfig = new VideoConfig();

        token = CsdApplication.getInstance().getUserToken();
        secret = CsdApplication.getInstance().getUserSecret();


        // Consumes every touch on the video area; while the controls are visible, each touch
        // restarts their 5-second hide countdown, and a finished tap toggles them through
        // rl_big_cover.
        mVideoSurfaceFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFullScreen) {
                    // 重新开始控制栏的自动隐藏计时
                    mHandler.sendEmptyMessage(2009);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRlBigCover.performClick();
                }
                return true;
            }
        });

    }


    /**
     * Sends the state the user is switching to and, on success, flips the button by calling
     * initCollect with the new state.
     */
    private void collectClick() {     //收藏调用的方法

        // For example, a collected course sends 0, and on success initCollect("0") shows the
        // uncollected icon and text.
        int collectState = bCollect ? 0 : 1;     //  用作传入网络的收藏状态的标识  0 未收藏(取消收藏) 1 已收藏

        ModelVideo model = new ModelVideo();
        model.collect(this, token, secret, collectState + "", "2", id + "", new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // RESULT_OK is set as soon as any response arrives, before its code is
                    // checked.
                    setResult(RESULT_OK);
                    JSONObject JObject = new JSONObject(result);

                    int code = JObject.optInt("code");
                    unicodeMsg = JObject.getString("msg");
                    if (code == 0) {

                        if (bCollect) {
                            initCollect("0");
                            showToast(R.string.cancel_collect_success);

                        } else {
                            initCollect("1");
                            showToast(R.string.collet_success);
                        }

                    } else {
                        msg = AndroidUtil.unicode2String(unicodeMsg);
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                showToast(getString(R.string.net_error) + error);
            }
        });
    }



    /**
     * Looks up the saved row for this course id; when one exists, it is kept in downloadVideo and
     * the resume label shows that lesson's name.
     */
    private void initVideoContinueDao() {

        downloadVideo = DBManager.selectVideoInsert(id);

        if (downloadVideo != null) {
            mTvVideoContinue.setVisibility(View.VISIBLE);
            mTvVideoContinue.setText("继续播放: " + downloadVideo.getVideoName());

        } else {
            mTvVideoContinue.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Creates the teacher page with the teacher id in its arguments under "teacherId".
     */
    public static final AboutCourseFragment newInstanceAboutCourse(String teacherId
    ) {
        AboutCourseFragment fragment = new AboutCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the detail page with the course detail and the teacher passed as Serializable
     * arguments; the teacher is whatever the field holds when initFragment runs.
     */
    public static final ClassDetailFragment newInstanceClassDetail(VideoDetail videoDetail, Teacher teacher) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoDetail", videoDetail);
        bundle.putSerializable("teacher", teacher);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the lesson list page with the course id, the user id and whether the course is
     * bought.
     */
    public static final CourseDetailListFragment newInstanceCourseDetailList(String id,
                                                                             String uid, boolean isBuy) {
        CourseDetailListFragment fragment = new CourseDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuy", isBuy);
        bundle.putString("id", id);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the lessons into videoList; both outcomes dismiss the progress dialog, and on failure
     * videoList stays null, so the play button keeps asking the user to wait.
     */
    private void getCourseList() {
        ModelVideo model = new ModelVideo();
        model.getCourseVideo(this, token, secret, id, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result);

                    int code = json.optInt("code");
                    if (code == 0) {
                        videoList = new ArrayList<VideoCourse>();
                        videoList = ResultUtils.getVideoCourseListFromJson(result);
                    } else {
                        String msg = json.getString("msg");
                        ToastUtil.showToast(DetailVideoActivity.this, AndroidUtil.unicode2String(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                ToastUtil.showToast(DetailVideoActivity.this, getString(R.string.net_error) + error);
            }
        });
    }

    /**
     * Builds the three pages and keeps the radio buttons and the pager in step in both directions.
     */
    private void initFragment() {
        mRgHomeViewpagerContorl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mapping is not in button order: ra_course selects page 0, ra_detail page 1
                // and rb_assess page 2.
                switch (checkedId) {
                    case R.id.ra_detail:
                        mVpContent.setCurrentItem(1);
                        break;
                    case R.id.ra_course:

                        mVpContent.setCurrentItem(0);
                        break;
                    case R.id.rb_assess:
                        mVpContent.setCurrentItem(2);
                        break;
                }
            }
        });
        // Page order is detail, lesson list, teacher, matching the radio mapping above.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(newInstanceClassDetail(mVideoDetail, teacher));
        fragments.add(newInstanceCourseDetailList(id, uid, mVideoDetail.isBuy()));
        fragments.add(newInstanceAboutCourse(teacherId));
        DetailViewPagerAdapter mAdapter = new DetailViewPagerAdapter(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(mAdapter);
        mVpContent.setCurrentItem(0);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the matching radio button when the user swipes, using the same
                // page-to-button mapping as the listener above.
                switch (position) {
                    case 0:

                        mRgHomeViewpagerContorl.check(R.id.ra_course);
                        break;
                    case 1:
                        mRgHomeViewpagerContorl.check(R.id.ra_detail);
                        break;
                    case 2:
                        mRgHomeViewpagerContorl.check(R.id.rb_assess);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Handles the control-bar timers, the network speed text and the results of lesson resolution
     * on the main looper.
     */
    private void initHandler() {

        mHandler = new Handler(CsdApplication.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {


                    // Cancels any pending hide and, while the controls are shown, schedules a new
                    // hide after 5000 ms.
                    case 2009://重新开始自动隐藏计时
                        mHandler.removeMessages(2010);
                        if (!isFullScreen) {

                            mHandler.sendEmptyMessageDelayed(2010, 5000);
                        }
                        break;

                    // Hides the controls and the rate popup and sets isFullScreen; in landscape
                    // the navigation bar is hidden as well.
                    case 2010://隐藏控制栏
                        mHandler.removeMessages(2010);
                        if (pop != null) {
                            if (pop.isShowing()) {
                                pop.dismiss();
                            }
                        }
                        if (isLandscape) {

                            setNavigationBar(View.GONE);
                        } else {
                            setNavigationBar(View.VISIBLE);
                        }

                        isFullScreen = true;
                        mHidecontainer.setVisibility(View.INVISIBLE);
                        mHideTitle.setVisibility(View.INVISIBLE);
                        break;

                    // Shows the buffering text followed by the speed value carried in msg.obj; a
                    // null obj would throw here.
                    case 100:
                        mTvSpeed.setText("正在缓冲..." + msg.obj.toString());
                        break;
                    // Codes 2016 to 2018 report the outcome of lesson resolution; each of them
                    // closes the progress dialog opened in getUrlFile.
                    case 2016://url获取正确,开始播放

                        mProgressDialog.dismiss();

                        break;
                    case 2017://url获取错误
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(DetailVideoActivity.this, "url获取错误...");
                        break;
                    case 2018://配置文件错读取错误
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(DetailVideoActivity.this, "读取配置信息错误,请确认打开是否为平台加密文件");
                        break;
                }
            }

        };
    }

    /**
     * Only View.GONE has an effect, hiding the navigation bar; any other mode leaves the current
     * system UI flags as they are.
     */
    public void setNavigationBar(int mode) {
        View decorView = getWindow().getDecorView();
        if (View.GONE == mode) {

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


    /**
     * A single handler for all bound clicks, dispatched on the view id.
     */
    @OnClick({R.id.img_vp_play, R.id.full_screen, R.id.setRate, R.id.bt_buy, R.id.big_cover_play,
            R.id.rl_back, R.id.rl_collect, R.id.rl_download, R.id.rl_big_cover, R.id.iv_detail_big_cover, R.id.back_img, R.id.rl_big_cover_title})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the video toggles the controls. Showing them schedules a hide after 4000 ms,
            // while hiding them sends 2009, which with the flag now true only clears the pending
            // hide. Portrait also toggles the detail title bar.
            case R.id.rl_big_cover:
                if (isFullScreen && isLandscape) {
                    isFullScreen = !isFullScreen;
                    mHandler.sendEmptyMessageDelayed(2010, 4000);
                    mHidecontainer.setVisibility(View.VISIBLE);
                    mHideTitle.setVisibility(View.VISIBLE);
                } else if (!isFullScreen && isLandscape) {
                    isFullScreen = !isFullScreen;
                    mHandler.sendEmptyMessage(2009);
                    mHideTitle.setVisibility(View.INVISIBLE);
                    mHidecontainer.setVisibility(View.INVISIBLE);
                    setNavigationBar(View.GONE);
                } else if (isFullScreen && !isLandscape) {
                    isFullScreen = !isFullScreen;
                    mHandler.sendEmptyMessageDelayed(2010, 4000);
                    mHideTitle.setVisibility(View.VISIBLE);
                    mHidecontainer.setVisibility(View.VISIBLE);
                    mDetailTitle.setVisibility(View.VISIBLE);
                    setNavigationBar(View.VISIBLE);

                } else if (!isFullScreen && !isLandscape) {
                    isFullScreen = !isFullScreen;
                    mHandler.sendEmptyMessage(2009);
                    mHideTitle.setVisibility(View.INVISIBLE);
                    mHidecontainer.setVisibility(View.INVISIBLE);
                    mDetailTitle.setVisibility(View.INVISIBLE);
                    setNavigationBar(View.VISIBLE);

                }
                break;
            // Same behaviour as the back key: leave landscape first, otherwise save the position
            // and close the screen.
            case R.id.rl_back:
                if (isLandscape) {
                    updateVideoSurfaces();
                    mFullScreen.setImageResource(R.drawable.video_enlarge);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    //在退出页面时
                    DownloadVideo mDownloadVideo = DBManager.selectVideoInsert(id);

                    if (mediaPlayer != null && !mediaPlayer.isReleased()) {
                        if (mVideoConfig != null) {
                            if (mDownloadVideo == null) {

                                DBManager.insertVideoTime(id, mVideoConfig.getTitle(), mediaPlayer.getTime() + "", this.mVideoConfig.getVideoKey());
                            } else {

                                DBManager.updateVideoTime(id, mediaPlayer.getTime() + "", mVideoConfig.getTitle(), this.mVideoConfig.getVideoKey());
                            }
                        }
                    }

                    finish();
                }
                break;
            // Needs the course detail for the purchase and download flags; the popup is created
            // with the tapped view.
            case R.id.rl_download:
                if (mVideoDetail == null) {
                    showToast(R.string.data_null);
                    return;
                }

                mDownLoadPop = new DownLoadPop(this, id, allowDownload, mVideoDetail.isBuy(), view, mVideoDetail.getVideo_title());
                break;
            case R.id.setRate:
                showRatePop(view);
                break;
            // Three cases: playing pauses; paused by the activity seeks back to pauseTime and then
            // plays; anything else just plays. The watermark timer follows each case. Before a
            // player exists the tap does nothing.
            case R.id.img_vp_play:
                if (mediaPlayer == null) {
                    break;
                }
                if (mediaPlayer.isPlaying()) {   //播放
                    if (isMovingWatermark) {
                        taskCancel();
                    }
                    mediaPlayer.pause();

                    mImgVpPlay.setBackgroundResource(R.drawable.video_pause);
                } else if (isPausedByApp) {
                    if (isMovingWatermark) {
                        taskRun();
                    }
                    isPausedByApp = false;
                    mediaPlayer.setTime(pauseTime);
                    mediaPlayer.play();
                    mImgVpPlay.setBackgroundResource(R.drawable.video_play);

                } else {

                    if (isMovingWatermark) {
                        taskRun();
                    }
                    mediaPlayer.play();
                    mImgVpPlay.setBackgroundResource(R.drawable.video_play);
                }


                break;

            case R.id.full_screen:
                if (mediaPlayer == null) {
                    break;
                }

                // Decides from the current configuration and resizes before requesting the
                // opposite orientation, as updateVideoSurfaces expects.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updateVideoSurfaces();
                    mFullScreen.setImageResource(R.drawable.video_enlarge);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mFullScreen.setImageResource(R.drawable.video_narrow);
                    //全屏
                    updateVideoSurfaces();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                // While playing, the watermark timer is restarted, so the next move comes one
                // second after the switch.
                if (mediaPlayer.isPlaying()) {
                    if (isMovingWatermark) {
                        taskCancel();
                        taskRun();
                    }
                }

                break;
            case R.id.rl_collect:
                if (mVideoDetail == null) {
                    showToast(R.string.data_null);
                    return;
                }
                collectClick();
                break;
            case R.id.bt_buy: //咨询商家
                if (mVideoDetail == null) {
                    showToast(R.string.data_null);
                    return;
                }

                showContactOwner(view);


                break;
            // Starts the first playback only when the course detail has loaded, the course is
            // bought and the lesson list is ready; once a player exists, further taps do nothing.
            case R.id.big_cover_play:
                if (mVideoDetail == null) {
                    showToast(R.string.data_null);
                    return;
                }
                if (!mVideoDetail.isBuy()) {
                    showToast(R.string.no_right_watch);
                    break;
                }
                if (mediaPlayer == null) {

                    if (videoList == null) {
                        showToast("数据尚未获取完毕,请稍后重试...");
                        break;
                    }
                    getUrlFile();

                }

                break;
            default:
                break;
        }

    }

    /**
     * Asks the server for the teacher's contact details. A code 0 response whose text contains
     * "不存在" carries a plain message in data, so that message is shown as a toast; otherwise data
     * is an object and its infotext is shown in a centred popup.
     */
    private void showContactOwner(final View view) {
        final ModelUser mModelUser = new ModelUser();
        mModelUser.getPurchaseAuthority(this, CsdApplication.getInstance().getUserToken(),
                CsdApplication.getInstance().getUserSecret(), teacherId, new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {

                            JSONObject jObject = new JSONObject(result);
                            int code = jObject.optInt("code");
                            String msg = jObject.getString("msg");
                            Log.d(TAG, "onSuccess: json" + jObject.toString());
                            if (code == 0) {

                                if(jObject.toString().contains("不存在")){
                                    String data = jObject.getString("data");
                                    showToast(AndroidUtil.unicode2String(data));
                                }else{
                                    JSONObject json = jObject.getJSONObject("data");
                                    json.getString("is_open_android");
                                    String infotext = json.getString("infotext");

                                    Log.d(TAG, "json: " + json.toString());

                                    new ContactOwnerPop(DetailVideoActivity.this, infotext, view).showAtLocation(view, Gravity.CENTER, 0, 0);
                                }


                            } else {

                                showToast(AndroidUtil.unicode2String(msg));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        showToast(getString(R.string.net_error) + error);

                    }
                });
    }

    /**
     * Chooses the lesson to play, either the one recorded in downloadVideo or the first in the
     * list, and resolves it into mVideoConfig on a worker thread, preferring a finished download
     * over the remote address.
     */
    private void getUrlFile() {
        if (videoList == null || videoList.size() == 0) {
            showToast("这门课没有课程");
            return;
        }
        String key = null;
        String title = null;
        String vid = null;
        String url = null;
        // With a saved row, the address comes from the lesson whose key matches; the last match
        // wins, and when none matches, url stays null for the remote lookup.
        if (downloadVideo != null) {
            key = downloadVideo.getVideoKey();
            title = downloadVideo.getVideoName();
            vid = downloadVideo.getCourseId();
            for (VideoCourse videoCourse : videoList) {
                if (videoCourse.getVideo_key().equals(key)) {
                    url = videoCourse.getVideo_address();
                }
            }
        } else {
            key = videoList.get(0).getVideo_key();
            title = videoList.get(0).getVideo_name();
            url = videoList.get(0).getVideo_address();
            vid = id;
        }

        // The finished-download list is read on the calling thread and only then searched on the
        // worker thread.
        final List<Progress> list = DownloadManager.getInstance().getFinished();
        final GetKeyFromUrl getKeyFromUrl = new GetKeyFromUrl();
        mProgressDialog.show();

        final String finalKey = key;
        final String finalUrl = url;
        final String finalVid = vid;
        final String finalTitle = title;
        // getKey is called off the main thread, and its results reach mHandler as messages 2016 to
        // 2018.
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (Progress progress : list) {
                    // Download tags have the form key>>>>>vid>>>>>title; for example
                    // "k1>>>>>42>>>>>Intro" splits into video key "k1" and course id "42". Only an
                    // exact match on all three parts counts.
                    if (progress.tag.equals(finalKey + ">>>>>" + finalVid + ">>>>>" + finalTitle)) {
                        String courseId = progress.tag.split(">>>>>")[1];
                        String videoKey = progress.tag.split(">>>>>")[0];

                        mVideoConfig = getKeyFromUrl.getKey(DetailVideoActivity.this, progress.filePath, false, true, mHandler, AndroidUtil.clearVop(finalTitle), courseId, videoKey);
                        if (mVideoConfig.getVideoKey() != null) {
                            getAutoCode();
                        }

                        return;
                    }
                }
                // No matching download was found, so the lesson address is used, with the flags
                // set the other way from the local call.
                mVideoConfig = getKeyFromUrl.getKey(DetailVideoActivity.this, finalUrl, true, true, mHandler, AndroidUtil.clearVop(finalTitle), finalVid, finalKey);
                if (mVideoConfig.getVideoKey() != null) {
                    getAutoCode();
                }

            }
        }).start();

    }


    /**
     * Inflates the rate menu, wires all five items to the same listener, and shows the menu just
     * above the anchor; the created window is returned for later dismissal.
     */
    private PopupWindow setPop(final View anchor, View.OnClickListener l) {

        final View contentView = LayoutInflater.from(this).inflate(R.layout.rate_pop, null);

        one_rate = contentView.findViewById(R.id.one_rate);
        two_rate = contentView.findViewById(R.id.two_rate);
        three_rate = contentView.findViewById(R.id.three_rate);
        four_rate = contentView.findViewById(R.id.four_rate);
        five_rate = contentView.findViewById(R.id.five_rate);
        one_rate.setOnClickListener(l);
        two_rate.setOnClickListener(l);
        three_rate.setOnClickListener(l);
        four_rate.setOnClickListener(l);
        five_rate.setOnClickListener(l);
        // Measuring with no limits gives the content's natural size, which becomes the fixed size
        // of the window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);

        // 设置pop中的控件内容，分别为箭头指向、背景、外部触摸
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The arrow can only be placed after layout, when the popup has a screen position;
                // the listener removes itself so this runs only once.
                autoAdjustArrowPos(popupWindow, contentView, anchor);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A non-null background, together with outside touch enabled, lets taps outside the menu
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the menu's top at the anchor's top minus the menu height, so its bottom edge
        // meets the anchor.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
        return popupWindow;
    }

    // 动态调整箭头位置
    private void autoAdjustArrowPos(PopupWindow popupWindow, View contentView, View anchor) {
        // Centres the arrow under the anchor by offsetting it from the popup's left edge; only the
        // down arrow is shown.
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);

        int[] location = new int[2];

        // 获取 popupView 在窗口的绝对位置
        contentView.getLocationOnScreen(location);
        int popupX = location[0];

        // 获取 anchor 在窗口的绝对位置
        anchor.getLocationOnScreen(location);
        // 计算箭头要移动的距离
        int leftMargin = location[0] - popupX + anchor.getWidth() / 2 - upArrow.getWidth() / 2;
        // For example, a popup at x 600, an anchor at x 700 that is 80 wide, and a 20-wide arrow
        // give 700 - 600 + 40 - 10 = 130.
        upArrow.setVisibility(View.INVISIBLE);
        downArrow.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) upArrow.getLayoutParams();
        param.leftMargin = leftMargin;
        param = (LinearLayout.LayoutParams) downArrow.getLayoutParams();
        param.leftMargin = leftMargin;
    }


    /**
     * Opens the rate menu over the tapped view and keeps it in pop, so the Playing event and the
     * hide message can close it.
     */
    private void showRatePop(View view) {
        pop = setPop(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no live player the menu stays open and a toast asks the user to start
                // playback first.
                if (mediaPlayer == null || mediaPlayer.isReleased()) {
                    showToast(R.string.setrate_in_play);
                    return;
                }
                pop.dismiss();
                switch (v.getId()) {

                    case R.id.one_rate:
                        currentRate = 2;
                        mediaPlayer.setRate(currentRate);
                        mSetRate.setText("2.0x");
                        break;
                    case R.id.two_rate:
                        currentRate = 1.75f;
                        mediaPlayer.setRate(currentRate);
                        mSetRate.setText("1.75x");
                        break;
                    case R.id.three_rate:
                        currentRate = 1.5f;
                        mediaPlayer.setRate(currentRate);
                        mSetRate.setText("1.5x");
                        break;
                    case R.id.four_rate:
                        currentRate = 1.25f;
                        mediaPlayer.setRate(currentRate);
                        mSetRate.setText("1.25x");
                        break;
                    case R.id.five_rate:
                        currentRate = 1;
                        mediaPlayer.setRate(currentRate);
                        mSetRate.setText("1.0x");
                        break;
                }
            }
        });
    }

    /**
     * Requests the playback auth code for this device, course and config, then continues the start
     * chain through getTeacherWater; mVideoConfig's config must already be filled.
     */
    private void getAutoCode() {

        ModelVideo model = new ModelVideo();

        // Sends the user token and secret, the device id, the seller id as text, the course id,
        // the reserve value and the seed as text, the same config values initVideo later uses to
        // decrypt the returned code.
        model.getAuthCode(this, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance().getUserSecret(), AndroidUtil.getDeviceId(this), "" + mVideoConfig.getConfig().getSellerId(), id, mVideoConfig.getConfig().getWsreserve1(), mVideoConfig.getConfig().getRandomSeed_Enc() + "", new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {


                try {
                    JSONObject json = new JSONObject(result);

                    int code = json.optInt("code");
                    String msg = json.getString("msg");
                    if (code == 0) {
                        JSONObject data = json.getJSONObject("data");
                        String authCode = data.getString("authCode");
                        // Stored in the field because initVideo reads it only later, after the
                        // watermark request has also completed.
                        DetailVideoActivity.this.authCode = authCode;

                        getTeacherWater();


                    } else {
                        showToast(AndroidUtil.unicode2String(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                showToast(getString(R.string.net_error) + error);

            }
        });

    }

}
