package com.brarovia.csdvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.csdvideo.controller.activity.LoginActivity;
import com.brarovia.csdvideo.controller.activity.ThirdPartActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CourseServer;

/** Starts the course server stand-in for a test class and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static CourseServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CourseServer.start(0);
        System.setProperty("csdvideo.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The log-in screen as a user reaches it: the account link on the sign-in screen. */
    protected static LoginActivity loginScreen() {
        Activity start = Robolectric.buildActivity(ThirdPartActivity.class).setup().get();
        click(start, R.id.title_right);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Signs the seeded account in from the sign-in screen and returns the intent of the screen it opens. */
    protected static Intent signIn() throws Exception {
        return signIn("13800138000");
    }

    protected static Intent signIn(String phone) throws Exception {
        final LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps a view and lets the app act on it (ButterKnife takes the next tap only after a frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static String text(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds: the server's replies come back on OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
