/*
 * Robolectric tests of the alarm list screen. They cover the place and weather header, the four
 * status tabs and how each row shows its alarm. They also cover paging through pull-to-refresh and
 * load-more, clearing an alarm through a confirm dialog and then a reasons dialog, and calling
 * family or 120 from a row. Each test opens the list with openAlarms() and then waits for the
 * asynchronous load before it inspects rows by alarm uuid.
 */
package com.callevan.video_train.modules.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.alarm.AlarmTestBase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class TotalAlarmActivityTest extends AlarmTestBase {

    @Test
    public void overviewShowsPlaceWeatherAndAlarmsPerStatus() throws Exception {
        TotalAlarmActivity total = openAlarms();
        View screen = total.getWindow().getDecorView();
        // Setting the position is what leads the header to show the weather and the street
        // address.
        placeAt(23.1365, 113.3225);
        waitFor(() -> text(screen, R.id.tv_weather).equals("多云 26℃"));
        assertEquals("广东省广州市天河区体育西路10号", text(screen, R.id.tv_location));
        TabLayout tabs = total.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        waitFor(() -> shownAlarms(total).size() == 3);
        // The first tab lists all three alarms in server order.
        assertEquals(Arrays.asList("a-1001", "a-1002", "a-1003"), shownAlarms(total));
        assertEquals("待前往", text(row(total, "a-1001"), R.id.tv_status));
        // Tab 2 holds only the rescues that succeeded.
        tabs.getTabAt(2).select();
        waitFor(() -> shownAlarms(total).equals(Arrays.asList("a-1002")));
        assertEquals("救援成功", text(row(total, "a-1002"), R.id.tv_status));
        // A finished alarm's row hides its alarm button.
        assertEquals(View.GONE, row(total, "a-1002").findViewById(R.id.tv_alarm).getVisibility());
    }

    @Test
    public void refreshStartsAtPageOneAndLoadMoreAddsTwenty() throws Exception {
        // Twenty-five extra alarms with status 101 are added to the three seeded ones, so 28 can
        // be loaded in all.
        for (int i = 1; i <= 25; i++) {
            alarmServer.pushAlarm(alarm(String.format("p-%02d", i), "老人" + i, 101));
        }
        TotalAlarmActivity total = openAlarms();
        // The fragment that is resumed is the page on screen; the other tab pages are not resumed.
        RefreshFragment page = (RefreshFragment) total.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RefreshFragment && f.isResumed()).findFirst().get();
        RecyclerView list = shownList(total);
        // The first page holds 20 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(page.mRefreshLayout.autoLoadMore());
        // Load-more appends the remaining 8 rows, so 20 + 8 gives 28.
        waitFor(() -> list.getAdapter().getItemCount() == 28);
        // The last page had fewer than 20 rows, so a further load-more is refused.
        assertFalse("the last page was short", page.mRefreshLayout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the load-more footer closes
        // A refresh reloads from page one, which drops the list back to 20 rows.
        assertTrue(page.mRefreshLayout.autoRefresh());
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void clearAnAlarmWithAReason() throws Exception {
        TotalAlarmActivity total = openAlarms();
        waitFor(() -> shownAlarms(total).size() == 3);
        row(total, "a-1001").findViewById(R.id.tv_alarm_clear).performClick();
        // Clearing asks for confirmation first; tv_right accepts it.
        assertEquals("确定已解除危险吗？", dialogText(R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The reasons dialog only opens after the confirmation, so the test waits for its confirm
        // button.
        waitFor(() -> dialogText(R.id.tv_confirm) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        RadioGroup group = reasons.findViewById(R.id.radio_group);
        assertEquals(3, group.getChildCount());
        // Confirming with no reason chosen only shows a toast.
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择解除危险的原因", ShadowToast.getTextOfLatestToast());
        // check(1) selects the radio button whose id is 1, and that id comes back as cancel_type
        // 1.
        group.check(1);
        ((EditText) reasons.findViewById(R.id.et_remark)).setText("老人误触");
        reasons.findViewById(R.id.tv_confirm).performClick();
        JsonObject clear = sent(505, "a-1001");
        // The clear request carries status 3 together with the chosen reason and the remark.
        assertEquals(3, clear.get("status").getAsInt());
        assertEquals(1, clear.get("cancel_type").getAsInt());
        assertEquals("老人误触", clear.get("cancel_remark").getAsString());
        assertFalse(reasons.isShowing());
        ((TabLayout) total.findViewById(R.id.tab_layout)).getTabAt(3).select();
        waitFor(() -> shownAlarms(total).equals(Arrays.asList("a-1001", "a-1003")));
        // The cancel reason on the row joins the reason's label and the remark with a comma.
        assertEquals("误报警,老人误触", text(row(total, "a-1001"), R.id.tv_cancel_reason));
    }

    @Test
    public void rowCallsFamilyAnd120() throws Exception {
        TotalAlarmActivity total = openAlarms();
        waitFor(() -> shownAlarms(total).size() == 3);
        // a-1003 has no family phone, so only a toast appears.
        row(total, "a-1003").findViewById(R.id.tv_notify_family_members).performClick();
        waitFor(() -> "暂无家属电话".equals(ShadowToast.getTextOfLatestToast()));
        row(total, "a-1001").findViewById(R.id.tv_call_120).performClick();
        // Calling 120 sends message 504 carrying the device imei.
        assertEquals("860000000000001", sent(504, "a-1001").get("imei").getAsString());

        row(total, "a-1002").findViewById(R.id.tv_notify_family_members).performClick();
        waitFor(() -> dialogText(R.id.tv_user_info) != null);
        LinearLayout contacts = ShadowDialog.getLatestDialog().findViewById(R.id.ll_contact_list);
        // a-1002 has two contacts.
        assertEquals(2, contacts.getChildCount());
        // Each contact's text is the name and phone on two lines.
        assertEquals("黄军\n13900000033", text(contacts.getChildAt(1), R.id.tv_user_info));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contacts.getChildAt(1).performClick();
        // Picking a contact opens a popup, and its call button starts the dial.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_call).performClick();
        assertEquals("tel:13900000033", shadowOf(total).getNextStartedActivity().getData().toString());
        // The 506 message records both who called and which elder the call was about.
        JsonObject msg = sent(506, "a-1002").getAsJsonObject("msg");
        assertEquals("王芳", msg.getAsJsonObject("from").get("username").getAsString());
        assertEquals("黄伯", msg.getAsJsonObject("to").get("username").getAsString());
    }
}
