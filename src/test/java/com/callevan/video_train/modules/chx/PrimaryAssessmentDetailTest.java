/*
 * Checks, for two accounts, the detail screen of a completed first assessment, reached from order
 * 4's improve-detail screen. openDetail fetches the order through the service, shows it and clicks
 * through to the detail. The salesman test then uploads extra images and reads the order back,
 * while the other test checks that the same screen is read-only for another role.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentDetailActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveDetailActivity;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.network.RequestManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrimaryAssessmentDetailTest extends AssessmentTestBase {

    private PrimaryAssessmentDetailActivity openDetail(Activity main) throws Exception {
        // The order is fetched over the service first because ChxBaseInfoActivity.show takes the
        // order object, not its id.
        OrderDetail order = call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderDetail(json("{order_id:4}")));
        ChxBaseInfoActivity.show(main, order, PrimaryAssessmentImproveDetailActivity.class);
        Activity improveDetail = next(main);
        click(improveDetail, R.id.form_info_check_primary_assessment);
        return next(improveDetail);
    }

    /** The salesman adds supporting images to a completed first assessment (status 3). */
    @Test
    public void salesmanAddsImagesToCompletedAssessment() throws Exception {
        Activity main = home("13800000001");
        PrimaryAssessmentDetailActivity detail = openDetail(main);
        assertEquals("林国强", content(detail, R.id.form_info_insurant_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_confirm).getVisibility());
        // Submitting with no image added is refused with a toast.
        click(detail, R.id.tv_confirm);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        UploadImageHorizontalScrollView improveInfo = detail.findViewById(R.id.improve_info);
        improveInfo.findViewById(R.id.iv_add_image).performClick();
        album(detail, photo("extra1.jpg"), photo("extra2.jpg"));
        // The wait lasts until both picked images are in the view's list, so the submit below
        // sends both.
        waitFor(() -> improveInfo.getImages().size() == 2);
        click(detail, R.id.tv_confirm);
        waitFor(() -> "完善初评资料提交成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderDetail order = call(RequestManager.getInstance().mChxJavaRetrofitService.getChxOrderDetail(json("{order_id:4}")));
        // The server's extend_support_files_img_urls must equal the view's image list as a whole,
        // order included.
        assertEquals(improveInfo.getImages(), order.getReview_info().getExtend_support_files_img_urls());

        click(detail, R.id.form_info_primary_assessment_form);
        Activity form = next(detail);
        // The form screen shows the order's score, 10, with its matching assessment text.
        assertEquals("10", text(form, R.id.tv_score));
        assertEquals("生活大部分需要照护", text(form, R.id.tv_assessment));
    }

    /** Other roles only look: no submit button, no empty supplement section. */
    @Test
    public void otherRolesSeeItReadOnly() throws Exception {
        Activity main = home("13800000002");
        PrimaryAssessmentDetailActivity detail = openDetail(main);
        // For this account both the submit button and the supplement section are hidden, yet the
        // linked form still opens.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_improve_info).getVisibility());
        click(detail, R.id.form_info_nursing_assessment_form);
        assertEquals("林国强", content(next(detail), R.id.form_info_insurant_name));
    }
}
