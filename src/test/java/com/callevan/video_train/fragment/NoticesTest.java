/*
 * Robolectric tests that drive the main screen's notice center, its per-type notice lists and the
 * news page against the test backend. Helpers find the fragment shown for a bottom-bar button, the
 * child list fragment of a notice type (by its "typeId" argument) and that list's rows. openCenter
 * waits until both tabs have icons and the first list has two bound rows before any test touches
 * them. Each test then clicks rows or buttons and checks the screen and the next started intent,
 * and it reads unread counts straight from the backend through a blocking service call.
 */
package com.callevan.video_train.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.SystemNoticeActivity;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.activity.regisiter.RegistrationTest;
import com.callevan.video_train.bean.NoticeWithType;
import com.callevan.video_train.bean.PushMessage;
import com.callevan.video_train.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.network.RequestManager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class NoticesTest extends AppTestBase {

    /** Lets the refresh layout's animations run too. */
    static void settle(BooleanSupplier condition) {
        // Each poll first moves the main looper's clock on by 200 ms, so delayed posts and
        // refresh-layout animations run before the condition is checked again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /**
     * Clicks the bottom-bar button, then returns the first top-level fragment of the wanted class;
     * it does not wait, so that fragment must be in the manager once the click returns, or an
     * AssertionError names the missing type.
     */
    static <T extends Fragment> T page(MainActivity main, int radio, Class<T> type) {
        click(main, radio);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Child list fragments are told apart only by their "typeId" argument; the tests use 1 for the
     * system list and 2 for the order list.
     */
    private static NoticeListFragment list(NoticeCenterFragment center, int typeId) {
        for (Fragment f : center.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("typeId") == typeId) return (NoticeListFragment) f;
        }
        throw new AssertionError("no list for type " + typeId);
    }

    private static RecyclerView rows(NoticeListFragment list) {
        return list.getView().findViewById(R.id.recycler_view);
    }

    private static View row(NoticeListFragment list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so callers
        // settle on the adapter count and row presence before reading a row.
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static ArrayList<NoticeWithType> types() {
        // Asks the backend directly with a blocking first(), bypassing the UI; index 0 is the type
        // whose count the system-list tests check.
        return RequestManager.getInstance().mJavaRetrofitService.getNoticeType().toBlocking().first().getData();
    }

    private NoticeCenterFragment openCenter(MainActivity main) {
        NoticeCenterFragment center = page(main, R.id.rb_notice, NoticeCenterFragment.class);
        TabLayout tabs = center.getView().findViewById(R.id.tab_layout);
        // Tabs, their icons and the first list's rows arrive asynchronously, so each is waited for
        // separately; the list of type 1 is the one visible first.
        settle(() -> tabs.getTabCount() == 2 && tabs.getTabAt(1).getIcon() != null && tabs.getTabAt(0).getIcon() != null);
        settle(() -> rows(list(center, 1)).getAdapter().getItemCount() == 2 && row(list(center, 1), 1) != null);
        return center;
    }

    @Test
    public void noticeTypesShowUnreadCountsAndOpenTheirNotices() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        NoticeCenterFragment center = openCenter(main);
        TabLayout tabs = center.getView().findViewById(R.id.tab_layout);
        // Each tab title carries its unread count in parentheses: one unread system notice and one
        // unread order notice here.
        assertEquals("系统通知(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("订单消息(1)", tabs.getTabAt(1).getText().toString());
        NoticeListFragment system = list(center, 1);
        assertEquals("平台将于周日凌晨维护", ((TextView) row(system, 0).findViewById(R.id.tv_message)).getText().toString());
        assertEquals("2024-04-05", ((TextView) row(system, 0).findViewById(R.id.tv_date)).getText().toString());
        // An unread row shows its red point and a read one hides it.
        assertEquals(View.VISIBLE, row(system, 0).findViewById(R.id.red_point).getVisibility());
        assertEquals(View.GONE, row(system, 1).findViewById(R.id.red_point).getVisibility());

        // The click clears the red point at once, before the started screen is even launched, and
        // starts SystemNoticeActivity for that notice.
        row(system, 0).findViewById(R.id.fl_content).performClick();
        assertEquals(View.GONE, row(system, 0).findViewById(R.id.red_point).getVisibility());
        SystemNoticeActivity notice = launch(nextStarted(main));
        assertEquals("平台将于周日凌晨维护", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        // tv_title exists both in the title bar and in the content container, so each lookup is
        // scoped to its parent view.
        assertEquals("系统消息", ((TextView) notice.findViewById(R.id.title_bar).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("系统通知", ((TextView) notice.findViewById(R.id.container).findViewById(R.id.tv_title)).getText().toString());
        // The read mark must also reach the backend: its unread count for the system type drops
        // from 1 to 0.
        waitFor(() -> types().get(0).getNo_read_number() == 0);

        tabs.getTabAt(1).select();
        NoticeListFragment orders = list(center, 2);
        // The order list loads only after its tab is selected, so its rows are waited for anew.
        settle(() -> rows(orders).getAdapter().getItemCount() == 2 && row(orders, 1) != null);
        row(orders, 0).findViewById(R.id.fl_content).performClick();
        // What a row opens depends on the notice: row 0 opens the alarm screen, row 1 the order
        // screen with its PushMessage passed along as "pushMessage".
        assertEquals(TotalAlarmActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        row(orders, 1).findViewById(R.id.fl_content).performClick();
        Intent order = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, ((PushMessage) order.getSerializableExtra("pushMessage")).getMessage_type());
    }

    @Test
    public void editModeDeletesTheCheckedNotices() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        NoticeCenterFragment center = openCenter(main);
        NoticeListFragment system = list(center, 1);
        TextView edit = center.getView().findViewById(R.id.tv_edit);
        // tv_edit toggles edit mode: its label becomes 完成 and the delete bar shows; the row
        // checkboxes appear only after rebinding, hence the wait.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, system.getView().findViewById(R.id.ll_delete).getVisibility());
        waitFor(() -> row(system, 1).findViewById(R.id.cb).getVisibility() == View.VISIBLE);
        // nothing checked: leaving edit mode deletes nothing
        edit.performClick();
        assertEquals(View.GONE, system.getView().findViewById(R.id.ll_delete).getVisibility());
        // Both rows are still there after leaving edit mode with nothing checked.
        assertEquals(2, rows(system).getAdapter().getItemCount());

        edit.performClick();
        waitFor(() -> row(system, 1).findViewById(R.id.cb).getVisibility() == View.VISIBLE);
        ((CheckBox) row(system, 1).findViewById(R.id.cb)).setChecked(true);
        // Leaving edit mode with row 1 checked raises a confirm dialog, and only its positive
        // button deletes.
        edit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(system).getAdapter().getItemCount() == 1);
        assertEquals("消息删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", edit.getText().toString());
        // The backend still counts one unread system notice, so the deleted row was the read one
        // and the unread row 0 survived.
        assertEquals(1, types().get(0).getNo_read_number());
    }

    @Test
    public void loadingMoreAfterTheLastPageAddsNothing() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        NoticeListFragment system = list(openCenter(main), 1);
        // On the last page, asking for more ends in the 暂无更多数据 toast and the row count stays at 2.
        system.mRefreshLayout.autoLoadMore();
        settle(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(system).getAdapter().getItemCount());
        // a pull to refresh starts paging over: loading more is offered again
        settle(() -> system.mRefreshLayout.getState() == RefreshState.None && system.mRefreshLayout.autoRefresh());
        settle(() -> system.mRefreshLayout.getState() == RefreshState.None);
        // autoLoadMore starts again, so the refresh has turned loading more back on.
        assertTrue(system.mRefreshLayout.autoLoadMore());
    }

    @Test
    public void newsListOpensTheTappedPage() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        NewsFragment news = page(main, R.id.rb_news, NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.recycler_view);
        // The news page loads two items; row 1 is checked after it has been laid out.
        settle(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("护理员技能大赛开幕", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全市护理员同台竞技", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The target page's address ends in html/news/2, and fetching it gives the page with the
        // item's title as heading.
        assertTrue(page.getExtras().toString().contains("html/news/2"));
        assertTrue(RegistrationTest.html(page.getStringExtra("url")).contains("<h3>护理员技能大赛开幕</h3>"));

        NewsFragment none = NewsFragment.getInstance(3);
        // commitNow adds the fragment at once, so its view exists when settle starts polling; the
        // instance built with 3 ends showing the no-data view.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, none).commitNow();
        settle(() -> none.getView().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        assertNotNull(page(main, R.id.rb_nursing, NursingFragment.class).getView());
    }
}
