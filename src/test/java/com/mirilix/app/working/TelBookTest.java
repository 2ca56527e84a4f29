/*
 * Drives the phone book opened from the "contact" tile against the local backend. Tapping a
 * department swaps the department list for its staff, a row's call label asks for confirmation and
 * then dials, and tapping a person opens a detail screen with the stored data and photo. Back
 * brings the department list back. The second test filters departments by a name fragment and
 * checks the hint shown when nothing matches.
 */
package com.mirilix.app.working;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingTelBookEntity;
import com.mirilix.app.ui.working.WorkingTelBookActivity;
import com.mirilix.app.ui.working.WorkingTelPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class TelBookTest extends WorkingTestBase {

    @Test
    public void departmentsStaffPersonAndCall() throws Exception {
        // chenjing's photo on the server, 90 pixels wide
        String photo = backend.store.putAttachment(jpeg(90, 90), "cj.jpg");
        // User 1005 is the one listed as 陈静, so the attachment id becomes her icon; the person
        // screen later carries this id and shows the 90-pixel image.
        backend.store.userById("1005").addProperty("icon", photo);
        WorkingTelBookActivity book = openTile("zhangwei", "zw123456", "contact");
        ListView lv = (ListView) book.findViewById(R.id.telbook_lv_list);
        // Departments come in server order. waitForRows only returns once the first row starts
        // with the given text.
        assertEquals(Arrays.asList("总经理办公室", "行政人事部", "销售部"), waitForRows(lv, "总经理办公室"));

        // This is a plain ListView with no header row, so position 2 is the third department, 销售部.
        tap(lv, 2);
        // rows() joins every non-empty TextView of a row with "|", so each staff row reads name,
        // job title, then the call label.
        assertEquals(Arrays.asList("陈静|销售经理|拨打", "赵磊|销售代表|拨打"), waitForRows(lv, "陈静|销售经理|拨打"));
        assertEquals("销售部", ((TextView) book.findViewById(R.id.telbook_tv_title)).getText().toString());

        // A fresh row view for 陈静 gives direct access to her call label; tapping the row instead
        // opens the person screen, as at the tap further down.
        View chen = lv.getAdapter().getView(0, null, lv);
        click(chen.findViewById(R.id.telbook_tv_call));
        Dialog call = ShadowDialog.getLatestDialog();
        // The confirmation shows the number before anything is dialled.
        assertEquals("确认拨号：13600587219", ((TextView) call.findViewById(R.id.text_hint)).getText().toString());
        click(call.findViewById(R.id.my_btn_sure));
        // Only after the dialog's confirm button does the screen start an ACTION_CALL intent with
        // a tel: URI of the same number.
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13600587219", dial.getDataString());

        tap(lv, 0);
        WorkingTelPersonActivity person = next(book);
        assertEquals("陈静", ((TextView) person.findViewById(R.id.working_person_name)).getText().toString());
        assertEquals("销售部", ((TextView) person.findViewById(R.id.working_person_department)).getText().toString());
        assertEquals("13600587219", ((TextView) person.findViewById(R.id.working_person_telephone)).getText().toString());
        assertEquals("chenjing@mingyuan.example.com", ((TextView) person.findViewById(R.id.working_person_email)).getText().toString());
        // The person screen gets the whole entity as a Serializable extra named "name", and its
        // icon is the attachment id stored at the start.
        assertEquals(photo, ((WorkingTelBookEntity) person.getIntent().getSerializableExtra("name")).getIcon());
        waitForImage((ImageView) person.findViewById(R.id.working_person_img), 90);

        // While staff are shown, Back on the book goes back to the three departments.
        book.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, waitForRows(lv, "总经理办公室").size());
    }

    @Test
    public void searchFindsDepartmentsByName() {
        WorkingTelBookActivity book = openTile("zhangwei", "zw123456", "contact");
        ListView lv = (ListView) book.findViewById(R.id.telbook_lv_list);
        waitForRows(lv, "总经理办公室");
        // Only 行政人事部 contains 人事, so one row is left.
        search(book, R.id.telbook_ed_search, "人事");
        assertEquals(Arrays.asList("行政人事部"), waitForRows(lv, "行政人事部"));
        // a search without a match leaves no department and shows the hint
        search(book, R.id.telbook_ed_search, "没有这样的部门");
        // waits until the list has no rows at all.
        waitForRows(lv, 0);
        assertEquals(View.VISIBLE, book.findViewById(R.id.telbook_hint).getVisibility());
    }
}
