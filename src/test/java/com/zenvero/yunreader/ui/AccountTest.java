/*
 * Robolectric tests of the account screens against a server seeded with 13800000001/abc123. Each
 * test starts LoginActivity or ChooseTemplateActivity with an explicit Intent, types into fields
 * and clicks. It then checks toasts, the ProjectApp login flag and template, saved preferences,
 * and the server's users and smsCodes maps. Registration and password reset share a two-step flow
 * that codeFor drives: the phone is typed and checked by the server, then step 2 reveals the code
 * field and the server records a code for the test to read back.
 */
package com.zenvero.yunreader.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvero.yunreader.AppRun;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.stub.StubServer;
import com.zenvero.yunreader.ui.activity.ChooseTemplateActivity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.activity.MainActivity;
import com.zenvero.yunreader.ui.activity.ProtcleActivity;
import com.zenvero.yunreader.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset a password, the agreement and choosing a template, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        server.addUser("13800000001", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
        // ISLOGIN and TEMPLATE are statics that outlive the activities, so they go back to logged
        // out and template 0 for the next test.
        ProjectApp.ISLOGIN = false;
        ProjectApp.TEMPLATE = 0;
    }

    @Test
    public void logIn() {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.login);
        assertEquals("请输入用户名/手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.account, "13800000001");
        type(login, R.id.password, "wrong1");
        click(login, R.id.login);
        AppRun.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ProjectApp.ISLOGIN);
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        AppRun.waitFor(login::isFinishing);
        assertTrue(ProjectApp.ISLOGIN);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000001", PreferenceManager.getValueByKey("account"));
        assertEquals("", PreferenceManager.getValueByKey("password"));
        assertEquals(1, server.users.get("13800000001").getIntValue("loginNum"));
    }

    @Test
    public void registerOpensChooseTemplate() {
        Activity reg = open(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), R.id.reg);
        String code = codeFor(reg, "13900000002");
        type(reg, R.id.code, code);
        type(reg, R.id.password, "pass99");
        click(reg, R.id.reg);
        AppRun.waitFor(reg::isFinishing);
        assertTrue(ProjectApp.ISLOGIN);
        assertEquals("pass99", server.users.get("13900000002").getString("password"));
        assertEquals("", PreferenceManager.getValueByKey("password"));
        assertEquals(ChooseTemplateActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRules() {
        Activity reg = open(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), R.id.reg);
        type(reg, R.id.account, "23800000000");
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.account, "13800000001");
        AppRun.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.findViewById(R.id.nextStep).isClickable());
        String code = codeFor(reg, "13900000002");
        type(reg, R.id.code, code);
        type(reg, R.id.password, "abc");
        click(reg, R.id.reg);
        assertEquals("密码为6-18为数字和字母组合", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.code, "000000");
        type(reg, R.id.password, "pass99");
        click(reg, R.id.reg);
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.users.containsKey("13900000002"));
    }

    @Test
    public void resetPasswordThenLogIn() {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity reset = open(login, R.id.findPassword);
        type(reset, R.id.account, "13900000009");
        AppRun.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        String code = codeFor(reset, "13800000001");
        type(reset, R.id.code, code);
        type(reset, R.id.password, "new456");
        click(reset, R.id.reg);
        AppRun.waitFor(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ProjectApp.ISLOGIN);
        shadowOf(login).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertFalse(login.isFinishing());
        type(login, R.id.account, "13800000001");
        type(login, R.id.password, "new456");
        click(login, R.id.login);
        AppRun.waitFor(() -> ProjectApp.ISLOGIN);
    }

    @Test
    public void agreement() {
        Activity reg = open(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), R.id.reg);
        Activity protcle = open(reg, R.id.protcle);
        assertTrue(protcle instanceof ProtcleActivity);
        assertTrue(AppRun.texts(protcle.getWindow().getDecorView()).contains("注册即表示您同意本协议"));
    }

    @Test
    public void chooseTemplate() {
        AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity choose = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ChooseTemplateActivity.class));
        ListView list = choose.findViewById(R.id.listView);
        AppRun.waitFor(() -> list.getChildCount() == 3);
        assertEquals("少儿版\n成人版\n教育版", AppRun.texts(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selected).getVisibility());
        click(choose, R.id.submit);
        AppRun.waitFor(() -> "1".equals(ShadowToast.getTextOfLatestToast()));
        logIn("13800000001", "abc123");
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRun.idle();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.selected).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.selected).getVisibility());
        click(choose, R.id.submit);
        AppRun.waitFor(choose::isFinishing);
        assertEquals(2, ProjectApp.TEMPLATE);
        assertEquals(2, server.users.get("13800000001").getIntValue("template"));
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipTemplate() {
        Activity choose = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ChooseTemplateActivity.class));
        click(choose, R.id.titlebar_action);
        assertTrue(choose.isFinishing());
        assertEquals(0, ProjectApp.TEMPLATE);
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the phone, waits for the server's check, goes to step 2 and reads the code the SMS stand-in sent. */
    private String codeFor(Activity reg, String phone) {
        type(reg, R.id.account, phone);
        // nextStep becomes clickable only after the server's check of the phone comes back.
        AppRun.waitFor(() -> reg.findViewById(R.id.nextStep).isClickable());
        click(reg, R.id.nextStep);
        // A hidden step1 confirms the screen has moved to step 2.
        assertFalse(reg.findViewById(R.id.step1).isShown());
        AppRun.waitFor(() -> server.smsCodes.containsKey(phone));
        return server.smsCodes.get(phone);
    }

    /**
     * Logs in on a separate login screen and waits until it finishes, so the account is logged in
     * before the next step.
     */
    private void logIn(String account, String password) {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        click(login, R.id.login);
        AppRun.waitFor(login::isFinishing);
    }

    private static Activity open(Activity from, int id) {
        // Consumes the next started Intent, so each open reads the start its own click caused.
        click(from, id);
        return AppRun.start(shadowOf(from).getNextStartedActivity());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted, so checks made right after see its effect.
        AppRun.idle();
    }
}
