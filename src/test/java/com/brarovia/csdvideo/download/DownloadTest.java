package com.brarovia.csdvideo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.csdvideo.AppTestBase;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.activity.DetailVideoActivity;
import com.brarovia.csdvideo.controller.activity.DownLoadManagerActivity;
import com.brarovia.csdvideo.controller.activity.VideoActivity;
import com.brarovia.csdvideo.model.bean.DownloadVideo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;

/** Downloads: the pop from the course detail, the download manager, and playing a finished download. */
public class DownloadTest extends AppTestBase {

    @After
    public void removeTasks() {
        // OkDownload's task map outlives the test's app: remove the tasks as the app's delete does
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) task.remove(true);
    }

    private static DetailVideoActivity openDetail(String id, String title) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("video_title", title);
        final DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        return detail;
    }

    private static PopupWindow openPop(Activity detail) throws Exception {
        detail.findViewById(R.id.rl_download).performClick();
        final PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView list = pop.getContentView().findViewById(R.id.lv_download);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return pop;
    }

    @Test
    public void popEnqueuesSelectedLessons() throws Exception {
        DetailVideoActivity noDownload = openDetail("103", "初中物理力学");
        PopupWindow pop = openPop(noDownload);
        pop.getContentView().findViewById(R.id.bt_download).performClick();
        assertEquals("该课程不提供下载", ShadowToast.getTextOfLatestToast());
        pop.dismiss();

        DetailVideoActivity detail = openDetail("102", "几何证明专题");
        pop = openPop(detail);
        final ListView list = pop.getContentView().findViewById(R.id.lv_download);
        TextView selectAll = pop.getContentView().findViewById(R.id.tv_selectAll);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(detail.getString(R.string.selectAll), selectAll.getText().toString());
        pop.getContentView().findViewById(R.id.select_all_course).performClick();
        assertEquals(detail.getString(R.string.cancel), selectAll.getText().toString());
        pop.getContentView().findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        List<Progress> all = DownloadManager.getInstance().getAll();
        assertEquals("k1021>>>>>102>>>>>第1课 全等三角形", all.get(0).tag);
        assertEquals("几何证明专题", ((DownloadVideo) all.get(0).extra1).courseTitle);
        assertEquals(detail.getString(R.string.download_added), ShadowToast.getTextOfLatestToast());
    }

    /** Enqueues a lesson as DownloadListAdapter.startDownload does. */
    private static DownloadTask enqueue(String key, String courseId, String course, String lesson, String url) {
        DownloadVideo video = new DownloadVideo();
        video.setCourseId(courseId);
        video.courseTitle = course;
        video.setVideoName(lesson);
        video.setVideoKey(key);
        return OkDownload.request(key + ">>>>>" + courseId + ">>>>>" + lesson, new Request.Builder().url(url).build())
                .extra1(video).save();
    }

    /** A download of course 101 stopped half way, as restored after the app was closed mid-download. */
    private static DownloadTask paused(String key, String lesson) {
        DownloadTask task = enqueue(key, "101", "初中数学入门", lesson, server.url() + "media/" + key + ".csdv");
        task.progress.totalSize = 2000;
        task.progress.currentSize = 1000;
        task.progress.fraction = 0.5f;
        task.progress.status = Progress.PAUSE;
        return task.save();
    }

    private static RecyclerView list(Activity manager) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = manager.findViewById(R.id.lv_download_complete);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void managerGroupsByCourseAndShowsProgress() throws Exception {
        DownLoadManagerActivity empty = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.title_right).getVisibility());

        enqueue("k1011", "101", "初中数学入门", "第1课 有理数", server.url() + "media/k1011.csdv").start();
        enqueue("k2011", "201", "古诗文鉴赏", "第1课 唐诗", server.url() + "media/k2011.csdv").start();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        paused("k1012", "第2课 整式的加减");
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.title_right).getVisibility());
        assertTrue(((TextView) manager.findViewById(R.id.tv_space)).getText().toString().matches("已下载课程\\S+ , 可用空间\\d+G"));
        RecyclerView list = list(manager);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("初中数学入门", text(list, 0, R.id.course_title));
        assertEquals("古诗文鉴赏", text(list, 3, R.id.course_title));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.rl_child).getVisibility());
        list.getChildAt(0).findViewById(R.id.rlParent).performClick();
        list = list(manager);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rl_child).getVisibility());
        assertEquals("第1课 有理数", text(list, 1, R.id.course_title));
        assertEquals("下载完成", text(list, 1, R.id.tv_download_state));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.bt_download).getVisibility());
        assertEquals("第2课 整式的加减", text(list, 2, R.id.course_title));
        assertEquals("1.00 kB/2.00 kB", text(list, 2, R.id.tv_download_size));
        assertEquals("50.00%", text(list, 2, R.id.tv_download_state));
        assertEquals("继续", text(list, 2, R.id.bt_download));
    }

    @Test
    public void resumeAndErrorAskForANewUrl() throws Exception {
        signIn();
        paused("k1011", "第1课 有理数");
        final DownloadTask broken = enqueue("k1012", "101", "初中数学入门", "第2课 整式的加减", server.url() + "media/gone.csdv").start();
        waitFor(() -> broken.progress.status == Progress.ERROR);
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        RecyclerView list = list(manager);
        list.getChildAt(0).findViewById(R.id.rlParent).performClick();
        list = list(manager);
        assertEquals("继续", text(list, 1, R.id.bt_download));
        assertEquals("出错", text(list, 2, R.id.bt_download));
        list.getChildAt(1).findViewById(R.id.rl_child).performClick();
        assertEquals("视频正在下载,请下载完毕再播放", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).findViewById(R.id.bt_download).performClick();
        list.getChildAt(2).findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        list = list(manager);
        assertEquals("下载完成", text(list, 1, R.id.tv_download_state));
        assertEquals("下载完成", text(list, 2, R.id.tv_download_state));
        assertEquals(server.url() + "media/k1012.csdv", broken.progress.url);
        assertTrue(new File(broken.progress.filePath).length() > 48 * 1024);
    }

    @Test
    public void editSelectsAndDeletes() throws Exception {
        final DownloadTask first = enqueue("k1011", "101", "初中数学入门", "第1课 有理数", server.url() + "media/k1011.csdv").start();
        enqueue("k1012", "101", "初中数学入门", "第2课 整式的加减", server.url() + "media/k1012.csdv").start();
        enqueue("k2011", "201", "古诗文鉴赏", "第1课 唐诗", server.url() + "media/k2011.csdv").start();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 3);
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        TextView space = manager.findViewById(R.id.tv_space), selectAll = manager.findViewById(R.id.tv_selectAll);
        String spaceBefore = space.getText().toString();
        manager.findViewById(R.id.title_right).performClick();
        assertEquals("取消", ((TextView) manager.findViewById(R.id.title_right)).getText().toString());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_edit).getVisibility());
        RecyclerView list = list(manager);
        list.getChildAt(0).findViewById(R.id.rlParent).performClick();
        list = list(manager);
        list.getChildAt(1).findViewById(R.id.rl_check).performClick();
        list = list(manager);
        assertEquals(manager.getString(R.string.selectAll), selectAll.getText().toString());
        manager.findViewById(R.id.select_all_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(manager.getString(R.string.cancel), selectAll.getText().toString());
        manager.findViewById(R.id.select_all_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(manager.getString(R.string.selectAll), selectAll.getText().toString());

        list = list(manager);
        list.getChildAt(0).findViewById(R.id.rl_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        manager.findViewById(R.id.bt_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除选中视频?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, DownloadManager.getInstance().getAll().size());
        manager.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = list(manager);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("古诗文鉴赏", text(list, 0, R.id.course_title));
        assertEquals(1, DownloadManager.getInstance().getAll().size());
        assertTrue(!new File(first.progress.filePath).exists());
        assertTrue(!space.getText().toString().equals(spaceBefore));
    }

    private static VideoActivity play(final DownLoadManagerActivity manager) throws Exception {
        RecyclerView list = list(manager);
        list.getChildAt(1).findViewById(R.id.rl_child).performClick();
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        final VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> "00:12".equals(((TextView) video.findViewById(R.id.totaltime)).getText().toString()));
        return video;
    }

    private static String time(Activity video) {
        return ((TextView) video.findViewById(R.id.currenttime)).getText().toString();
    }

    @Test
    public void playsAFinishedDownloadAndResumesThere() throws Exception {
        DetailVideoActivity detail = openDetail("101", "初中数学入门");
        PopupWindow pop = openPop(detail);
        pop.getContentView().findViewById(R.id.select_all_course).performClick();
        pop.getContentView().findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        list(manager).getChildAt(0).findViewById(R.id.rlParent).performClick();

        VideoActivity video = play(manager);
        assertEquals("第1课 有理数", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(128 / 255f, video.findViewById(R.id.water).getAlpha(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", time(video));
        SeekBar seek = video.findViewById(R.id.progressbar);
        seek.setProgress(8000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("00:08", time(video));
        video.findViewById(R.id.img_vp_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:08", time(video));
        video.findViewById(R.id.img_vp_play).performClick();
        video.findViewById(R.id.setRate).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.one_rate).performClick();
        assertEquals("2.0x", ((TextView) video.findViewById(R.id.setRate)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:10", time(video));
        video.findViewById(R.id.video_surface_frame).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.hidecontainer).getVisibility());
        video.findViewById(R.id.full_screen).performClick();
        assertEquals(View.INVISIBLE, video.findViewById(R.id.hidecontainer).getVisibility());
        video.findViewById(R.id.iv_back).performClick();
        assertTrue(video.isFinishing());

        video = play(manager);
        assertEquals("00:10", time(video));
    }
}
