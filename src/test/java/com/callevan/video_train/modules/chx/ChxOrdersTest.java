/*
 * Checks the order list screen for each role, chosen only by the phone number the test signs in
 * with. The tests cover which tabs the screen shows, which adapter binds its rows, what a row's
 * main button says and which screen that button starts. One table-driven test loops over six role
 * and tab combinations. Others cover the director's allot buttons, the salesman's row details,
 * switching roles from the title bar or from a push message, paging, and cancelling an order. Tabs
 * are switched through the ViewPager, and the main looper is idled so the chosen page is bound
 * before any assertion reads it.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.PushMessage;
import com.callevan.video_train.modules.chx.activity.AllotReviewerActivity;
import com.callevan.video_train.modules.chx.activity.AllotSalesmanActivity;
import com.callevan.video_train.modules.chx.activity.AttendantClockInActivity;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationImproveActivity;
import com.callevan.video_train.modules.chx.adapter.AttendantAdapter;
import com.callevan.video_train.modules.chx.adapter.DirectorAdapter;
import com.callevan.video_train.modules.chx.adapter.NursingStationAdapter;
import com.callevan.video_train.modules.chx.adapter.QualityControllerAdapter;
import com.callevan.video_train.modules.chx.adapter.ReviewerAdapter;
import com.callevan.video_train.modules.chx.adapter.SalesManAdapter;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.fragment.MyOrderFragment;
import com.callevan.video_train.network.RequestManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 1: the order lists by role, their tabs, paging, role switcher and row buttons. */
public class ChxOrdersTest extends ChxTestBase {

