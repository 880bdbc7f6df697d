/*
 * Entry screen for signing in. On start it checks the saved user secret and user id: if either is
 * empty it stays and offers a WeChat login button plus a title-bar link to the account log-in,
 * otherwise it closes and opens the main screen. The WeChat button builds an authorization request
 * and sends it through the application-wide API object. Pressing back asks for confirmation before
 * ending the process.
 */
package com.brarovia.csdvideo.controller.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class ThirdPartActivity extends AppCompatActivity {
    private static final String TAG = "ThirdPartActivity";

    @BindView(R.id.weiXinLogin)
    Button mWeiXinLogin;
    /**
     * Not bound by ButterKnife: init() assigns it when nobody is signed in, and a tap opens the account log-in.
     */
    TextView mTitleRight;
    /**
     * Kept in a field so the cancel button's listener can dismiss the dialog it belongs to.
     */
    private Dialog quitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_third_part);
        ButterKnife.bind(this);
        // Both the secret and the user id must be present to skip this screen; missing either one
        // keeps the user here.
        if (SharePreUtil.getUserSecret(this).equals("") || SharePreUtil.getUserId(this).equals("")) {
            init();
        } else {
            finish();
            MFGT.gotoMainActivity(ThirdPartActivity.this);
        }
    }

    private void init() {
        mTitleRight = findViewById(R.id.title_right);
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.gotoLoginActivity(ThirdPartActivity.this);
            }
        });
    }

    @OnClick(R.id.weiXinLogin)
    public void onClick() {
        wxLogin();
    }


    //微信登录
    public void wxLogin() {
        // Without the WeChat client installed no request is sent; the user gets a toast instead.
        if (!CsdApplication.mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access; state is a fixed value sent along with the
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        boolean isSuccess = CsdApplication.mWxApi.sendReq(req);
        // The sendReq result is only logged here; a false value is not reported to the user.
        Log.d(TAG, "wxLogin: " + isSuccess);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog instead of the default handling; super is not called,
        // so the screen stays open unless the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            quitDialog = new AlertDialog.Builder(this).setMessage("是否退出超时代云课堂?")
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    quitDialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.sure,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    // Confirming finishes the activity and then terminates the
                                    // whole process.
                                    System.exit(0);
                                }
                            }).create();
            quitDialog.show();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
