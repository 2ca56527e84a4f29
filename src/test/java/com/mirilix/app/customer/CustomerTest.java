/*
 * The customer screen is tested through its four tabs, 客户信息, 联系人, 跟单信息 and 联系记录, against the
 * backend replacement's data for several accounts. open() logs in and taps the crmManage tile, and
 * showTab switches tabs. Both wait through loaded() for the tab's first answer or its 暂无数据 toast.
 * All four tabs fill the one PullToRefreshListView, R.id.customer_list, and share one search box,
 * so list, ptr, row and texts always read whichever tab is showing. Rows are read past a header
 * row at position 0 and a footer row at the end. pullDown and pullUp first scroll to the start or
 * the end so that the drag triggers a refresh.
 */
package com.mirilix.app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.AppTestBase;
import com.mirilix.app.R;
import com.mirilix.app.ui.customer.CustomerDistributionActivity;
import com.mirilix.app.ui.customer.FragmentCustomerMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The customer screen (工作 → 客户管理): its four tabs against the backend's replacement. */
public class CustomerTest extends AppTestBase {

    /**
     * zhaolei's first page of customers, ten names; a pull-up adds an eleventh. Below it come his
     * contacts, and his projects by company, in which 杭州云帆 appears twice.
     */
    static final String[] ZHAOLEI_CUSTOMERS = {"杭州云帆科技有限公司", "宁波海曙恒丰贸易有限公司", "绍兴柯桥锦纶纺织有限公司",
            "嘉兴南湖智能装备有限公司", "湖州安吉竹韵家居有限公司", "金华义乌小商品进出口有限公司", "台州黄岩精工模具有限公司",
            "温州鹿城鞋业有限公司", "丽水青田石雕艺术品有限公司", "衢州江山蜂业有限公司"};
    static final String[] ZHAOLEI_CONTACTS = {"周明", "吴婷", "郑浩", "孙丽华", "钱立新", "冯晓燕", "蒋涛"};
    static final String[] ZHAOLEI_PROJECTS = {"杭州云帆科技有限公司", "杭州云帆科技有限公司", "宁波海曙恒丰贸易有限公司",
            "嘉兴南湖智能装备有限公司", "温州鹿城鞋业有限公司"};

    @Test
    public void opensOnCustomerInformationWithTheUsersCustomers() {
        // chenjing has three customers, and the screen opens on the 客户信息 tab.
        FragmentCustomerMainActivity c = open("chenjing", "cj246810");
        assertEquals("客户", ((TextView) c.findViewById(R.id.title)).getText().toString());
        assertTrue(((RadioButton) c.findViewById(R.id.customer_khxx)).isChecked());
        assertEquals(Arrays.asList("上海浦东瑞达物流有限公司", "苏州工业园区新材料科技有限公司", "南京江宁医疗器械有限公司"),
                texts(c, R.id.tv_gsname));
        // progress and state of the customer's project, its manager and the date of its last follow-up
        assertEquals(Arrays.asList("签约成交", "需求分析", "暂无"), texts(c, R.id.tv_dqjd));
        assertEquals(Arrays.asList("已成交", "跟进中", "暂无"), texts(c, R.id.tv_gz));
        assertEquals(Arrays.asList("陈静", "陈静", "陈静"), texts(c, R.id.tv_fzr));
        // A customer with no follow-up shows 暂无 in place of a date.
        assertEquals(Arrays.asList("2024-04-28 10:00", "2024-05-06 13:45", "暂无"), texts(c, R.id.tv_zhgjsj));
    }

    @Test
    public void eachTabListsItsRows() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        assertEquals(Arrays.asList(ZHAOLEI_CUSTOMERS), texts(c, R.id.tv_gsname));

        showTab(c, R.id.customer_lxr);
        assertEquals(Arrays.asList(ZHAOLEI_CONTACTS), texts(c, R.id.tv_lxrname));
        // The first contact's job title and company.
        assertEquals("采购经理", texts(c, R.id.tv_lxrzw).get(0));
        assertEquals("杭州云帆科技有限公司", texts(c, R.id.tv_lxrcomgs).get(0));

        showTab(c, R.id.customer_gdxx);
        assertEquals(Arrays.asList(ZHAOLEI_PROJECTS), texts(c, R.id.tv_gsname));

