/*
 * Signs in with a user name and password. login checks both fields, shows the inline progress row,
 * disables the button and calls ModelUser.login. On code 0 it stores the returned user with
 * saveUser and leaves through gotoNext. saveUser and gotoNext are static, so the register and
 * phone-bind screens reuse the same storage and routing after they sign a user in. The
 * forgotten-password and register links open their screens through MFGT.
 */
package com.brarovia.csdvideo.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.bean.User;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.SharePreUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.user_name)
    EditText mUserName;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.forget_pwd)
    TextView mForgetPwd;
    @BindView(R.id.pb_login)
    LinearLayout mPbLogin;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTitle.setText(R.string.lbl_login);
        // The progress row stays hidden until a request is in flight.
        mPbLogin.setVisibility(View.GONE);
    }

    @OnClick({R.id.back_img, R.id.login_btn, R.id.forget_pwd, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.forget_pwd:
                MFGT.gotoFindPasswordActivity(this);
                break;
            case R.id.tv_register:
                MFGT.gotoRegisterPhoneActivity(this);
                break;
        }
    }

    private void login() {
        // The user name is trimmed but the password is not, so any spaces in the password reach
        // the server unchanged.
        String userName = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (AndroidUtil.strIsEmpty(userName)) {
            showToast(R.string.user_name_empty);
            return;
        }
        if (AndroidUtil.strIsEmpty(password)) {
            showToast(R.string.pwd_empty);
            return;
        }
        mPbLogin.setVisibility(View.VISIBLE);
        // Disabling the button stops a second tap from starting a parallel login. Both callbacks
        // enable it again.
        mLoginBtn.setEnabled(false);
        new ModelUser().login(this, userName, password, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The UI is restored before parsing, so a JSON error still leaves the button
                // usable.
                mPbLogin.setVisibility(View.GONE);
                mLoginBtn.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 0) {
                        // The user is stored before navigating, so the credentials are already in
                        // preferences when the next screen starts.
                        saveUser(LoginActivity.this, ResultUtils.getUser(result));
                        showToast(R.string.login_success);
                        gotoNext(LoginActivity.this);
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
                mPbLogin.setVisibility(View.GONE);
                mLoginBtn.setEnabled(true);
                showToast(getString(R.string.net_error) + error);
            }
        });
    }

    /**
     * 保存登录(账号、微信、注册)返回的用户信息
     */
    public static void saveUser(Context context, User user) {
        // Seven values are written. The teacher id and the skip flag are not touched, so an
        // institution chosen earlier on this device still counts in gotoNext.
        SharePreUtil.putUserId(context, user.getUid());
        SharePreUtil.putUserToken(context, user.getOauth_token());
        SharePreUtil.putUserSecret(context, user.getOauth_token_secret());
        SharePreUtil.putUserName(context, user.getUname());
        SharePreUtil.putUserAvatar(context, user.getUserface());
        SharePreUtil.putUserSex(context, user.getSex());
        SharePreUtil.putUserIntro(context, user.getIntro());
    }

    /**
     * 登录完成后:已选过机构(或选择了跳过)进主页,否则去选择学校;登录用的页面都不再留在返回栈里
     */
    public static void gotoNext(Activity activity) {
        // For example, teacher id "" with the ignore flag false goes to ChooseSchoolActivity. A
        // teacher id of "12", or the flag set to true, goes to MainActivity.
        boolean chosen = !AndroidUtil.strIsEmpty(SharePreUtil.getTeacherId(activity))
                || SharePreUtil.getIsIgnoreChooseSchool(activity);
        Intent intent = new Intent(activity, chosen ? MainActivity.class : ChooseSchoolActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the target
        // starts, so back cannot return to the sign-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MFGT.startActivity(activity, intent);
    }
}
