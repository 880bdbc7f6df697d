/*
 * Shows the videos of the teacher whose id comes in the fragment arguments, fetched page by page
 * through ModelTeacher and listed through MyClassAdapter. onCreateView binds the views, starts a
 * fresh list and requests the first page. The success callback appends the parsed videos to
 * mVideoList and creates the adapter on the first reply, so the adapter and the row click handler
 * read the same list instance. Tapping a row opens the video detail screen with that row's id and
 * title. Both callbacks check getView() before touching views, because onDestroyView releases the
 * bindings.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.adapter.MyClassAdapter;
import com.brarovia.csdvideo.model.bean.Video;
import com.brarovia.csdvideo.model.net.ModelTeacher;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:相关课程界面
 */
public class AboutCourseFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.about_course_list)
    ListView mAboutCourseList;
    /**
     * Page number sent with each request: set to 1 for a fresh load and raised by one for a
     * load-more.
     */
    private int page;
    private String teacherId;
    private MyClassAdapter mMyClassAdapter;
    private ProgressDialog mProgressDialog;
    private List<Video> mVideoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Requires a "teacherId" string in the arguments; without an arguments bundle
        // getArguments() returns null and this line throws.
        teacherId = getArguments().getString("teacherId");
        mVideoList = new ArrayList<>();
        // A new view gets a new adapter over the new list.
        mMyClassAdapter = null;
        // A fresh load resets page to 1 and asks for ten items.
        getData(false);
        mAboutCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mVideoList directly, which matches the rows because the adapter
                // is built over this same list.
                MFGT.gotoDetailVideoActivity(getActivity(), mVideoList.get(position).getId(),
                        mVideoList.get(position).getVideo_title());
            }
        });
        return view;
    }

    /**
     * 获取讲师相关视频
     */
    private void getData(boolean isMore) {
        // Each request makes a new dialog, and setCancelable(false) stops the back key from
        // closing it, so only a callback dismisses it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // Example: a call with false sets page to 1, and later calls with true make it 2, then 3.
        if (!isMore) {
            page = 1;
        } else {
            page++;
        }

        // The page number and the page size go as strings, and the page size is fixed at "10".
        new ModelTeacher().teacherVideoList(
                getActivity(),
                CsdApplication.getInstance().getUserToken(),
                CsdApplication.getInstance().getUserSecret(),
                teacherId,
                page + "",
                "10",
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
                            // optInt gives 0 when "code" is missing or not a number, so such a
                            // reply takes this branch; any other code is passed over without a
                            // message.
                            if (jsonObject.optInt("code") == 0) {
                                // Appends rather than replaces, so pages pile up in the order
                                // their replies arrive.
                                mVideoList.addAll(ResultUtils.getVideoFromJson(result));

                                if (mVideoList == null) {
                                    return;
                                }

                                // The adapter is built only on the first successful reply after
                                // the view is created; later replies only refresh it.
                                if (mMyClassAdapter == null) {
                                    mMyClassAdapter = new MyClassAdapter(getActivity(), mVideoList);
                                    mAboutCourseList.setAdapter(mMyClassAdapter);
                                }
                                mMyClassAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and the dialog was
                            // already dismissed above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getView() == null) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        // The error text from the request is appended to the localized
                        // network-error message.
                        Toast.makeText(getActivity(), getString(R.string.net_error) + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a callback arriving after this returns at once.
        unbinder.unbind();
    }
}
