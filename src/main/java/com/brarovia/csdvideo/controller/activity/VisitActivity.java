/*
 * Shows the signed-in user's recently viewed videos in a list, and lets the user open one, delete
 * one, or clear all of them. onCreate binds the views and runs initView, which reads the token and
 * secret from the application and creates the ModelVideo. Then initData fetches the list. Each
 * successful delete calls initData again, so the list is always reloaded from the server rather
 * than edited locally. The click handlers index videoList by list position, so they depend on it
 * being the same list the adapter shows.
 */
package com.brarovia.csdvideo.controller.activity;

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
import com.brarovia.csdvideo.model.net.ModelVideo;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.rv_visit)
    ListView mRvVisit;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;

    /**
     * Rebuilt on each successful load, because the list reference itself is replaced.
     */
    private MyClassAdapter mMyClassAdapter;
    /**
     * Starts as an empty list in initView, then points at the parsed server result after each
     * successful load.
     */
    private List<Video> videoList;
    private String token;
    private String secret;
    private ModelVideo model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding class looks up back_img, title, title_img, title_right, rv_visit and
        // ll_notice in this layout, so all of them must exist in it.
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        // Must run before initData, because initView creates model and sets token and secret,
        // which initData passes to getRecentView.
        initView();
        initData();
    }

    private void initData() {
        // Hidden again in both onSuccess and onError.
        mProgressDialog.show();
        model.getRecentView(VisitActivity.this, token, secret, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    // A code of 0 means success; optInt also returns 0 when the key is missing, so
                    // a reply with no code field takes this branch too.
                    if (object.optInt("code") == 0) {
                        // Replaces the list reference, so the adapter is made again over the new list.
                        videoList = ResultUtils.getVideoFromJson(result);
                        mMyClassAdapter = new MyClassAdapter(VisitActivity.this, videoList);
                        mRvVisit.setAdapter(mMyClassAdapter);
                        // getVideoFromJson may give null or an empty list; in that case the
                        // empty-state notice is shown and the clear action hidden, since there is
                        // nothing to clear.
                        if (videoList == null || videoList.size() == 0) {
                            mLlNotice.setVisibility(View.VISIBLE);
                            mTitleRight.setVisibility(View.INVISIBLE);
                        } else {
                            mTitleRight.setVisibility(View.VISIBLE);
                        }
                        mMyClassAdapter.notifyDataSetChanged();
                    } else {
                        // getString throws JSONException when msg is absent, which lands in the
                        // catch below, so no toast is shown.
                        String msg = object.getString("msg");
                        showToast(AndroidUtil.unicode2String(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                // The raw error text is appended directly after the localized network-error
                // prefix.
                showToast(getString(R.string.net_error)+error);
            }
        });
    }

    private void initView() {
        mTitleRight.setText(R.string.recent_view_clear);
        videoList = new ArrayList<>();
        mTitle.setText(R.string.visit);
        // Read once per activity instance, so a later change of login is not seen by this screen.
        token = CsdApplication.getInstance().getUserToken();
        secret = CsdApplication.getInstance().getUserSecret();
        model = new ModelVideo();
        mRvVisit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight onto videoList, because the adapter was built over
                // the same list and the ListView has no header rows.
                MFGT.gotoDetailVideoActivity(VisitActivity.this, videoList.get(position).getId() ,videoList.get(position).getVideo_title());
            }
        });
        mRvVisit.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and open the detail screen.
                showDeleteDialog(false, videoList.get(position).getId());
                return true;
            }
        });
    }


    @OnClick({R.id.back_img, R.id.title_right, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.title_right:
                // Clear-all passes an empty id; a long press on a row passes that row's id
                // instead.
                showDeleteDialog(true, "");

                break;
            case R.id.ll_notice:
                // Tapping the empty-state notice opens the search screen.
                MFGT.gotoSearchActivity(this,true);
                break;
        }
    }

    /**
     * isAll only selects the message text. The id alone determines what deleteRecentView sends.
     */
    private void showDeleteDialog(boolean isAll, final String courseId) {
        final CommonDialog dialog = new CommonDialog(this);
        if (isAll) {
            dialog.setMessage(getString(R.string.delete_recent_view_all));
        } else {
            dialog.setMessage(getString(R.string.delete_recent_view_one));
        }
        dialog.setPositiveButton("确定", new CommonDialog.onPositiveOnclickListener() {
            @Override
            public void onYesClick() {
                // Starts the request before closing the dialog; the result arrives later through
                // the listener in deleteRecentView.
                deleteRecentView(courseId);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteRecentView(String courseId) {
        mProgressDialog.show();
        model.delRecentView(VisitActivity.this, token, secret, courseId, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    // On success, initData refetches the whole list and rebuilds the adapter to
                    // match the server.
                    if (object.optInt("code") == 0) {
                        showToast(R.string.delete_recent_view_success);
                        initData();
                    }else{
                        // Any non-zero code shows a fixed failure message; unlike initData, the
                        // reply's msg is not shown.
                        showToast(R.string.delete_recent_view_failed);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                showToast(getString(R.string.net_error)+error);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing progress dialog, so its window is not left attached when the
        // activity finishes while a request is in flight.
        if (mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }
}
