/*
 * Shown after sign-in when no institution has been chosen. The skip text clears the stored teacher
 * id and sets the ignore flag, so LoginActivity.gotoNext sends later sign-ins straight to
 * MainActivity. The search text opens the school search, and both QR controls only show an
 * "unsupported" toast. ButterKnife binds the views in onCreate, and one onClick handles all five
 * ids.
 */
package com.brarovia.csdvideo.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.SharePreUtil;

/**
 * 选择学校:搜索机构名称,或跳过直接进入主页
 */
public class ChooseSchoolActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.qr_code_iv)
    ImageView mQrCodeIv;
    @BindView(R.id.qr_code_bt)
    Button mQrCodeBt;
    @BindView(R.id.activity_choose_school)
    LinearLayout mActivityChooseSchool;
    @BindView(R.id.tv_search_school)
    TextView mTvSearchSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);
        mTitle.setText(R.string.choose_school);
        // The right-hand slot of the title bar is made visible here so it can act as the skip
        // button.
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.skip);
    }

    @OnClick({R.id.back_img, R.id.title_right, R.id.qr_code_iv, R.id.qr_code_bt, R.id.tv_search_school})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.title_right:
                // 跳过:不绑定机构,以后登录不再进入本页
                SharePreUtil.putTeacherId(this, "");
                // gotoNext passes when the teacher id is non-empty or this flag is true. With the
                // id just set to "", the flag alone is what lets later sign-ins skip this page.
                SharePreUtil.putIsIgnoreChooseSchool(this, true);
                // Finishing here means this page does not stay beneath the main screen once that
                // opens.
                finish();
                MFGT.gotoMainActivity(this);
                break;
            case R.id.qr_code_iv:
            case R.id.qr_code_bt:
                // 没有扫码功能
                showToast(R.string.qr_code_unsupported);
                break;
            case R.id.tv_search_school:
                MFGT.gotoSearchSchoolActivity(this);
                break;
        }
    }
}
