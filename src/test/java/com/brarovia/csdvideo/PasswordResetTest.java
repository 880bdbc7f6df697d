/*
 * Drives the forgot-password flow end to end under Robolectric. It starts from the log-in screen
 * and opens the reset screen, then asks for an SMS code and reads back the code the test server
 * recorded. It checks that mismatched passwords are refused, submits a matching pair, checks that
 * the resend countdown starts over, and signs in with the new password on the screen the reset
 * opened. Main-looper time is advanced by hand with idleFor so the button's countdown label can be
 * read at exact seconds.
 */
package com.brarovia.csdvideo;

import static com.brarovia.csdvideo.AccountTest.name;
import static com.brarovia.csdvideo.AccountTest.next;
import static com.brarovia.csdvideo.AccountTest.open;
import static com.brarovia.csdvideo.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Password reset by SMS code, then log-in with the new password (own class: it changes the seeded account). */
public class PasswordResetTest extends AppTestBase {

    @Test
    public void resetPasswordBySms() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.forget_pwd);
        Activity reset = open(next(login));
        assertEquals("FindPasswordActivity", reset.getClass().getSimpleName());
        type(reset, R.id.phone, "13800138000");
        click(reset, R.id.send_code);
        waitFor(() -> "验证码发送成功".equals(toast()));
        // One second of main-looper time lets the countdown change the button label before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重新获取", text(reset, R.id.send_code));

        // The code comes from what the server recorded for this number, so the test never depends
        // on how codes are made.
        type(reset, R.id.code, server.lastSmsCode("13800138000"));
        type(reset, R.id.set_password, "newpw1");
        type(reset, R.id.confirm_password, "newpw2");
        click(reset, R.id.login_btn);
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.confirm_password, "newpw1");
        click(reset, R.id.login_btn);
        // The successful submit starts the next screen, kept as again for the final log-in, while
        // reset is still read for the countdown checks below.
        Activity again = open(next(reset));
        assertEquals("密码修改成功", toast());

        // the countdown ends, and a second code counts down from 60 again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(reset, R.id.send_code));
        // The second send may show the same toast text as the first, so the test waits for the
        // toast count to grow rather than for a text.
        int shown = ShadowToast.shownToastCount();
        click(reset, R.id.send_code);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重新获取", text(reset, R.id.send_code));

        type(again, R.id.user_name, "13800138000");
        type(again, R.id.password, "newpw1");
        click(again, R.id.login_btn);
        // Log-in with the new password succeeds only if the server kept the reset, and then the
        // school-choice screen is started.
        assertEquals("ChooseSchoolActivity", name(next(again)));
    }
}
