/*
 * Lists the videos of one course, fetched once through ModelVideo by the course id from the
 * arguments and shown through CourseDetailAdapter, which also gets the bought flag. onCreateView
 * starts the request before binding the views; the list view and the count title are used only
 * inside the callbacks. On success the parsed items are appended, the adapter is built on the
 * first reply, the count goes into the title and the list is refreshed. A nonzero code shows the
 * server's message as a toast instead.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.adapter.CourseDetailAdapter;
import com.brarovia.csdvideo.model.bean.VideoCourse;
import com.brarovia.csdvideo.model.net.ModelVideo;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:课程列表Frgment
 */
public class CourseDetailListFragment extends BaseFragment{

    Unbinder unbinder;
    @BindView(R.id.lv_course_detail_list)
    ListView mLvCourseDetailList;
    @BindView(R.id.tv_course_list_num)
    TextView mTvCourseListTitle;
    private String courseId; //课程ID
    private String uid;
    /**
     * Read from the "isBuy" argument and passed unchanged to CourseDetailAdapter.
     */
    private boolean isBuy;
    private ProgressDialog mProgressDialog;
    private List<VideoCourse> mVideoList;
    private CourseDetailAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_list, container, false);
        mVideoList = new ArrayList<>();
        courseId = getArguments().getString("id");
        uid = getArguments().getString("uid");
        isBuy = getArguments().getBoolean("isBuy");
        // The request starts before ButterKnife.bind; this order is possible only because initData
        // itself reads no bound view and leaves that to the callbacks.
        initData();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        // Not cancelable, so the dialog stays until a callback or onDestroyView closes it.
        mProgressDialog.show();
        new ModelVideo().getCourseVideo(
                getActivity(),
                CsdApplication.getInstance().getUserToken(),
                CsdApplication.getInstance().getUserSecret(),
                courseId,
                new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The view is gone once the user has left the screen, and the reply is dropped.
                        if (getView() == null) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt gives 0 when "code" is missing, so such a reply also takes
                            // the success path.
                            if (jsonObject.optInt("code") == 0) {
                                mVideoList.addAll(ResultUtils.getVideoCourseListFromJson(result));

                                if (mAdapter == null) {
                                    mAdapter = new CourseDetailAdapter(getActivity(), mVideoList, isBuy);
                                    mLvCourseDetailList.setAdapter(mAdapter);
                                }

                                // Example: if 7 items were parsed into the empty list, the title
                                // reads 视频(7).
                                if (mVideoList != null) {
                                    mTvCourseListTitle.setText(String.format("视频(%s)", mVideoList.size()));
                                } else {
                                    mTvCourseListTitle.setText(String.format("视频(%s)", 0));
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // getString throws JSONException when "msg" is missing, which
                                // lands in the catch below, so no toast is shown.
                                String error = jsonObject.getString("msg");
                                ToastUtil.showToast(getActivity(), AndroidUtil.unicode2String(error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getView() == null) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(getActivity(),getString(R.string.net_error) + error);
                    }
                }
        );

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is tied to the activity's window and outlives this view, and the callbacks
        // skip dismissal once getView() returns null, so it is closed here.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        unbinder.unbind();
    }
}
