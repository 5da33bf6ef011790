package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import zhang.com.bama.fragment.MyFragment;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: login from the "my" page, register, find password, and the settings' logout. */
public class LoginTest extends TabScreens {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private LandActivity land(Intent intent) {
        return Robolectric.buildActivity(LandActivity.class, intent).setup().get();
    }

    /** Logs in through LandActivity's fields and waits until it has closed. */
    private LandActivity logIn(Intent intent, String account, String password) throws Exception {
        LandActivity land = land(intent);
        type(land, R.id.zhanghao_land, account);
        type(land, R.id.mima_land, password);
        tap(land, R.id.denglu_land);
        waitUntil(land::isFinishing);
        return land;
    }

    @Test
    public void loginFromTheMyPageChecksThePasswordAndShowsTheUser() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.wode);
        View my = MyFragment.getInstance().getView();
        waitUntil(() -> text(my, R.id.nicheng).equals("点击登录"));
        my.findViewById(R.id.iv_land).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LandActivity.class.getName(), asked.intent.getComponent().getClassName());

        LandActivity land = land(asked.intent);
        tap(land, R.id.denglu_land);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(land, R.id.zhanghao_land, "demo");
        tap(land, R.id.denglu_land);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(land, R.id.mima_land, "wrong");
        tap(land, R.id.denglu_land);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("账号或密码错误"));
        assertFalse(land.isFinishing());
        assertTrue(HttP.cookieStore == null);

        type(land, R.id.mima_land, "123456");
        tap(land, R.id.denglu_land);
        waitUntil(land::isFinishing);
        assertNotNull(HttP.cookieStore);
        assertEquals(2, shadowOf(land).getResultCode());
        assertEquals(1, shadowOf(land).getResultIntent().getFlags());
        shadowOf(main).receiveResult(asked.intent, shadowOf(land).getResultCode(), shadowOf(land).getResultIntent());
        waitUntil(() -> text(my, R.id.nicheng).equals(user().get("Name").getAsString()));
        controller.pause().stop().destroy();
    }

    @Test
    public void registerRefusesAnExistingAccountAndTheNewOneLogsIn() throws Exception {
        LandActivity from = land(new Intent());
        Intent intent = opens(from, from.findViewById(R.id.zhuce_land), "RegisterActivity");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.zhanghao_register, "lisi");
        type(register, R.id.mima_register, "abc123");
        type(register, R.id.querenmima_register, "abc12");
        tap(register, R.id.zhuce_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.zhanghao_register, "demo");
        type(register, R.id.querenmima_register, "abc123");
        tap(register, R.id.zhuce_register);
        waitUntil(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.zhanghao_register, "lisi");
        tap(register, R.id.zhuce_register);
        waitUntil(register::isFinishing);
        assertEquals(1, rowsOf("users", u -> u.get("UserName").getAsString().equals("lisi")).size());
        logIn(new Intent(), "lisi", "abc123");
        assertNotNull(HttP.cookieStore);
    }

    @Test
    public void findPasswordSetsANewPasswordForAnExistingAccount() throws Exception {
        LandActivity from = land(new Intent());
        Intent intent = opens(from, from.findViewById(R.id.zhaohuimima_land), "FindPasswordActivity");
        assertTrue(from.isFinishing());
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        type(find, R.id.zhanghao_find_password, "nobody");
        type(find, R.id.mima_find_password, "newpass");
        type(find, R.id.querenmima_find_password, "newpass");
        tap(find, R.id.queding_find_password);
        waitUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());

        type(find, R.id.zhanghao_find_password, "demo");
        tap(find, R.id.queding_find_password);
        waitUntil(find::isFinishing);
        assertEquals("newpass", user().get("Password").getAsString());
        logIn(new Intent(), "demo", "newpass");
    }

    @Test
    public void settingsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        login();
        MySetting setting = Robolectric.buildActivity(MySetting.class).setup().get();
        assertEquals("设置", text(setting.getWindow().getDecorView(), R.id.biaoti_base));
        opens(setting, setting.findViewById(R.id.geren_setting), "PersonalDataActivity");
        opens(setting, setting.findViewById(R.id.xiaoxi_setting), "MessageReminderActivity");
        opens(setting, setting.findViewById(R.id.fuwu_setting), "ServiceCentreActivity");
        opens(setting, setting.findViewById(R.id.app_setting), "AboutApp");

        tap(setting, R.id.zhuxiao_mysetting);
        waitUntil(setting::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        DefaultHttpClient client = new DefaultHttpClient();
        client.setCookieStore(HttP.cookieStore);
        String answer = EntityUtils.toString(client.execute(new HttpGet(new URL().getmy())).getEntity(), "UTF-8");
        assertTrue(answer, answer.contains("未登录！"));
    }
}
