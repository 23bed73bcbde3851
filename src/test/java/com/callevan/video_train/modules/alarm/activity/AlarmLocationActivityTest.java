/*
 * Robolectric tests of the alarm location screen, reached by tapping a row of the alarm list or a
 * button on that row. openFromRow opens the list through the base class and waits for its three
 * rows. It clicks the row or the given button, launches the activity that click started and then
 * sets the device position. Each test drives the screen's buttons, then checks what the screen
 * shows and the request bodies that sent() returns for a message code and alarm.
 */
package com.callevan.video_train.modules.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.alarm.AlarmTestBase;
import com.callevan.video_train.modules.alarm.fragment.AlarmLocationFragment;
import com.callevan.video_train.stub.ServerRows;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlarmLocationActivityTest extends AlarmTestBase {

    /** Opens the alarm's place from its row in 我的救援, the device near 体育西路. */
    private AlarmLocationActivity openFromRow(String uuid, int button) throws Exception {
        TotalAlarmActivity total = openAlarms();
        // row() can only find the alarm once the list has loaded, so the test waits for all three
        // rows first.
        waitFor(() -> shownAlarms(total).size() == 3);
        View row = row(total, uuid);
        (button == 0 ? row : row.findViewById(button)).performClick();
        // Under Robolectric a click only records the intent, so the location activity must be
        // launched explicitly from it.
        AlarmLocationActivity place = launch(nextStarted(total));
        // The position is set after launch so the screen can work out the distance to the alarm;
        // the expected text in the first test depends on this exact point.
        placeAt(23.1365, 113.3225);
        return place;
    }

    @Test
    public void showsWhereTheAlarmIsAndFinishesIt() throws Exception {
        AlarmLocationActivity place = openFromRow("a-1001", R.id.tv_alarm);
        View screen = place.getWindow().getDecorView();
        assertEquals("张桂兰  女   79岁", text(screen, R.id.tv_user_info));
        assertEquals("天河区体育西路12号", text(screen, R.id.tv_location));
        // At this latitude 0.0015° north is about 167 m and 0.0015° east about 153 m, which is
        // about 226 m in a straight line.
        waitFor(() -> text(screen, R.id.tv_distance).equals("距您226米"));   // 0.0015° north and east
        assertEquals(View.VISIBLE, place.findViewById(R.id.tv_alarm_clear).getVisibility());
        click(place, R.id.tv_medical_worker_operate);   // 前往救援
        // Tapping 前往救援 sends message 503 for this alarm, and the label only turns into 结束救援 once
        // that has gone out.
        sent(503, "a-1001");
        waitFor(() -> text(screen, R.id.tv_medical_worker_operate).equals("结束救援"));
        // While a rescue is under way, the clear button is hidden.
        assertEquals(View.GONE, place.findViewById(R.id.tv_alarm_clear).getVisibility());
        click(place, R.id.tv_medical_worker_operate);   // 结束救援
        // Finishing a rescue sends a second 505 request whose status field is 2.
        assertEquals(2, sent(505, "a-1001").get("status").getAsInt());
        // After the finish, the whole row of operation buttons disappears.
        waitFor(() -> place.findViewById(R.id.ll_button_container).getVisibility() == View.GONE);
    }

    @Test
    public void clearsTheAlarmAndCallsFamilyFromTheMap() throws Exception {
        AlarmLocationActivity place = openFromRow("a-1001", 0);
        click(place, R.id.tv_call_family_member);
        // The family list is built asynchronously, so the test waits for its dialog to appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog family = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("张伟  13900000031", shadowOf(family).getItems()[0].toString());
        // The call permission is granted before an item is picked so that the call popup can dial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(family).clickOnItem(0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_call).performClick();
        assertEquals("tel:13900000031", shadowOf(place).getNextStartedActivity().getData().toString());
        // Dialling also sends message 506, and its to.username names the alarm's owner.
        assertEquals("张桂兰", sent(506, "a-1001").getAsJsonObject("msg").getAsJsonObject("to").get("username").getAsString());

        click(place, R.id.tv_alarm_clear);
        // the request's progress dialog comes first, the reasons after the answer
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != family && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The third reason, at index 2, is the one that says family has arrived.
        assertEquals("家属已到场", shadowOf(reasons).getItems()[2].toString());
        shadowOf(reasons).clickOnItem(2);
        JsonObject clear = sent(505, "a-1001");
        // Picking the item at index 2 sends cancel_type 3.
        assertEquals(3, clear.get("cancel_type").getAsInt());
        waitFor(() -> place.findViewById(R.id.ll_button_container).getVisibility() == View.GONE);
    }

    @Test
    public void aRecreatedScreenShowsTheAlarmOnce() throws Exception {
        TotalAlarmActivity total = openAlarms();
        waitFor(() -> shownAlarms(total).size() == 3);
        row(total, "a-1001").performClick();
        // An ActivityController is kept here rather than a launched activity, because recreate()
        // has to be called on it.
        ActivityController<AlarmLocationActivity> place = Robolectric.buildActivity(AlarmLocationActivity.class, nextStarted(total)).setup();
        place.recreate();
        // After the activity is recreated, the restored fragment must be the only
        // AlarmLocationFragment and must not be joined by a second one.
        assertEquals(1, place.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlarmLocationFragment).count());
    }

    @Test
    public void aClosedAlarmOffersNoOperationsAndMayHaveNoFamily() throws Exception {
        AlarmLocationActivity place = openFromRow("a-1003", 0);
        // a-1003 is closed, so the screen opens with no operation buttons.
        assertEquals(View.GONE, place.findViewById(R.id.ll_button_container).getVisibility());
        click(place, R.id.tv_call_family_member);
        waitFor(() -> "暂无家属电话".equals(ShadowToast.getTextOfLatestToast()));
        click(place, R.id.tv_refresh);
        // Refresh sends message 510, and that message carries the device imei.
        assertTrue(sent(510, "a-1003").has("imei"));
        // a finish sent for it all the same is refused: it stays cancelled
        click(place, R.id.tv_medical_worker_operate);
        // The finish request is still sent even though the button row is hidden.
        sent(505, "a-1003");
        waitFor(() -> "该报警已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server's row keeps status 301 after the refused finish.
        assertEquals(301, ServerRows.find(server, "alarms", "alarm_uuid", "a-1003").get("status").getAsInt());
    }
}
