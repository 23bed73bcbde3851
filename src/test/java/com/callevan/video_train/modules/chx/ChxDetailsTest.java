/*
 * Opens each role's order detail from the order list, checking the fields loaded from the backend
 * and what each button starts. Most checks read the intent a click started rather than launching
 * the target screen. assertRecords checks the three extras passed to the clock-in record screen.
 * The two navigation tests feed GPS fixes through the shadow LocationManager. They count a
 * navigation start as the "onInitNaviFailure" message under the "navigation" log tag. The second
 * also compares the update listeners registered before and after the clicks.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.AttendantDetailActivity;
import com.callevan.video_train.modules.chx.activity.ClockInRecordActivity;
import com.callevan.video_train.modules.chx.activity.DirectorOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.NursingPlanReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveDetailActivity;
import com.callevan.video_train.modules.chx.activity.QualityControllerClockInActivity;
import com.callevan.video_train.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 2: each role's order detail over the insurance info of ChxBaseInfoActivity. */
public class ChxDetailsTest extends ChxTestBase {

    /**
     * An extra that is missing reads as 0, so the check fails whenever a positive id was expected
     * and not passed.
     */
    private static void assertRecords(Activity from, int orderId, int roleId, int userId) {
        Intent records = opens(from, ClockInRecordActivity.class);
        assertEquals(orderId, records.getIntExtra("orderId", 0));
        assertEquals(roleId, records.getIntExtra("roleId", 0));
        assertEquals(userId, records.getIntExtra("userId", 0));
    }

    @Test
    public void directorDetailShowsTheInsuranceInfoAndCallsTheContact() throws Exception {
        DirectorOrderDetailActivity d = openRow(orders(home("13800000002"), 2), "林国强", "查看更多信息", DirectorOrderDetailActivity.class);
        assertEquals("林国强", content(d, R.id.form_info_insurant_name));
        assertEquals("男", content(d, R.id.form_info_insurant_sex));
        assertEquals("居民医保", content(d, R.id.form_info_insurance_type));
        assertEquals("广东省广州市天河区越秀区东风中路20号", content(d, R.id.form_info_address));
        assertEquals("2024-04-04 09:00:00", content(d, R.id.form_info_drop_in_time));
        assertEquals("李明", content(d, R.id.form_info_salesman_name));
        assertEquals("康宁护理站", content(d, R.id.form_info_allot_nursing_station));

        // Tapping the contact phone's text field opens a call popup with the number. Its call
        // button then starts ACTION_CALL with a "tel:" URI of that number.
        tap(d.findViewById(R.id.form_info_contact_phone), R.id.et_content);
        assertEquals("13900000001", text(popup().getContentView(), R.id.tv_number));
        tap(popup().getContentView(), R.id.tv_call);
        Intent call = nextStarted(d);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // no agent phone: the call popup calls nobody
        tap(d.findViewById(R.id.form_info_agent_phone), R.id.et_content);
        tap(popup().getContentView(), R.id.tv_call);
        // A null next-started activity shows that the call button started nothing.
        assertNull(shadowOf(d).getNextStartedActivity());

        d.findViewById(R.id.form_info_primary_assessment).performClick();
        // The default of false makes this assert fail if the detail does not pass useNewTable as
        // true.
        assertTrue(opens(d, PrimaryAssessmentDetailActivity.class).getBooleanExtra("useNewTable", false));
    }

