/*
 * Each test drives the login screen and the screens it leads to through the AppTestBase helpers. A
 * test either starts LoginActivity itself or logs in with login(), then acts on views by id. It
 * checks three things: the toasts shown, the preferences read back with pref, and the next
 * activity the screen asked for. The backend replacement runs for every test, but the app only
 * reaches it after pointAtBackend or login() has stored its address. Until then the server address
 * is unset. Within one test the preferences carry over from step to step: logOut opens a fresh
 * login screen, and its fields show what the earlier login stored.
 */
package com.mirilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilix.app.fragment.ContactsFragment;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.fragment.MessageFragment;
import com.mirilix.app.fragment.PersonFragment;
import com.mirilix.app.fragment.WorkingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The build issue's jobs, run from the login screen as the app joins them. */
public class LoginTest extends AppTestBase {

    @Test
    public void appStartsToTheLoginScreenOnTheExtranet() {
        // The same lookup the system makes for the launcher, so this checks the manifest as well
        // as the screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launch);
        // On a first start with no network chosen, the screen shows 外网 and stores "2" under
        // isNetTyep, the key name as the app spells it.
        assertEquals("外网", ((TextView) login.findViewById(R.id.login_tv_choose)).getText().toString());
        assertEquals("2", pref("isNetTyep"));
        // No address is stored and nobody has logged in, so the screen stays where it is.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverSettingsAreSavedWithTheirScheme() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_setting);
        SettingActivity setting = next(login);
        type(setting, R.id.ed_setting_iaddress, "127.0.0.1");
        type(setting, R.id.ed_setting_iport, "8080");
        type(setting, R.id.ed_setting_eaddress, "http://127.0.0.1");
        type(setting, R.id.ed_setting_eport, "9090");
        click(setting, R.id.tv_setting_submit);
        assertTrue(setting.isFinishing());
        assertEquals("http://127.0.0.1", pref("url"));
        assertEquals("8080", pref("port"));
        assertEquals("http://127.0.0.1", pref("eurl"));
        assertEquals("9090", pref("eport"));

        // Settings is opened a second time, from the login screen, because the first
        // SettingActivity finished on submit.
        click(login, R.id.login_tv_setting);
        setting = next(login);
        type(setting, R.id.ed_setting_eaddress, "https://127.0.0.1");
        click(setting, R.id.tv_setting_submit);
        assertEquals("https://127.0.0.1", pref("eurl"));
    }

