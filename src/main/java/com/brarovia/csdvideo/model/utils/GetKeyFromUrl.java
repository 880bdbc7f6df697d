/*
 * Resolves a course source, either online or from a local file, into a VideoConfig. Online, the
 * path is resolved by OkHttpUtils.serverUrl, the first line of the response is read synchronously,
 * and it goes to NativeFile.extractfile together with a Config to fill and the index file path.
 * Locally, NativeFile.getFileByte fills the Config and returns bytes. After either path succeeds,
 * the filled Config and the call's arguments go into the VideoConfig. The handler receives the
 * status code and also runs the optional navigation.
 */
package com.brarovia.csdvideo.model.utils;

import android.content.Context;
import android.os.Handler;

import com.brarovia.csdvideo.application.I;
import com.brarovia.csdvideo.model.bean.Config;
import com.brarovia.csdvideo.model.bean.VideoConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 从课程地址(在线)或已下载的文件(本地)读出课程文件的头部, 填好 VideoConfig。
 * 在线时把头部写进索引文件 I.INDEX_FILE(Media 的 index 参数), 本地时头部字节放进 VideoConfig 的 bytes。
 * 结果发给 handler: 2016 成功, 2017 地址取不到, 2018 不是平台的课程文件(头部读不出)。
 * 要在工作线程里调用(会同步请求网络)。
 */
public class GetKeyFromUrl {

    /** 头部行最长的字节数 */
    private static final int HEAD_MAX = 512;
    /**
     * One static client is shared by all instances, so connections are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param path      在线时为课程地址(相对地址按服务器地址补全), 本地时为文件路径
     * @param isUrl     true 在线, false 本地文件
     * @param isDetail  true 只返回结果(调用方自己播放), false 成功后打开播放页 VideoActivity
     * @return 总是非 null; 失败时 videoKey 为 null
     */
    public VideoConfig getKey(final Context context, String path, final boolean isUrl, boolean isDetail, Handler handler,
                              final String title, final String courseId, final String videoKey) {
        VideoConfig videoConfig = new VideoConfig();
        NativeFile nativeFile = new NativeFile();
        final Config config = new Config();
        byte[] bytes = null;
        String location = path;
        if (isUrl) {
            // A null path, or one that cannot be resolved into an HTTP URL, counts as unreachable.
            HttpUrl httpUrl = path == null ? null : OkHttpUtils.serverUrl(path);
            if (httpUrl == null) {
                handler.sendEmptyMessage(2017);
                return videoConfig;
            }
            location = httpUrl.toString();
            byte[] head = new byte[HEAD_MAX];
            int len = 0;
            // 只读到头部行的换行为止
            try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    handler.sendEmptyMessage(2017);
                    return videoConfig;
                }
                InputStream in = response.body().byteStream();
                int b;
                // Reads byte by byte and stops at the first newline (kept in the buffer), at end
                // of stream or at 512 bytes; len is then the head length passed on. The rest of
                // the body is left unread when the response closes.
                while (len < HEAD_MAX && (b = in.read()) != -1) {
                    head[len++] = (byte) b;
                    if (b == '\n') break;
                }
            } catch (IOException e) {
                handler.sendEmptyMessage(2017);
                return videoConfig;
            }
            // The index file's parent directory is created first, because the head is written into
            // that file.
            new File(I.INDEX_FILE).getParentFile().mkdirs();
            // Only a return of 0 continues; any other value is treated as not a course file.
            if (nativeFile.extractfile(head, len, config, I.INDEX_FILE) != 0) {
                handler.sendEmptyMessage(2018);
                return videoConfig;
            }
            videoConfig.setIndex(I.INDEX_FILE);
        } else {
            // Local mode leaves the index unset and carries the file's head bytes instead.
            bytes = path == null ? null : nativeFile.getFileByte(path, config);
            if (bytes == null) {
                handler.sendEmptyMessage(2018);
                return videoConfig;
            }
        }
        // Reached only on success: location is the resolved absolute URL online and the raw path
        // locally, and bytes stays null online.
        videoConfig.setConfig(config);
        videoConfig.setUrl(isUrl);
        videoConfig.setLocation(location);
        videoConfig.setBytes(bytes);
        videoConfig.setTitle(title);
        videoConfig.setVideoKey(videoKey);
        handler.sendEmptyMessage(2016);
        if (!isDetail) {
            final String finalLocation = location;
            final byte[] finalBytes = bytes;
            // Posting hands the navigation to the handler's thread, queued after the success
            // message sent just before it, since this method runs on a worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MFGT.gotoVideoActivity(context, finalLocation, title, isUrl, config.getRandomSeed_Enc(), config.getSellerId(),
                            config.getWsreserve1(), finalBytes, courseId, videoKey);
                }
            });
        }
        return videoConfig;
    }
}
