/*
 * Keeps the app's session state in static fields and starts shared services when the process
 * starts. onCreate sets up logging, multidex, the request manager, crash reporting and location.
 * It then registers lifecycle callbacks that track live BaseActivity instances and the last
 * resumed activity. setUser derives the current user id and role id from a logged-in user.
 * loginInvalid undoes that, clears the stored token, finishes the tracked activities and opens the
 * login screen. A static block installs the default pull-to-refresh header and footer before any
 * layout is built.
 */
package com.callevan.video_train.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.location.LocationHelper;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.UserInfoManager;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class App extends MultiDexApplication {

    /**
     * Application context, assigned in onCreate and returned by getInstance(); it is null before
     * onCreate runs.
     */
    private static Context context;
    private static GlobalParams globalParams;
    private static User user;
    private static int currentLoginUserId;
    /**
     * Stays -1 until a user with at least one role is set, and is reset to -1 by loginInvalid.
     */
    private static int roleId = -1;
    /**
     * Holds only BaseActivity subclasses, added on creation and removed on destruction;
     * stopAllActivity and loginInvalid finish only these.
     */
    public static ArrayList<Activity> activities = new ArrayList<Activity>();
    /**
     * Overwritten on every resume and not cleared on pause or destroy, so it can still point at an
     * activity that has since been destroyed.
     */
    public static Activity currentActivity;


    public static Context getInstance() {
        return context;
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, lets classes from secondary dex files load
        // during application start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        MultiDex.install(this);

        // Assigned before the helpers below are initialised, so any of them that call
        // App.getInstance() get this application.
        context = this;
        RequestManager.getInstance().init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        LocationHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Other activity types are not tracked, so they survive stopAllActivity and
                // loginInvalid.
                if (activity instanceof BaseActivity)
                    activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // Drops the location tag keyed by the destroyed activity's simple class name.
                LocationHelper.removeTag(activity.getClass().getSimpleName());
            }
        });
    }

    public static GlobalParams getGlobalParams() {
        return globalParams;
    }

    public static void setGlobalParams(GlobalParams globalParams) {
        App.globalParams = globalParams;
    }

    /**
     * 设置当前登录的用户
     * @param user
     */
    public static void setUser(User user) {
        // Hands the user to UserInfoManager first, then caches it here. Only the first role is
        // used: with roles of ids 3 and 5, roleId becomes 3. With no roles, roleId keeps its
        // previous value.
        UserInfoManager.getInstance().setUser(user);
        Log.e("setUser", new Gson().toJson(user));
        App.user = user;
        UserInfo userInfo = user.getUserInfo();
        currentLoginUserId = userInfo.getId();
        if (userInfo.getRoles().size() > 0) {
            if (userInfo.getRoles().size() > 0) {
                roleId = userInfo.getRoles().get(0).getId();
            }
        }

    }

    public static int getRoleId() {
        return roleId;
    }

    public static void setRoleId(int roleId) {
        App.roleId = roleId;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static ArrayList<Activity> getActivities() {
        return activities;
    }

    public static int getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public static User getUser_2() {
        return user;
    }

    /**
     * Clears the session in order: manager logout, ids, the in-memory token, the tracked
     * activities, then the "TOKEN" preference. It then starts LoginActivity with
     * FLAG_ACTIVITY_NEW_TASK, because context is the application, not an activity.
     */
    public static void loginInvalid(){
        UserInfoManager.getInstance().logout();
        //登录失效
        currentLoginUserId = -1;
        roleId = -1;
        RequestManager.setToken("");
        stopAllActivity();
        SharedPreferences preferences = context.getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("TOKEN", "");
        editor.apply();
        user = null;
        for (Activity activity : activities) {
            activity.finish();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void stopAllActivity() {
        // Walks the list from the end, so the most recently created activity is finished first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Applies the gray background and text colours to whichever layout receives the
                // default header.
                layout.setPrimaryColorsId(R.color.gray_background, R.color.gray_text);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Produces the default footer for layouts without their own, with its drawable sized
            // to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

}
