// Stand-in for com.lzy.okserver.OkDownload (okserver library): the registry of download tasks
// (one per tag), the download folder and the pool that runs them.
package com.lzy.okserver;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final XExecutor executor = new XExecutor(3);
    /**
     * Defaults to the system temp directory, unlike okserver, which uses a download folder on
     * external storage.
     */
    private String folder = System.getProperty("java.io.tmpdir") + File.separator + "download";

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * 按 tag 取任务:已有的任务(内存中或数据库里的记录)沿用原记录,未完成时改用 request 的地址;
     * 否则新建任务(尚未保存,需 save())。
     */
    public static synchronized DownloadTask request(String tag, Request request) {
        // Takes a plain okhttp3 Request and keeps only its URL, unlike okserver, which takes an
        // okgo request along with its headers and params.
        DownloadTask task = INSTANCE.taskMap.get(tag);
        if (task == null) {
            Progress saved = DownloadManager.getInstance().get(tag);
            if (saved != null) {
                task = new DownloadTask(saved);
            } else {
                Progress progress = new Progress();
                progress.tag = tag;
                progress.folder = INSTANCE.folder;
                task = new DownloadTask(progress);
            }
            INSTANCE.taskMap.put(tag, task);
        }
        if (task.progress.status != Progress.FINISH) {
            task.progress.url = request.url().toString();
        }
        return task;
    }

    /** 把数据库记录变成任务,已在内存中的任务直接返回 */
    public static synchronized List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = INSTANCE.taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                INSTANCE.taskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public synchronized void removeTask(String tag) {
        taskMap.remove(tag);
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public XExecutor getExecutor() {
        return executor;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.removeOnAllTaskEndListener(listener);
    }
}
