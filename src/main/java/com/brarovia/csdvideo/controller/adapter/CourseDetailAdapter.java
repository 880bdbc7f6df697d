/*
 * Shows a course's videos as list rows and, on a tap, resolves the chosen video on a background
 * thread, posting any VideoConfig it gets on the default EventBus. getView fills the title,
 * duration and trial badge from the row's VideoCourse and the isBuy flag, then attaches the tap
 * handler. A tap shows one shared progress dialog and passes mHandler to GetKeyFromUrl; the
 * handler runs on the main looper and dismisses that dialog for codes 2016 to 2018. A finished
 * download whose tag matches the row is used before the remote address.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.bean.MessageEventVideoConfig;
import com.brarovia.csdvideo.model.bean.VideoConfig;
import com.brarovia.csdvideo.model.bean.VideoCourse;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.GetKeyFromUrl;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoCourse> mVideoList;
    /**
     * When true every row plays and the trial badge is hidden; when false only rows whose
     * probation is not "0" open.
     */
    private boolean isBuy;
    /**
     * Created by the first getView call and shared by all rows.
     */
    private ProgressDialog dialog;
    private Message message;
    private static final String TAG = "CourseDetailAdapter";
    /**
     * Bound to the application's main looper, so messages sent to it from the worker thread are
     * handled on the UI thread.
     */
    private Handler mHandler;

    public CourseDetailAdapter(Context context, List<VideoCourse> videoList, boolean isBuy) {
        this.isBuy = isBuy;
        mContext = context;
        mVideoList = videoList;
        message = new Message();
        // Runs in the constructor so mHandler exists before any tap passes it to getKey.
        initHandler();
        Log.d(TAG, "CourseDetailAdapter: ");
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return null == mVideoList ? 0 : mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated without a parent; later rows reuse the view and the ViewHolder kept in its
            // tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String videoTitle = AndroidUtil.clearVop(mVideoList.get(position).getVideo_name());
        holder.mTvCourseTitle.setText(videoTitle);
        // Each case sets visibility itself because a reused convertView keeps the previous row's
        // state; e.g. probation "1" with isBuy false shows the badge, and isBuy true hides it.
        if (mVideoList.get(position).getProbation().equals("0") && !isBuy) {//不可以试看
            holder.mTvTryVideo.setVisibility(View.INVISIBLE);
        }

        if (mVideoList.get(position).getProbation().equals("1") && !isBuy) {//可以试看
            holder.mTvTryVideo.setVisibility(View.VISIBLE);
        }

        if (isBuy) {//已购买
            holder.mTvTryVideo.setVisibility(View.INVISIBLE);
        }
        holder.mTvVideoTime.setText(mVideoList.get(position).getDuration());
        final String videoUrl = mVideoList.get(position).getVideo_address();
        final GetKeyFromUrl getKeyFromUrl = new GetKeyFromUrl();
        // One dialog serves every row, so the handler dismisses the dialog that the tap showed.
        if (null == dialog) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage(mContext.getString(R.string.loading));
            dialog.setCancelable(false);
        }
        holder.mRlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playable when bought or when probation is anything but "0"; otherwise only a
                // toast appears and no thread starts.
                if (isBuy || !mVideoList.get(position).getProbation().equals("0")) {
                    dialog.show();
                    // The download lookup and getKey run on this worker thread; dialog and toast
                    // changes reach the UI through mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            //已下载的视频优先读本地文件, tag 格式: videoKey>>>>>courseId>>>>>标题
                            List<Progress> list = DownloadManager.getInstance().getFinished();
                            String tempTitle = AndroidUtil.clearVop(mVideoList.get(position).getVideo_name());
                            for (Progress p : list) {
                                // Example: key "abc", course "12" and cleaned title "Intro" match
                                // the tag "abc>>>>>12>>>>>Intro".
                                if (p.tag.equals(mVideoList.get(position).getVideo_key()+">>>>>" + mVideoList.get(position).getCourse_id()+">>>>>"+tempTitle)) {
                                    // Splitting the matched tag gives key, course id and title in
                                    // that order, so indexes 1 and 0 equal the row's own values.
                                    String courseId = p.tag.split(">>>>>")[1];
                                    String  videoKey=p.tag.split(">>>>>")[0];
                                    // Passes the local file path with the third argument false,
                                    // where the remote call below passes the URL with true.
                                    VideoConfig videoConfig = getKeyFromUrl.getKey(mContext, p.filePath, false, true, mHandler, tempTitle,courseId,videoKey);

                                    Log.d(TAG, "send本地: videoConfig=" + videoConfig + "  ");
                                    if (null != videoConfig)
                                        EventBus.getDefault().post(new MessageEventVideoConfig(videoConfig));
                                    // Stops at the first match so the remote address is not
                                    // fetched as well.
                                    return;
                                }
                            }

                            // Reached only when no finished download matches; it uses the URL and
                            // title captured when the row was bound.
                            VideoConfig videoConfig = getKeyFromUrl.getKey(mContext, videoUrl, true, true, mHandler,
                                    videoTitle,mVideoList.get(position).getCourse_id(),mVideoList.get(position).getVideo_key());

                            Log.d(TAG, "send非本地: videoConfig=" + videoConfig + "  "
                                    + (null != videoConfig ? videoConfig.getVideoKey() : null));
                            if (null != videoConfig)
                                EventBus.getDefault().post(new MessageEventVideoConfig(videoConfig));
                        }
                    }).start();

                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_right_watch));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_sale)
        ImageView mTvSale;
        @BindView(R.id.tv_course_title)
        TextView mTvCourseTitle;
        @BindView(R.id.tv_try_video)
        ImageView mTvTryVideo;
        @BindView(R.id.rl_course)
        RelativeLayout mRlCourse;
        @BindView(R.id.tv_video_time)
        TextView mTvVideoTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initHandler() {
        mHandler = new Handler(CsdApplication.getContext().getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // Other codes are ignored; each listed code dismisses the shared dialog, and 2017
                // and 2018 also show an error toast.
                switch (msg.what) {
                    case 2016://结束进度弹窗
                        dialog.dismiss();
                        break;
                    case 2017:///显示url获取错误
                        dialog.dismiss();
                        ToastUtil.showToast(mContext, "url获取错误...");
                        break;
                    case 2018:///显示读取配置信息错误
                        dialog.dismiss();
                        ToastUtil.showToast(mContext, "读取配置信息错误,请确认打开是否为平台加密文件");
                        break;
                }
            }
        };
    }
}
