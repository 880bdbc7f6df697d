/*
 * Drives account flows end to end through Robolectric activities and the course server that
 * AppTestBase starts. It covers WeChat sign-in with phone binding, account log-in, phone
 * registration, school choice and log-out. Each step opens the next screen from the intent the
 * previous one started, and uses next() to wait for asynchronous server replies. The tests then
 * check toasts, shown texts, SharePreUtil values and the server's records. Later steps in a test
 * depend on what earlier steps of the same test stored.
 */
package com.brarovia.csdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.csdvideo.controller.activity.LoginActivity;
import com.brarovia.csdvideo.controller.activity.MainActivity;
import com.brarovia.csdvideo.controller.activity.ThirdPartActivity;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in and account jobs, each from the screen the app opens it with. */
public class AccountTest extends AppTestBase {

    static Activity open(Intent intent) throws Exception {
        // Builds whatever activity class the intent names, so the intent must be explicit; setup()
        // runs it through create, start and resume.
        Class<?> c = Class.forName(intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup().get();
    }

    static Activity open(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the screen the activity opens next and returns its intent. */
    static Intent next(Activity a) throws Exception {
        // peek leaves the intent queued so the condition can be polled, and the get below removes
        // it, so a following call waits for the screen after this one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String name(Intent i) {
        // Keeps only the text after the last dot, e.g. .controller.activity.MainActivity becomes
        // MainActivity.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void weChatSignInBindsPhoneThenGoesOn() throws Exception {
        System.setProperty("wechat.user", "wx_nophone");
        click(open(ThirdPartActivity.class), R.id.weiXinLogin);
        // The WeChat request is started from the application context, so its intent is read from
        // the application's shadow rather than the activity's.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // the user cancels in WeChat
        Activity cancelled = open(new Intent(answer).putExtra("wx.errCode", BaseResp.ErrCode.ERR_USER_CANCEL));
        // Cancelling gives a toast and closes the entry screen without any server call.
        assertEquals("已取消微信登录", toast());
        assertTrue(cancelled.isFinishing());

        // the account has no phone: bind one by SMS code
        Activity bindPhone = open(next(open(answer)));
        // The user id is already stored before the phone is bound, because the entry screen saves
        // the user before checking for a phone.
        assertEquals("2", SharePreUtil.getUserId(app()));
        assertEquals("绑定手机号", text(bindPhone, R.id.title));
        type(bindPhone, R.id.phone_number, "13900000001");
        click(bindPhone, R.id.get_phone_code);
        Activity code = open(next(bindPhone));
        // Reached from the WeChat binding flow, the code screen hides the password field.
        assertEquals(View.GONE, code.findViewById(R.id.password).getVisibility());
        type(code, R.id.code, server.lastSmsCode("13900000001"));
        click(code, R.id.register_btn);
        assertEquals("ChooseSchoolActivity", name(next(code)));
        assertEquals("绑定成功", toast());
        // The phone is bound to the uid the WeChat account already had, the same one stored above.
        assertEquals("2", server.uidOf("13900000001"));
        assertEquals("微信用户", SharePreUtil.getUserName(app()));

        // a second start with the stored user goes straight to the main screen
        assertEquals("MainActivity", name(next(open(ThirdPartActivity.class))));
        System.clearProperty("wechat.user");
    }

    @Test
    public void accountLogIn() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.login_btn);
        // An empty user name is rejected on the screen before any request, so the toast is there
        // at once.
        assertEquals("用户名不能为空", toast());
        type(login, R.id.user_name, "13800138000");
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        // The wrong-password toast comes from the server reply, so the test waits for it, and no
        // screen opens.
        waitFor(() -> "密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // signIn uses the seeded account's correct password; that first log-in leads to school
        // choice.
        assertEquals("ChooseSchoolActivity", name(signIn()));
        assertEquals("登录成功", toast());
        assertEquals("1", SharePreUtil.getUserId(app()));
        assertEquals("张三", SharePreUtil.getUserName(app()));
    }

    @Test
    public void registerByPhone() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.tv_register);
        Activity phone = open(next(login));
        assertEquals("注册", text(phone, R.id.title));
        type(phone, R.id.phone_number, "13900000002");
        click(phone, R.id.get_phone_code);
        Activity reg = open(next(phone));

        click(reg, R.id.tv_protocol);
        Activity protocol = open(next(reg));
        assertEquals("用户协议", text(protocol, R.id.title));
        // Only checks that some agreement text is shown, not its wording.
        assertTrue(text(protocol, R.id.tv_protocol_content).length() > 20);

        click(reg, R.id.register_btn);
        // The empty-code check also runs on the screen before any request.
        assertEquals("验证码不能为空", toast());
        type(reg, R.id.code, server.lastSmsCode("13900000002"));
        type(reg, R.id.user_name, "李四");
        type(reg, R.id.password, "abc123");
        click(reg, R.id.register_btn);
        assertEquals("ChooseSchoolActivity", name(next(reg)));
        assertEquals("注册成功", toast());
        // The stored id is the one the server assigned to the newly registered phone.
        assertEquals(server.uidOf("13900000002"), SharePreUtil.getUserId(app()));
    }

    @Test
    public void chooseSchool() throws Exception {
        Activity choose = open(signIn());
        click(choose, R.id.tv_search_school);
        Activity search = open(next(choose));
        click(search, R.id.bt_enter);
        // Checked locally, while the unknown-school message below has to come back from the
        // server.
        assertEquals("机构名称输入不能为空", toast());
        type(search, R.id.et_input_name, "无名学校");
        click(search, R.id.bt_enter);
        waitFor(() -> "该机构不存在,请确认机构名称".equals(toast()));
        type(search, R.id.et_input_name, "星海教育");
        click(search, R.id.bt_enter);
        assertEquals("MainActivity", name(next(search)));
        assertEquals("11", SharePreUtil.getTeacherId(app()));
        // Choosing a school also closes the search screen.
        assertTrue(search.isFinishing());

        // skip: no school, and no choosing at the next sign-in
        click(choose, R.id.title_right);
        assertEquals("MainActivity", name(next(choose)));
        // Skipping stores an empty teacher id instead of a school's.
        assertEquals("", SharePreUtil.getTeacherId(app()));
        AndroidUtil.Logout(choose);
        assertEquals("ThirdPartActivity", name(next(choose)));
        assertEquals("MainActivity", name(signIn()));
    }

    @Test
    public void logOutFromMyFragment() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = open(MainActivity.class);
        click(main, R.id.layout_personal_center);
        click(main, R.id.exit_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Answering no leaves the user signed in and starts nothing.
        dialog.findViewById(R.id.dialog_no).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("1", SharePreUtil.getUserId(app()));

        click(main, R.id.exit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals("ThirdPartActivity", name(next(main)));
        // Confirming clears both the stored user id and the secret.
        assertEquals("", SharePreUtil.getUserId(app()));
        assertEquals("", SharePreUtil.getUserSecret(app()));
        // With no stored user, the sign-in screen opens nothing by itself, unlike the stored-user
        // start in the WeChat test.
        assertNull(shadowOf(open(ThirdPartActivity.class)).getNextStartedActivity());
    }
}
