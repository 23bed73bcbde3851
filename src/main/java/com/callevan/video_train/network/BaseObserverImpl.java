/*
 * Gives network subscribers default handling. It can show a countdown progress dialog when
 * constructed, or hold a refresh layout, and it tears that UI down when onResponse or onError
 * arrives. The success callbacks only log their data as JSON through a shared Gson instance.
 * showMessage toasts non-empty text on the application context. onError toasts HTTP failures
 * except status 420, which goes to App.loginInvalid(). Subclasses override the callbacks they
 * need.
 */
package com.callevan.video_train.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callevan.video_train.base.App;
import com.callevan.video_train.view.CountDownProgressDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Timer;

import retrofit2.adapter.rxjava.HttpException;

public abstract class BaseObserverImpl<T> extends BaseObserver<T> {
    private static final String TAG = "BaseObserverImpl";
    private Timer timer;

    private Gson gson = new Gson();
    private ProgressDialog progressDialog;
    private RefreshLayout refreshLayout;

    public BaseObserverImpl() {

    }

    /**
     * Shows the dialog as soon as the observer is built, so build it when the request starts; a
     * null context leaves no dialog.
     */
    public BaseObserverImpl(Context context) {
        if (context != null) {
            progressDialog = CountDownProgressDialog.show(context, "", "正在请求服务器，请稍后...");
        }
    }

    public BaseObserverImpl(Context context, String msg) {
        if (context != null) {
            progressDialog = CountDownProgressDialog.show(context, "", msg);
        }
    }

    /**
     * No dialog is shown here; the layout's refresh or load-more state is closed on response or
     * error.
     */
    public BaseObserverImpl(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
        }
    }

    @Override
    public void onSuccess() {
        Log.e(TAG, "onSuccess with no data");
    }

    @Override
    public void onOrderCode(int orderCode) {
        Log.e(TAG, "onOrderCode");
    }

    @Override
    public void onSuccess(T data) {
        // A list is logged item by item, so each element's own class name appears in the log.
        if (data instanceof ArrayList) {
            ArrayList list = (ArrayList) data;
            for (Object item : list) {
                Log.e(TAG, "onSuccess " + item.getClass().getSimpleName() + " = " + gson.toJson(item));
            }
        } else {
            Log.e(TAG, "onSuccess " + data.getClass().getSimpleName() + " = " + gson.toJson(data));
        }
    }

    @Override
    public void relogin() {
        Log.e(TAG, "relogin = ");
        //TODO relogin
    }

    @Override
    public void showMessage(String msg) {
        Log.e(TAG, "showMessage msg = " + msg);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleted() {
        Log.e(TAG, "onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses only when a dialog exists and is still showing, so an observer without a
        // context skips this step.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
        Log.e(TAG, "onError = " + e.getLocalizedMessage());
        // Only HTTP failures reach the user; any other throwable is just logged.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            Log.e(TAG, "code = " + code + " message = " + exception.toString());
            Log.e(TAG, exception.toString());
            // Status 420 is treated as an expired login and handed to App.loginInvalid() instead
            // of a toast.
            if (code == 420) {
                App.loginInvalid();
            } else {
                Toast.makeText(App.getInstance(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onResponse(ResponseData<T> data) {
        Log.e(TAG, "onResponse " + gson.toJson(data));
        // Runs the same teardown as onError, so the loading UI ends whichever way the request
        // finishes.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

}
