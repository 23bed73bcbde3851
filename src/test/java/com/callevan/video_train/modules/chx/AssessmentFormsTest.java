/*
 * Robolectric tests of the primary, disability and nursing assessment forms and of
 * FormQuestionUtils. Each form test copies its template out of the global parameters and fills in
 * the insurant the way the improve screen would. It starts the form for a result from the home
 * screen and then confirms it again and again, checking the tips or toasts that block an
 * incomplete form. Once the form finishes, the test reads the filled form back from the result
 * intent, and two tests also open the preview with it. The answer() helper, as the checks read
 * back, picks options by index for the questions in order, where 2 gives C and -1 leaves a
 * question alone.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.DisabilityAssessmentFormActivity;
import com.callevan.video_train.modules.chx.activity.DisabilityAssessmentFormPreviewActivity;
import com.callevan.video_train.modules.chx.activity.NursingAssessmentFormActivity;
import com.callevan.video_train.modules.chx.activity.NursingAssessmentFormPreviewActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentFormActivity;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The assessment forms as the improve screen opens them, with the templates of the global parameters. */
public class AssessmentFormsTest extends AssessmentTestBase {

    /**
     * A Gson round trip builds a new object, so changes made in a test do not touch the template
     * held in the global parameters.
     */
    private static <T> T copy(Object template, Class<T> type) {
        return new Gson().fromJson(new Gson().toJson(template), type);
    }

    /** The insurant as the improve screen writes it into a form. */
    private static void insurant(InsurantInfo info) {
        // Both the name and insurant_name fields, and both identity fields, are set, because each
        // form reads one or the other.
        info.setName("张桂兰");
        info.setInsurant_name("张桂兰");
        info.setIdentity("440106194503120026");
        info.setInsurant_identity("440106194503120026");
        // Sex 2 is shown as 女 on the disability form.
        info.setSex(2);
        info.setAge(79);
        info.setProvname("广东省");
        info.setCityname("广州市");
        info.setCountyname("天河区");
        info.setAddr("体育西路12号");
        info.getInsurant_type().setAnswer("1");
        info.getType().setAnswer("2");
    }

    /** Every question and both texts are required; the total follows the chosen options. */
    @Test
    public void primaryFormNeedsEveryAnswerAndAddsUpTheScore() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessment.PrimaryAssessmentForm template = copy(App.getGlobalParams().getFirst_review_tables().getFirst_review_table(), PrimaryAssessment.PrimaryAssessmentForm.class);
        insurant(template.getBase_info());
        // With readOnly false the form can be edited; next(main) launches the activity started for
        // result.
        main.startActivityForResult(new Intent(main, PrimaryAssessmentFormActivity.class).putExtra("readOnly", false).putExtra("assessmentForm", template), 10018);
        PrimaryAssessmentFormActivity form = next(main);
        assertEquals("退休", content(form, R.id.form_is_on_the_job));
        // The score starts at 0, before any option is chosen.
        assertTrue(text(form, R.id.tv_total_score).startsWith("合计：0分"));

