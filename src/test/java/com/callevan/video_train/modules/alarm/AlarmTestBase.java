package com.callevan.video_train.modules.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.modules.alarm.fragment.AlarmListFragment;
import com.callevan.video_train.modules.alarm.service.AlarmSocketService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The alarm screens as the handler 13800000002 uses them: the alarm service bound as Android would
 * bind it, the device in Guangzhou, a screen tall enough for a few alarms.
 */
@Config(shadows = AlarmTestBase.Place.class, qualifiers = "h1600dp")
public abstract class AlarmTestBase extends AppTestBase {

    /** The device's geocoder: every fix is on 体育西路 in Guangzhou. */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("广州市");
            a.setAddressLine(0, "广东省广州市天河区体育西路10号");
            return new ArrayList<>(Collections.singletonList(a));
        }
    }

    private ServiceController<AlarmSocketService> service;

    @Before
    public void bindableService() throws Exception {
        // Android creates the service on bindService; Robolectric hands out the binder given here
        service = Robolectric.buildService(AlarmSocketService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AlarmSocketService.class), service.get().onBind(new Intent()));
    }

    @After
    public void destroyService() {
        service.destroy();
    }

    /** Signs in as the alarm handler and opens 我的救援: Mine page, order hub, alarm tile; waits for the socket login. */
    protected TotalAlarmActivity openAlarms() throws Exception {
        Activity main = launch(signIn("13800000002"));
        click(main, R.id.rb_mine);
        waitFor(() -> main.findViewById(R.id.form_order_manage) != null);
        click(main, R.id.form_order_manage);
        Activity hub = launch(nextStarted(main));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_alram).getVisibility());
        click(hub, R.id.iv_alram);
        TotalAlarmActivity total = launch(nextStarted(hub));
        sent(119, null);
        return total;
    }

    /** The next message of this type (and alarm) the app sent over the socket. */
    protected JsonObject sent(int msgType, String uuid) {
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            for (JsonObject m; (m = alarmServer.received().poll()) != null; ) {
                if (m.get("msg_type").getAsInt() == msgType && (uuid == null || m.has("alarm_uuid") && uuid.equals(m.get("alarm_uuid").getAsString()))) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** An alarm as a watch raises it. */
    protected static JsonObject alarm(String uuid, String name, int status) {
        return new JsonParser().parse(String.format("{msg_type:50,alarm_uuid:'%s',imei:'86%s',user_id:30,role_id:2,username:'%s',user_sex:'男',"
                + "user_age:80,user_phone:'13900000040',life:'70%%',addr:'天河区天河路1号',gps_lat:23.137,gps_lng:113.323,status:%d}", uuid, uuid, name, status)).getAsJsonObject();
    }

    protected static void placeAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** A text in the dialog on screen, null when none shows. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view == null ? null : view.getText().toString();
    }

    /** The list of the tab on screen. */
    protected static RecyclerView shownList(TotalAlarmActivity total) {
        for (Fragment page : total.getSupportFragmentManager().getFragments()) {
            if (page instanceof AlarmListFragment && page.isResumed()) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no list shown");
    }

    /** The row of this alarm in the shown list. */
    protected static View row(TotalAlarmActivity total, String uuid) {
        RecyclerView list = shownList(total);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((AlarmInfo) list.getChildAt(i).getTag()).getAlarm_uuid().equals(uuid)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + uuid);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The alarms the shown list holds, by uuid. */
    protected static List<String> shownAlarms(TotalAlarmActivity total) {
        List<String> uuids = new ArrayList<>();
        RecyclerView list = shownList(total);
        for (int i = 0; i < list.getChildCount(); i++) {
            uuids.add(((AlarmInfo) list.getChildAt(i).getTag()).getAlarm_uuid());
        }
        return uuids;
    }
}
