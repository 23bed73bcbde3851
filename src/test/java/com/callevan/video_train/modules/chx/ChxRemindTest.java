/*
 * Tests the reminder bar on a role's order list, which counts the workers who have not clocked in
 * today. Each test signs a seeded role in with home, opens its order list with orders, and goes
 * through the bar with reminders. The reminder screen is started from the Intent the bar sends, so
 * its rows come from that Intent's extra. A station can phone the missing quality controller from
 * its row. A clock-in made in between empties the list once it is pulled to refresh. An
 * attendant's list never shows the bar.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.activity.RemindAttendanceActivity;
import com.callevan.video_train.modules.chx.bean.ReminAttendance;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;

import java.util.ArrayList;

/** Job 7: who has not clocked in today, from the order list of a station or a quality controller. */
public class ChxRemindTest extends ChxTestBase {

    /** The reminder screen, opened from the reminder bar of the role's order list. */
    private RemindAttendanceActivity reminders(MyOrderActivity orders, String bar) throws Exception {
        View remind = orders.findViewById(R.id.ll_remind);
        // The bar only becomes visible once the list's request has come back, so asserting its
        // text earlier would read an empty or stale label.
        waitFor(() -> remind.getVisibility() == View.VISIBLE);
        assertEquals(bar, text(orders, R.id.tv_remind_content));
        remind.performClick();
        Intent next = opens(orders, RemindAttendanceActivity.class);
        // The bar counts one missing worker, so the list passed under "reminAttendances" must hold
        // exactly that one entry.
        assertEquals(1, ((ArrayList<ReminAttendance>) next.getSerializableExtra("reminAttendances")).size());
        return launch(next);
    }

    @Test
    public void stationRemindsItsQualityControllerByPhone() throws Exception {
        RemindAttendanceActivity r = reminders(orders(home("13800000003")), "您还有1位质控专员今日没有服务打卡");
        RecyclerView rv = r.findViewById(R.id.recycler_view);
        View row = row(rv, 0);
        assertEquals("参保人姓名：梁美珍", text(row, R.id.tv_name));
        assertEquals("质控专员：周涛", text(row, R.id.tv_role_user_name));
        // In this role's row the order's creation time is hidden and only the two name lines are
        // shown.
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_create_time).getVisibility());
        assertEquals("打卡提醒", text(row, R.id.tv_button));
        // The button opens a popup, and its call entry starts a dial Intent whose tel: URI carries
        // the quality controller's number.
        tap(row, R.id.tv_button);
        tap(popup().getContentView(), R.id.tv_call);
        assertEquals("tel:13800000006", nextStarted(r).getDataString());
    }

    @Test
    public void pullingToRefreshReloadsForTheRoleAfterTheClockIn() throws Exception {
        MyOrderActivity orders = orders(home("13800000006"));
        RemindAttendanceActivity r = reminders(orders, "您还有1位护理专员今日没有服务打卡");
        RecyclerView rv = r.findViewById(R.id.recycler_view);
        assertEquals("护理专员：陈丽", text(row(rv, 0), R.id.tv_role_user_name));
        assertEquals(View.GONE, r.findViewById(R.id.tv_no_data).getVisibility());

        // The service start is posted as the attendant, because call posts as whoever is signed
        // in; the controller is then signed in again so the refresh asks for the controller's
        // reminders.
        home("13800000005");
        call(RequestManager.getInstance().mChxRetrofitService.startService(json("{\"order_id\":5,\"lon\":113.33,\"lat\":23.14,\"addr\":\"天河北路66号\",\"role_id\":6}")));
        home("13800000006");
        r.mRefreshLayout.autoRefresh();
        // The list refills asynchronously after the refresh, so the empty view can only be checked
        // once the adapter has dropped to zero rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void anAttendantsOrderListHasNoReminder() throws Exception {
        MyOrderActivity orders = orders(home("13800000005"));
        // list waits until the order list has loaded its rows, so the hidden bar is a result of
        // loading and not just a screen that has not filled in yet.
        list(orders);
        assertEquals(View.GONE, orders.findViewById(R.id.ll_remind).getVisibility());
    }
}
