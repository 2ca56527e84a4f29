package com.mirilix.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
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

    FragmentMainActivity main;
    ListView list;

    /** Logs in; the 消息 tab loads page 1 of the user's notices. */
    void open(String acct, String pwd, int rows) {
        main = login(acct, pwd);
        settle();
        list = ((PullToRefreshListView) main.findViewById(R.id.msg_pull_refresh_list)).getRefreshableView();
        if (rows > 0) {
            waitForRows(list, rows);
        }
        layout(main);
    }

    /** The row view of list position pos (1 = the first notice). */
    View row(int pos) {
        layout(main);
        list.setSelection(pos);
        layout(main);
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    @Test
    public void noticesLoadAndPullUpAddsTheNextPage() {
        open("zhangwei", "zw123456", 10);
        assertEquals("流程", text(row(1), R.id.msg_item_tv_title));
        assertEquals("王芳提交的采购申请等待您审批", text(row(1), R.id.msg_item_tv_content));
        assertEquals("2024-06-18 09:20", text(row(1), R.id.msg_item_tv_date));
        list.setSelection(10);
        layout(main);
        View ptr = main.findViewById(R.id.msg_pull_refresh_list);
        long t = System.currentTimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 40) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        waitForRows(list, 12);
        assertEquals("新闻：五月优秀员工", text(row(12), R.id.msg_item_tv_content));
    }

    @Test
    public void tappingANoticeOpensWhatItNames() {
        open("zhangwei", "zw123456", 10);
        shadowOf(list).performItemClick(1);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(NeedAffairActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7301", i.getStringExtra("objId"));
        assertEquals("31", i.getStringExtra("formId"));
        assertEquals("8802", i.getStringExtra("activityInsId"));
        shadowOf(list).performItemClick(2);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(EmailDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("6201", i.getStringExtra("objId"));
        shadowOf(list).performItemClick(3);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("4101", i.getStringExtra("contentfileid"));
        assertEquals("端午节放假通知", i.getStringExtra("title"));
        assertEquals("王芳", i.getStringExtra("writer"));
        assertEquals("2024-06-17 10:00", i.getStringExtra("issuetime"));
        shadowOf(list).performItemClick(4);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsImageDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("4202", i.getStringExtra("contentfileid"));
        assertEquals("公司年中团建剪影", i.getStringExtra("title"));
        // a flow that is already handled carries no form
        shadowOf(list).performItemClick(5);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您选择的流程不存在，或已处理，请到代办流程中查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickedNoticesAreDeleted() {
        open("zhangwei", "zw123456", 10);
        click(main, R.id.txt_right);
        assertEquals("删除", text(main.getWindow().getDecorView(), R.id.txt_right));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.msg_del_choose).getVisibility());
        click(row(1).findViewById(R.id.msg_del_choose));
        click(row(3).findViewById(R.id.msg_del_choose));
        click(main, R.id.txt_right);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确认删除选中的通知？", text(d.getWindow().getDecorView(), R.id.text_hint));
        click(d.findViewById(R.id.my_btn_sure));
        waitForToast("已删除2条通知");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(row(1), R.id.msg_item_tv_content).equals("您收到陈静的邮件：六月销售周报");
            }
        });
        assertEquals(10, rows(list));
        assertEquals("图片新闻：公司年中团建剪影", text(row(2), R.id.msg_item_tv_content));
        assertEquals("编辑", text(main.getWindow().getDecorView(), R.id.txt_right));
    }

    @Test
    public void longPressDeletesOne() {
        open("lina", "ln2024abc", 2);
        list.getOnItemLongClickListener().onItemLongClick(list, row(1), 1, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.my_btn_sure));
        waitForToast("已删除1条通知");
        waitForRows(list, 1);
        assertEquals("新闻：端午节放假通知", text(row(1), R.id.msg_item_tv_content));
    }

    @Test
    public void searchFindsNoticesByText() {
        open("zhangwei", "zw123456", 10);
        type(main, R.id.ed_msg_search, "报销");
        enter(main.findViewById(R.id.ed_msg_search));
        waitForRows(list, 1);
        assertEquals("赵磊的差旅报销已处理完毕", text(row(1), R.id.msg_item_tv_content));
        type(main, R.id.ed_msg_search, "");
        enter(main.findViewById(R.id.ed_msg_search));
        waitForRows(list, 10);
    }

    @Test
    public void noNoticesShowsTheHint() {
        open("zhaolei", "zl112233", 0);
        waitForToast("暂无数据");
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_fmt_hint).getVisibility());
    }

    @Test
    public void newerVersionIsOfferedOnTheMessageTab() {
        backend.tabs.update.addProperty("versionCode", 2);
        backend.tabs.update.addProperty("versionName", "1.1");
        open("lina", "ln2024abc", 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("发现新版本：1.1"));
    }
}
