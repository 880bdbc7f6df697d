/*
 * First step of sign-up, or of phone binding after a WeChat sign-in, as chosen by EXTRA_IS_WECHAT.
 * After AndroidUtil.checkInputPhone accepts the number, sendCode builds a token by
 * AES-256-encrypting "phone=<number>" and putting a CCRC8_3 signature in front. It sends that
 * token with the device id. On code 0 it passes the phone number, the returned "data" as msg id,
 * and the flag to RegisterActivity.
 */
package com.brarovia.csdvideo.controller.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * 注册(或微信登录后绑定手机)第一步:输入手机号,获取验证码
 */
public class RegisterPhoneActivity extends BaseActivity {

    /**
     * true:微信登录后的手机绑定;false:账号注册
     */
    public static final String EXTRA_IS_WECHAT = "isWeChat";

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.get_phone_code)
    Button mGetPhoneCode;

    private boolean isWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
        // The flag is false when the extra is absent, which gives normal registration.
        isWeChat = getIntent().getBooleanExtra(EXTRA_IS_WECHAT, false);
        mTitle.setText(isWeChat ? R.string.bind_phone : R.string.register);
    }

    @OnClick({R.id.back_img, R.id.get_phone_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.get_phone_code:
                String phone = mPhoneNumber.getText().toString().trim();
                // The code is sent only when the check passes. This method shows nothing itself
                // when the check fails.
                if (AndroidUtil.checkInputPhone(this, phone)) {
                    sendCode(phone);
                }
                break;
        }
    }

    /**
     * 发送验证码,成功后带着手机号和 msg_id 进入填写信息页面
     */
    private void sendCode(final String phone) {
        // key 的构成与找回密码相同:CCRC8_3 签名 + AES-256 加密的参数
        String data = AndroidUtil.Aes256Encode("phone=" + phone, "YOUR_AES256_KEY_PLACEHOLDER_0000".getBytes());
        // The signature is computed over the encrypted text, not over the plain phone parameter.
        String sign = CCRC8_3.getKey(data);
        // The token is the signature followed directly by the ciphertext, with no separator
        // between them.
        final String token = sign + data;
        mProgressDialog.show();
        new ModelUser().sendPhoneCode(this, token, AndroidUtil.getDeviceId(this), new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 0) {
                        showToast(R.string.send_code_success);
                        Intent intent = new Intent(RegisterPhoneActivity.this, RegisterActivity.class);
                        intent.putExtra(EXTRA_IS_WECHAT, isWeChat);
                        intent.putExtra(RegisterActivity.EXTRA_PHONE, phone);
                        // The "data" field becomes the msg id that RegisterActivity sends back
                        // with the code. If it is missing, getString throws, the catch runs, and
                        // no navigation happens.
                        intent.putExtra(RegisterActivity.EXTRA_MSG_ID, object.getString("data"));
                        // This screen is not finished, so pressing back on the second step returns
                        // here, where a new code can be requested.
                        MFGT.startActivity(RegisterPhoneActivity.this, intent);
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
        });
    }
}
