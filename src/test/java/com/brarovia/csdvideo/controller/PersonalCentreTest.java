/*
 * Checks the personal-centre tab of the seeded user after openCentre signs in, skips the school
 * choice and taps the tab. It covers the name, balance, version and cache size shown. It also
 * covers clearing the cache through a yes/no dialog and the update-check toast. The rows must
 * start their screens, the balance row none, and the feedback and about screens must show their
 * texts.
 */
package com.brarovia.csdvideo.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.csdvideo.AppTestBase;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.I;
import com.brarovia.csdvideo.controller.activity.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal-centre tab of a signed-in user. */
public class PersonalCentreTest extends AppTestBase {

    /** Signs in, skips the school choice and taps the personal-centre tab. */
    static MainActivity openCentre() throws Exception {
        Activity school = Robolectric.buildActivity(ChooseSchoolActivity.class, signIn()).setup().get();
        // The title's right button skips the school choice and starts the main screen.
        click(school, R.id.title_right);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(school).getNextStartedActivity()).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the storage permission request
        click(main, R.id.layout_personal_center);
        return main;
    }

    @Test
    public void showsNameBalanceVersionAndCacheSize() throws Exception {
        MainActivity main = openCentre();
        // The balance is filled in later by a server reply, so the test waits for any text before
        // checking all fields.
        waitFor(() -> !text(main, R.id.balance).isEmpty());
        assertEquals("张三", text(main, R.id.user_name));
        ImageView avatar = main.findViewById(R.id.user_photo);
        assertEquals(R.drawable.avatar_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals("66.50", text(main, R.id.balance));
        assertEquals("当前版本 1.0", text(main, R.id.tv_upgrade));
        assertEquals("0K", text(main, R.id.cache_size));
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheFolder() throws Exception {
        // A 3 * 1024-byte file in the cache folder is shown as "3.00K"; an empty folder shows
        // "0K".
        File cached = new File(I.CACHE_FILE, "lesson.ts");
        Files.write(cached.toPath(), new byte[3 * 1024]);
        MainActivity main = openCentre();
        assertEquals("3.00K", text(main, R.id.cache_size));

        click(main, R.id.cleancache);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.clear_cache), ((TextView) ask.findViewById(R.id.dialog_message)).getText());
        // Answering no must leave the cached file in place.
        click(ask.findViewById(R.id.dialog_no));
        assertTrue(cached.exists());

        click(main, R.id.cleancache);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes));
        waitFor(() -> main.getString(R.string.clean_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertEquals("0K", text(main, R.id.cache_size));
    }

    @Test
    public void checkForUpdateAnswersInAToast() throws Exception {
        MainActivity main = openCentre();
        click(main, R.id.updata);
        assertEquals("你已经是最新版了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainActivity main = openCentre();
        // Rows and expected screens are paired by index; the order_manage row opens VisitActivity.
        int[] rows = {R.id.order_manage, R.id.collect_manage, R.id.download_manage};
        Class<?>[] screens = {VisitActivity.class, CollectManageActivity.class, DownLoadManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // the balance row has no screen
        click(main, R.id.my_balance);
        // Each getNextStartedActivity call takes the intent off the queue, so null here means the
        // balance tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedbackAndAboutUsOpen() throws Exception {
        MainActivity main = openCentre();
        click(main, R.id.feedback);
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("意见反馈", text(feedback, R.id.title));
        assertEquals(main.getString(R.string.feedback_content), text(feedback, R.id.tv_feedback));

        click(main, R.id.about_us);
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals("版本 1.0", text(about, R.id.tv_version));
    }
}
