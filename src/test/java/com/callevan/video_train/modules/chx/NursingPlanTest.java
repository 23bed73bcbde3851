/*
 * Drives the nursing-plan screens end to end against the stub server, logged in through home() as
 * a station, attendant or quality-controller account. Each test opens an order's detail screen
 * through an adapter and clicks a row of ll_nursing_plans to reach the editor or the read-only
 * view. It then acts on the widgets and checks both the screen and the care_plans and orders rows
 * that ServerRows reads back. planRow, item and fillAndConfirm are shared steps, and
 * fillAndConfirm needs an editor whose form is still open, since it ends by pressing confirm.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.video_train.modules.chx.activity.NursingPlanEditableActivity;
import com.callevan.video_train.modules.chx.activity.NursingPlanReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.video_train.modules.chx.adapter.AttendantAdapter;
import com.callevan.video_train.modules.chx.adapter.NursingStationAdapter;
import com.callevan.video_train.modules.chx.adapter.QualityControllerAdapter;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.stub.ServerRows;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class NursingPlanTest extends ChxFlowTestBase {

    /**
     * Formats today's and tomorrow's dates as the plan stores start_serve_date and end_serve_date,
     * so the saved dates can be compared as text.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Reaches the FormInfoItem inside the index-th child of ll_nursing_plans, counted from the
     * top; its tag carries the NursingPlan that row opens. An index with no child throws a
     * NullPointerException.
     */
    static FormInfoItem planRow(Activity screen, int index) {
        return ((LinearLayout) screen.findViewById(R.id.ll_nursing_plans)).getChildAt(index).findViewById(R.id.form_info_adjust_nursing_plan);
    }

    /**
     * Generic lookup, so callers get a FormInfoItem without a cast; a view of another type fails
     * with a ClassCastException at the caller's assignment.
     */
    static FormInfoItem item(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Fills dates, 08:00-10:30 and the given choices, then confirms. */
    static void fillAndConfirm(NursingPlanEditableActivity edit, String... choices) {
        // Passes {8, 0, 10, 30}, that is 08:00 to 10:30, a span of 150 minutes.
        fillAndConfirm(edit, new int[]{8, 0, 10, 30}, choices);
    }

    /** Fills dates, the service time (from hour, minute, to hour, minute) and the given choices, then confirms. */
    static void fillAndConfirm(NursingPlanEditableActivity edit, int[] time, String... choices) {
        // The start date is picked before the end date because the editor refuses the end date
        // while no start date is set, as planEditorChecksDatesTimeAndChoices shows.
        click(edit, R.id.form_info_from);
        pick();
        click(edit, R.id.form_info_to);
        pick();
        click(edit, R.id.form_info_service_time);
        // time must hold at least four values; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        pick(R.id.picker_hour_form, time[0], R.id.picker_minute_from, time[1], R.id.picker_hour_to, time[2], R.id.picker_minute_to, time[3]);
        // Each choice is found by its visible text anywhere in the window and ticked. A text that
        // matches no view fails with a NullPointerException, and one that matches a view that
        // cannot be checked fails with a ClassCastException. With no choices, only the boxes
        // already checked stay ticked.
        for (String choice : choices) {
            ((CompoundButton) withText(edit.getWindow().getDecorView(), choice)).setChecked(true);
        }
        // Confirm goes last, so the editor validates and saves with every field above already set.
        click(edit, R.id.tv_confirm);
    }

    @Test
    public void stationMakesPlanAllotsWorkersAndSignsIt() throws Exception {
        Activity main = home("13800000003");
        // Order 8 has no plan yet, and its single plan row opens the editor.
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 8, 37);
        planRow(detail, 0).performClick();
        NursingPlanEditableActivity edit = next(detail);
        assertEquals("邓志强", item(edit, R.id.form_info_insurant_name).getContent());
        // The hospitalization number is typed straight into the item's EditText.
        item(edit, R.id.form_info_hospitalization_num).getEtContent().setText("ZY2024");
        fillAndConfirm(edit, "头面部清洁", "口腔护理", "测血糖");
        back(detail, edit);
        // 86400000L is 24 × 60 × 60 × 1000 ms, one day, so tomorrow is read from the clock at this
        // moment.
        String today = DAY.format(new Date()), tomorrow = DAY.format(new Date(System.currentTimeMillis() + 86400000L));
        // 08:00 to 10:30 is 150 minutes, shown as 2 hours 30 minutes; the server row below keeps
        // hour as 2, the whole hours only.
        assertEquals("2小时30分钟", item(edit, R.id.form_info_service_time_hours).getContent());
        JsonObject plan = ServerRows.find(server, "care_plans", "order_id", 8);
        assertEquals("08:00", plan.get("start_serve_time").getAsString());
        assertEquals(2, plan.get("hour").getAsInt());
        // The three ticked choices are stored as answer letters: the first two in the basic item
        // as "A,B", and the blood-sugar choice as "B" of medical_care.
        assertEquals("A,B", plan.getAsJsonObject("basic_care_info").getAsJsonObject("basic").get("answer").getAsString());
        assertEquals("B", plan.getAsJsonObject("pro_medical_care_info").getAsJsonObject("medical_care").get("answer").getAsString());
        // The row's tag now holds the saved plan, so its id matches the server row and its dates
        // run from today to tomorrow.
        NursingPlan made = (NursingPlan) planRow(detail, 0).getTag();
        assertEquals(plan.get("id").getAsInt(), made.getId());
        assertEquals(today + "/" + tomorrow, made.getStart_serve_date() + "/" + made.getEnd_serve_date());

        click(detail, R.id.form_info_allot_attendant);
        // The attendant list opens in a popup; the test waits until it shows, then clicks the
        // parent of the name's TextView, the list row that takes the click.
        waitFor(() -> popup() != null && popup().isShowing());
        ((View) withText(popup().getContentView(), "陈丽").getParent()).performClick();
        click(detail, R.id.form_info_allot_quality_controller);
        // The quality-controller list also comes through popup(), so the wait is for the name to
        // appear rather than for a popup to show.
        waitFor(() -> withText(popup().getContentView(), "周涛") != null);
        ((View) withText(popup().getContentView(), "周涛").getParent()).performClick();
        click(detail, R.id.tv_confirm);
        // Confirm opens a read-only preview with the signing bar, where the chosen basic-care
        // texts are joined with a full-width comma.
        NursingPlanReadOnlyActivity preview = next(detail);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_sign).getVisibility());
        assertNotNull(withText(preview.getWindow().getDecorView(), "头面部清洁，口腔护理"));
        // Pressing sign closes the preview; the signature is then drawn on the detail screen,
        // after which the detail finishes.
        click(preview, R.id.tv_sign);
        assertTrue(preview.isFinishing());
        sign(detail);
        waitFor(detail::isFinishing);
        assertEquals("护理计划提交成功", ShadowToast.getTextOfLatestToast());
        // Order 8 moves to the sign stage with attendant 5 and quality controller 6 after the two
        // names chosen above, and its plan row gains the station signature.
        JsonObject order = ServerRows.find(server, "orders", "id", 8);
        assertEquals("sign", order.get("stage").getAsString());
        assertEquals(5, order.get("attendant_id").getAsInt());
        assertEquals(6, order.get("quality_id").getAsInt());
        assertTrue(ServerRows.find(server, "care_plans", "order_id", 8).has("care_center_sign_img_url"));
    }

    @Test
    public void planEditorChecksDatesTimeAndChoices() throws Exception {
        Activity main = home("13800000003");
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 8, 37);
        planRow(detail, 0).performClick();
        NursingPlanEditableActivity edit = next(detail);
        // Confirm on an empty form stops at the first missing field, the start date.
        click(edit, R.id.tv_confirm);
        assertEquals("请选择计划开始时间", ShadowToast.getTextOfLatestToast());
        // The end-date picker is refused while no start date is set.
        click(edit, R.id.form_info_to);
        assertEquals("请先选择计划开始时间", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.form_info_service_time);
        // A range from hour 10 to hour 10 with the minutes left unchanged is an empty span and is
        // not accepted: the field stays empty and the picker popup has to be dismissed by hand.
        pick(R.id.picker_hour_form, 10, R.id.picker_hour_to, 10);
        assertEquals("", item(edit, R.id.form_info_service_time).getContent());
        popup().dismiss();
        click(edit, R.id.form_info_service_time);
        // 15:00 to 15:45 gives 45 minutes, shown with no hour part.
        pick(R.id.picker_hour_form, 15, R.id.picker_hour_to, 15, R.id.picker_minute_to, 45);
        assertEquals("15:00-15:45", item(edit, R.id.form_info_service_time).getContent());
        assertEquals("45分钟", item(edit, R.id.form_info_service_time_hours).getContent());
        // Every field but the care choices is filled, so saving is refused and no care_plans row
        // is made for order 8.
        fillAndConfirm(edit);
        assertEquals("至少选择一项护理项目", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ServerRows.find(server, "care_plans", "order_id", 8));
    }

    /** A plan template without the medical section opens without it, in the editor and read-only. */
    @Test
    public void templateWithoutMedicalSectionStillOpens() throws Exception {
        Activity main = home("13800000003");
        // The medical section is cleared in the global template before the order opens, so both
        // screens are built from a template without it.
        App.getGlobalParams().getCare_plan_tables().setPro_medical_care_info(null);
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 8, 37);
        planRow(detail, 0).performClick();
        NursingPlanEditableActivity edit = next(detail);
        assertNotNull(withText(edit.getWindow().getDecorView(), "口腔护理"));
        // A basic-care choice is present, while the blood-sugar choice from the medical section is
        // absent.
        assertEquals(null, withText(edit.getWindow().getDecorView(), "测血糖"));
        // The read-only screen is launched with a copy of the editor's intent aimed at the other
        // class, so both screens read the same extras.
        NursingPlanReadOnlyActivity plan = launch(new Intent(edit.getIntent()).setClass(main, NursingPlanReadOnlyActivity.class));
        assertEquals("邓志强", item(plan, R.id.form_info_insurant_name).getContent());
    }

    @Test
    public void adjustingThePlanInForceAddsANewPlanToSign() throws Exception {
        Activity main = home("13800000003");
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 5, 34);
        // Order 5 has a plan in force, and its row offers it for adjustment.
        assertEquals("可调整", planRow(detail, 0).getContent());
        planRow(detail, 0).performClick();
        NursingPlanEditableActivity edit = next(detail);
        // a plan in force keeps its choices and notes but asks for new dates
        assertEquals("", item(edit, R.id.form_info_from).getContent());
        assertEquals("高血压，行动不便", ((TextView) edit.findViewById(R.id.et_nursing_desc)).getText().toString());
        assertTrue(((CompoundButton) withText(edit.getWindow().getDecorView(), "口腔护理")).isChecked());
        // 14:40-16:15, 喂食 added and 翻身, the one choice of its item, un-ticked
        ((CompoundButton) withText(edit.getWindow().getDecorView(), "翻身")).setChecked(false);
        // 14:40 to 16:15 is 95 minutes, shown as 1 hour 35 minutes, and the stored hour is 1.
        fillAndConfirm(edit, new int[]{14, 40, 16, 15}, "喂食");
        assertEquals("1小时35分钟", item(edit, R.id.form_info_service_time_hours).getContent());
        back(detail, edit);
        // Saving adds a second row: the new plan takes the first row with status 1, and the old
        // plan moves to the second row, where it can only be viewed.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_nursing_plans)).getChildCount());
        assertEquals("查看", planRow(detail, 1).getContent());
        assertEquals(1, ((NursingPlan) planRow(detail, 0).getTag()).getStatus());
        // the old row still opens the old plan, read-only
        planRow(detail, 1).performClick();
        NursingPlanReadOnlyActivity old = next(detail);
        assertEquals("09:00 - 11:00", item(old, R.id.form_info_service_time).getContent());
        // The added plan is the first care_plans row with an id above 3; get() throws if no such
        // row was saved.
        JsonObject added = ServerRows.rows(server, "care_plans").stream().filter(p -> p.get("id").getAsInt() > 3).findFirst().get();
        assertEquals(5, added.get("order_id").getAsInt());
        assertEquals(1, added.get("status").getAsInt());
        // The feeding choice is stored as "B" of eat_care, and the un-ticked item keeps an empty
        // answer instead of being dropped.
        assertEquals("B", added.getAsJsonObject("pro_care_info").getAsJsonObject("eat_care").get("answer").getAsString());
        assertEquals("", added.getAsJsonObject("pro_care_info").getAsJsonObject("body_obstruct_care").get("answer").getAsString());
        assertEquals("14:40", added.get("start_serve_time").getAsString());
        assertEquals(1, added.get("hour").getAsInt());
        // The old plan, id 1, goes to status 2 on the server.
        assertEquals(2, ServerRows.find(server, "care_plans", "id", 1).get("status").getAsInt());
    }

    @Test
    public void savingOnePlanLeavesTheOneBackedOutOf() throws Exception {
        Activity main = home("13800000003");
        // order 5 gets a plan to adjust (listed first) beside its plan in force
        RequestManager.getInstance().mChxRetrofitService.createNursingPlan(RequestManager.getJsonRequestBody(new Gson().fromJson(
                "{order_id:5,start_serve_date:'2025-01-01',end_serve_date:'2030-12-31',start_serve_time:'08:00',end_serve_time:'10:00',hour:2}", Map.class)))
                .toBlocking().first();
        // The extra plan was stored synchronously through toBlocking(), so the detail opened here
        // lists it first and the plan in force, id 1, second.
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 5, 392);
        assertEquals(1, ((NursingPlan) planRow(detail, 1).getTag()).getId());
        planRow(detail, 1).performClick();
        // The plan in force is opened and closed without saving before the other plan is edited.
        next(detail).finish();
        planRow(detail, 0).performClick();
        NursingPlanEditableActivity edit = next(detail);
        fillAndConfirm(edit, "喂食");
        back(detail, edit);
        // Saving the first row's plan leaves the second row's tag alone, so that row still holds
        // plan 1.
        assertEquals(1, ((NursingPlan) planRow(detail, 1).getTag()).getId());
    }

    @Test
    public void finishedOrderOpensItsPlanDetailReadOnly() throws Exception {
        Activity main = home("13800000003");
        NursingStationOrderDetailActivity detail = openOrder(main, new NursingStationAdapter(main), 9, 6);
        // Order 9 is finished: the confirm and allot controls are hidden, while the attendant's
        // name and clock-in record are shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.form_info_allot_attendant).getVisibility());
        assertEquals("陈丽", item(detail, R.id.form_info_attendant_name).getContent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.form_info_attendant_clock_in_record).getVisibility());
        assertEquals("查看", planRow(detail, 0).getContent());
        planRow(detail, 0).performClick();
        NursingPlanReadOnlyActivity plan = next(detail);
        View page = plan.getWindow().getDecorView();
        // The read-only view opened from a finished order has no signing bar.
        assertEquals(View.GONE, plan.findViewById(R.id.rl_sign).getVisibility());
        assertEquals("2024-03-01", item(plan, R.id.form_info_from).getContent());
        assertEquals("09:00 - 11:00", item(plan, R.id.form_info_service_time).getContent());
        assertEquals("脑梗后遗症", ((TextView) plan.findViewById(R.id.tv_nursing_desc)).getText().toString());
        // only the chosen items show, with the descriptions of their choices
        assertNotNull(withText(page, "头面部清洁，口腔护理"));
        assertNotNull(withText(page, "测血压，压疮护理"));
        // An item with no chosen answer has no title line at all.
        assertEquals(null, withText(page, "进食护理"));
    }

    @Test
    public void attendantSignsTheAdjustedPlanStillToSign() throws Exception {
        // Logs in as the station account before the station's two service calls below.
        home("13800000003");
        // the station has adjusted the plan in force of order 5 and signed the new one
        RequestManager api = RequestManager.getInstance();
        api.mChxRetrofitService.createNursingPlan(RequestManager.getJsonRequestBody(new Gson().fromJson(
                "{order_id:5,start_serve_date:'2025-01-01',end_serve_date:'2030-12-31',start_serve_time:'08:00',end_serve_time:'10:00',hour:2}", Map.class)))
                .toBlocking().first();
        // Confirming with the station's signature leaves the new plan waiting for the attendant's
        // signature.
        api.mChxRetrofitService.confirmNursingPlan(RequestManager.getJsonRequestBody(new Gson().fromJson(
                "{order_id:5,care_center_sign_img_url:'http://x/sign.png'}", Map.class))).toBlocking().first();
        Activity main = home("13800000005");
        // Logged in as the attendant, order 5 opens on the confirm screen, which hides the
        // attendant section from the attendant.
        NursingPlanConfirmActivity confirm = openOrder(main, new AttendantAdapter(main), 5, 601);
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_attendant_info).getVisibility());
        assertEquals("周涛", item(confirm, R.id.form_info_quality_controller_name).getContent());
        assertEquals("康宁护理站", item(confirm, R.id.form_info_adjust_nursing_plan_worker).getContent());
        LinearLayout plans = confirm.findViewById(R.id.ll_nursing_plans);
        assertEquals(2, plans.getChildCount());
        // Only the first row, the plan still to sign, shows its signing progress; the older row
        // hides it.
        assertEquals("护理员未确认 质量控制员未确认", ((FormInfoItem) plans.getChildAt(0).findViewById(R.id.form_info_progress)).getContent());
        assertEquals(View.GONE, plans.getChildAt(1).findViewById(R.id.form_info_progress).getVisibility());
        // Confirm opens the plan to sign, the one starting on the date given when it was created,
        // in a read-only preview.
        click(confirm, R.id.tv_confirm);
        NursingPlanReadOnlyActivity preview = next(confirm);
        assertEquals("2025-01-01", item(preview, R.id.form_info_from).getContent());
        click(preview, R.id.tv_sign);
        // The attendant signs on the preview, and going back to the confirm screen finishes it.
        sign(preview);
        back(confirm, preview);
        assertTrue(confirm.isFinishing());
        // Only the attendant's signature is added to the adjusted plan, while plan 1 keeps its
        // seeded attendant signature.
        JsonObject adjusted = ServerRows.find(server, "care_plans", "start_serve_date", "2025-01-01");
        assertTrue(adjusted.has("health_user_sign_img_url"));
        assertFalse(adjusted.has("quality_sign_img_url"));
        assertTrue(ServerRows.find(server, "care_plans", "id", 1).get("health_user_sign_img_url").getAsString().endsWith("seed/sign5.png"));
    }

    @Test
    public void qualityControllerSeesTheAttendantAndSignsAsQuality() throws Exception {
        Activity main = home("13800000006");
        // Order 7, opened by the quality controller, shows the attendant section that the
        // attendant's own view hides.
        NursingPlanConfirmActivity confirm = openOrder(main, new QualityControllerAdapter(main), 7, 50);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_attendant_info).getVisibility());
        assertEquals("陈丽", item(confirm, R.id.form_info_attendant_name).getContent());
        click(confirm, R.id.tv_confirm);
        NursingPlanReadOnlyActivity preview = next(confirm);
        click(preview, R.id.tv_sign);
        sign(preview);
        back(confirm, preview);
        assertTrue(confirm.isFinishing());
        // Plan 2 gains the quality signature and no attendant signature.
        JsonObject plan = ServerRows.find(server, "care_plans", "id", 2);
        assertTrue(plan.has("quality_sign_img_url"));
        assertFalse(plan.has("health_user_sign_img_url"));
    }
}
