/*
 * Robolectric tests of the notice list on the main screen's first tab, run against the test
 * backend. Each test calls open first, which logs in, waits for the expected rows and stores the
 * host activity and inner list in the shared fields. row and pullUp read those fields, so neither
 * works before open. The tests then drive taps, a long press, pull gestures, searches and the
 * edit/delete mode, and check rows, started intents, toasts and dialogs.
 */
package com.mirilix.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.ui.working.affair.NeedAffairActivity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.ui.working.news.NewsDetailActivity;
import com.mirilix.app.ui.working.news.NewsImageDetailActivity;

import org.junit.Test;

import java.util.concurrent.Callable;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageTabTest extends TabsBase {

    /**
     * Set by open and read by row, pullUp and the tests; null until open runs.
     */
    FragmentMainActivity main;
    ListView list;

    /** Logs in; the 消息 tab loads page 1 of the user's notices. */
    void open(String acct, String pwd, int rows) {
        main = login(acct, pwd);
        // The notice list loads 500 ms after resume, so idling 1000 ms lets that load start before
        // rows are awaited.
        idle(1000);
        // The wrapper's inner ListView holds the adapter, item clicks and children, so tests act
        // on it and not on the wrapper.
        list = ((PullToRefreshListView) main.findViewById(R.id.msg_pull_refresh_list)).getRefreshableView();
        // A count of 0 means the account has no notices, so there are no rows to wait for.
        if (rows > 0) {
            waitForRows(list, rows);
        }
        // Children exist only after a layout pass, and row, clicks and text lookups need them.
        layout(main);
    }

    /** The row view of list position pos (1 = the first notice). */
    View row(int pos) {
        layout(main);
        // setSelection scrolls the position into view, and the second layout creates its child.
        list.setSelection(pos);
        layout(main);
        // Children are indexed from the first visible position, so position 12 with first visible
        // position 5 is child 7.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** A pull-up at the end of the first page: the next page's two notices are added. */
    void pullUp() {
        // Position 10 is the last notice of the first page, so the drag starts at the list's end.
        list.setSelection(10);
        layout(main);
        // Dragging from y 400 up to 100 is a pull-up; the first page's 10 rows plus the next
        // page's 2 give the 12 awaited.
        drag(main.findViewById(R.id.msg_pull_refresh_list), 400, 100);
        waitForRows(list, 12);
    }

    @Test
    public void noticesLoadAndPullUpAddsTheNextPage() {
        open("zhangwei", "zw123456", 10);
        // Position 1 holds the newest notice, with its type as title, a sentence as content and
        // its time.
        assertEquals("邮件", text(row(1), R.id.msg_item_tv_title));
        assertEquals("您收到王芳的邮件：办公用品采购申请", text(row(1), R.id.msg_item_tv_content));
        assertEquals("2024-05-10 09:30", text(row(1), R.id.msg_item_tv_date));
        pullUp();
        assertEquals("新闻：行政人事部组织新员工入职培训", text(row(12), R.id.msg_item_tv_content));
    }

    @Test
    public void tappingANoticeOpensWhatItNames() throws Exception {
        open("zhangwei", "zw123456", 10);
        // Position 6 is a to-do notice, so its intent carries the object, form and step ids the
        // form screen needs.
        shadowOf(list).performItemClick(6);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(NeedAffairActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5006", i.getStringExtra("objId"));
        assertEquals("FORM-CONTRACT", i.getStringExtra("formId"));
        assertEquals("70062", i.getStringExtra("activityInsId"));
        // the server has that to-do step of the user: the form screen's page shows it (logging in with the kept password)
        save("passwd", "zw123456");
        // loadPages returns what the form screen's web view loaded; a status of 200 means the
        // server accepted the login.
        Page form = loadPages(start(NeedAffairActivity.class, i));
        assertEquals(200, form.status);
        // The body is the failure message, so a failing run prints the page that was loaded.
        assertTrue(form.body, form.body.contains("<h3>宁波港务软件服务合同</h3>") && form.body.contains("总经理审批："));
        // Position 1 is a mail notice; its intent carries only the object id, from which the
        // details screen fetches the subject.
        shadowOf(list).performItemClick(1);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(EmailDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5007", i.getStringExtra("objId"));
        waitForText(start(EmailDetailsActivity.class, i), R.id.datails_title, "办公用品采购申请");
        // A news notice passes title, writer and issue time in its intent, while the body comes
        // from the server.
        shadowOf(list).performItemClick(5);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3001", i.getStringExtra("contentfileid"));
        assertEquals("公司召开2016年第一季度工作总结会", i.getStringExtra("title"));
        assertEquals("李娜", i.getStringExtra("writer"));
        assertEquals("2016-04-08", i.getStringExtra("issuetime"));
        assertTrue(waitForHtml((WebView) start(NewsDetailActivity.class, i).findViewById(R.id.web_content))
                .contains("总经理张伟出席并讲话"));
        // A picture-news notice opens the image screen, and the server gives that item two
        // pictures.
        shadowOf(list).performItemClick(10);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsImageDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3102", i.getStringExtra("contentfileid"));
        assertEquals("春季员工运动会", i.getStringExtra("title"));
        ListView pictures = (ListView) start(NewsImageDetailActivity.class, i).findViewById(R.id.listview);
        waitForAdapter(pictures);
        assertEquals(2, pictures.getAdapter().getCount());
        // a flow that is already handled carries no form
        shadowOf(list).performItemClick(8);
        // A flow the server reports as already handled starts nothing and shows a toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您选择的流程不存在，或已处理，请到代办流程中查看", ShadowToast.getTextOfLatestToast());
        // a search leaves fewer rows than the last tap's position: a tap opens its own row
        search(main, R.id.ed_msg_search, "董事会");
        waitForRows(list, 1);
        shadowOf(list).performItemClick(1);
        assertEquals("5006", shadowOf(main).getNextStartedActivity().getStringExtra("objId"));
    }

    @Test
    public void tickedNoticesAreDeleted() {
        open("zhangwei", "zw123456", 10);
        // the rows of both pages get a tick box, and a second page's row ticks and unticks
        pullUp();
        // The first press of the right-hand button enters edit mode: its label turns to 删除 and
        // every row, including second-page rows, shows a tick box.
        click(main, R.id.txt_right);
        assertEquals("删除", text(main.getWindow().getDecorView(), R.id.txt_right));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.msg_del_choose).getVisibility());
        // Two clicks tick and then untick row 12, so only rows 1 and 3 stay ticked, and the toast
        // counts 2.
        click(row(12).findViewById(R.id.msg_del_choose));
        click(row(12).findViewById(R.id.msg_del_choose));
        click(row(1).findViewById(R.id.msg_del_choose));
        click(row(3).findViewById(R.id.msg_del_choose));
        // A second press while rows are ticked asks for confirmation in a dialog before anything
        // is deleted.
        click(main, R.id.txt_right);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确认删除选中的通知？", text(d.getWindow().getDecorView(), R.id.text_hint));
        click(d.findViewById(R.id.my_btn_sure));
        waitForToast("已删除2条通知");
        // The list reloads after the delete without blocking, so the test polls until the new
        // first row appears.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(row(1), R.id.msg_item_tv_content).equals("您收到李娜的邮件：董事会材料初稿");
            }
        });
        // 12 rows minus the 2 deleted leaves 10.
        assertEquals(10, count(list));
        assertEquals("您收到陈静的邮件：华东区四月销售数据", text(row(2), R.id.msg_item_tv_content));
        // A finished delete leaves edit mode, and the label goes back to 编辑.
        assertEquals("编辑", text(main.getWindow().getDecorView(), R.id.txt_right));
    }

    @Test
    public void longPressDeletesOne() {
        open("lina", "ln2024abc", 2);
        // The long-click listener is called directly with position 1 and its row view, which is
        // what a long press on the first notice reports.
        list.getOnItemLongClickListener().onItemLongClick(list, row(1), 1, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.my_btn_sure));
        waitForToast("已删除1条通知");
        // This account had 2 notices; deleting one leaves 1.
        waitForRows(list, 1);
        assertEquals("新闻：关于清明节放假安排的通知", text(row(1), R.id.msg_item_tv_content));
    }

    @Test
    public void searchFindsNoticesByText() {
        open("zhangwei", "zw123456", 10);
        search(main, R.id.ed_msg_search, "报销");
        waitForRows(list, 1);
        assertEquals("王芳的3月份快递费报销已处理完毕", text(row(1), R.id.msg_item_tv_content));
        // An empty search brings back the full first page of 10.
        search(main, R.id.ed_msg_search, "");
        waitForRows(list, 10);
    }

    @Test
    public void aRefusedOrFailedLoadEndsTheRefresh() {
        open("lina", "ln2024abc", 2);
        PullToRefreshListView v = (PullToRefreshListView) main.findViewById(R.id.msg_pull_refresh_list);
        // the server no longer knows the session: its message shows and the list can be pulled again
        save("hash", "stale");
        pull(v, 100, 400);
        assertEquals("用户不存在或登录已失效", ShadowToast.getTextOfLatestToast());
        // the server out of reach
        pullUnreachable(v);
    }

    @Test
    public void noNoticesShowsTheHint() {
        // Passing 0 rows skips the row wait, since this account has no notices and the empty state
        // shows a toast and the hint view.
        open("zhaolei", "zl112233", 0);
        waitForToast("暂无数据");
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_fmt_hint).getVisibility());
    }

    @Test
    public void newerVersionIsOfferedOnTheMessageTab() {
        // The update record must be raised before open, because the tab checks the version when it
        // loads and shows a dialog only for a newer versionCode.
        backend.tabs.update.addProperty("versionCode", 2);
        backend.tabs.update.addProperty("versionName", "1.1");
        open("lina", "ln2024abc", 2);
        // The check finishes asynchronously, so the test polls until an alert dialog exists.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("发现新版本：1.1"));
    }
}
