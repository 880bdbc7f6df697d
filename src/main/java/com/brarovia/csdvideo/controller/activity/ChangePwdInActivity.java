/*
 * Lets a signed-in user change their password. The confirm button leads to changePwd, which checks
 * the three fields locally and then sends them, with the stored token and secret, through
 * ModelUser.doModifyPassword. The reply is parsed as JSON. Code 0 shows a success toast and closes
 * the screen. Any other code shows the server's msg after AndroidUtil.unicode2String. A network
 * failure shows the net_error text followed by the error string.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码(已登录):原密码 + 新密码两次
 */
public class ChangePwdInActivity extends BaseActivity implements View.OnClickListener {

    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_in);
        ((TextView) findViewById(R.id.title)).setText(R.string.lbl_change_pwd);
        mOldPassword = findViewById(R.id.old_password);
        mNewPassword = findViewById(R.id.new_password);
        mConfirmPassword = findViewById(R.id.confirm_password);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.sure_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.sure_btn:
                changePwd();
                break;
        }
    }

    private void changePwd() {
        // None of the three values is trimmed, so leading or trailing spaces stay in place. Only
        // the new and confirm values are then rejected for containing spaces.
        String oldPwd = mOldPassword.getText().toString();
        String newPwd = mNewPassword.getText().toString();
        String confirmPwd = mConfirmPassword.getText().toString();

        // The checks run in a fixed order and stop at the first failure, so only one toast
        // appears. For example, an empty new password together with a mismatched confirmation
        // reports only new_pwd_is_empty.
        if (AndroidUtil.strIsEmpty(oldPwd)) {
            showToast(R.string.old_pwd_is_empty);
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
        // Equality is tested after the space checks. So "ab c" against "abc" reports the space in
        // the new password, not the mismatch.
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.confirm_pwd_not_equal);
            return;
        }

        mProgressDialog.show();
        new ModelUser().doModifyPassword(this, CsdApplication.getInstance().getUserToken(),
                CsdApplication.getInstance().getUserSecret(), oldPwd, newPwd, confirmPwd, new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before parsing, so it also closes when the reply
                        // is not valid JSON. In that case the exception is only printed and no
                        // toast appears.
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(result);
                            // optInt gives 0 when "code" is missing or not a number, so such a
                            // reply takes the success branch.
                            int code = object.optInt("code");
                            if (code == 0) {
                                showToast(R.string.change_pwd_success);
                                finish();
                            } else {
                                // getString throws when "msg" is absent, which lands in the catch
                                // below, and no toast is shown.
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
