/*
 * Drives the document-centre screens under Robolectric and checks them against the server's data,
 * which it reads through the app's own client. Screens are opened through open or inRules, which
 * wait until the list shows an expected run of names. The row helpers find a row by the visible
 * text of its tv_filename, so a name can only be reached while its row is on screen. The server
 * helpers walk from the top folder id "1" to ids and entries by name. call can also change server
 * state partway through a test, so the screen's next pull-down meets a folder that no longer
 * exists.
 */
package com.mirilix.app.documents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.AppTestBase;
import com.mirilix.app.R;
import com.mirilix.app.eneity.DocumentCenterEntity;
import com.mirilix.app.eneity.DocumentCenterFileEntity;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.FileDirManagerMainActivity;
import com.mirilix.app.ui.PDFReaderActivity;
import com.mirilix.app.ui.documentcenter.DocumentCenterActivity;
import com.mirilix.app.ui.documentcenter.FragmentDocumentCenterActivity;
import com.mirilix.app.util.BaseApplication;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The document centre (工作 → 文档中心 → DocumentCenterActivity, started without extras as the tile does). */
public class DocumentCenterTest extends AppTestBase {

    /**
     * The text both the screen and the server's removeFile give when the account lacks the delete
     * right; it is compared verbatim.
     */
    private static final String NO_RIGHT = "您没有此项操作的权限，请联系管理员";

