/*
 * Shows an alarm notice as a dialog over an otherwise empty activity. Callers start it through
 * show with a serialized AlarmInfo. Both first launch and later intents go through onNewIntent,
 * which closes any open dialog and picks one of three builders by message type. Each builder fills
 * its layout, keeps the dialog in alertDialog and widens it to four fifths of the screen after
 * showing it.
 */
package com.callevan.video_train.modules.alarm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;

public class AlarmDialogActivity extends AppCompatActivity {

    /**
     * The dialog now on screen, kept so that a later intent can dismiss it before the next one is
     * built.
     */
    AlertDialog alertDialog;
    /**
     * Set in onCreate, so no show method may run before onCreate.
     */
    LayoutInflater inflater;


    /**
     * The AlarmInfo travels as a Serializable extra under "alarmInfo", the key onNewIntent reads
     * back.
     */
    public static void show(Context context, AlarmInfo alarmInfo){
        Intent intent = new Intent(context, AlarmDialogActivity.class);
        intent.putExtra("alarmInfo",alarmInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because window features must be set
        // before the content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The content is an empty layout, so everything the user sees is in the dialog.
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        // Passes the launching intent down the same path as later intents, so a first launch and a
        // reused activity build the dialog in the same way.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Stores the new intent so that getIntent below returns this alarm, not the one that first
        // started the activity.
        setIntent(newIntent);
        // Keeps at most one alarm dialog on screen by closing the previous one before the field is
        // replaced.
        if (alertDialog != null){
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        }

        AlarmInfo alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarmInfo");

        Integer msgType = alarmInfo.getMsg_type();
        // Type 50 is a new rescue request and 59 a timed-out rescue. Any other type is handled as
        // a finished or released rescue.
        if(msgType == 50) {
            showAlarmTips(alarmInfo);
        }else if(msgType == 59){
            showAlarmOvertimeTips(alarmInfo);
        }else{
            showAlarmFinishTipsDialog(alarmInfo);
        }
    }

    /**
     * 展示救援完成通知 弹窗
     * @param alarmInfo
     */
    private void showAlarmFinishTipsDialog(AlarmInfo alarmInfo) {
        View view = inflater.inflate(R.layout.dialog_alarm_finish_tips,null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        Integer roleId = alarmInfo.getRole_id();
        Integer status = alarmInfo.getStatus();
        StringBuilder sb = new StringBuilder();
        // Role 2 names a family member and role 3 medical staff, each with the username. Any other
        // role shows the command center with no name.
        if(roleId == 2){
            sb.append("家属【").append(alarmInfo.getUsername()).append("】");
        }else if(roleId == 3){
            sb.append("医护【").append(alarmInfo.getUsername()).append("】");
        }else {
            sb.append("【指挥中心】");
        }
        // Status 3 means released and any other status means completed. For example, role 3 with
        // status 3 gives "医护【name】已解除对用户【target】的本次救援".
        if(status == 3){
            tvTitle.setText("救援已解除");
            sb.append("已解除");
        }else{
            tvTitle.setText("救援完成");
            sb.append("已完成");
        }
        sb.append("对用户【").append(alarmInfo.getAlarmTarget().getUsername()).append("】的本次救援");
        tvMessage.setText(sb.toString());
        // The dialog is not cancelable, so back presses and outside taps leave it open and the
        // confirm button is the only way to close it.
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(view)
                .create();
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole activity, not just the dialog, since the activity exists only to
                // host it.
                finish();
            }
        });

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 设置宽度为屏幕宽度的80%
        WindowManager.LayoutParams params = window.getAttributes();
        int[] screenSize = ScreenUtils.getScreenSize(this);
        int screenWidth = screenSize[0];
        // Integer division truncates before scaling. A 1080-pixel screen gives 1080 / 5 * 4 = 864,
        // and 1082 pixels also gives 864.
        params.width = (int) (screenWidth / 5 * 4);
        window.setAttributes(params);
    }

    /**
     *  有用户发起救援通知 弹窗
     * @param alarmInfo
     */
    private void showAlarmTips(AlarmInfo alarmInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = inflater.inflate(R.layout.dialog_alarm_reply,null);

        TextView tvUsername = view.findViewById(R.id.tv_username);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        tvUsername.setText("用户【" + alarmInfo.getUsername() + "】发出紧急求救");

        alertDialog = builder.setCancelable(false)
                .setView(view)
                .create();
        view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming hands the same alarm to the location screen, then closes this host
                // activity.
                AlarmLocationActivity.show(AlarmDialogActivity.this, alarmInfo);
                finish();
            }
        });

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 设置宽度为屏幕宽度的80%
        WindowManager.LayoutParams params = window.getAttributes();
        int[] screenSize = ScreenUtils.getScreenSize(this);
        int screenWidth = screenSize[0];
        params.width = (int) (screenWidth / 5 * 4);
        window.setAttributes(params);


    }

    private void showAlarmOvertimeTips(AlarmInfo alarmInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = inflater.inflate(R.layout.dialog_alarm_overtime_tips,null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvMessage.setText("用户【" + alarmInfo.getUsername() + "】" + "救援已超时");
        alertDialog = builder.setCancelable(false)
                .setView(view)
                .create();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 设置宽度为屏幕宽度的80%
        WindowManager.LayoutParams params = window.getAttributes();
        int[] screenSize = ScreenUtils.getScreenSize(this);
        int screenWidth = screenSize[0];
        params.width = (int) (screenWidth / 5 * 4);
        window.setAttributes(params);
    }
}
