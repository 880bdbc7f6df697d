package com.brarovia.csdvideo.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brarovia.csdvideo.AppTestBase;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.activity.MainActivity;
import com.brarovia.csdvideo.controller.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonalCentreTest extends AppTestBase {

    /** Signs in, skips the school choice and taps the personal-centre tab. */
    static MainActivity openCentre() throws Exception {
        Intent choose = signIn();
        android.app.Activity school = Robolectric.buildActivity(
                com.brarovia.csdvideo.controller.activity.ChooseSchoolActivity.class, choose).setup().get();
        school.findViewById(R.id.title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(school).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.layout_personal_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void centreShowsUser() throws Exception {
        MainActivity main = openCentre();
        waitFor(() -> !text(main, R.id.balance).isEmpty());
        System.out.println("XX name=" + text(main, R.id.user_name) + " bal=" + text(main, R.id.balance)
                + " up=" + text(main, R.id.tv_upgrade) + " cache=" + text(main, R.id.cache_size));
        main.findViewById(R.id.updata).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("XX toast=" + ShadowToast.getTextOfLatestToast() + " dlg=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
