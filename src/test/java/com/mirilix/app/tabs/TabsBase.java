package com.mirilix.app.tabs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mirilix.app.AppTestBase;

/** What the main tabs' tests share: tabs and laid-out screens. */
abstract class TabsBase extends AppTestBase {

    /** Clicks a tab of the host and returns the fragment it shows (the notice list loads 500 ms after resume). */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(FragmentActivity main, int tab) {
        click(main, tab);
        idle(1000);
        return (F) fragment(main);
    }

    /** Lays the screen out, as a frame would. */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView(), 800);
    }
}
