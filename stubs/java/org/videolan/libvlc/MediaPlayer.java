/*
 * Stand-in for the project's modified LibVLC (org.videolan.libvlc.MediaPlayer): the native engine
 * cannot run on the JVM, so nothing is decoded or drawn. A player clock takes its place: after
 * play() the time advances with the main looper's clock (times the rate), on a main-looper Handler,
 * up to the media length, and the listener gets the events a real player sends, posted to the main
 * looper: Buffering, Playing, LengthChanged, TimeChanged, Paused, Stopped, EndReached,
 * EncounteredError (media without a readable length).
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

public class MediaPlayer {

    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final long arg1;
        private final float argf1;

        Event(int type, long arg1, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.argf1 = argf1;
        }

        public long getTimeChanged() {
            return type == TimeChanged ? arg1 : 0;
        }

        public float getBuffering() {
            return type == Buffering ? argf1 : 0;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** 时钟每 250 毫秒走一次 */
    private static final long TICK_MS = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Vout mVout = new Vout();
    private EventListener mListener;
    private Media mMedia;
    private int mState = Media.State.NothingSpecial;
    private long mTime;
    private long mLength;
    private long mLastClock;
    private float mRate = 1;
    private String mAspectRatio;
    private float mScale;
    private boolean mReleased;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != Media.State.Playing) return;
            sync();
            if (mTime >= mLength) {
                mTime = mLength;
                mState = Media.State.Ended;
                send(Event.TimeChanged, mTime, 0);
                send(Event.EndReached, 0, 0);
                return;
            }
            send(Event.TimeChanged, mTime, 0);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * The LibVLC argument is ignored in this stub, whereas the real constructor creates a native
     * player on that engine instance.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void setMedia(Media media) {
        mHandler.removeCallbacks(mTick);
        mMedia = media;
        mState = Media.State.NothingSpecial;
        mTime = 0;
        mLength = 0;
    }

    public void play() {
        if (mReleased || mMedia == null || mState == Media.State.Playing) return;
        if (mMedia.getLength() <= 0) {
            mState = Media.State.Error;
            send(Event.EncounteredError, 0, 0);
            return;
        }
        mLength = mMedia.getLength();
        if (mTime >= mLength) mTime = 0;
        mState = Media.State.Playing;
        mLastClock = SystemClock.uptimeMillis();
        send(Event.Buffering, 0, 100f);
        send(Event.Playing, 0, 0);
        send(Event.LengthChanged, mLength, 0);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pause() {
        if (mState != Media.State.Playing) return;
        sync();
        mHandler.removeCallbacks(mTick);
        mState = Media.State.Paused;
        send(Event.Paused, 0, 0);
    }

    public void stop() {
        if (mReleased || mMedia == null) return;
        mHandler.removeCallbacks(mTick);
        mState = Media.State.Stopped;
        mTime = 0;
        send(Event.Stopped, 0, 0);
    }

    public void setTime(long time) {
        if (mReleased || mMedia == null) return;
        sync();
        mTime = Math.max(0, mLength > 0 ? Math.min(time, mLength) : time);
        if (mState == Media.State.Playing || mState == Media.State.Paused) {
            send(Event.TimeChanged, mTime, 0);
        }
    }

    public long getTime() {
        sync();
        return mTime;
    }

    public long getLength() {
        return mLength;
    }

    public boolean isPlaying() {
        return mState == Media.State.Playing;
    }

    public boolean isSeekable() {
        return mLength > 0;
    }

    public boolean isReleased() {
        return mReleased;
    }

    public int getPlayerState() {
        return mState;
    }

    public void setRate(float rate) {
        sync();
        mRate = rate;
    }

    /**
     * This stub only stores the aspect ratio and never uses it, whereas the real player applies it
     * to the video it renders.
     */
    public void setAspectRatio(String aspect) {
        mAspectRatio = aspect;
    }

    /**
     * This stub keeps the scale without using it, whereas the real player scales the drawn picture
     * by this factor.
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    /** 不解码, 所以不知道视频轨道 */
    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public void release() {
        mHandler.removeCallbacks(mTick);
        mReleased = true;
        mListener = null;
        mState = Media.State.NothingSpecial;
    }

    /** 把上次以来走过的时间(乘以速率)记到 mTime 上 */
    private void sync() {
        long now = SystemClock.uptimeMillis();
        if (mState == Media.State.Playing) {
            mTime = Math.min(mLength, mTime + (long) ((now - mLastClock) * mRate));
        }
        mLastClock = now;
    }

    private void send(int type, long arg1, float argf1) {
        final Event event = new Event(type, arg1, argf1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onEvent(event);
            }
        });
    }

    private static class Vout implements IVLCVout {
        private SurfaceView mView;
        private boolean mAttached;
        private int mWidth, mHeight;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            mView = videoSurfaceView;
        }

        @Override
        public void attachViews() {
            if (mView == null) throw new IllegalStateException("no surface to attach");
            mAttached = true;
        }

        @Override
        public void detachViews() {
            mAttached = false;
        }

        /**
         * This stub only records the window size, whereas the real video output passes it to the
         * engine to size the picture.
         */
        @Override
        public void setWindowSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
    }
}
