/*
 * Checks server rules that the app's jobs depend on, using the app's own network model and screens
 * instead of direct requests. One test asks for video auth codes with the signed-in user's token
 * and secret. It expects course 104 to be refused with a nonzero code and a message, and course
 * 103 to get a non-empty code. The other test sends a reset SMS, enters a code that surely differs
 * from the one sent, and expects an error toast with no next screen.
 */
package com.brarovia.csdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.controller.activity.FindPasswordActivity;
import com.brarovia.csdvideo.model.net.ModelVideo;
import com.brarovia.csdvideo.model.net.OnCompleteListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course server stand-in's rules that app jobs rest on, through the app's own calls and screens. */
public class ServerRulesTest extends AppTestBase {

    /**
     * The one-slot array carries the reply out of the callback; success and error text both land
     * there and are parsed as JSON. waitFor polls until either arrives. It reads the user token
     * and secret, so signIn must run first.
     */
    private static JSONObject authCode(String courseId, String videoKey) throws Exception {
        final String[] reply = new String[1];
        CsdApplication app = CsdApplication.getInstance();
        new ModelVideo().getAuthCode(RuntimeEnvironment.getApplication(), app.getUserToken(), app.getUserSecret(),
                "02:00:00:00:00:00", "11", courseId, videoKey, "1", new OnCompleteListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        reply[0] = result;
                    }

                    @Override
                    public void onError(String error) {
                        reply[0] = error;
                    }
                });
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    @Test
    public void authCodeOnlyForBoughtCourseOrTrialLesson() throws Exception {
        signIn();
        JSONObject refused = authCode("104", "k1041");
        assertTrue(refused.getInt("code") != 0);
        assertEquals("您尚未购买该课程,无权观看", refused.getString("msg"));
        assertTrue(authCode("103", "k1031").getJSONObject("data").getString("authCode").length() > 0);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        FindPasswordActivity reset = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.phone)).setText("13800138000");
        click(reset.findViewById(R.id.send_code));
        waitFor(() -> reset.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.lastSmsCode("13800138000");
        ((EditText) reset.findViewById(R.id.code)).setText(sent.equals("000000") ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.set_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("654321");
        click(reset.findViewById(R.id.login_btn));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity means the reset was refused and the screen stayed open.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
