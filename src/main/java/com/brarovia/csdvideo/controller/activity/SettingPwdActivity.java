/*
 * Lets a user reset a forgotten password in two network steps. Tapping send_code validates the
 * phone number, encrypts it into a token and asks the server for an SMS code. A success stores the
 * returned message id and starts a 60-second countdown on the send button, driven by mHandler and
 * mRunnable. Tapping login_btn checks the phone, code, stored message id and both password fields,
 * then submits them with savePwd and opens the login screen on success. The message id is the
 * state shared between the two steps, so a code must be requested before a change can be sent.
 */
package com.brarovia.csdvideo.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.CCRC8_3;
import com.brarovia.csdvideo.model.utils.MFGT;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回/设置密码
 */

public class SettingPwdActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.set_password)
    EditText mSetPassword;
    @BindView(R.id.confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.send_code)
    Button mSendCode;
    /**
     * phone and phoneCode are read from the inputs on each tap; msgId stays null until a send-code
     * reply with code 0 supplies it.
     */
    private String phone, phoneCode, msgId;
    /**
     * Seconds left in the countdown; set to 60 when a code is sent and decremented once per tick.
     */
    private int mCount;
    private final int TIME_INTERVAL = 1000;
    private Handler mHandler;
    private Runnable mRunnable;
    //连接网络
    private ModelUser model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
        ButterKnife.bind(this);
        init();
        mHandler = new Handler();
        // Each tick shows the remaining seconds and reposts itself after 1000 ms; with mCount
        // starting at 60 the label runs from 60 down to 1, and the tick after that, about 61 s
        // after sending, restores the retry text and re-enables the button.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mCount > 0) {
                    mSendCode.setText("" + mCount + getResources().getText(R.string.count_code).toString());
                    mSendCode.setEnabled(false);
                    mCount--;
                    mHandler.postDelayed(this, TIME_INTERVAL);
                } else {
                    mSendCode.setText(R.string.retry_code);
                    mSendCode.setEnabled(true);
                    // Nothing is reposted on this branch, so this only makes sure no copy of the
                    // tick stays queued.
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        };
    }


    private void init() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.find_password);
    }

    @OnClick({R.id.back_img, R.id.login_btn, R.id.send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.login_btn:
                changePwd();
                break;
            case R.id.send_code:
                phone = mPhone.getText().toString().trim();
                // checkInputPhone is given the activity, so it can report an invalid number to the
                // user itself; the code is only requested when it returns true.
                if (AndroidUtil.checkInputPhone(this, phone)) {
                    sendCode();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The request carries "phone=<number>" encrypted with AES-256, and the token is the
        // CCRC8_3.getKey result over that ciphertext placed in front of it.
        String data = AndroidUtil.Aes256Encode("phone=" + phone, "YOUR_AES256_KEY_PLACEHOLDER_0000".getBytes());
        String sign = CCRC8_3.getKey(data);
        final String token = sign + data;
        mProgressDialog.show();
        model = new ModelUser();
        model.sendPhoneCodeFindPwd(this, token, AndroidUtil.getDeviceId(this), new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Dismissed before parsing so the dialog closes even if the reply is not valid
                    // JSON.
                    mProgressDialog.dismiss();
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when "code" is absent or not a number, so such a reply takes
                    // the success branch.
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 0) {
                        showToast(R.string.send_code_success);
                        // The countdown starts first; if "data" is missing, getString throws after
                        // this point, the countdown still runs and msgId keeps its previous value.
                        mCount = 60;
                        mHandler.postDelayed(mRunnable, TIME_INTERVAL);
                        msgId = object.getString("data");
                    } else {
                        // Error messages from the server are decoded from their unicode escapes
                        // before being shown.
                        showToast(AndroidUtil.unicode2String(msg));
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
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the runnable does not touch the button after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
    /**
     * 找回密码时修改密码
     */
    private void changePwd() {
        // Passwords are not trimmed, unlike phone and code, so leading or trailing spaces reach
        // the isContainSpace checks below.
        String newPwd = mSetPassword.getText().toString();
        String confirmPwd = mConfirmPassword.getText().toString();
        phone = mPhone.getText().toString().trim();
        phoneCode = mCode.getText().toString().trim();

        // Checks run in this order and stop at the first failure, each showing its own message:
        // phone, code, message id, empty passwords, spaces, then equality.
        if (!AndroidUtil.checkInputPhone(this, phone)) return;
        if (AndroidUtil.strIsEmpty(phoneCode)) {
            showToast(R.string.code_empty);
            return;
        }
        // msgId is only set by a successful sendCode, so this rejects a change attempted before a
        // code was requested.
        if (AndroidUtil.strIsEmpty(msgId)) {
            showToast(R.string.get_code);
            return;
        }

        if (AndroidUtil.strIsEmpty(newPwd)) {
            showToast(R.string.new_pwd_is_empty);
            return;
        }

        if (AndroidUtil.strIsEmpty(confirmPwd)) {
            showToast(R.string.confirm_pwd_is_empty);
            return;
        }


        if (AndroidUtil.isContainSpace(newPwd)) {
            showToast(R.string.new_pwd_contain_space);
            return;
        }

        if (AndroidUtil.isContainSpace(confirmPwd)) {
            showToast(R.string.confirm_pwd_contain_space);
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.confirm_pwd_not_equal);
            return;
        }

        mProgressDialog.show();
        new ModelUser().savePwd(this, phone, phoneCode, newPwd, confirmPwd, msgId, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    // getString throws when "msg" is absent, which skips both branches, including
                    // the move to the login screen, leaving only a stack trace.
                    String msg = object.getString("msg");
                    if (code == 0) {
                        // On success the user is sent to the login screen to sign in with the new
                        // password.
                        MFGT.gotoLoginActivity(SettingPwdActivity.this);
                        showToast(R.string.change_pwd_success);
                    } else {
                        showToast(AndroidUtil.unicode2String(msg));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                showToast(getString(R.string.net_error)+error);
            }
        });
    }
}