    @Test
    public void settingsRefuseAnEmptyFormAndAPairThatMissesTheChosenNetwork() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_setting);
        SettingActivity setting = next(login);
        // The empty form is refused with the first check's toast.
        click(setting, R.id.tv_setting_submit);
        assertEquals("请至少填写一个地址", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.ed_setting_iaddress, "127.0.0.1");
        type(setting, R.id.ed_setting_iport, "8080");
        // Only the internal pair is filled while the default choice is 外网, so the screen asks for
        // the external pair instead.
        click(setting, R.id.tv_setting_submit);
        assertEquals("您选择的是外网，请至少填写外网地址和外网端口", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        // Nothing is saved when the form is refused, so "url" is still the empty string.
        assertEquals("", pref("url"));
    }

    @Test
    public void theNetworkChoiceIsStored() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_choose);
        // Tapping the choice view shows a popup, and its list holds the two networks.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Entry 0 is 内网, which is stored as "1" (外网 is "2"). The popup closes once a choice is
        // made.
        shadowOf(list).performItemClick(0);
        assertEquals("内网", ((TextView) login.findViewById(R.id.login_tv_choose)).getText().toString());
        assertEquals("1", pref("isNetTyep"));
        assertFalse(pop.isShowing());
    }

    @Test
    public void rightPasswordReachesTheTabHost() {
        FragmentMainActivity main = login();
        // login() signs in as zhangwei, and the server's reply fills userId, hash and birthday in
        // the preferences.
        assertEquals("1001", pref("userId"));
        assertEquals("45df8cd84f7b8136704502888503e8e4", pref("hash"));
        assertEquals("1975-03-18", pref("birthday"));
        // The tab host opens on the 消息 fragment.
        assertTrue(fragment(main) instanceof MessageFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        pointAtBackend();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, "zhangwei");
        type(login, R.id.login_pwd, "wrong");
        click(login, R.id.login_submit);
        // The server refuses the password, and the screen shows the server's own message as a
        // toast. No screen is started and no hash is stored.
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("hash"));
    }

    @Test
    public void emptyNameMissingAddressAndDeadServerAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_pwd, "zw123456");
        // The order of the checks matters: the name is checked first, then the address, and only
        // then is the network tried.
        click(login, R.id.login_submit);
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_user, "zhangwei");
        click(login, R.id.login_submit);
        assertEquals("未设置服务器地址，请在设置中填写", ShadowToast.getTextOfLatestToast());

        pointAtBackend();
        // The address now points at the backend's port, but the server is stopped, so nothing
        // answers and the toast tells of no response.
        backend.stop();
        click(login, R.id.login_submit);
        waitForToast("服务器无响应请检查服务器地址端口是否正确");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aServerGoneAfterLoginIsToldAsANetworkFailure() {
        FragmentMainActivity main = login();
        // Once the server is gone after the login, opening 通讯录 sends a request. Its failure gets a
        // different toast from the one the login screen shows.
        backend.stop();
        click(main, R.id.layout_telbook);
        waitForToast("网络连接失败，请检查网络设置");
    }

    @Test
    public void rememberedPasswordIsShownAgainOnlyWhenTicked() {
        FragmentMainActivity main = login();
        // login() never ticks the remember box, so no password is stored.
        assertEquals("", pref("passwd"));
        LoginActivity again = logOut(main);
        assertEquals("zhangwei", ((TextView) again.findViewById(R.id.login_user)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.login_pwd)).getText().toString());

        type(again, R.id.login_pwd, "zw123456");
        // This ticks the remember box before the second login.
        click(again, R.id.login_ll_check);
        click(again, R.id.login_submit);
        // The login reply arrives on a worker thread, so the test waits for the next screen rather
        // than reading it at once.
        main = waitForNext(again);
        again = logOut(main);
        assertEquals("zw123456", ((TextView) again.findViewById(R.id.login_pwd)).getText().toString());
    }

    @Test
    public void aStartAfterALoginGoesStraightToTheTabHost() {
        login();
        // After a login, a new login screen forwards straight to the tab host and finishes itself.
        LoginActivity login = start(LoginActivity.class);
        assertEquals(FragmentMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachTabOpensItsFragmentAndPlusOffersTwoChoices() {
        FragmentMainActivity main = login();
        click(main, R.id.layout_working);
        assertTrue(fragment(main) instanceof WorkingFragment);
        // The work grid and the contact list are filled by replies, so the test waits for each
        // adapter before moving on.
        waitForAdapter((AdapterView<?>) main.findViewById(R.id.gridview));
        click(main, R.id.layout_telbook);
        assertTrue(fragment(main) instanceof ContactsFragment);
        waitForAdapter((AdapterView<?>) main.findViewById(R.id.telbook_lv_list));
        click(main, R.id.layout_person);
        assertTrue(fragment(main) instanceof PersonFragment);
        click(main, R.id.layout_massage);
        assertTrue(fragment(main) instanceof MessageFragment);

        click(main, R.id.btn_add);
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_list);
        assertEquals(2, choices.getAdapter().getCount());
        // Robolectric does not create the popup list's rows on its own. populateItems builds them,
        // so getChildAt can return them.
        shadowOf(choices).populateItems();
        assertEquals("新建流程", ((TextView) choices.getChildAt(0)).getText().toString());
        assertEquals("待办流程", ((TextView) choices.getChildAt(1)).getText().toString());
    }

    @Test
    public void logOutReturnsToTheLoginScreenAndTheNextStartStaysThere() {
        LoginActivity login = logOut(login());
        // logintype still reads "2" after 退出, and the new login screen does not forward, unlike
        // the one after a plain login.
        assertEquals("2", pref("logintype"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** 我 → 退出, then the login screen it opens. */
    private static LoginActivity logOut(FragmentMainActivity main) {
        click(main, R.id.layout_person);
        // This runs the pending transaction, so PersonFragment's view, which holds tv_exit, is in
        // place before the click.
        fragment(main);
        click(main, R.id.tv_exit);
        assertTrue(main.isFinishing());
        return next(main);
    }
}
