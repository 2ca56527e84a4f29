/*
 * Tests of the person tab and the screens it opens: the header, cache clearing, about, the version
 * check, profile edits, avatar upload and password change, with results checked against the
 * backend's stored user. me logs in, switches to the tab and stores the host in main; profile
 * builds on me and returns the profile screen opened from the name. edit and submit are static
 * helpers that work on whatever activity they are given. Tests that log out with tv_exit call me
 * or profile again, and this replaces main with a fresh login.
 */
package com.mirilix.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirilix.app.LoginActivity;
import com.mirilix.app.R;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.ui.AboutActivity;
import com.mirilix.app.ui.person.PersonUserActivity;
import com.mirilix.app.widget.SetPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class PersonTabTest extends TabsBase {

    /**
     * Set by me; tests click the tab's views and read the started screens through it.
     */
    FragmentMainActivity main;

    View me() {
        main = login();
        tab(main, R.id.layout_person);
        // The decor view lets text lookups search the whole window.
        return main.getWindow().getDecorView();
    }

    PersonUserActivity profile() {
        me();
        click(main, R.id.person_name);
        // next returns the activity that the click on the name started.
        return next(main);
    }

    /** Opens the field's dialog on the profile screen, types the text and presses 确定. */
    static Dialog edit(Activity a, int row, String value) {
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.ed_change)).setText(value);
        click(d.findViewById(R.id.my_btn_sure));
        return d;
    }

    /** Fills in the password screen and submits it. */
    static void submit(Activity c, String old, String pwd, String again) {
        type(c, R.id.ed_person_oldpwd, old);
        type(c, R.id.ed_person_newpwd, pwd);
        type(c, R.id.ed_person_anginpwd, again);
        // All three fields are typed before every submit, so an empty string in a case clears what
        // an earlier case typed.
        click(c, R.id.tv_person_submit);
    }

    @Test
    public void headerAboutAndCache() {
        View v = me();
        assertEquals("张伟", text(v, R.id.person_name));
        assertEquals("V1.0", text(v, R.id.tv_banben));
        click(main, R.id.tv_cache);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        click(main, R.id.tv_aboutus);
        assertEquals(AboutActivity.class, next(main).getClass());
    }

    @Test
    public void versionTellsLatestOrOffersNewer() {
        me();
        // With the backend's default update record the explicit check reports that the app is
        // current.
        click(main, R.id.rl_banben);
        waitForToast("已经是最新版本");
        // nor did the 消息 tab's silent check say anything
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        backend.tabs.update.addProperty("versionCode", 2);
        backend.tabs.update.addProperty("versionName", "1.1");
        // The update log follows the version line after a newline in the dialog message.
        backend.tabs.update.addProperty("updateLog", "新增客户管理");
        click(main, R.id.rl_banben);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("发现新版本：1.1\n新增客户管理",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void profileEditsAreStoredOnTheServer() {
        PersonUserActivity a = profile();
        View v = a.getWindow().getDecorView();
        assertEquals("我的资料", text(v, R.id.title));
        assertEquals("张伟", text(v, R.id.tv_nickname));
        assertEquals("13805712468", text(v, R.id.tv_telphone));
        assertEquals("1975-03-18", text(v, R.id.tv_person_sr));
        assertEquals("6001", text(v, R.id.tv_person_dh));
        edit(a, R.id.person_rl_qq, "99887766");
        edit(a, R.id.person_rl_emile, "zw@mingyuan.example.com");
        click(a, R.id.person_rl_sr);
        PopupWindow date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) date.getContentView().findViewById(R.id.popup_date_picker)).updateDate(1976, 3, 20);
        click(date.getContentView().findViewById(R.id.popup_date_ok));
        assertEquals("99887766", text(v, R.id.tv_person_qq));
        assertEquals("1976-04-20", text(v, R.id.tv_person_sr));
        // The right-hand title button sends every field to the server, shows 保存成功 and closes the
        // screen.
        click(a, R.id.Right_Layout);
        waitForToast("保存成功");
        assertTrue(a.isFinishing());
        JsonObject u = backend.store.userById("1001");
        assertEquals("zw@mingyuan.example.com", u.get("email").getAsString());
        // The server keeps the birthday with slashes while the screen shows dashes; the untouched
        // short code stays as loaded.
        assertEquals("1976/04/20", u.get("birthday").getAsString());
        assertEquals("6001", u.get("shortCode").getAsString());
        // a new login brings them back from the server
        click(main, R.id.tv_exit);
        v = profile().getWindow().getDecorView();
        assertEquals("99887766", text(v, R.id.tv_person_qq));
        assertEquals("zw@mingyuan.example.com", text(v, R.id.tv_email));
        assertEquals("1976-04-20", text(v, R.id.tv_person_sr));
    }

    @Test
    public void phoneAndMailChecksRefuseBadValues() {
        PersonUserActivity a = profile();
        // A number with a dash and a letter is refused: a toast shows, the dialog stays open and
        // the shown number is unchanged.
        Dialog d = edit(a, R.id.person_rl_telphone, "1380-57a");
        assertEquals("请填写正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("13805712468", text(a.getWindow().getDecorView(), R.id.tv_telphone));
        d = edit(a, R.id.person_rl_emile, "zhangwei@");
        assertEquals("请填写正确的邮箱号码", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // A valid number is taken over and closes the dialog.
        d = edit(a, R.id.person_rl_telphone, "13905710000");
        assertEquals("13905710000", text(a.getWindow().getDecorView(), R.id.tv_telphone));
        assertTrue(!d.isShowing());
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        PersonUserActivity a = profile();
        // The avatar row starts SetPhotoActivity; receiveResult returns a 100 by 100 photo to it,
        // as if one had been picked.
        click(a, R.id.person_rl_img);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPhotoActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, photo(File.createTempFile("head", ".jpg"), 100, 100));
        waitForToast("头像修改成功");
        // The server's new icon id must match the one the app keeps in preferences.
        String id = backend.store.userById("1001").get("icon").getAsString();
        assertEquals(id, pref("icon"));
        waitForImage((ImageView) a.findViewById(R.id.person_imgbig), 100);
        click(main, R.id.tv_exit);
        // After a fresh login the tab header loads the same uploaded picture.
        me();
        waitForImage((ImageView) main.findViewById(R.id.person_img), 100);
    }

    @Test
    public void passwordChecksShowTheirMessages() {
        me();
        click(main, R.id.tv_changepwd);
        Activity c = next(main);
        assertEquals("修改密码", text(c.getWindow().getDecorView(), R.id.title));
        String weak = "密码强度低，请使用字母加数字(不小于六位)，如：a123456";
        // Each case is old, new and repeated password plus the expected toast. The checks run in
        // order: missing fields, mismatch, same as old, then strength, where letters only, digits
        // only and five characters all fail.
        String[][] cases = {{"", "", "", "请填写原密码"}, {"zw123456", "", "", "请填写新密码"},
                {"zw123456", "abc12345", "", "请填写重复密码"},
                {"zw123456", "abc12345", "abc12346", "您两次填写的新密码不一致，请重新填写"},
                {"zw123456", "zw123456", "zw123456", "您的新密码不能与旧密码相同"},
                {"zw123456", "abcdefgh", "abcdefgh", weak}, {"zw123456", "12345678", "12345678", weak},
                {"zw123456", "ab123", "ab123", weak}};
        for (String[] k : cases) {
            submit(c, k[0], k[1], k[2]);
            assertEquals(k[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused cases reached the server, so the stored password is unchanged.
        assertEquals("zw123456", backend.store.userById("1001").get("passwd").getAsString());
    }

    @Test
    public void goodChangeNeedsTheNewPasswordNextTime() {
        me();
        click(main, R.id.tv_changepwd);
        Activity c = next(main);
        // A well-formed change with a wrong old password goes to the server, which refuses it.
        submit(c, "zw000000", "abc12345", "abc12345");
        waitForToast("原密码错误");
        submit(c, "zw123456", "abc12345", "abc12345");
        waitForToast("密码修改成功，请重新登录");
        // A successful change logs the user out and opens the login screen.
        LoginActivity l = waitForNext(c);
        // logged out: the login screen stays
        assertNull(shadowOf(l).getNextStartedActivity());
        // The old password is now refused and only the new one reaches the main screen.
        type(l, R.id.login_pwd, "zw123456");
        click(l, R.id.login_submit);
        waitForToast("用户名或密码错误");
        type(l, R.id.login_pwd, "abc12345");
        click(l, R.id.login_submit);
        assertEquals(FragmentMainActivity.class, waitForNext(l).getClass());
    }
}
