/*
 * A download picker for one course. The constructor builds the popup, shows it at the bottom of
 * the given view at once, and then initData requests the course's videos. On the first successful
 * response, the list goes to a DownloadListAdapter that holds each item's checked state and
 * performs the download. Item clicks, select-all and the download button all act through mAdapter,
 * which stays null until that response arrives. checkItemStatus turns the adapter's checked
 * status, where 2 means every item is checked, into the select-all label and icon.
 */
package com.brarovia.csdvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.adapter.DownloadListAdapter;
import com.brarovia.csdvideo.model.bean.VideoCourse;
import com.brarovia.csdvideo.model.net.ModelVideo;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.ImageUtil;
import com.brarovia.csdvideo.model.utils.ResultUtils;
import com.brarovia.csdvideo.model.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadPop extends PopupWindow {

    private Button mBtCancel;
    private Button mBtDownLoad;
    private RelativeLayout mSelectAll;
    private ListView mListView;
    private View mMenuView;

    private Context mContext;
    private String courseId;
    private boolean isBuy; // 是否已购买
    private boolean isSelectAll;// 判断是否全选

    private List<VideoCourse> mVideoList;
    private TextView tv_selectAll;
    private DownloadListAdapter mAdapter;
    private ImageView iv_selectAll;

    private String title;

    /**
     * The context must be an Activity because the height is computed from the screen through a
     * cast. isDownload only gates the download button, while isBuy and title are simply handed to
     * the adapter.
     */
    public DownLoadPop(Context context, String courseId, final boolean isDownload, boolean isBuy, View view, String title) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.courseId = courseId;
        this.isBuy = isBuy;
        this.title = title;

        mMenuView = inflater.inflate(R.layout.pop_download, null);
        mBtCancel = mMenuView.findViewById(R.id.bt_cancel);
        mBtDownLoad = mMenuView.findViewById(R.id.bt_download);
        mSelectAll = mMenuView.findViewById(R.id.select_all_course);
        mListView = mMenuView.findViewById(R.id.lv_download);
        tv_selectAll = mMenuView.findViewById(R.id.tv_selectAll);
        iv_selectAll = mMenuView.findViewById(R.id.iv_selectAll);

        // 点击条目切换选中状态并刷新全选状态
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 处理item点击事件
                mAdapter.onItemClick(view, position);
                // Refreshes the row after each toggle, so checking the last unchecked item
                // switches the label to cancel and the icon to checked.
                checkItemStatus();
            }
        });

        // 下载
        mBtDownLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDownload was fixed when the popup was built; a course built with false only
                // ever shows the toast here.
                if (isDownload) {
                    // mAdapter stays null until the course list has loaded, and then there is nothing to download.
                    if (mAdapter != null) mAdapter.downLoad();
                } else {
                    ToastUtil.showToast(mContext, "该课程不提供下载");
                }
            }
        });

        // 点击全选
        mSelectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mVideoList becomes non-empty only in initData, in the same step that creates
                // mAdapter, so passing this check means mAdapter exists.
                if (mVideoList == null || mVideoList.size() == 0) {
                    return;
                }
                // Selects all unless all are already selected, as the label shows.
                isSelectAll = mAdapter.getCheckedStatus() != 2;
                // 全选或取消全选
                mAdapter.selectAll(isSelectAll);
                // 刷新
                checkItemStatus();
            }
        });
        // 取消下载
        mBtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置背景变灰
        AndroidUtil.lightOff(0.5f, context);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ImageUtil.getScreenHeight((Activity) context) * 2 / 3);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个半透明黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // A finger lifted above the top of rl_download, over the dimmed area, closes the popup;
        // every touch is consumed.
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int panelTop = mMenuView.findViewById(R.id.rl_download).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < panelTop) {
                    dismiss();
                }
                return true;
            }
        });
        // 设置SelectPicPopupWindow显示的位置
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // This runs in the same call as showing the popup, so the restore-brightness listener is
        // in place before any dismissal can be handled.
        setBackOK(context);
        // Runs last, so that mListView, mContext, courseId, isBuy and title are all set before the
        // response callback uses them.
        initData();
    }

    // 判断当前列表的条目选中状态
    private void checkItemStatus() {
        // Statuses 0 and 1 both show the select-all text with the unchecked icon. Only 2 switches
        // to cancel, and any other value leaves the row unchanged, since there is no default.
        switch (mAdapter.getCheckedStatus()) {
            case 0:
                tv_selectAll.setText(R.string.selectAll);
                iv_selectAll.setImageResource(R.drawable.checkbox_disable_unchecked);
                break;
            case 1:
                tv_selectAll.setText(R.string.selectAll);
                iv_selectAll.setImageResource(R.drawable.checkbox_disable_unchecked);
                break;
            case 2:
                // 全部选中
                iv_selectAll.setImageResource(R.drawable.checkbox_checked);
                tv_selectAll.setText(R.string.cancel);
                break;
        }
    }

    // 设置背光为正常
    private void setBackOK(final Context context) {
        // 消失后回复原有效果
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复正常
                AndroidUtil.lightOff(1.0f, context);
            }
        });
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        // Starts empty, so select-all returns early until a response replaces this list.
        mVideoList = new ArrayList<VideoCourse>();
        ModelVideo modelVideo = new ModelVideo();
        // The request is authenticated with the token and secret held by the application instance.
        modelVideo.getCourseVideo(mContext, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance()
                .getUserSecret(), courseId, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // optInt yields 0 when "code" is missing or not numeric, so such a reply is
                    // handled as a success.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        mVideoList = ResultUtils.getVideoCourseListFromJson(str);
                        // The adapter is built only on the first success; later successful replies
                        // reuse the existing one.
                        if (mAdapter == null) {
                            mAdapter = new DownloadListAdapter(mContext, mVideoList, isBuy, title);
                        }
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // getString throws JSONException when "msg" is absent; the catch below
                        // only prints it, so no toast appears.
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(mContext, AndroidUtil.unicode2String(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMsg) {
                // The server's error text is appended directly after the localized net_error
                // string.
                ToastUtil.showToast(mContext, mContext.getString(R.string.net_error) + errorMsg);
            }
        });
    }
}
