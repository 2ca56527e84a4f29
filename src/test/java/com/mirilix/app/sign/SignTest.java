/*
 * Robolectric tests that drive the sign-in screens against the local backend. The phone's place is
 * set up in two ways: the shadowed Geocoder gives back one fixed address for any coordinates, and
 * fix() sets the GPS provider's last known location. Most tests begin with tile(), which sets the
 * fix, opens the sign tab and waits for the geocoded address, so the steps after it see a located
 * screen. Screens opened for a result are taken with nextForResult, started by hand from the
 * request intent, and answered through receiveResult. Server state is read back through
 * call()/day(), which use the app's own web service client, and through the backend's store.
 */
package com.mirilix.app.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.AppTestBase;
import com.mirilix.app.ImageViewPageActivity;
import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.LoctionMassageEtntity;
import com.mirilix.app.eneity.SignStatisticsEntity;
import com.mirilix.app.eneity.SingStatisticsEntity;
import com.mirilix.app.gdlocation.Utils;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.working.sign.IndoorLocationActivity;
import com.mirilix.app.ui.working.sign.SignMainGDLocationActivity;
import com.mirilix.app.ui.working.sign.SignNowActivity;
import com.mirilix.app.ui.working.sign.fragment.FragmentSignMainActivity;
import com.mirilix.app.ui.working.sign.fragment.SignStatisticsYFListtActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SetPhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.Store;

