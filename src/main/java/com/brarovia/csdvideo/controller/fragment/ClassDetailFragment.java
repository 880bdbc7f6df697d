/*
 * Shows course and teacher details from a VideoDetail passed in the fragment arguments.
 * onCreateView binds the views, reads the serialized "videoDetail" and "teacher" entries, then
 * fills the views in initView. The teacher and organization sections get click listeners from the
 * binding class, and both lead to onClick.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.bean.Teacher;
import com.brarovia.csdvideo.model.bean.VideoDetail;
import com.brarovia.csdvideo.model.utils.OkHttpUtils;
import com.brarovia.csdvideo.model.utils.GlideUtils;

/**
 * des:课程详情
 */
public class ClassDetailFragment extends Fragment{

    Unbinder unbinder;

    @BindView(R.id.course_title)
    TextView mCourseTitle;
    @BindView(R.id.tv_new_price)
    TextView mTvNewPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.course_content)
    TextView mCourseContent;
    @BindView(R.id.iv_teacher_avatar)
    ImageView mIvTeacherAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_chara)
    TextView mTvChara;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.teacher_intro)
    RelativeLayout mTeacherIntro;
    @BindView(R.id.iv_org_avatar)
    ImageView mIvOrgAvatar;
    @BindView(R.id.tv_org_intro)
    TextView mTvOrgIntro;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.tv_course_num)
    TextView mTvCourseNum;
    @BindView(R.id.tv_learn_num)
    TextView mTvLearnNum;
    @BindView(R.id.tv_detail)
    LinearLayout mTvDetail;
    @BindView(R.id.org_intro)
    RelativeLayout mOrgIntro;

    /**
     * Read from the arguments each time the view is created; initView dereferences it, so the
     * "videoDetail" entry must be present.
     */
    private VideoDetail mVideoDetail;
    private Teacher mTeacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_detail, container, false);
        // Binding has to come before initView, which writes into the bound views.
        unbinder = ButterKnife.bind(this,view);

        mVideoDetail = (VideoDetail) getArguments().getSerializable("videoDetail");
        mTeacher = (Teacher) getArguments().getSerializable("teacher");
        initView();
        return view;

    }

    /**
     * Fills the title, price, description and teacher views from mVideoDetail; the old price,
     * fans, organization and count views are bound but not set here.
     */
    private void initView() {
        // The avatar path from the detail is resolved against the server URL.
        GlideUtils.loadImage(getActivity(),2, String.valueOf(OkHttpUtils.serverUrl(mVideoDetail.getTeacherHeadUrl())), mIvTeacherAvatar);
        mCourseTitle.setText(mVideoDetail.getVideo_title());
        mTvNewPrice.setText(mVideoDetail.getPrice());
        mCourseContent.setText(mVideoDetail.getVideo_intro());

        // Teacher name and intro are both read from the VideoDetail.
        mTvTeacherName.setText(mVideoDetail.getTeacherName());
        mTvChara.setText(mVideoDetail.getIntro());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both intro sections lead here, and the tapped view's id tells them apart.
     */
    @OnClick({R.id.teacher_intro, R.id.org_intro})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
