/*
 * Asks the user for an organization name, looks up its teacher_id through ModelUser, stores it
 * with SharePreUtil and opens the main screen. The "跳过" title action instead stores an empty
 * teacher id and goes straight to the main screen. SearchActivity later sends whatever teacher id
 * is stored with its requests. The back image and the back key hide the keyboard and finish.
 */
package com.brarovia.csdvideo.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.SharePreUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSchoolActivity extends BaseActivity {


    @BindView(R.id.activity_search_school)
    LinearLayout mActivitySearchSchool;
    @BindView(R.id.et_input_name)
    EditText mEtInputName;
    @BindView(R.id.bt_enter)
    Button mBtEnter;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText("输入机构名称");
        // The title's right-hand text is shown here as the skip action handled in onClick.
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("跳过");
    }

    @OnClick({R.id.back_img, R.id.bt_enter,R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                hideSoftInput();
                finish();
                break;
            case R.id.bt_enter:
                // The name is sent exactly as typed, without trimming.
                String inputName = mEtInputName.getText().toString();
                if (AndroidUtil.strIsEmpty(inputName)){
                    showToast("机构名称输入不能为空");
                    return;
                }
                getAgencyIdByName(inputName);
                break;
            case R.id.title_right:
                hideSoftInput();
                // Skipping overwrites any earlier teacher id with an empty string rather than
                // leaving it in place.
                SharePreUtil.putTeacherId(this,"");
                finish();
                // The activity is still a usable context right after finish(), so it can start the
                // main screen.
                MFGT.gotoMainActivity(this);
                break;
        }
    }

    private void getAgencyIdByName(String inputName) {
        // The dialog shown here is dismissed on every path of the callback: success, the server
        // error code, a missing teacher_id, a parse failure and a network error.
        mProgressDialog.show();
        String userToken = CsdApplication.getInstance().getUserToken();
        String userSecret = CsdApplication.getInstance().getUserSecret();
        new ModelUser().getAgencyIdByName(this, userToken, userSecret, inputName, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String msg = obj.getString("msg");
                    // getInt and getString throw when a key is absent; that is caught below, where
                    // the dialog is dismissed.
                    int code = obj.getInt("code");
                    if (code == 0){
                        // A missing or non-object "data" makes getJSONObject throw, which leads
                        // into the catch below.
                        JSONObject jsonObject = obj.getJSONObject("data");
                        // With code 0 but a null or missing teacher_id, the dialog is dismissed and
                        // the server's msg is shown.
                        if (!jsonObject.isNull("teacher_id")){
                            String teacherId = jsonObject.getString("teacher_id");
                            // The id is saved before navigating, so the main screen can read it
                            // from SharePreUtil.
                            SharePreUtil.putTeacherId(SearchSchoolActivity.this,teacherId);
                            hideSoftInput();
                            mProgressDialog.dismiss();
                            finish();
                            MFGT.gotoMainActivity(SearchSchoolActivity.this);
                        } else {
                            mProgressDialog.dismiss();
                            showToast(AndroidUtil.unicode2String(msg));
                        }
                    } else {
                        mProgressDialog.dismiss();
                        showToast(AndroidUtil.unicode2String(msg));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the progress dialog is dismissed.
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                // Network errors only show a toast; the screen stays open so the user can try
                // again.
                showToast(getString(R.string.net_error) + error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard as the activity is destroyed, in case it is still shown.
        hideSoftInput();
    }

    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) this .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when nothing has focus, and then there is nothing to hide.
        if(imm.isActive() && getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event, hiding the keyboard before finishing; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hideSoftInput();
            finish();
            return true;// 已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
