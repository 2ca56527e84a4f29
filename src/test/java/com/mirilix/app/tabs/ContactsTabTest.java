/*
 * Robolectric tests of the contacts tab: the organisation list, one organisation's staff and the
 * way back, search, a late organisation list, a person's details with photo, and a call that asks
 * before dialling. contacts() logs in, opens the tab and waits for the three organisation rows,
 * and sets the main and list fields that the later steps read.
 */
package com.mirilix.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingTelBookEntity;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.ui.working.WorkingTelPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

public class ContactsTabTest extends TabsBase {

    FragmentMainActivity main;
    ListView list;

    void contacts() {
        main = login();
        tab(main, R.id.layout_telbook);
        list = (ListView) main.findViewById(R.id.telbook_lv_list);
        waitForRows(list, 3);
        // A layout pass is needed before list children exist for row() and the call button.
        layout(main);
    }

    String row(int i) {
        layout(main);
        // Reads the i-th laid-out child, so i counts visible rows only.
        return text(list.getChildAt(i), R.id.telbook_tv_text);
    }

    /** Gives chenjing a photo of 90 pixels' width on the server; returns its id. */
    String photo() throws Exception {
        // Stores a 90 by 90 JPEG and sets user 1005's icon to its id, so the detail screen can
        // load it.
        String id = backend.store.putAttachment(jpeg(90, 90), "cj.jpg");
        backend.store.userById("1005").addProperty("icon", id);
        return id;
    }

    @Test
    public void organisationsStaffAndBack() {
        contacts();
        assertEquals("总经理办公室", row(0));
        assertEquals("销售部", row(2));
        // Row 2 is the organisation asserted above; opening it lists its two staff and shows its
        // name as the title.
        shadowOf(list).performItemClick(2);
        waitForRows(list, 2);
        assertEquals("销售部", text(main.getWindow().getDecorView(), R.id.telbook_tv_title));
        assertEquals("陈静", row(0));
        assertEquals("销售经理", text(list.getChildAt(0), R.id.textbook_tv_title));
        // tv_count goes back to the organisation level, where the title is hidden again.
        click(main, R.id.tv_count);
        waitForRows(list, 3);
        assertEquals(View.GONE, main.findViewById(R.id.telbook_tv_title).getVisibility());
    }

    @Test
    public void searchFindsOrganisationsByName() {
        contacts();
        // The search matches organisations by name and leaves one row.
        search(main, R.id.telbook_ed_search, "行政");
        waitForRows(list, 1);
        assertEquals("行政人事部", row(0));
        // its staff are all listed: the organisation's search text is no staff filter
        shadowOf(list).performItemClick(0);
        waitForRows(list, 2);
        assertEquals("王芳", row(0));
    }

    @Test
    public void organisationsComingAfterTheTabIsLeftAreDropped() throws Exception {
        final CountDownLatch held = new CountDownLatch(1);
        // This handler blocks until the latch is released (at most 20 seconds), so the
        // organisation list arrives only after the tab has been left.
        backend.method("contactOrgList", new Backend.Method() {
            public Object call(Map<String, String> p) throws Exception {
                held.await(20, TimeUnit.SECONDS);
                return JsonParser.parseString("{Flag:'0',Msg:'',List:[{orgid:'101',name:'总经理办公室'}]}");
            }
        });
        main = login();
        tab(main, R.id.layout_telbook);
        // The working tab is shown before the held response is let go.
        tab(main, R.id.layout_working);
        held.countDown();
        // The working grid still shows its 10 items, so the late organisation list did not replace
        // it.
        waitForRows((GridView) main.findViewById(R.id.gridview), 10);
    }

    @Test
    public void personShowsTheDetailsAndPhoto() throws Exception {
        String id = photo();
        contacts();
        shadowOf(list).performItemClick(2);
        waitForRows(list, 2);
        shadowOf(list).performItemClick(0);
        Activity p = next(main);
        assertEquals(WorkingTelPersonActivity.class, p.getClass());
        View v = p.getWindow().getDecorView();
        assertEquals("陈静", text(v, R.id.working_person_name));
        assertEquals("销售经理", text(v, R.id.working_person_position));
        assertEquals("13600587219", text(v, R.id.working_person_telephone));
        assertEquals("chenjing@mingyuan.example.com", text(v, R.id.working_person_email));
        // The detail screen gets the person through the serializable "name" extra, whose icon is
        // the stored id.
        assertEquals(id, ((WorkingTelBookEntity) p.getIntent().getSerializableExtra("name")).getIcon());
        // An image of width 90 shows the photo came from the server.
        waitForImage((ImageView) p.findViewById(R.id.working_person_img), 90);
    }

    @Test
    public void callAsksThenDials() {
        contacts();
        shadowOf(list).performItemClick(2);
        waitForRows(list, 2);
        layout(main);
        click(list.getChildAt(1).findViewById(R.id.telbook_tv_call));
        assertEquals("确认拨号：15988432107", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_hint));
        // Nothing is dialled until the dialog is confirmed.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.my_btn_sure));
        Intent call = shadowOf(main).getNextStartedActivity();
        // Confirming starts ACTION_CALL with a tel: URI for the same number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:15988432107", call.getDataString());
    }
}
