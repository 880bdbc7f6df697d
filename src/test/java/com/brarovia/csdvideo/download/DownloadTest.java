/*
 * Robolectric tests that drive the app's download flow from end to end: the detail screen's
 * download pop that enqueues lessons, DownLoadManagerActivity listing the records grouped by
 * course, and VideoActivity playing a finished file. Records come either from the app's own clicks
 * or from enqueue and paused, which save OkDownload tasks whose URLs point at the test server's
 * media path. Started tasks are awaited by the count of finished records that DownloadManager
 * reports. Screens are read through text, row and rows, which first run pending main-looper work.
 * removeTasks clears the task map after each test, so the next test starts with no downloads.
 */
package com.brarovia.csdvideo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;

/** Downloads: the pop from the course detail, the download manager, and playing a finished download. */
public class DownloadTest extends AppTestBase {

    /**
     * Runs after each test. The task map's values are copied into a list first, so removing tasks
     * inside the loop does not iterate over the map being changed.
     */
    @After
    public void removeTasks() {
        // OkDownload's task map outlives the test's app: remove the tasks as the manager's delete does
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) task.remove(true);
    }

    /**
     * Advances Robolectric's main-looper clock by the given seconds and runs each task that falls
     * due by then. With 0 it runs only work that is already due, which is how the helpers below
     * flush posted UI updates before reading views.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View root, int id) {
        // Flushes pending main-thread work first, so text set by a posted callback is visible. A
        // view that is not a TextView throws ClassCastException.
        idleFor(0);
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow openPop(String id) throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class).putExtra("id", id);
        final DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        // Waits until the activity holds at least one fragment before clicking rl_download, so the
        // click lands after the screen has set itself up.
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        detail.findViewById(R.id.rl_download).performClick();
        // The click does not hand back the pop. Robolectric's shadow application records the
        // latest PopupWindow shown, and that is the one taken here.
        final PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView list = pop.getContentView().findViewById(R.id.lv_download);
        // The lesson list fills after the pop appears, so callers can only click child 0 or 1 once
        // it has children.
        waitFor(() -> list.getChildCount() > 0);
        return pop;
    }

    /** Enqueues a lesson as DownloadListAdapter.startDownload does. */
    private static DownloadTask enqueue(String key, String courseId, String course, String lesson) {
        DownloadVideo video = new DownloadVideo();
        video.setCourseId(courseId);
        video.courseTitle = course;
        video.setVideoName(lesson);
        video.setVideoKey(key);
        // The URL is the server's media path for the key, e.g. k1011 gives media/k1011.csdv. The
        // tag joins key, course id and lesson with >>>>>, e.g. k1011>>>>>101>>>>>第1课 有理数. The
        // DownloadVideo rides in extra1 so the manager can show the course title. save() only
        // records the task; callers add start() when the download should run.
        Request request = new Request.Builder().url(server.url() + "media/" + key + ".csdv").build();
        return OkDownload.request(key + ">>>>>" + courseId + ">>>>>" + lesson, request).extra1(video).save();
    }

    /** A download stopped half way, as the app finds it after being closed mid-download. */
    private static DownloadTask paused(String key, String lesson) {
        DownloadTask task = enqueue(key, "101", "初中数学入门", lesson);
        // Fakes half a download: 1000 of 2000 bytes with fraction 0.5, which the manager shows as
        // 1.00 kB/2.00 kB and 50.00% with a 继续 button. Status PAUSE keeps the record out of
        // getFinished.
        task.progress.totalSize = 2000;
        task.progress.currentSize = 1000;
        task.progress.fraction = 0.5f;
        task.progress.status = Progress.PAUSE;
        return task.save();
    }

    private static View row(Activity manager, int position) {
        idleFor(0);
        RecyclerView list = manager.findViewById(R.id.lv_download_complete);
        // A RecyclerView has no children until it is measured and laid out, and nothing lays it
        // out here, so the list is first sized to 1080x1920. getChildAt then indexes on-screen
        // rows, which match adapter positions only while every row fits and the list has not
        // scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static int rows(Activity manager) {
        // Counts course header rows and lesson rows alike, whether a course is expanded or not.
        // For example, two courses holding three lessons give 5.
        return ((RecyclerView) manager.findViewById(R.id.lv_download_complete)).getAdapter().getItemCount();
    }

    @Test
    public void popEnqueuesSelectedLessons() throws Exception {
        // Course 103 offers no download, so pressing download gives this toast instead of
        // enqueuing anything.
        PopupWindow pop = openPop("103");
        pop.getContentView().findViewById(R.id.bt_download).performClick();
        assertEquals("该课程不提供下载", ShadowToast.getTextOfLatestToast());
        pop.dismiss();

        View view = openPop("102").getContentView();
        ListView list = view.findViewById(R.id.lv_download);
        // Course 102 has two lessons. With one checked the label still offers select all; with the
        // second checked it turns to 取消.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("全选", text(view, R.id.tv_selectAll));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("取消", text(view, R.id.tv_selectAll));
        // The select-all row toggles. Pressed with all lessons checked, it clears them and the
        // label goes back to 全选; pressed again, it checks both lessons for the download below.
        view.findViewById(R.id.select_all_course).performClick();
        assertEquals("全选", text(view, R.id.tv_selectAll));
        view.findViewById(R.id.select_all_course).performClick();
        view.findViewById(R.id.bt_download).performClick();
        // Two lessons were checked, so the test waits for two finished records. The first record's
        // tag checks the key>>>>>course>>>>>lesson format and that the course title travelled in
        // extra1.
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        Progress first = DownloadManager.getInstance().get("k1021>>>>>102>>>>>第1课 全等三角形");
        assertEquals("几何证明专题", ((DownloadVideo) first.extra1).courseTitle);
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerGroupsByCourseAndShowsProgress() throws Exception {
        DownLoadManagerActivity empty = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        // With no records, the edit button in the title bar is hidden.
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.title_right).getVisibility());
        enqueue("k1011", "101", "初中数学入门", "第1课 有理数").start();
        enqueue("k2011", "201", "古诗文鉴赏", "第1课 唐诗").start();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        // Saved after the two finished downloads but grouped under course 101, so it lands at row
        // 2.
        paused("k1012", "第2课 整式的加减");

        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.title_right).getVisibility());
        assertEquals(true, text(manager, R.id.tv_space).matches("已下载课程\\S+ , 可用空间\\d+G"));
        // Rows are 0 course 101, 1 its finished lesson, 2 the paused lesson, 3 course 201 and 4
        // its lesson. That makes 5 in all, with the second course title at row 3.
        assertEquals(5, rows(manager));
        assertEquals("古诗文鉴赏", text(row(manager, 3), R.id.course_title));
        // Lesson rows start collapsed. Clicking the course row (rlParent) expands its lessons.
        assertEquals(View.INVISIBLE, row(manager, 1).findViewById(R.id.rl_child).getVisibility());
        row(manager, 0).findViewById(R.id.rlParent).performClick();
        assertEquals(View.VISIBLE, row(manager, 1).findViewById(R.id.rl_child).getVisibility());
        assertEquals("下载完成", text(row(manager, 1), R.id.tv_download_state));
        assertEquals("1.00 kB/2.00 kB", text(row(manager, 2), R.id.tv_download_size));
        assertEquals("50.00%", text(row(manager, 2), R.id.tv_download_state));
        assertEquals("继续", text(row(manager, 2), R.id.bt_download));
    }

    @Test
    public void resumeAndErrorAskForANewUrl() throws Exception {
        signIn();
        // After the course header at row 0, this paused lesson becomes row 1 and the broken one
        // row 2.
        paused("k1011", "第1课 有理数");
        final DownloadTask broken = enqueue("k1012", "101", "初中数学入门", "第2课 整式的加减");
        // The record's URL points at a missing file, so the start ends in ERROR, shown as 出错 on
        // the row button.
        broken.progress.url = server.url() + "media/gone.csdv";
        broken.start();
        waitFor(() -> broken.progress.status == Progress.ERROR);
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        row(manager, 0).findViewById(R.id.rlParent).performClick();
        assertEquals("出错", text(row(manager, 2), R.id.bt_download));
        // Clicking an unfinished lesson does not play it; it only shows a toast.
        row(manager, 1).findViewById(R.id.rl_child).performClick();
        assertEquals("视频正在下载,请下载完毕再播放", ShadowToast.getTextOfLatestToast());

        // These clicks resume the paused lesson and restart the errored one. The last assert shows
        // the errored task was given a fresh URL, media/k1012.csdv, which is why it can finish.
        row(manager, 1).findViewById(R.id.bt_download).performClick();
        row(manager, 2).findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        assertEquals("下载完成", text(row(manager, 2), R.id.tv_download_state));
        assertEquals(server.url() + "media/k1012.csdv", broken.progress.url);
    }

    @Test
    public void editSelectsAndDeletes() throws Exception {
        DownloadTask first = enqueue("k1011", "101", "初中数学入门", "第1课 有理数").start();
        enqueue("k1012", "101", "初中数学入门", "第2课 整式的加减").start();
        enqueue("k2011", "201", "古诗文鉴赏", "第1课 唐诗").start();
        // Only saved, never started, so k2012 stays unfinished and the wait below is for 3
        // records.
        enqueue("k2012", "201", "古诗文鉴赏", "第2课 宋词");
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 3);
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        // Kept so the test can show after the delete that the space line changed.
        String space = text(manager, R.id.tv_space);
        // title_right switches the list into edit mode and shows ll_edit with select-all and
        // delete.
        manager.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_edit).getVisibility());
        row(manager, 0).findViewById(R.id.rlParent).performClick();
        row(manager, 3).findViewById(R.id.rlParent).performClick();
        // With both courses expanded, the rows are 0 course 101, 1 and 2 its lessons, 3 course
        // 201, 4 and 5 its lessons. Checking only row 4 leaves the label at 全选.
        row(manager, 4).findViewById(R.id.rl_check).performClick();
        assertEquals("全选", text(manager, R.id.tv_selectAll));
        manager.findViewById(R.id.select_all_course).performClick();
        assertEquals("取消", text(manager, R.id.tv_selectAll));
        // Pressed a second time, select-all clears every check before the course-level case below.
        manager.findViewById(R.id.select_all_course).performClick();

        // Checking the course row checks both of its lessons.
        row(manager, 0).findViewById(R.id.rl_check).performClick();
        manager.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button cancels, so all 6 rows remain.
        assertEquals(6, rows(manager));
        manager.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // Course 101 and its two lessons are gone, so 6 - 3 = 3 rows remain. Course 201 is now at
        // row 0, the first lesson's file is off disk, and the free-space line has been recomputed.
        assertEquals(3, rows(manager));
        assertEquals("古诗文鉴赏", text(row(manager, 0), R.id.course_title));
        assertFalse(new File(first.progress.filePath).exists());
        assertFalse(text(manager, R.id.tv_space).equals(space));

        // a lesson checked, then its course, then the lesson unchecked: only the other goes
        row(manager, 2).findViewById(R.id.rl_check).performClick();
        row(manager, 0).findViewById(R.id.rl_check).performClick();
        row(manager, 2).findViewById(R.id.rl_check).performClick();
        manager.findViewById(R.id.bt_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // Rows were 0 course 201, 1 k2011 and 2 k2012. Only k2011 went, which leaves the course
        // and the unstarted k2012, whose button still reads 下载.
        assertEquals(2, rows(manager));
        assertEquals("下载", text(row(manager, 1), R.id.bt_download));
        assertEquals(View.VISIBLE, row(manager, 1).findViewById(R.id.bt_download).getVisibility());
    }

    private static VideoActivity play(final DownLoadManagerActivity manager, int row, String total) throws Exception {
        row(manager, row).findViewById(R.id.rl_child).performClick();
        // The start may come after the click, so this waits until one is recorded.
        // getNextStartedActivity then consumes it, so a second play on the same manager waits for
        // a fresh one.
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        final VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The total time shows once the player knows the file's duration, so it marks the video as
        // ready; the first lesson used here is 00:12 long.
        waitFor(() -> total.equals(text(video, R.id.totaltime)));
        return video;
    }

    @Test
    public void playsAFinishedDownloadAndResumesThere() throws Exception {
        View pop = openPop("101").getContentView();
        ListView lessons = pop.findViewById(R.id.lv_download);
        lessons.performItemClick(lessons.getChildAt(0), 0, 0);
        pop.findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 1);
        // Saved but never started. The rows become 0 course 101, 1 its finished lesson, 2 course
        // 201 and 3 its unfinished lesson.
        enqueue("k2011", "201", "古诗文鉴赏", "第1课 唐诗");
        DownLoadManagerActivity manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        row(manager, 0).findViewById(R.id.rlParent).performClick();

        VideoActivity video = play(manager, 1, "00:12");
        assertEquals("第1课 有理数", text(video, R.id.tv_title));
        assertEquals(128 / 255f, video.findViewById(R.id.water).getAlpha(), 0.01f);
        idleFor(3);
        // Three seconds of looper time play three seconds of video at the normal rate.
        assertEquals("00:03", text(video, R.id.currenttime));
        SeekBar seek = video.findViewById(R.id.progressbar);
        // Progress is in milliseconds here, so 8000 shows as 00:08. The seek is applied through
        // onStopTrackingTouch, which setProgress alone does not call.
        seek.setProgress(8000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // img_vp_play pauses playback, so two more seconds leave the time at 00:08; the next click
        // resumes it.
        video.findViewById(R.id.img_vp_play).performClick();
        idleFor(2);
        assertEquals("00:08", text(video, R.id.currenttime));
        video.findViewById(R.id.img_vp_play).performClick();
        video.findViewById(R.id.setRate).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.one_rate).performClick();
        assertEquals("2.0x", text(video, R.id.setRate));
        // At 2.0x, one second of clock plays two seconds of video: 8 + 1 × 2 = 10, so the time
        // reads 00:10.
        idleFor(1);
        assertEquals("00:10", text(video, R.id.currenttime));
        // Tapping the video shows the control bar, and entering full screen hides it again.
        video.findViewById(R.id.video_surface_frame).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.hidecontainer).getVisibility());
        video.findViewById(R.id.full_screen).performClick();
        assertEquals(View.INVISIBLE, video.findViewById(R.id.hidecontainer).getVisibility());
        video.findViewById(R.id.iv_back).performClick();
        assertEquals(true, video.isFinishing());

        // Playing the same lesson again from the manager starts where the first player stopped, at
        // 00:10.
        assertEquals("00:10", text(play(manager, 1, "00:12"), R.id.currenttime));

        // a school without a watermark image: its lesson plays with none
        pop = openPop("302").getContentView();
        lessons = pop.findViewById(R.id.lv_download);
        lessons.performItemClick(lessons.getChildAt(0), 0, 0);
        pop.findViewById(R.id.bt_download).performClick();
        waitFor(() -> DownloadManager.getInstance().getFinished().size() == 2);
        manager = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        // The rows are now 0 course 101, 1 its lesson, 2 course 201, 3 its unstarted lesson, 4
        // course 302 and 5 its lesson.
        row(manager, 4).findViewById(R.id.rlParent).performClick();
        video = play(manager, 5, "00:10");
        idleFor(2);
        // A fresh player runs at the normal rate, so two seconds give 00:02.
        assertEquals("00:02", text(video, R.id.currenttime));
    }
}
