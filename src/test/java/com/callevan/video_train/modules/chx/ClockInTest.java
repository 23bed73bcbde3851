/*
 * Tests the clock-ins of an attendant and a quality controller on order 5, ending each day's rows
 * on the stub backend. A test puts the device at a fixed place, signs the role in, and opens the
 * order from that role's adapter. It then drives the clock-in screen and the forms it opens. today
 * reads back the day's backend row for role 6 (the attendant) or 7 (the quality controller) to
 * check what was stored. Later tests cover a missing photo, photos taken while the screen is
 * recreated, and a camera permission asked for before the first clock-in. The helpers for opening,
 * tapping, shooting, signing and returning come from ChxFlowTestBase.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.AttendantClockInActivity;
import com.callevan.video_train.modules.chx.activity.AttendantNursingRecordActivity;
import com.callevan.video_train.modules.chx.activity.CheckSelfFormActivity;
import com.callevan.video_train.modules.chx.activity.InspectionRecordFormReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.QualityControllerClockInActivity;
import com.callevan.video_train.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.video_train.modules.chx.activity.QualityFormActivity;
import com.callevan.video_train.modules.chx.adapter.AttendantAdapter;
import com.callevan.video_train.modules.chx.adapter.QualityControllerAdapter;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.stub.ServerRows;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockInTest extends ChxFlowTestBase {

    /**
     * The place that placeAt reports, expected back as the stored address of every clock-in in
     * these tests.
     */
    static final String PLACE = "广州市天河区天河北路66号";

    static String content(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Today's clock-in of a role on order 5 kept by the backend. */
    JsonObject today(int role) {
        // Rows are matched on the device's own date in yyyy-MM-dd, so a clock-in stored under
        // another day gives null.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return ServerRows.rows(server, "attendances").stream()
                .filter(a -> a.get("date").getAsString().equals(day) && a.get("role_id").getAsInt() == role).findFirst().orElse(null);
    }

    @Test
    public void attendantStartsAndLaterFinishesServiceWithPlaceAndPhotos() throws Exception {
        // The location is set before signing in, so the clock-in screen reads this place when it
        // starts.
        placeAt(23.137, 113.326, PLACE);
        Activity main = home("13800000005");
        AttendantClockInActivity clock = openOrder(main, new AttendantAdapter(main), 5, 603);
        assertEquals("梁美珍", ((FormInfoItem) clock.findViewById(R.id.form_info_insurant_name)).getContent());
        assertEquals("13900000012", ((FormInfoItem) clock.findViewById(R.id.form_info_agent_phone)).getContent());
        TextView time = clock.findViewById(R.id.tv_time);
        // The clock shows HH:mm:ss once it starts, and the second wait proves it keeps ticking
        // rather than showing a fixed time.
        waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        String first = time.getText().toString();
        waitFor(() -> !first.equals(time.getText().toString()));
        assertEquals("开始服务", content(clock));
        click(clock, R.id.clock_in_view);
        clockInPhoto(clock);
        // Once the start photo is uploaded, the same button turns into the end-of-service action.
        waitFor(() -> "结束服务".equals(content(clock)));
        // The start half of the backend row holds the place, the latitude passed to placeAt and an
        // uploaded photo URL.
        JsonObject start = today(6).getAsJsonObject("start");
        assertEquals(PLACE, start.get("addr").getAsString());
        assertEquals(23.137, start.get("lat").getAsDouble(), 1e-6);
        assertTrue(start.get("img_url").getAsString().startsWith("http"));
        clock.finish();

        // back later, the order asks to end the service
        AttendantClockInActivity again = openOrder(main, new AttendantAdapter(main), 5, 604);
        assertEquals("结束服务", content(again));
        click(again, R.id.clock_in_view);
        AttendantNursingRecordActivity record = next(again);
        // the plan's items come ticked; this time the face was not washed nor was he turned
        assertTrue(((CompoundButton) withText(record.getWindow().getDecorView(), "口腔护理")).isChecked());
        ((CompoundButton) withText(record.getWindow().getDecorView(), "头面部清洁")).setChecked(false);
        ((CompoundButton) withText(record.getWindow().getDecorView(), "翻身")).setChecked(false);
        ((EditText) record.findViewById(R.id.et_effect)).setText("老人状态良好");
        click(record, R.id.iv_add_image);
        shoot(record);
        waitFor(() -> record.<UploadImageHorizontalScrollView>findViewById(R.id.upload_image).getImages().size() == 1);
        click(record, R.id.tv_confirm);
        // Confirming the record leads to the signature step, and only the signed record is
        // submitted.
        sign(record);
        back(again, record);
        assertEquals("服务记录提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        JsonObject day = today(6);
        assertEquals(PLACE, day.getAsJsonObject("end").get("addr").getAsString());
        assertEquals("老人状态良好", day.get("evaluate_remark").getAsString());
        // The stored answers reflect the unticked items: B for the basic group and an empty answer
        // for the other group checked.
        assertEquals("B", day.getAsJsonObject("basic_care_info").getAsJsonObject("basic").get("answer").getAsString());
        assertEquals("", day.getAsJsonObject("pro_care_info").getAsJsonObject("body_obstruct_care").get("answer").getAsString());
        assertTrue(day.has("health_user_sign_img_url"));
    }

    @Test
    public void nursingRecordNeedsAPhotoAndSelectsAll() throws Exception {
        Activity main = home("13800000005");
        AttendantClockInActivity clock = openOrder(main, new AttendantAdapter(main), 5, 603);
        // The record screen is shown directly with request code 10029, skipping the end-of-service
        // tap.
        AttendantNursingRecordActivity.show(clock, clock.mOrderDetail, 10029);
        AttendantNursingRecordActivity record = next(clock);
        ((CompoundButton) record.findViewById(R.id.cb_select_all)).setChecked(true);
        assertTrue(((CompoundButton) withText(record.getWindow().getDecorView(), "压疮护理")).isChecked());
        click(record, R.id.tv_confirm);
        assertEquals("请上传与患者合照", ShadowToast.getTextOfLatestToast());
        // Without a photo the confirm only toasts; no next screen starts and the record stays
        // open.
        assertNull(shadowOf(record).getNextStartedActivity());
        assertFalse(record.isFinishing());
    }

    @Test
    public void qualityControllerClocksInChecksAndSubmitsReport() throws Exception {
        placeAt(23.137, 113.326, PLACE);
        Activity main = home("13800000006");
        // The quality controller's clock-in is reached from the order detail's own button, not
        // from the list row.
        QualityControllerDetailActivity detail = openOrder(main, new QualityControllerAdapter(main), 5, 51);
        click(detail, R.id.tv_clock_in);
        QualityControllerClockInActivity check = next(detail);
        click(check, R.id.clock_in_view);
        clockInPhoto(check);
        waitFor(() -> "已打卡".equals(content(check)));
        assertEquals(PLACE, today(7).getAsJsonObject("start").get("addr").getAsString());

        click(check, R.id.form_info_quality_form);
        QualityFormActivity quality = next(check);
        ((CompoundButton) withText(quality.getWindow().getDecorView(), "满意")).setChecked(true);
        click(quality, R.id.tv_confirm);
        back(check, quality);
        // After the quality form is filled and closed, its row on the clock-in screen reads as
        // viewable.
        assertEquals("查看", ((FormInfoItem) check.findViewById(R.id.form_info_quality_form)).getContent());
        click(check, R.id.form_info_self_form);
        CheckSelfFormActivity self = next(check);
        click(self, R.id.tv_confirm);
        // The self-check form refuses to confirm until a score is entered.
        assertEquals("请输入生活自理能力评分", ShadowToast.getTextOfLatestToast());
        ((EditText) self.findViewById(R.id.et_score)).setText("85");
        click(self, R.id.tv_confirm);
        back(check, self);
        // Three required photos are each taken from their own slot before the report can be sent.
        for (int photo : new int[]{R.id.iv_with_insurant, R.id.iv_with_attendant, R.id.iv_attendant_with_insurant}) {
            click(check, photo);
            shoot(check);
        }
        click(check, R.id.form_info_next);
        pick();
        // The picked next-check date is kept to compare with what the backend stores.
        String next = ((FormInfoItem) check.findViewById(R.id.form_info_next)).getContent();

        // Submitting walks through read-only previews of the quality form, the inspection record
        // and the self-check form, then a signature, in that order.
        click(check, R.id.tv_confirm);
        QualityFormActivity preview = next(check);
        click(preview, R.id.tv_confirm);
        InspectionRecordFormReadOnlyActivity patrol = next(preview);
        click(patrol, R.id.tv_confirm);
        CheckSelfFormActivity selfPreview = next(patrol);
        click(selfPreview, R.id.tv_confirm);
        sign(selfPreview);
        // The report is sent after signing, and the clock-in screen finishes only once it is
        // accepted.
        waitFor(check::isFinishing);
        assertEquals("质控报告提交成功", ShadowToast.getTextOfLatestToast());
        back(detail, check);
        // With the day's report in, the detail screen no longer offers a clock-in.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_clock_in).getVisibility());
        JsonObject day = today(7);
        assertEquals("A", day.getAsJsonObject("quality_table").getAsJsonArray("children").get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals("85", day.getAsJsonObject("self_check_table").get("ability_score").getAsString());
        assertEquals(next, day.get("next_check_datetime").getAsString());
        // Every photo and signature field of the day's row must hold an uploaded URL.
        for (String key : new String[]{"insurant_img_urls", "server_img_urls", "together_img_urls", "agent_sign_img_url", "health_user_sign_img_url", "quality_sign_img_url"}) {
            assertTrue(key, day.get(key).getAsString().startsWith("http"));
        }
    }

    @Test
    public void photosTakenWhileTheScreenIsRecreatedAreStillUploaded() throws Exception {
        Activity main = home("13800000006");
        QualityControllerDetailActivity detail = openOrder(main, new QualityControllerAdapter(main), 5, 51);
        click(detail, R.id.tv_clock_in);
        // The screen is built from a parceled copy of the started Intent, so it can be recreated
        // as after a process or configuration change.
        ActivityController<QualityControllerClockInActivity> check = Robolectric.buildActivity(QualityControllerClockInActivity.class, parceled(nextStarted(detail))).setup();
        click(check.get(), R.id.iv_with_insurant);
        QualityControllerClockInActivity recreated = shootRecreated(check, 10026);
        // The photo taken across recreation lands in the recreated screen's withInsurant field,
        // read here by reflection.
        waitFor(() -> ReflectionHelpers.getField(recreated, "withInsurant") != null);

        Activity attendant = home("13800000005");
        AttendantClockInActivity clock = openOrder(attendant, new AttendantAdapter(attendant), 5, 603);
        AttendantNursingRecordActivity.show(clock, clock.mOrderDetail, 10029);
        ActivityController<AttendantNursingRecordActivity> record = Robolectric.buildActivity(AttendantNursingRecordActivity.class, parceled(nextStarted(clock))).setup();
        click(record.get(), R.id.iv_add_image);
        // The same holds for the attendant's record screen, with request code 10008, where the
        // photo must show in its upload strip.
        AttendantNursingRecordActivity again = shootRecreated(record, 10008);
        waitFor(() -> again.<UploadImageHorizontalScrollView>findViewById(R.id.upload_image).getImages().size() == 1);
    }

    @Test
    public void clockInAsksForTheCameraFirstAndShowsOnceDone() throws Exception {
        placeAt(23.137, 113.326, PLACE);
        Activity main = home("13800000006");
        // The camera is denied before the screen opens, so the clock-in tap has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        QualityControllerDetailActivity detail = openOrder(main, new QualityControllerAdapter(main), 5, 51);
        click(detail, R.id.tv_clock_in);
        QualityControllerClockInActivity check = next(detail);
        click(check, R.id.clock_in_view);
        ShadowActivity.PermissionsRequest asked = shadowOf(check).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Asking for the permission must not record a clock-in yet.
        assertNull(today(7));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with 0, PERMISSION_GRANTED, after granting, so the
        // screen goes on to take the photo.
        check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        clockInPhoto(check);
        waitFor(() -> "已打卡".equals(content(check)));
        check.finish();

        // opened again the same day, the clock-in shows its time and place and takes no other
        QualityControllerDetailActivity again = openOrder(main, new QualityControllerAdapter(main), 5, 51);
        click(again, R.id.tv_clock_in);
        QualityControllerClockInActivity shown = next(again);
        assertEquals("已打卡", content(shown));
        // Reopened the same day, the screen shows the time part of the stored clock-in's
        // create_datetime instead of a running clock.
        assertEquals(today(7).getAsJsonObject("start").get("create_datetime").getAsString().split(" ")[1],
                ((TextView) shown.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(PLACE, ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
        // The clock-in control loses its click listener, so no second clock-in can be taken that
        // day.
        assertFalse(shown.findViewById(R.id.clock_in_view).hasOnClickListeners());
    }
}
