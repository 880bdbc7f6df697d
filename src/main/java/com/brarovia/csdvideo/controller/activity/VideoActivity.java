/*
 * Plays an encrypted course video with LibVLC in a full-screen activity, with a watermark image
 * and custom playback controls laid over it. On creation it reads the playback parameters from the
 * intent and builds the player. It then chains two network calls: the teacher watermark request,
 * and on its success the authorization-code request, whose success calls initVideo to decrypt the
 * code, build the Media and start playback at any saved position. One main-looper Handler hides
 * the controls after a delay, reports watermark download results and shows network-speed text.
 * Player events drive the seek bar and time labels, lifecycle callbacks detach and reattach the
 * video views, and leaving through back saves the position to the database.
 */
package com.brarovia.csdvideo.controller.activity;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.application.I;
import com.brarovia.csdvideo.model.bean.DaoVideo;
import com.brarovia.csdvideo.model.bean.DownloadVideo;
import com.brarovia.csdvideo.model.dao.DBManager;
import com.brarovia.csdvideo.model.net.ModelTeacher;
import com.brarovia.csdvideo.model.net.ModelVideo;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.OkHttpUtils;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.NativeFile;
import com.brarovia.csdvideo.model.utils.NetworkSpeedUtils;
import com.brarovia.csdvideo.model.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.MediaBrowser;

