/*
 * Tests the mail details screen against the test backend. Opening a mail marks it read and shows
 * its date, body and attachments; the participants screen lists each role; the reply buttons
 * prefill the write screen; and delete asks before moving the mail to the deleted folder. open
 * goes through the inbox and taps the title, so each test starts with a logged-in session. Unread
 * counts are read straight from the backend's store for user 1001.
 */
package com.mirilix.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.ImageViewPageActivity;
import com.mirilix.app.ui.PDFReaderActivity;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.email.EmailDeleteActivity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.ui.working.email.EmailWriteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Reading a mail: its text and attachments, participants, reply / reply all / forward, delete. */
public class ReadMailTest extends MailTestBase {

    /**
     * Waiting for the title on the details screen makes sure its content request has returned
     * before any check runs.
     */
    private EmailDetailsActivity open(String title) {
        WorkingEmailActivity inbox = inbox(title);
        tap(inbox, title);
        EmailDetailsActivity d = next(inbox);
        waitForText(d, title);
        return d;
    }

    /**
     * Counts, through the backend, what the mail tile's query finds for user 1001, so reading a
     * mail lowers it by one.
     */
    private int unread() {
        return backend.count("imailManage", backend.store.userById("1001"));
    }

    @Test
    public void readingShowsTheMailMarksItReadAndOpensItsAttachments() throws Exception {
        // Opening the mail lowers the count from 5 to 4, which shows the details request marks it
        // read on the server.
        assertEquals(5, unread());
        EmailDetailsActivity d = open("展会现场照片");
        assertEquals("2024-05-13 15:45", text(d, R.id.detaile_data));
        WebView body = (WebView) d.findViewById(R.id.datails_content);
        // The body is loaded into the WebView as HTML, so the check reads the data of the last
        // loadDataWithBaseURL call, where line breaks are br tags.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("张总：<br>杭州贸易博览会展位已经布置好"));
        assertEquals(4, unread());

        // The first tap downloads the PDF to file/ under external storage and toasts. The second
        // tap, once the file has bytes, opens the reader with its path and name.
        tap(d, "展会日程.pdf");
        assertTrue(ShadowToast.showedToast("正在下载,请稍候......."));
        final File f = new File(Environment.getExternalStorageDirectory(), "file/展会日程.pdf");
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return f.length() > 0;
            }
        });
        // ISO-8859-1 maps each byte to one char, so the ASCII text inside the PDF can be searched
        // whatever other bytes surround it.
        assertTrue(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").contains("Hangzhou Trade Expo 2024"));
        tap(d, "展会日程.pdf");
        Intent pdf = shadowOf(d).getNextStartedActivity();
        assertEquals(PDFReaderActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(f.getAbsolutePath(), pdf.getStringExtra("filepath"));
        assertEquals("展会日程.pdf", pdf.getStringExtra("fileName"));

        ViewGroup grid = (ViewGroup) d.findViewById(R.id.emalgrid);
        assertEquals(1, grid.getChildCount());
        click(grid.getChildAt(0).findViewById(R.id.item_grida_image));
        Intent image = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageViewPageActivity.class.getName(), image.getComponent().getClassName());
        String url = image.getStringArrayListExtra("imagelist").get(0);
        // Images go to the grid rather than the attachment list. The viewer gets download URLs on
        // the backend's port, and the id after "objId=" (6 chars skipped) names the stored
        // attachment.
        assertTrue(url.startsWith("http://127.0.0.1:" + backend.port() + "/attach.download?objId="));
        assertEquals("展位照片.jpg", backend.store.getAttachment(url.substring(url.indexOf("objId=") + 6)).name);

        // the viewer stays through swipes, even one starting where the last ended, and a tap closes it
        ImageViewPageActivity viewer = start(ImageViewPageActivity.class, image);
        // The second swipe starts at 105, close to where the first ended at 100; neither may be
        // taken as a tap.
        swipe(viewer, 300, 100);
        swipe(viewer, 105, 300);
        assertFalse(viewer.isFinishing());
        // A down and an up at the same x, with no movement, count as a tap and finish the viewer.
        swipe(viewer, 200, 200);
        assertTrue(viewer.isFinishing());
    }

    /** A finger put down at fromX, moved and lifted at toX. */
    private static void swipe(Activity a, float fromX, float toX) {
        // All three events share one down time, with event times 10 ms apart. The move sits
        // halfway between fromX and toX at a fixed y of 200.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void participantsShowSenderRecipientsCcAndExternal() {
        EmailDetailsActivity d = open("办公用品采购申请");
        click(d, R.id.datails_seeman);
        Activity p = next(d);
        waitForText(p, "王芳");
        // Display fields join names with a trailing semicolon; the external address is shown as
        // given.
        assertEquals("张伟;刘洋;", text(p, R.id.tv_receiverdisp));
        assertEquals("李娜;", text(p, R.id.tv_ccdisp));
        assertEquals("sales@officesupply.example.com", text(p, R.id.tv_externalreceive));
    }

    /**
     * The write screen fills its body after opening, so the quote marker is awaited before the
     * original's quoted text is checked.
     */
    private EmailWriteActivity write(EmailDetailsActivity d, int button) {
        click(d, button);
        final EmailWriteActivity w = next(d);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return text(w, R.id.write_email_content).contains("------ 原始邮件 ------");
            }
        });
        assertTrue(text(w, R.id.write_email_content).contains("本季度办公用品采购预算6,500元"));
        return w;
    }

    @Test
    public void replyReplyAllAndForwardComePrefilled() {
        EmailDetailsActivity d = open("办公用品采购申请");
        EmailWriteActivity w = write(d, R.id.iv_write);
        // Reply addresses only the sender. The view's tag holds the ids, each followed by a comma,
        // in the same order as the names.
        assertEquals("王芳;", text(w, R.id.write_addrecipients));
        assertEquals("1003,", w.findViewById(R.id.write_addrecipients).getTag());
        assertEquals("", text(w, R.id.write_addcc));

        // Reply all adds the other recipients but not the current user, and copies the cc list
        // with its ids.
        w = write(d, R.id.iv_replyall);
        assertEquals("王芳;刘洋;", text(w, R.id.write_addrecipients));
        assertEquals("1003,1004,", w.findViewById(R.id.write_addrecipients).getTag());
        assertEquals("李娜;", text(w, R.id.write_addcc));
        assertEquals("1002,", w.findViewById(R.id.write_addcc).getTag());

        // The third button leaves recipients and cc empty and carries only the quoted body.
        w = write(d, R.id.iv_reply);
        assertEquals("", text(w, R.id.write_addrecipients));
        assertEquals("", text(w, R.id.write_addcc));
    }

    @Test
    public void deleteAsksThenMovesTheMailToTheDeletedFolder() {
        EmailDetailsActivity d = open("五月考勤汇总");
        click(d, R.id.iv_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确认删除该邮件？", ((TextView) ask.findViewById(R.id.text_hint)).getText().toString());
        // Cancelling closes the dialog and leaves the details screen open.
        click(ask.findViewById(R.id.my_btn_cancel));
        assertFalse(ask.isShowing());
        assertFalse(d.isFinishing());

        click(d, R.id.iv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.my_btn_sure));
        waitForToast("删除成功");
        assertTrue(d.isFinishing());

        // A fresh inbox no longer lists the mail, and the deleted folder lists it next to the mail
        // already there.
        WorkingEmailActivity inbox = inbox("消防演练通知");
        assertFalse(shows(inbox, "五月考勤汇总"));
        Activity deleted = start(EmailDeleteActivity.class);
        waitForText(deleted, "五月考勤汇总");
        assertTrue(shows(deleted, "四月团建费用报销"));
    }
}
