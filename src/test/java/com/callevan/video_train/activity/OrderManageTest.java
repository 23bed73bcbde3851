/*
 * Checks the order-management hub reached from the Mine tab: which tiles a signed-in user sees and
 * which screens two of them open. The static openFromMine helpers sign in, launch MainActivity,
 * switch to the Mine tab and tap a row. They then poll the main screen's queue of started intents
 * until one names the requested class, and other tests reuse them. The two tests differ in the
 * phone number signed in, and that decides whether the alarm and chx tiles are shown.
 */
package com.callevan.video_train.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderManageTest extends AppTestBase {

    /** Signs in, opens the Mine page and taps one of its rows; returns the screen the row starts. */
    static Intent openFromMine(AppTestBase test, String phone, int row, Class<?> screen) throws Exception {
        // The launched screen is cast to MainActivity, so signing this phone in must land on the
        // main screen; any other first screen fails here with a ClassCastException.
        return openFromMine((MainActivity) launch(test.signIn(phone)), row, screen);
    }

    /**
     * Works on a main screen that is already running. The row only exists once the Mine tab's
     * content is inflated, so it is awaited before it is tapped.
     */
    static Intent openFromMine(MainActivity main, int row, Class<?> screen) {
        click(main, R.id.rb_mine);
        waitFor(() -> main.findViewById(row) != null);
        click(main, row);
        // A one-element array lets the lambda below store the intent it polled, because a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll pops one intent off the queue. Intents for other screens started earlier are
        // thrown away until one naming the requested class arrives, and an intent without a
        // component is skipped without calling getClassName.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    @Test
    public void hubShowsEveryTileToAUserWithAlarmAndChxRoles() throws Exception {
        // This phone is the user with both roles, so all four tiles must be VISIBLE before any of
        // them is tapped.
        OrderManageActivity hub = launch(openFromMine(this, "13800000002", R.id.form_order_manage, OrderManageActivity.class));
        for (int tile : new int[]{R.id.iv_nursing, R.id.iv_attend, R.id.iv_chx, R.id.iv_alram}) {
            assertEquals(View.VISIBLE, hub.findViewById(tile).getVisibility());
        }
        // Each assertion reads the intent that the tap just before it started, so the chx and
        // alram tiles are checked in turn.
        click(hub, R.id.iv_chx);
        assertEquals(MyOrderActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        click(hub, R.id.iv_alram);
        assertEquals(TotalAlarmActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void hubHidesAlarmAndChxFromAUserWithoutRoles() throws Exception {
        App.loginInvalid();   // a fresh sign-in after the last user logged out
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The drain loop above empties the application's queue of started activities, so the poll
        // in openFromMine cannot match a screen left over from the logout.
        OrderManageActivity hub = launch(openFromMine(this, "13800000008", R.id.form_order_manage, OrderManageActivity.class));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_nursing).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_attend).getVisibility());
        // Without the roles, the chx and alram tiles are GONE rather than INVISIBLE, while nursing
        // and attend stay visible.
        assertEquals(View.GONE, hub.findViewById(R.id.iv_chx).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.iv_alram).getVisibility());
    }
}