/**
 * The MediaBrowser and IVLCVout callbacks are implemented with empty bodies, so only the click
 * listener and the private MediaPlayer event listener drive behaviour.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, MediaBrowser.EventListener, IVLCVout.Callback {

    private boolean isTaskRun = false;
    private boolean isScreenTaskRun = false, videoPlayEnd;
    private ImageView imgPlay, ivBack, water;
    private TextView currentTime;
    private TextView tvTotalTime;
    private SeekBar mSeekBarTime;
    private SurfaceView mVideoSurface = null;
    private LibVLC libvlc = null;
    private SurfaceView mSubtitlesSurface = null;
    private FrameLayout mVideoSurfaceFrame;
    private MediaPlayer mediaPlayer = null;
    /**
     * Nothing in this class assigns these six video-geometry fields, so they stay 0, and
     * updateVideoSurfaces therefore always takes its match-parent branch.
     */
    private int mVideoHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoVisibleHeight = 0;
    private int mVideoVisibleWidth = 0;
    private int mVideoSarNum = 0;
    private int mVideoSarDen = 0;
    private SeekBar.OnSeekBarChangeListener onTimeSeekBarChangeListener;
    /**
     * pausePlay sets pauseTime (milliseconds) and isPausedByApp together, and the play button
     * consumes them, seeking back to pauseTime before calling play.
     */
    private long pauseTime;
    private boolean isPausedByApp = false;
    private Media media;
    private String videoTitle;
    private TextView title;
    private LinearLayout hideContainer;
    private RelativeLayout hideTitle;
    private ImageView ivFullScreen;
    /**
     * True means the control bar and title are hidden; the click handler, the Playing event and
     * handler message 2010 all flip or set it, so it must stay in step with the visibility of
     * hideContainer and hideTitle.
     */
    private boolean isFullScreen = false;
    private Handler mHandler;
    private String url;
    /**
     * These intent values are passed unchanged to the authorization request and to the native
     * decryption, so both must receive the same sellId and seed.
     */
    private int randomSeed_Enc;
    private int sellId;
    private String sVideoKey;
    private String course_Id;
    private byte[] bytes;
    private NativeFile nativeFile;
    /**
     * The media length in milliseconds, refreshed on every player event; it stays 0 until the
     * player reports a length, and 0 disables the clamping and progress updates.
     */
    private long totalTime = 0L;
    private String videoKey;
    private TextView tvSetRate;
    private PopupWindow pop;
    private TextView one_rate, two_rate, three_rate, four_rate, five_rate;
    private float currentRate = 1.0f;
    private boolean isUrl;
    /**
     * The single scheduled watermark-move task; null means none is scheduled, which taskRun checks
     * so that repeated Playing events do not stack timers.
     */
    private TimerTask task;
    private Timer timer;
    private TimerTask screenTask;
    private File waterFile;
    private DaoVideo daoVideo;
    /**
     * When true the watermark jumps to a random spot every interval seconds; getTeacherWater sets
     * it true for any server value other than "1".
     */
    private boolean isMovingWatermark = false;
    /**
     * Raw strings from the watermark response; opacity is parsed as 0–255 and interval as whole
     * seconds, and both stay null if the response has no watermarkUrl.
     */
    private String waterUrl, opacity, interval;

    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;
    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    private long setFirstTime;
    /**
     * Static and never assigned here, so it keeps its default 0, which selects SURFACE_BEST_FIT in
     * both layout methods.
     */
    private static int CURRENT_SIZE;
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_SCREEN = 1;
    private static final int SURFACE_FILL = 2;
    private static final int SURFACE_16_9 = 3;
    private static final int SURFACE_4_3 = 4;
    private static final int SURFACE_ORIGINAL = 5;

    private int mSarDen;
    private int mSarNum;
    private IVLCVout vlcVout;

    @BindView(R.id.tv_prevent)
    ImageView mTvPrevent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already
        // excludes the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu();
        setContentView(R.layout.activity_video);
        // Binding must come before init, because init calls bringToFront on the ButterKnife-bound
        // views mTvPrevent and mPbLoading.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The handler must exist before it is handed to NetworkSpeedUtils, or that helper would
        // receive null.
        initHandler();
        NetworkSpeedUtils networkSpeedUtils = new NetworkSpeedUtils(this, mHandler);
        networkSpeedUtils.startShowNetSpeed();
        // The database manager must be initialised before DBManager.selectVideo runs further down
        // in this method.
        DBManager.onInit(this); //初始化数据库管理者
        mTvPrevent.bringToFront();
        mPbLoading.bringToFront();
        water = findViewById(R.id.water);
        tvSetRate = findViewById(R.id.setRate);
        ivBack = findViewById(R.id.iv_back);
        imgPlay = findViewById(R.id.img_vp_play);
        mVideoSurfaceFrame = findViewById(R.id.video_surface_frame);
        mVideoSurface = findViewById(R.id.video_surface);
        tvTotalTime = findViewById(R.id.totaltime);
        currentTime = findViewById(R.id.currenttime);
        title = findViewById(R.id.tv_title);
        hideContainer = findViewById(R.id.hidecontainer);
        hideTitle = findViewById(R.id.hideTitle);
        mSeekBarTime = findViewById(R.id.progressbar);
        ivFullScreen = findViewById(R.id.full_screen);
        water.bringToFront();
        ivFullScreen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSetRate.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        mVideoSurfaceFrame.setOnClickListener(this);
        url = getIntent().getStringExtra("videoAddress");
        // Missing extras fall back to isUrl true and 0 for the integer parameters.
        isUrl = getIntent().getBooleanExtra("isUrl", true);
        randomSeed_Enc = getIntent().getIntExtra("randomSeed", 0);
        sellId = getIntent().getIntExtra("sellId", 0);
        sVideoKey = getIntent().getStringExtra("sVideoKey");
        bytes = getIntent().getByteArrayExtra("byteData");
        videoTitle = getIntent().getStringExtra("videoTitle");
        course_Id = getIntent().getStringExtra("course_Id");
        videoKey = getIntent().getStringExtra("videoKey");
        title.setText(videoTitle);
        final ArrayList<String> args = new ArrayList<>(50);
        args.add("-v");
        // The LibVLC instance is built with a single "-v" option; the player and its video output
        // come from it and are released in onDestroy.
        libvlc = new LibVLC(this, args);
        mediaPlayer = new MediaPlayer(libvlc);
        vlcVout = mediaPlayer.getVLCVout();
        nativeFile = new NativeFile();
        // getTeacherWater calls daoVideo.getTechId() directly, so a course with no stored row ends
        // in a NullPointerException there.
        daoVideo = DBManager.selectVideo(course_Id);
        // Starts the network chain: watermark, then authorization code, then initVideo. Playback
        // never starts unless both responses carry code 0.
        getTeacherWater();
        manageVideoScreen();
    }

    private void manageVideoScreen() {
        // Touches on the root view are always consumed. While the controls are visible, each touch
        // sends 2009, which restarts the 5-second hide countdown.
        mRlAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!isFullScreen) {
                    mHandler.sendEmptyMessage(2009);
                }
                return true;
            }
        });
    }

    /**
     * API 19 and above use immersive-sticky mode, so a swipe shows the navigation bar only briefly
     * before it hides again; API 12–18 use the older single-call branch.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Requests the teacher's watermark settings with the user's token, secret and id. On code 0 it
     * stores the values and moves on to getAutoCode. On any other code it shows the server message
     * and stops. JSON errors are only printed, and playback does not start.
     */
    private void getTeacherWater() {
        ModelTeacher modelTeacher = new ModelTeacher();
        modelTeacher.getTeacherwatermark(this, CsdApplication.getInstance().getUserToken()
                , CsdApplication.getInstance().getUserSecret(), CsdApplication.getInstance().getUid(), daoVideo.getTechId(), new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                if (!object.isNull("watermarkUrl")) {
                                    waterUrl = object.getString("watermarkUrl");
                                    opacity = object.getString("opacity");
                                    interval = object.getString("interval");
                                }
                                if (!object.isNull("is_fix_watermark")) {
                                    String fix_video_wm = object.getString("is_fix_watermark");
                                    // Example: "1" gives false and "0" gives true, so a value
                                    // other than "1" switches on the moving watermark.
                                    if (!fix_video_wm.equals("1")) {
                                        isMovingWatermark = true;
                                    } else {
                                        isMovingWatermark = false;
                                    }
                                }
                                // This is the only caller of getAutoCode, so the authorization
                                // request always waits for the watermark response.
                                getAutoCode();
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


    private void initHandler() {
        // Bound to the main looper, so handleMessage runs on the UI thread even when the Timer or
        // download code posts messages from other threads.
        mHandler = new Handler(CsdApplication.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2011:
                        // 2011 arrives once the watermark file is fully written; its MD5 is stored
                        // against the course before Glide displays it.
                        String md5 = AndroidUtil.getFileMD5(waterFile);
                        DBManager.updateMd5(daoVideo.getCourseId(), md5);
                        Glide.with(VideoActivity.this).load(waterFile).into(water);
                        break;
                    case 2014:
                        ToastUtil.showToast(VideoActivity.this, "读取水印信息失败,请重试");
                        break;
                    case 2009: //隐藏时间那行
                        // 2009 removes any pending hide and reschedules it 5 seconds out, but only
                        // while the controls are visible; when they are already hidden it only
                        // cancels.
                        mHandler.removeMessages(2010);
                        if (!isFullScreen) {
                            mHandler.sendEmptyMessageDelayed(2010, 5000);
                        }
                        break;
                    case 2010: //隐藏所有
                        mHandler.removeMessages(2010);
                        if (pop != null) {
                            if (pop.isShowing()) { //隐藏隐藏速度的那个popuwindow
                                pop.dismiss();
                            }
                        }
                        // Set, not flipped: a Playing event may already have set it true, and
                        // the flag must match the hidden bars.
                        isFullScreen = true;
                        hideContainer.setVisibility(View.INVISIBLE);
                        hideTitle.setVisibility(View.INVISIBLE);
                        break;
                    case 100:
                        // 2009, 2010 and 2011 are sent with no obj, but case 100 needs a non-null
                        // msg.obj to build the speed text.
                        mTvSpeed.setText("正在缓冲..." + msg.obj.toString());
                        break;
                }
            }
        };
    }

    //如果下载图片失败，是否应该显示默认的水印
    private void downImage(String waterUrl) {
        Message msg = new Message();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(waterUrl).build();
        waterFile = new File(I.WATER_FILE + daoVideo.getTechId());
        try {
            if (waterFile.exists()) {
                waterFile.delete();
                waterFile.createNewFile();
            } else {
                waterFile.createNewFile();
            }
            Response response = okHttpClient.newCall(request).execute();
            long fileSize = response.body().contentLength();
            FileOutputStream fos = new FileOutputStream(waterFile);
            InputStream is = response.body().byteStream();
            byte[] buf = new byte[1024];
            int len = -1;
            int sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum = sum + len;
                // 2011 is sent only when the running byte count equals the declared content
                // length. For example, 4096 bytes in four 1024-byte reads match on the last read.
                // An unknown length of -1 never matches, so no message is sent.
                if (sum == fileSize) {
                    msg.what = 2011;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (IOException e) {
            // Any I/O failure, including the request itself, reports 2014, which shows a retry
            // toast.
            msg.what = 2014;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }


    }

    private void initVideo(String authCode) {
        String decrptCode;
        // The server auth code is decrypted with this device's id plus the same sellId and seed
        // sent in the request, and the result is hashed with sVideoKey into the key handed to
        // Media.
        decrptCode = nativeFile.decryptAuthCode(authCode, AndroidUtil.getDeviceId(this), sellId, randomSeed_Enc);
        String md5 = nativeFile.getMD5(decrptCode, sVideoKey);
        // Stream sources are parsed as a URI and given the index file path, which onDestroy
        // deletes. Local sources pass the path together with the intent's byte data.
        if (isUrl) {
            media = new Media(libvlc, Uri.parse(url), I.INDEX_FILE, md5);
        } else {
            media = new Media(libvlc, url, bytes, md5);
        }
        File cacheDir = new File(I.CACHE_FILE);
        // The cache directory is created before its path is handed to the native media object.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        media.nativeSetCacheDir(I.CACHE_FILE);
        media.addOption(":input-fast-seek");
        onTimeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer.isSeekable() && totalTime != 0) {
                        if (progress > totalTime) {
                            progress = (int) totalTime;
                        }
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
                mediaPlayer.setTime(seekBar.getProgress());
                currentTime.setText(AndroidUtil.getMediaTime(seekBar.getProgress()));
            }
        };
        mSeekBarTime.setOnSeekBarChangeListener(onTimeSeekBarChangeListener);
        // The event listener is registered before play so the first Playing and Buffering events
        // reach it.
        mediaPlayer.setEventListener(mMediaPlayerListener);
        mediaPlayer.setMedia(media);
        updateVideoSurfaces();
        media.release();
        // The saved position is looked up by videoKey, the same key the back handlers write with.
        DownloadVideo downloadVideo = DBManager.selectVideoTime(videoKey);
        mediaPlayer.play();
        if (downloadVideo != null) {
            // The seek is issued after play so it applies to a started player. The stored text is
            // milliseconds, so "125000" resumes at 2:05.
            mediaPlayer.setTime(Long.valueOf(downloadVideo.getVideoTime()));
        }
    }

    private final MediaPlayer.EventListener mMediaPlayerListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(MediaPlayer.Event event) {
            // Each Playing event, including those after a pause, hides the controls, reloads the
            // watermark, applies its alpha and, when moving is enabled, calls taskRun, whose null
            // check stops the schedule from doubling.
            switch (event.type) {
                case MediaPlayer.Event.EndReached:
                    mPbLoading.setVisibility(View.INVISIBLE);
                    break;
                case MediaPlayer.Event.Playing:
                    mPbLoading.setVisibility(View.INVISIBLE);
                    // A response without a watermark address leaves waterUrl, opacity and
                    // interval null, and then no watermark is loaded, faded or moved.
                    if (waterUrl != null) {
                        Glide.with(VideoActivity.this).load(String.valueOf(OkHttpUtils.serverUrl(waterUrl))).into(water);
                    }
                    isFullScreen = true;
                    hideContainer.setVisibility(View.INVISIBLE);
                    hideTitle.setVisibility(View.INVISIBLE);
                    // Converts the 0–255 server value to a view alpha: "128" becomes 128 / 255 ≈
                    // 0.50.
                    if (opacity != null) {
                        float opa = Integer.parseInt(opacity) / 255f;
                        water.setAlpha(opa);
                    }
                    if (isMovingWatermark) {
                        taskRun();
                    }
                    break;
                case MediaPlayer.Event.Buffering:
                    // Only a report of exactly 100 percent hides the loading view; every other
                    // buffering level shows it.
                    if (event.getBuffering() == 100.0f) {
                        mPbLoading.setVisibility(View.INVISIBLE);
                    } else {
                        mPbLoading.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // These run for every event type, so the maximum and the total label follow the
            // player's current length. The int cast holds lengths up to about 24 days of
            // milliseconds.
            totalTime = mediaPlayer.getLength();
            mSeekBarTime.setMax((int) totalTime);
            tvTotalTime.setText(AndroidUtil.getMediaTime((int) totalTime));

            try {
                // A zero time or unknown length skips the progress update, and a time past the
                // length is dropped without touching the bar.
                if (event.getTimeChanged() != 0 && totalTime != 0) {
                    if (event.getTimeChanged() > totalTime) {
                        return;
                    }
                    mSeekBarTime.setProgress((int) event.getTimeChanged());
                    currentTime.setText(AndroidUtil.getMediaTime((int) event.getTimeChanged()));

                    //播放完毕处理
                    if (mediaPlayer.getPlayerState() == Media.State.Ended) {
                        mSeekBarTime.setProgress(0);
                        mediaPlayer.setTime(0);
                        tvTotalTime.setText(AndroidUtil.getMediaTime((int) totalTime));
                        mediaPlayer.stop();
                        if (isMovingWatermark) {
                            taskCancel();
                        }
                        imgPlay.setBackgroundResource(R.drawable.video_pause);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Maps CURRENT_SIZE to player scale and aspect settings. Scale 0 lets LibVLC fit the picture
     * to the window, and a null aspect ratio keeps the source ratio.
     */
    private void changeMediaPlayerLayout(int displayW, int displayH) {
        switch (CURRENT_SIZE) {
            case SURFACE_BEST_FIT:
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL: {
                Media.VideoTrack vtrack = mediaPlayer.getCurrentVideoTrack();
                if (vtrack == null)
                    return;
                // Tracks rotated by 90 degrees report width and height swapped, so the swap puts
                // them back in display terms before the ratio is taken.
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (CURRENT_SIZE == SURFACE_FIT_SCREEN) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;

                    if (videoSwapped) {
                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }
                    // A non-square sample aspect widens the frame width: 720 pixels at 4:3 SAR
                    // become 720 × 4 / 3 = 960.
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = videoW / (float) videoH;
                    float dar = displayW / (float) displayH;

                    float scale;
                    // Scales to cover the display. For a 1280×720 video (1.78) on a 2340×1080
                    // display (2.17), dar ≥ ar, so scale = 2340 / 1280 ≈ 1.83; the height grows to
                    // about 1316 and overflows the screen vertically.
                    if (dar >= ar)
                        scale = displayW / (float) videoW; /* horizontal */
                    else
                        scale = displayH / (float) videoH; /* vertical */
                    mediaPlayer.setScale(scale);
                    mediaPlayer.setAspectRatio(null);
                } else {
                    mediaPlayer.setScale(0);
                    // Fill stretches the picture to the display ratio, for example "2340:1080";
                    // for swapped tracks the ratio is written the other way round.
                    mediaPlayer.setAspectRatio(!videoSwapped ? "" + displayW + ":"
                            + displayH : "" + displayH + ":" + displayW);
                }
                break;
            }
            case SURFACE_16_9:
                mediaPlayer.setAspectRatio("16:9");
                mediaPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mediaPlayer.setAspectRatio("4:3");
                mediaPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(1);
                break;
        }
    }

    private void updateVideoSurfaces() {
        // The decor view has zero size before its first layout, and the early return then leaves
        // the player's window size unset.
        int sw = getWindow().getDecorView().getWidth();
        int sh = getWindow().getDecorView().getHeight();

        // sanity check
        if (sw * sh == 0) {
            return;
        }

        vlcVout.setWindowSize(sw, sh);

        ViewGroup.LayoutParams lp = mVideoSurface.getLayoutParams();
        // With unknown video dimensions both the surface and its frame fill the parent, and the
        // player-side settings are left to changeMediaPlayerLayout.
        if (mVideoWidth * mVideoHeight == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoSurface.setLayoutParams(lp);
            lp = mVideoSurfaceFrame.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoSurfaceFrame.setLayoutParams(lp);
            changeMediaPlayerLayout(sw, sh);
            return;
        }

        if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {

            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(0);
        }

        double dw = sw, dh = sh;
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // When the decor size disagrees with the reported orientation, width and height are
        // swapped so dw is the landscape-correct width.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = sh;
            dh = sw;
        }

        // compute the aspect ratio
        double ar, vw;
        // Equal SAR numerator and denominator, including 0 and 0, are treated as square pixels.
        if (mVideoSarDen == mVideoSarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = (double) mVideoVisibleWidth / (double) mVideoVisibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * (double) mVideoSarNum / mVideoSarDen;
            ar = vw / mVideoVisibleHeight;
        }

        // compute the display aspect ratio
        double dar = dw / dh;

        switch (CURRENT_SIZE) {
            case SURFACE_BEST_FIT:
                // Best fit letterboxes. For a 1.78 video on a 2.17 display, dar ≥ ar, so the width
                // shrinks: with dh 1080, dw becomes 1080 × 1.78 ≈ 1920.
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_FIT_SCREEN:
                if (dar >= ar)
                    dh = dw / ar; /* horizontal */
                else
                    dw = dh * ar; /* vertical */
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_ORIGINAL:
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
        }


    }

    /**
     * Requests the playback authorization code with the user's credentials, the device id and the
     * intent's sale, course and key values. On code 0 it hands data.authCode to initVideo. optInt
     * returns 0 when "code" is missing, so such a response is treated as success.
     */
    private void getAutoCode() {
        ModelVideo modelVideo = new ModelVideo();
        modelVideo.getAuthCode(this, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance().getUserSecret(), AndroidUtil.getDeviceId(this), sellId + ""
                , course_Id, sVideoKey, randomSeed_Enc + "", new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                String authCodes = object.getString("authCode");
                                initVideo(authCodes);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pausePlay saves the position state and detaches the views before the player is released.
        pausePlay();
        mHandler.sendEmptyMessage(2009);
        // The player is released before the LibVLC instance it was created from.
        mediaPlayer.release();
        libvlc.release();
        //删除索引文件
        File indexFile = new File(I.INDEX_FILE);
        if (indexFile.exists()) {
            indexFile.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_screen:
                // Only the hide direction has effects; when the flag flips to false nothing
                // becomes visible, and the bars stay as they were.
                isFullScreen = !isFullScreen;
                if (isFullScreen) { //是全屏
                    hideContainer.setVisibility(View.INVISIBLE);
                    hideTitle.setVisibility(View.INVISIBLE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    setNavigationBar(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                break;
            case R.id.img_vp_play:
                if (mediaPlayer.isPlaying()) {
                    if (isMovingWatermark) {
                        taskCancel();
                    }
                    mediaPlayer.pause();
                    imgPlay.setBackgroundResource(R.drawable.video_pause);
                } else {
                    // After a lifecycle pause the player seeks back to pauseTime before playing,
                    // and the flag is cleared so later presses play from the current spot.
                    if (isPausedByApp) { //播放
                        if (isMovingWatermark) {
                            taskRun();
                        }
                        isPausedByApp = false;
                        mediaPlayer.setTime(pauseTime);
                        mediaPlayer.play();
                        imgPlay.setBackgroundResource(R.drawable.video_play);
                    } else {
                        if (isMovingWatermark) {
                            taskRun();
                        }
                        mediaPlayer.play();
                        imgPlay.setBackgroundResource(R.drawable.video_play);
                    }
                }
                break;
            case R.id.iv_back:
                // The current position is stored as millisecond text, inserted or updated by
                // course id, and read back later in initVideo through videoKey.
                DownloadVideo download = DBManager.selectVideoInsert(course_Id);
                if (download == null) {
                    DBManager.insertVideoTime(course_Id, videoTitle, mediaPlayer.getTime() + "", videoKey);
                } else {
                    DBManager.updateVideoTime(course_Id, mediaPlayer.getTime() + "", videoTitle, videoKey);
                }
                finish();
                break;
            case R.id.setRate:
                showRatePop(v);
                break;
            case R.id.video_surface_frame:
                // Showing the controls schedules an automatic hide after 4 seconds. When hiding,
                // 2009 finds isFullScreen already true and so only cancels the pending hide.
                if (isFullScreen) {
                    isFullScreen = !isFullScreen;
                    hideContainer.setVisibility(View.VISIBLE);
                    hideTitle.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(2010, 4000);
                } else {
                    isFullScreen = !isFullScreen;
                    hideContainer.setVisibility(View.INVISIBLE);
                    hideTitle.setVisibility(View.INVISIBLE);
                    mHandler.sendEmptyMessage(2009);
                }
                break;
        }
    }

    /**
     * Inflates the rate menu and wires all five options to one listener. The content is measured
     * with UNSPECIFIED before the popup exists, so its height is known in time to place it above
     * the anchor. For example, an anchor top at 900 and a height of 300 put it at y 600.
     */
    private PopupWindow setPop(View view, View.OnClickListener l) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.rate_pop, null);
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
        // 设置按钮的点击事件
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(),
                false);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Arrow placement needs on-screen positions, which exist only after the first
                // layout, so the listener adjusts once and then removes itself.
                autoAdjustArrowPos(popupWindow,contentView,view);
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A non-null background lets setOutsideTouchable dismiss the popup on older platform
        // versions. Leaving the popup unfocusable keeps key events, such as back, going to the
        // activity.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                location[1] - popupWindow.getHeight());
        return popupWindow;
    }
    private void autoAdjustArrowPos(PopupWindow popup,View contentView,View menuButton){
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);
        int[] pos = new int[2];
        contentView.getLocationOnScreen(pos);
        int popupX = pos[0];
        menuButton.getLocationOnScreen(pos);
        int menuButtonX = pos[0];
        // 让箭头指向菜单按钮中点
        int arrowLeftMargin = (menuButtonX - popupX)+menuButton.getWidth()/2 - upArrow.getWidth()/2;
        // The popup always opens above the button, so only the down arrow is shown; both arrows
        // get the same margin.
        upArrow.setVisibility(View.INVISIBLE);
        downArrow.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)upArrow.getLayoutParams();
        param.leftMargin = arrowLeftMargin;
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams)downArrow.getLayoutParams();
        param2.leftMargin = arrowLeftMargin;
    }

    /**
     * 点击设置倍速时弹出的popuwindow
     */
    private void showRatePop(View view) {
        // The menu maps its options from top to bottom onto rates 2.0, 1.75, 1.5, 1.25 and 1.0,
        // and each choice updates the player and the rate label together.
        pop = setPop(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // The popup is dismissed before the null check, so a tap with no player still
                // closes the menu.
                if (mediaPlayer == null) {
                    showToast(R.string.setrate_in_play);
                    return;
                }
                switch (v.getId()) {
                    case R.id.one_rate:
                        currentRate = 2f;
                        mediaPlayer.setRate(currentRate);
                        tvSetRate.setText("2.0x");
                        break;
                    case R.id.two_rate:
                        currentRate = 1.75f;
                        mediaPlayer.setRate(currentRate);
                        tvSetRate.setText("1.75x");
                        break;
                    case R.id.three_rate:
                        currentRate = 1.5f;
                        mediaPlayer.setRate(currentRate);
                        tvSetRate.setText("1.5x");
                        break;
                    case R.id.four_rate:
                        currentRate = 1.25f;
                        mediaPlayer.setRate(currentRate);
                        tvSetRate.setText("1.25x");
                        break;
                    case R.id.five_rate:
                        currentRate = 1.0f;
                        mediaPlayer.setRate(currentRate);
                        tvSetRate.setText("1.0x");
                        break;
                }
            }
        });
    }

    /**
     * 设置屏幕全屏
     */
    public void setNavigationBar(int mode) {
        // Only View.GONE has an effect; any other value leaves the system UI unchanged.
        View decorView = getWindow().getDecorView();
        if (View.GONE == mode) { // 需要隐藏底部按键
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // 隐藏底部四个虚拟按键
        }
    }

    /**
     * Empty MediaBrowser callbacks required by the interface; media browsing plays no part in
     * playback here.
     */
    @Override
    public void onMediaAdded(int index, Media media) {

    }

    @Override
    public void onMediaRemoved(int index, Media media) {

    }

    @Override
    public void onBrowseEnd() {

    }

    /**
     * Empty surface callbacks; views are attached and detached directly in resumePlay and
     * pausePlay.
     */
    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves the position exactly as the on-screen back button does, then
        // finishes and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DownloadVideo download = DBManager.selectVideoInsert(course_Id);
            if (download == null) {
                DBManager.insertVideoTime(course_Id, videoTitle, mediaPlayer.getTime() + "", videoKey);
            } else {
                DBManager.updateVideoTime(course_Id, mediaPlayer.getTime() + "", videoTitle, videoKey);
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming only reattaches the video views; playback continues only when the user presses
        // play, which then uses the saved pauseTime.
        resumePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        // State is saved and the move timer cancelled only when the player was actually playing.
        // The views are detached every time, so no surface stays attached while the activity is
        // paused.
        if (mediaPlayer.isPlaying()) {
            if (isMovingWatermark) {
                taskCancel();
            }
            mediaPlayer.pause();
            pauseTime = mediaPlayer.getTime();
            isPausedByApp = true;
            imgPlay.setBackgroundResource(R.drawable.video_pause);
        }
        vlcVout.detachViews();

    }

    private void resumePlay() {
        // The surface must be set on the video output before attachViews.
        vlcVout.setVideoView(mVideoSurface);
        vlcVout.attachViews();
    }

    /**
     * Runs on the Timer thread and picks a random spot inside a horizontally centred 4:3 region,
     * starting 50dp below the top. The computed position is then applied to the view on the UI
     * thread.
     */
    private void moveWater() {
        //屏幕高度
        final int sh = getWindow().getDecorView().getHeight();
        final int sw = getWindow().getDecorView().getWidth();
        final int waterWidth = AndroidUtil.dip2px(this, 220);
        final int waterHeight = AndroidUtil.dip2px(this, 40);
        // sideMargin is the width of each side band outside the 4:3 area: on a 2340×1080 screen
        // the area is 1440 wide, so sideMargin = 450.
        final int sideMargin = (sw - (sh * 4 / 3)) / 2;
        final int limitTop = AndroidUtil.dip2px(this, 50);
        Random random = new Random();
        // With density 3 the watermark is 660 pixels wide, so the bound is 2340 − 1110 − 450 = 780
        // and X falls in [450, 1230). Random.nextInt throws IllegalArgumentException when the
        // bound is not positive.
        final int waterX = sideMargin + random.nextInt(sw - (sideMargin + waterWidth) - sideMargin);
        // With limitTop 150 and height 120, the bound is 1080 − 120 − 150 = 810, so Y falls in
        // [150, 960).
        final int waterY = limitTop + random.nextInt(sh - waterHeight - limitTop);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                water.setX(waterX);
                water.setY(waterY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void taskCancel() {
        if (task != null) {
            // The task and its timer thread are cancelled and the task cleared, so the next
            // taskRun builds and schedules a fresh one.
            task.cancel();
            timer.cancel();
            task = null;
        }
    }

    private void taskRun() {
        if (task == null && interval != null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    isTaskRun = true;

                    moveWater();
                }
            };
            // The first move comes after 1 second, then one every interval seconds: "10" gives a
            // period of 10000 ms. With no interval nothing is scheduled; a non-numeric interval
            // throws NumberFormatException, and a period of 0 or less makes Timer.schedule throw
            // IllegalArgumentException.
            timer = new Timer();
            timer.schedule(task, 1000, Integer.parseInt(interval) * 1000);
        }
    }
}
