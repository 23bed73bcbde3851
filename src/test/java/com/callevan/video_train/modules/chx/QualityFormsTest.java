/*
 * Drives the quality controller's three order forms through Robolectric, each opened with the
 * tables that the order-detail request returns for order 5. Each test first calls tables(), which
 * logs in and fills the shared main screen. It then opens a form with a request code, fills it,
 * and reads back the serializable result the form sets on confirm. Finally it reopens that result
 * without a code to check the read-only view. Toasts show each validation failure, and tests
 * follow the order in which the form checks its fields.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.CheckSelfFormActivity;
import com.callevan.video_train.modules.chx.activity.InspectionRecordFormActivity;
import com.callevan.video_train.modules.chx.activity.InspectionRecordFormReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.QualityFormActivity;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.QualityControllerForm;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The quality controller's forms, opened with the tables of the order as the check screen opens them. */
public class QualityFormsTest extends AssessmentTestBase {

    /**
     * Set only by tables() and used by every test to launch forms, so tables() must run before any
     * form is shown.
     */
    private Activity main;

    /**
     * Logs in as the controller account, loads the detail of order 5 through the Retrofit service
     * and returns its quality tables, the one object holding the standard, patrol and self-check
     * forms.
     */
    private QualityControllerForm tables() throws Exception {
        main = home("13800000006");
        OrderDetail order = call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderDetail(json("{order_id:5}")));
        return order.getQulity_tables();
    }

    /**
     * Looks the option up by its visible text anywhere in the form's window and clicks it. The
     * test fails with a null pointer if no view carries that text.
     */
    private static void check(Activity form, String option) {
        find(form.getWindow().getDecorView(), option).performClick();
    }

    /** Checked faults are taken off the full score; the read-only form shows the result and "无" where nothing was found. */
    @Test
    public void qualityFormDeductsCheckedFaults() throws Exception {
        FormQuestion table = tables().getStandard_table();
        // The variant with a request code opens the form for editing and makes confirm return the
        // filled form as the activity result.
        QualityFormActivity.show(main, table, 10023);
        QualityFormActivity form = next(main);
        // Checked with startsWith because more text follows the number. No option is checked yet,
        // so the full 100 is shown.
        assertTrue(text(form, R.id.tv_total_score).startsWith("合计：100分"));
        assertNotNull(find(form.getWindow().getDecorView(), "服务态度（满分5分）"));
        check(form, "不满意");
        // Each of the two checked faults takes 10 off, so the total goes from 100 to 80.
        check(form, "不到位");
        assertTrue(text(form, R.id.tv_total_score).startsWith("合计：80分"));
        // Clicking a checked option again unchecks it and gives its points back: 80 becomes 90,
        // and the second question's answer ends empty.
        check(form, "不到位");
        click(form, R.id.tv_confirm);
        // Confirm puts the scored form under the "qualityForm" extra. The test reads it from the
        // shadow because no caller handles the result.
        FormQuestion done = (FormQuestion) shadowOf(form).getResultIntent().getSerializableExtra("qualityForm");
        assertEquals(90, done.getScore());
        // A question stores the letter of its checked option, here "B", and an unchecked question
        // stores an empty string.
        assertEquals("B", done.getChildren().get(0).getAnswer());
        assertEquals("", done.getChildren().get(1).getAnswer());

        // Without a request code the form opens read-only. Its confirm is INVISIBLE rather than
        // GONE, so it still takes up its space.
        QualityFormActivity.show(main, done);
        QualityFormActivity shown = next(main);
        assertEquals("90", text(shown, R.id.tv_score));
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.tv_confirm).getVisibility());
        // A score of 90 selects the good-result image; the drawable is matched by the resource it
        // was created from.
        assertEquals(R.mipmap.img_assessment_result_good, shadowOf(((ImageView) shown.findViewById(R.id.iv_assessment_result)).getDrawable()).getCreatedFromResId());
        assertTrue(find(shown.getWindow().getDecorView(), "不满意") != null);
        // "无" is shown for the question in which nothing was found.
        assertTrue(find(shown.getWindow().getDecorView(), "无") != null);

        // reopened for editing with its one fault unchecked: the answer goes with the deduction
        QualityFormActivity.show(main, done, 10023);
        QualityFormActivity again = next(main);
        check(again, "不满意");
        click(again, R.id.tv_confirm);
        FormQuestion cleared = (FormQuestion) shadowOf(again).getResultIntent().getSerializableExtra("qualityForm");
        // Unchecking the only fault restores the full 100 and blanks that question's answer.
        assertEquals(100, cleared.getScore());
        assertEquals("", cleared.getChildren().get(0).getAnswer());
    }

    /** The inspection record is checked field by field in order before it is returned; read-only it shows the answers. */
    @Test
    public void inspectionRecordIsCheckedInOrder() throws Exception {
        QualityControllerForm.InspectionRecordForm table = tables().getPatrol_table();
        // The request code opens the patrol table for editing.
        InspectionRecordFormActivity.show(main, table, 10024);
        InspectionRecordFormActivity form = next(main);
        click(form, R.id.tv_confirm);
        // Each confirm stops at the first empty field and toasts it, so the asserts below walk the
        // check order: description first, then the validity date.
        assertEquals("请输入病情描述", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_desc)).setText("血压偏高");
        click(form, R.id.tv_confirm);
        assertEquals("请选择评估有效期", ShadowToast.getTextOfLatestToast());
        // The temperature, pulse, breathing and blood pressure fields are all filled before one
        // confirm, so their own order of checks is not tested here.
        fill(form, R.id.form_info_assessment_term_of_validity, "2025-12-31");
        fill(form, R.id.form_info_temperature, "36.8");
        fill(form, R.id.form_info_pulse, "78");
        fill(form, R.id.form_info_breathe, "18");
        fill(form, R.id.form_info_blood_pressure, "150/95");
        click(form, R.id.tv_confirm);
        assertEquals("请选择质控问题个人卫生的答案", ShadowToast.getTextOfLatestToast());
        // One option index per quality question, in the order of the questions in the container.
        answer(form, R.id.ll_quality_control_questions, -1, -1, 0, -1, -1, 1);
        click(form, R.id.tv_confirm);
        assertEquals("请选择近期有无不适的答案", ShadowToast.getTextOfLatestToast());
        // Option index 1 is stored as answer "B" and shown read-only as "否".
        choose(form, R.id.rg_unwell, 1);
        choose(form, R.id.rg_evaluate, 0);
        choose(form, R.id.rg_train_way, 0);
        click(form, R.id.tv_confirm);
        assertEquals("请选择培训效果", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.rg_train_effect, 0);
        // The training content takes several options; they come back joined by commas, two parts
        // for two checks.
        check(form, "翻身技巧");
        check(form, "喂食技巧");
        click(form, R.id.tv_confirm);
        // A passing confirm finishes the form and sets the record under the "inspectionRecordForm"
        // extra.
        assertTrue(form.isFinishing());
        QualityControllerForm.InspectionRecordForm done = (QualityControllerForm.InspectionRecordForm) shadowOf(form).getResultIntent().getSerializableExtra("inspectionRecordForm");
        assertEquals("150/95", done.getHealth_info().getBlood_pressure());
        assertEquals("A", done.getQuality_info().get(0).getAnswer());
        assertEquals("B", done.getLive_info().getUnwell().getAnswer());
        assertEquals(2, done.getSkill_info().getTraining_content().getAnswer().split(",").length);

        InspectionRecordFormReadOnlyActivity.show(main, done);
        InspectionRecordFormReadOnlyActivity shown = next(main);
        // The read-only record screen removes confirm entirely (GONE).
        assertEquals(View.GONE, shown.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("血压偏高", text(shown, R.id.tv_desc));
        assertEquals("否", text(shown, R.id.tv_unwell_answer));
        assertEquals("示范", text(shown, R.id.tv_train_way));
        assertTrue(text(shown, R.id.tv_train_content).contains("翻身技巧"));
    }

    /** The self check needs the medical card when edited; read-only it cannot be typed in and has no confirm. */
    @Test
    public void selfCheckFormEditedAndReadOnly() throws Exception {
        QualityControllerForm.CheckSelfForm table = tables().getSelf_check_table();
        // The request code opens the self-check table for editing.
        CheckSelfFormActivity.show(main, table, 10025);
        CheckSelfFormActivity form = next(main);
        ((EditText) form.findViewById(R.id.et_score)).setText("70");
        click(form, R.id.tv_confirm);
        // The score is typed, yet confirm still stops at the medical card, so the card is checked
        // while the score is already set.
        assertEquals("请输入医保卡号", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.form_info_medical_card, "MC270015");
        ((EditText) form.findViewById(R.id.et_desc)).setText("独居");
        click(form, R.id.tv_confirm);
        QualityControllerForm.CheckSelfForm done = (QualityControllerForm.CheckSelfForm) shadowOf(form).getResultIntent().getSerializableExtra("checkSelfForm");
        assertEquals("MC270015", done.getInsurant().getMedical_card());
        // The ability score comes back as the typed string, not as a number.
        assertEquals("70", done.getAbility_score());

        CheckSelfFormActivity.show(main, done);
        CheckSelfFormActivity shown = next(main);
        assertEquals(View.GONE, shown.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("70", text(shown, R.id.et_score));
        assertEquals("独居", text(shown, R.id.et_desc));
        // Read-only mode strips the key listener, so the fields still show text but take no
        // typing.
        assertEquals(null, ((EditText) shown.findViewById(R.id.et_score)).getKeyListener());
    }
}