        // each project with its latest follow-up: who, how and what
        showTab(c, R.id.customer_lxjl);
        // The 联系记录 tab shows its rows in the same tv_gsname and tv_fzr views the project tab uses.
        assertEquals(Arrays.asList(ZHAOLEI_PROJECTS), texts(c, R.id.tv_gsname));
        // The fifth project's latest follow-up is by 陈静, not by zhaolei.
        assertEquals(Arrays.asList("赵磊", "赵磊", "赵磊", "赵磊", "陈静"), texts(c, R.id.tv_fzr));
        assertEquals(Arrays.asList("电话", "电话", "电话", "邮件", "电话"), texts(c, R.id.tv_type));
        assertEquals("确认报价单细节，客户下周回复", texts(c, R.id.tv_content).get(0));
        assertEquals("协助确认合同条款", texts(c, R.id.tv_content).get(4));
    }

    @Test
    public void searchFiltersByNameOnEachTab() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        // no match: the list empties and shows its hint
        ShadowToast.reset();
        // No customer matches, so the screen shows a toast and a hint, and the list empties. The
        // search helper waits for either the toast or a new adapter.
        search(c, "苏州");
        assertTrue(ShadowToast.showedToast("暂无数据"));
        assertEquals(new ArrayList<String>(), texts(c, R.id.tv_gsname));
        assertEquals(View.VISIBLE, c.findViewById(R.id.email_tv_hint).getVisibility());
        ShadowToast.reset();
        search(c, "鞋业");
        assertEquals(Arrays.asList("温州鹿城鞋业有限公司"), texts(c, R.id.tv_gsname));
        // A single space brings back the whole first page.
        search(c, " ");
        assertEquals(Arrays.asList(ZHAOLEI_CUSTOMERS), texts(c, R.id.tv_gsname));

        showTab(c, R.id.customer_lxr);
        search(c, "周");
        assertEquals(Arrays.asList("周明"), texts(c, R.id.tv_lxrname));

        showTab(c, R.id.customer_gdxx);
        search(c, "云帆");
        // Both of 云帆's projects match, each with its own sales stage.
        assertEquals(Arrays.asList("杭州云帆科技有限公司", "杭州云帆科技有限公司"), texts(c, R.id.tv_gsname));
        assertEquals(Arrays.asList("销售阶段：方案报价", "销售阶段：初步接洽"), texts(c, R.id.tv_xsjd));

        showTab(c, R.id.customer_lxjl);
        search(c, "温州");
        assertEquals(Arrays.asList("协助确认合同条款"), texts(c, R.id.tv_content));
    }

    @Test
    public void pullDownReloadsEachTab() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        // what the lists show of the user changes on the server meanwhile
        backend.store.userById("1006").addProperty("userName", "赵磊磊");
        pullDown(c);
        assertEquals("赵磊磊", texts(c, R.id.tv_fzr).get(0));
        assertEquals(Arrays.asList(ZHAOLEI_CUSTOMERS), texts(c, R.id.tv_gsname));
        // a pull-down after a pull-up starts again at page 1
        pullUp(c);
        // After a pull-up has added page 2, a pull-down loads page 1 again, and the list is back
        // to the ten names.
        pullDown(c);
        assertEquals(Arrays.asList(ZHAOLEI_CUSTOMERS), texts(c, R.id.tv_gsname));

        showTab(c, R.id.customer_lxr);
        pullUp(c);
        pullDown(c);
        assertEquals(Arrays.asList(ZHAOLEI_CONTACTS), texts(c, R.id.tv_lxrname));

        showTab(c, R.id.customer_gdxx);
        // The name is set back, so the project tab shows the original name again after its own
        // pull-down.
        backend.store.userById("1006").addProperty("userName", "赵磊");
        pullDown(c);
        assertEquals("赵磊", texts(c, R.id.tv_fzr).get(0));

        showTab(c, R.id.customer_lxjl);
        // User 1005 is the 负责人 of the fifth follow-up row.
        backend.store.userById("1005").addProperty("userName", "陈静静");
        pullDown(c);
        assertEquals("陈静静", texts(c, R.id.tv_fzr).get(4));
    }

    @Test
    public void pullUpAddsTheNextPage() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        pullUp(c);
        List<String> all = new ArrayList<String>(Arrays.asList(ZHAOLEI_CUSTOMERS));
        // Page 2 adds one customer to the ten.
        all.add("舟山普陀海洋食品有限公司");
        assertEquals(all, texts(c, R.id.tv_gsname));
        // nothing after the last page: the list stays as it is
        pullUp(c);
        assertEquals(all, texts(c, R.id.tv_gsname));

        // the other tabs send the whole list on page 1
        showTab(c, R.id.customer_lxr);
        pullUp(c);
        assertEquals(Arrays.asList(ZHAOLEI_CONTACTS), texts(c, R.id.tv_lxrname));
        showTab(c, R.id.customer_gdxx);
        pullUp(c);
        assertEquals(Arrays.asList(ZHAOLEI_PROJECTS), texts(c, R.id.tv_gsname));
        showTab(c, R.id.customer_lxjl);
        pullUp(c);
        assertEquals(Arrays.asList(ZHAOLEI_PROJECTS), texts(c, R.id.tv_gsname));
    }

    @Test
    public void emptyAnswerShowsNoData() {
        // lina has no customers
        FragmentCustomerMainActivity c = open("lina", "ln2024abc");
        for (int tab : new int[] {R.id.customer_khxx, R.id.customer_lxr, R.id.customer_gdxx, R.id.customer_lxjl}) {
            // open() has already loaded the first tab. For the others, the toasts are cleared
            // before switching, so showedToast reflects only that tab's load.
            if (tab != R.id.customer_khxx) {
                ShadowToast.reset();
                showTab(c, tab);
            }
            assertTrue(ShadowToast.showedToast("暂无数据"));
            assertEquals(View.VISIBLE, c.findViewById(R.id.email_tv_hint).getVisibility());
            // a pull-up on the empty list asks for page 2, which is empty too
            idle(20);
            drag(c.findViewById(R.id.customer_list), 400, 100);
            runFor(1500);
            assertEquals(View.VISIBLE, c.findViewById(R.id.email_tv_hint).getVisibility());
        }
    }

    @Test
    public void callIconDialsTheContactsPhone() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        showTab(c, R.id.customer_lxr);
        // Row 0 is 周明, and his call icon starts a call intent with his number.
        click(row(c, 0).findViewById(R.id.iv_call));
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13858021346", call.getDataString());

        // 孙丽华 has no phone number
        click(row(c, 3).findViewById(R.id.iv_call));
        // The toast text is the app's own wording, and no call is started.
        assertEquals("您选着的用户暂无联系方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void projectShowsStarsStagePossibilityManagerAndTime() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        showTab(c, R.id.customer_gdxx);
        // Row 4 is 温州鹿城鞋业's project. Its star grid holds five items, and row 3's holds two.
        View p = row(c, 4);
        assertEquals("温州鹿城鞋业有限公司", text(p, R.id.tv_gsname));
        assertEquals(5, ((GridView) p.findViewById(R.id.gridview_xx)).getAdapter().getCount());
        assertEquals("销售阶段：商务谈判", text(p, R.id.tv_xsjd));
        assertEquals("可能性：80%", text(p, R.id.tv_knx));
        assertEquals("赵磊", text(p, R.id.tv_fzr));
        assertEquals("2024-05-14 11:00", text(p, R.id.tv_time));
        assertEquals("重点跟进", text(p, R.id.tv_gz));
        assertEquals(2, ((GridView) row(c, 3).findViewById(R.id.gridview_xx)).getAdapter().getCount());
    }

    @Test
    public void moreOpensTheSheetAssignAndCancel() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        click(c, R.id.tv_customer_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // 分配 in the sheet opens the distribution screen.
        click(sheet.findViewById(R.id.tv_fp));
        CustomerDistributionActivity d = next(c);
        assertEquals("分配客户", ((TextView) d.findViewById(R.id.title)).getText().toString());

        // 取消 closes the sheet.
        click(sheet.findViewById(R.id.tv_qx));
        assertFalse(sheet.isShowing());
        // 更多 again opens a new sheet, and once more closes it
        click(c, R.id.tv_customer_more);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // Tapping 更多 while a sheet is showing closes that sheet instead of opening another.
        click(c, R.id.tv_customer_more);
        assertFalse(again.isShowing());
    }

    @Test
    public void refusedOrLostAnswerEndsThePull() {
        FragmentCustomerMainActivity c = open("zhaolei", "zl112233");
        // The real hash and network are kept, so each one can be put back after its failure.
        String hash = pref("hash");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        for (int tab : new int[] {R.id.customer_khxx, R.id.customer_lxr, R.id.customer_gdxx, R.id.customer_lxjl}) {
            showTab(c, tab);
            // the login ran out: the refusal is told and the pull ends
            save("hash", "expired");
            ShadowToast.reset();
            pullDown(c);
            assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
            save("hash", hash);
            // no network: the pull ends too
            shadowOf(cm).setActiveNetworkInfo(null);
            // pullUp still requires the refresh to start and then end, so a refresh that never
            // ended would fail the wait after 15 s.
            pullUp(c);
            shadowOf(cm).setActiveNetworkInfo(net);
            // and the list can be pulled again
            pullDown(c);
        }
    }

    @Test
    public void projectWithoutStarsShowsNone() {
        FragmentCustomerMainActivity c = open("zhangwei", "zw123456");
        showTab(c, R.id.customer_gdxx);
        assertEquals(Arrays.asList("浙江之江建设集团有限公司", "杭州钱塘数据服务有限公司"), texts(c, R.id.tv_gsname));
        // the first project's row, scrolled off and used again for the second, not rated yet
        ListView lv = list(c);
        // Position 1 is zhangwei's first project, just after the header, and it has three stars.
        View v = lv.getAdapter().getView(1, null, lv);
        assertEquals(3, ((GridView) v.findViewById(R.id.gridview_xx)).getAdapter().getCount());
        // The first project's view is passed back as convertView. The second project has no stars,
        // so the reused row must drop its star adapter.
        v = lv.getAdapter().getView(2, v, lv);
        assertEquals("杭州钱塘数据服务有限公司", text(v, R.id.tv_gsname));
        assertNull(((GridView) v.findViewById(R.id.gridview_xx)).getAdapter());
    }

    /** Logs in and opens the customer screen as the work grid's 客户管理 tile does; waits for its first list. */
    private FragmentCustomerMainActivity open(String acct, String pwd) {
        // crmManage is the menu id getMyMenus gives the 客户管理 tile.
        FragmentCustomerMainActivity c = openTile(acct, pwd, "crmManage");
        loaded(c);
        return c;
    }

    private void showTab(FragmentCustomerMainActivity c, int tab) {
        click(c, tab);
        loaded(c);
    }

    /** Lets the tab's delayed first load run and waits for its answer. */
    private void loaded(final FragmentCustomerMainActivity c) {
        // Runs the main looper's work due within its next 500 ms, since the tab posts its first
        // load with a delay.
        idle(500);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // && binds before ||. The load is done either when there is an adapter and neither
                // the header nor the footer shows 正在, or when the empty-data toast was shown.
                return list(c).getAdapter() != null && !refreshing(ptr(c)) || ShadowToast.showedToast("暂无数据");
            }
        });
    }

    /** Types the text in the search box and presses Enter; waits for the new list. */
    private void search(final FragmentCustomerMainActivity c, String text) {
        // The wait ends once the list holds a different adapter object, or on the empty-data
        // toast. An answer that only changed the old adapter would not end it, and waitFor would
        // fail after 15 s.
        final ListAdapter before = list(c).getAdapter();
        search(c, R.id.customer_search, text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list(c).getAdapter() != before || ShadowToast.showedToast("暂无数据");
            }
        });
    }

    private void pullDown(FragmentCustomerMainActivity c) {
        // Position 1 is the first item after the header. That puts the list at its start, so a
        // downward drag refreshes.
        list(c).setSelection(1);
        refresh(c, 100, 400);
    }

    private void pullUp(FragmentCustomerMainActivity c) {
        // count minus 2 is the last item before the footer. With ten customers, the count is 12
        // and the selection is 10, which puts the list at its end for an upward drag.
        list(c).setSelection(list(c).getCount() - 2);
        refresh(c, 400, 100);
    }

    /** Drags a finger over the list from y0 to y1, and waits until the refresh it starts is over. */
    private void refresh(FragmentCustomerMainActivity c, float y0, float y1) {
        // Runs the main-looper work due within the next 20 ms of its clock before the drag.
        idle(20);
        pull(ptr(c), y0, y1);
    }

    private static PullToRefreshListView ptr(Activity c) {
        return (PullToRefreshListView) c.findViewById(R.id.customer_list);
    }

    private static ListView list(Activity c) {
        return ptr(c).getRefreshableView();
    }

    /** Row i of the list (after the pull-down header row). */
    private static View row(Activity c, int i) {
        ListView lv = list(c);
        // A null convertView makes the adapter build a fresh view for each call, so several rows
        // can be held at once.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    /** The text of one view of each row. */
    private static List<String> texts(Activity c, int id) {
        List<String> r = new ArrayList<String>();
        ListAdapter a = list(c).getAdapter();
        // Header and footer are left out: a count of 12 gives i from 0 to 9, which reads positions
        // 1 to 10. A list with no adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount() - 2; i++) {
            r.add(text(row(c, i), id));
        }
        return r;
    }
}
