/*
 * Checks app start-up: the package's launch intent must name SplashActivity, and after two seconds
 * of looper time the splash must start ThirdPartActivity. That screen must show its log-in button,
 * visible and labelled with lbl_wx_login. A second test checks that signing in leads to the
 * school-choice screen.
 */
package com.brarovia.csdvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.brarovia.csdvideo.controller.activity.SplashActivity;
import com.brarovia.csdvideo.controller.activity.ThirdPartActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher intent starts the splash; after its delay the sign-in screen shows the WeChat button. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensSplashThenSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash starts the next screen only after a delay, so two seconds of main-looper time
        // must pass before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ThirdPartActivity.class.getName(), next.getComponent().getClassName());

        ThirdPartActivity signIn = Robolectric.buildActivity(ThirdPartActivity.class, next).setup().get();
        Button weChat = signIn.findViewById(R.id.weiXinLogin);
        assertEquals(View.VISIBLE, weChat.getVisibility());
        assertEquals(signIn.getString(R.string.lbl_wx_login), weChat.getText().toString());
    }

    @Test
    public void signInOpensChooseSchool() throws Exception {
        // signIn returns the intent it started; the regex strips everything up to the last dot,
        // e.g. ".controller.activity.ChooseSchoolActivity" becomes "ChooseSchoolActivity".
        assertEquals("ChooseSchoolActivity", signIn().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
