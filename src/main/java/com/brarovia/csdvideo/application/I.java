package com.brarovia.csdvideo.application;

import android.os.Environment;

/**
 * 全局常量:服务器地址与本地文件路径
 */
public interface I {
    // 服务器地址(可用系统属性 csdvideo.server 覆盖,见 OkHttpUtils)
    String SERVER_URL = "http://127.0.0.1:8080/";

    // 微信开放平台 appId(本工程没有真实的 id)
    String WX_APP_ID = "wx_app_id";
    // Bugly appId(本工程没有真实的 id)
    String BUGLY_APP_ID = "";

    // 应用根目录
    String APP_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/csdvideo/";
    // 视频缓存目录
    String CACHE_FILE = APP_FILE + "cache/";
    // 下载目录
    String DOWNLOAD_FILE = APP_FILE + "download/";
    // 播放索引文件
    String INDEX_FILE = APP_FILE + "index";
    // 水印文件前缀(后接教师 id)
    String WATER_FILE = APP_FILE + "water_";
}
