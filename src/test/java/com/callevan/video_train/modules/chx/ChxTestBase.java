package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/** Signs a role in and opens its screens of the long-term-care module the way the app does. */
public abstract class ChxTestBase extends AppTestBase {

    /** As AppTestBase's, but the main looper's clock also moves on, for delayed and animated steps. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        AppTestBase.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Signs in on the login screen, opens the main screen and waits for the global parameters. */
    protected Activity home(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.setGlobalParams(null);
        Activity main = launch(signIn(phone));
        waitFor(() -> App.getGlobalParams() != null);
        drain(main);
        return main;
    }

    /** Forgets the activities started so far, so nextStarted sees only what comes next. */
    protected static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /** The role's order list screen on the given tab. */
    protected MyOrderActivity orders(Activity from, int tab) throws Exception {
        MyOrderActivity a = orders(from);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The role's order list screen, opened from the given screen. */
    protected MyOrderActivity orders(Activity from) throws Exception {
        MyOrderActivity.show(from);
        return launch(nextStarted(from));
    }

    /** The list of the selected tab, once loaded with at least one row. */
    protected static RecyclerView list(FragmentActivity activity) {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view);
                if (f.isResumed() && r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0) rv[0] = r;
            }
            return rv[0] != null;
        });
        return rv[0];
    }

    /** The row at the position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** The row whose name line holds the text. */
    protected static View rowOf(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (text(row, R.id.tv_name).contains(name)) return row;
        }
        throw new AssertionError("no row of " + name);
    }

    /** Opens the row's screen through its button and starts it. */
    protected static <T extends Activity> T openRow(FragmentActivity list, String name, String button, Class<T> screen) throws Exception {
        View row = rowOf(list(list), name);
        assertEquals(button, text(row, R.id.tv_button));
        tap(row, R.id.tv_button);
        return launch(opens(list, screen));
    }

    /** The content of a form row. */
    protected static String content(Activity activity, int id) {
        return ((FormInfoItem) activity.findViewById(id)).getContent();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets its requests and callbacks run. */
    protected static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the dialog showing with its right-hand (confirming) button. */
    protected static void confirm(String message) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asserts the next screen started and returns its Intent. */
    protected static Intent opens(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Posts through the app's own service as the signed-in user (for setting data up). */
    protected static <T> T call(Observable<ResponseData<T>> request) {
        ResponseData<T> data = request.toBlocking().first();
        assertEquals(0, data.getCode());
        return data.getData();
    }

    protected static okhttp3.RequestBody json(String json) {
        return RequestManager.getJsonRequestBody(new Gson().fromJson(json, Object.class));
    }
}
