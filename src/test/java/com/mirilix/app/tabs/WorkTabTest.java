/*
 * Tests of the work tab: its grid of tiles, the banner pager and the banner timer thread. work
 * logs in, switches to the tab, waits for the expected tile count and keeps the grid in a field
 * that tile reads by child index. The tiles depend on the account, so different accounts expect
 * different counts. The timer test finds the banner's timer by comparing snapshots of live threads
 * from timers before and after tab switches.
 */
package com.mirilix.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.mirilix.app.R;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.ui.customer.FragmentCustomerMainActivity;
import com.mirilix.app.ui.documentcenter.DocumentCenterActivity;
import com.mirilix.app.ui.presentation.FragmentPresentationMainActivity;
import com.mirilix.app.ui.working.WorkingAffairActivity;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.WorkingNewAffairActivity;
import com.mirilix.app.ui.working.WorkingNewsActivity;
import com.mirilix.app.ui.working.WorkingTelBookActivity;
import com.mirilix.app.ui.working.sign.fragment.FragmentSignMainActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import backend.Backend;

public class WorkTabTest extends TabsBase {

    /**
     * Set by work; tile reads its children, so work must run first.
     */
    GridView grid;

    FragmentMainActivity work(String acct, String pwd, int tiles) {
        FragmentMainActivity main = login(acct, pwd);
        tab(main, R.id.layout_working);
        grid = (GridView) main.findViewById(R.id.gridview);
        waitForRows(grid, tiles);
        layout(main);
        return main;
    }

    String tile(int i) {
        // The grid was laid out in work, so every tile has a child at its index.
        return text(grid.getChildAt(i), R.id.tv_wk_gridvire_name);
    }

    @Test
    public void tilesOfTheUserWithCounts() {
        // The counter gives 3 unread mails for user 1001 and 0 for others, so tile 4 reads 邮件(3)
        // for the first account and a plain 邮件 for the second, whose count is 0.
        backend.counter("imailManage", new Backend.Counter() {
            public int count(JsonObject user) {
                return user.get("userId").getAsString().equals("1001") ? 3 : 0;
            }
        });
        work("zhangwei", "zw123456", 10);
        assertEquals("信息中心", tile(0));
        assertEquals("邮件(3)", tile(4));
        assertEquals("客户管理", tile(8));
        assertEquals("文档中心", tile(9));
        // 行政人事部 has no customer tile
        work("wangfang", "wf888666", 9);
        assertEquals("邮件", tile(4));
        assertEquals("文档中心", tile(8));
    }

    @Test
    public void eachTileOpensItsScreen() {
        FragmentMainActivity main = work("zhangwei", "zw123456", 10);
        // Listed in tile order; tiles 1 and 3 both open WorkingAffairActivity.
        Class<?>[] screens = {WorkingNewsActivity.class, WorkingAffairActivity.class, WorkingNewAffairActivity.class,
                WorkingAffairActivity.class, WorkingEmailActivity.class, FragmentPresentationMainActivity.class,
                WorkingTelBookActivity.class, FragmentSignMainActivity.class, FragmentCustomerMainActivity.class,
                DocumentCenterActivity.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(grid).performItemClick(i);
            // The tile's text is the failure message, which names the tile that opened the wrong
            // screen.
            assertEquals(tile(i), screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerShowsTheServersImages() {
        FragmentMainActivity main = work("zhangwei", "zw123456", 10);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage);
        // The server sends six banner images, and there is one indicator dot per page.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, ((android.view.ViewGroup) main.findViewById(R.id.mainFragment_layoutPoint)).getChildCount());
        // Banner images load asynchronously, so the test polls until the first page has a
        // drawable; 640 is the served image's width.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals(640, ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth());
    }

    /** The live banner timers' threads (java.util.Timer names them Timer-N). */
    static Set<Thread> timers() {
        // Collects every live thread named like a java.util.Timer thread, whatever started it.
        Set<Thread> t = new HashSet<Thread>();
        for (Thread th : Thread.getAllStackTraces().keySet()) {
            if (th.getName().startsWith("Timer-") && th.isAlive()) {
                t.add(th);
            }
        }
        return t;
    }

    @Test
    public void leavingTheTabStopsTheBannerTimerAndComingBackStartsOne() {
        FragmentMainActivity main = login();
        // The snapshot before switching tabs excludes timers that already exist, so the difference
        // after the switch is the banner's timer alone.
        Set<Thread> before = timers();
        tab(main, R.id.layout_working);
        final Set<Thread> banner = timers();
        banner.removeAll(before);
        assertEquals(1, banner.size());
        // Leaving for another tab must end that timer's thread, so the test polls until it is
        // dead.
        tab(main, R.id.layout_telbook);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !banner.iterator().next().isAlive();
            }
        });
        tab(main, R.id.layout_working);
        // Returning to the tab starts exactly one new timer, not a second one next to an old one.
        Set<Thread> again = timers();
        again.removeAll(before);
        assertEquals(1, again.size());
    }
}
