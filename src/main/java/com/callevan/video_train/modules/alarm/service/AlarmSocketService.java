/*
 * Bound service that keeps an alarm socket open for the logged-in user and relays traffic between
 * that socket and EventBus. init builds a _SocketHelper from the user's sid and, once connected,
 * sends a login message of type 119. Each incoming JSON message is dispatched on msg_type: alarm
 * messages become AlarmInfo, progress messages become AlarmProcedureInfo, and status replies
 * become EventBusBean posts. Any parsed data is reposted as a sticky event. alarmTarget holds the
 * one alarm being handled; outgoing UserOperate events and EventBusBean events tagged 510 are
 * serialized and sent back through the socket.
 */
package com.callevan.video_train.modules.alarm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.EventBusBean;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.modules.alarm.AlarmDialogHelper;
import com.callevan.video_train.modules.alarm._SocketHelper;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.modules.alarm.bean.AlarmProcedureInfo;
import com.callevan.video_train.modules.alarm.bean.BaseAlarmInfo;
import com.callevan.video_train.modules.alarm.bean.UserOperate;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlarmSocketService extends Service {
    private final static String TAG = AlarmSocketService.class.getSimpleName();

    /**
     * Session id taken from the user in init; it is used both to build the socket helper and as
     * the login token.
     */
    private String sid;
    private _SocketHelper socketHelper;
    /**
     * The alarm currently being handled. While it is non-null, type-60 messages are ignored; types
     * 57, 59 and 505 clear it.
     */
    private AlarmInfo alarmTarget;
    private Gson gson;
    private EventBus eventBus;
    private String alarmUuid;

    /**
     * Lets bound clients reach the service itself and read the current alarmTarget.
     */
    public class SocketBinder extends Binder {
        public AlarmSocketService getService() {
            return AlarmSocketService.this;
        }

        public AlarmInfo getAlarmTarget() {
            return alarmTarget;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // The service subscribes to EventBus only once bound, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return new SocketBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        Log.e(TAG, "onCreate");
        eventBus = EventBus.getDefault();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        if (socketHelper != null) {
            socketHelper.disconnect();
        }
    }

    /**
     * Does nothing when no user is logged in. Each call builds a new helper, and both onEvent
     * handlers stay inert until this has run.
     */
    public void init() {
        Log.e(TAG, "init()");
        User user = App.getUser_2();
        if (user == null) {
            return;
        }
        sid = user.getSid();
        Log.e(TAG, "sid = " + sid);
        socketHelper = new _SocketHelper(sid);
        socketHelper.setSocketListener(new _SocketHelper.SocketListener() {
            @Override
            public void onConnected() {
                Log.e(TAG, "setSocketListener onConnected");
                // Login is sent from the connect callback, so the token only goes out on a live
                // connection.
                login();
            }

            @Override
            public void onDisconnected() {
                Log.e(TAG, "setSocketListener onDisconnected");
            }

            @Override
            public void onReceived(String message) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // Anything that is not a JSON object with msg_type throws here, before any
                // dispatch.
                JsonObject jo = new JsonParser().parse(message).getAsJsonObject();
                int msgType = jo.get("msg_type").getAsInt();
                // Code defaults to -1, so a reply without "code" takes the failure branch below;
                // msg is read only when code is present.
                int code = -1;
                JsonElement jeCode = jo.get("code");
                String msg = "";
                if (jeCode != null) {
                    code = jeCode.getAsInt();
                    JsonElement jeMsg = jo.get("msg");
                    if (jeMsg != null) {
                        msg = jeMsg.getAsString();
                    }
                }
                // Type 102 is left out of the log here and in onEvent(UserOperate).
                if (msgType != 102) {
                    Log.e(TAG, "msgType = " + msgType + "  message = " + message);
                }
                Object data = null;
                switch (msgType) {
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 62:
                        data = gson.fromJson(message, AlarmInfo.class);
                        // A finish message only closes the alarm whose uuid matches alarmTarget.
                        // For example, with target "a", a 57 for "b" shows no dialog and keeps the
                        // target, but it is still posted sticky.
                        if (msgType == 57) {
                            AlarmInfo alarmInfo = (AlarmInfo) data;
                            if (alarmTarget != null && alarmInfo.getAlarm_uuid().equals(alarmTarget.getAlarm_uuid())) {
                                alarmInfo.setAlarmTarget(alarmTarget);
                                alarmTarget = null;
                                AlarmDialogHelper.showAlarmFinishTipsDialog(alarmInfo);
                            }
                        } else if (msgType == 59) {
                            // 报警应答超时
                            AlarmDialogHelper.showAlarmOvertimeTips((AlarmInfo) data);
                            // A timeout clears the target whatever uuid the message carries.
                            alarmTarget = null;
                        }
                        break;
                    case 61:
                        // 后台推送处警进度信息
                        data = gson.fromJson(message, AlarmProcedureInfo.class);
                        break;
                    case 60:
                        // Only pick up a new alarm while none is being handled
                        if (alarmTarget != null) {
                            break;
                        }
                        // The list sits under "data". Only its first entry becomes the target and
                        // is marked status 101; an empty list leaves data null, so nothing is
                        // posted.
                        JsonElement jData = jo.get("data");
                        ArrayList<AlarmInfo> alarmInfos = gson.fromJson(jData.getAsJsonArray(), new TypeToken<ArrayList<AlarmInfo>>() {
                        }.getType());
                        Log.e(TAG, "ALARM_GROUP_LIST = " + gson.toJson(alarmInfos));
                        if (alarmInfos.size() > 0) {
                            alarmTarget = alarmInfos.get(0);
                            alarmTarget.setStatus(101);
                            AlarmDialogHelper.showAlarmTips(alarmTarget);
                            data = alarmTarget;
                        }
                        break;
                    // Clears the target, then falls through to share the status-reply handling
                    // below.
                    case 505:
                        alarmTarget = null;
                    case 102:
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                    case 506:
                    case 511:
                        // Success posts a non-sticky bean carrying only the type. Failure shows
                        // msg as a toast when it is non-empty. Neither path sets data, so these
                        // types never reach the sticky post.
                        if (code == 0) {
                            eventBus.post(new EventBusBean(msgType));
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                String text = msg;   // shown from the main thread: this is the socket's
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AlarmSocketService.this, text, Toast.LENGTH_SHORT).show());
                            }
                        }
                        break;
                    case 119:
                        // The login reply is posted sticky with its own type as data, so late
                        // subscribers can still see that login happened.
                        data = msgType;
                        break;
                }
                // Types not listed above, and type 60 while an alarm is active, produce no event.
                if (data != null) {
                    eventBus.postSticky(new EventBusBean(msgType, data));
                }
            }
        });
    }

    public void login() {
        // Builds the type-119 login message with sid as token; socketHelper must already exist.
        BaseAlarmInfo baseAlarmInfo = new BaseAlarmInfo();
        baseAlarmInfo.setMsg_type(119);
        baseAlarmInfo.setToken(sid);
        socketHelper.sendMessage(baseAlarmInfo);
    }

    @Subscribe
    public void onEvent(UserOperate userOperate) {
        if (socketHelper != null) {
            String json = gson.toJson(userOperate);
            if (userOperate.getMsg_type() != 102) {
                Log.e(TAG, "userOperate = " + json);
            }
            socketHelper.sendAesCBC(json);
        }
    }

    @Subscribe
    public void onEvent(EventBusBean eventBusBean) {
        Object tag = eventBusBean.getTag();
        // Only beans tagged 510 are forwarded, and only their data, not the bean itself, is sent.
        if (tag instanceof Integer && ((int) tag) == 510) {
            Log.e(TAG, gson.toJson(eventBusBean));
            if (socketHelper != null) {
                socketHelper.sendAesCBC(gson.toJson(eventBusBean.getData()));
            }
        }
    }
}
