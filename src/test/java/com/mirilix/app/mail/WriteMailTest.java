/*
 * Tests composing mail on the write screen opened from the inbox. It covers picking recipients and
 * cc from the user picker, choosing the sending account, attaching a file and a photo, sending,
 * and saving or discarding drafts. write reuses one inbox per test and opens a new write screen
 * each time. Results from the picker and the chooser are fed back with receiveResult. Effects are
 * checked on the backend through unread counts per user id, and through the sent list, the drafts
 * list and the recipient's inbox.
 */
package com.mirilix.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mirilix.app.R;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.ui.working.email.EmailDraftActivity;
import com.mirilix.app.ui.working.email.EmailSendActivity;
import com.mirilix.app.ui.working.email.EmailWriteActivity;
import com.mirilix.app.widget.SetPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Writing: recipients and cc from the picker, the account, a file and a photo, sending, drafts. */
public class WriteMailTest extends MailTestBase {

    /**
     * Kept across write calls within one test, so the login and the inbox load happen only once.
     */
    private WorkingEmailActivity inbox;

    private EmailWriteActivity write() {
        if (inbox == null) {
            inbox = inbox("消防演练通知");
        }
        click(inbox, R.id.email_item_see);
        return next(inbox);
    }

    /**
     * Unread count for the given user id, counted by the backend with the mail tile's query.
     */
    private int unread(String userId) {
        return backend.count("imailManage", backend.store.userById(userId));
    }

