// Stand-in for com.lzy.okserver.download.DownloadTask (okserver library): one download over
// okhttp3 on OkDownload's pool into the folder set on OkDownload, resumable with a Range request,
// its Progress kept by DownloadManager and its listeners called on the main looper.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long REFRESH_MS = 300;

    public Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private int runId;          // 每次 start/pause/remove 加一,旧的下载线程据此停止
    private Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
        // 进程退出时仍在下载或等待的记录,恢复后视为暂停
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
        }
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** 同一 tag 的监听只保留最后注册的一个 */
    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public synchronized DownloadTask start() {
        // Unlike okserver, which throws unless save() was called first and answers a finished task
        // with onFinish or onError, this stub saves by itself, returns without a callback when the
        // finished file exists, and downloads again when that file is gone.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return this;
        }
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            return this;
        }
        final int id = ++runId;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        post(EVENT_PROGRESS, null);
        OkDownload.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
        return this;
    }

    public synchronized void pause() {
        runId++;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            save();
            post(EVENT_PROGRESS, null);
        }
        cancelCall();
    }

    /** 换一个下载地址后继续下载(已下载的部分用 Range 续传,服务器不支持时从头下载) */
    public synchronized void changeUrlDown(String url) {
        runId++;
        cancelCall();
        progress.url = url;
        if (progress.status != Progress.FINISH) {
            progress.status = Progress.PAUSE;
        }
        start();
    }

    /** 删除任务、记录和已下载的文件 */
    public void remove() {
        remove(true);
    }

    public void remove(boolean isDeleteFile) {
        synchronized (this) {
            runId++;
            cancelCall();
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        post(EVENT_REMOVE, null);
    }

    private synchronized void cancelCall() {
        if (call != null) call.cancel();
        call = null;
    }

    private synchronized boolean isCurrent(int id) {
        return id == runId;
    }

    private void download(int id) {
        Response response = null;
        try {
            synchronized (this) {
                if (id != runId) return;
                progress.status = Progress.LOADING;
            }
            save();
            post(EVENT_START, null);

            File file = progress.filePath == null ? null : new File(progress.filePath);
            long start = file != null && file.exists() && progress.currentSize > 0 && file.length() == progress.currentSize
                    ? progress.currentSize : 0;
            Request.Builder builder = new Request.Builder().url(progress.url);
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            synchronized (this) {
                if (id != runId) return;
                call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + progress.url);
            }
            ResponseBody body = response.body();
            if (response.code() != 206) start = 0;
            if (file == null) {
                file = newFile(response);
                progress.fileName = file.getName();
                progress.filePath = file.getAbsolutePath();
            }
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;

            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(start);
                out.seek(start);
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                long lastTime = SystemClock.elapsedRealtime();
                long lastSize = start;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!isCurrent(id)) break;
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime >= REFRESH_MS) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastSize = progress.currentSize;
                        save();
                        post(EVENT_PROGRESS, null);
                    }
                }
            } finally {
                out.close();
            }
            synchronized (this) {
                if (id != runId) {
                    // 已暂停:只记下已下载的大小
                    save();
                    return;
                }
                call = null;
                progress.totalSize = progress.currentSize;
                progress.fraction = 1f;
                progress.speed = 0;
                progress.status = Progress.FINISH;
            }
            save();
            post(EVENT_FINISH, file);
        } catch (Exception e) {
            synchronized (this) {
                if (id != runId) {
                    if (progress.filePath != null) save();
                    return;
                }
                call = null;
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            save();
            post(EVENT_ERROR, null);
        } finally {
            if (response != null) response.close();
        }
    }

    /** 文件名取自 Content-Disposition 或地址的最后一段;与已有文件重名时加序号 */
    private File newFile(Response response) {
        String name = null;
        String disposition = response.header("Content-Disposition");
        if (disposition != null && disposition.contains("filename=")) {
            name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").replace(";", "").trim();
        }
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        if (name.isEmpty()) name = "download_" + Math.abs(progress.tag.hashCode());
        String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
        new File(folder).mkdirs();
        File file = new File(folder, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "(" + i + ")" + ext);
        }
        return file;
    }

    private static final int EVENT_START = 0, EVENT_PROGRESS = 1, EVENT_ERROR = 2, EVENT_FINISH = 3, EVENT_REMOVE = 4;

    private void post(final int event, final File file) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners.values());
                }
                for (DownloadListener l : copy) {
                    switch (event) {
                        case EVENT_START:
                            l.onStart(progress);
                            break;
                        case EVENT_PROGRESS:
                            l.onProgress(progress);
                            break;
                        case EVENT_ERROR:
                            l.onProgress(progress);
                            l.onError(progress);
                            break;
                        case EVENT_FINISH:
                            l.onProgress(progress);
                            l.onFinish(file, progress);
                            break;
                        case EVENT_REMOVE:
                            l.onRemove(progress);
                            break;
                    }
                }
            }
        });
    }
}