        click(form, R.id.tv_confirm);
        // Confirming an empty form shows tips for both required texts.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_illness_desc_empty_tips).getVisibility());
        assertEquals("请输入初评情况说明", text(form, R.id.tv_assessment_empty_tips));
        answer(form, R.id.ll_questions, 0, 1);
        // Choosing option 0 for question 0 and option 1 for question 1 already makes the total 15.
        assertTrue(text(form, R.id.tv_total_score), text(form, R.id.tv_total_score).startsWith("合计：15分"));
        type(form, R.id.et_illness_desc, "偏瘫");
        type(form, R.id.et_assessment, "需护理");
        click(form, R.id.tv_confirm);
        // Three questions are still unanswered, so confirming does not close the form.
        assertFalse(form.isFinishing());
        // This answers questions 0 to 4 with options 0, 2, 2, 2 and 1.
        answer(form, R.id.ll_questions, 0, 2, 2, 2, 1);
        click(form, R.id.tv_confirm);
        assertTrue(form.isFinishing());
        PrimaryAssessment.PrimaryAssessmentForm done = (PrimaryAssessment.PrimaryAssessmentForm) shadowOf(form).getResultIntent().getSerializableExtra("assessmentForm");
        // The total stays 15 with these choices.
        assertEquals(15, done.getTotal_score());
        assertEquals("需护理", done.getFirst_review_remark());
        assertEquals("偏瘫", done.getBase_info().getRemark());
        // Option index 2 of question 1 is stored as C.
        assertEquals("C", done.getChildren().get(1).getAnswer());
    }

    /** The promise, and the attendant's sex when another person attends, are required; the preview shows what was given. */
    @Test
    public void disabilityFormWithAnotherAttendantAndACertificate() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessment.DisabilityAssessmentForm template = copy(App.getGlobalParams().getFirst_review_tables().getDisability_review_table(), PrimaryAssessment.DisabilityAssessmentForm.class);
        insurant(template.getInsurant_info());
        template.getAgent_info().setName("钟玉梅");
        template.getAgent_info().setPhone("13912345678");
        template.getInsurant_info().setPhone("13800138000");
        // The disability form is started with request code 10039 and reads its template from the
        // disabilityAssessmentForm extra.
        main.startActivityForResult(new Intent(main, DisabilityAssessmentFormActivity.class).putExtra("disabilityAssessmentForm", template), 10039);
        DisabilityAssessmentFormActivity form = next(main);
        assertEquals("女", content(form, R.id.form_info_insurant_sex));
        assertEquals("职工医保", content(form, R.id.form_info_insurance_type));

        click(form, R.id.tv_confirm);
        // The promise checkbox is checked before any other field.
        assertEquals("请仔细阅读并勾选承诺", ShadowToast.getTextOfLatestToast());
        click(form, R.id.cb);
        fill(form, R.id.form_info_address_detail, "体育西路12号3栋");
        click(form, R.id.form_info_relation);
        // The third single choice, at index 2, sets the relation to 配偶.
        pickSingle(2);
        // This answers questions 0 to 4 with option 1 each.
        answer(form, R.id.ll_questions, 1, 1, 1, 1, 1);
        click(form, R.id.rb_become_attendant_yes);
        click(form, R.id.rb_other);
        // Choosing another person as attendant shows the attendant's fields.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_attendant_base_info).getVisibility());
        fill(form, R.id.form_info_attendant_name, "李护工");
        fill(form, R.id.form_info_attendant_age, "45");
        fill(form, R.id.form_info_attendant_relation, "其他");
        fill(form, R.id.form_info_attendant_id_card_num, "440106197801010022");
        fill(form, R.id.form_info_attendant_phone, "13700000001");
        // Saying that the attendant holds a certificate makes the certificate fields fill in.
        click(form, R.id.rb_if_have_attendant_cert_yes);
        fill(form, R.id.form_info_cert_num, "HL2020001");
        fill(form, R.id.form_info_cert_name, "养老护理员证");
        fill(form, R.id.form_info_cert_company, "广州市人社局");
        fill(form, R.id.form_info_time, "2020-05-01");
        click(form, R.id.tv_confirm);
        // The attendant's sex is still missing, so the form shows its tip and stays open.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_attendant_sex_empty_tips).getVisibility());
        assertFalse(form.isFinishing());
        click(form, R.id.rb_woman);
        click(form, R.id.tv_confirm);
        assertFalse(form.isFinishing()); // the multiple-choice question is still open
        // Question 5 is a multiple-choice question, so options 0 and 2 are ticked by two separate
        // calls and both stay checked.
        answer(form, R.id.ll_questions, -1, -1, -1, -1, -1, 0);
        answer(form, R.id.ll_questions, -1, -1, -1, -1, -1, 2);
        click(form, R.id.tv_confirm);
        assertTrue(form.isFinishing());
        PrimaryAssessment.DisabilityAssessmentForm done = (PrimaryAssessment.DisabilityAssessmentForm) shadowOf(form).getResultIntent().getSerializableExtra("disabilityAssessmentForm");
        assertEquals("配偶", done.getAgent_info().getRelation());
        assertEquals("13800138000", done.getInsurant_info().getPhone());
        assertEquals("体育西路12号3栋", done.getInsurant_info().getAddr());
        assertEquals("B", done.getAgent_info().getHealth_user_type().getAnswer());
        assertEquals("A", done.getAgent_info().getHas_cert().getAnswer());
        assertEquals("HL2020001", done.getAgent_info().getCert_info().getCert_no());
        // Choosing rb_woman stores the attendant's sex as 2.
        assertEquals(2, done.getServer_user_info().getSex());
        // The two ticked options are stored as letters joined by a comma.
        assertEquals("A,C", done.getChildren().get(5).getAnswer());

        DisabilityAssessmentFormPreviewActivity.show(main, done);
        DisabilityAssessmentFormPreviewActivity preview = next(main);
        assertEquals("李护工", content(preview, R.id.form_info_attendant_name));
        assertEquals("女", content(preview, R.id.form_info_attendant_sex));
        assertEquals("养老护理员证", content(preview, R.id.form_info_cert_name));
        // Opened by this show(), the preview hides the bottom bar and the training row.
        assertEquals(View.GONE, preview.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.form_info_if_join_train).getVisibility());
        // In the preview, the descriptions of the chosen options are joined with ┇.
        assertTrue(find(preview.findViewById(R.id.ll_questions), "高血压┇脑卒中") != null);
    }

    /** A multiple-choice question made of sub-questions is required as a whole and answered from all their boxes. */
    @Test
    public void multipleChoiceWithSubQuestionsIsReadBack() throws Exception {
        Activity main = home("13800000001");
        // This is a required multiple-choice question of type 2 whose answers come from two
        // required sub-questions.
        ArrayList<FormQuestion> questions = new Gson().fromJson("[{id:1,type:2,not_blank:1,title:'病史',children:["
                + "{id:11,type:2,not_blank:1,title:'心',choices:[{title:'A',desc:'高血压'}]},{id:12,type:2,not_blank:1,title:'脑',choices:[{title:'B',desc:'脑卒中'}]}]}]",
                new TypeToken<ArrayList<FormQuestion>>() {}.getType());
        LinearLayout root = new LinearLayout(main);
        FormQuestionUtils utils = new FormQuestionUtils(main, questions, root);
        // bulidQuestions adds the question views into root.
        utils.bulidQuestions();
        // get() returns null while the required question has no answer.
        assertEquals(null, utils.get());
        ((CompoundButton) find(root, "脑卒中")).setChecked(true);
        // Ticking the box on one sub-question gives the parent question that option's title, B.
        assertEquals("B", utils.get().get(0).getAnswer());
    }

    /** The older needs form: the ADL score is required; its preview lists it and confirms on to signing. */
    @Test
    public void nursingFormNeedsTheAdlScore() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessment.NursingAssessmentForm template = copy(App.getGlobalParams().getFirst_review_tables().getNeeds_table(), PrimaryAssessment.NursingAssessmentForm.class);
        insurant(template.getInsurant_info());
        template.getAgent_info().setName("钟玉梅");
        // The template's answers for is_health_user and has_cert are both B, and with these the
        // attendant section is visible when the form opens.
        template.getAgent_info().getIs_health_user().setAnswer("B");
        template.getAgent_info().getHas_cert().setAnswer("B");
        main.startActivityForResult(new Intent(main, NursingAssessmentFormActivity.class).putExtra("nursingAssessmentForm", template), 10020);
        NursingAssessmentFormActivity form = next(main);
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.rb_retire)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_attendant_info).getVisibility());
        click(form, R.id.form_info_relation);
        // The second single choice, at index 1, sets the relation to 子女.
        pickSingle(1);
        click(form, R.id.tv_confirm);   // a required row left empty says so under its title
        TextView tips = form.findViewById(R.id.form_info_agent_phone).findViewById(R.id.tv_empty_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The empty tip ends with the title of its row.
        assertTrue(tips.getText().toString().endsWith("联系电话"));
        fill(form, R.id.form_info_agent_phone, "13912345678");
        click(form, R.id.tv_confirm);
        // The ADL score is checked after the form's rows.
        assertEquals("请输入ADL评分", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_adl)).setText("45");
        // This answers questions 0 to 4 with options 2, 2, 2, 1 and 1.
        answer(form, R.id.ll_questions, 2, 2, 2, 1, 1);
        fill(form, R.id.form_info_attendant_name, "李护工");
        click(form, R.id.cb);
        click(form, R.id.tv_confirm);
        assertTrue(form.isFinishing());
        PrimaryAssessment.NursingAssessmentForm done = (PrimaryAssessment.NursingAssessmentForm) shadowOf(form).getResultIntent().getSerializableExtra("nursingAssessmentForm");
        // The ADL score comes back as the text that was typed.
        assertEquals("45", done.getAdl());
        assertEquals("子女", done.getAgent_info().getRelation());
        assertEquals("李护工", done.getServer_user_info().getName());

        // With true, the preview keeps its bottom bar, and its confirm button closes the preview.
        NursingAssessmentFormPreviewActivity.show(main, done, true);
        NursingAssessmentFormPreviewActivity preview = next(main);
        assertEquals("李护工", content(preview, R.id.form_info_attendant_name));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_bottom).getVisibility());
        click(preview, R.id.tv_confirm);
        assertTrue(preview.isFinishing());
    }
}
