package com.mirilix.app.working;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.AppTestBase;
import com.mirilix.app.LoginActivity;
import com.mirilix.app.R;
import com.mirilix.app.fragment.FragmentMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The working area's helpers: list rows as the user reads them, the search key, a pull-up, and a browser's requests. */
public abstract class WorkingTestBase extends AppTestBase {

    /** Logs in with 记住密码 ticked: only then the app keeps the password that its workflow pages log in with. */
    protected FragmentMainActivity loginKeepingPassword(String acct, String pwd) {
        pointAtBackend();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, acct);
        type(login, R.id.login_pwd, pwd);
        click(login, R.id.login_ll_check);
        click(login, R.id.login_submit);
        return waitForNext(login);
    }

    /** A page the server sent: status, body, and the cookie it set. */
    static class Page {
        int status;
        String body;
        String cookie;
    }

    /** GET (form == null) or POST a form, as the WebView would. */
    static Page http(String url, String cookie, String form) throws Exception {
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

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The texts of every TextView of each adapter row, joined by "|". */
    static List<String> rows(ListAdapter a, ListView parent) {
        List<String> r = new ArrayList<String>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.isEnabled(i)) {
                r.add(texts(a.getView(i, null, parent)));
            }
        }
        return r;
    }

    static List<String> rows(PullToRefreshListView v) {
        return rows(v.getRefreshableView().getAdapter(), v.getRefreshableView());
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) {
                    s.append(s.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return s.toString();
    }

    /** Waits until the list shows rows whose first row starts with the text, and returns all rows. */
    static List<String> waitForRows(final PullToRefreshListView v, final String firstRow) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> r = rows(v);
                return !r.isEmpty() && r.get(0).startsWith(firstRow);
            }
        });
        return rows(v);
    }

    /** Types the text and presses ENTER in a search box. */
    static void search(TextView box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** A finger drag upwards over the list (the list at its end): loads the next page. */
    static void pullUp(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 350, 250, 150, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 200, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row `position` of a pull-to-refresh list (its header row is position 0). */
    static void tap(PullToRefreshListView v, int position) {
        ListView lv = v.getRefreshableView();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
