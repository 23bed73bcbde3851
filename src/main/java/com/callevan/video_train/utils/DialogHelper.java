package com.callevan.video_train.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirm and tip dialogs. A confirm dialog hands each button click to its Callback with the
 * dialog, and the callback decides when to dismiss (by default at once).
 */
public class DialogHelper {

    public static void showNormalDialog(Context context, String content, Callback callback) {
        showNormalDialog(context, null, content, "取消", "确定", callback);
    }

    public static void showNormalDialog(Context context, String content, String rightText,
                                        Callback callback) {
        showNormalDialog(context, null, content, "取消", rightText, callback);
    }

    public static void showNormalDialog(Context context, String title, String content, String leftText,
                                        String rightText, final Callback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null)
                .create();
        dialog.show();
        // Set after show so a click does not dismiss by itself
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLeftClick(dialog);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRightClick(dialog);
            }
        });
    }

    public static void showTipsDialog(Context context, String content) {
        showTipsDialog(context, null, content, "确定", null);
    }

    public static void showTipsDialog(Context context, String content, View.OnClickListener listener) {
        showTipsDialog(context, null, content, "确定", listener);
    }

    /**
     * One-button tip; the button dismisses it and then runs listener, if any.
     */
    public static void showTipsDialog(Context context, String title, CharSequence content, String buttonText,
                                      final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Button clicks of a confirm dialog; both dismiss it unless overridden.
     */
    public abstract static class Callback {
        public void onLeftClick(AlertDialog dialog) {
            dialog.dismiss();
        }

        public void onRightClick(AlertDialog dialog) {
            dialog.dismiss();
        }
    }
}
