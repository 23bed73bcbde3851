/*
 * Drives the allotment screens as different signed-in accounts, each chosen by the phone number
 * given to home. Each screen is first confirmed with nothing chosen, which must only raise a
 * toast. A person or station is then picked from the popup the form field opens, and the order is
 * confirmed and reopened to check the detail view. pick scans the worker popup's tags for a
 * matching name. The reviewer test first allots a station through the backend as one account, then
 * signs in as another. The last test follows the plan confirmation through the plan preview and
 * the signature result back into the detail screen.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.AllotNursingStationActivity;
import com.callevan.video_train.modules.chx.activity.AllotReviewerActivity;
import com.callevan.video_train.modules.chx.activity.AllotSalesmanActivity;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.activity.NursingPlanReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.SignatureActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.RequestManager;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 3: allotting a salesman, a station, a reviewer, an attendant and a quality controller. */
public class ChxAllotTest extends ChxTestBase {

    /** Picks the named person in the worker picker that is showing. */
    private static void pick(String name) {
        // Each tag is taken to be a ViewGroup whose first child is the name TextView. The whole
        // tag is clicked, not the label, and the scan stops at the first match, so with two equal
        // names the earlier one is picked.
        TagFlowLayout tags = popup().getContentView().findViewById(R.id.tag_flow_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            ViewGroup tag = (ViewGroup) tags.getChildAt(i);
            if (name.equals(((TextView) tag.getChildAt(0)).getText().toString())) {
                tag.performClick();
                return;
            }
        }
        // Throwing AssertionError fails the test at this point, with the missing name in the
        // message.
        throw new AssertionError("no " + name);
    }