    @Test
    public void browseFoldersAndGoBackOneLevelAtATime() throws Exception {
        DocumentCenterActivity a = open("zhangwei", "zw123456");
        View guide = row(a, "使用说明.txt");
        assertEquals("2024-01-02 09:10", text(guide, R.id.tv_data));
        // The size column is the attachment's byte length followed by "B", read from the backend
        // store, so the check follows whatever content the fixture holds.
        assertEquals(backend.store.getAttachment(find("1", "使用说明.txt").getAttachFileId()).bytes.length + "B",
                text(guide, R.id.tv_filedata));
        // getCreatedFromResId gives the resource the row's drawable was built from, so a folder
        // row must show the folder icon.
        assertEquals(R.drawable.document_file, shadowOf(((android.widget.ImageView) row(a, "文档中心")
                .findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());

        tap(a, "文档中心");
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        tap(a, "规章制度");
        waitRows(a, "员工手册.pdf", "考勤管理办法.txt");
        assertEquals(R.drawable.document_pdf, shadowOf(((android.widget.ImageView) row(a, "员工手册.pdf")
                .findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());

        // Back pops one folder level at a time instead of closing the screen.
        back(a);
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        // the folder panel's 查看 opens it as a tap does
        expand(a, "通知公告");
        click(row(a, "通知公告").findViewById(R.id.tv_file_ck));
        waitRows(a, "2024年春节放假通知.txt");
        back(a);
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        back(a);
        waitRows(a, "文档中心", "项目文档中心", "使用说明.txt");
        // Arriving back at the top does not finish the activity; only a further back pressed at
        // the top does.
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNameHoldingNullIsListedAsItIs() {
        DocumentCenterActivity a = open("zhangwei", "zw123456");
        tap(a, "项目文档中心");
        waitRows(a, "智慧园区项目", "立项报告.docx", "纪要");
        tap(a, "智慧园区项目");
        waitRows(a, "客户联系人.csv", "接口null值约定.txt");
    }

    @Test
    public void searchListsTheMatchingEntriesOfTheFolder() {
        DocumentCenterActivity a = open("zhangwei", "zw123456");
        // The search matches the two folder names that contain the text and drops the file;
        // clearing the box restores all three rows.
        search(a, R.id.customer_search, "文档");
        waitRows(a, "文档中心", "项目文档中心");
        search(a, R.id.customer_search, "");
        waitRows(a, "文档中心", "项目文档中心", "使用说明.txt");
    }

    @Test
    public void firstTapDownloadsThePdfAndTheNextOpensItInTheReader() throws Exception {
        // inRules leaves the screen two levels down, inside 规章制度.
        DocumentCenterActivity a = inRules();
        String id = entry("员工手册.pdf").getAttachFileId();
        tap(a, "员工手册.pdf");
        // The first tap only starts the download; nothing is launched, as the null
        // started-activity check confirms once the file has landed.
        assertTrue(ShadowToast.showedToast("正在下载,请稍候......."));
        File f = new File(Environment.getExternalStorageDirectory(), "file/员工手册.pdf");
        // waitForFile polls until the file under external storage holds exactly the attachment's
        // bytes.
        waitForFile(f, backend.store.getAttachment(id).bytes);
        assertNull(shadowOf(a).getNextStartedActivity());

        tap(a, "员工手册.pdf");
        // peek leaves the intent queued, so next() can still start the reader from it.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(f.getAbsolutePath(), i.getStringExtra("filepath"));
        PDFReaderActivity reader = next(a);
        assertNotNull(reader);
        // These toasts come from the reader loading the three-page fixture PDF.
        assertTrue(ShadowToast.showedToast("加载完成3"));
        assertEquals("第 1 页，共 3页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherTypeOpensInTheSystemViewerAfterAsking() throws Exception {
        DocumentCenterActivity a = inRules();
        // The test registers the txt mapping itself, so that the view intent can carry a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        tap(a, "考勤管理办法.txt");
        File f = new File(Environment.getExternalStorageDirectory(), "file/考勤管理办法.txt");
        waitForFile(f, backend.store.getAttachment(entry("考勤管理办法.txt").getAttachFileId()).bytes);

        // With a local copy present, the second tap asks with a dialog naming the copy's path
        // instead of opening it at once.
        tap(a, "考勤管理办法.txt");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件位于" + f.getAbsolutePath() + ",是否打开该文件？", shadowOf(ask).getMessage().toString());
        // Only the positive button starts ACTION_VIEW, pointing at the local path with the mapped
        // type.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(f.getAbsolutePath(), view.getData().getPath());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void downloadSavesTheFileInTheFolderChosenInThePicker() throws Exception {
        DocumentCenterActivity a = inRules();
        File ext = Environment.getExternalStorageDirectory();
        // The Download folder has to exist so the picker can list it; mkdirs returns false if it
        // is already there, and that fails the test.
        assertTrue(new File(ext, "Download").mkdirs());
        byte[] bytes = backend.store.getAttachment(entry("员工手册.pdf").getAttachFileId()).bytes;
        // a copy already opened (in file/) does not stand for one in the chosen folder
        tap(a, "员工手册.pdf");
        waitForFile(new File(ext, "file/员工手册.pdf"), bytes);
        expand(a, "员工手册.pdf");
        // tv_xz starts the folder picker for a result instead of downloading straight away.
        click(row(a, "员工手册.pdf").findViewById(R.id.tv_xz));
        pickDownload(a);
        assertTrue(ShadowToast.showedToast("正在下载,请稍候......."));
        // The file is fetched again into Download, even though a copy already sits in file/.
        waitForFile(new File(ext, "Download/员工手册.pdf"), bytes);
    }

    @Test
    @Config(qualifiers = "+land")
    public void scrolledRowsShowTheirOwnIconDateAndSizeAndAShortNameOpens() throws Exception {
        // openTile is used instead of open, because the short list does not show all three top
        // rows that open waits for.
        DocumentCenterActivity a = openTile("zhangwei", "zw123456", "docInfoMag");
        idle(600);
        waitRows(a, "文档中心", "项目文档中心");
        tap(a, "项目文档中心");
        waitRows(a, "智慧园区项目", "立项报告.docx");
        // 纪要 (no date, a type without icon) comes into view in the row the folder scrolled out of
        ListView lv = listView(a);
        lv.scrollListBy(lv.getHeight());
        View minutes = row(a, "纪要");
        // A reused row must have its date cleared and its icon removed; values left over from the
        // row's earlier item would fail these checks.
        assertEquals("", text(minutes, R.id.tv_data));
        assertNull(((ImageView) minutes.findViewById(R.id.iv_img)).getDrawable());
        // and the folder back in 纪要's row has no size
        lv.scrollListBy(-lv.getHeight());
        // Scrolled back, the folder lands in a row that had shown a file size, and that size must
        // be cleared.
        assertEquals("", text(row(a, "智慧园区项目"), R.id.tv_filedata));

        lv.scrollListBy(lv.getHeight());
        tap(a, "纪要");
        // A name without an extension downloads to file/ under the same name.
        File f = new File(Environment.getExternalStorageDirectory(), "file/纪要");
        waitForFile(f, backend.store.getAttachment(find(id("项目文档中心"), "纪要").getAttachFileId()).bytes);
        tap(a, "纪要");
        // Its second tap asks before opening, just as other non-PDF types do.
        assertEquals("文件位于" + f.getAbsolutePath() + ",是否打开该文件？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void writerDeletesAFileAfterConfirming() throws Exception {
        DocumentCenterActivity a = open("zhangwei", "zw123456");
        tap(a, "文档中心");
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        expand(a, "办公用品申领流程.txt");
        click(row(a, "办公用品申领流程.txt").findViewById(R.id.tv_sc));
        // sureDialog returns null unless the latest dialog is showing and contains text_hint.
        Dialog sure = sureDialog();
        assertEquals("你确定要删除该文件吗?", text(sure.findViewById(R.id.text_hint)));
        click(sure.findViewById(R.id.my_btn_sure));
        waitForToast("删除成功");
        idle(600);
        waitRows(a, "规章制度", "通知公告");
        // The server's listing is checked as well, so the file must be gone from the backend and
        // not only from the view.
        assertEquals(Arrays.asList("规章制度", "通知公告"), names(list(id("文档中心"))));
    }

    @Test
    public void folderDeleteAsksAndRemovesItsContent() throws Exception {
        DocumentCenterActivity a = open("zhangwei", "zw123456");
        tap(a, "文档中心");
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        // The sub-folder's id is captured before deletion, because find can no longer reach it
        // afterwards.
        String rules = id("文档中心", "规章制度");
        expand(a, "规章制度");
        click(row(a, "规章制度").findViewById(R.id.tv_file_sc));
        Dialog sure = sureDialog();
        assertEquals("删除目录将同步删除所有子目录及文件！你确定要删除吗?", text(sure.findViewById(R.id.text_hint)));
        click(sure.findViewById(R.id.my_btn_sure));
        waitForToast("删除成功");
        idle(600);
        waitRows(a, "通知公告", "办公用品申领流程.txt");
        // Listing the deleted id returns the server's missing-folder message, which shows its
        // contents went with it.
        assertEquals("目录不存在", list(rules).getMsg());
        // the folder shown is deleted elsewhere: a pull-down says so and stops
        assertEquals("删除成功", call("removeDir", "docdirId", id("文档中心")).getMsg());
        pull((PullToRefreshListView) a.findViewById(R.id.customer_list), 100, 400);
        assertEquals("目录不存在", ShadowToast.getTextOfLatestToast());
        unreachableEndsThePull(a);
    }

    @Test
    public void withoutTheRightNothingIsDeleted() throws Exception {
        // This account lacks the delete right: both panel deletes give the no-right toast, and no
        // confirmation dialog opens.
        DocumentCenterActivity a = open("lina", "ln2024abc");
        tap(a, "文档中心");
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        expand(a, "办公用品申领流程.txt");
        click(row(a, "办公用品申领流程.txt").findViewById(R.id.tv_sc));
        assertEquals(NO_RIGHT, ShadowToast.getTextOfLatestToast());
        expand(a, "规章制度");
        click(row(a, "规章制度").findViewById(R.id.tv_file_sc));
        assertEquals(NO_RIGHT, ShadowToast.getTextOfLatestToast());
        assertNull(sureDialog());
        // the bottom bar's 删除 names no folder
        click(a, R.id.tv_del);
        waitForToast("请选择要删除的目录");
        // the server refuses her too
        assertEquals(NO_RIGHT, call("removeFile", "attachFileId", find(id("文档中心"), "办公用品申领流程.txt").getAttachFileId()).getMsg());
        // The unchanged server listing shows that neither the screen nor the server removed
        // anything.
        assertEquals(Arrays.asList("规章制度", "通知公告", "办公用品申领流程.txt"), names(list(id("文档中心"))));
    }

    @Test
    public void treeGivesTheTwoTopFoldersAndTheTabSearches() throws Exception {
        login();
        FragmentDocumentCenterActivity f = start(FragmentDocumentCenterActivity.class);
        final View project = f.findViewById(R.id.rb_xmwd);
        // The project tab only becomes visible once the tree has loaded, so its visibility is the
        // signal to go on.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return project.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, f.findViewById(R.id.rb_wdzx).getVisibility());
        // The two top folder ids are stored under the preference keys wdzx and xmwdzx.
        assertEquals(id("文档中心"), pref("wdzx"));
        assertEquals(id("项目文档中心"), pref("xmwdzx"));
        // its 文档中心 tab (DocumentCenterFragment) sends the search text too
        idle(600);
        waitRows(f, "文档中心", "项目文档中心", "使用说明.txt");
        search(f, R.id.customer_search, "项目");
        waitRows(f, "项目文档中心");
    }

    @Test
    public void tabDownloadsIntoTheChosenFolderAndStopsOnAFailedList() throws Exception {
        login();
        FragmentDocumentCenterActivity f = start(FragmentDocumentCenterActivity.class);
        idle(600);
        waitRows(f, "文档中心", "项目文档中心", "使用说明.txt");
        File ext = Environment.getExternalStorageDirectory();
        assertTrue(new File(ext, "Download").mkdirs());
        // The top-level file's entry is looked up in folder "1", the top folder.
        byte[] bytes = backend.store.getAttachment(find("1", "使用说明.txt").getAttachFileId()).bytes;
        // a copy already opened (in file/) does not stand for one in the chosen folder
        tap(f, "使用说明.txt");
        waitForFile(new File(ext, "file/使用说明.txt"), bytes);
        expand(f, "使用说明.txt");
        click(row(f, "使用说明.txt").findViewById(R.id.tv_xz));
        pickDownload(f);
        // As on the activity, the tab's download goes into the picked folder despite the copy
        // already in file/.
        waitForFile(new File(ext, "Download/使用说明.txt"), bytes);

        tap(f, "项目文档中心");
        waitRows(f, "智慧园区项目", "立项报告.docx", "纪要");
        // The tab's current folder is deleted on the server, so the following pull-down must
        // report it missing.
        assertEquals("删除成功", call("removeDir", "docdirId", id("项目文档中心")).getMsg());
        pull((PullToRefreshListView) f.findViewById(R.id.customer_list), 100, 400);
        assertEquals("目录不存在", ShadowToast.getTextOfLatestToast());
        unreachableEndsThePull(f);
    }

    // ---- driving the screen

    private DocumentCenterActivity open(String acct, String pwd) {
        DocumentCenterActivity a = openTile(acct, pwd, "docInfoMag");
        idle(600);
        waitRows(a, "文档中心", "项目文档中心", "使用说明.txt");
        return a;
    }

    private DocumentCenterActivity inRules() {
        DocumentCenterActivity a = open("zhangwei", "zw123456");
        tap(a, "文档中心");
        waitRows(a, "规章制度", "通知公告", "办公用品申领流程.txt");
        tap(a, "规章制度");
        waitRows(a, "员工手册.pdf", "考勤管理办法.txt");
        return a;
    }

    /** 下载 asked for a folder: Download is picked and handed back. */
    @SuppressWarnings("unchecked")
    private static void pickDownload(Activity a) {
        // The download action started the picker for a result; its intent is replayed into a real
        // picker activity.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FileDirManagerMainActivity.class.getName(), asked.intent.getComponent().getClassName());
        FileDirManagerMainActivity picker = start(FileDirManagerMainActivity.class, asked.intent);
        ListView dirs = (ListView) picker.findViewById(R.id.lv_dir);
        // Download is clicked at its position in the picker's adapter of folder names, and the
        // path label confirms the selection.
        shadowOf(dirs).performItemClick(((android.widget.ArrayAdapter<String>) dirs.getAdapter()).getPosition("Download"));
        assertEquals("当前位置：/Download/", ((TextView) picker.findViewById(R.id.tv_fpath)).getText().toString());
        click(picker, R.id.btn_dir_sure);
        // handBack delivers the picker's result to the calling screen, which then downloads into
        // the chosen folder.
        handBack(a, asked.intent, picker);
    }

    /** With the server out of reach a pull-down ends too, and the next one asks again. */
    private void unreachableEndsThePull(Activity a) {
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.customer_list);
        pullUnreachable(list);
        // A pull-down made after the unreachable one reaches the server again, which shows the
        // failed refresh did not leave the list stuck.
        pull(list, 100, 400);
        assertEquals("目录不存在", ShadowToast.getTextOfLatestToast());
    }

    private static ListView listView(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.customer_list)).getRefreshableView();
    }

    /** The names of the rows the list shows. */
    private static List<String> shown(Activity a) {
        // Idling first lets pending layout run, so the child views reflect the current data.
        idle(20);
        ListView lv = listView(a);
        List<String> names = new ArrayList<String>();
        // A hidden list counts as empty, and children without a name view are skipped.
        for (int i = 0; lv.getVisibility() == View.VISIBLE && i < lv.getChildCount(); i++) {
            View name = lv.getChildAt(i).findViewById(R.id.tv_filename);
            if (name != null) {
                names.add(text(name));
            }
        }
        return names;
    }

    private static void waitRows(final Activity a, final String... names) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(a).equals(Arrays.asList(names));
            }
        });
        // The comparison is repeated as an array assertion, so a mismatch reports both the
        // expected and the shown names.
        assertArrayEquals(names, shown(a).toArray());
    }

