/*
 * Tests the order-intention form and the two screens it opens for results. The form collects
 * service items, work scope, weekdays, hours and a work address. `SelectWeekDateActivity` picks
 * the weekdays and `MapActivity` picks the address. Geocoding goes through the `Places` shadow,
 * which knows two fixed addresses, returns the nearer one for a point, counts its lookups and
 * fails while `offline` is set. The form is opened from the Mine tab via
 * `OrderManageTest.openFromMine`. `startedForResult` stores the intent in `request`, and
 * `returnResult` must follow it before the next sub-screen is opened. What the form saved is read
 * back from the server with `getIntention`.
 */
package com.callevan.video_train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.OrderIntention;
import com.callevan.video_train.modules.videoTrain.bean.MapInfo;
import com.callevan.video_train.network.RequestManager;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Registers the geocoder shadow for every test in this class.
 */
@Config(shadows = OrderIntentionTest.Places.class)
public class OrderIntentionTest extends AppTestBase {

    /** The device's geocoder knows two places in Guangzhou, and has no network while offline. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Set by the test and read in `getFromLocation`, which may run on a thread other than the
         * test's; `volatile` makes the change visible there.
         */
        static volatile boolean offline;
        /** How often an address was looked up for a point. */
        static final AtomicInteger located = new AtomicInteger();
        /**
         * Fixed order matters: the first place is the starting candidate for nearest and wins any
         * tie.
         */
        static final List<Address> PLACES = Arrays.asList(place("体育西路", "广东省广州市天河区体育西路12号", 23.135, 113.321),
                place("中山五路", "广东省广州市越秀区中山五路8号", 23.129, 113.268));

