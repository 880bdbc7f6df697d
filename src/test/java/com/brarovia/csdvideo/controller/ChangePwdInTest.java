/*
 * Checks the signed-in change-password screen, reached from the personal centre via openCentre.
 * The screen's local checks come first: an empty new password, one with a space, and a
 * confirmation that differs. Each of these gives its toast at once. Then a wrong old password goes
 * to the server and must leave the stored password as "123456". Last, the right one must close the
 * screen and store "654321".
 */
package com.brarovia.csdvideo.controller;

import static com.brarovia.csdvideo.controller.PersonalCentreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.brarovia.csdvideo.AppTestBase;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change password while signed in, from the personal centre. */
public class ChangePwdInTest extends AppTestBase {

    /**
     * Set once the screen is built and read by submit.
     */
    private ChangePwdInActivity screen;

    /**
     * Fills the three fields, taps confirm and returns the newest toast; local refusals have a
     * toast at once, but server replies come later, so callers wait instead.
     */
    private String submit(String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.confirm_password)).setText(again);
        click(screen, R.id.sure_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordChecksEntriesThenTheServerChangesIt() throws Exception {
        MainActivity main = openCentre();
        click(main, R.id.change_pwd);
        screen = Robolectric.buildActivity(ChangePwdInActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(screen.getString(R.string.new_pwd_is_empty), submit("123456", "", "654321"));
        assertEquals(screen.getString(R.string.new_pwd_contain_space), submit("123456", "654 321", "654 321"));
        assertEquals(screen.getString(R.string.confirm_pwd_not_equal), submit("123456", "654321", "654322"));
        // This pair passes the local checks, so the old password goes to the server; index 4 of
        // the account record holds the password.
        submit("111111", "654321", "654321");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", server.account("1")[4]);

        submit("123456", "654321", "654321");
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.account("1")[4]);
    }
}