    private static View row(Activity a, String name) {
        // Calling shown first idles the looper, so the child views searched below are up to date.
        shown(a);
        ListView lv = listView(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View n = lv.getChildAt(i).findViewById(R.id.tv_filename);
            if (n != null && text(n).equals(name)) {
                return lv.getChildAt(i);
            }
        }
        // Only children on screen are searched, so a name that is scrolled out of view fails here.
        throw new AssertionError("no row " + name + " in " + shown(a));
    }

    private static void tap(Activity a, String name) {
        ListView lv = listView(a);
        // getPositionForView turns the row view into its adapter position, which is what
        // performItemClick expects.
        shadowOf(lv).performItemClick(lv.getPositionForView(row(a, name)));
        // Idling runs the work the click posted, such as starting a folder load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's operations panel. */
    private static void expand(Activity a, String name) {
        click(row(a, name).findViewById(R.id.iv_right));
        // The panel ll_cz must be visible after the arrow is clicked, otherwise its action views
        // cannot be used.
        assertEquals(View.VISIBLE, row(a, name).findViewById(R.id.ll_cz).getVisibility());
    }

    private static void back(Activity a) {
        // Only a key-down is dispatched, so the screen's back handling has to react to it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirmation dialog (layout_sure_dialog) showing now, or null. */
    private static Dialog sureDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.text_hint) != null ? d : null;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // ---- the server's data, asked with the app's own client as the logged-in user

    @SuppressWarnings("unchecked")
    private static Result<DocumentCenterEntity> call(String method, String... kv) throws Exception {
        // CommentWebParseBean sends the method with the key/value pairs, and the simple class name
        // tells it which entity to parse the reply into.
        return (Result<DocumentCenterEntity>) BaseApplication.mApplication.task.CommentWebParseBean(method, asUser(kv),
                DocumentCenterEntity.class.getSimpleName());
    }

    private static Result<DocumentCenterEntity> list(String dirId) throws Exception {
        // An empty name gives the folder's unfiltered listing.
        return call("listSubDirs", "dirId", dirId, "name", "");
    }

    private static List<String> names(Result<DocumentCenterEntity> r) {
        List<String> names = new ArrayList<String>();
        for (DocumentCenterFileEntity e : r.getT().getFiles()) {
            names.add(e.getFileName());
        }
        return names;
    }

    /** The id of the folder at this path below the top. */
    private static String id(String... path) throws Exception {
        // "1" is the id of the top folder, the one that holds 文档中心 and 项目文档中心.
        String dir = "1";
        for (String name : path) {
            // A folder's entry carries its folder id in attachFileId, which is what makes this
            // walk possible.
            dir = find(dir, name).getAttachFileId();
        }
        return dir;
    }

    private static DocumentCenterFileEntity find(String dirId, String name) throws Exception {
        for (DocumentCenterFileEntity e : list(dirId).getT().getFiles()) {
            if (e.getFileName().equals(name)) {
                return e;
            }
        }
        throw new AssertionError("no " + name + " in folder " + dirId);
    }

    /** A file of 文档中心's sub-folders, by name. */
    private static DocumentCenterFileEntity entry(String name) throws Exception {
        // Only these two sub-folders are searched, so a file anywhere else fails the lookup.
        for (String sub : new String[] {"规章制度", "通知公告"}) {
            for (DocumentCenterFileEntity e : list(id("文档中心", sub)).getT().getFiles()) {
                if (e.getFileName().equals(name)) {
                    return e;
                }
            }
        }
        throw new AssertionError("no file " + name);
    }
}
