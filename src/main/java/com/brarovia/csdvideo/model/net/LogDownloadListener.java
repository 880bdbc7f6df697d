/*
 * Logs each download task callback through android.util.Log: start, progress, finish and removal
 * at debug level, and errors at error level with the task's exception attached. The constant tag
 * is also passed to the superclass as the key the listener is registered under.
 */
package com.brarovia.csdvideo.model.net;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * 只把下载任务的各个回调写进日志;同一任务上只保留一个(以固定 tag 注册)。
 */
public class LogDownloadListener extends DownloadListener {

    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.d(TAG, "onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        Log.d(TAG, "onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        Log.e(TAG, "onError: " + progress, progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // Only the finished file is logged here, not the progress object.
        Log.d(TAG, "onFinish: " + file);
    }

    @Override
    public void onRemove(Progress progress) {
        Log.d(TAG, "onRemove: " + progress);
    }
}
