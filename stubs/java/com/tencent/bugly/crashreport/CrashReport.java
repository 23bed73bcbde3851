// Stand-in for Tencent Bugly's crash reporter (it uploads to Bugly's servers, which are not reached
// from here): a crash is written to the log, then handed on to the handler that was installed before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("CrashReport", "crash in " + thread.getName(), e);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
