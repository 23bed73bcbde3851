/*
 * Robolectric tests of the alarm socket service, driven through the stub AlarmSocketServer that
 * the tests push JSON messages into. They check how pushed messages reach the app. A message of
 * type 60 is posted as a sticky EventBus event and shown as a dialog, 59 reports a timeout, 57
 * reports a finished rescue and a 504 with a code shows the server's text as a toast. The last two
 * tests stop the server, one before the alarm screen opens and one after, to check the pause
 * between connection attempts and the reconnect that sends the token again.
 */
package com.callevan.video_train.modules.alarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.EventBusBean;
import com.callevan.video_train.modules.alarm.AlarmTestBase;
import com.callevan.video_train.modules.alarm._SocketHelper;
import com.callevan.video_train.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.video_train.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.stub.AlarmSocketServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

public class AlarmSocketServiceTest extends AlarmTestBase {

    /**
     * Gson's JsonParser reads leniently, so the messages below can use unquoted keys and
     * single-quoted strings.
     */
    private static JsonObject message(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    @Test
    public void pushedAlarmIsPostedShownAndOperatedOverTheSocket() throws Exception {
        TotalAlarmActivity total = openAlarms();
        // the open alarm comes at login: posted for subscribers and shown to the handler
        waitFor(() -> "用户【张桂兰】发出紧急求救".equals(dialogText(R.id.tv_username)));
        EventBusBean posted = EventBus.getDefault().getStickyEvent(EventBusBean.class);
        assertEquals(60, posted.getTag());
        assertEquals("a-1001", ((AlarmInfo) posted.getData()).getAlarm_uuid());
        // Confirming the alarm dialog opens the location screen for that alarm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent shown = shadowOf(total).getNextStartedActivity();
        assertEquals(AlarmLocationActivity.class.getName(), shown.getComponent().getClassName());
        AlarmLocationActivity place = launch(shown);
        click(place, R.id.tv_medical_worker_operate);   // 前往救援
        assertEquals("860000000000001", sent(503, "a-1001").get("imei").getAsString());
        // A 510 request follows the 503 request.
        sent(510, "a-1001");
        waitFor(() -> text(place.getWindow().getDecorView(), R.id.tv_medical_worker_operate).equals("结束救援"));
    }

    @Test
    public void aNewAlarmWaitsUntilTheHandledOneTimesOut() throws Exception {
        TotalAlarmActivity total = openAlarms();
        waitFor(() -> "用户【张桂兰】发出紧急求救".equals(dialogText(R.id.tv_username)));
        // The alarm arrives while a-1001 is still being handled.
        alarmServer.pushAlarm(alarm("b-1", "钱大爷", 101));
        alarmServer.push(message("{msg_type:59,alarm_uuid:'a-1001',username:'张桂兰'}"));
        waitFor(() -> "用户【张桂兰】救援已超时".equals(dialogText(R.id.tv_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // After the timeout dialog, the check button reports nothing to handle, so the alarm
        // pushed during a-1001 is not offered.
        click(total, R.id.ll_check_alarm);
        assertEquals("暂无需要处理的救援", ShadowToast.getTextOfLatestToast());
        alarmServer.pushAlarm(alarm("b-2", "钱奶奶", 101));
        // An alarm pushed after the timeout gets its own dialog.
        waitFor(() -> "用户【钱奶奶】发出紧急求救".equals(dialogText(R.id.tv_username)));
        click(total, R.id.ll_check_alarm);
        // That later alarm is the one the check button opens.
        assertEquals("b-2", ((AlarmInfo) shadowOf(total).getNextStartedActivity().getSerializableExtra("alarmInfo")).getAlarm_uuid());
    }

    @Test
    public void finishTipsOnlyForTheHandledAlarm() throws Exception {
        openAlarms();
        waitFor(() -> "用户【张桂兰】发出紧急求救".equals(dialogText(R.id.tv_username)));
        // The finish for x-9 concerns an alarm that is not being handled, so it shows no tip.
        alarmServer.push(message("{msg_type:57,alarm_uuid:'x-9',role_id:2,username:'路人',status:3}"));
        alarmServer.push(message("{msg_type:57,alarm_uuid:'a-1001',role_id:2,username:'张伟',status:3}"));
        waitFor(() -> "救援已解除".equals(dialogText(R.id.tv_title)));
        // role_id 2 is worded as 家属 in the tip.
        assertEquals("家属【张伟】已解除对用户【张桂兰】的救援", dialogText(R.id.tv_message));
        long finishDialogs = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_title) != null).count();
        // Only one finish dialog exists, which shows the message for x-9 was ignored.
        assertEquals(1, finishDialogs);
    }

    @Test
    public void aRepeatedTimeoutKeepsItsOneDialogAndTheLineIsStillRead() throws Exception {
        openAlarms();
        waitFor(() -> "用户【张桂兰】发出紧急求救".equals(dialogText(R.id.tv_username)));
        JsonObject timeout = message("{msg_type:59,alarm_uuid:'a-1001',username:'张桂兰'}");
        alarmServer.push(timeout);
        waitFor(() -> "用户【张桂兰】救援已超时".equals(dialogText(R.id.tv_message)));
        alarmServer.push(message("{msg_type:60}"));   // a list with no alarms in it
        // The same timeout arrives again while its dialog is still up.
        alarmServer.push(timeout);
        alarmServer.push(message("{msg_type:504,code:1,msg:'设备不在线'}"));
        // The toast from the 504 that came after proves the socket kept reading past the repeated
        // timeout.
        waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户【张桂兰】救援已超时", dialogText(R.id.tv_message));
        // Only one timeout dialog is shown, not two.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_message) != null).count());
    }

    @Test
    public void aRefusedOperationShowsTheServersMessage() throws Exception {
        openAlarms();
        // code 1 marks a refusal, and the msg text becomes the toast.
        alarmServer.push(message("{msg_type:504,code:1,msg:'设备不在线'}"));
        waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnreachableServerIsTriedAgainOnlyAfterAPause() throws Exception {
        alarmServer.stop();   // the alarm server is down as the handler opens 我的救援
        // The test signs in and navigates mine, then order management, then the alarm icon, so the
        // alarm screen starts the service while the server is down.
        Activity main = launch(signIn("13800000002"));
        click(main, R.id.rb_mine);
        waitFor(() -> main.findViewById(R.id.form_order_manage) != null);
        click(main, R.id.form_order_manage);
        Activity hub = launch(nextStarted(main));
        click(hub, R.id.iv_alram);
        launch(nextStarted(hub));
        AlarmSocketService[] service = new AlarmSocketService[1];
        // Binding gives the test the running service instance.
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), AlarmSocketService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = ((AlarmSocketService.SocketBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor(() -> service[0] != null);
        // each connection attempt is one task on the socket helper's pool
        Field helper = AlarmSocketService.class.getDeclaredField("socketHelper");
        helper.setAccessible(true);
        Field pool = _SocketHelper.class.getDeclaredField("mExecutorService");
        pool.setAccessible(true);
        ThreadPoolExecutor attempts = (ThreadPoolExecutor) pool.get(helper.get(service[0]));
        // This is a real two-second wait, because the connection attempts run on the pool's own
        // threads.
        Thread.sleep(2000);
        // getTaskCount counts every task submitted so far, so two or fewer in two seconds means
        // the attempts are spaced out.
        assertTrue("connection attempts: " + attempts.getTaskCount(), attempts.getTaskCount() <= 2);
    }

    @Test
    public void reconnectsAfterTheServerDrops() throws Exception {
        openAlarms();
        // The token expected on reconnect is the signed-in user's sid.
        String token = App.getUser_2().getSid();
        alarmServer.stop();
        // The new server binds the same port, so the service can reach it again without any
        // change.
        alarmServer = new AlarmSocketServer(ALARM_PORT);
        alarmServer.start();
        // After reconnecting, the service sends message 119 carrying the same token; no alarm uuid
        // is used to pick it.
        assertEquals(token, sent(119, null).get("token").getAsString());
    }
}
