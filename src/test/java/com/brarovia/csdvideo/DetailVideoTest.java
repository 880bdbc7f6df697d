/*
 * Tests the course detail screen as MFGT opens it from a signed-in ChooseSchoolActivity. It covers
 * the info and teacher-courses tabs, collecting, the seller contact popup, trial playback with its
 * controls, rate and watermark, resuming a switched lesson, and the download popup. Every screen
 * is built through a controller kept in opened and destroyed after the test. start() stops at
 * resumed, so a test can tap before the data arrives and see the data_null toast. open() also
 * makes the screen visible and waits for the course title. Playback timing is checked by idling
 * the main looper for set durations and reading the shown times.
 */
package com.brarovia.csdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarovia.csdvideo.controller.activity.ChooseSchoolActivity;
import com.brarovia.csdvideo.controller.activity.CollectManageActivity;
import com.brarovia.csdvideo.controller.activity.DetailVideoActivity;
import com.brarovia.csdvideo.model.utils.MFGT;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The course detail screen as MFGT opens it: detail tabs, collect, contact the seller, play, rate, switch lesson, downloads. */
public class DetailVideoTest extends AppTestBase {
    /**
     * The activity every detail screen is started from, because MFGT needs an activity to start
     * one.
     */
    private Activity caller;
    /**
     * Every controller built here, so that closeScreens can destroy them after each test.
     */
    private final List<ActivityController<DetailVideoActivity>> opened = new ArrayList<>();

    @Before
    public void signedIn() throws Exception {
        caller = Robolectric.buildActivity(ChooseSchoolActivity.class, signIn()).setup().get();
        idleFor(100); // a frame: ButterKnife's click debouncing is re-enabled through View.post
    }

    /** Destroyed, so that no screen of this test stays subscribed to EventBus in the next one. */
    @After
    public void closeScreens() {
        for (ActivityController<DetailVideoActivity> c : opened) c.pause().stop().destroy();
    }

    /** Created and resumed, not yet drawn: the server's replies wait in the main looper until idled. */
    private ActivityController<DetailVideoActivity> start(String id, String title) {
        MFGT.gotoDetailVideoActivity(caller, id, title);
        // Captures the intent MFGT queued on caller and builds the screen from it.
        opened.add(Robolectric.buildActivity(DetailVideoActivity.class, shadowOf(caller).getNextStartedActivity()));
        return opened.get(opened.size() - 1).create().start().resume();
    }

    private DetailVideoActivity open(String id, String title) throws Exception {
        return loaded(start(id, title));
    }

    private static DetailVideoActivity loaded(ActivityController<DetailVideoActivity> c) throws Exception {
        // visible() attaches the window; the wait ends once course_title exists in the view
        // hierarchy.
        DetailVideoActivity a = c.visible().get();
        waitFor(() -> a.findViewById(R.id.course_title) != null);
        return a;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger down and up on the view, as the touch system hands it on. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (1, 1) inside the view, so it counts as a tap; the 20 ms idle
        // then lets the screen act on it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(20);
    }

    /**
     * Opens a course with the lesson list's request held by a server that does not answer yet, leaves the screen, and
     * then hands the request on to the course server or lets it fail.
     */
    private void leaveWhileLessonsLoad(boolean answer) throws Exception {
        ActivityController<DetailVideoActivity> c = start("102", "几何证明专题");
        ViewPager pager = c.get().findViewById(R.id.vp_content);
        // Once the pager's adapter is set, the earlier replies have come, so only later requests
        // reach the held port.
        waitFor(() -> pager.getAdapter() != null);
        // Port 0 picks a free port; the socket accepts connections but answers nothing until the
        // loop below.
        ServerSocket held = new ServerSocket(0);
        System.setProperty("csdvideo.server", "http://127.0.0.1:" + held.getLocalPort() + "/");
        // visible() sends the lesson-list request, which the property now routes to the held port.
        c.visible();
        // Restored at once, so that redirected and later requests reach the course server.
        System.setProperty("csdvideo.server", server.url());
        // Removed so that closeScreens does not destroy it a second time.
        opened.remove(c);
        c.pause().stop().destroy();
        held.setSoTimeout(1000);
        try {
            // With answer false the loop never runs, and closing the socket makes the held request
            // fail; with true, each held request is redirected until none arrives for a second.
            while (answer) {
                Socket s = held.accept();
                Scanner request = new Scanner(s.getInputStream());
                // The first token is the method and the next is the path, whose leading slash is
                // dropped before it is appended to server.url(); a 307 keeps the method on the
                // redirected request.
                request.next();
                s.getOutputStream().write(("HTTP/1.1 307 Temporary Redirect\r\nLocation: " + server.url()
                        + request.next().substring(1) + "\r\nContent-Length: 0\r\n\r\n").getBytes());
                s.close();
            }
        } catch (SocketTimeoutException e) {
            // every held request is on its way
        }
        held.close();
        // Real time lets the reply or the failure come back, then idling runs its callback on the
        // destroyed screen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView lessons(Activity a) throws Exception {
        final ListView lv = a.findViewById(R.id.lv_course_detail_list);
        // Waits for rows, not just the adapter, because the tests read child views.
        waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        return lv;
    }

