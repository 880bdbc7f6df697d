/*
 * Screen listing downloaded courses, with an edit mode for selecting and deleting entries and a
 * line showing used and free storage. onCreate binds the views, then builds a main-looper Handler,
 * sets up the title bar and space text, and finally creates a DownLoadAdapter that is given that
 * Handler. A REFRESH_DATA message makes the screen re-read the adapter's checked status and update
 * the select-all control. The activity also registers with the OkDownload singleton so the space
 * text is recomputed when all tasks end; onDestroy removes that registration.
 */
package com.brarovia.csdvideo.controller.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.application.I;
import com.brarovia.csdvideo.controller.adapter.DownLoadAdapter;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.FileCacheUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DownLoadManagerActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    /**
     * The only message code handleMessage reacts to; the adapter is handed mHandler, so this is
     * its route for asking the screen to refresh the select-all control.
     */
    private static final int REFRESH_DATA = 2010;
    @BindView(R.id.line)
    View mLine;
    private boolean isDownLoadingFold ;//是否展开缓存中列表项
    private boolean isDownloadCompleteFold;//是否展开已缓存列表项
    private List<DownloadTask> mDownloadingList;//下载中的数组
    private List<Progress> mDownloadCompleteList;//下载完毕
    private DownLoadAdapter adapter;
    private OkDownload okDownload;
    /**
     * Flipped by a select-all tap, then overwritten by checkItemStatus from the adapter's status,
     * so after each check it matches the adapter.
     */
    private boolean isSelectAll;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.lv_download_complete)
    RecyclerView mLvDownloadComplete;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.iv_selectAll)
    ImageView mIvSelectAll;
    @BindView(R.id.tv_selectAll)
    TextView mTvSelectAll;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    private Dialog deleteDialog;
    /**
     * Edit-mode flag toggled by the title_right tap; the adapter's own mode is flipped alongside
     * it.
     */
    private boolean isEdit;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_manage);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        // Must run before initData, since the adapter is constructed with mHandler and would
        // otherwise receive null.
        initHandler();
        initView();
        initData();


    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Both fold flags start as true on every creation.
        isDownloadCompleteFold = true;
        isDownLoadingFold = true;
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.download_manage);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("编辑");
        getDownloadFileSize();
        // With no download records in the DownloadManager database there is nothing to edit, so
        // the "编辑" entry is hidden; INVISIBLE keeps its space in the title bar.
        if (DownloadManager.getInstance().getAll().size() == 0) {
            mTitleRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the storage line, e.g. a used size of "X" and 12 available gives "已下载课程X , 可用空间12G";
     * if anything throws, the stack trace is printed and the previous text stays.
     */
    private void getDownloadFileSize() {
        try {
            String usedSizeG = FileCacheUtil.getCacheSize(new File(I.DOWNLOAD_FILE));
            // Appending "" turns the available-size value into a String whatever its numeric type.
            String availableSizeG = AndroidUtil.getAvailableSizeG() + "";

            String usedSize = String.format("已下载课程%s", usedSizeG + " , ");
            String availableSize = String.format("可用空间%s", availableSizeG + "G");
            mTvSpace.setText(usedSize + availableSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        okDownload = OkDownload.getInstance();
        mDownloadCompleteList = new ArrayList<>();
        mDownloadCompleteList = DownloadManager.getInstance().getAll();
        // Receives mHandler so it can post REFRESH_DATA back to this screen.
        adapter = new DownLoadAdapter(this,mHandler);
        // The adapter loads its own rows through updateData with TYPE_ALL.
        adapter.updateData(DownLoadAdapter.TYPE_ALL, false);
        mLvDownloadComplete.setLayoutManager(new LinearLayoutManager(this));
        mLvDownloadComplete.setAdapter(adapter);


        // OkDownload is a singleton, so this registration must be undone in onDestroy, or the
        // manager keeps a reference to a finished activity.
        okDownload.addOnAllTaskEndListener(this);
    }


    /**
     * One handler serves all four ids; the switch picks the action by view id.
     */
    @OnClick({R.id.back_img, R.id.title_right, R.id.select_all_course, R.id.bt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bt_delete:
                // The dialog is kept in a field so the cancel callback can dismiss it. Confirming
                // deletes the adapter's selected items and recomputes the storage line so freed
                // space shows at once.
                deleteDialog = new AlertDialog.Builder(this).setMessage("是否删除选中视频?").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteDialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        adapter.deleteSelect();
                        getDownloadFileSize();
                    }
                }).create();
                deleteDialog.show();
                break;
            case R.id.select_all_course:
                // Pushes the toggled flag into the adapter, then checkItemStatus re-reads the
                // adapter's status, so the flag and icon end up matching what was actually
                // selected.
                isSelectAll = !isSelectAll;
                adapter.selectAll(isSelectAll);
                checkItemStatus();
                break;
            case R.id.title_right:
                // Both branches call toggleEditMode, so the adapter's edit mode stays in step with
                // isEdit here.
                isEdit = !isEdit;
                if (isEdit) {
                    mTitleRight.setText("取消");
                    mLine.setVisibility(View.VISIBLE);
                    mLlEdit.setVisibility(View.VISIBLE);
                    adapter.toggleEditMode();
                } else {
                    mTitleRight.setText("编辑");
                    mLine.setVisibility(View.INVISIBLE);
                    mLlEdit.setVisibility(View.INVISIBLE);
                    adapter.toggleEditMode();
                }
                break;
        }
    }

    private void initHandler() {
        // Bound to the main looper so handleMessage runs on the UI thread, which the view updates
        // in checkItemStatus require no matter which thread sends the message.
        mHandler = new Handler(CsdApplication.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Only one case, so the missing break cannot fall through into other handling.
                    case REFRESH_DATA:
                        checkItemStatus();
                }
            }
        };
    }

    /**
     * 所有任务下载结束的时候会回调
     */
    @Override
    public void onAllTaskEnd() {
        // The storage line changes once downloads finish, so it is recomputed here.
        getDownloadFileSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //不需要时，移除所有任务下载结束的监听
        okDownload.removeOnAllTaskEndListener(this);
    }

    /**
     * Maps the adapter's status code to the select-all UI: 0 and 1 both show the unchecked icon
     * with the select-all label and clear isSelectAll; 2 shows the checked icon with the cancel
     * label and sets it. For example, after status 2 the next select-all tap flips the flag to
     * false and deselects all. Any other code leaves the UI and flag unchanged.
     */
    private void checkItemStatus(){
        switch (adapter.getCheckedStatus()){
            case 0:
                isSelectAll = false;
                mTvSelectAll.setText(R.string.selectAll);
                mIvSelectAll.setImageResource(R.drawable.checkbox_disable_unchecked);
                break;
            case 1:
                isSelectAll = false;
                mTvSelectAll.setText(R.string.selectAll);
                mIvSelectAll.setImageResource(R.drawable.checkbox_disable_unchecked);
                break;
            case 2:
                isSelectAll = true;
                mIvSelectAll.setImageResource(R.drawable.checkbox_checked);
                mTvSelectAll.setText(R.string.cancel);
                break;
        }
    }
}
