package com.mirilix.app.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.AppTestBase;
import com.mirilix.app.R;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the main tabs' tests share: tabs, delayed work, laid-out lists, rows and keys. */
abstract class TabsBase extends AppTestBase {

    /** Runs the main looper's work due within the next second (the notice list loads 500 ms after resume). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks a tab of the host and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(FragmentActivity main, int tab) {
        click(main, tab);
        settle();
        return (F) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /** Lays the screen out, as a frame would. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
    }

    /** Waits until the list shows n rows (items, headers and footers left out). */
    static void waitForRows(final AdapterView<?> list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list) == n;
            }
        });
    }

    static int rows(AdapterView<?> list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += ((android.widget.ListAdapter) list.getAdapter()).isEnabled(i) ? 1 : 0;
        }
        return n;
    }

    /** The text of a view inside a row's view. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A JPEG of w x h pixels in one colour. */
    static byte[] jpeg(int w, int h) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", out);
        return out.toByteArray();
    }

    /** Waits until the image view shows a picture w pixels wide (loaded from the server). */
    static void waitForImage(final ImageView v, final int w) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == w;
            }
        });
    }

    static void enter(View v) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