    @Test
    public void detailTabsAndTeacherCourses() throws Exception {
        DetailVideoActivity a = open("103", "初中物理力学");
        assertEquals("初中物理力学", text(a, R.id.course_title));
        assertEquals("128", text(a, R.id.tv_new_price));
        assertEquals("力、运动与压强,配合实验讲解。", text(a, R.id.course_content));
        assertEquals("星海教育", text(a, R.id.tv_teacher_name));
        ListView lv = lessons(a);
        // Course 103 has two lessons, and only the first is marked as a trial.
        assertEquals("视频(2)", text(a, R.id.tv_course_list_num));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.tv_try_video).getVisibility());
        assertEquals(View.INVISIBLE, lv.getChildAt(1).findViewById(R.id.tv_try_video).getVisibility());

        click(a, R.id.rb_assess);
        final ListView about = a.findViewById(R.id.about_course_list);
        waitFor(() -> about != null && about.getAdapter() != null && about.getAdapter().getCount() == 4);
        // getView builds row 3 directly, without it being laid out; its text and click check the
        // fourth teacher course, id 104.
        View row = about.getAdapter().getView(3, null, about);
        assertEquals("中考数学冲刺", ((TextView) row.findViewById(R.id.tv_intro_title)).getText().toString());
        about.performItemClick(row, 3, 3);
        assertEquals("104", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // After switching tabs away and back, the list is looked up again and waited for again.
        click(a, R.id.ra_course);
        click(a, R.id.rb_assess);
        final ListView again = a.findViewById(R.id.about_course_list);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 4);

        // the lesson list's reply, or its failure, arriving after the user has left the screen
        leaveWhileLessonsLoad(true);
        leaveWhileLessonsLoad(false);
    }

    @Test
    public void collectAndUncollect() throws Exception {
        ActivityController<DetailVideoActivity> c = start("101", "初中数学入门");
        // Before the detail reply arrives, the collect tap only toasts data_null.
        click(c.get(), R.id.rl_collect);
        assertEquals(c.get().getString(R.string.data_null), toast());
        DetailVideoActivity a = loaded(c);
        click(a, R.id.rl_collect);
        waitFor(() -> a.getString(R.string.cancle_collect).equals(text(a, R.id.tv_collect)));
        assertEquals(a.getString(R.string.collet_success), toast());
        // The server records the collection under user id 1, the seeded account.
        assertEquals("[101]", server.collections("1").toString());
        CollectManageActivity list = Robolectric.buildActivity(CollectManageActivity.class).setup().get();
        final ListView lv = list.findViewById(R.id.collect_list);
        // The collection screen lists the one collected course.
        waitFor(() -> lv.getChildCount() == 1);

        // A second tap removes the collection, both on screen and on the server.
        click(a, R.id.rl_collect);
        waitFor(() -> a.getString(R.string.collect).equals(text(a, R.id.tv_collect)));
        assertEquals(a.getString(R.string.cancel_collect_success), toast());
        assertTrue(server.collections("1").isEmpty());
    }

    @Test
    public void buyShowsSellerContact() throws Exception {
        ActivityController<DetailVideoActivity> c = start("104", "中考数学冲刺");
        click(c.get(), R.id.bt_buy);
        assertEquals(c.get().getString(R.string.data_null), toast());
        DetailVideoActivity a = loaded(c);
        click(a, R.id.bt_buy);
        waitFor(() -> latestPop() != null && latestPop().isShowing());
        assertEquals("星海教育课程咨询:电话 020-88886666,QQ 100011,工作日 9:00-18:00。",
                ((TextView) latestPop().getContentView().findViewById(R.id.contact_url)).getText().toString());
    }

    private static PopupWindow latestPop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void playTrialLessonWithControlsAndWatermark() throws Exception {
        DetailVideoActivity a = open("103", "初中物理力学");
        // two taps on the cover show the controls before any playback: play and full screen do nothing yet
        tap(a.findViewById(R.id.video_surface_frame));
        tap(a.findViewById(R.id.video_surface_frame));
        assertEquals(View.VISIBLE, a.findViewById(R.id.hidecontainer).getVisibility());
        click(a, R.id.img_vp_play);
        click(a, R.id.full_screen);
        // Full screen does nothing before playback, so the orientation stays unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
        // Course 103 is not owned, so the cover play and the non-trial lesson both give
        // no_right_watch, while the trial lesson in row 0 plays.
        click(a, R.id.big_cover_play);
        assertEquals(a.getString(R.string.no_right_watch), toast());
        ListView lv = lessons(a);
        lv.getChildAt(1).findViewById(R.id.rl_course).performClick();
        assertEquals(a.getString(R.string.no_right_watch), toast());
        lv.getChildAt(0).findViewById(R.id.rl_course).performClick();
        Dialog loading = ShadowDialog.getLatestDialog(); // the list redrawn while the lesson loads
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        // A lesson 16 s long shows as 00:16 once playback is prepared.
        waitFor(() -> "00:16".equals(text(a, R.id.totaltime)));
        assertFalse(loading.isShowing());
        assertEquals("第1课 力与运动", text(a, R.id.tv_title));
        // Three seconds of looper time move playback to 00:03.
        idleFor(3000);
        assertEquals("00:03", text(a, R.id.currenttime));

        // hidden once the lesson plays: a tap on the video shows the controls, a second hides them
        View controls = a.findViewById(R.id.hidecontainer);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        tap(a.findViewById(R.id.video_surface_frame));
        assertEquals(View.VISIBLE, controls.getVisibility());
        tap(a.findViewById(R.id.video_surface_frame));
        assertEquals(View.INVISIBLE, controls.getVisibility());

        // Paused: two more seconds pass with the time still at 00:03, then the next click resumes
        // play.
        click(a, R.id.img_vp_play);
        idleFor(2000);
        assertEquals("00:03", text(a, R.id.currenttime));
        click(a, R.id.img_vp_play);
        SeekBar bar = a.findViewById(R.id.progressbar);
        // A bar value of 10000 shows as 00:10, so the bar's progress is in milliseconds; the seek
        // happens when tracking stops.
        bar.setProgress(10000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("00:10", text(a, R.id.currenttime));

        click(a, R.id.full_screen);
        // Full screen turns the screen to landscape and hides the bottom panel.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
        View water = a.findViewById(R.id.water);
        // The watermark is drawn at alpha 128 of 255, and the wait below checks that it moves over
        // time.
        assertEquals(128 / 255f, water.getAlpha(), 0.001);
        float x = water.getX(), y = water.getY();
        waitFor(() -> water.getX() != x || water.getY() != y);

        // a school without a watermark image: its lesson plays with none
        DetailVideoActivity b = open("302", "小学英语自然拼读");
        // Course 302 comes from a school without a watermark image, and its lesson still plays.
        click(b, R.id.big_cover_play);
        waitFor(() -> "00:10".equals(text(b, R.id.totaltime)));
    }

    @Test
    public void rateFollowsItsLabel() throws Exception {
        DetailVideoActivity a = open("101", "初中数学入门");
        click(a, R.id.setRate);
        // Choosing a rate before playback only toasts setrate_in_play.
        latestPop().getContentView().findViewById(R.id.two_rate).performClick();
        assertEquals(a.getString(R.string.setrate_in_play), toast());
        click(a, R.id.big_cover_play);
        waitFor(() -> "00:12".equals(text(a, R.id.totaltime)));
        click(a, R.id.setRate);
        latestPop().getContentView().findViewById(R.id.two_rate).performClick();
        // The two_rate option sets the label to 1.75x.
        assertEquals("1.75x", text(a, R.id.setRate));
        idleFor(4000);
        // 4000 ms at 1.75x plays 7 s, shown as 00:07.
        assertEquals("00:07", text(a, R.id.currenttime));
    }

    @Test
    public void switchLessonThenResume() throws Exception {
        DetailVideoActivity a = open("102", "几何证明专题");
        ListView lv = lessons(a);
        click(a, R.id.big_cover_play);
        waitFor(() -> "00:20".equals(text(a, R.id.totaltime)));
        assertEquals("第1课 全等三角形", text(a, R.id.tv_title));
        // Tapping row 1 switches to the second lesson, which is 18 s long.
        lv.getChildAt(1).findViewById(R.id.rl_course).performClick();
        waitFor(() -> "00:18".equals(text(a, R.id.totaltime)));
        assertEquals("第2课 相似三角形", text(a, R.id.tv_title));
        idleFor(5000);
        // After 5 s of the second lesson, the back button finishes the screen.
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());

        DetailVideoActivity b = open("102", "几何证明专题");
        // Reopening the same course offers to continue the last lesson played.
        assertEquals("继续播放: 第2课 相似三角形", text(b, R.id.tv_video_continue));
        assertEquals(View.VISIBLE, b.findViewById(R.id.tv_video_continue).getVisibility());
        click(b, R.id.big_cover_play);
        waitFor(() -> "00:18".equals(text(b, R.id.totaltime)));
        idleFor(1000);
        // Playback resumes near the 5 s reached before, so one more second shows 00:06.
        assertEquals("00:06", text(b, R.id.currenttime));
    }

    @Test
    public void downloadsButtonOpensDownLoadPop() throws Exception {
        ActivityController<DetailVideoActivity> c = start("104", "中考数学冲刺");
        click(c.get(), R.id.rl_download);
        // Before the detail reply arrives, the download tap only toasts data_null.
        assertEquals(c.get().getString(R.string.data_null), toast());
        DetailVideoActivity a = loaded(c);
        a.findViewById(R.id.rl_download).performClick();
        // tapped before the lesson list has come
        latestPop().getContentView().findViewById(R.id.bt_download).performClick();
        final ListView lv = latestPop().getContentView().findViewById(R.id.lv_download);
        // The download list fills with one lesson once the lesson list has arrived.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        latestPop().getContentView().findViewById(R.id.bt_download).performClick();
        // The second tap, with the lessons loaded, does not toast that the course offers no
        // download.
        assertNotEquals("该课程不提供下载", toast());
    }
}