/** Sign-in: from the 签到 tile (FragmentSignMainActivity, as WorkingFragment starts it) with the phone at 天安门. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SignTest.BeijingGeocoder.class)
public class SignTest extends AppTestBase {

    /**
     * The one fix used throughout: markers, the camera target and the stored sign-in are compared
     * with these exact doubles, and the saved coordinates are expected as String.valueOf of them.
     */
    static final double LAT = 39.908722, LON = 116.397499;

    /** Android's Geocoder as it answers around 天安门. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        /**
         * Reports a geocoder as present, so code that checks isPresent goes on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores lat, lon and max, so every lookup resolves to this one address. The tab's
         * expected text joins admin area, locality, sub-locality, thoroughfare and street number
         * in that order, e.g. the tab text asserted in locationTabShowsUserPlaceAndTodaysCount.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市东城区东长安街天安门");
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("东城区");
            a.setThoroughfare("东长安街");
            a.setSubThoroughfare("1号");
            return Collections.singletonList(a);
        }
    }

    /** The phone's GPS fix, as LocationManager keeps it. */
    static void fix(double lat, double lon) {
        // A fix that is not marked as mock.
        fix(lat, lon, false);
    }

    /** A GPS fix, mock = put there by a mock-location app. */
    static void fix(double lat, double lon, boolean mock) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // A mock fix is the case aMockFixIsNotTakenForTheSignIn expects the screens to ignore.
        l.setMock(mock);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Replaces the GPS provider's last known location; it holds until the next call to fix in
        // the same test.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The 签到 tile as WorkingFragment routes it (no extras): the location tab, once the phone's place came. */
    FragmentSignMainActivity tile() {
        // The fix is set before the tile opens because each map screen locates once as it shows.
        fix(LAT, LON);
        FragmentSignMainActivity a = openTile("zhangwei", "zw123456", "myAttend");
        // Waiting for the geocoded address means locating and reverse geocoding have both finished
        // before the caller acts.
        waitForText(a, R.id.tv_address, "北京市东城区东长安街天安门");
        return a;
    }

    /** Waits for a toast (any of those shown: the tab host behind may toast too). */
    static void waitForShown(final String toast) {
        // showedToast matches any toast shown so far, not only the latest, so a later toast from
        // the tab host cannot hide the expected one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(toast);
            }
        });
    }

    /**
     * kv holds alternating key and value strings, e.g. "datetime", date, "pageIndex", "1", which
     * asUser turns into the request parameters; entity names the result type the client parses
     * into.
     */
    static Object call(String method, String entity, String... kv) throws Exception {
        return BaseApplication.mApplication.task.CommonWebService(method, asUser(kv), entity);
    }

    /** The server's record of the user's day. */
    @SuppressWarnings("unchecked")
    static Result<SignStatisticsEntity> day(String date) throws Exception {
        // Only page 1 of the day is fetched; the cast is unchecked and relies on the entity name
        // "SignStatisticsEntity".
        return (Result<SignStatisticsEntity>) call("myDaySignList", "SignStatisticsEntity", "datetime", date, "pageIndex", "1");
    }

    /** Starts what `from` asked for with startActivityForResult and hands back its request. */
    static ShadowActivity.IntentForResult nextForResult(Activity from) {
        // The request is only recorded and taken off the queue; the activity is not created, so
        // callers start it from r.intent and answer it with receiveResult.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no activity started for a result", r);
        return r;
    }

    static List<Marker> markers(Activity a, int mapId) {
        // Only the markers on screen for the map view with the given id.
        return ((MapView) a.findViewById(mapId)).getMap().getMapScreenMarkers();
    }

    @Test
    public void locationTabShowsUserPlaceAndTodaysCount() throws Exception {
        // The seeded sign-in is stored for the logged-in user before the tab opens, so today's
        // count reads 1.
        login();
        call("saveAttend", "SingStatisticsEntity", "insite", "公司前台", "remark", "", "longitude", "120.1",
                "latitude", "30.2", "pic", "");
        FragmentSignMainActivity a = tile();
        waitForText(a, R.id.tv_qdcs, "1");
        assertEquals("张伟", text(a, R.id.tv_username));
        assertEquals(StringUtils.getSysWEEK(), text(a, R.id.sing_tv_data));
        assertEquals("当前时间：" + StringUtils.getSysTime(), text(a, R.id.sing_tv_time));
        assertEquals("北京市北京市东城区东长安街1号", text(a, R.id.tv_jtdz));
        List<Marker> m = markers(a, R.id.map);
        assertEquals(1, m.size());
        assertEquals("当前位置", m.get(0).getTitle());
        // The marker sits on the fix's latitude and the camera is centred on its longitude.
        assertEquals(LAT, m.get(0).getPosition().latitude, 1e-9);
        assertEquals(LON, ((MapView) a.findViewById(R.id.map)).getMap().getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void fineTuneListsNearbyPlacesAndPutsTheChosenOnTheTab() {
        FragmentSignMainActivity a = tile();
        click(a, R.id.tv_ddwt);
        // Tapping the fine-tune link starts the fine-tune screen for a result.
        ShadowActivity.IntentForResult req = nextForResult(a);
        IndoorLocationActivity in = start(IndoorLocationActivity.class, req.intent);
        // Idling the main looper lets the nearby-place results reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地点微调", text(in, R.id.title));
        ListView lv = (ListView) in.findViewById(R.id.lv_location_nearby);
        List<String> rows = new ArrayList<String>();
        // Each row is built through the adapter's getView, so all rows are read whether or not the
        // list is laid out.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_addname)).getText().toString());
        }
        assertEquals(Arrays.asList("天安门", "劳动人民文化宫", "中山公园", "中国国家博物馆", "天安门广场", "人民大会堂", "故宫博物院"), rows);
        // Row 4 is the fifth entry in the list above; its address line is built from the same
        // geocoded fields, without the street number.
        View row = lv.getAdapter().getView(4, null, lv);
        assertEquals("北京市北京市东城区东长安街", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // The row is chosen first; Right_Layout then confirms the choice.
        click(row.findViewById(R.id.llmain));
        click(in, R.id.Right_Layout);
        handBack(a, req.intent, in);
        // The tab shows the chosen place's name with its address in parentheses.
        assertEquals("天安门广场(北京市北京市东城区东长安街)", text(a, R.id.tv_address));
        List<Marker> m = markers(a, R.id.map);
        assertEquals(1, m.size());
        // Still one marker, now at the chosen place's latitude rather than LAT.
        assertEquals(39.903182, m.get(0).getPosition().latitude, 1e-9);
    }

    /** A small real picture in the app's cache folder, as SetPhotoActivity hands back its path. */
    static Intent photo(String name, int w, int h) throws Exception {
        // The file lives in the app's cache directory; the overload that takes a File builds the
        // picture and the result intent.
        return photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h);
    }

    /** Taps the photo grid's cell at `position` (the last one adds a photo). */
    static void tapCell(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.sign_gridview);
        // The cell is built through the adapter, so any position can be tapped without a layout
        // pass.
        click(grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_grida_image));
    }

    /**
     * photos is the count after adding. With photos-1 pictures already in the grid, the add cell
     * is at photos-1: the first add taps cell 0 and waits for 2 cells (1 picture plus the add
     * cell).
     */
    static void addPhoto(final SignNowActivity s, Intent photo, final int photos) {
        tapCell(s, photos - 1);
        ShadowActivity.IntentForResult req = nextForResult(s);
        assertEquals(SetPhotoActivity.class.getName(), req.intent.getComponent().getClassName());
        // The photo screen is asked for with type "2".
        assertEquals("2", req.intent.getStringExtra("type"));
        // Answers the request as if the photo screen had finished with this picture.
        shadowOf(s).receiveResult(req.intent, Activity.RESULT_OK, photo);
        // The upload runs asynchronously, so the grid is polled until the new picture's cell
        // appears.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) s.findViewById(R.id.sign_gridview)).getAdapter().getCount() == photos + 1;
            }
        });
    }

    @Test
    public void signNowUploadsPhotosAndStoresTheSignIn() throws Exception {
        FragmentSignMainActivity a = tile();
        click(a, R.id.sing_new);
        ShadowActivity.IntentForResult req = nextForResult(a);
        SignNowActivity s = start(SignNowActivity.class, req.intent);
        // The sign-now screen shows the geocoded address line, a comma, and the tab's joined
        // address.
        String place = "北京市东城区东长安街天安门,北京市北京市东城区东长安街1号";
        assertEquals(place, text(s, R.id.sing_address));
        assertEquals(StringUtils.getSysWEEK() + StringUtils.getSysTime(), text(s, R.id.sing_time));

        addPhoto(s, photo("door.jpg", 40, 30), 1);
        // The first upload's toast names the file.
        assertTrue(ShadowToast.showedToast("上传成功：door.jpg"));
        addPhoto(s, photo("desk.jpg", 24, 16), 2);
        GridView grid = (GridView) s.findViewById(R.id.sign_gridview);
        String url1 = ((GridViewEntity) grid.getAdapter().getItem(0)).getImg();
        String url2 = ((GridViewEntity) grid.getAdapter().getItem(1)).getImg();
        // Uploaded pictures are referenced by download URLs on the local backend; the text after
        // objId= is the attachment id used below.
        String base = "http://127.0.0.1:" + backend.port() + "/attach.download?objId=";
        assertTrue(url1.startsWith(base));

        // With two pictures, cell 1 is the second picture, so the viewer opens on it and its title
        // reads 2/2.
        tapCell(s, 1);
        ImageViewPageActivity viewer = next(s);
        assertEquals(Arrays.asList(url1, url2), viewer.getIntent().getStringArrayListExtra("imagelist"));
        assertEquals("2/2", text(viewer, R.id.title));
        ((ViewPager) viewer.findViewById(R.id.imageBig_viewpage)).setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.title));

        type(s, R.id.et_bz, "到天安门拜访客户");
        click(s, R.id.sing_submit);
        waitForShown("签到成功");
        // A successful submit finishes the screen.
        assertTrue(s.isFinishing());
        // The first sign-in in the first day record that the server returns for today.
        SingStatisticsEntity saved = day(StringUtils.getSysDataTime()).list.get(0).getAttendList().get(0);
        assertEquals(place, saved.getInsite());
        assertEquals("到天安门拜访客户", saved.getInremark());
        assertEquals(String.valueOf(LAT), saved.getLatitude());
        assertEquals(String.valueOf(LON), saved.getLongitude());
        String id1 = url1.substring(base.length()), id2 = url2.substring(base.length());
        // The picture ids are stored each behind a comma, e.g. ",id1,id2".
        assertEquals("," + id1 + "," + id2, saved.getInsitepic());
        Store.Attachment door = backend.store.getAttachment(id1);
        // Decoding the stored bytes shows the upload kept the 40 by 30 size of the picture sent.
        Bitmap stored = BitmapFactory.decodeByteArray(door.bytes, 0, door.bytes.length);
        assertEquals("door.jpg", door.name);
        assertEquals(40, stored.getWidth());
        assertEquals(30, stored.getHeight());

        // Even a cancelled result leaves the tab showing today's count of 1.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        waitForText(a, R.id.tv_qdcs, "1");
    }

    @Test
    public void signNowWithoutAPlaceAsksToLocateAgain() throws Exception {
        // No tile and no fix: the intent below carries an empty address and null coordinates.
        login();
        // What the location tab hands over before its first fix.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignNowActivity.class)
                .putExtra("address", "").putExtra("longitude", (String) null).putExtra("latitude", (String) null);
        SignNowActivity s = start(SignNowActivity.class, i);
        click(s, R.id.sing_submit);
        assertTrue(ShadowToast.showedToast("为获取到当前位置，请重新定位"));
        // The rejected submit stored nothing: today's total is still "0".
        assertEquals("0", day(StringUtils.getSysDataTime()).getTotalRecord());
    }

    @Test
    public void aMockFixIsNotTakenForTheSignIn() throws Exception {
        fix(LAT, LON, true);
        FragmentSignMainActivity a = openTile("zhangwei", "zw123456", "myAttend");
        // The standalone map screen is opened with no intent extras and also sees the mock fix.
        SignMainGDLocationActivity g = start(SignMainGDLocationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither screen takes the mock fix: no address and no marker.
        for (Activity screen : new Activity[]{a, g}) {
            assertEquals("", text(screen, R.id.tv_address));
            assertEquals(0, markers(screen, R.id.map).size());
        }
        click(a, R.id.sing_new);
        SignNowActivity s = start(SignNowActivity.class, nextForResult(a).intent);
        click(s, R.id.sing_submit);
        assertTrue(ShadowToast.showedToast("为获取到当前位置，请重新定位"));
        assertEquals("0", day(StringUtils.getSysDataTime()).getTotalRecord());
        // fine-tune lists no place around the faked one; 确定 with none chosen waits for a choice
        click(a, R.id.tv_ddwt);
        IndoorLocationActivity in = start(IndoorLocationActivity.class, nextForResult(a).intent);
        shadowOf(Looper.getMainLooper()).idle();
        // No nearby places are listed around a fix that was not taken.
        assertEquals(0, ((ListView) in.findViewById(R.id.lv_location_nearby)).getAdapter().getCount());
        click(in, R.id.Right_Layout);
        // Confirming with nothing chosen keeps the screen open.
        assertFalse(in.isFinishing());
    }

    static void pickDate(int y, int m, int d) {
        // The latest dialog must be the date picker opened by the click just before.
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so m is 1 to 12: pickDate(2016, 5, 3) sets 3 May.
        dlg.updateDate(y, m - 1, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void recordTabShowsTheDaysFirstSignIn() {
        FragmentSignMainActivity a = tile();
        // The record tab's switch sits in the content root's second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        click(root.getChildAt(1).findViewById(R.id.sign_zj));
        // Today has no sign-ins here, so the time part is empty and only its two spaces remain.
        waitForText(a, R.id.sign_time, "  今日你已完成签到0次");
        assertEquals("张伟", text(a, R.id.sign_name));

        click(a, R.id.sign_tv_data);
        pickDate(2016, 5, 3);
        // A day with two sign-ins shows the first one's time and the day's count.
        waitForText(a, R.id.sign_time, "08:52 今日你已完成签到2次");
        assertEquals("2", text(a, R.id.tv_qdcs));
        assertEquals("2016-05-03  2016-05-03", text(a, R.id.sign_tv_data));
        assertEquals("杭州市西湖区文三路478号,浙江省杭州市西湖区文三路478号", text(a, R.id.sign_address));
        assertEquals("早会前到岗", text(a, R.id.sign_bz));
        GridView grid = (GridView) a.findViewById(R.id.sign_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        // The grid item's image value is an attachment id in the backend's store.
        assertEquals("公司前台.png", backend.store.getAttachment(((GridViewEntity) grid.getAdapter().getItem(0)).getImg()).name);
        // a day whose first sign-in has no photo shows none of the day before
        click(a, R.id.sign_tv_data);
        pickDate(2016, 5, 4);
        waitForText(a, R.id.sign_time, "08:47 今日你已完成签到1次");
        // 4 May's first sign-in has no photo, so the grid is hidden rather than keeping 3 May's
        // picture.
        assertEquals(View.GONE, grid.getVisibility());

        click(a, R.id.sign_tv_data);
        pickDate(2016, 5, 7);
        waitForText(a, R.id.sign_time, "  今日你已完成签到0次");
        // A day without sign-ins hides both the address and the grid.
        assertEquals(View.GONE, a.findViewById(R.id.sign_address).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void monthListGroupsByDayAndPages() {
        FragmentSignMainActivity a = tile();
        click(a, R.id.ll_sing_jl);
        final SignStatisticsYFListtActivity m = next(a);
        assertEquals("签到", text(m, R.id.title));
        idle(500);
        // The current month has no records, so the empty-data toast appears and the count reads 0.
        waitForShown("暂无数据");
        assertEquals("0", text(m, R.id.tv_qdcs));

        click(m, R.id.sign_tv_data);
        ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView);
        // Item 4 of the month popup selects 2016-05.
        shadowOf(months).performItemClick(4);
        waitForText(m, R.id.tv_qdcs, "13");
        assertEquals("2016-05", text(m, R.id.sign_tv_data));
        PullToRefreshListView ptr = (PullToRefreshListView) m.findViewById(R.id.sign_list_statistics);
        final ListView lv = ptr.getRefreshableView();
        // The first page shows 10 day groups out of the month's 13 sign-ins.
        assertEquals(10, groups(lv));
        // Position 0 is the header row, so position 1 is the first day group.
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals("18", ((TextView) first.findViewById(R.id.tv_rq)).getText().toString());
        assertEquals("05月", ((TextView) first.findViewById(R.id.tv_yf)).getText().toString());

        // Scrolling to the last row lets the next drag pull up for more.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging from 400 down to 100 is a pull-up, which loads the next page.
        drag(ptr, 400, 100);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Page 2 adds two day groups, for 12 in all.
                return groups(lv) == 12;
            }
        });
        // With the header at 0, groups run from 1 to 12, so 12 is the last group; its day holds
        // two sign-ins.
        View last = lv.getAdapter().getView(12, null, lv);
        assertEquals("03", ((TextView) last.findViewById(R.id.tv_rq)).getText().toString());
        assertEquals(2, ((ListView) last.findViewById(R.id.listtime)).getAdapter().getCount());
    }

    /** Each screen with a map locates once as it shows; every pull of the record tab and the month list ends. */
    @Test
    public void mapsLocateOnceAndRefreshesEnd() throws Exception {
        FragmentSignMainActivity a = tile();
        SignMainGDLocationActivity g = start(SignMainGDLocationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The standalone map screen locates once: one marker.
        assertEquals(1, markers(g, R.id.map).size());
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        click(root.getChildAt(1).findViewById(R.id.sign_zj));
        waitForText(a, R.id.sign_time, "  今日你已完成签到0次");
        // Switching to the record tab leaves the tab's map with one marker, so it did not locate
        // again.
        assertEquals(1, markers(a, R.id.map).size());
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.sign_list_statistics);
        // the server out of reach: that pull ends too, so the next ones load
        serverOutOfReach();
        // Dragging from 100 down to 400 is a pull-down refresh.
        drag(ptr, 100, 400);
        waitForShown("网络连接失败，请检查网络设置");
        pointAtBackend();
        // Each pass stores one more sign-in and pulls again; the count can only reach "1", then
        // "2" if the pull before it ended.
        for (String n : new String[]{"1", "2"}) {
            call("saveAttend", "SingStatisticsEntity", "insite", "公司前台", "remark", "", "longitude", "120.1",
                    "latitude", "30.2", "pic", "");
            drag(ptr, 100, 400);
            waitForText(a, R.id.tv_qdcs, n);
        }
        // a pull-up brings the day's page 2, which leaves the day's card as it is
        drag(ptr, 400, 100);
        // The pull-up runs for a second; the day card must still show a count of 2.
        runFor(1000);
        assertTrue(text(a, R.id.sign_time).endsWith("今日你已完成签到2次"));

        click(a, R.id.ll_item);
        SignStatisticsYFListtActivity m = next(a);
        idle(500);
        waitForText(m, R.id.tv_qdcs, "2");
        assertEquals(1, markers(m, R.id.map).size());
        // After the stored hash is replaced, the next pull is answered with the login-failure
        // toast.
        save("hash", "expired");
        pull((PullToRefreshListView) m.findViewById(R.id.sign_list_statistics), 100, 400);
        assertTrue(ShadowToast.showedToast("用户验证失败，请重新登录"));
        serverOutOfReach();
        pull((PullToRefreshListView) m.findViewById(R.id.sign_list_statistics), 100, 400);
    }

    /** Day groups in the month list (less its header and footer rows). */
    static int groups(ListView lv) {
        // Header and footer rows are subtracted; with no adapter yet there are 0 groups.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
    }

    static AMapLocation locate() {
        // A one-element array lets the anonymous listener hand its result out; it stays null if no
        // callback arrives.
        final AMapLocation[] got = new AMapLocation[1];
        AMapLocationClient c = new AMapLocationClient(RuntimeEnvironment.getApplication());
        c.setLocationListener(new AMapLocationListener() {
            public void onLocationChanged(AMapLocation loc) {
                got[0] = loc;
            }
        });
        c.startLocation();
        // Idling the main looper delivers the location callback before the result is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void utilsReadsAFixAndAFailedFix() {
        // Without a fix the client reports a failure: the text carries error code 13, latitude is
        // 0 and the address is null.
        LoctionMassageEtntity none = Utils.getLocationStr(locate());
        assertTrue(none.getStr().contains("错误码:13\n错误信息:定位失败，没有可用的定位结果"));
        assertEquals(0.0, none.getLatitude(), 0);
        assertNull(none.getAddress());
        assertTrue(none.getStr().startsWith("定位失败"));

        fix(LAT, LON);
        LoctionMassageEtntity e = Utils.getLocationStr(locate());
        assertEquals(LAT, e.getLatitude(), 1e-9);
        assertEquals(LON, e.getLongitude(), 1e-9);
        assertEquals("北京市", e.getCity());
        assertEquals("北京市东城区东长安街天安门", e.getAddress());
        assertEquals("1号", e.getStreetNum());
        assertTrue(e.getStr().startsWith("定位成功"));
        // A null location gives a null result.
        assertNull(Utils.getLocationStr(null));
    }
}