    /**
     * Tapping through the decor view lets any id anywhere in the screen's view hierarchy be
     * pressed.
     */
    private static void press(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    @Test
    public void directorAllotsASalesmanPickedFromTheList() throws Exception {
        Activity main = home("13800000002");
        AllotSalesmanActivity a = openRow(orders(main, 0), "张桂兰", "分配业务员", AllotSalesmanActivity.class);
        assertEquals("分配业务员", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_agent_info).getVisibility());
        // Nothing has been picked yet, so confirming must not submit; the toast asks for a
        // salesman instead.
        press(a, R.id.tv_confirm);
        assertEquals("请选择上门业务员", ShadowToast.getTextOfLatestToast());

        press(a, R.id.form_info_allot_salesman);
        waitFor(() -> popup() != null && popup().isShowing());
        TagFlowLayout tags = popup().getContentView().findViewById(R.id.tag_flow_layout);
        // The backend offers two candidates for this order.
        assertEquals(2, tags.getChildCount());
        pick("刘洋");
        assertFalse(popup().isShowing());
        assertEquals("刘洋", content(a, R.id.form_info_allot_salesman));
        // Picking a salesman also fills the phone field from the chosen person, here 13800000007.
        assertEquals("13800000007", content(a, R.id.form_info_salesman_phone));
        press(a, R.id.tv_confirm);
        waitFor(a::isFinishing);

        // After allotment the same insurant's row offers a different action. It opens the same
        // activity in detail mode: the title changes, the phone field becomes a PHONE item and
        // confirm is hidden.
        AllotSalesmanActivity alloted = openRow(orders(main, 0), "张桂兰", "查看更多信息", AllotSalesmanActivity.class);
        assertEquals("订单详情", text(alloted, R.id.tv_title));
        assertEquals("刘洋", content(alloted, R.id.form_info_salesman_name));
        assertEquals(FormInfoItem.PHONE, ((FormInfoItem) alloted.findViewById(R.id.form_info_salesman_phone)).getType());
        assertEquals(View.GONE, alloted.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void directorAllotsOneStationOfTheList() throws Exception {
        Activity main = home("13800000002");
        AllotNursingStationActivity a = openRow(orders(main, 1), "何秀英", "分配护理站", AllotNursingStationActivity.class);
        assertEquals("李明", content(a, R.id.form_info_salesman_name));
        press(a, R.id.tv_confirm);
        assertEquals("请选择护理站", ShadowToast.getTextOfLatestToast());

        press(a, R.id.form_info_allot_nursing_station);
        waitFor(() -> popup() != null && popup().isShowing());
        LinearLayout rows = popup().getContentView().findViewById(R.id.ll_container);
        // Stations sit at even indexes, 0 and 2, with a divider at each odd index.
        assertEquals(4, rows.getChildCount());   // two stations, each followed by a divider
        // each station's distance from the insurant's place in 越秀区
        assertEquals("距离：5.4km", ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_distance)).getText().toString());
        assertEquals("距离：2.1km", ((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_distance)).getText().toString());
        // Clicking a row selects it, so the field shows that station's name.
        rows.getChildAt(2).performClick();
        assertEquals("安心护理站", content(a, R.id.form_info_allot_nursing_station));
        // Reopening the popup and picking row 0 leaves only that row's checkbox checked, so the
        // choice is single and the later pick replaces the earlier one.
        press(a, R.id.form_info_allot_nursing_station);
        rows.getChildAt(0).performClick();
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_distance)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_distance)).isChecked());
        assertEquals("康宁护理站", content(a, R.id.form_info_allot_nursing_station));
        press(a, R.id.tv_confirm);
        waitToast("分配护理站成功");
        assertTrue(a.isFinishing());
        // Once allotted, the order is looked up in list index 2 and opens
        // DirectorOrderDetailActivity, which keeps the chosen station.
        assertEquals("康宁护理站", content(openRow(orders(main, 2), "何秀英", "查看更多信息",
                com.callevan.video_train.modules.chx.activity.DirectorOrderDetailActivity.class), R.id.form_info_allot_nursing_station));
    }

    @Test
    public void stationAllotsAReviewerThenSeesItReadOnly() throws Exception {
        home("13800000002");
        // The station for order 3 is set to care center 1 through the app's service while the
        // account from home is signed in. This lets the next account see the order as ready for a
        // reviewer.
        call(RequestManager.getInstance().mChxJavaRetrofitService.allotNursingStation(json("{\"order_id\":3,\"care_center_id\":1}")));
        // Calling home again signs in as the other account.
        Activity main = home("13800000003");
        AllotReviewerActivity a = openRow(orders(main, 0), "何秀英", "分配复评人员", AllotReviewerActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.ll_reviewer_info).getVisibility());
        press(a, R.id.tv_confirm);
        assertEquals("请选择复评人员", ShadowToast.getTextOfLatestToast());
        press(a, R.id.form_info_allot_reviewer);
        waitFor(() -> popup() != null && popup().isShowing());
        pick("赵强");
        // The reviewer's name appears in the field's tv_title view, not in its content. Picking
        // also reveals the reviewer info block with the phone.
        assertEquals("赵强", ((TextView) a.findViewById(R.id.form_info_allot_reviewer).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_reviewer_info).getVisibility());
        assertEquals("13800000004", content(a, R.id.form_info_reviewer_phone));
        press(a, R.id.tv_confirm);
        waitFor(a::isFinishing);

        AllotReviewerActivity readOnly = openRow(orders(main, 1), "何秀英", "查看更多信息", AllotReviewerActivity.class);
        assertEquals("复评人员", text(readOnly, R.id.tv_title_reviewer));
        assertEquals("赵强", content(readOnly, R.id.form_info_reviewer_name));
        assertEquals(View.GONE, readOnly.findViewById(R.id.form_info_allot_reviewer).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void stationAllotsAttendantAndQualityControllerWhenSigningThePlan() throws Exception {
        MyOrderActivity list = orders(home("13800000003"), 2);
        NursingStationOrderDetailActivity d = openRow(list, "冯淑芬", "调整护理计划", NursingStationOrderDetailActivity.class);
        press(d, R.id.form_info_allot_attendant);
        waitFor(() -> popup() != null && popup().isShowing());
        pick("陈丽");
        assertEquals("陈丽", content(d, R.id.form_info_attendant_name));
        press(d, R.id.form_info_allot_quality_controller);
        // The title check tells this quality-controller picker apart from the attendant picker
        // opened just before.
        waitFor(() -> popup() != null && popup().isShowing() && "质量控制员".equals(((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString()));
        pick("周涛");
        assertEquals("13800000006", content(d, R.id.form_info_quality_controller_phone));

        // Confirming first opens the read-only plan for a result rather than submitting the plan.
        press(d, R.id.tv_confirm);
        ShadowActivity.IntentForResult preview = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(NursingPlanReadOnlyActivity.class.getName(), preview.intent.getComponent().getClassName());
        NursingPlanReadOnlyActivity sign = launch(preview.intent);
        drain(d);
        // The signature screen is started from d, so its intent is read from d.
        press(sign, R.id.tv_sign);   // the station's confirmation starts the allotment
        Intent signing = opens(d, SignatureActivity.class);
        // The signature screen's answer is built by hand: one signature for role 1 with a loopback
        // URL, returned as RESULT_OK under the "signatures" extra.
        SignatureActivity.Signature signature = new SignatureActivity.Signature();
        signature.setRoleId(1);
        signature.setSignature("http://127.0.0.1:18080/files/sign.png");
        ArrayList<SignatureActivity.Signature> signatures = new ArrayList<>();
        signatures.add(signature);
        shadowOf(d).receiveResult(signing, Activity.RESULT_OK, new Intent().putExtra("signatures", signatures));
        // The success toast followed by d finishing shows the plan was submitted with the allotted
        // attendant and quality controller.
        waitToast("护理计划提交成功");
        assertTrue(d.isFinishing());
    }
}
