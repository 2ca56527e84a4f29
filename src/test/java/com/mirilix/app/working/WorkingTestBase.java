package com.mirilix.app.working;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.AppTestBase;
import com.mirilix.app.LoginActivity;
import com.mirilix.app.R;
import com.mirilix.app.fragment.FragmentMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The working area's helpers: list rows as the user reads them, a pull-up, and a login that keeps the password. */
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

    /** The texts of every TextView of each adapter row, joined by "|". */
    static List<String> rows(ListView parent) {
        ListAdapter a = parent.getAdapter();
        List<String> r = new ArrayList<String>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.isEnabled(i)) {
                r.add(texts(a.getView(i, null, parent)));
            }
        }
        return r;
    }

    static List<String> rows(PullToRefreshListView v) {
        return rows(v.getRefreshableView());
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
    static List<String> waitForRows(final ListView lv, final String firstRow) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> r = rows(lv);
                return !r.isEmpty() && r.get(0).startsWith(firstRow);
            }
        });
        return rows(lv);
    }

    static List<String> waitForRows(PullToRefreshListView v, String firstRow) {
        return waitForRows(v.getRefreshableView(), firstRow);
    }

    /** A finger drag upwards over the list (laid out tall, so at its end): loads the next page. */
    static void pullUp(View v) {
        layout(v, 2000);
        drag(v, 400, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row `position` of a list (a pull-to-refresh list's header row is position 0). */
    static void tap(ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(PullToRefreshListView v, int position) {
        tap(v.getRefreshableView(), position);
    }
}
