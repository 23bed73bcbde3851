/*
 * Drives the salesman's draft box against the test backend. Each test signs in as the salesman,
 * reaches the drafts list from the order list's new-order popup, and checks the rows, their
 * buttons and the screens they open. Drafts are also added straight through the backend's draft
 * service. The edit-mode and empty-box tests pause and resume the kept controller around such an
 * addition, and the counts that follow show the list fetched again. One draft, 钟玉梅 with id 1, is
 * listed before any test adds one, and the expected counts of three, one and zero build on it.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.activity.OrderRemarkActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.network.RequestManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the salesman's drafts, reloaded on resume, selected and deleted, and continued. */
public class ChxDraftsTest extends ChxTestBase {

    /** The draft box, opened from the salesman's new-order menu on the order list. */
    private MyOrderActivity drafts(Activity main) throws Exception {
        // Passes null so no controller is kept; tests that pause and resume the screen use the
        // two-argument form.
        return drafts(main, null);
    }

    /** The same, keeping the screen's controller to drive its lifecycle. */
    private MyOrderActivity drafts(Activity main, ActivityController<?>[] controller) throws Exception {
        MyOrderActivity orders = orders(main);
        // On the order list the first title-bar option must be the new-order button; the text
        // check fails if another option comes first.
        TextView add = (TextView) orders.getOptionsContainer().getChildAt(0);
        assertEquals("新增", add.getText().toString());
        add.performClick();
        // Choosing the draft entry in the new-order popup starts the drafts screen from the order
        // list.
        tap(popup().getContentView(), R.id.fl_draft);
        Intent next = nextStarted(orders);
        // setup runs create, start and resume, so the screen has started its first load before the
        // caller reads it.
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, next).setup();
        // The one-element array acts as an out parameter, handing the controller back beside the
        // returned screen.
        if (controller != null) controller[0] = c;
        MyOrderActivity drafts = c.get();
        // The drafts screen is the same activity class as the order list; this extra is what the
        // test checks to tell them apart.
        assertTrue(drafts.getIntent().getBooleanExtra("isDraft", false));
        return drafts;
    }

    /**
     * Saves a type-1 draft for the named insurant through the backend without touching the
     * screens. The name is spliced into the JSON text as is, so it must not contain quotes.
     */
    private static void newDraft(String name) {
        call(RequestManager.getInstance().mChxJavaRetrofitService.newDraft(json(
                "{\"json\":{\"draft_type\":1,\"receiver_user\":{\"served_name\":\"" + name + "\",\"receiver_addr\":\"天河区\",\"insurant_type_name\":\"居民医保\"}}}")));
    }

    /**
     * The selection checkbox in the named insurant's row; it is hidden until edit mode.
     */
    private static CheckBox check(RecyclerView rv, String name) {
        return rowOf(rv, name).findViewById(R.id.cb);
    }

    @Test
    public void aDraftFromTheNewOrderMenuIsContinuedOrRemarked() throws Exception {
        MyOrderActivity d = drafts(home("13800000001"));
        // As a draft box the screen shows its own title and hides the status tabs.
        assertEquals("草稿箱", text(d, R.id.tv_title));
        assertEquals(View.GONE, d.findViewById(R.id.tab_layout).getVisibility());
        View row = rowOf(list(d), "钟玉梅");
        assertEquals("待补充身份证", text(row, R.id.tv_remark_content));
        assertEquals("社保类型：职工医保", text(row, R.id.tv_insurance_type));
        tap(row, R.id.tv_button);
        // Continuing the draft opens the initial-assessment screen with the draft's id, 1, under
        // draftId.
        assertEquals(1, opens(d, PrimaryAssessmentImproveActivity.class).getIntExtra("draftId", 0));
        tap(row, R.id.tv_remark);
        // The remark button opens the remark screen for the same id, with isDraft set.
        Intent remark = opens(d, OrderRemarkActivity.class);
        assertEquals(1, remark.getIntExtra("id", 0));
        assertTrue(remark.getBooleanExtra("isDraft", false));
    }

    @Test
    public void editModeSelectsDraftsAndDeletesTheChosenOnes() throws Exception {
        Activity main = home("13800000001");
        // Two drafts added before the box opens, so its first load lists three: the pre-existing
        // one plus these two.
        newDraft("草稿甲");
        newDraft("草稿乙");
        ActivityController<?>[] controller = new ActivityController<?>[1];
        MyOrderActivity d = drafts(main, controller);
        RecyclerView rv = list(d);
        // The rows arrive asynchronously; waiting for all three keeps the later row lookups from
        // missing.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // On the draft box the first title-bar option is the edit toggle rather than the new-order
        // button.
        TextView edit = (TextView) d.getOptionsContainer().getChildAt(0);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, check(rv, "钟玉梅").getVisibility());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_delete).getVisibility());
        // Deleting with nothing chosen only shows a toast.
        tap(d.findViewById(R.id.ll_delete), R.id.tv_delete);
        assertEquals("请选择需要删除的草稿", ShadowToast.getTextOfLatestToast());

        // With three rows, select-all and then unticking 钟玉梅 leaves just the two added drafts
        // chosen.
        tap(d.findViewById(R.id.ll_delete), R.id.cb);   // select all
        assertTrue(check(rv, "草稿甲").isChecked());
        check(rv, "钟玉梅").performClick();
        tap(d.findViewById(R.id.ll_delete), R.id.tv_delete);
        confirm("是否删除该草稿");
        waitToast("草稿删除成功");
        // Three rows minus the two deleted leaves one, the pre-existing draft.
        assertEquals(1, rv.getAdapter().getItemCount());
        tap(d.findViewById(R.id.ll_delete), R.id.tv_delete);   // the deleted ones are no longer chosen
        assertEquals("请选择需要删除的草稿", ShadowToast.getTextOfLatestToast());

        // A second tap on the toggle leaves edit mode, hiding the delete bar and the row
        // checkboxes.
        edit.performClick();
        assertEquals(View.GONE, d.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, check(rv, "钟玉梅").getVisibility());
        controller[0].pause();
        newDraft("草稿丙");   // saved meanwhile on the new-order screen
        controller[0].resume();
        // Two rows after the resume, the remaining draft plus 草稿丙, show the list was fetched again
        // on resume.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void swipingADraftDeletesItAloneAndAnEmptyBoxSaysSo() throws Exception {
        MyOrderActivity d = drafts(home("13800000001"));
        RecyclerView rv = list(d);
        // A row's own delete button removes only that draft; with one draft in the box the list
        // empties.
        tap(rowOf(rv, "钟玉梅"), R.id.tv_delete);
        confirm("是否删除该草稿");
        waitToast("草稿删除成功");
        assertEquals(0, rv.getAdapter().getItemCount());
        ActivityController<?>[] controller = new ActivityController<?>[1];
        // A fresh drafts screen opened over the emptied one shows the no-data note.
        MyOrderActivity again = drafts(d, controller);
        waitFor(() -> again.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // its refresh settles, as it has by the time a user opens the new-order screen
        waitFor(() -> again.getSupportFragmentManager().getFragments().stream().allMatch(f -> !(f instanceof RefreshFragment) || ((RefreshFragment) f).mRefreshLayout.getState() == RefreshState.None));

        // a draft made again is listed over no empty note, under a new id, without the deleted one's remark
        controller[0].pause();
        newDraft("草稿丁");
        controller[0].resume();
        // The new draft is found in the same screen's list after the resume.
        View row = rowOf(list(again), "草稿丁");
        assertEquals(View.GONE, again.findViewById(R.id.tv_no_data).getVisibility());
        // The new draft has no remark, so its remark container stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.ll_remark_container).getVisibility());
        // The backend lists the new draft first under id 2, so the deleted draft's id 1 was not
        // given out again.
        assertEquals(2, (int) call(RequestManager.getInstance().mChxJavaRetrofitService.getDraftList()).get(0).getDraft_id());
    }
}
