/*
 * Exercises the main screen's browsing features against the course server: tab switching and the
 * back-key exit dialog, the my-courses list with its failure and empty notices, the paged found
 * grid, and search in all-courses and keyword modes. The helpers reach the main screen the way a
 * user does, skipping school choice after signIn, and simulate finger drags on pull-to-refresh
 * views to trigger refresh and paging. Network failures come from pointing the csdvideo.server
 * property at an unreachable address, which is restored before the retry. Two tests leave a screen
 * with a request still in flight so the late reply lands on a destroyed activity.
 */
package com.brarovia.csdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.csdvideo.controller.activity.ChooseSchoolActivity;
import com.brarovia.csdvideo.controller.activity.MainActivity;
import com.brarovia.csdvideo.controller.activity.SearchActivity;
import com.brarovia.csdvideo.controller.fragment.FoundFragment;
import com.brarovia.csdvideo.controller.fragment.MyClassFragment;
import com.brarovia.csdvideo.controller.fragment.MyFragment;
import com.brarovia.csdvideo.model.utils.MFGT;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browsing from MainActivity as a signed-in user reaches it: the tabs and the exit dialog, my courses, found, search. */
public class BrowseTest extends AppTestBase {

    /** The main screen as the app opens it after sign-in, the school choice skipped. */
    static MainActivity main(Intent chooseSchool) {
        return mainScreen(chooseSchool).get();
    }

