/*
 * Robolectric tests of the service tab's list of recommended orders, its paging by dragging, its
 * empty case and the horizontal service-type adapter. openServices clicks the service button and
 * waits until ServiceListFragment is visible, then returns its RecyclerView. drag feeds down, move
 * and up events that pull the content 150 px upward. One test swaps a backend route through
 * reflection before signing in, so the app's first request already gets the empty answer.
 */
package com.callevan.video_train.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.OrderDetailActivity;
import com.callevan.video_train.adapter.IndexServiceClassifyAdapter;
import com.callevan.video_train.bean.ServiceClassify;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.stub.BackendServer;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class ServicesTest extends AppTestBase {

    /**
     * Reads a TextView in a row's item view; the row must be laid out, or the holder lookup gives
     * null.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private RecyclerView openServices(MainActivity main) {
        click(main, R.id.rb_service);
        // A one-element array lets the lambda store the fragment it finds, since captured locals
        // must be effectively final.
        ServiceListFragment[] page = new ServiceListFragment[1];
        waitFor(() -> (page[0] = (ServiceListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceListFragment).findFirst().orElse(null)) != null && page[0].isVisible());
        return page[0].getView().findViewById(R.id.recycler_view);
    }

    /**
     * Down at y 300, move to y 150 and up over 100 ms of event time: a 150 px upward finger drag,
     * which scrolls toward later rows.
     */
    private static void drag(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 150, 0));
    }

    @Test
    public void servicePageListsRecommendedOrdersAndOpensOne() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        RecyclerView list = openServices(main);
        // The first page holds 10 recommended orders.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("居家生活照料", text(list, 0, R.id.tv_service_name));
        assertEquals("2024-05-01 09:00:00", text(list, 0, R.id.tv_time));
        assertEquals("广东省广州市天河区体育西路12号", text(list, 0, R.id.tv_address));
        assertEquals("110.0元", text(list, 1, R.id.tv_income));
        // Tapping tv_grabbing on row 1 opens the detail screen for that order, id 102; the
        // detail's service name loads asynchronously, hence the wait.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_grabbing).performClick();
        OrderDetailActivity detail = launch(nextStarted(main));
        assertEquals(102, detail.getIntent().getIntExtra("orderId", 0));
        waitFor(() -> "助浴服务".equals(((TextView) detail.findViewById(R.id.tv_service_name)).getText().toString()));
    }

    @Test
    public void draggingPastTheMiddleLoadsTheNextPage() throws Exception {
        MainActivity main = launch(signIn("13800000005"));
        RecyclerView list = openServices(main);
        drag(list);   // still at the top: nothing more is asked for
        // Real time passes before the count is checked, so a load, had one been asked for, would
        // have had a chance to land.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // The drag only asks for more once the last row, position 9, is fully visible.
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() == 9);
        drag(list);
        // The next page adds two orders: 10 becomes 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("居室清洁", text(list, 11, R.id.tv_service_name));
    }

    @Test
    public void servicePageOpensEmptyWhenNoServiceIsRecommended() throws Exception {
        // the backend recommends no service at all: an empty list
        Class<?> handler = Class.forName(BackendServer.class.getName() + "$Handler", true, BackendServer.class.getClassLoader());
        Method on = BackendServer.class.getDeclaredMethod("on", String.class, handler);
        on.setAccessible(true);
        // A proxy Handler answers every call with an empty JSON array for the recommended-services
        // route; this runs before sign-in so the first load already sees it.
        on.invoke(server, "send_order/get_recommended_services",
                Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler}, (proxy, method, args) -> new JsonArray()));
        MainActivity main = launch(signIn("13800000005"));
        RecyclerView list = openServices(main);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void classificationListShowsEveryServiceType() throws Exception {
        signIn("13800000005");
        // The service types come straight from the backend with a blocking call and are shown in a
        // bare activity, outside any app screen.
        ArrayList<ServiceClassify> types = RequestManager.getInstance().mRetrofitService.getServiceClassify().toBlocking().first().getData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        grid.setAdapter(new IndexServiceClassifyAdapter(host, types));
        host.setContentView(grid);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("生活照料", text(grid, 0, R.id.tv_desc));
        int width = host.getResources().getDisplayMetrics().widthPixels;
        // Each item is one fifth of the screen width less a small padding on both sides, cut to
        // int; for example, a width of 320 px and a padding of 8 px give (320 − 16) / 5 = 60.8, so
        // 60.
        assertEquals((int) ((width - host.getResources().getDimension(R.dimen.padding_small) * 2) / 5f), grid.getChildAt(0).getWidth());
    }
}
