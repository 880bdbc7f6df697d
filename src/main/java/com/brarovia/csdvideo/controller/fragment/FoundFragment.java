/*
 * Shows a paged grid of videos from the server, with pull-down to reload from page 1 and pull-up
 * to append the next page. onCreateView binds the views, builds a progress dialog, starts the
 * first request, then creates the list and attaches the listeners. Each request goes through
 * getData, which moves the shared page counter and shows the dialog. Its callback hands the reply
 * to parseJson, which fills videoList, switches the pull mode and feeds the one FoundAdapter.
 * Tapping a grid item opens the video detail screen, and tapping the search box or the more label
 * opens search with different flags.
 */
package com.brarovia.csdvideo.controller.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.adapter.FoundAdapter;
import com.brarovia.csdvideo.model.bean.Video;
import com.brarovia.csdvideo.model.net.ModelVideoList;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundFragment extends BaseFragment {


    @BindView(R.id.gv_found)
    PullToRefreshGridView mFreshPullGrid;
    @BindView(R.id.search_et_input)
    RelativeLayout mSearchEtInput;
    @BindView(R.id.search)
    LinearLayout mSearch;
    Unbinder unbinder;
    private FoundAdapter adapter;
    /**
     * Page number of the last request, starting at 1: set to 1 on a refresh and raised by one on
     * each load-more.
     */
    private int page;
    private ProgressDialog mProgressDialog;
    /**
     * Holds every video shown so far, in page order. parseJson changes it in place with clear and
     * addAll, so the adapter that was given this list sees each update.
     */
    private List<Video> videoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        unbinder = ButterKnife.bind(this, view);
        //加载提示框
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the dialog stays up until a success or error callback dismisses it.
        mProgressDialog.setCancelable(false);
        //获取数据
        getData(false);
        //初始化布局
        initView();
        // initView runs before this, so videoList and the grid mode are set before any listener
        // can fire.
        addListeners();


        return view;
    }

    private void addListeners() {
        //视频列表条目单击响应
        mFreshPullGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Video video = videoList.get(position);
                String videoId = video.getId();
                String videoTitle = video.getVideo_title();
                // The detail screen gets only the tapped video's id and title.
                MFGT.gotoDetailVideoActivity(getActivity(), videoId, videoTitle);
            }
        });
        //刷新加载监听器
        mFreshPullGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Stamps the pull header with the current date and time in abbreviated form before
                // reloading page 1.
                String formatDateTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                String formatDateTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
                // Asks for the page after the current one; onError steps the counter back if that
                // request fails.
                getData(true);
            }
        });

        mSearchEtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false here, where the more label in onClick passes true.
                MFGT.gotoSearchActivity(getActivity(),false);
            }
        });
    }


    private void initView() {
        videoList = new ArrayList<Video>();
        mFreshPullGrid.bringToFront();
        //输入框隐藏键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // BOTH enables pull-down and pull-up. parseJson narrows this to PULL_FROM_START once a
        // short page arrives.
        mFreshPullGrid.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void getData(final boolean isLoadMore) {
        // Shown before every request, pulls included, and dismissed in both callbacks.
        mProgressDialog.show();
        //分页处理
        if (!isLoadMore) {
            page = 1;
        } else {
            // Example: after two pull-ups page is 3, and a pull-down sets it back to 1.
            page++;
        }
        //获取视频列表数据
        ModelVideoList modelVideoList = new ModelVideoList();
        // The arguments after the teacher id are the sort key, two "0" filters, the page number as
        // a string and the page size "10". The page size must match the 10 checked in parseJson.
        modelVideoList.videoList(getActivity(), SharePreUtil.getUserToken(getActivity()), SharePreUtil.getUserSecret(getActivity()), SharePreUtil.getTeacherId(getActivity()), "saledesc", "0", "0", page + "", "10", new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The view is gone once the user has left the screen, and the reply is dropped.
                if (getView() == null) {
                    return;
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                //处理JSON数据
                parseJson(result, isLoadMore);
            }

            @Override
            public void onError(String error) {
                if (getView() == null) {
                    return;
                }
                // The failed page is asked for again on the next pull-up.
                if (isLoadMore) {
                    page--;
                }
                //下拉刷新完成
                mFreshPullGrid.onRefreshComplete();
                Log.e("error", error);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // The error text is appended to the localized network error message.
                ToastUtil.showToast(getActivity(), getString(R.string.net_error) + error);
            }
        });


    }

    /**
     * 处理JSON数据
     *
     * @param result
     * @param isLoadMore
     */
    private void parseJson(String result, boolean isLoadMore) {
        try {
            // Called first so the pull animation stops even when the reply is null or not valid
            // JSON.
            mFreshPullGrid.onRefreshComplete();
            if (result == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws JSONException when code is absent, which lands in the catch and is
            // only printed.
            int code = jsonObject.getInt("code");
            // A nonzero code leaves the grid as it was and shows no message.
            if (code == 0) {
                List<Video> pageVideos = ResultUtils.getVideoFromJson(result);
                // A null page keeps the current list and only shows the no-more toast.
                if (pageVideos == null) {
                    Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isLoadMore) {
                    videoList.clear();
                }
                videoList.addAll(pageVideos);
                // A page shorter than the requested 10 counts as the last one. For example, 7
                // items turn off pull-up and show no-more, while exactly 10 keep both directions
                // even if the next page is empty.
                if (pageVideos != null && pageVideos.size() < 10) {
                    mFreshPullGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT).show();
                } else {
                    mFreshPullGrid.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // The adapter is made once, on the first good reply, and bound to videoList; later
                // replies only notify it.
                if (adapter == null) {
                    adapter = new FoundAdapter(getActivity(), videoList);
                    mFreshPullGrid.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views. Callbacks arriving after this point return at once.
        unbinder.unbind();
    }

    /**
     * The binding class wires the tv_more view to this method.
     */
    @OnClick(R.id.tv_more)
    public void onClick() {
        // 右上角跳转搜索页
        MFGT.gotoSearchActivity(getActivity(), true);
    }
}
