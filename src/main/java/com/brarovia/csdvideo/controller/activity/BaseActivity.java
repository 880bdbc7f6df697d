/*
 * Base class for the app's screens. onCreate builds one progress dialog per screen, which
 * subclasses show before a network call and dismiss in its callbacks. It also offers toast helpers
 * that take plain text or a string resource, and a fullscreen switch. Subclasses must call
 * super.onCreate before they touch mProgressDialog, because until then it is null.
 */
package com.brarovia.csdvideo.controller.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.brarovia.csdvideo.model.utils.ToastUtil;

/**
 * 所有页面的基类:加载对话框、提示与全屏
 */
public class BaseActivity extends AppCompatActivity {

    protected ProgressDialog mProgressDialog;
    // 上一次请求是否网络出错
    protected boolean isNetError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中...");
        // Taps outside the dialog do not close it, so an in-flight request is not hidden by
        // accident. The back key can still cancel it, because the dialog stays cancelable by
        // default.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 全屏显示,在 setContentView 之前调用
     */
    protected void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(this, getString(resId));
    }
}
