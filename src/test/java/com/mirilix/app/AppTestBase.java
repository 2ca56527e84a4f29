package com.mirilix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.eneity.WorkingGridViewEntity;

import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the backend's replacement on a free port of this machine for each test, points the app's server
 * settings at it, and drives screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** What SettingActivity stores when both address pairs point at the local server. */
    protected void pointAtBackend() {
        save("url", "http://127.0.0.1");
        save("port", String.valueOf(backend.port()));
        save("eurl", "http://127.0.0.1");
        save("eport", String.valueOf(backend.port()));
    }

    protected static void save(String key, String value) {
        PreferenceHelper.saveOne(RuntimeEnvironment.getApplication(), key, value);
    }

    protected static String pref(String key) {
        return PreferenceHelper.getParameter(RuntimeEnvironment.getApplication()).get(key);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that `from` asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", i);
        try {
            return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies come from the app's worker threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the activity asks for another screen, and starts it. */
    protected static <T extends Activity> T waitForNext(final Activity from) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from);
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen (logged out first, as 退出 leaves it) and returns the tab host it opens. */
    protected FragmentMainActivity login(String acct, String pwd) {
        pointAtBackend();
        save("logintype", "2");
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, acct);
        type(login, R.id.login_pwd, pwd);
        click(login, R.id.login_submit);
        // Screens that earlier replies still start (e.g. a login screen after a password change) are passed over.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(login).peekNextStartedActivity();
                if (i != null && !FragmentMainActivity.class.getName().equals(i.getComponent().getClassName())) {
                    shadowOf(login).getNextStartedActivity();
                    return false;
                }
                return i != null;
            }
        });
        return next(login);
    }

    protected FragmentMainActivity login() {
        return login("zhangwei", "zw123456");
    }

    /**
     * Logs in, lets the 消息 tab's first load finish, opens the 工作 tab and taps the tile of that menu id (as
     * getMyMenus names it); returns the screen the tile opens. Toasts shown before the tap are cleared.
     */
    protected <T extends Activity> T openTile(String acct, String pwd, String menuId) {
        return openTile(login(acct, pwd), menuId);
    }

    protected static <T extends Activity> T openTile(FragmentMainActivity main, String menuId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        final ListView notices = ((PullToRefreshListView) main.findViewById(R.id.msg_pull_refresh_list))
                .getRefreshableView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return notices.getAdapter() != null
                        || ShadowToast.shownToastCount() > 0;
            }
        });
        ShadowToast.reset();
        click(main, R.id.layout_working);
        final GridView grid = (GridView) main.findViewById(R.id.gridview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (menuId.equals(((WorkingGridViewEntity) grid.getAdapter().getItem(i)).getId())) {
                shadowOf(grid).performItemClick(i);
                return next(main);
            }
        }
        throw new AssertionError("no tile " + menuId);
    }
}