    /**
     * Reads the tab labels in display order; String.valueOf turns a tab with no text into "null"
     * instead of throwing.
     */
    private static List<String> titles(MyOrderActivity a) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /**
     * Selects the page by position and idles the main looper so its fragment and list are bound;
     * returns the same screen for chaining.
     */
    private static MyOrderActivity tab(MyOrderActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void directorAllotsFromTheFirstTabWithTheScreenEachStatusNames() throws Exception {
        // 13800000002 signs in as the director, whose first tab lists two orders.
        MyOrderActivity a = orders(home("13800000002"));
        assertEquals(Arrays.asList("待分配业务员", "待分配护理站", "全部"), titles(a));
        RecyclerView rv = list(a);
        assertTrue(rv.getAdapter() instanceof DirectorAdapter);
        assertEquals(2, rv.getAdapter().getItemCount());

        View unallotted = rowOf(rv, "张桂兰");
        assertEquals("分配业务员", text(unallotted, R.id.tv_button));
        tap(unallotted, R.id.tv_button);
        Intent allot = opens(a, AllotSalesmanActivity.class);
        // An order with no salesman yet opens the allot screen with isAlloted false; the default
        // of true makes a missing extra fail the check.
        assertFalse(allot.getBooleanExtra("isAlloted", true));
        // The order travels as a serialized OrderDetail, here order 1.
        assertEquals(1, ((OrderDetail) allot.getSerializableExtra("orderDetail")).getId().intValue());

        View waiting = rowOf(rv, "黄伯");
        assertEquals("等待业务员完善信息", text(waiting, R.id.tv_order_status));
        tap(waiting, R.id.tv_button);
        // An order that already has a salesman opens the same screen with isAlloted true; the
        // default of false makes a missing extra fail.
        assertTrue(opens(a, AllotSalesmanActivity.class).getBooleanExtra("isAlloted", false));
    }

    @Test
    public void eachRoleListsItsTabsThroughItsAdapterAndButtons() throws Exception {
        // The quality controller, 13800000006, appears twice because its button differs by tab:
        // 质量检测 on tab 1 and 确认护理计划 on tab 0.
        Object[][] roles = {
                // phone, tab, its titles, adapter, insurant, button, screen it opens
                {"13800000003", 4, "待分配,待评估,待服务,服务中,全部", NursingStationAdapter.class, "林国强", "查看更多信息", AllotReviewerActivity.class},
                {"13800000001", 0, "未完善,已完善", SalesManAdapter.class, "黄伯", "完善初评信息", PrimaryAssessmentImproveActivity.class},
                {"13800000004", 0, "待评估,全部", ReviewerAdapter.class, "林国强", "完善评估信息", ReevaluationImproveActivity.class},
                {"13800000005", 0, "待服务,服务中,全部", AttendantAdapter.class, "梁美珍", "开始服务", AttendantClockInActivity.class},
                {"13800000006", 1, "待服务,服务中,全部", QualityControllerAdapter.class, "梁美珍", "质量检测", QualityControllerDetailActivity.class},
                {"13800000006", 0, "待服务,服务中,全部", QualityControllerAdapter.class, "冯淑芬", "确认护理计划", NursingPlanConfirmActivity.class}};
        for (Object[] role : roles) {
            // Each row signs in again, so each role starts from its own main screen.
            MyOrderActivity a = tab(orders(home((String) role[0])), (Integer) role[1]);
            assertEquals(Arrays.asList(((String) role[2]).split(",")), titles(a));
            RecyclerView rv = list(a);
            // Classes are compared exactly, so a subclass of the expected adapter would fail.
            assertEquals(role[3], rv.getAdapter().getClass());
            View row = rowOf(rv, (String) role[4]);
            assertEquals(role[5], text(row, R.id.tv_button));
            tap(row, R.id.tv_button);
            // The returned intent is not used; only that the expected screen was started matters
            // here.
            opens(a, (Class<?>) role[6]);
        }
    }

    @Test
    public void salesmanRowShowsTheCreatorAndTheLastRemark() throws Exception {
        // 13800000001 is the salesman; the 黄伯 row names its creator, shows the latest remark, and
        // offers 备注 as its second button.
        View row = rowOf(list(orders(home("13800000001"))), "黄伯");
        assertEquals("王芳", text(row, R.id.tv_subordinate_to_sales_man));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_remark_container).getVisibility());
        assertEquals("家属下午在家", text(row, R.id.tv_remark_content));
        assertEquals("备注", text(row, R.id.tv_other_button));
    }

    @Test
    public void roleSwitcherReopensTheListForTheChosenRole() throws Exception {
        // 13800000007 holds two roles and starts in one whose only tab is 已完善 and whose list is
        // empty, hence the wait for the no-data note.
        MyOrderActivity a = orders(home("13800000007"));
        assertEquals(Arrays.asList("已完善"), titles(a));
        waitFor(() -> a.findViewById(R.id.tv_no_data) != null && a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        LinearLayout options = a.getOptionsContainer();
        // Holding a second role, the screen's first title-bar option names that other role.
        TextView other = (TextView) options.getChildAt(0);
        assertEquals("业务员", other.getText().toString());
        other.performClick();
        // Choosing it sets the app's role id to 4 and finishes this screen so that a new list
        // opens for that role.
        assertEquals(4, App.getRoleId());
        assertTrue(a.isFinishing());
        // Pauses the finishing screen through the instrumentation, as the system would before its
        // replacement starts.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        MyOrderActivity b = launch(opens(a, MyOrderActivity.class));
        // The reopened list shows the two tabs of role 4, the same pair the salesman sees.
        assertEquals(Arrays.asList("未完善", "已完善"), titles(b));
    }

    @Test
    public void pushForAnotherHeldRoleSwitchesAndSelectsTheStatusTab() throws Exception {
        Activity main = home("13800000007");
        // Message type 1 carries the role to switch to, 4, and an order status, 802.
        PushMessage push = new Gson().fromJson("{\"message_type\":1,\"data\":{\"role_id\":4,\"status\":802}}", PushMessage.class);
        MyOrderActivity.show(main, push);
        MyOrderActivity a = launch(nextStarted(main));
        assertEquals(4, App.getRoleId());
        assertTrue(a.isFinishing());
        MyOrderActivity b = launch(opens(a, MyOrderActivity.class));
        // After the switch, the replacement list opens on tab 1, 已完善, the tab for status 802.
        assertEquals(1, ((TabLayout) b.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals("已完善", titles(b).get(1));
    }

    @Test
    public void aFullPageTurnsLoadMoreOnAndTheNextPageIsAppended() throws Exception {
        Activity main = home("13800000001");
        RequestManager rm = RequestManager.getInstance();
        // Fourteen orders are added through the service after the salesman signs in, before the
        // director signs in to list them.
        for (int i = 0; i < 14; i++) {
            call(rm.mChxJavaRetrofitService.newChxOrder(json("{\"receiver_user\":{\"served_name\":\"参保人" + i + "\",\"receiver_addr\":\"天河区\"}}")));
        }
        MyOrderActivity a = tab(orders(home("13800000002")), 2);
        RecyclerView rv = list(a);
        // The director's 全部 tab shows one page of 20 rows, fewer than the orders that exist.
        assertEquals(20, rv.getAdapter().getItemCount());
        // The resumed fragment belongs to the shown tab; its refresh layout drives paging.
        MyOrderFragment f = (MyOrderFragment) a.getSupportFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().get();
        // autoLoadMore is called only once the layout is idle.
        waitFor(() -> f.mRefreshLayout.getState() == RefreshState.None);
        // Load-more is still enabled after the first page, so the layout accepts the request.
        assertTrue(f.mRefreshLayout.autoLoadMore());
        waitFor(() -> rv.getAdapter().getItemCount() > 20 && f.mRefreshLayout.getState() == RefreshState.None);
        // Once the next page is appended, load-more is off, so a second request is refused.
        assertFalse(f.mRefreshLayout.autoLoadMore());
        // After the append, the last row is 张桂兰's order.
        assertTrue(text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.tv_name).endsWith("张桂兰"));
    }

    @Test
    public void cancellingAnOrderNeedsAReasonThenDropsItsRow() throws Exception {
        // The director's second tab, 待分配护理站, holds one order, 何秀英's.
        MyOrderActivity a = tab(orders(home("13800000002")), 1);
        RecyclerView rv = list(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rowOf(rv, "何秀英");
        assertEquals("取消订单", text(row, R.id.tv_other_button));
        tap(row, R.id.tv_other_button);
        View pop = popup().getContentView();
        // Confirming with no reason chosen only toasts.
        tap(pop, R.id.tv_confirm);
        assertEquals("请选择取消订单的原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = pop.findViewById(R.id.radio_group);
        // Picking the second reason and confirming cancels the order and drops it from this tab.
        reasons.getChildAt(1).performClick();
        tap(pop, R.id.tv_confirm);
        waitToast("订单已取消");
        assertEquals(0, rv.getAdapter().getItemCount());

        MyOrderActivity all = tab(orders(a), 2);
        // A fresh list's 全部 tab still shows the order, now as 已取消.
        assertEquals("已取消", text(rowOf(list(all), "何秀英"), R.id.tv_order_status));
    }
}
