/*
 * Exercises the inbox list served by the test backend for the default user. It covers the first
 * page, paging by pulling up, reloading by pulling down, title search, opening a mail, a search
 * with no hits, and a refused or unreachable refresh. Each test starts from inbox, which waits
 * until a known title shows. Later checks wait on text or on a settle condition, because each load
 * completes on the main looper.
 */
package com.mirilix.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The inbox: groups by day, paging, refresh, search by title, opening a mail. */
public class InboxTest extends MailTestBase {

    @Test
    public void inboxPagesRefreshesSearchesAndOpensAMail() {
        final WorkingEmailActivity a = inbox("消防演练通知");
        // page 1: the ten newest of the user's twelve inbox mails, under their days; not the deleted or sent ones
        assertTrue(shows(a, "2024-05-17") && shows(a, "王芳") && shows(a, "2024-05-17 08:45"));
        assertTrue(shows(a, "华东区四月销售数据"));
        assertFalse(shows(a, "劳动节值班表回顾") || shows(a, "四月团建费用报销") || shows(a, "关于端午节放假安排的通知"));

        View list = a.findViewById(R.id.email_pull_refresh_list);
        // Dragging upward, from y 400 to 100, loads the next page, so the older mails appear under
        // the ten already shown.
        drag(list, 400, 100);
        waitForText(a, "五月份部门例会安排");
        assertTrue(shows(a, "劳动节值班表回顾") && shows(a, "消防演练通知"));

        // Dragging downward reloads from the first page; the settle waits until a title found only
        // on page two is gone, rather than for a fixed time.
        drag(list, 100, 400);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return !shows(a, "五月份部门例会安排");
            }
        });
        assertTrue(shows(a, "消防演练通知"));

        // Search filters by title and rebuilds the list, so the wait is for an inbox title without
        // the searched word to vanish.
        search(a, R.id.email_ed_search, "合同");
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return !shows(a, "消防演练通知");
            }
        });
        assertTrue(shows(a, "合同审批提醒"));

        tap(a, "合同审批提醒");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(EmailDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5012", open.getStringExtra("objId"));
    }

    @Test
    public void searchWithoutMatchesSaysSoAndShowsTheEmptyHint() {
        final WorkingEmailActivity a = inbox("消防演练通知");
        search(a, R.id.email_ed_search, "年终奖");
        // A search with no hit both toasts and shows the empty hint view; the hint is awaited
        // because it appears only after the response.
        waitForToast("暂无数据");
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.tv_ehint).isShown();
            }
        });
        assertFalse(shows(a, "消防演练通知"));
    }

    @Test
    public void aRefusedOrFailedRefreshEndsAndTheNextPullLoads() {
        WorkingEmailActivity a = inbox("消防演练通知");
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.email_pull_refresh_list);
        JsonObject me = backend.store.userById("1001");
        String hash = me.get("hash").getAsString();
        // Replacing the stored hash makes the backend refuse the session, so the pull ends with
        // the expiry toast. The real hash is put back afterwards so the later pulls can succeed.
        me.addProperty("hash", "0");
        pull(list, 100, 400);
        waitForToast("登录已失效，请重新登录");
        me.addProperty("hash", hash);
        // the server out of reach
        pullUnreachable(list);
        // After a refused and an unreachable refresh, a pull up still loads page two, so neither
        // left the list stuck refreshing.
        pull(list, 400, 100);
        waitForText(a, "五月份部门例会安排");
    }
}
