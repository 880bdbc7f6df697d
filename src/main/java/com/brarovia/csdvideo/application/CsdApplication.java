/*
 * Keeps the single application instance in a static field so other code can reach the context and
 * the stored login credentials. On process start it creates the cache and download folders,
 * registers with WeChat, starts Bugly, and sets up OkGo with OkDownload. Until onCreate has run,
 * getInstance returns null and getContext throws NullPointerException, so neither may be called
 * before the Application is created.
 */
package com.brarovia.csdvideo.application;

import android.app.Application;
import android.content.Context;

import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 应用入口:保存全局实例,初始化微信、Bugly 升级与下载管理
 */
public class CsdApplication extends Application {

    private static CsdApplication instance;
    // 微信 api,第三方登录页使用
    public static IWXAPI mWxApi;

    public static CsdApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both folders sit under APP_FILE, so mkdirs also creates that root. mkdirs returns false
        // without throwing when a folder already exists or cannot be made, and the result is
        // ignored here.
        new File(I.CACHE_FILE).mkdirs();
        new File(I.DOWNLOAD_FILE).mkdirs();
        registerToWX();
        initBugly();
        // 下载管理
        OkGo.getInstance().init(this);
        // OkDownload writes into the same folder that was created at the top of onCreate.
        OkDownload.getInstance().setFolder(I.DOWNLOAD_FILE);
    }

    private void registerToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, I.WX_APP_ID, true);
        mWxApi.registerApp(I.WX_APP_ID);
    }

    /**
     * Bugly 升级检查(stubs/ 中的替身,不连接外部地址)
     */
    private void initBugly() {
        Bugly.init(getApplicationContext(), I.BUGLY_APP_ID, false);
    }

    /**
     * These three getters read back from preferences the values that LoginActivity.saveUser stores
     * after a sign-in.
     */
    public String getUserToken() {
        return SharePreUtil.getUserToken(this);
    }

    public String getUserSecret() {
        return SharePreUtil.getUserSecret(this);
    }

    public String getUid() {
        return SharePreUtil.getUserId(this);
    }
}
