/*
 * Measures this app's receive rate from TrafficStats and reports it once a second through the
 * given Handler. startShowNetSpeed records a baseline. A self-reposting Runnable then works out
 * the change in kilobytes over the elapsed time and moves the baseline forward for the next tick.
 */
package com.brarovia.csdvideo.model.utils;

import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

/**
 * 每秒计算一次本应用的下载速度,以 what=100、obj="xx kb/s" 发给 handler;
 * context 为 Activity 时,页面结束后停止。
 */
public class NetworkSpeedUtils {

    private static final int INTERVAL = 1000;
    private final Context context;
    private final Handler mHandler;
    private long lastTotalRxBytes;
    private long lastTimeStamp;

    public NetworkSpeedUtils(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once the Activity is finishing; any other
            // context keeps ticking.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            showNetSpeed();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public void startShowNetSpeed() {
        // The baseline must be taken before the first tick, or the first report would count every
        // byte received by this uid since boot.
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        mHandler.postDelayed(task, INTERVAL);
    }

    private long getTotalRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // An unsupported counter reads as 0, so the speed then stays 0; otherwise bytes become
        // whole KB by truncation.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }

    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long time = Math.max(nowTimeStamp - lastTimeStamp, 1);
        // Scales to per second: 300 KB over 1500 ms gives 300*1000/1500 = 200, sent as "200 kb/s";
        // the max with 1 avoids dividing by zero when two ticks share a millisecond.
        long speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / time;
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Message msg = mHandler.obtainMessage();
        msg.what = 100;
        msg.obj = speed + " kb/s";
        mHandler.sendMessage(msg);
    }
}
