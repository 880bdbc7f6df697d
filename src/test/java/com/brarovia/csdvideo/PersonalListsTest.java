/*
 * Checks the personal centre's collection and recently-viewed lists against the test server's
 * records, with every screen opened from intents that MFGT builds. Collecting and uncollecting go
 * through the detail screen's collect row, and the collections list must reload once the detail
 * screen's result is handed back to it. For recent views, two details are opened, one row is
 * deleted by long press and a confirm dialog, and then all rows are cleared from the title button.
 * Each UI step is checked against server.collections or server.recentViews for the same uid.
 */
package com.brarovia.csdvideo;

import static com.brarovia.csdvideo.BrowseTest.main;
import static com.brarovia.csdvideo.BrowseTest.open;
import static com.brarovia.csdvideo.BrowseTest.shown;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.csdvideo.controller.activity.CollectManageActivity;
import com.brarovia.csdvideo.controller.activity.DetailVideoActivity;
import com.brarovia.csdvideo.controller.activity.MainActivity;
import com.brarovia.csdvideo.controller.activity.VisitActivity;
import com.brarovia.csdvideo.model.utils.MFGT;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's lists: collections and recently viewed, opened with the intents MFGT builds. */
public class PersonalListsTest extends AppTestBase {

    /**
     * Waits until the detail pager has an adapter, checks that the collect label shows the before
     * string, taps the collect row and waits until the label shows the after string; e.g. collect
     * then cancle_collect when collecting. Returns the same activity so it can be passed on.
     */
    private static DetailVideoActivity clickCollect(DetailVideoActivity detail, int before, int after) throws Exception {
        TextView label = detail.findViewById(R.id.tv_collect);
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.vp_content)).getAdapter() != null);
        assertEquals(detail.getString(before), label.getText().toString());
        click(detail.findViewById(R.id.rl_collect));
        waitFor(() -> label.getText().toString().equals(detail.getString(after)));
        return detail;
    }

    @Test
    public void collectionsReloadAfterUncollectingInDetail() throws Exception {
        MainActivity main = main(signIn("13900139000"));
        String uid = server.uidOf("13900139000");
        // The detail screen is opened with the intent MFGT builds for course 101.
        MFGT.gotoDetailVideoActivity(main, "101", "初中数学入门");
        clickCollect(open(DetailVideoActivity.class, main), R.string.collect, R.string.cancle_collect);
        assertEquals(asList("101"), server.collections(uid));

        MFGT.gotoCollectManageActivity(main);
        CollectManageActivity collect = open(CollectManageActivity.class, main);
        ListView list = collect.findViewById(R.id.collect_list);
        // Each expected row is the title, the description and the price joined by newlines.
        waitFor(() -> shown(list).contains("初中数学入门\n从有理数到一元一次方程,打好代数基础。\n免费"));
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult forResult = shadowOf(collect).getNextStartedActivityForResult();
        // The list starts the detail screen for a result with request code 100, and the detail is
        // then built from that same intent.
        assertEquals(100, forResult.requestCode);
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, forResult.intent).setup().get();
        clickCollect(detail, R.string.cancle_collect, R.string.collect);
        assertEquals(Collections.emptyList(), server.collections(uid));

        // Handing the detail's result code and intent back to the list is what makes it reload;
        // after the uncollect it must be empty and show its notice.
        shadowOf(collect).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> list.getCount() == 0 && collect.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
    }

    /**
     * Sends a down event at the view's centre to its parent, idles one second of looper time so
     * the long-press delay passes, then sends the matching up event at t + 1000.
     */
    private static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the given button in the newest dialog; the caller must have shown that dialog first.
     */
    private static void answer(int button) {
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(button));
    }

    @Test
    public void recentlyViewedDeleteOneAndAll() throws Exception {
        MainActivity main = main(signIn());
        String uid = server.uidOf("13800138000");
        // Courses 101 and 201 are opened in this order; the server lists the newest view first, as
        // ["201", "101"] below shows.
        for (String id : new String[]{"101", "201"}) {
            MFGT.gotoDetailVideoActivity(main, id, "");
            open(DetailVideoActivity.class, main);
        }
        waitFor(() -> server.recentViews(uid).size() == 2);

        MFGT.gotoVisitActivity(main);
        VisitActivity visit = open(VisitActivity.class, main);
        ListView list = visit.findViewById(R.id.rv_visit);
        waitFor(() -> shown(list).startsWith("古诗文鉴赏\n唐诗宋词名篇的赏析方法。\n免费\n初中数学入门\n"));

        longPress(list.getChildAt(0));
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(visit.getString(R.string.delete_recent_view_one)));
        // Answering no must leave the server list as it was.
        answer(R.id.dialog_no);
        assertEquals(asList("201", "101"), server.recentViews(uid));
        longPress(list.getChildAt(0));
        answer(R.id.dialog_yes);
        waitFor(() -> shown(list).startsWith("初中数学入门\n") && list.getCount() == 1);
        assertEquals(visit.getString(R.string.delete_recent_view_success), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("101"), server.recentViews(uid));

        // The title button deletes every recent view; once the list is empty the button turns
        // INVISIBLE.
        click(visit.findViewById(R.id.title_right));
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(visit.getString(R.string.delete_recent_view_all)));
        answer(R.id.dialog_yes);
        waitFor(() -> visit.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE && list.getCount() == 0);
        assertEquals(View.INVISIBLE, visit.findViewById(R.id.title_right).getVisibility());
        assertEquals(Collections.emptyList(), server.recentViews(uid));
    }
}
