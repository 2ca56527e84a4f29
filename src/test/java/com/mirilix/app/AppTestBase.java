package com.mirilix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingGridViewEntity;

import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the backend's replacement on a free port of this machine for each test, points the app's server
 * settings at it, and drives screens the way the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.PostingWebView.class)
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

    /** Both address pairs at a closed port of this machine: the server out of reach. */
    protected static void serverOutOfReach() {
        save("port", "1");
        save("eport", "1");
    }

    /** A pull-down while the server is out of reach (the failed request must end its refresh), then the server back. */
    protected void pullUnreachable(PullToRefreshListView v) {
        serverOutOfReach();
        pull(v, 100, 400);
        pointAtBackend();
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

    /** The screen left for another and back at the front (Back pressed there): paused and resumed, as the system does. */
    protected static void comeBack(Activity a) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Types the text in the search box and presses Enter (the screens search on its key-down). */
    protected static void search(Activity a, int box, String text) {
        type(a, box, text);
        a.findViewById(box).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a view inside a row's view. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static void waitForText(final Activity a, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).equals(text);
            }
        });
    }

    /** The fragment the screen shows in its R.id.frame_content. */
    protected static Fragment fragment(FragmentActivity a) {
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /** Waits for the list's first reply, which the screen hands it as its adapter. */
    protected static void waitForAdapter(final AdapterView<?> list) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
    }

    /** Waits until the web view got its HTML from the app, and returns it. */
    protected static String waitForHtml(final WebView web) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Waits until the file has the size of bytes, then checks it holds them. */
    protected static void waitForFile(final File f, byte[] bytes) throws Exception {
        final int size = bytes.length;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return f.length() == size;
            }
        });
        assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
    }

    /** A request's keys (name, value pairs) as the logged-in user sends them: userid and hash added. */
    protected static List<KeyMapBean> asUser(String... kv) {
        List<KeyMapBean> keys = new ArrayList<KeyMapBean>();
        for (int i = 0; i < kv.length; i += 2) {
            keys.add(new KeyMapBean(kv[i], kv[i + 1]));
        }
        keys.add(new KeyMapBean("userid", pref("userId")));
        keys.add(new KeyMapBean("hash", pref("hash")));
        return keys;
    }

    /** Runs the main looper's work due within the next ms of its clock (delayed posts, e.g. loads after resume). */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for ms of real time, so that replies of the app's worker threads land meanwhile. */
    protected static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** Lays the view out 480 pixels wide and height tall, as a frame would. */
    protected static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** The rows the list shows: its items, header and footer rows left out. */
    protected static int count(AdapterView<?> list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += ((ListAdapter) list.getAdapter()).isEnabled(i) ? 1 : 0;
        }
        return n;
    }

    /** Waits until the list shows n rows. */
    protected static void waitForRows(final AdapterView<?> list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && count(list) == n;
            }
        });
    }

    /** A finger dragging over the view from fromY to toY: a pull-to-refresh list at its start or end refreshes. */
    protected static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** A drag that must start a refresh of the list; waits until the refresh is over. */
    protected static void pull(final PullToRefreshListView v, float fromY, float toY) {
        drag(v, fromY, toY);
        assertTrue("no refresh started", refreshing(v));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !refreshing(v);
            }
        });
    }

    /** Whether the list's header ("正在刷新...") or footer ("正在加载...") row shows its text. */
    protected static boolean refreshing(PullToRefreshListView v) {
        ListView lv = v.getRefreshableView();
        ListAdapter a = lv.getAdapter();
        ArrayList<View> found = new ArrayList<View>();
        if (a != null) {
            a.getView(0, null, lv).findViewsWithText(found, "正在", View.FIND_VIEWS_WITH_TEXT);
            a.getView(a.getCount() - 1, null, lv).findViewsWithText(found, "正在", View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** 确定 (or back) pressed in a screen started for a result: its result handed back to from, as the system does. */
    protected static void handBack(Activity from, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG of w x h pixels in one colour. */
    protected static byte[] jpeg(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", out);
        return out.toByteArray();
    }

    /** What SetPhotoActivity hands back: the path of f, written as a JPEG of w x h pixels. */
    protected static Intent photo(File f, int w, int h) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), jpeg(w, h));
        return new Intent().putExtra("photo_path", f.getPath());
    }

    /** Waits until the image view shows a picture w pixels wide (loaded from the server). */
    protected static void waitForImage(final ImageView v, final int w) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == w;
            }
        });
    }

    /** A page the server sent: status, body, and the cookie it set. */
    protected static class Page {
        public int status;
        public String body;
        public String cookie;
    }

    /** GET (form == null) or POST a form, as the WebView would. */
    protected static Page http(String url, String cookie, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        Page p = new Page();
        p.status = c.getResponseCode();
        p.body = new String(read(p.status < 400 ? c.getInputStream() : c.getErrorStream()), StandardCharsets.UTF_8);
        String set = c.getHeaderField("Set-Cookie");
        p.cookie = set == null ? null : set.split(";")[0];
        return p;
    }

    protected static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * What the WebView does for a form screen (R.id.webaffair): loads the login page with the form the screen posted
     * (keeping its cookie), tells the screen the page finished, loads the page the screen asks for next and tells it
     * that finished too. Returns that page.
     */
    protected static Page loadPages(Activity screen) throws Exception {
        WebView web = (WebView) screen.findViewById(R.id.webaffair);
        shadowOf(Looper.getMainLooper()).idle();
        String loginUrl = shadowOf(web).getLastLoadedUrl();
        Page login = http(loginUrl, null, ((PostingWebView) Shadow.extract(web)).posted);
        if (login.cookie != null) {
            CookieManager.getInstance().setCookie(loginUrl, login.cookie);
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, loginUrl);
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(web).getLastLoadedUrl();
        Page page = http(url, CookieManager.getInstance().getCookie(url), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        page.cookie = CookieManager.getInstance().getCookie(url);
        return page;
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
        idle(600);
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

    /** A WebView that keeps what postUrl sent (Robolectric's keeps nothing) and else loads the URL as loadUrl does. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        public String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            posted = new String(postData, StandardCharsets.UTF_8);
            loadUrl(url);
        }
    }
}
