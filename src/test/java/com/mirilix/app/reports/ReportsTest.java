/*
 * Tests the report hub opened from the 报告 tile and its three fragments. It covers the calendar and
 * month list on two of the tabs, a filter that fills the query box from a group picker, and a
 * paged, searchable list of items to read. Each test calls open, which logs in and lays out the
 * hub tall, because many checks read child views of lists that exist only after layout. The
 * picker's result is handed back with handBack, as the system would do it. Calendar contents are
 * checked by drawing the view onto a recording Canvas.
 */
package com.mirilix.app.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.AppTestBase;
import com.mirilix.app.R;
import com.mirilix.app.ui.presentation.FragmentPresentationMainActivity;
import com.mirilix.app.ui.presentation.PresentationBgQueryActivity;
import com.mirilix.app.ui.presentation.PresentationMyFragment;
import com.mirilix.app.ui.presentation.PresentationQueryFragment;
import com.mirilix.app.ui.presentation.PresentationToReadFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/** The 报告 screens, opened from the 工作 tab's 报告 tile. */
public class ReportsTest extends AppTestBase {

    /**
     * The calendar shows the current month, so the expected header and toast text are built from
     * these values rather than fixed ones.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so 1 is added to get the month as displayed; for example,
     * January's 0 becomes 1.
     */
    static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

    /**
     * Set by open and used by nearly every helper, so each test must call open first, either
     * directly or through toRead.
     */
    FragmentPresentationMainActivity hub;

