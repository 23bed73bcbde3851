/*
 * Tests the pushed-order dialog and the order detail screen. Orders are fetched from the backend
 * through `RequestManager`'s Retrofit service with blocking calls. Calling
 * `MainActivity.onResponse("recvOrderInfo", order)` plays a push and starts `OrderDialogActivity`.
 * Because that activity is single-task, further pushes reach the open dialog through
 * `onNewIntent`, and each waiting order gets one `ViewPager` page. Taking or declining an order
 * removes its page. Order status is then read back from the server.
 */
package com.callevan.video_train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class OrderDialogTest extends AppTestBase {

    /**
     * Takes the first emission of the blocking detail request and unwraps its data. It is used
     * both to build pushes and to read an order's status after an action.
     */
    private static BaseOrderDetail order(int id) {
        return RequestManager.getInstance().mRetrofitService.getOrderDetail(id).toBlocking().first().getData();
    }

    /**
     * Joins a row's `tv_type` and `tv_content` texts with a colon, giving strings such as
     * "服务时间:2024-05-04 09:00:00" to compare whole.
     */
    private static String row(LinearLayout rows, int index) {
        View row = rows.getChildAt(index);
        return ((TextView) row.findViewById(R.id.tv_type)).getText() + ":" + ((TextView) row.findViewById(R.id.tv_content)).getText();
    }

    /**
     * Returns the pager child at the index of the current item.
     */
    private static View page(OrderDialogActivity dialog) {
        ViewPager pager = dialog.findViewById(R.id.view_pager);
        return pager.getChildAt(pager.getCurrentItem());
    }

    /**
     * The content view of the latest popup window Robolectric recorded for the application.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Pushes an order to the main screen and opens the dialog it starts. */
    private ActivityController<OrderDialogActivity> push(MainActivity main, int id) {
        // Feeds the main screen's response handler directly, as if the push had arrived.
        main.onResponse("recvOrderInfo", order(id));
        // The intent is kept in a one-element array because the lambda below may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // Polls the main screen's started intents and drops any not aimed at `OrderDialogActivity`
        // until one is.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(OrderDialogActivity.class.getName()));
        return Robolectric.buildActivity(OrderDialogActivity.class, next[0]).setup();
    }

    /** Pushes a further order while the dialog is open: Android hands it to the dialog's onNewIntent. */
    private void pushAnother(MainActivity main, ActivityController<OrderDialogActivity> controller, int id) {
        main.onResponse("recvOrderInfo", order(id));
        // Delivers the main screen's next started intent to the already running dialog, as a
        // single-task activity would receive it.
        controller.newIntent(nextStarted(main));
        waitFor(() -> true);
    }

    @Test
    public void detailLoadsByIdOrShowsALoadedOne() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        OrderDetailActivity.show(main, 104);
        OrderDetailActivity byId = launch(nextStarted(main));
        LinearLayout patient = byId.findViewById(R.id.ll_container_2);
        // The patient block is filled once the detail request answers; its nine children signal
        // the load is complete.
        waitFor(() -> patient.getChildCount() == 9);
        assertEquals("陪同就诊", ((TextView) byId.findViewById(R.id.tv_service_name)).getText().toString());
        assertEquals("陪同就诊，每次2小时", ((TextView) byId.findViewById(R.id.tv_service_des)).getText().toString());
        LinearLayout service = byId.findViewById(R.id.ll_container_1);
        assertEquals(6, service.getChildCount());
        assertEquals("服务时间:2024-05-04 09:00:00", row(service, 1));
        assertEquals("服务地址:天河北路88号", row(service, 3));
        assertEquals("患者姓名:李建国", row(patient, 0));
        assertEquals("患者性别:男", row(patient, 2));
        assertEquals("患者年龄:81岁", row(patient, 4));
        assertEquals("患者情况:行动不便，需要协助", row(patient, 8));

        // Given an already loaded order, the screen is checked without any wait, so it must fill
        // from the passed object.
        OrderDetailActivity.show(main, order(105));
        OrderDetailActivity loaded = launch(nextStarted(main));
        assertEquals("上门送餐", ((TextView) loaded.findViewById(R.id.tv_service_name)).getText().toString());
        assertEquals("患者性别:女", row(loaded.findViewById(R.id.ll_container_2), 2));
    }

    @Test
    public void pushedOrdersAreGrabbedOneByOne() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        ActivityController<OrderDialogActivity> controller = push(main, 101);
        OrderDialogActivity dialog = controller.get();
        assertEquals("居家生活照料", ((TextView) page(dialog).findViewById(R.id.tv_service_type)).getText().toString());
        assertEquals("5月1日 - 09:00:00", ((TextView) page(dialog).findViewById(R.id.tv_time)).getText().toString());
        // the open dialog collects the next pushed order: Android hands it to onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(new ComponentName(main, OrderDialogActivity.class), 0).launchMode);
        pushAnother(main, controller, 102);
        assertEquals(2, ((ViewPager) dialog.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The counter reads current page over total pages.
        assertEquals("1/2", ((TextView) page(dialog).findViewById(R.id.tv_order_count)).getText().toString());

        page(dialog).findViewById(R.id.tv_confirm_receive).performClick();
        waitFor(() -> ((ViewPager) dialog.findViewById(R.id.view_pager)).getAdapter().getCount() == 1);
        // Taking order 101 leaves its page and the server reports status 2 for it; the one
        // remaining page is 102's.
        assertEquals(2, (int) order(101).getOrder_status());
        assertEquals("助浴服务", ((TextView) page(dialog).findViewById(R.id.tv_service_type)).getText().toString());
        // an order taken meanwhile (here by this user elsewhere) is no longer open: taking it is refused
        take(102);
        page(dialog).findViewById(R.id.tv_confirm_receive).performClick();
        waitFor(() -> "该订单已被处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isFinishing());
        assertEquals(1, ((ViewPager) dialog.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void swipingOnWhileTakingRemovesTheTakenOrder() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        ActivityController<OrderDialogActivity> controller = push(main, 101);
        OrderDialogActivity dialog = controller.get();
        pushAnother(main, controller, 102);
        ViewPager pager = dialog.findViewById(R.id.view_pager);
        page(dialog).findViewById(R.id.tv_confirm_receive).performClick();
        // The page is changed before the server answers, so removal must target the order that was
        // taken, 101, not the page now showing.
        pager.setCurrentItem(1);   // before the server answers
        waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals(2, (int) order(101).getOrder_status());
        assertEquals("助浴服务", ((TextView) page(dialog).findViewById(R.id.tv_service_type)).getText().toString());
    }

    /**
     * Sends the grab request with `grab_status` "1" straight through the service, as another
     * session of the same user could.
     */
    private static void take(int id) {
        HashMap<String, String> body = new HashMap<>();
        body.put("grab_status", "1");
        body.put("order_id", "" + id);
        RequestManager.getInstance().mRetrofitService.grabOrCancelOrder(RequestManager.getJsonRequestBody(body)).toBlocking().first();
    }

    @Test
    public void declineAsksForAReasonAndSendsIt() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        ActivityController<OrderDialogActivity> controller = push(main, 103);
        OrderDialogActivity dialog = controller.get();
        pushAnother(main, controller, 101);
        // Declining goes through the more menu, its cancel entry, an alert whose `tv_left` button
        // leads on, and finally a reasons popup.
        page(dialog).findViewById(R.id.iv_more).performClick();
        popup().findViewById(R.id.tv_cancel_order).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_left).performClick();
        View reasons = popup();
        // Confirming with no reason chosen is refused with a toast.
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择取消订单的原因", ShadowToast.getTextOfLatestToast());
        ((RadioButton) reasons.findViewById(R.id.rb_orther_reason)).setChecked(true);
        // Choosing the other-reason option reveals the text field, and confirming it empty is
        // refused too.
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.et_orther_reason).getVisibility());
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写取消订单的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.et_orther_reason)).setText("家中有事");
        reasons.findViewById(R.id.tv_confirm).performClick();
        // Waits until the reasons popup closes before reading the server's state.
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        BaseOrderDetail declined = order(103);
        // The server holds the declined order with status 7 and the typed remark.
        assertEquals(7, (int) declined.getOrder_status());
        assertEquals("家中有事", declined.getOrder_cancel_remark());
        // the declined order leaves the pages; 确认接单 then takes the other one
        assertEquals(1, ((ViewPager) dialog.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("居家生活照料", ((TextView) page(dialog).findViewById(R.id.tv_service_type)).getText().toString());
        page(dialog).findViewById(R.id.tv_confirm_receive).performClick();
        // Taking the last remaining page finishes the dialog.
        waitFor(dialog::isFinishing);
        assertEquals(2, (int) order(101).getOrder_status());
        assertEquals(7, (int) order(103).getOrder_status());
    }
}