    /**
     * Creates the parent folders first so the write does not fail on a missing directory.
     */
    private static File file(String path, byte[] bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void mailWithCcFileAndPhotoReachesTheInboxesAndTheSentList() throws Exception {
        EmailWriteActivity w = write();
        Activity picker = picker(w, R.id.img_add);
        tickUser(picker, "总经理办公室", "李娜");
        confirm(w, picker);
        assertEquals("李娜;", text(w, R.id.write_addrecipients));

        picker = picker(w, R.id.img_cc);
        waitForText(picker, "行政人事部");
        // Searching the picker for part of a name hides the groups with no matching user, so the
        // settle waits until only the sales group remains.
        search(picker, R.id.email_serach, "赵");
        final Activity found = picker;
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return shows(found, "销售部") && !shows(found, "行政人事部") && !shows(found, "总经理办公室");
            }
        });
        // Ticking the filtered group picks only its matching user, giving a single cc name.
        tickGroup(picker, "销售部");
        confirm(w, picker);
        assertEquals("赵磊;", text(w, R.id.write_addcc));
        // either picker left with 返回 keeps what was picked
        leave(w, picker(w, R.id.img_add));
        leave(w, picker(w, R.id.img_cc));
        // Leaving either picker without a result must not clear the field it serves.
        assertEquals("李娜;", text(w, R.id.write_addrecipients));
        assertEquals("赵磊;", text(w, R.id.write_addcc));

        chooseAccount(w, "zhangwei@mingyuan.example.com");

        click(w, R.id.tv_file);
        ShadowActivity.IntentForResult req = shadowOf(w).getNextStartedActivityForResult();
        // The file button opens the system chooser, so the test answers it directly with a file:
        // URI of a file it has written.
        assertEquals(Intent.ACTION_CHOOSER, req.intent.getAction());
        File notes = file("Download/会议纪要.txt", "展会总结会 5月24日 10:00".getBytes(StandardCharsets.UTF_8));
        shadowOf(w).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        waitForText(w, "会议纪要.txt");
        // Both the attachment row and an upload-success line appear once the file has been read
        // and uploaded.
        assertTrue(shows(w, "上传成功：会议纪要.txt"));
        // a picked file that cannot be read is not sent with the last file's data under its name
        click(w, R.id.tv_file);
        req = shadowOf(w).getNextStartedActivityForResult();
        // This file is never written, so reading it fails.
        File gone = new File(notes.getParentFile(), "议程.txt");
        shadowOf(w).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        waitForToast("读取文件失败");
        assertFalse(shows(w, "议程.txt"));

        click(w, R.id.tv_photo);
        req = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(SetPhotoActivity.class.getName(), req.intent.getComponent().getClassName());
        // photo builds the photo screen's result for a file under photo/; after the upload, the
        // grid shows one entry.
        shadowOf(w).receiveResult(req.intent, Activity.RESULT_OK,
                photo(new File(Environment.getExternalStorageDirectory(), "photo/现场.jpg"), 40, 30));
        waitForToast("上传成功：现场.jpg");
        assertEquals(1, ((GridView) w.findViewById(R.id.write_gridview)).getAdapter().getCount());

        // the words true/false in a title must survive the app's parser
        String title = "展会总结：true/false 核对";
        type(w, R.id.write_email_theme, title);
        type(w, R.id.write_email_content, "附件是会议纪要和现场照片。");
        // Right_Layout sends; on success the screen toasts and finishes.
        click(w, R.id.Right_Layout);
        waitForToast("邮件已发送");
        assertTrue(w.isFinishing());

        Activity sent = start(EmailSendActivity.class);
        waitForText(sent, title);
        assertTrue(shows(sent, "李娜;"));
        // User 1006 was picked as cc and gains one unread mail.
        assertEquals(1, unread("1006"));

        // Logging in as the recipient shows the mail with its file in the attachment list and one
        // image in the grid.
        WorkingEmailActivity linaInbox = inbox("lina", "ln2024abc", title);
        tap(linaInbox, title);
        EmailDetailsActivity d = next(linaInbox);
        waitForText(d, "会议纪要.txt");
        assertTrue(shows(d, title));
        assertEquals(1, ((GridView) d.findViewById(R.id.emalgrid)).getAdapter().getCount());
    }

    /**
     * Left_Layout on the write screen opens the draft menu popup instead of leaving.
     */
    private static PopupWindow draftMenu(Activity w) {
        click(w, R.id.Left_Layout);
        return popup();
    }

    @Test
    public void sendingNeedsARecipientAndAnAccountAndIsNotKeptAsADraft() {
        // Read before the test so that only the one sent mail is measured.
        int linaUnread = unread("1002");
        EmailWriteActivity w = write();
        click(w, R.id.Right_Layout);
        waitForToast("请至少选择一个收件人");

        // answerPicker clicks the button and hands back the given id and name pair directly,
        // without starting the picker.
        answerPicker(w, R.id.img_add, 16, "1002", "李娜");
        type(w, R.id.write_email_theme, "周五下午部门碰头");
        click(w, R.id.Right_Layout);
        waitForToast("请选择发送邮箱的账号");
        // a refused draft must not turn the next 发送 into a draft
        PopupWindow menu = draftMenu(w);
        // Clears the recorded toasts, so the next wait sees a new toast from the save rather than
        // the earlier one.
        ShadowToast.reset();
        click(menu.getContentView().findViewById(R.id.tv_save_draft));
        waitForToast("请选择发送邮箱的账号");
        click(menu.getContentView().findViewById(R.id.btv_cancel_draft));

        chooseAccount(w, "zhangwei@mingyuan.example.com");
        click(w, R.id.Right_Layout);
        waitForToast("邮件已发送");
        // Exactly one new unread mail for user 1002 shows that the send went out as mail after the
        // refused draft.
        assertEquals(linaUnread + 1, unread("1002"));
    }

    @Test
    public void savedDraftIsKeptAndADeletedDraftIsNot() {
        int chenUnread = unread("1005");
        EmailWriteActivity w = write();
        // A saved draft is not delivered, so user 1005's unread count is unchanged at the end.
        answerPicker(w, R.id.img_add, 16, "1005", "陈静");
        type(w, R.id.write_email_theme, "下周客户回访安排");
        chooseAccount(w, "zhangwei@mingyuan.example.com");
        click(draftMenu(w).getContentView().findViewById(R.id.tv_save_draft));
        waitForToast("已保存到草稿箱");
        assertTrue(w.isFinishing());

        w = write();
        type(w, R.id.write_email_theme, "作废的草稿");
        // Deleting from the menu finishes the screen without saving, so its title never reaches
        // the drafts list.
        click(draftMenu(w).getContentView().findViewById(R.id.tv_delete_draft));
        assertTrue(w.isFinishing());

        Activity drafts = start(EmailDraftActivity.class);
        waitForText(drafts, "下周客户回访安排");
        // The drafts list holds the new draft with its recipient, next to the draft already in the
        // backend.
        assertTrue(shows(drafts, "陈静;") && shows(drafts, "下季度销售目标讨论"));
        assertFalse(shows(drafts, "作废的草稿"));
        assertEquals(chenUnread, unread("1005"));
    }
}