        /**
         * The sub-locality is cut from characters 6 to 8 of the line, after the three-character
         * province and city. For "广东省广州市天河区体育西路12号" that gives "天河区", which `MapInfo.getCountry`
         * later reports.
         */
        static Address place(String street, String line, double lat, double lng) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("广东省");
            a.setLocality("广州市");
            a.setSubLocality(line.substring(6, 9));
            a.setThoroughfare(street);
            a.setAddressLine(0, line);
            a.setLatitude(lat);
            a.setLongitude(lng);
            return a;
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            located.incrementAndGet();
            if (offline) throw new IOException("no network");
            Address nearest = PLACES.get(0);
            for (Address a : PLACES) {
                if (Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng) < Math.hypot(nearest.getLatitude() - lat, nearest.getLongitude() - lng)) nearest = a;
            }
            return new ArrayList<>(Arrays.asList(nearest));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return new ArrayList<>(PLACES);
        }
    }

    private static TagFlowLayout tags(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The intent of the last screen started for a result; `returnResult` answers that request.
     */
    private Intent request;

    @Before
    public void resetGeocoder() {
        Places.offline = false;
        Places.located.set(0);
    }

    /**
     * Runs the main thread's tasks one at a time until it has none left and the condition holds; a
     * screen that keeps posting work fails here instead of hanging the run.
     */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // Each of at most 200 rounds either runs one queued task, or returns if the queue is empty
        // and the condition holds, or sleeps 20 ms so background work can post. The condition is
        // only tested when idle, and waiting without queued work is capped near 4 seconds.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200; i++) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else if (condition.getAsBoolean()) {
                return;
            } else {
                Thread.sleep(20);
            }
        }
        throw new AssertionError("the main thread never settled with the condition met");
    }

    private static void moveMap(MapActivity map, double lat, double lng) {
        ((MapView) map.findViewById(R.id.map_view)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
    }

    private OrderIntentionActivity openNew() throws Exception {
        // Signs in a user, opens the form from Mine, and waits until both tag lists are filled
        // from the server.
        OrderIntentionActivity screen = launch(OrderManageTest.openFromMine(this, "13800000005", R.id.form_order_intention, OrderIntentionActivity.class));
        waitFor(() -> tags(screen, R.id.tag_flow_layout_service_items).getChildCount() > 0 && tags(screen, R.id.tag_flow_layout_scope_of_work).getChildCount() > 0);
        return screen;
    }

    /** Runs the screen the intention screen started for a result and hands the result back. */
    private <T extends Activity> T startedForResult(Activity from) throws Exception {
        request = nextStarted(from);
        return launch(request);
    }

    private void returnResult(Activity from, Activity screen) {
        // Passes the sub-screen's result code and intent back to `from` as the answer to the
        // stored request.
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void pickWeekdays(OrderIntentionActivity screen, int... days) throws Exception {
        click(screen, R.id.tv_work_date);
        SelectWeekDateActivity week = startedForResult(screen);
        LinearLayout list = week.findViewById(R.id.ll_week_date);
        // Child index 0 is Monday, and each click toggles a day, so 0, 2 and 4 select Monday,
        // Wednesday and Friday.
        for (int day : days) list.getChildAt(day).performClick();
        click(week, R.id.tv_confirm);
        returnResult(screen, week);
    }

    private static void pickHours(OrderIntentionActivity screen, int from, int to) {
        click(screen, R.id.tv_work_time_slot);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.picker_from)).setValue(from);
        ((NumberPicker) popup.findViewById(R.id.picker_to)).setValue(to);
        popup.findViewById(R.id.tv_confirm).performClick();
    }

    private MapActivity openMap(OrderIntentionActivity screen) throws Exception {
        click(screen, R.id.tv_relocation);
        MapActivity map = startedForResult(screen);
        // Waits until the map view is laid out, since moving an unmeasured map is not checked
        // here.
        waitFor(() -> map.findViewById(R.id.map_view).getWidth() > 0);
        return map;
    }

    private static OrderIntention savedIntention() {
        return RequestManager.getInstance().mRetrofitService.getIntention().toBlocking().first().getData();
    }

    @Test
    public void newIntentionIsSavedAndReturned() throws Exception {
        OrderIntentionActivity screen = openNew();
        tags(screen, R.id.tag_flow_layout_service_items).getChildAt(0).performClick();
        tags(screen, R.id.tag_flow_layout_service_items).getChildAt(2).performClick();
        tags(screen, R.id.tag_flow_layout_scope_of_work).getChildAt(1).performClick();
        pickWeekdays(screen, 0, 2, 4);
        // Each chosen weekday is written with a trailing space.
        assertEquals("星期一 星期三 星期五 ", text(screen, R.id.tv_work_date));
        pickHours(screen, 9, 18);
        assertEquals("09:00~18:00", text(screen, R.id.tv_work_time_slot));
        MapActivity map = openMap(screen);
        ((MapView) map.findViewById(R.id.map_view)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.13, 113.32), 16f));
        waitFor(() -> text(map, R.id.tv_location).length() > 0);
        click(map, R.id.tv_confirm);
        returnResult(screen, map);
        assertEquals("广东省广州市天河区体育西路12号", text(screen, R.id.tv_location));

        click(screen, R.id.tv_confirm);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("024", ((OrderIntention) shadowOf(screen).getResultIntent().getSerializableExtra("orderIntention")).getWork_date());
        OrderIntention saved = savedIntention();
        // Service ids are tag index plus one: tags 0 and 2 are saved as "1|3". The week is saved
        // as the digits of the chosen day indices, "024".
        assertEquals("1|3", saved.getServe_program());
        assertEquals("生活照料,陪诊服务", saved.getServe_program_names());
        assertEquals("024", saved.getWork_date());
        assertEquals("09:00", saved.getWork_start_time());
        assertEquals("18:00", saved.getWork_end_time());
        // Scope tag 1 is saved as distance 2.
        assertEquals(2, saved.getDistance());
        assertEquals("广东省广州市天河区体育西路12号", saved.getWork_addr());
        // The province, city and district ids expected for the 体育西路 address.
        assertEquals("440000 440100 440106", saved.getWork_province_id() + " " + saved.getWork_city_id() + " " + saved.getWork_country_id());
    }

    @Test
    public void serviceTypesShowNineUntilExpanded() throws Exception {
        OrderIntentionActivity screen = openNew();
        // Only the first nine of the eleven service tags show until expanded; expanding shows all
        // and relabels the button, and collapsing returns to nine.
        assertEquals(9, tags(screen, R.id.tag_flow_layout_service_items).getChildCount());
        click(screen, R.id.tv_expand_more);
        assertEquals(11, tags(screen, R.id.tag_flow_layout_service_items).getChildCount());
        assertEquals("收起", text(screen, R.id.tv_expand_more));
        click(screen, R.id.tv_expand_more);
        assertEquals(9, tags(screen, R.id.tag_flow_layout_service_items).getChildCount());
    }

    @Test
    public void missingChoicesAndABackwardSlotAreRefused() throws Exception {
        OrderIntentionActivity screen = openNew();
        // Refusals come in order: service items, then scope, then address, each with its own
        // toast.
        click(screen, R.id.tv_confirm);
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        tags(screen, R.id.tag_flow_layout_service_items).getChildAt(0).performClick();
        click(screen, R.id.tv_confirm);
        assertEquals("请选择服务范围", ShadowToast.getTextOfLatestToast());
        tags(screen, R.id.tag_flow_layout_scope_of_work).getChildAt(0).performClick();
        click(screen, R.id.tv_confirm);
        assertEquals("请选择工作地址", ShadowToast.getTextOfLatestToast());
        // A start hour after the end hour is refused, the slot stays empty, and the form stays
        // open.
        pickHours(screen, 18, 9);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.tv_work_time_slot));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savedIntentionReopensFromMineWithAllItsChoices() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        OrderIntention intention = new OrderIntention();
        intention.setServe_program("2|6|10");
        intention.setWork_date("024");
        intention.setWork_start_time("09:00");
        intention.setWork_end_time("18:00");
        intention.setDistance(2);
        intention.setWork_addr("广东省广州市天河区体育西路12号");
        // Stores an intention directly on the server so the form opens with saved choices.
        RequestManager.getInstance().mRetrofitService.setIntention(RequestManager.getJsonRequestBody(intention)).toBlocking().first();
        OrderIntentionActivity screen = launch(OrderManageTest.openFromMine(main, R.id.form_order_intention, OrderIntentionActivity.class));
        waitFor(() -> tags(screen, R.id.tag_flow_layout_service_items).getChildCount() > 0 && tags(screen, R.id.tag_flow_layout_scope_of_work).getChildCount() > 0);
        assertEquals("星期一 星期三 星期五 ", text(screen, R.id.tv_work_date));
        assertEquals("09:00 - 18:00", text(screen, R.id.tv_work_time_slot));
        // Saved ids 2 and 6 select visible tags 1 and 5. Id 10 belongs to tag 9, which is hidden
        // until expanded.
        assertEquals("[1, 5]", tags(screen, R.id.tag_flow_layout_service_items).getSelectedList().toString());
        assertEquals("[1]", tags(screen, R.id.tag_flow_layout_scope_of_work).getSelectedList().toString());
        // a choice made, then 展开更多 and 收起: every choice stays, the hidden 安宁疗护 too
        tags(screen, R.id.tag_flow_layout_service_items).getChildAt(0).performClick();
        click(screen, R.id.tv_expand_more);
        assertEquals("[0, 1, 5, 9]", tags(screen, R.id.tag_flow_layout_service_items).getSelectedList().toString());
        click(screen, R.id.tv_expand_more);
        // After collapsing, tag 9 is no longer listed, yet the saved "1|2|6|10" below shows the
        // choice was kept.
        assertEquals("[0, 1, 5]", tags(screen, R.id.tag_flow_layout_service_items).getSelectedList().toString());
        // the week screen starts from the saved days, one flag per weekday
        click(screen, R.id.tv_work_date);
        SelectWeekDateActivity week = startedForResult(screen);
        LinearLayout list = week.findViewById(R.id.ll_week_date);
        list.getChildAt(6).performClick();
        click(week, R.id.tv_confirm);
        // The week screen starts from "024" and gains Sunday from the click, returning one flag
        // per weekday, Monday first.
        assertEquals(Arrays.asList(true, false, true, false, true, false, true), shadowOf(week).getResultIntent().getSerializableExtra("selectedWeekDayDateList"));
        returnResult(screen, week);
        assertEquals("星期一 星期三 星期五 星期日 ", text(screen, R.id.tv_work_date));
        // new hours confirmed: the reopened popup starts from them, and closing it keeps them
        pickHours(screen, 10, 20);
        click(screen, R.id.tv_work_time_slot);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reopening the hours popup starts from the last confirmed hours, and cancelling leaves
        // them in place.
        assertEquals(10, ((NumberPicker) popup.findViewById(R.id.picker_from)).getValue());
        assertEquals(20, ((NumberPicker) popup.findViewById(R.id.picker_to)).getValue());
        popup.findViewById(R.id.tv_cancel).performClick();
        click(screen, R.id.tv_confirm);
        waitFor(screen::isFinishing);
        assertEquals("1|2|6|10", savedIntention().getServe_program());
        assertEquals("0246", savedIntention().getWork_date());
        assertEquals("10:00~20:00", savedIntention().getWork_start_time() + "~" + savedIntention().getWork_end_time());
    }

    @Test
    public void mapSearchPicksAMatchingPlace() throws Exception {
        MapActivity map = openMap(openNew());
        type(map, R.id.et_search, "中山五路");
        LinearLayout results = map.findViewById(R.id.ll_search_result);
        waitFor(() -> results.getChildCount() > 0);
        // Only 中山五路 matches even though the geocoder returned both places.
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        waitFor(() -> true);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("广东省广州市越秀区中山五路8号", text(map, R.id.tv_location));
        click(map, R.id.tv_confirm);
        MapInfo info = (MapInfo) shadowOf(map).getResultIntent().getSerializableExtra("mapInfo");
        assertEquals("越秀区", info.getCountry());
        // The returned `MapInfo` carries the place's district and coordinates.
        assertEquals(23.129, info.getLat(), 1e-6);

        type(map, R.id.et_search, "北京路");
        // A name with no matching place gives a toast instead of results.
        waitFor(() -> "没有搜索到匹配的地址".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachDragOfTheMapIsGeocodedOnce() throws Exception {
        MapActivity map = openMap(openNew());
        moveMap(map, 23.13, 113.32);
        // `settle` runs queued work one task at a time, so any extra lookup from later re-centring
        // would be counted before the check.
        settle(() -> "广东省广州市天河区体育西路12号".equals(text(map, R.id.tv_location)));
        // looked up once: the map's own re-centring after it is not geocoded again
        assertEquals(1, Places.located.get());

        // This point is nearest 中山五路: about 0.0022 away, against 0.051 for 体育西路.
        moveMap(map, 23.128, 113.27);
        settle(() -> "广东省广州市越秀区中山五路8号".equals(text(map, R.id.tv_location)));
        assertEquals(2, Places.located.get());
    }

    @Test
    public void mapLeftWithoutAnAddressStaysUsable() throws Exception {
        MapActivity map = openMap(openNew());
        Places.offline = true;
        moveMap(map, 23.13, 113.32);
        // The failed lookup still counts, so this waits for the attempt itself.
        waitFor(() -> Places.located.get() == 1);
        // Gives the failing lookup time to report back before the empty address is checked.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals("", text(map, R.id.tv_location));
        // No address and no tag on `tv_location` after a failed lookup.
        assertEquals(null, map.findViewById(R.id.tv_location).getTag());

        Places.offline = false;
        // Back online, the next drag fills the address again and the result can be confirmed.
        moveMap(map, 23.128, 113.27);
        waitFor(() -> "广东省广州市越秀区中山五路8号".equals(text(map, R.id.tv_location)));
        click(map, R.id.tv_confirm);
        assertEquals("越秀区", ((MapInfo) shadowOf(map).getResultIntent().getSerializableExtra("mapInfo")).getCountry());
    }

    @Test
    public void weekdayPickerShownByACallerAnswersIt() throws Exception {
        OrderIntentionActivity screen = openNew();
        // A caller passing seven false flags gets a week with none chosen; clicking child 1
        // selects Tuesday.
        SelectWeekDateActivity.show(screen, new ArrayList<>(Collections.nCopies(7, false)));
        SelectWeekDateActivity week = startedForResult(screen);
        ((LinearLayout) week.findViewById(R.id.ll_week_date)).getChildAt(1).performClick();
        click(week, R.id.tv_confirm);
        returnResult(screen, week);
        assertEquals("星期二 ", text(screen, R.id.tv_work_date));
    }

    @Test
    public void mapClosesOnlyWhenLocationIsRefused() throws Exception {
        MapActivity map = openMap(openNew());
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // Grants the permission in the shadow first, so later permission checks agree with the
        // granted result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        map.onRequestPermissionsResult(30002, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(map.isFinishing());
        map.onRequestPermissionsResult(30002, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Only a denied result closes the map, with a toast.
        assertTrue(map.isFinishing());
        assertEquals("获取定位权限失败", ShadowToast.getTextOfLatestToast());
    }
}
