/*
 * Shows OkGo download tasks as an expandable two-level list, with course rows as groups and video
 * rows as children. Tasks are grouped by the course id of the DownloadVideo kept in each task's
 * Progress.extra1. updateData loads all, finished or running tasks from DownloadManager, restores
 * them through OkDownload and regroups them before redrawing. A DownloadListener registered for
 * each bound row then pushes progress into its child holder. Rows picked for deletion are tracked
 * in two places kept in step, the edit flag on each DownloadVideo and the selectDownloadTask list,
 * which deleteSelect consumes.
 */
package com.brarovia.csdvideo.controller.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.bean.DownloadVideo;
import com.brarovia.csdvideo.model.net.LogDownloadListener;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.GetKeyFromUrl;
import com.brarovia.csdvideo.model.utils.ToastUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter itself handles clicks on whole child rows; the row's tag, an int set during binding,
 * is passed on as the position.
 */
public class DownLoadAdapter extends NestedAdapter<DownLoadAdapter.ParentViewHolder, DownLoadAdapter.ChildViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the task list last restored for the current type; groupDownloadTask is rebuilt from it
     * on each updateData.
     */
    private List<DownloadTask> values;
    /**
     * One inner list per course id; each inner list is created only when a task is added to it, so
     * index 0 always exists, which the group and child binding rely on.
     */
    private List<List<DownloadTask>> groupDownloadTask;
    private OnItemClickListener mOnItemClickListener = null;
    private NumberFormat numberFormat;
    private Handler activityHandler;
    /**
     * Edit mode for the whole list only shows or hides the check areas; whether a single row is
     * checked lives in its DownloadVideo's own edit flag.
     */
    private boolean isEdit;
    /**
     * Kept in step with each DownloadVideo's edit flag: the code that adds a task here sets its
     * flag true, and the code that removes one sets it false.
     */
    private List<DownloadTask> selectDownloadTask = new ArrayList<>();
    /**
     * The list currently shown, one of the three TYPE_ constants; it also prefixes listener tags
     * through createTag and is reused by the reloads after a finish or delete.
     */
    private int type;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;
    private Handler mHandler;//可以操作UI线程的handler
    private ProgressDialog mProgressDialog;//加载框
    private List<List<DownloadVideo>> groupDownloadVideo;

    public DownLoadAdapter(Context context, Handler activityHandler) {
        // The dialog is shown when a finished child row is clicked and dismissed by mHandler.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        // The handler is built before context is assigned; it reads context only when a message
        // arrives, by which time the field is set.
        initHandler();
        this.activityHandler = activityHandler;
        this.context = context;
        // Percent format with at least two decimals, for example a fraction of 0.5 gives 50.00% in
        // an English locale; refresh uses it for the progress text.
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //是否为编辑状态
    public void toggleEditMode() {
        // Rebinds every row so check areas appear or vanish; the checked flags on each
        // DownloadVideo are kept across toggles.
        isEdit = !isEdit;
        notifyDataSetChanged();
    }

    /**
     * 回调方法
     */
    @Override
    public void onClick(View v) {
        // The tag is the child's position inside its group, set in onBindChildViewHolder, not an
        // adapter-wide position.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag()方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * A type outside the three constants keeps the previous values; isSync additionally posts
     * message 2015 to mHandler before the redraw.
     */
    public void updateData(int type, boolean isSync) {
        this.type = type;
        if (type == TYPE_ALL) {
            values = OkDownload.restore(DownloadManager.getInstance().getAll());
        }
        if (type == TYPE_FINISH) {
            values = OkDownload.restore(DownloadManager.getInstance().getFinished());
        }
        if (type == TYPE_ING) {
            values = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        }
        // If the restore gives null, groupValues returns early and the earlier groups stay in
        // place.
        groupValues(values);
        if (isSync) {
            Message msg = new Message();
            msg.what = 2015;
            mHandler.sendMessage(msg);
        }
        notifyDataSetChanged();
    }

    private void groupValues(List<DownloadTask> values) {
        if (values == null) {
            return;
        }

        Map<Integer, List<DownloadTask>> groupMap = new HashMap<>();
        List<DownloadTask> downloadTasks;
        // Tasks of one course collect into one list in the order the restore returned them; the
        // cast requires extra1 to hold a DownloadVideo.
        for (DownloadTask task : values) {
            DownloadVideo downloadVideo = (DownloadVideo) task.progress.extra1;
            if (groupMap.containsKey(downloadVideo.courseId)) {
                downloadTasks = groupMap.get(downloadVideo.courseId);
            } else {
                downloadTasks = new ArrayList<>();
            }
            downloadTasks.add(task);
            // For an existing group this puts back the same list; it matters only for a newly
            // created one.
            groupMap.put(downloadVideo.courseId, downloadTasks);
        }
        //将分组好的map转换成list
        groupDownloadTask = new ArrayList<>(groupMap.values());
    }

    //获取下载任务数量
    public int getNumDownload(int currentType) {
        // Restores again rather than reading values, so any type can be counted whatever list is
        // shown; an unknown type gives 0.
        int size = 0;
        if (currentType == TYPE_ALL) {
            size = OkDownload.restore(DownloadManager.getInstance().getAll()).size();
        }
        if (currentType == TYPE_FINISH) {
            size = OkDownload.restore(DownloadManager.getInstance().getFinished()).size();
        }
        if (currentType == TYPE_ING) {
            size = OkDownload.restore(DownloadManager.getInstance().getDownloading()).size();
        }
        return size;
    }

    //解除所有绑定的下载Listener
    public void unRegister() {
        // Each task in OkDownload's task map is unregistered with the tag built from the current
        // type, matching the listeners registered while that type was shown.
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            task.unRegister(createTag(task));
        }
    }

    private String createTag(DownloadTask task) {
        // For example type 1 and a progress tag abc give 1_abc, so one task gets separate listener
        // tags per list type.
        return type + "_" + task.progress.tag;
    }

    /**
     * 进度刷新的回调
     */
    private class ListDownloadListener extends DownloadListener {

        private ChildViewHolder holder;

        ListDownloadListener(Object tag, ChildViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Compares by reference: the holder keeps the tag object it was bound with, so once
            // the holder is rebound to another task this listener's updates are ignored instead of
            // drawing on the wrong row.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            ToastUtil.showToast(context, "下载完成:" + progress.filePath);
            // Reloads the current type with isSync true, so the finished task moves to where that
            // list type puts it.
            updateData(type, true);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    @Override
    protected int getGroupCount() {
        // Zero groups until the first updateData that restores a non-null list.
        return groupDownloadTask == null ? 0 : groupDownloadTask.size();
    }

    @Override
    protected int getChildCount(int groupPosition) {
        return groupDownloadTask.get(groupPosition).size();
    }

    @Override
    protected ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder(inflater.inflate(R.layout.item_course, parent, false));
    }

    @Override
    protected void onBindGroupViewHolder(ParentViewHolder holder, int groupPosition) {
        // The group row is drawn from the first child's task, which always exists.
        final DownloadTask task = groupDownloadTask.get(groupPosition).get(0);
        //获取分组中的子项的个数,用于判断分组中是否全部被选中
        int childCount = groupDownloadTask.get(groupPosition).size();
        final DownloadVideo downloadVideo = (DownloadVideo) task.progress.extra1;
        //初始化视图
        holder.courseTitle.setText(downloadVideo.courseTitle);
        if (isEdit) {
            holder.rlCheck.setVisibility(View.VISIBLE);
        } else {
            holder.rlCheck.setVisibility(View.GONE);
        }
        //分组全选标志位
        boolean isSelectAll = true;
        for (int i = 0; i < childCount; i++) {
            DownloadVideo childVideo = (DownloadVideo) groupDownloadTask.get(groupPosition).get(i).progress.extra1;
            if (!childVideo.isEdit()) {
                isSelectAll = false;
                break;
            }
        }
        // The loop result and the status check both mean that every child of this group is checked.
        if (isSelectAll || 2 == getChildCheckedStatus(groupPosition)) {
            holder.iv_course_select.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.iv_course_select.setImageResource(R.drawable.checkbox_disabel_unchecked);
        }
        // Captured at bind time; the click handler also rechecks getChildCheckedStatus because
        // children may change after binding.
        final boolean finalIsSelectAll = isSelectAll;
        //全选中点击回调
        holder.rlCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any child is unchecked all become checked, otherwise all are unchecked; for
                // example with 3 children and 2 checked the status is 1, so all three get checked.
                if (!finalIsSelectAll && 2 != getChildCheckedStatus(groupPosition)) {
                    holder.iv_course_select.setImageResource(R.drawable.checkbox_checked);
                    // Children already checked one by one are not added again, so a single remove
                    // takes each out.
                    for (DownloadTask downloadTask : groupDownloadTask.get(groupPosition)) {
                        ((DownloadVideo) downloadTask.progress.extra1).setEdit(true);
                        if (!selectDownloadTask.contains(downloadTask)) selectDownloadTask.add(downloadTask);
                    }
                } else {
                    holder.iv_course_select.setImageResource(R.drawable.checkbox_disabel_unchecked);
                    for (DownloadTask downloadTask : groupDownloadTask.get(groupPosition)) {
                        ((DownloadVideo) downloadTask.progress.extra1).setEdit(false);
                        selectDownloadTask.remove(downloadTask);
                    }
                }
                //刷新底部全选状态
                Message msg = new Message();
                msg.what = 2010;
                activityHandler.sendMessage(msg);
                // Rebinding the group also rebinds its children, so their checkboxes show the new
                // flags.
                notifyGroupChanged(groupPosition);
            }
        });


        // Expand state lives on the first child's DownloadVideo; onBindChildViewHolder reads the
        // same object to size the children.
        if (downloadVideo.isExpand()) {
            holder.iv_expand.setImageResource(R.drawable.dr_arrow_down);
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
            holder.iv_expand.setImageResource(R.drawable.dr_arrow_right);
        }

        //点击分组时切换展开状态
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (downloadVideo.isExpand()) {
                    downloadVideo.setExpand(false);
                } else {
                    downloadVideo.setExpand(true);
                }
                // Rebinding the children applies the zero-size layout that hides them when
                // collapsed.
                notifyGroupChanged(groupPosition);
            }
        });
    }

    @Override
    protected ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemview = inflater.inflate(R.layout.item_course_class, parent, false);
        // Only whole-row clicks go to the adapter's onClick; the check area and rlChild get their
        // own listeners during binding.
        itemview.setOnClickListener(this);
        return new ChildViewHolder(itemview);
    }

    /**
     * @param groupPosition 选择的分组
     * @return 返回该分组选中状态
     */
    public int getChildCheckedStatus(int groupPosition) {
        // Counts checked children and returns 0 for none, 1 for some, 2 for all; for example a
        // group of 3 with 1 checked gives 1.
        int sum = 0;
        for (int i = 0; i < groupDownloadTask.get(groupPosition).size(); i++) {
            DownloadVideo downloadVideo = (DownloadVideo) groupDownloadTask.get(groupPosition).get(i).progress.extra1;
            if (downloadVideo.isEdit()) {
                sum += 1;
            }
        }

        if (sum == 0) {
            return 0;
        } else if (sum == groupDownloadTask.get(groupPosition).size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition) {
        final DownloadTask task = groupDownloadTask.get(groupPosition).get(childPosition);
        final DownloadVideo downloadVideo = (DownloadVideo) task.progress.extra1;
        //更改子项的布局尺寸，显示或隐藏
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rlChild.getLayoutParams();
        // Collapsed children stay in the child count but are laid out at 0 by 0 and invisible;
        // expanded ones wrap their content.
        if (((DownloadVideo) groupDownloadTask.get(groupPosition).get(0).progress.extra1).isExpand()) {
            // Only the last child of an expanded group shows its divider line.
            if (childPosition + 1 == groupDownloadTask.get(groupPosition).size())
                holder.view_line.setVisibility(View.VISIBLE);
            else
                holder.view_line.setVisibility(View.INVISIBLE);

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.rlChild.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.rlChild.setVisibility(View.INVISIBLE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        // Setting the params back makes the row lay out again with the new size, which recycled
        // rows need.
        holder.rlChild.setLayoutParams(layoutParams);
        //初始化视图
        if (isEdit) {
            holder.rlCheck.setVisibility(View.VISIBLE);
        } else {
            holder.rlCheck.setVisibility(View.GONE);
        }
        // The checkbox mirrors the DownloadVideo flag, so the check survives view recycling.
        if (downloadVideo.isEdit()) {
            holder.iv_course_select.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.iv_course_select.setImageResource(R.drawable.checkbox_disabel_unchecked);
        }

        holder.rlCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and list membership together; notifyGroupChanged then lets the
                // group checkbox show whether all children are checked.
                if (downloadVideo.isEdit()) {
                    selectDownloadTask.remove(task);
                    downloadVideo.setEdit(false);
                    holder.iv_course_select.setImageResource(R.drawable.checkbox_disabel_unchecked);
                } else {
                    selectDownloadTask.add(task);
                    downloadVideo.setEdit(true);
                    holder.iv_course_select.setImageResource(R.drawable.checkbox_checked);
                }
                //刷新底部全选状态
                Message msg = new Message();
                msg.what = 2010;
                activityHandler.sendMessage(msg);
                notifyGroupChanged(groupPosition);
            }
        });

        holder.rlChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GetKeyFromUrl getKeyFromUrl = new GetKeyFromUrl();

                //判断是否在下载
                List<Progress> downloadings = DownloadManager.getInstance().getDownloading();
                // A finished row plays; a row still in the download list gets the toast below.
                if (task.progress.status == Progress.FINISH) {
                    mProgressDialog.show();
                    // getKey runs off the main thread and reports through mHandler, which
                    // dismisses the dialog on 2016, 2017 or 2018.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getKeyFromUrl.getKey(context, task.progress.filePath, false, false, mHandler, downloadVideo.videoName, downloadVideo.getCourseId(), downloadVideo.videoKey);
                        }
                    }).start();
                } else {
                    // A task that is neither finished nor in the downloading list does nothing on
                    // click.
                    for (Progress downloading : downloadings) {
                        if (downloading.tag.equals(task.progress.tag)) {
                            ToastUtil.showToast(context, "视频正在下载,请下载完毕再播放");
                            return;
                        }
                    }
                }
            }
        });
        String tag = createTag(task);
        // Each bind registers a ListDownloadListener under this tag and also a LogDownloadListener
        // on the task.
        task.register(new ListDownloadListener(tag, holder)).register(new LogDownloadListener());
        // The holder must store the very String given to the listener, since onProgress compares
        // references.
        holder.setTag(tag);
        holder.setTask(task);
        holder.itemView.setTag(childPosition);
        // bind sets the title from the tag, and refresh draws the current progress at once instead
        // of waiting for the next callback.
        holder.bind();
        holder.refresh(task.progress);
    }

    //删除选择的内容
    public void deleteSelect() {
        // The selection is cleared once removed, so removed tasks do not stay in it after the reload.
        for (DownloadTask downloadTask : selectDownloadTask) {
            // Each selected task is removed through OkDownload's DownloadTask.remove().
            downloadTask.remove();
        }
        selectDownloadTask.clear();
        //重新加载数据
        updateData(type, false);
        notifyDataSetChanged();
    }

    //初始化Handler
    private void initHandler() {
        // Uses the main looper, so messages sent from the getKey worker thread are handled on the
        // UI thread where the dialog and toasts can be touched.
        mHandler = new Handler(CsdApplication.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2016:
                        mProgressDialog.dismiss();
                        break;
                    case 2017:
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(context, "url获取错误...");
                        break;
                    case 2018:
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(context, "读取配置信息错误,请确认打开是否为平台加密文件");
                        break;
                }
            }
        };
    }

    /**
     * @return 返回0代表一个子项都没有被选中，1代表有子项被选中，2代表子项全部被选中
     */
    public int getCheckedStatus() {
        // Same 0, 1, 2 codes over the whole list; with no children at all the result is 0, because
        // the sum check for zero comes first.
        int sum = 0;
        for (int i = 0; i < groupDownloadTask.size(); i++) {
            for (int j = 0; j < groupDownloadTask.get(i).size(); j++) {
                DownloadVideo downloadVideo = (DownloadVideo) groupDownloadTask.get(i).get(j).progress.extra1;
                if (downloadVideo.isEdit()) {
                    sum += 1;
                }
            }
        }

        if (sum == 0) {
            return 0;
        } else if (sum == getSumChild()) {
            return 2;
        } else {
            return 1;
        }
    }

    //Group中Child的总数
    private int getSumChild() {
        // Adds one per child, giving the sum of all group sizes.
        int sum = 0;
        for (int i = 0; i < groupDownloadTask.size(); i++) {
            for (int j = 0; j < groupDownloadTask.get(i).size(); j++) {
                sum += 1;
            }
        }

        return sum;
    }

    //全选点击状态
    public void selectAll(boolean select) {
        // A task already selected is not added again, so a single remove takes it out.
        for (int i = 0; i < groupDownloadTask.size(); i++) {
            for (int j = 0; j < groupDownloadTask.get(i).size(); j++) {
                ((DownloadVideo) groupDownloadTask.get(i).get(j).progress.extra1).setEdit(select);
                // Select adds only tasks not already present; unselect removes each.
                if (select) {
                    if (!selectDownloadTask.contains(groupDownloadTask.get(i).get(j))) selectDownloadTask.add(groupDownloadTask.get(i).get(j));
                } else {
                    selectDownloadTask.remove(groupDownloadTask.get(i).get(j));
                }
            }
        }
        // Redraws every row; unlike the checkbox clicks, no 2010 message is sent to the activity
        // here.
        notifyDataSetChanged();
    }

    /**
     * Holds the course row views from item_course; onBindGroupViewHolder fills them and sets their
     * click listeners.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCheck;
        View view_line;
        TextView courseTitle;
        TextView downloadSize;
        ImageView iv_course_select;
        ImageView iv_expand;
        RelativeLayout rlParent;
        private DownloadTask task;

        public ParentViewHolder(View view) {
            super(view);
            rlCheck = view.findViewById(R.id.rl_check);
            view_line = view.findViewById(R.id.view_line);
            courseTitle = view.findViewById(R.id.course_title);
            downloadSize = view.findViewById(R.id.tv_download_size);
            iv_expand = view.findViewById(R.id.iv_expand);
            iv_course_select = view.findViewById(R.id.iv_course_select);
            rlParent = view.findViewById(R.id.rlParent);
        }
    }

    /**
     * task and tag are replaced on each bind, so the download button acts on whichever task is
     * bound when it is clicked.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCheck;
        View view_line;
        RelativeLayout rlChild;
        ImageView iv_course_select;
        TextView courseTitle;
        TextView downloadSize;
        TextView tvProgress;
        Button download;
        Button changeUrlDown;
        private DownloadTask task;
        private String tag;

        public ChildViewHolder(View view) {
            super(view);
            rlCheck = view.findViewById(R.id.rl_check);
            view_line = view.findViewById(R.id.view_line);
            rlChild = view.findViewById(R.id.rl_child);
            iv_course_select = view.findViewById(R.id.iv_course_select);
            courseTitle = view.findViewById(R.id.course_title);
            downloadSize = view.findViewById(R.id.tv_download_size);
            tvProgress = view.findViewById(R.id.tv_download_state);
            download = view.findViewById(R.id.bt_download);
            // Keeps the divider line drawn above the row's other views.
            view_line.bringToFront();

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Progress progress = task.progress;
                    // WAITING has no case, so a click then only redraws.
                    switch (progress.status) {
                        case Progress.LOADING:
                            task.pause();
                            break;
                        case Progress.PAUSE:
                        case Progress.ERROR:
                        case Progress.NONE:
                            // Paused, failed or unstarted tasks first fetch a fresh URL; the
                            // download resumes only in the success callback.
                            getUrl();
                            break;
                        case Progress.FINISH:
                            task.remove(true);
                            // Reloads with the finished task removed so its row disappears.
                            updateData(type, true);
                            break;
                    }
                    // Redraws right away from the task's progress object; later changes arrive
                    // through ListDownloadListener.
                    refresh(progress);
                }
            });

        }

        //获取最新的Url
        private void getUrl() {
            ModelUser modelUser = new ModelUser();
            // Sends the user token, the secret and the task's progress tag to request a new
            // download URL.
            modelUser.downUrl(context, CsdApplication.getInstance().getUserToken(), CsdApplication.getInstance().getUserSecret(), task.progress.tag, new OnCompleteListener<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.getString("msg");
                        // Code 0 means data holds the new URL handed to changeUrlDown; any other
                        // code shows the decoded msg, and a parse failure is only logged.
                        if (code == 0) {
                            task.changeUrlDown(jsonObject.getString("data"));
                        } else {
                            ToastUtil.showToast(context, AndroidUtil.unicode2String(msg));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(context, context.getString(R.string.net_error));
                }
            });
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void bind() {
            // The tag is split on the delimiter and its third piece is the video name, so a tag
            // needs at least three pieces.
            String[] split = task.progress.tag.split(">>>>>");
            String videoName = split[2];

            videoName = AndroidUtil.clearVop(videoName);
            courseTitle.setText(videoName);
        }

        public void refresh(Progress progress) {
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            // Sizes are shown as current/total, each formatted for display by the platform
            // Formatter.
            downloadSize.setText(currentSize + "/" + totalSize);

            // Shown again here, since a recycled row may come from a finished task that hid it.
            download.setVisibility(View.VISIBLE);
            switch (progress.status) {
                case Progress.NONE:
                    download.setText("下载");
                    break;
                case Progress.WAITING:
                    download.setText("等待");
                    break;
                case Progress.LOADING:
                    download.setText("暂停");
                    break;
                case Progress.PAUSE:
                    download.setText("继续");
                    break;
                case Progress.ERROR:
                    download.setText("出错");
                    break;
                case Progress.FINISH:
                    // Finished tasks hide the button while keeping its text.
                    download.setVisibility(View.INVISIBLE);
                    download.setText("删除");
                    break;
            }

            // Compares formatted strings, so a fraction that rounds to 100.00%, such as 0.99996
            // (99.996%), already shows the finished text.
            if ((numberFormat.format(progress.fraction)).equals(numberFormat.format(1))) {
                tvProgress.setText("下载完成");
            } else {
                tvProgress.setText(numberFormat.format(progress.fraction));
            }
        }

        /**
         * Must receive the same String passed to the ListDownloadListener for this bind.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }
}
