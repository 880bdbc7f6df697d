/*
 * Shows a course's videos as a selectable list and queues the selected ones for download. The
 * constructor reads every saved download record into a tag-to-status map. Each row's checkbox and
 * state text come from that map together with the purchase flag. Taps and select-all change the
 * selection list, and getCheckedStatus summarizes it. downLoad asks the server for each selected
 * video's URL, then startDownload creates an OkDownload task and marks its tag as waiting in the
 * map. All these steps find a video's record only through the tag built by createTag.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.bean.DownloadVideo;
import com.brarovia.csdvideo.model.bean.VideoCourse;
import com.brarovia.csdvideo.model.net.LogDownloadListener;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.OkHttpUtils;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载弹窗里的课程视频列表:可选择视频(单选、全选),把选中的视频加入下载。
 * 未购买时只有试看视频可选,已下载完的视频不可再选。
 * 下载任务 tag 为 videoKey>>>>>courseId>>>>>视频名,extra1 为带课程标题的 DownloadVideo。
 */
public class DownloadListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoCourse> mVideoList;
    private boolean isBuy;
    private String title;// 课程标题
    /**
     * Selection is matched by VideoCourse equality. VideoCourse defines no equals, so this is
     * object identity and only works while the same list objects are shown.
     */
    private List<VideoCourse> mSelected = new ArrayList<>();
    /**
     * A snapshot filled once at construction and changed afterwards only by startDownload.
     * Progress made by running tasks later is not reflected until a new adapter is built.
     */
    private Map<String, Integer> mStatus = new HashMap<>();// tag -> 下载状态

    public DownloadListAdapter(Context context, List<VideoCourse> videoList, boolean isBuy, String title) {
        mContext = context;
        mVideoList = videoList;
        this.isBuy = isBuy;
        this.title = title;
        // Must run before the first getView; without it every row shows an empty state and
        // finished videos stay selectable.
        loadStatus();
    }

    // 读取已有下载记录的状态
    private void loadStatus() {
        mStatus.clear();
        // Reads every saved task, including other courses' tasks. If two records share a tag, the
        // later one overwrites the earlier one in the map.
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            mStatus.put(progress.tag, progress.status);
        }
    }

    /**
     * Example: key "k1", course "12", name "Intro" gives "k1>>>>>12>>>>>Intro". Status lookup
     * needs an exact string match with the tag used when the task was created, and a null part
     * becomes the text "null".
     */
    private static String createTag(VideoCourse video) {
        return video.getVideo_key() + ">>>>>" + video.getCourse_id() + ">>>>>" + video.getVideo_name();
    }

    // 未购买时只能下载试看视频
    private boolean canDownload(VideoCourse video) {
        // Only a probation value of exactly "0" blocks an unbought video; any other value,
        // including null, counts as downloadable.
        return isBuy || !"0".equals(video.getProbation());
    }

    private boolean isFinished(VideoCourse video) {
        Integer status = mStatus.get(createTag(video));
        // The null check must come first, because unboxing a null Integer for the comparison would
        // throw.
        return status != null && status == Progress.FINISH;
    }

    private boolean isSelectable(VideoCourse video) {
        return canDownload(video) && !isFinished(video);
    }

    @Override
    public int getCount() {
        // A null list is shown as empty here, but getItem, getView and the selection methods still
        // assume it is non-null.
        return mVideoList == null ? 0 : mVideoList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each call; otherwise a reused row would
        // keep the previous video's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_download_lesson, parent, false);
        }
        ImageView ivSelect = convertView.findViewById(R.id.iv_lesson_select);
        TextView tvTitle = convertView.findViewById(R.id.tv_lesson_title);
        TextView tvState = convertView.findViewById(R.id.tv_lesson_state);

        VideoCourse video = mVideoList.get(position);
        tvTitle.setText(AndroidUtil.clearVop(video.getVideo_name()));
        ivSelect.setImageResource(mSelected.contains(video) ? R.drawable.checkbox_checked : R.drawable.checkbox_disable_unchecked);
        // INVISIBLE keeps the checkbox's space in the layout, while the image itself still
        // reflects the selection.
        ivSelect.setVisibility(isSelectable(video) ? View.VISIBLE : View.INVISIBLE);

        Integer status = mStatus.get(createTag(video));
        // The purchase check comes first, so a non-trial video of an unbought course shows the
        // need-to-buy text even if a download record exists for it.
        if (!canDownload(video)) {
            tvState.setText(R.string.download_need_buy);
        } else if (status == null) {
            tvState.setText("");
        } else if (status == Progress.FINISH) {
            tvState.setText(R.string.download_finished);
        } else {
            // Any status other than FINISH, for example WAITING, shows as already in the download
            // list.
            tvState.setText(R.string.download_in_list);
        }
        return convertView;
    }

    // 点击条目:切换选中状态
    public void onItemClick(View view, int position) {
        VideoCourse video = mVideoList.get(position);
        // Both blocked cases return before the selection changes, so unselectable videos can never
        // enter mSelected through a tap.
        if (!canDownload(video)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.download_need_buy));
            return;
        }
        if (isFinished(video)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.download_finished));
            return;
        }
        // remove returns false when the video was not selected, so this one call toggles the video
        // in either direction.
        if (!mSelected.remove(video)) {
            mSelected.add(video);
        }
        notifyDataSetChanged();
    }

    // 全选或取消全选
    public void selectAll(boolean select) {
        // Clearing first means selectAll(false) empties the selection and selectAll(true) rebuilds
        // it without duplicates.
        mSelected.clear();
        if (select) {
            for (VideoCourse video : mVideoList) {
                if (isSelectable(video)) {
                    mSelected.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @return 0 一个都没选中,1 选中了一部分,2 可选的全部选中
     */
    public int getCheckedStatus() {
        // Counts the videos selectable right now, excluding finished and unbought non-trial ones.
        int selectable = 0;
        for (VideoCourse video : mVideoList) {
            if (isSelectable(video)) {
                selectable++;
            }
        }
        if (mSelected.size() == 0) {
            return 0;
        }
        // Example: 5 videos with 2 finished gives 3 selectable; 3 selected returns 2, and 1
        // selected returns 1.
        return mSelected.size() == selectable ? 2 : 1;
    }

    // 下载选中的视频:逐个向服务器取下载地址,取到后加入下载
    public void downLoad() {
        if (mSelected.size() == 0) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.download_choose));
            return;
        }
        ModelUser modelUser = new ModelUser();
        // Loops over a copy of the selection. Each callback captures its own final video, and the
        // requests may still be pending when the selection is cleared below.
        for (final VideoCourse video : new ArrayList<>(mSelected)) {
            modelUser.downUrl(mContext, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance().getUserSecret(),
                    video.getVideo_key(), new OnCompleteListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Code 0 means data holds the download URL. Any other code shows
                                // msg after unicode2String converts it.
                                if (jsonObject.optInt("code") == 0) {
                                    startDownload(video, jsonObject.getString("data"));
                                } else {
                                    ToastUtil.showToast(mContext, AndroidUtil.unicode2String(jsonObject.optString("msg")));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks "data", ends here with
                                // only a stack trace and no toast.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.net_error));
                        }
                    });
        }
        // The selection is cleared at once, not when responses arrive, so a failed request does
        // not restore its video's checkbox.
        mSelected.clear();
        notifyDataSetChanged();
    }

    private void startDownload(VideoCourse video, String url) {
        HttpUrl httpUrl = OkHttpUtils.serverUrl(url);
        // If OkHttpUtils.serverUrl returns null, an error toast is shown and no task is created.
        if (httpUrl == null) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.download_url_error));
            return;
        }
        DownloadVideo downloadVideo = new DownloadVideo();
        downloadVideo.setCourseId(video.getCourse_id());
        // courseTitle is filled from the adapter, because the VideoCourse itself carries no course
        // title.
        downloadVideo.courseTitle = title;
        downloadVideo.setVideoName(video.getVideo_name());
        downloadVideo.setVideoKey(video.getVideo_key());
        // This must be the same tag that the status lookups build; otherwise the new task would
        // not mark the row.
        String tag = createTag(video);
        // save() stores the task record, which lets DownloadManager.getAll return it when a later
        // adapter loads its status; start() begins the transfer.
        OkDownload.request(tag, new Request.Builder().url(httpUrl).build())
                .extra1(downloadVideo)
                .save()
                .register(new LogDownloadListener())
                .start();
        // Setting the local status to WAITING makes the row show in-list and hides its checkbox at
        // once, without re-reading the stored records.
        mStatus.put(tag, Progress.WAITING);
        notifyDataSetChanged();
        ToastUtil.showToast(mContext, mContext.getString(R.string.download_added));
    }
}
