/*
 * Shows the user's collected videos in a list, requested from ModelVideoList.getCollectVideoList
 * with the application's token and secret, ten per page. onCreate binds views, then initView
 * creates the empty videoList, then initData(false) loads page 1, then listeners are attached.
 * initView must run before initData because the success callback writes into videoList. Tapping a
 * row opens DetailVideoActivity with request code 100, and an OK result reloads page 1 into the
 * same list, which the adapter reads directly.
 */
package com.brarovia.csdvideo.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏管理
 **/

public class CollectManageActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, and they are usable only after that call.
     */
    @BindView(R.id.back_img)  ImageView mBackImg;
    @BindView(R.id.title)     TextView  mTitle;
    @BindView(R.id.title_img) ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.collect_list)
    ListView mCollectList;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;

    /**
     * The page number sent with each request. A fresh load resets it to 1 and a load-more adds
     * one.
     */
    private int              page;//页数
    private MyClassAdapter   mMyClassAdapter;
    /**
     * The adapter is given this exact list instance, so the list is mutated in place rather than
     * replaced. notifyDataSetChanged then makes the changes visible.
     */
    private List<Video> videoList; //课程列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        initView();
        initData(false);
        addListeners();
    }
    private void addListeners() {
        mCollectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectManageActivity.this, DetailVideoActivity.class);
                // position indexes videoList directly, which matches the adapter's rows because
                // both use the same list.
                Video video = videoList.get(position);
                String videoId = video.getId();
                String videoTitle = video.getVideo_title();
                intent.putExtra("id",videoId);
                intent.putExtra("video_title",videoTitle);

                // Request code 100 is the one onActivityResult acts on.
                startActivityForResult(intent, 100);
            }
        });
        mLlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.gotoSearchActivity(CollectManageActivity.this,true);
            }
        });
    }

    /**
     * When isLoadMore is false the page resets to 1 and the list is replaced. When it is true the
     * next page is appended. For example, if page is 3, a load-more requests "4", while
     * initData(false) requests "1".
     */
    private void initData( final boolean isLoadMore) {
        //加载更多
        if (!isLoadMore) {
            page =1;
        } else {
            page = page + 1;
        }
        // The dialog from BaseActivity is shown before the request and dismissed at the start of
        // both callbacks.
        mProgressDialog.show();
        ModelVideoList model = new ModelVideoList();
        // Page and page size go to the server as strings, for example "1" and "10".
        model.getCollectVideoList(this, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance().getUserSecret(), page + "", "10", new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    // getString throws JSONException when "msg" is missing, so that response ends
                    // in the catch block with no toast and no list change.
                    String msg = json.getString("msg");
                    if (code == 0) {
                        List<Video> list = ResultUtils.getVideoFromJson(result);
                        // Clearing on a fresh load keeps the reload after returning from the
                        // detail screen from showing duplicate rows.
                        if (!isLoadMore) {
                            videoList.clear();
                        }
                        videoList.addAll(list);
                        // The notice row appears only when the list is still empty after this
                        // response is merged in.
                        if (videoList == null||videoList.size() == 0){
                            mLlNotice.setVisibility(View.VISIBLE);
                        }
                        // The adapter is created on the first successful response and reused after
                        // that. Later loads only notify it.
                        if (mMyClassAdapter == null) {
                            mMyClassAdapter = new MyClassAdapter(CollectManageActivity.this, videoList);
                            mCollectList.setAdapter(mMyClassAdapter);
                        }
                        mMyClassAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the server's message after unicode2String converts
                        // it.
                        showToast(AndroidUtil.unicode2String(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // The null check keeps an error callback from failing if the dialog field is not
                // set.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showToast(getString(R.string.net_error) + error);

            }
        });
    }

    private void initView() {
        videoList = new ArrayList<>();
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.my_collect);

    }

    @OnClick(R.id.back_img)
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the detail screen leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                    // Refetches page 1 and replaces the list contents.
                    initData(false);
                break;
        }
    }
}
