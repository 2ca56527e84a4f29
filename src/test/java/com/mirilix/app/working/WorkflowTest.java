/*
 * Tests the workflow screens against the local backend. The list screen has to-do, done and
 * to-read tabs, paging, pull-to-refresh and keyword search. A to-do item is handled and a new flow
 * is started through the server's form pages, and done and to-read items open read-only. The form
 * screens' WebView logs in and keeps foreign links out. Form pages come from loadPages and are
 * then posted directly with submit(); the page's android.showMain() callback is called by hand
 * through the WebView's JavaScript interface. repliesIn() counts the progress-dialog broadcasts,
 * so a test switches tabs or pages only after every list request has been answered.
 */
package com.mirilix.app.working;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.ui.working.WorkingAffairActivity;
import com.mirilix.app.ui.working.WorkingNewAffairActivity;
import com.mirilix.app.ui.working.affair.HaveAffairActivity;
import com.mirilix.app.ui.working.affair.InformAffairActivity;
import com.mirilix.app.ui.working.affair.NeedAffairActivity;
import com.mirilix.app.ui.working.affair.NewAffairActivity;
import com.mirilix.app.util.JavaScriptinterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkflowTest extends WorkingTestBase {

    /** The "+" of the tab host, then the popup's entry at `position` (0 新建流程, 1 待办流程). */
    private static <T extends Activity> T plus(FragmentMainActivity main, int position) {
        click(main, R.id.btn_add);
        // The popup is not part of the activity's views, so its list is taken from the latest
        // popup window the application shadow recorded.
        ListView pop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list);
        // Entry 0 leads to WorkingNewAffairActivity and entry 1 to WorkingAffairActivity; next()
        // returns that screen, typed by the caller's variable.
        shadowOf(pop).performItemClick(position);
        return next(main);
    }

    /** The startable flows' groups of the new-workflow screen, once they came. */
    private static ExpandableListView groups(Activity flows) {
        final ExpandableListView groups = (ExpandableListView) flows.findViewById(R.id.affair_lv_list);
        // The adapter is set only once the server's groups have arrived, so this polls until it is
        // non-null.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return groups.getExpandableListAdapter() != null;
            }
        });
        return groups;
    }

    private static PullToRefreshListView list(Activity a) {
        return (PullToRefreshListView) a.findViewById(R.id.affair_pull_refresh_list);
    }

    /** Submits the page's form with its hidden fields plus `fields`, as the page's submit button would. */
    private static Page submit(Page form, String base, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Only hidden inputs written exactly as type, name, value in this order, with a
        // word-character name, are picked up. Their values are URL-encoded as found in the HTML.
        Matcher m = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(form.body);
        while (m.find()) {
            body.append(m.group(1)).append('=').append(URLEncoder.encode(m.group(2), "UTF-8")).append('&');
        }
        // fields are name/value pairs. An odd count fails at fields[i + 1]. For example, "title",
        // " " appends "title=+&", because URLEncoder turns a space into "+".
        for (int i = 0; i < fields.length; i += 2) {
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        }
        // The form's cookie goes with the post, so the server sees the same session that served
        // the page.
        return http(base + "/workflow/mbform.html", form.cookie, body.toString());
    }

    /** The page's script calling android.showMain(). */
    private static void showMain(Activity screen) {
        // The object registered under "android" is the one the done page's script
        // window.android.showMain() reaches.
        WebView web = (WebView) screen.findViewById(R.id.webaffair);
        ((JavaScriptinterface) shadowOf(web).getJavascriptInterface("android")).showMain();
    }

    /**
     * Waits for the screen's first rows; onResume asks for page 1 a second time, and that reply too must land before
     * a tab is switched or the next page is asked for.
     */
    private static List<String> firstRows(WorkingAffairActivity a, String firstRow) {
        List<String> rows = waitForRows(list(a), firstRow);
        // The second page-1 reply from onResume must land too, or it could overwrite a tab
        // switched to or a page fetched next.
        repliesIn();
        return rows;
    }

    /**
     * Waits until each request sent so far had its reply: each shows the progress dialog and dismisses it. A dismiss
     * with no request open is a late reply of the test before, and is passed over.
     */
    private static void repliesIn() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int open = 0;
                // Scans every broadcast the application has sent so far, in order, including those
                // of earlier tests.
                for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                    if ("com.broadcast.locationuser.show".equals(i.getAction())) {
                        // Clamping at zero drops a dismiss with no show before it. For example,
                        // flags -1, 1 would sum to 0 and read as done with a request still open;
                        // clamped, they give 0 then 1.
                        open = Math.max(0, open + i.getIntExtra("flag", 0));
                    }
                }
                return open == 0;
            }
        });
    }

    private String base() {
        return "http://127.0.0.1:" + backend.port();
    }

    private int toDo(String userId) {
        // This is the count the backend keeps for the "myHandleTask" tile, i.e. how many to-do
        // items wait for the user; it shows whether a submit changed the server's state.
        return backend.count("myHandleTask", backend.store.userById(userId));
    }

    @Test
    public void listsToDoDoneAndToReadSearchableAndPaged() {
        WorkingAffairActivity affairs = plus(login(), 1);
        final PullToRefreshListView list = list(affairs);
        // Page 1 holds five to-do items, newest first.
        List<String> rows = firstRows(affairs, "宁波港务");
        assertEquals(Arrays.asList("宁波港务软件服务合同|赵磊|2016-04-07 11:15", "办公用品采购报销|李娜|2016-04-06 16:30",
                "赵磊事假1天|赵磊|2016-04-05 08:47", "杭州华联年度采购合同|陈静|2016-04-03 10:02",
                "北京出差差旅费报销|刘洋|2016-04-02 14:25"), rows);
        // pullUp lays the list out 2000 pixels tall and drags upwards, asking for page 2, whose
        // only item becomes the sixth row.
        pullUp(list);
        waitForRows(list.getRefreshableView(), 6);
        assertEquals("王芳请假2天|王芳|2016-04-01 09:10", rows(list).get(5));
        // back from a task, page 1 shows again in place of the pages seen
        tap(list, 1);
        comeBack(affairs);
        waitForRows(list.getRefreshableView(), 5);

        search(affairs, R.id.working_affair_search, "合同");
        // Only the two titles containing 合同 match.
        waitForRows(list.getRefreshableView(), 2);
        assertEquals(Arrays.asList("宁波港务软件服务合同|赵磊|2016-04-07 11:15", "杭州华联年度采购合同|陈静|2016-04-03 10:02"),
                rows(list));
        search(affairs, R.id.working_affair_search, "");
        // An empty keyword only gives this toast.
        assertEquals("关键字不能未空", ShadowToast.getTextOfLatestToast());

        // The done tab lists its own items, and the to-read tab at the next click lists its own.
        click(affairs, R.id.working_affair_tvover);
        assertEquals(Arrays.asList("3月份快递费报销|王芳|2016-03-31 17:20", "刘洋年假3天|刘洋|2016-03-20 09:30"), waitForRows(list, "3月份"));
        click(affairs, R.id.working_affair_tvinform);
        assertEquals(Arrays.asList("销售合同盖章|陈静|2016-03-28 10:40"), waitForRows(list, "销售合同盖章"));
    }

    @Test
    public void pullUpOnAnEmptyListEndsItsRefresh() {
        // lina has no to-do items, so the first reply shows 暂无数据 and the list stays empty.
        final WorkingAffairActivity affairs = plus(login("lina", "ln2024abc"), 1);
        waitForToast("暂无数据");
        // onResume's page 1 lands first
        repliesIn();
        pullUp(list(affairs));
        // Clearing the toasts means the toast awaited below can only come from a new request.
        ShadowToast.reset();
        // the reply ends the refresh: a pull-down then asks for page 1 again
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A pull-down reloads only once the pull-up's refresh has ended, so each poll
                // drags again until one brings the toast back.
                drag(list(affairs), 100, 400);
                return ShadowToast.showedToast("暂无数据");
            }
        });
        assertTrue(rows(list(affairs)).isEmpty());
    }

    @Test
    public void refusedReloadEndsItsRefresh() {
        WorkingAffairActivity affairs = plus(login(), 1);
        waitForRows(list(affairs), "宁波港务");
        // onResume's page 1 lands first
        repliesIn();
        // The saved hash is replaced by one the server refuses, so the pull-down's reload gets
        // 用户未登录.
        save("hash", "expired");
        pull(list(affairs), 100, 400);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        pullUnreachable(list(affairs));
    }

    @Test
    public void handledToDoMovesToDone() throws Exception {
        WorkingAffairActivity affairs = openTile(loginKeepingPassword("zhangwei", "zw123456"), "myHandleTask");
        waitForRows(list(affairs), "宁波港务");
        // Header at 0, so position 2 is the second item, 办公用品采购报销, which has objId 5005.
        tap(list(affairs), 2);
        NeedAffairActivity need = next(affairs);
        assertEquals("5005", need.getIntent().getStringExtra("objId"));

        Page form = loadPages(need);
        assertTrue(form.body, form.body.contains("<h3>办公用品采购报销</h3>") && form.body.contains("打印纸、墨盒"));
        // The server answers an accepted step with a page whose script calls
        // window.android.showMain().
        Page done = submit(form, base(), "result", "同意", "opinion", "同意报销");
        assertTrue(done.body, done.body.contains("<script>window.android.showMain()</script>"));
        // zhangwei had six to-do items, five on page 1 and one on page 2; handling one leaves
        // five.
        assertEquals(5, toDo("1001"));

        showMain(need);
        // showMain finishes the form screen and opens a fresh list screen.
        assertTrue(need.isFinishing());
        WorkingAffairActivity back = next(need);
        PullToRefreshListView list = list(back);
        List<String> rows = firstRows(back, "宁波港务");
        assertEquals(5, rows.size());
        assertFalse(rows.toString().contains("办公用品采购报销"));
        click(back, R.id.working_affair_tvover);
        // The handled item now heads the done tab.
        assertEquals("办公用品采购报销|李娜|2016-04-06 16:30", waitForRows(list, "办公用品").get(0));

        // the same step again: already handled
        Page again = submit(form, base(), "result", "同意", "opinion", "");
        // The same hidden fields point at a step already handled, and the server answers 404.
        assertEquals(404, again.status);
    }

    @Test
    public void doneAndToReadItemsShowReadOnly() throws Exception {
        WorkingAffairActivity affairs = openTile(loginKeepingPassword("zhangwei", "zw123456"), "listFlow");
        firstRows(affairs, "宁波港务");
        click(affairs, R.id.working_affair_tvover);
        waitForRows(list(affairs), "3月份");
        // Position 2 on the done tab is its second item, 刘洋年假3天.
        tap(list(affairs), 2);
        Activity have = next(affairs);
        Page view = loadPages(have);
        assertTrue(view.body, view.body.contains("<h3>刘洋年假3天</h3>") && view.body.contains("同意，注意交接工作"));
        // A done item comes back without a form, so it cannot be acted on.
        assertFalse(view.body.contains("<form"));

        click(affairs, R.id.working_affair_tvinform);
        waitForRows(list(affairs), "销售合同盖章");
        tap(list(affairs), 1);
        Activity inform = next(affairs);
        assertTrue(loadPages(inform).body.contains("杭州华联合同盖章"));
        showMain(inform);
        WorkingAffairActivity back = next(inform);
        firstRows(back, "宁波港务");
        click(back, R.id.working_affair_tvinform);
        // Once the to-read item has been opened, that tab is empty.
        waitForToast("暂无数据");
        assertTrue(rows(list(back)).isEmpty());
    }

    @Test
    public void newWorkflowStartsAFlowOfTheUsersGroups() throws Exception {
        WorkingNewAffairActivity flows = plus(loginKeepingPassword("chenjing", "cj246810"), 0);
        ExpandableListView groups = groups(flows);
        // chenjing's groups, in adapter order.
        assertEquals("行政人事|财务|销售", texts(groups.getExpandableListAdapter().getGroupView(0, false, null, groups)) + "|"
                + texts(groups.getExpandableListAdapter().getGroupView(1, false, null, groups)) + "|"
                + texts(groups.getExpandableListAdapter().getGroupView(2, false, null, groups)));
        groups.expandGroup(2);
        assertEquals("合同审批", texts(groups.getExpandableListAdapter().getChildView(2, 0, true, null, groups)));
        // The flat position of group 2's first child exists only because the group was expanded
        // above.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        NewAffairActivity start = next(flows);

        Page form = loadPages(start);
        assertTrue(form.body, form.body.contains("合同金额（元）"));
        // A title that is only a space is refused with 400 and adds no task.
        assertEquals(400, submit(form, base(), "title", " ").status);
        int before = toDo("1001");
        Page done = submit(form, base(), "title", "温州电力软件合同", "customer", "温州电力", "amount", "520000");
        assertTrue(done.body.contains("window.android.showMain()"));
        // The new contract approval becomes a to-do item of user 1001, zhangwei.
        assertEquals(before + 1, toDo("1001"));
        showMain(start);
        // Unlike the list screens' forms, the new-flow form returns to the flow picker.
        assertEquals(WorkingNewAffairActivity.class, next(start).getClass());

        // the one who started it finds it among his done items
        WorkingAffairActivity affairs = start(WorkingAffairActivity.class);
        // its two page-1 replies (initview's and onResume's) land before the tab is switched
        repliesIn();
        click(affairs, R.id.working_affair_tvover);
        assertTrue(waitForRows(list(affairs), "温州电力软件合同|陈静|").get(0).startsWith("温州电力软件合同|陈静|"));

        // 总经理办公室 is offered only the flows of its own groups
        assertEquals(2, groups(plus(login(), 0)).getExpandableListAdapter().getGroupCount());
    }

    /** The four form screens, started with the extras their callers give, on items of zhangwei (1001). */
    private static Activity[] formScreens() {
        // Each screen gets the extras its callers give. Only the new-flow screen has an
        // activityDefId and no objId.
        return new Activity[] {open(NeedAffairActivity.class, "formId", "FORM-LEAVE", "objId", "5001", "activityInsId", "70012"),
                open(HaveAffairActivity.class, "formId", "FORM-LEAVE", "objId", "5007"),
                open(InformAffairActivity.class, "formId", "FORM-SEAL", "objId", "5008", "activityInsId", "70082"),
                open(NewAffairActivity.class, "formId", "FORM-LEAVE", "activityDefId", "ACT-LEAVE")};
    }

    private static Activity open(Class<? extends Activity> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras are name/value pairs; an odd count fails at extras[k + 1].
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return start(cls, i);
    }

    @Test
    public void formScreensPostTheLoginAndOpenOnlyTheServersPages() throws Exception {
        // "+" and "&" must be form-encoded when the screen posts its login; sent raw, "zw+12&34"
        // would arrive as "zw 12" plus a stray parameter.
        backend.store.userById("1001").addProperty("passwd", "zw+12&34");
        loginKeepingPassword("zhangwei", "zw+12&34");
        for (Activity screen : formScreens()) {
            WebView web = (WebView) screen.findViewById(R.id.webaffair);
            // Each screen first loads /mbAuto.html.
            assertEquals(base() + "/mbAuto.html", shadowOf(web).getLastLoadedUrl());
            Page page = loadPages(screen);
            assertEquals(page.body, 200, page.status);
            // a link to another site stays out of the WebView; the server's own pages open in it
            String shown = shadowOf(web).getLastLoadedUrl();
            // A foreign link leaves the last loaded URL unchanged; a URL under the backend's base
            // is loaded in the WebView.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/help.html");
            assertEquals(shown, shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base() + "/workflow/mbview.html?objId=5007");
            assertEquals(base() + "/workflow/mbview.html?objId=5007", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void formScreensStayOnAFailedLoginAndBackLeavesThem() throws Exception {
        login();
        save("passwd", "wrong");
        // Without cookies, no session left from the login above can let the pages in, so the
        // stored wrong password decides.
        CookieManager.getInstance().removeAllCookies(null);
        for (Activity screen : formScreens()) {
            assertEquals(401, loadPages(screen).status);
            // the failed login is not sent again and again
            PostingWebView web = Shadow.extract(screen.findViewById(R.id.webaffair));
            // The shadow records what the WebView posts. After clearing it and running everything
            // queued on the main looper, nothing new must have been posted.
            web.posted = null;
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(web.posted);
            // Back needs both a key down and a key up to finish the screen.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
        }
    }
}