    @Test
    public void hubOpensOnMyReportsAndTheTabsSwitch() {
        open();
        assertEquals("报告", text(hub, R.id.title));
        assertTrue(tab() instanceof PresentationMyFragment);
        assertTrue(((RadioButton) hub.findViewById(R.id.rb_wd)).isChecked());
        // Each radio button swaps the hub's fragment and becomes checked; tab() reads the fragment
        // after the switch.
        click(hub, R.id.rb_cx);
        assertTrue(tab() instanceof PresentationQueryFragment);
        assertTrue(((RadioButton) hub.findViewById(R.id.rb_cx)).isChecked());
        click(hub, R.id.rb_dy);
        assertTrue(tab() instanceof PresentationToReadFragment);
        assertTrue(((RadioButton) hub.findViewById(R.id.rb_dy)).isChecked());
        click(hub, R.id.rb_wd);
        assertTrue(tab() instanceof PresentationMyFragment);
        // Left_Layout finishes the hub.
        click(hub, R.id.Left_Layout);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void myAndQueryTabsShowTheMonthTheWeeksAndTheMonthList() {
        open();
        // Both tabs share the same calendar and month-list checks, so the loop runs them once per
        // tab.
        for (int tab : new int[] {R.id.rb_wd, R.id.rb_cx}) {
            click(hub, tab);
            tab();
            layout(hub);
            View cal = hub.findViewById(R.id.circleMonthView);
            Drawn d = draw(cal);
            assertTrue(d.texts.contains(YEAR + "年" + MONTH + "月"));
            // marks() lists each circled day in ascending order with the label drawn after its
            // circle. The expected days are fixed and do not depend on YEAR or MONTH.
            assertEquals("1休 4 6 11休 12 16 19班 21休 28", d.marks());
            // Touching where day 12's number was drawn toasts the date, with the month unpadded.
            touch(cal, d.days.get(12));
            assertEquals("点击了" + YEAR + "-" + MONTH + "-12", ShadowToast.getTextOfLatestToast());

            // rb_zb switches the calendar to weekly marks: four days, seven apart, with no labels.
            click(hub, R.id.rb_zb);
            layout(hub);
            assertEquals("5 12 19 26", draw(cal).marks());

            // rb_yb hides the calendar and shows the month list. A row with a visible edit icon
            // gets " 编辑" appended, so each entry reads its month plus whether it is editable.
            click(hub, R.id.rb_yb);
            layout(hub);
            assertEquals(View.GONE, cal.getVisibility());
            ListView months = (ListView) hub.findViewById(R.id.bg_list);
            assertEquals(View.VISIBLE, months.getVisibility());
            List<String> shown = new ArrayList<String>();
            for (int i = 0; i < months.getChildCount(); i++) {
                View row = months.getChildAt(i);
                shown.add(text(row, R.id.tv_data)
                        + (row.findViewById(R.id.iv_edit).getVisibility() == View.VISIBLE ? " 编辑" : ""));
            }
            assertEquals(Arrays.asList("2016-01 编辑", "2016-02", "2016-03 编辑", "2016-04", "2016-05 编辑", "2016-06",
                    "2016-07", "2016-08", "2016-09", "2016-10 编辑", "2016-11 编辑", "2016-12"), shown);
            // Row 9 is 2016-10, one of the editable months; its edit icon toasts instead of
            // opening a screen.
            click(months.getChildAt(9).findViewById(R.id.iv_edit));
            assertEquals("编辑月报", ShadowToast.getTextOfLatestToast());

            // rb_rz brings the calendar back with the same daily marks as before.
            click(hub, R.id.rb_rz);
            layout(hub);
            assertEquals(View.VISIBLE, cal.getVisibility());
            assertEquals(View.GONE, months.getVisibility());
            assertEquals("1休 4 6 11休 12 16 19班 21休 28", draw(cal).marks());
        }
    }

    @Test
    public void filterPicksUsersFromTheServersGroupsIntoTheQueryBox() {
        open();
        click(hub, R.id.rb_cx);
        tab();
        // a name typed by hand stays in front of the picked ones
        type(hub, R.id.customer_search, "李娜;");
        // filter clicks tv_sx and returns the recorded request; the picker is then started from
        // that same intent.
        ShadowActivity.IntentForResult req = filter();
        PresentationBgQueryActivity picker = picker(req);
        assertEquals("报告查询", text(picker, R.id.title));
        ListView groups = (ListView) picker.findViewById(R.id.list_recipient);
        assertEquals(Arrays.asList("总经理办公室", "行政人事部", "销售部"), groupNames(groups));
        // Clicking group row 2 expands its user list while the other groups stay collapsed.
        shadowOf(groups).performItemClick(2);
        layout(picker);
        ListView sales = (ListView) groups.getChildAt(2).findViewById(R.id.drcipinet_myList);
        assertEquals(View.VISIBLE, sales.getVisibility());
        assertEquals(View.GONE, groups.getChildAt(1).findViewById(R.id.drcipinet_myList).getVisibility());
        assertEquals("陈静", text(sales.getChildAt(0), R.id.tv_name));
        assertEquals("赵磊", text(sales.getChildAt(1), R.id.tv_name));
        // Ticking one user of a group does not tick the group itself.
        click(sales.getChildAt(0));
        layout(picker);
        assertTrue(checked(sales.getChildAt(0)));
        assertFalse(checked(groups.getChildAt(2)));
        // Ticking group 1's check box picks all of that group's users.
        click(groups.getChildAt(1).findViewById(R.id.rb_check));
        confirm(req, picker);
        // The hand-typed name comes first, then the singly picked user, then the whole group's
        // users. The tag keeps only picked ids, each with a trailing comma, so four names pair
        // with three ids.
        assertEquals("李娜;陈静;刘洋;王芳;", text(hub, R.id.customer_search));
        assertEquals("1005,1004,1003,", hub.findViewById(R.id.customer_search).getTag());
    }

    @Test
    public void pickerGroupTickFollowsItsUsersAndALaterPickIsAddedWhileACancelAddsNothing() {
        open();
        click(hub, R.id.rb_cx);
        tab();
        ShadowActivity.IntentForResult req = filter();
        PresentationBgQueryActivity picker = picker(req);
        ListView groups = (ListView) picker.findViewById(R.id.list_recipient);
        // The group is ticked before it is expanded, and all its users still show ticked once it
        // opens.
        click(groups.getChildAt(0).findViewById(R.id.rb_check));
        shadowOf(groups).performItemClick(0);
        layout(picker);
        ListView office = (ListView) groups.getChildAt(0).findViewById(R.id.drcipinet_myList);
        assertTrue(checked(office.getChildAt(0)) && checked(office.getChildAt(1)));
        // Unticking one user unticks the group, and ticking that user again re-ticks it, so the
        // group tick follows its users.
        click(office.getChildAt(0));
        layout(picker);
        assertFalse(checked(groups.getChildAt(0)));
        click(office.getChildAt(0));
        layout(picker);
        assertTrue(checked(groups.getChildAt(0)));
        // The second user is unticked, so only the first, id 1001, goes back.
        click(office.getChildAt(1));
        confirm(req, picker);
        assertEquals("张伟;", text(hub, R.id.customer_search));

        req = filter();
        picker = picker(req);
        groups = (ListView) picker.findViewById(R.id.list_recipient);
        // A second pick adds to the box: the sales group's names and ids are appended after the
        // earlier ones.
        click(groups.getChildAt(2).findViewById(R.id.rb_check));
        confirm(req, picker);
        assertEquals("张伟;赵磊;陈静;", text(hub, R.id.customer_search));
        assertEquals("1001,1006,1005,", hub.findViewById(R.id.customer_search).getTag());

        req = filter();
        picker = picker(req);
        // Left_Layout hands back no pick, so the box keeps its text.
        click(picker, R.id.Left_Layout);
        handBack(hub, req.intent, picker);
        assertEquals("张伟;赵磊;陈静;", text(hub, R.id.customer_search));
    }

    @Test
    public void toReadListsTheUsersItemsAndPullUpAddsTheNextPage() {
        // The list starts empty, with the hint shown, until the first pull down loads it.
        PullToRefreshListView list = toRead();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.email_tv_hint).getVisibility());
        assertEquals(0, rows(list).size());
        // A pull down loads page one, ten rows newest first, and the hint hides once rows exist.
        refresh(list, 100, 400);
        List<String> rows = waitForRows(list, 10);
        assertEquals("王芳|2024-05-10|邮件", rows.get(0));
        assertEquals("李娜|2024-05-09|邮件", rows.get(1));
        assertEquals("王芳|2016-03-27|图片新闻", rows.get(9));
        assertEquals(View.GONE, hub.findViewById(R.id.email_tv_hint).getVisibility());
        // A pull up adds page two, which has two rows, making twelve in all.
        refresh(list, 400, 100);
        rows = waitForRows(list, 12);
        assertEquals("李娜|2016-03-25|新闻", rows.get(10));
        assertEquals("刘洋|2016-03-18|新闻", rows.get(11));
        // past the last page nothing is added, and the list can be pulled again
        refresh(list, 400, 100);
        assertEquals(12, rows(list).size());
        // Pulling down after the end reloads from page one, back to ten rows.
        refresh(list, 100, 400);
        rows = waitForRows(list, 10);
        assertEquals("王芳|2024-05-10|邮件", rows.get(0));
    }

    @Test
    public void enterSearchesTheItemsToReadAndTellsNothingFoundOrARefusal() {
        PullToRefreshListView list = toRead();
        refresh(list, 100, 400);
        waitForRows(list, 10);
        // search types into the query box and presses enter; the results replace the list rather
        // than being added to it.
        search(hub, R.id.customer_search, "报销");
        assertEquals(Arrays.asList("王芳|2016-04-01|流程"), waitForRows(list, 1));
        search(hub, R.id.customer_search, "邮件");
        List<String> rows = waitForRows(list, 4);
        assertEquals("王芳|2024-05-10|邮件", rows.get(0));
        assertEquals("陈静|2024-05-07|邮件", rows.get(3));
        // a pull down keeps the search
        refresh(list, 100, 400);
        assertEquals(4, rows(list).size());
        // An empty search brings back the full first page.
        search(hub, R.id.customer_search, "");
        waitForRows(list, 10);

        // nothing found or a refused request is told, and the empty list shows the hint
        search(hub, R.id.customer_search, "没有这样的条目");
        waitForToast("暂无数据");
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.email_tv_hint).getVisibility());
        // With a wrong hash saved, the next search is refused with a toast and the list stays
        // empty.
        save("hash", "expired");
        search(hub, R.id.customer_search, "");
        waitForToast("用户不存在或登录已失效");
        assertEquals(0, rows(list).size());
        // a refused or failed reload ends its refresh
        refresh(list, 100, 400);
        // The first pull is the refused one; the pull between serverOutOfReach and pointAtBackend
        // is the one that fails to connect.
        serverOutOfReach();
        refresh(list, 100, 400);
        pointAtBackend();
    }

    // ---- helpers

    /** Logs in, opens the 工作 tab and taps its 报告 tile. */
    void open() {
        // Opens the tile keyed planReportMag, then lays out the hub tall so its list children
        // exist.
        hub = openTile("zhangwei", "zw123456", "planReportMag");
        layout(hub);
    }

    Fragment tab() {
        return fragment(hub);
    }

    /**
     * Opens the hub on the to-read tab and idles 100 ms so the fragment's views are in place
     * before the list is looked up; no rows are loaded until a pull.
     */
    PullToRefreshListView toRead() {
        open();
        click(hub, R.id.rb_dy);
        tab();
        idle(100);
        return (PullToRefreshListView) hub.findViewById(R.id.customer_list);
    }

    /** 筛选 on the 查询 tab: the request it starts. */
    ShadowActivity.IntentForResult filter() {
        click(hub, R.id.tv_sx);
        // The hub starts the picker for a result, and its shadow records that request instead of
        // launching it.
        ShadowActivity.IntentForResult req = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(PresentationBgQueryActivity.class.getName(), req.intent.getComponent().getClassName());
        return req;
    }

    /** Starts the picker and waits for its groups. */
    PresentationBgQueryActivity picker(ShadowActivity.IntentForResult req) {
        // The picker loads its groups from the server. Waiting for all three keeps the checks off
        // an empty list, and the layout afterwards creates the child rows.
        final PresentationBgQueryActivity p = start(PresentationBgQueryActivity.class, req.intent);
        final ListView groups = (ListView) p.findViewById(R.id.list_recipient);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return groups.getAdapter() != null && groups.getAdapter().getCount() == 3;
            }
        });
        layout(p);
        return p;
    }

    /** 确定 in the picker, and its result handed back to the hub as the system does. */
    void confirm(ShadowActivity.IntentForResult req, Activity picker) {
        // tv_sure sets the picker's result; handBack delivers that result to the hub for the
        // original request.
        click(picker, R.id.tv_sure);
        handBack(hub, req.intent, picker);
    }

    /**
     * Reads names from laid-out child rows, so only rows on screen are counted.
     */
    static List<String> groupNames(ListView groups) {
        List<String> r = new ArrayList<String>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            r.add(text(groups.getChildAt(i), R.id.tv_addname));
        }
        return r;
    }

    static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.rb_check)).isChecked();
    }

    /** name|date|type of each item row, as the list's adapter draws them. */
    static List<String> rows(PullToRefreshListView v) {
        // The pull-to-refresh wrapper holds the inner ListView, and rows are read through that
        // list's adapter.
        ListView lv = v.getRefreshableView();
        List<String> r = new ArrayList<String>();
        // Each row is built fresh with getView, so rows off screen are included; disabled
        // positions are skipped.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().isEnabled(i)) {
                View row = lv.getAdapter().getView(i, null, lv);
                r.add(text(row, R.id.tv_name) + "|" + text(row, R.id.tv_data) + "|" + text(row, R.id.tv_type));
            }
        }
        return r;
    }

    static List<String> waitForRows(PullToRefreshListView v, int n) {
        // Waits until the inner ListView holds n rows, then returns their text.
        waitForRows(v.getRefreshableView(), n);
        return rows(v);
    }

    /** A finger drag over the list, laid out tall enough to be at its start and its end; waits for the refresh to end. */
    static void refresh(PullToRefreshListView v, float fromY, float toY) {
        layout(v, 2000);
        pull(v, fromY, toY);
    }

    static void touch(View v, float[] at) {
        // A down and an up at the same point, 50 ms apart, make a tap; idling lets the click's
        // toast appear.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle(100);
    }

    /** What the calendar draws: its texts, where each day's number sits, and the circled days with their 休/班. */
    static class Drawn extends Canvas {
        /**
         * Every string drawn, in order, including the month header.
         */
        final List<String> texts = new ArrayList<String>();
        /**
         * Maps each day number to where it was drawn, for use as a touch point; a number drawn
         * twice keeps the last position.
         */
        final Map<Integer, float[]> days = new TreeMap<Integer, float[]>();
        /**
         * Maps each day number to the label drawn between its circle and the number; TreeMap keeps
         * the days ascending for marks().
         */
        final Map<Integer, String> marked = new TreeMap<Integer, String>();
        /**
         * Non-null only from a circle until the next day number, collecting the labels drawn in
         * between.
         */
        String mark;

        Drawn(Bitmap b) {
            super(b);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // A circle starts an empty mark, which the next day number drawn will take.
            mark = "";
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            // Only all-digit strings are day numbers; the header and the 休 and 班 labels fall to
            // the else branch.
            if (text.matches("\\d+")) {
                days.put(Integer.parseInt(text), new float[] {x, y});
                // A number drawn after a circle is a marked day. The mark is cleared either way,
                // so a later plain number stays unmarked.
                if (mark != null) {
                    marked.put(Integer.parseInt(text), mark);
                }
                mark = null;
            } else if (mark != null) {
                // trim drops spaces around a label, so a circle, then " 休", then "11" records 11
                // with 休.
                mark += text.trim();
            }
        }

        String marks() {
            StringBuilder s = new StringBuilder();
            for (Map.Entry<Integer, String> e : marked.entrySet()) {
                // Each entry is the key followed by its label, joined by single spaces; for
                // example, 1 with 休 and then 4 with an empty label give "1休 4".
                s.append(s.length() > 0 ? " " : "").append(e.getKey()).append(e.getValue());
            }
            return s.toString();
        }
    }

    static Drawn draw(View v) {
        // The bitmap takes the view's laid-out size, so layout must have run first; a zero width
        // or height would make createBitmap throw.
        Drawn d = new Drawn(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(d);
        return d;
    }

    static void layout(Activity a) {
        // Lays out the whole window 1600 tall, so list rows and the calendar get sizes.
        layout(a.getWindow().getDecorView(), 1600);
    }
}
