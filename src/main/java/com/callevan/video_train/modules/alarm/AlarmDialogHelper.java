/*
 * Shows alarm dialogs on the current activity, one at a time: a rescue-finished notice, an
 * incoming help request that can open the location screen, and a rescue-timeout notice. Each
 * public method builds its view on the UI thread and passes it to showDialog. showDialog keeps a
 * single static dialog and records the alarm uuid and message type it shows. A repeat request for
 * the same alarm and type on the same activity is ignored; any other request replaces the open
 * dialog. Dismissing a dialog clears the recorded state.
 */
package com.callevan.video_train.modules.alarm;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;

public class AlarmDialogHelper {

    private static final String TAG = "AlarmDialogHelper";

    /**
     * The single dialog this helper owns. It is set in showDialog and cleared on dismiss only
     * while it is still that instance, so a late dismiss of a replaced dialog leaves its successor
     * in place.
     */
    private static AlertDialog alertDialog;

    public static void showAlarmFinishTipsDialog(AlarmInfo alarmInfo) {
        // 关闭当前警告布防、警告取消等Dialog
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The target is the user being rescued, and its name ends the message; alarmInfo's
                // own username names the person who finished or cancelled the rescue.
                AlarmInfo alarmTarget = alarmInfo.getAlarmTarget();
                View view = LayoutInflater.from(App.getCurrentActivity()).inflate(R.layout.dialog_alarm_finish_tips, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvMessage = view.findViewById(R.id.tv_message);

                Integer role_id = alarmInfo.getRole_id();
                Integer status = alarmInfo.getStatus();
                String username = alarmInfo.getUsername();
                StringBuilder sb = new StringBuilder();
                String role = "";
                // Role ids 2, 3 and 10001 map to a role label. Any other id leaves role empty, and
                // the message then starts directly with the bracketed name.
                if (role_id == 2) {
                    role = "家属";
                } else if (role_id == 3) {
                    role = "医护";
                } else if (role_id == 10001) {
                    role = "指挥中心";
                }
                if (!TextUtils.isEmpty(role)) {
                    sb.append(role);
                }
                sb.append("【").append(username).append("】");
                // Status 3 selects the cancelled title and wording, and every other status is
                // shown as completed. For example, role_id 3 with status 3 gives the medical
                // label, the name, the cancelled phrase and then the target's name.
                if (status == 3) {
                    tvTitle.setText("救援已解除");
                    sb.append("已解除");
                } else {
                    tvTitle.setText("救援完成");
                    sb.append("已完成");
                }
                sb.append("对用户【").append(alarmTarget.getUsername()).append("】的救援");
                tvMessage.setText(sb.toString());
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing runs the listener set in showDialog, which resets the
                        // recorded uuid and type.
                        alertDialog.dismiss();
                    }
                });
                showDialog(view, alarmInfo);
            }
        });
    }

    public static void showAlarmTips(AlarmInfo alarmInfo) {
        // 关闭当前警告布防、警告取消等Dialog
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(App.getCurrentActivity()).inflate(R.layout.dialog_alarm_reply, null);
                TextView tvUsername = view.findViewById(R.id.tv_username);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                tvUsername.setText("用户【" + alarmInfo.getUsername() + "】发出紧急求救");
                view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the location screen on whichever activity is current at click
                        // time, then closes the dialog.
                        AlarmLocationActivity.show(App.getCurrentActivity(), alarmInfo);
                        alertDialog.dismiss();
                    }
                });
                showDialog(view, alarmInfo);
            }
        });
    }

    public static void showAlarmOvertimeTips(AlarmInfo alarmInfo) {
        // 关闭当前警告布防、警告取消等Dialog
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 当前如果正在显示请求救助、取消救助，showDialog会将其隐藏
                View view = LayoutInflater.from(App.getCurrentActivity()).inflate(R.layout.dialog_alarm_overtime_tips, null);
                TextView tvMessage = view.findViewById(R.id.tv_message);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                tvMessage.setText("用户【" + alarmInfo.getUsername() + "】救援已超时");
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the location screen, that screen closes along with the dialog; on any
                        // other activity only the dialog goes away.
                        if (App.getCurrentActivity() instanceof AlarmLocationActivity) {
                            App.getCurrentActivity().finish();
                        }
                        alertDialog.dismiss();
                    }
                });
                showDialog(view, alarmInfo);
            }
        });
    }

    /**
     * The uuid and message type of the dialog on screen. They are set in onShow, reset to empty
     * and -1 on dismiss, and compared in showDialog to skip duplicates.
     */
    private static String showingAlarmUuid = "";

    private static int showingMsgType = -1;

    private static void showDialog(View view, AlarmInfo alarmInfo) {
        // The request is skipped only when all three match: owner activity, alarm uuid and message
        // type. A message with a different msg_type for the same alarm replaces the open dialog.
        if (alertDialog != null && alertDialog.getOwnerActivity() == App.getCurrentActivity()
                && alarmInfo.getAlarm_uuid().equals(showingAlarmUuid)
                && alarmInfo.getMsg_type() == showingMsgType) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Not cancelable, so the back key and outside taps do not close it; only its buttons
        // dismiss it.
        alertDialog = new AlertDialog.Builder(App.getCurrentActivity())
                .setCancelable(false)
                .setView(view)
                .create();
        alertDialog.setOwnerActivity(App.getCurrentActivity());
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The state is recorded on show, not on create, so a dialog that never appears
                // leaves the duplicate check unchanged.
                showingAlarmUuid = alarmInfo.getAlarm_uuid();
                showingMsgType = alarmInfo.getMsg_type();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingAlarmUuid = "";
                showingMsgType = -1;
                if (alertDialog == dialog) {
                    alertDialog = null;
                }
            }
        });
        // Sizing is applied after show(). The width becomes four fifths of the first value from
        // ScreenUtils.getScreenSize, using integer division: 1080 gives 1080 / 5 * 4 = 864.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenSize(App.getCurrentActivity())[0] / 5 * 4;
        window.setAttributes(params);
    }

}
