/*
 * Shows a stock progress dialog with an empty title and the given message, and closes it on its
 * own after a timeout that defaults to 10000 ms. Each call starts a Timer whose task, once the
 * timeout passes, sends a message to a Handler created on the calling thread. The Handler
 * dismisses the dialog and calls the optional listener only if the dialog is still showing. The
 * dialog returned is a plain ProgressDialog, not this subclass.
 */
package com.callevan.video_train.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述:加载数据对话框，带倒计时，超时自动关闭。
 */
public class CountDownProgressDialog extends ProgressDialog {


    public CountDownProgressDialog(Context context) {
        super(context);
    }


    public static android.app.ProgressDialog showDialog(Context context, String strMsg) {
        return showDialog(context, strMsg, 10000, null);
    }

    public static android.app.ProgressDialog showDialog(Context context, String strMsg,
                                                  final OnOvertimeListener overtimeListener) {
        return showDialog(context, strMsg, 10000, overtimeListener);
    }



    public static android.app.ProgressDialog showDialog(Context context, String strMsg, long overtime) {
        return showDialog(context, strMsg, overtime, null);
    }

    /**
     * @param overtime  超时耗时
     * @param overtimeListener  时间到了监听
     */
    public static android.app.ProgressDialog showDialog(Context context, String strMsg, long overtime,
                                                  final OnOvertimeListener overtimeListener) {



        final android.app.ProgressDialog dialog = android.app.ProgressDialog.show(context, "", strMsg);


        // new Handler() binds to the calling thread's Looper, so showDialog must run on a thread
        // that has one, such as the main thread; the dismiss then runs there and not on the timer
        // thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0x9876) {

                    // A dialog dismissed before the timeout is skipped, so the listener fires only
                    // when the timeout itself closes the dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (overtimeListener != null)
                            overtimeListener.onOvertime();//时间到了回调
                    }
                }
            }
        };

        // A new Timer thread per call ends once its task fires, so it fires even after an early dismiss.
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0x9876);//发送时间到了的信息
                timer.cancel();
            }
        };

        //进行一个倒计时。
        timer.schedule(task, overtime);

        return dialog;
    }

    public interface OnOvertimeListener {
        void onOvertime();
    }


}
