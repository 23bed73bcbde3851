/*
 * Runs a re-evaluation of order 4 end to end across two accounts, opening each screen the way the
 * order list does, through an adapter's getOrderDetail with a chosen order status. The reviewer
 * fills the re-evaluation table, picks pass or fail and a care level, writes a description, and
 * signs. The test then reloads the order detail from the server to check what was stored. In the
 * passing case the nursing station then opens the same order, views the tables and signs its
 * confirmation. Afterwards the reviewer opens the finished re-evaluation read-only.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.NursingStationConfirmReevaluationActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationFormActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationImproveActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationReadOnlyActivity;
import com.callevan.video_train.modules.chx.adapter.BaseOrderAdapter;
import com.callevan.video_train.modules.chx.adapter.NursingStationAdapter;
import com.callevan.video_train.modules.chx.adapter.ReviewerAdapter;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReevaluationTest extends AssessmentTestBase {

    /**
     * Builds a bare order item with only an id and a status and lets the adapter pick and start
     * the screen for that status. T is inferred from the caller's variable, so a different screen
     * fails there with a ClassCastException.
     */
    private static <T extends Activity> T open(Activity main, BaseOrderAdapter adapter, int status) throws Exception {
        ChxOrderItem item = new ChxOrderItem();
        item.setOrder_id(4);
        item.setOrder_status(status);
        adapter.getOrderDetail(item);
        return next(main);
    }

    /**
     * Reloads order 4 from the server so that assertions see what the submit stored, not what the
     * screen holds.
     */
    private static PrimaryAssessmentInfo review() {
        return call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderDetail(json("{order_id:4}"))).getReview_info();
    }

    /** Fills the re-evaluation table: every question answered, description and remark typed. */
    private static void fillTable(ReevaluationImproveActivity improve, int... options) throws Exception {
        // The table opens from its row on the improve screen, and the insurant's name is checked
        // there before answering.
        click(improve, R.id.form_info_reevaluation_form);
        ReevaluationFormActivity form = next(improve);
        assertEquals("林国强", content(form, R.id.insurant_name));
        // One option index for each question, in order.
        answer(form, R.id.ll_questions, options);
        type(form, R.id.et_illness_desc, "仍需卧床");
        type(form, R.id.et_assessment, "符合失能标准");
        click(form, R.id.tv_confirm);
        // Returns to the improve screen so that it receives the filled table as its result.
        back(improve, form);
    }

    /** The reviewer re-evaluates (checks in order), the station confirms with its signature, both can look it up. */
    @Test
    public void reviewerPassesStationConfirms() throws Exception {
        Activity main = home("13800000004");
        // Status 43 opens the editable re-evaluation for the reviewer.
        ReevaluationImproveActivity improve = open(main, new ReviewerAdapter(main), 43);
        click(improve, R.id.tv_confirm);
        // Confirm checks in order: table, then care level, then description; each failure toasts
        // and the asserts below follow it.
        assertEquals("请填写复评表", ShadowToast.getTextOfLatestToast());
        fillTable(improve, 1, 2, 1, 2, 2);
        // Once the table is filled its row reads "查看".
        assertEquals("查看", content(improve, R.id.form_info_reevaluation_form));
        click(improve, R.id.tv_confirm);
        assertEquals("请选择照护等级", ShadowToast.getTextOfLatestToast());
        click(improve, R.id.form_info_level);
        // The second choice, index 1, stores care level 2, shown as "二级".
        pickSingle(1);
        click(improve, R.id.tv_confirm);
        assertEquals("请输入复评说明", ShadowToast.getTextOfLatestToast());
        type(improve, R.id.et_reevaluation_desc, "评定为二级照护");
        click(improve, R.id.tv_confirm);
        // Signing submits and uploads asynchronously, so the test waits for the screen to finish
        // rather than asserting at once.
        sign(improve);
        waitFor(improve::isFinishing);
        PrimaryAssessmentInfo review = review();
        // A pass is stored as second-review status 2.
        assertEquals(2, review.getSecond_review_status().intValue());
        assertEquals(2, review.getCare_level().intValue());
        // The server stores a total of 10 for the answers 1, 2, 1, 2, 2.
        assertEquals(10, review.getSecond_review_table().getTotal_score());
        assertNotNull(review.getSecond_review_sign_img_url());

        // the station sees the result, the tables, and signs to confirm
        Activity station = home("13800000003");
        // Status 321 opens the station's confirm screen for the same order.
        NursingStationConfirmReevaluationActivity confirm = open(station, new NursingStationAdapter(station), 321);
        assertEquals("赵强", content(confirm, R.id.form_info_reviewer_name));
        click(confirm, R.id.form_info_primary_assessment);
        PrimaryAssessmentDetailActivity primary = next(confirm);
        // The primary assessment is shown with no confirm button.
        assertEquals(View.GONE, primary.findViewById(R.id.tv_confirm).getVisibility());
        click(confirm, R.id.form_info_reevaluation_form);
        ReevaluationActivity result = next(confirm);
        assertEquals("通过", text(result, R.id.tv_if_pass));
        assertEquals("二级", content(result, R.id.form_info_care_level));
        // Opened from the row, the re-evaluation result has no confirm bar.
        assertEquals(View.GONE, result.findViewById(R.id.ll_confirm).getVisibility());
        click(confirm, R.id.tv_confirm);
        // The station's own confirm opens the re-evaluation again, this time for signing.
        ReevaluationActivity signing = next(confirm);
        click(signing, R.id.tv_confirm);
        sign(signing);
        // Success is only seen as a toast after the asynchronous upload, so the test waits for
        // that text.
        waitFor(() -> "护士长签名确认成功".equals(ShadowToast.getTextOfLatestToast()));
        back(confirm, signing);
        assertTrue(confirm.isFinishing());
        assertNotNull(review().getCare_center_sign_img_url());

        // the reviewer looks the finished re-evaluation up
        Activity again = home("13800000004");
        // Status 44 opens the finished re-evaluation read-only.
        ReevaluationReadOnlyActivity readOnly = open(again, new ReviewerAdapter(again), 44);
        assertEquals("通过", text(readOnly, R.id.tv_if_pass));
        assertEquals("二级", content(readOnly, R.id.form_info_care_level));
        assertEquals("评定为二级照护", text(readOnly, R.id.tv_reevaluation_result));
        click(readOnly, R.id.form_info_reevaluation_form);
        ReevaluationActivity table = next(readOnly);
        // The table opened from the read-only screen hides the pass and fail block and shows only
        // the stored score of 10.
        assertEquals(View.GONE, table.findViewById(R.id.ll_reevaluation_status).getVisibility());
        assertEquals("10", text(table, R.id.tv_score));
    }

    /** A failed re-evaluation needs no care level; it shows as failed. */
    @Test
    public void failedReevaluationNeedsNoCareLevel() throws Exception {
        Activity main = home("13800000004");
        ReevaluationImproveActivity improve = open(main, new ReviewerAdapter(main), 43);
        fillTable(improve, 0, 0, 0, 0, 0);
        // Choosing not to pass hides the care level, and confirm then stops asking for one.
        click(improve, R.id.rb_not_pass);
        assertEquals(View.GONE, improve.findViewById(R.id.ll_care_level).getVisibility());
        type(improve, R.id.et_reevaluation_desc, "生活可自理");
        click(improve, R.id.tv_confirm);
        sign(improve);
        waitFor(improve::isFinishing);
        PrimaryAssessmentInfo review = review();
        // A failed review is stored as status 1 with care level 0.
        assertEquals(1, review.getSecond_review_status().intValue());
        assertEquals(0, review.getCare_level().intValue());
        ReevaluationReadOnlyActivity readOnly = open(main, new ReviewerAdapter(main), 44);
        assertEquals("不通过", text(readOnly, R.id.tv_if_pass));
        assertEquals(View.GONE, readOnly.findViewById(R.id.ll_care_level).getVisibility());
    }
}