    @Test
    public void attendantDetailListsPlanSignaturesRecordsAndNavigates() throws Exception {
        Activity main = home("13800000005");
        // The plan of order 7 is confirmed through the backend as the signed-in account before the
        // detail is opened. The progress field then reads that the quality controller has not
        // confirmed yet.
        call(RequestManager.getInstance().mChxRetrofitService.confirmNursingPlan(json("{\"order_id\":7,\"health_user_sign_img_url\":\"sign.png\"}")));
        AttendantDetailActivity d = openRow(orders(main, 0), "冯淑芬", "查看护理计划", AttendantDetailActivity.class);
        assertEquals("陈丽", content(d, R.id.form_info_attendant_name));
        assertEquals("周涛", content(d, R.id.form_info_quality_controller_name));
        LinearLayout plans = d.findViewById(R.id.ll_nursing_plans);
        assertEquals(1, plans.getChildCount());
        // The leading space is part of the expected text.
        assertEquals(" 质量控制员未确认", content(d, R.id.form_info_progress));
        plans.getChildAt(0).findViewById(R.id.form_info_adjust_nursing_plan).performClick();
        opens(d, NursingPlanReadOnlyActivity.class);
        d.findViewById(R.id.form_info_clock_in_info).performClick();
        // The records for order 7 must be opened with role 6 and user 5.
        assertRecords(d, 7, 6, 5);

        // A fix is in place before the address is clicked, so navigation can start at once.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.32);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        // Clearing the log makes only messages from this click satisfy the wait.
        ShadowLog.clear();
        d.findViewById(R.id.form_info_address).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("navigation").stream().anyMatch(l -> l.msg.equals("onInitNaviFailure")));
    }

    /** Navigation pressed before the device has any fix asks the user to wait; the fix it waits for starts the next press. No press leaves location updates running. */
    @Test
    public void navigationWithoutAFixWaitsAndLeavesNoUpdatesRunning() throws Exception {
        Activity main = home("13800000005");
        call(RequestManager.getInstance().mChxRetrofitService.confirmNursingPlan(json("{\"order_id\":7,\"health_user_sign_img_url\":\"sign.png\"}")));
        AttendantDetailActivity d = openRow(orders(main, 0), "冯淑芬", "查看护理计划", AttendantDetailActivity.class);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Listeners already registered are kept here so that only ones added by the clicks are
        // counted afterwards.
        List<android.location.LocationListener> running = new ArrayList<>(shadowOf(lm).getLocationUpdateListeners());
        ShadowLog.clear();
        d.findViewById(R.id.form_info_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no fix yet, the click only shows the "still locating, try again later" toast.
        assertEquals("正在定位，请稍后重试", ShadowToast.getTextOfLatestToast());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.32);
        // The first fix arrives after the first click, so the second click finds a position and
        // starts navigation.
        shadowOf(lm).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.form_info_address).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("navigation").stream().anyMatch(l -> l.msg.equals("onInitNaviFailure")));
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the earlier listeners must leave none. If either click had left a location
        // request registered, its listener would remain here.
        List<android.location.LocationListener> after = new ArrayList<>(shadowOf(lm).getLocationUpdateListeners());
        after.removeAll(running);
        assertEquals(0, after.size());
    }

    @Test
    public void qualityControllerChecksFromItsDetailUntilTheReportIsIn() throws Exception {
        // The quality controller's order sits in list index 1. Until the check is done, the record
        // section is hidden and the clock-in button shows.
        QualityControllerDetailActivity d = openRow(orders(home("13800000006"), 1), "梁美珍", "质量检测", QualityControllerDetailActivity.class);
        assertEquals("陈丽", content(d, R.id.form_info_attendant_name));
        assertEquals("康宁护理站", content(d, R.id.form_info_adjust_nursing_plan_worker));
        assertEquals("13800000003", content(d, R.id.form_info_adjust_nursing_plan_worke_phone));
        assertEquals(View.GONE, d.findViewById(R.id.ll_clock_in_record).getVisibility());
        View clockIn = d.findViewById(R.id.tv_clock_in);
        assertEquals(View.VISIBLE, clockIn.getVisibility());
        clockIn.performClick();
        ShadowActivity.IntentForResult check = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(QualityControllerClockInActivity.class.getName(), check.intent.getComponent().getClassName());
        // The clock-in screen is started for result with request code 10030. Answering RESULT_OK
        // with an empty intent must hide the clock-in button.
        assertEquals(10030, check.requestCode);
        shadowOf(d).receiveResult(check.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, clockIn.getVisibility());
    }

    @Test
    public void stationDetailOfAServedOrderIsReadOnlyWithBothRecords() throws Exception {
        // A served order in list index 3 opens without confirm or attendant allotment and shows
        // both people.
        NursingStationOrderDetailActivity d = openRow(orders(home("13800000003"), 3), "梁美珍", "查看更多信息", NursingStationOrderDetailActivity.class);
        assertEquals(View.GONE, d.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.form_info_allot_attendant).getVisibility());
        assertEquals("上门护理员", text(d, R.id.tv_title_attendant));
        assertEquals("陈丽", content(d, R.id.form_info_attendant_name));
        assertEquals("周涛", content(d, R.id.form_info_quality_controller_name));
        d.findViewById(R.id.form_info_attendant_clock_in_record).performClick();
        // Both record links carry order 5: the attendant's with role 6 and user 5, the quality
        // controller's with role 7 and user 6.
        assertRecords(d, 5, 6, 5);
        d.findViewById(R.id.form_info_quality_controller_clock_in_record).performClick();
        assertRecords(d, 5, 7, 6);
    }

    @Test
    public void salesmanSeesWhoAssessedACompletedOrder() throws Exception {
        // The account 13800000001 appears as the salesman on order 3.
        PrimaryAssessmentImproveDetailActivity d = openRow(orders(home("13800000001"), 1), "何秀英", "查看更多信息", PrimaryAssessmentImproveDetailActivity.class);
        assertEquals("何秀英", content(d, R.id.form_info_insurant_name));
        assertEquals("李明", content(d, R.id.form_info_salesman_name));
        assertEquals("13800000001", content(d, R.id.form_info_salesman_phone));
        d.findViewById(R.id.form_info_check_primary_assessment).performClick();
        // The primary assessment detail receives the order id 3 as the "orderId" extra.
        assertEquals(3, opens(d, PrimaryAssessmentDetailActivity.class).getIntExtra("orderId", 0));
    }
}
