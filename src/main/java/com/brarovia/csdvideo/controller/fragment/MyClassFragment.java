/*
 * Lists the courses the user has bought, reloading them from page 1 when the view is created, on
 * every resume, when the fragment is shown again and on pull-down. getData calls the server with
 * the token and secret from the application object. Its success callback rebuilds mVideoList and
 * creates BuyCourseAdapter once. A notice area replaces the list when there are no courses or the
 * request fails. The isNetError flag, set by the callbacks, decides whether tapping the notice
 * text retries or opens search.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.adapter.BuyCourseAdapter;
import com.brarovia.csdvideo.model.bean.BuyCourse;
import com.brarovia.csdvideo.model.net.ModelVideoList;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClassFragment extends BaseFragment {
    private ProgressDialog mProgressDialog;
    private int page;
    private BuyCourseAdapter mBuyCourseAdapter;
    /**
     * Shared with BuyCourseAdapter, so it is edited in place rather than replaced.
     */
    private List<BuyCourse> mVideoList;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.my_course_list)
    PullToRefreshListView mLvMyCourse;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    Unbinder unbinder;
    @BindView(R.id.net_error_notice)
    TextView mNetErrorNotice;
    @BindView(R.id.pb_myClass)
    LinearLayout mPbMyClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_class, container, false);

        unbinder = ButterKnife.bind(this, view);
        initView();
        addListeners();
        return view;
    }

    private void addListeners() {
        mLvMyCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mVideoList, so the first course, at position 1,
                // maps to index 0.
                BuyCourse buyCourse = mVideoList.get(position - 1);
                String vid = buyCourse.getId();
                String title = buyCourse.getVideo_title();
                MFGT.gotoDetailVideoActivity(getActivity(), vid, title);
            }
        });
        // A tap on the notice area outside its text always opens search, whatever isNetError says.
        mLlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.gotoSearchActivity(getActivity(), true);
            }
        });
        mLvMyCourse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String formatDateTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Never reached through a pull-up, since initView sets PULL_FROM_START and no
                // other code changes the mode.
                String formatDateTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
                getData(true);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the list from page 1.
        if (!hidden) {
            getData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData(false);
    }

    private void initView() {
        // Only pull-down is enabled.
        mLvMyCourse.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mVideoList = new ArrayList<BuyCourse>();
        mBackImg.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.bought_course);
        // With onResume, this can start two requests as the screen opens. Each reply clears the
        // list and refills it, so the reply that arrives last decides what is shown.
        getData(false);

    }

    private void getData(final boolean loadMore) {
        if (!loadMore) {
            page = 1;
        } else {
            page++;
        }

        // These credentials come from the application object, while FoundFragment reads its
        // credentials from SharePreUtil.
        String token = CsdApplication.getInstance().getUserToken();
        String secret = CsdApplication.getInstance().getUserSecret();

        ModelVideoList modelVideoList = new ModelVideoList();
        modelVideoList.getBuyVideosList(getActivity(), token, secret, "", new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The view is gone once the user has left the screen, and the reply is dropped.
                if (getView() == null) {
                    return;
                }
                try {
                    // Called first so the pull animation ends even if parsing fails.
                    mLvMyCourse.onRefreshComplete();
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when code is missing, which counts as success. getString
                    // throws if msg is missing, so such a reply ends in the catch before code is
                    // checked.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        //解析数据
                        List<BuyCourse> videoList = ResultUtils.getBuyCourseListFromJson(result);
                        if (!loadMore) {
                            mVideoList.clear();
                        }
                        mVideoList.addAll(videoList);
                        // An empty result shows the buy_empty notice and clears isNetError, so
                        // tapping the notice text opens search instead of retrying.
                        if (mVideoList == null || mVideoList.size() == 0) {
                            mVideoList.clear();
                            // Rows shown from an earlier reply go away with the list.
                            if (mBuyCourseAdapter != null) {
                                mBuyCourseAdapter.notifyDataSetChanged();
                            }
                            mLlNotice.setVisibility(View.VISIBLE);
                            isNetError = false;
                            mNetErrorNotice.setText(R.string.buy_empty);
                            return;
                        }
                        //设置适配器显示条目
                        mLlNotice.setVisibility(View.INVISIBLE);
                        if (mBuyCourseAdapter == null) {
                            mBuyCourseAdapter = new BuyCourseAdapter(getActivity(), mVideoList);
                            mLvMyCourse.setAdapter(mBuyCourseAdapter);
                        }
                        mBuyCourseAdapter.notifyDataSetChanged();
                    } else {
                        // A nonzero code keeps the current list and shows msg after passing it
                        // through AndroidUtil.unicode2String.
                        ToastUtil.showToast(getActivity(), AndroidUtil.unicode2String(msg));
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
                // With this set, a tap on the notice text calls getData again through onClick.
                isNetError = true;
                mLlNotice.setVisibility(View.VISIBLE);
                mNetErrorNotice.setText(R.string.net_error_notice);
                mLvMyCourse.onRefreshComplete();
                ToastUtil.showToast(getActivity(), getString(R.string.net_error) + error);

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.net_error_notice})
    public void onClick() {
        // 网络错误时重新获取已购课程，否则跳转搜索页
        if (isNetError) {
            getData(false);
        } else {
            MFGT.gotoSearchActivity(getActivity(), true);
        }

    }
}
