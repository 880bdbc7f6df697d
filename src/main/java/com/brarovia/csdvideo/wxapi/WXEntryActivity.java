/*
 * Receives the WeChat SDK's callback after a sign-in request and turns a granted authorization
 * into an app login. The intent goes to the application's shared WeChat API object, which calls
 * back onResp. A successful SendAuth response passes its one-time code to weChatLogin, which sends
 * it to the server through ModelUser. The JSON reply stores the user, then opens phone binding
 * when the account has no phone, or continues through LoginActivity otherwise. Each response path
 * ends with finish(), so the activity lasts only for one callback.
 */
package com.brarovia.csdvideo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.activity.BaseActivity;
import com.brarovia.csdvideo.controller.activity.LoginActivity;
import com.brarovia.csdvideo.controller.activity.RegisterPhoneActivity;
import com.brarovia.csdvideo.model.bean.User;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权登录的回调:拿授权 code 登录,未绑定手机的账号先去绑定手机
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent holds nothing the SDK can dispatch; no
        // callback will follow, so the activity closes instead of staying on screen empty.
        if (!CsdApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback when this instance is
        // reused.
        setIntent(intent);
        CsdApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries an authorization code; other successful
        // response types just close the screen.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    weChatLogin(((SendAuth.Resp) resp).code);
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToast(R.string.wx_login_cancel);
                finish();
                break;
            default:
                showToast(R.string.wx_login_denied);
                finish();
                break;
        }
    }

    private void weChatLogin(String code) {
        // Shown before the request; onSuccess and onError both dismiss it before doing anything
        // else.
        mProgressDialog.show();
        new ModelUser().weChatLogin(this, code, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    // A reply code of 0 means the login succeeded; any other code shows the
                    // server's msg after unicode2String.
                    if (object.optInt("code") == 0) {
                        User user = ResultUtils.getUser(result);
                        // The user is saved before the phone check, so the binding screen starts
                        // with the account already stored.
                        LoginActivity.saveUser(WXEntryActivity.this, user);
                        if (AndroidUtil.strIsEmpty(user.getPhone())) {
                            // 微信账号还没有手机号:先绑定手机
                            Intent intent = new Intent(WXEntryActivity.this, RegisterPhoneActivity.class);
                            intent.putExtra(RegisterPhoneActivity.EXTRA_IS_WECHAT, true);
                            MFGT.startActivity(WXEntryActivity.this, intent);
                        } else {
                            showToast(R.string.login_success);
                            LoginActivity.gotoNext(WXEntryActivity.this);
                        }
                    } else {
                        showToast(AndroidUtil.unicode2String(object.getString("msg")));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the finish() below still
                    // runs, with no toast.
                    e.printStackTrace();
                }
                // Reached after either branch, so the activity closes after starting the next
                // screen.
                finish();
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                showToast(getString(R.string.net_error) + error);
                finish();
            }
        });
    }
}
