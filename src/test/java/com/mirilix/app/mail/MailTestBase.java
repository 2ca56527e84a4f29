package com.mirilix.app.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilix.app.AppTestBase;
import com.mirilix.app.R;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingEmailSettingEntity;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.email.EmailAddRecipientActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Drives the mail screens: the inbox as the 工作 tab's mail tile opens it, texts on screen, taps, pickers. The screen is
 * tall, so whole lists are laid out.
 */
@Config(qualifiers = "h2600dp")
public abstract class MailTestBase extends AppTestBase {

    private ShadowActivity.IntentForResult request;

    /** Logs in and opens the inbox as the mail tile does (no extras), once its first page shows. */
    protected WorkingEmailActivity inbox(String acct, String pwd, String shownTitle) {
        WorkingEmailActivity a = openTile(acct, pwd, "imailManage");
        waitForText(a, shownTitle);
        return a;
    }

    protected WorkingEmailActivity inbox(String shownTitle) {
        return inbox("zhangwei", "zw123456", shownTitle);
    }

    /** Runs the main looper (and its clock, for delayed posts and layout) until the condition holds. */
    protected static void settle(final Callable<Boolean> condition) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                idle(50);
                return condition.call();
            }
        });
    }

    protected static void waitForText(final Activity a, final String text) {
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** A shown TextView under root whose text is exactly text, or null. */
    protected static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity a, String text) {
        idle(50);
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row showing text as a finger would: its nearest clickable view, or its row in a list. */
    protected static void tap(Activity a, String text) {
        waitForText(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            click(v);
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The popup window the screen showed last. */
    protected static PopupWindow popup() {
        settle(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the write screen's account list (from the server) and picks the account. */
    protected static void chooseAccount(Activity write, String account) {
        click(write, R.id.tv_email_choose);
        ListView l = (ListView) popup().getContentView().findViewById(R.id.listView);
        for (int i = 0; i < l.getCount(); i++) {
            if (((WorkingEmailSettingEntity) l.getItemAtPosition(i)).getUserAccount().equals(account)) {
                shadowOf(l).performItemClick(i);
            }
        }
        assertEquals(account, text(write, R.id.tv_email_choose));
    }

    /** The user picker the screen opened with button (its request is kept for confirm). */
    protected Activity picker(Activity from, int button) {
        click(from, button);
        request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(request);
        return start(EmailAddRecipientActivity.class, request.intent);
    }

    /** Ticks a whole group (its check box) in the picker. */
    protected static void tickGroup(Activity picker, String group) {
        waitForText(picker, group);
        click(((View) find(picker.getWindow().getDecorView(), group).getParent()).findViewById(R.id.rb_check));
    }

    /** Opens a group in the picker and ticks one of its users. */
    protected static void tickUser(Activity picker, String group, String user) {
        tap(picker, group);
        tap(picker, user);
    }

    /** 确定 in the picker, and its result handed back to the screen, as the system does. */
    protected void confirm(Activity from, Activity picker) {
        click(picker, R.id.Right_Layout);
        handBack(from, request.intent, picker);
    }

    /** 返回 in the picker's title bar: it finishes without a result, handed back to the screen as the system does. */
    protected void leave(Activity from, Activity picker) {
        click(picker, R.id.Left_Layout);
        handBack(from, request.intent, picker);
    }

    /** Answers the screen's picker request (button) with these users, as the picker would. */
    protected static void answerPicker(Activity from, int button, int resultCode, String... idName) {
        click(from, button);
        Intent req = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(req, resultCode, picked(idName));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the user picker hands back for these users (id, name pairs). */
    private static Intent picked(String... idName) {
        ArrayList<KeyMapBean> users = new ArrayList<KeyMapBean>();
        for (int i = 0; i < idName.length; i += 2) {
            users.add(new KeyMapBean(idName[i], idName[i + 1]));
        }
        return new Intent().putExtra("sendUser", users);
    }
}
