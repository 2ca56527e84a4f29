/*
 * Checks the folder screen reached from the inbox's Right_Layout button: it shows the logged-in
 * account's name and address, and its rows open the sent, drafts and deleted lists and the inbox
 * again. Each list comes from folder, which clicks a row on the same files activity and returns
 * the screen that row started. opensMail then taps a title and checks that the details screen is
 * asked for with that mail's objId.
 */
package com.mirilix.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mirilix.app.R;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.email.EmailDeleteActivity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.ui.working.email.EmailDraftActivity;
import com.mirilix.app.ui.working.email.EmailFileActivity;
import com.mirilix.app.ui.working.email.EmailSendActivity;

import org.junit.Test;

/** The folder screen: the user, and the sent, drafts and deleted lists, whose mails open. */
public class FoldersTest extends MailTestBase {

    /**
     * The details screen is checked through the intent read back from the list's shadow, not a
     * launched activity; both its target class and its objId extra must match.
     */
    private static void opensMail(Activity list, String title, String objId) {
        tap(list, title);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EmailDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(objId, open.getStringExtra("objId"));
    }

    /**
     * Clicks the row on the files screen and takes the activity it started; the class check fails
     * the test if a row opens the wrong list.
     */
    private static Activity folder(Activity files, int row, Class<?> screen) {
        click(files, row);
        Activity a = next(files);
        assertEquals(screen, a.getClass());
        return a;
    }

    @Test
    public void foldersShowTheUserAndOpenSentDraftsAndDeletedMail() {
        WorkingEmailActivity inbox = inbox("消防演练通知");
        click(inbox, R.id.Right_Layout);
        Activity files = next(inbox);
        assertEquals(EmailFileActivity.class, files.getClass());
        assertEquals("张伟", text(files, R.id.file_username));
        assertEquals("zhangwei@mingyuan.example.com", text(files, R.id.file_useremail));

        // The sent list loads from the backend, so its first title is awaited before the
        // recipients line is checked; that line joins names with trailing semicolons.
        Activity sent = folder(files, R.id.file_emailsendout, EmailSendActivity.class);
        waitForText(sent, "关于端午节放假安排的通知");
        assertTrue(shows(sent, "李娜;王芳;"));
        opensMail(sent, "关于端午节放假安排的通知", "5010");

        Activity drafts = folder(files, R.id.file_emaildraft, EmailDraftActivity.class);
        opensMail(drafts, "下季度销售目标讨论", "5014");

        Activity deleted = folder(files, R.id.file_emaildelete, EmailDeleteActivity.class);
        assertEquals("已删除", text(deleted, R.id.title));
        opensMail(deleted, "四月团建费用报销", "5015");

        // The recipient row leads back to the inbox screen type.
        folder(files, R.id.file_emailrecipient, WorkingEmailActivity.class);
    }
}