    /**
     * The intent must start ChooseSchoolActivity, which is what signIn() returns for the seeded
     * account. Tapping title_right skips the choice, and the intent that starts is used to open
     * MainActivity. The controller is returned so a test can pause and destroy the screen later.
     */
    static ActivityController<MainActivity> mainScreen(Intent chooseSchool) {
        Activity choose = Robolectric.buildActivity(ChooseSchoolActivity.class, chooseSchool).setup().get();
        click(choose.findViewById(R.id.title_right));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(choose).getNextStartedActivity()).setup();
    }

    /** Leaves the screen with a request in flight and lets its reply arrive. */
    static void leave(ActivityController<?> screen) throws Exception {
        // The pause, stop, destroy order matches a real exit. The real-time sleep lets OkHttp's
        // thread deliver the reply, and the idle then runs its callback against the destroyed
        // screen.
        screen.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen, Activity from) {
        // Uses the next intent queued by from, so that screen must already have started one.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A finger drag over a pull-to-refresh view: dy > 0 pulls down, dy < 0 pulls up. */
    static void drag(View v, int dy) {
        // Goes down at the view's centre, makes four moves a quarter of dy apart every 20 ms, and
        // lifts at full dy after 100 ms; for dy = 300 the moves reach y + 75, + 150, + 225 and +
        // 300.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The texts of the visible views under v, one a line. */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            // A TextView adds a line even when its text is empty, so blank rows show as empty
            // lines.
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static AbsListView list(Activity a, int id) {
        // Unwraps the pull-to-refresh container to the list or grid inside it, whose count
        // includes any header and footer rows.
        return ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
    }

    static Fragment tab(MainActivity main, Class<?> type) {
        // Returns the first attached fragment of that type, or null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeLeaving() throws Exception {
        MainActivity main = main(signIn());
        // MyClassFragment is the tab shown first; switching hides the previous tab rather than
        // removing it.
        assertTrue(tab(main, MyClassFragment.class).isVisible());
        click(main.findViewById(R.id.Found));
        assertTrue(tab(main, FoundFragment.class).isVisible());
        assertTrue(tab(main, MyClassFragment.class).isHidden());
        click(main.findViewById(R.id.layout_personal_center));
        assertTrue(tab(main, MyFragment.class).isVisible());
        assertTrue(tab(main, FoundFragment.class).isHidden());
        click(main.findViewById(R.id.myClass));
        assertTrue(tab(main, MyClassFragment.class).isVisible());

        // Both key-down and key-up are sent, as a real back press does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(shown(exit.getWindow().getDecorView()).contains("是否退出超时代云课堂?"));
        click(exit.findViewById(R.id.dialog_no));
        // Choosing no closes the dialog, and the main screen keeps running.
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void myCoursesListRetryAfterNetworkFailureAndOpen() throws Exception {
        ActivityController<MainActivity> screen = mainScreen(signIn());
        MainActivity main = screen.get();
        AbsListView courses = list(main, R.id.my_course_list);
        waitFor(() -> courses.getCount() == 3); // header, 几何证明专题, footer
        String seen = shown(courses);
        assertTrue(seen, seen.contains("几何证明专题\n全等三角形与相似三角形的证明方法。\n99元"));
        // the first display sends two requests (initView and onResume): let the second reply land first
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        String address = System.getProperty("csdvideo.server");
        // Port 1 on loopback refuses connections, so the pull-down refresh below fails and shows
        // the network notice.
        System.setProperty("csdvideo.server", "http://127.0.0.1:1/");
        drag(main.findViewById(R.id.my_course_list), 300);
        TextView notice = main.findViewById(R.id.net_error_notice);
        waitFor(() -> main.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.net_error_notice), notice.getText().toString());
        // Restored before tapping the notice, which retries the load and hides the notice once the
        // reply lands.
        System.setProperty("csdvideo.server", address);
        click(notice);
        waitFor(() -> main.findViewById(R.id.ll_notice).getVisibility() != View.VISIBLE);

        // Position 1 is used because position 0 is the header; the row's course id is sent as the
        // id extra.
        courses.performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("DetailVideoActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("102", detail.getStringExtra("id"));
        // A fresh refresh is started so the screen is left with a request still in flight.
        drag(main.findViewById(R.id.my_course_list), 300);
        leave(screen);
    }

    @Test
    public void myCoursesEmptyNoticeOpensAllCourses() throws Exception {
        MainActivity main = main(signIn());
        AbsListView courses = list(main, R.id.my_course_list);
        waitFor(() -> courses.getCount() == 3);
        while (shadowOf(main).getNextStartedActivity() != null); // the permission request, so that signIn waits for its own
        // Signs in the second account so that the next refresh on the same main screen returns no
        // courses.
        signIn("13900139000");
        drag(main.findViewById(R.id.my_course_list), 300);
        View empty = main.findViewById(R.id.ll_notice);
        // Runs one task at a time, for up to 15 s, so the count is read right when the notice
        // appears, before any further layout.
        for (long end = System.currentTimeMillis() + 15000; empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(2, courses.getCount()); // the reply that empties the list drops its rows at once, no later layout needed
        TextView notice = main.findViewById(R.id.net_error_notice);
        // The same notice view shows the empty-list text this time, and tapping it opens search
        // over all courses.
        assertEquals(main.getString(R.string.buy_empty), notice.getText().toString());
        click(notice);
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("isAll", false));
    }

    @Test
    public void foundGridPagesAndOpensSearchAndCourses() throws Exception {
        ActivityController<MainActivity> screen = mainScreen(signIn());
        MainActivity main = screen.get();
        click(main.findViewById(R.id.Found));
        AbsListView grid = list(main, R.id.gv_found);
        // The first page holds 10 courses.
        waitFor(() -> grid.getCount() == 10);
        assertTrue(shown(grid).startsWith("古诗文鉴赏\n唐诗宋词名篇的赏析方法。\n免费\n初中数学入门\n从有理数到一元一次方程,打好代数基础。\n免费\n"));

        // Scrolling to the last item lets a pull from the end start; with the address broken, it
        // fails with the net_error toast.
        grid.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        String address = System.getProperty("csdvideo.server");
        System.setProperty("csdvideo.server", "http://127.0.0.1:1/");
        drag(main.findViewById(R.id.gv_found), -300);
        waitFor(() -> String.valueOf(toast()).startsWith(main.getString(R.string.net_error)));
        System.setProperty("csdvideo.server", address);
        // Retried with the server restored: one more course arrives, then the no_more toast, and
        // the grid drops to pull-from-start only, so paging stops.
        drag(main.findViewById(R.id.gv_found), -300);
        waitFor(() -> grid.getCount() == 11);
        assertEquals(main.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshBase<?>) main.findViewById(R.id.gv_found)).getMode());

        click(main.findViewById(R.id.search_et_input));
        // The search box opens search for a keyword (isAll false), while tv_more opens all courses
        // (isAll true).
        assertFalse(shadowOf(main).getNextStartedActivity().getBooleanExtra("isAll", true));
        click(main.findViewById(R.id.tv_more));
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("isAll", false));
        // The grid has no header, so position 10 is the eleventh course, id 305.
        grid.performItemClick(null, 10, 0);
        assertEquals("305", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back at the top, a pull-down refresh is left in flight when the screen is destroyed.
        drag(main.findViewById(R.id.gv_found), 300);
        leave(screen);
    }

    @Test
    public void searchListsAllCoursesOrByKeyword() throws Exception {
        MainActivity main = main(signIn());
        MFGT.gotoSearchActivity(main, true);
        SearchActivity all = open(SearchActivity.class, main);
        AbsListView allList = list(all, R.id.search_list);
        // All-courses mode loads its first page without any keyword.
        waitFor(() -> allList.getCount() == 12);
        // Five screen heights of scrolling reach the end, so the pull-up that follows loads the
        // next page.
        for (int i = 0; i < 5; i++) allList.scrollListBy(allList.getHeight());
        drag(all.findViewById(R.id.search_list), -300);
        waitFor(() -> allList.getCount() == 13);
        allList.scrollListBy(allList.getHeight());
        assertTrue(shown(allList).contains("小学书法入门"));
        assertEquals(all.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());

        MFGT.gotoSearchActivity(main, false);
        SearchActivity search = open(SearchActivity.class, main);
        AbsListView found = list(search, R.id.search_list);
        EditText input = search.findViewById(R.id.search_et_input);
        // Whitespace-only input counts as empty, and no search is sent.
        input.setText("  ");
        click(search.findViewById(R.id.search_tv_search));
        assertEquals(search.getString(R.string.search_input_null), ShadowToast.getTextOfLatestToast());
        input.setText("数学");
        click(search.findViewById(R.id.search_tv_search));
        waitFor(() -> found.getCount() == 4);
        assertTrue(shown(found).contains("初中数学入门\n从有理数到一元一次方程,打好代数基础。\n免费\n"));
        input.setText("没有的课");
        click(search.findViewById(R.id.search_tv_search));
        waitFor(() -> search.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
        // A keyword with no match shows the search_empty notice.
        assertEquals(search.getString(R.string.search_empty), ((TextView) search.findViewById(R.id.tv_notice)).getText().toString());
        found.requestLayout();
        assertEquals("", shown(found));
    }
}
