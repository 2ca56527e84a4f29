/*
 * Walks from an inbox to the mail-account list and then through the add form, submitting after
 * each field so that every validation toast appears in turn before the account is saved. settings
 * opens the list and waits until the logged-in user's account shows. The test then fills the form,
 * picks forward recipients and returns to the list to find the new account.
 */
package com.mirilix.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mirilix.app.R;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.email.EmailAddActivity;
import com.mirilix.app.ui.working.email.EmailSettingActivity;

import org.junit.Test;

/** Mail accounts: the user's list, and a new account checked field by field and saved. */
public class AccountsTest extends MailTestBase {

    private Activity settings(Activity files) {
        // The header's right button on the screen reached from the inbox opens the account list.
        click(files, R.id.Right_Layout);
        Activity s = next(files);
        assertEquals(EmailSettingActivity.class, s.getClass());
        waitForText(s, "zhangwei@mingyuan.example.com");
        return s;
    }

    private static void submitSays(Activity add, String toast) {
        click(add, R.id.email_add_submit);
        waitForToast(toast);
    }

    @Test
    public void accountsAreListedAndANewOneIsSavedAfterItsChecks() {
        WorkingEmailActivity inbox = inbox("消防演练通知");
        click(inbox, R.id.Right_Layout);
        Activity files = next(inbox);
        Activity s = settings(files);
        // Another user's account must not appear, so the list holds only this user's accounts.
        assertFalse(shows(s, "lina@mingyuan.example.com"));

        click(s, R.id.Right_Layout);
        EmailAddActivity add = next(s);
        submitSays(add, "请输入邮箱地址");
        type(add, R.id.add_ed_emailaddress, "zhangwei.mingyuan");
        // This value is rejected as malformed, while the full address typed next passes.
        submitSays(add, "请输入正确的邮箱地址");
        type(add, R.id.add_ed_emailaddress, "zw.sales@mingyuan.example.com");
        submitSays(add, "请输入邮箱密码");
        type(add, R.id.add_ed_emailpwd, "Sales#2024");
        submitSays(add, "请输入POP3地址");
        type(add, R.id.add_ed_epop3add, "pop.mingyuan.example.com");
        submitSays(add, "请输入POP3端口地址");
        type(add, R.id.add_ed_epop3port, "995");
        submitSays(add, "请输入SMTP地址");
        type(add, R.id.add_ed_esmptadd, "smtp.mingyuan.example.com");
        submitSays(add, "请输入SMTP端口地址");
        type(add, R.id.add_ed_esmptport, "465");

        // The forward field is filled from a contact picker; ticking a group adds its members.
        Activity picker = picker(add, R.id.add_ed_forward);
        tickGroup(picker, "行政人事部");
        confirm(add, picker);
        assertEquals("刘洋;王芳;", text(add, R.id.add_ed_forward));
        // The tag holds the picked ids in the same order as the shown names, each followed by a
        // semicolon.
        assertEquals("1004;1003;", add.findViewById(R.id.add_ed_forward).getTag());

        submitSays(add, "邮箱帐号已保存");
        // back on the list, the new account shows
        comeBack(s);
        waitForText(s, "zw.sales@mingyuan.example.com");
    }
}
