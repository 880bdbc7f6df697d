/*
 * Shows a pull-to-refresh list of videos, loaded either by keyword search or, when the activity is
 * started with the "isAll" extra, as an unfiltered listing sorted with "saledesc". Both loaders
 * share one page counter, which resets to 1 on refresh and steps up on load-more, and they request
 * 10 items per page. Both hand the response to parseJson, which replaces or appends to mVideoList,
 * the list the adapter reads, and limits the pull modes once a short page arrives. The notice
 * panel shows either the empty-result text or a network-error text, and tapping it after an error
 * reruns the keyword search. Tapping a row opens that video's detail screen.
 */
package com.brarovia.csdvideo.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.adapter.MyClassAdapter;
import com.brarovia.csdvideo.model.bean.Video;
import com.brarovia.csdvideo.model.net.ModelVideoList;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_et_input)
    EditText mSearchEtInput;
    @BindView(R.id.search_iv_delete)
    ImageView mSearchIvDelete;
    @BindView(R.id.search_tv_search)
    TextView mSearchTvSearch;
    @BindView(R.id.search)
    RelativeLayout mSearch;
    @BindView(R.id.activity_search)
    RelativeLayout mActivitySearch;
    @BindView(R.id.search_list)
    PullToRefreshListView mSearchListView;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.line)
    View mLine;

    private MyClassAdapter mMyClassAdapter;
    /**
     * Holds the last trimmed keyword; load-more pages reuse it, so paging continues the same query
     * even if the input box is edited.
     */
    private String searchStr;
    /**
     * Holds the 1-based page index. A refresh sets it to 1 and each pull-up adds one, giving 1, 2,
     * 3.
     */
    private int page;
    /**
     * The adapter is bound to this same list instance, so parseJson changes it in place and only
     * notifies the adapter.
     */
    private List<Video> mVideoList;
    /**
     * Read once from the intent; it decides which loader the pull gestures call.
     */
    private boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
        // BOTH allows pull-down refresh and pull-up load-more; parseJson narrows it once a short
        // page arrives.
        mSearchListView.setMode(PullToRefreshBase.Mode.BOTH);
        addListeners();
    }



    private void initView() {
        // Draws the delete icon above sibling views so it stays visible and clickable where they
        // overlap.
        mSearchIvDelete.bringToFront();
        mTitle.setText("搜索课程");
        mVideoList = new ArrayList<>();
        isAll = getIntent().getBooleanExtra("isAll",false);
        if (isAll){
            // In the isAll mode the first page loads at once, with no keyword needed.
            getAllData(false);
        }
    }

    /**
     * Loads the unfiltered listing. The "saledesc", "0" and "0" arguments are passed to the
     * request unchanged.
     */
    private void getAllData(final boolean isLoadMore) {
        if (!isLoadMore){
            page = 1;
        } else {
            page++;
        }
        new ModelVideoList().videoList(this, SharePreUtil.getUserToken(this),SharePreUtil.getUserSecret(this),SharePreUtil.getTeacherId(this),"saledesc","0","0", page+"","10", new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Stops the pull indicator before parsing. This path dismisses mProgressDialog but
                // does not show it.
                mSearchListView.onRefreshComplete();
                mProgressDialog.dismiss();
                parseJson(result,isLoadMore);
            }

            @Override
            public void onError(String error) {
                mSearchListView.onRefreshComplete();
                isNetError = true;
                mProgressDialog.dismiss();
                showToast(getString(R.string.net_error) + error);
            }
        });
    }


    private void addListeners() {
        mSearchEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软件盘搜索按钮监听

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();// 执行搜索方法
                    return true;
                }
                return false;
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//监听ListView的item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header row at position 0, so tapping the first
                // video gives position 1 and index 0.
                Video video = mVideoList.get(position - 1);
                String videoId = video.getId();
                String videoTitle = video.getVideo_title();
                MFGT.gotoDetailVideoActivity(SearchActivity.this, videoId, videoTitle);
            }
        });

        mSearchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {//下拉、上拉更新操作
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉更新时记录下拉时间的label
                String label = DateUtils.formatDateTime(SearchActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Each pull follows the same isAll choice as startup: pulling down reloads page 1
                // and pulling up fetches the next page.
                if (isAll){
                    getAllData(false);
                } else {
                    getData(false);                                  //下拉更新方法
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(SearchActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (isAll){
                    getAllData(true);
                } else {
                    getData(true);
                }
            }
        });
    }

    /**
     * Both the delete icon and the search text run search(). The notice retries only while
     * isNetError is true; getData's error path sets it and an empty successful result clears it.
     */
    @OnClick({R.id.back_img, R.id.search_tv_search,R.id.search_iv_delete,R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img://返回按键
                hideSoftInput();
                finish();
                break;
            case R.id.search_iv_delete:
            case R.id.search_tv_search:
                search();
                break;
            case R.id.ll_notice:
                if (isNetError){
                    getData(false);
                }
                break;
        }
    }

    private void search() {
        hideSoftInput();
        // Trimming makes input of only spaces count as empty.
        searchStr = mSearchEtInput.getText().toString().trim();
        if (AndroidUtil.strIsEmpty(searchStr)) {
            showToast(R.string.search_input_null);
            return;
        }
        getData(false);
    }

    private void getData(final boolean isLoadMore) {
        // Pull gestures can reach here before any search has been made, so the pull indicator is
        // stopped before the toast is shown.
        if (AndroidUtil.strIsEmpty(searchStr)) {
            mSearchListView.onRefreshComplete();
            showToast(R.string.search_input_null);
            return;
        }
        mProgressDialog.show();
        if (!isLoadMore){
            page = 1;
        } else {
            page++;
        }
        // Credentials come from the application object here, while getAllData reads them from
        // SharePreUtil.
        String userToken =  CsdApplication.getInstance().getUserToken();
        String userSecret =  CsdApplication.getInstance().getUserSecret();
        // Page size "10" must match the threshold of 10 in parseJson that ends paging.
        new ModelVideoList().strSearch(this, userToken, userSecret, SharePreUtil.getTeacherId(this), page+"","10", searchStr, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mSearchListView.onRefreshComplete();
                parseJson(result,isLoadMore);
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String error) {

                isNetError = true;
                // The error text goes into the notice panel, and that panel is the tap target
                // onClick uses to retry.
                mLlNotice.setVisibility(View.VISIBLE);
                mTvNotice.setText(R.string.net_error_notice);
                mProgressDialog.dismiss();
                mSearchListView.onRefreshComplete();
                Toast.makeText(SearchActivity.this, getString(R.string.net_error) + error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Code 0 means success; any other code shows the server's msg after unicode2String. Example: a
     * refresh that returns 10 items clears the list, adds the 10 and keeps BOTH. A following
     * load-more that returns 4 brings the list to 14, switches to PULL_FROM_START and shows
     * no_more. If the whole list is empty, the method returns before the mode check, so the mode
     * stays as it was.
     */
    private void parseJson(String result, boolean isLoadMore) {//json解析方法
        try {
            JSONObject object = new JSONObject(result);
            int code = object.optInt("code");
            // getString throws when "msg" is absent, so such a response is only logged, even when
            // its code is 0.
            String msg = object.getString("msg");
            List<Video> nowList = new ArrayList<>();
            if (code == 0) {
                nowList = ResultUtils.getVideoFromJson(result);
                if (!isLoadMore){
                    // Only a refresh discards the earlier pages; load-more appends to them.
                    mVideoList.clear();
                }
                // A null result leaves the list unchanged; the mode check below then falls to
                // BOTH.
                if (nowList != null){
                    mVideoList.addAll(nowList);
                }
                if (mVideoList.size() == 0) {
                    if (mMyClassAdapter != null) {
                        mMyClassAdapter.notifyDataSetChanged();
                    }
                    isNetError = false;
                    mLlNotice.setVisibility(View.VISIBLE);
                    mTvNotice.setText(R.string.search_empty);
                    return;
                } else {
                    mLlNotice.setVisibility(View.INVISIBLE);
                }
                // The adapter is created on the first non-empty result and then reused for every
                // later page.
                if (mMyClassAdapter == null){
                    mMyClassAdapter = new MyClassAdapter(this, mVideoList);
                    mSearchListView.setAdapter(mMyClassAdapter);
                }
                mMyClassAdapter.notifyDataSetChanged();
                // A page with fewer items than the requested 10 is taken as the last one, so
                // pull-up is turned off.
                if (nowList!= null && nowList.size() < 10){
                    mSearchListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    showToast(R.string.no_more);
                } else {
                    mSearchListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                showToast(AndroidUtil.unicode2String(msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftInput();
    }

    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) this .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus, and then there is nothing to
        // hide.
        if(imm.isActive() && getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding the back key finishes the activity only once, and the
        // keyboard is hidden first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hideSoftInput();
            finish();
            return true;// 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

}
