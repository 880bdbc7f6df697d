/*
 * Second step of sign-up. It reads the phone number, the msg id and the WeChat flag from the
 * intent sent by RegisterPhoneActivity. In normal mode, register checks the code, user name and
 * password and calls ModelUser.register. In WeChat mode, the name and password fields are hidden
 * and bindPhone sends only the code, with the stored token and secret, to weChatRegist. Both
 * requests share SignedInListener, which on code 0 saves the returned user and routes through
 * LoginActivity.gotoNext.
 */
package com.brarovia.csdvideo.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二步:验证码、昵称、密码;微信登录后绑定手机时只填验证码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the extra keys that RegisterPhoneActivity uses when it starts this screen.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_MSG_ID = "msg_id";

    private EditText mCode;
    private EditText mUserName;
    private EditText mPassword;
    private String phone, msgId;
    private boolean isWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        // The flag is false when the extra is absent, which gives normal registration.
        isWeChat = getIntent().getBooleanExtra(RegisterPhoneActivity.EXTRA_IS_WECHAT, false);

        TextView title = findViewById(R.id.title);
        title.setText(isWeChat ? R.string.bind_phone : R.string.register);
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.code_sent_to, phone));
        mCode = findViewById(R.id.code);
        mUserName = findViewById(R.id.user_name);
        mPassword = findViewById(R.id.password);
        // The hidden fields stay in the layout. They are never read in this mode, because onClick
        // branches on the same flag and calls bindPhone.
        if (isWeChat) {
            // 绑定手机只需要验证码
            mUserName.setVisibility(View.GONE);
            mPassword.setVisibility(View.GONE);
        }
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.register_btn:
                if (isWeChat) {
                    bindPhone();
                } else {
                    register();
                }
                break;
            case R.id.tv_protocol:
                MFGT.gotoProtocolActivity(this);
                break;
        }
    }

    private void register() {
        String code = mCode.getText().toString().trim();
        String userName = mUserName.getText().toString().trim();
        // The code and the user name are trimmed, but the password is not. A password with any
        // space is therefore rejected below, not silently changed.
        String password = mPassword.getText().toString();
        if (AndroidUtil.strIsEmpty(code)) {
            showToast(R.string.code_empty);
            return;
        }
        // The name is judged by AndroidUtil.isInvalidUserName, not by a plain emptiness check like
        // the other fields.
        if (AndroidUtil.isInvalidUserName(userName)) {
            showToast(R.string.user_not_match);
            return;
        }
        if (AndroidUtil.strIsEmpty(password)) {
            showToast(R.string.pwd_empty);
            return;
        }
        if (AndroidUtil.isContainSpace(password)) {
            showToast(R.string.pwd_contain_space);
            return;
        }
        mProgressDialog.show();
        // type:按手机号注册
        new ModelUser().register(this, phone, userName, password, "phone", code, msgId, new SignedInListener());
    }

    private void bindPhone() {
        String code = mCode.getText().toString().trim();
        if (AndroidUtil.strIsEmpty(code)) {
            showToast(R.string.code_empty);
            return;
        }
        mProgressDialog.show();
        // Binding uses the token and secret already in preferences, so the earlier WeChat sign-in
        // must have stored them.
        new ModelUser().weChatRegist(this, CsdApplication.getInstance().getUserToken(),
                CsdApplication.getInstance().getUserSecret(), phone, code, new SignedInListener());
    }

    /**
     * 注册与绑定都返回用户信息:保存后进入选择学校/主页
     */
    private class SignedInListener implements OnCompleteListener<String> {
        @Override
        public void onSuccess(String result) {
            // The dialog is dismissed before parsing, so a malformed reply still closes it. The
            // exception is then only printed.
            mProgressDialog.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                if (code == 0) {
                    // The credentials from the reply overwrite the stored ones, including any
                    // saved by the earlier WeChat sign-in.
                    LoginActivity.saveUser(RegisterActivity.this, ResultUtils.getUser(result));
                    showToast(isWeChat ? R.string.bind_success : R.string.register_success);
                    LoginActivity.gotoNext(RegisterActivity.this);
                    finish();
                } else {
                    showToast(AndroidUtil.unicode2String(object.getString("msg")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            mProgressDialog.dismiss();
            showToast(getString(R.string.net_error) + error);
        }
    }
}
