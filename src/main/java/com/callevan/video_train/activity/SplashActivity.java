/*
 * Shows a launch screen for two seconds, then decides where the app goes next. A one-shot layout
 * listener sizes the shadow view to full width and two thirds of a screen size entry. A Timer task
 * then copies the bundled area.txt JSON into preferences on first launch only, and in both cases
 * calls flushLogin. flushLogin opens LoginActivity when no token is stored. Otherwise it refreshes
 * the user from the server and opens MainActivity on success or LoginActivity on a code or error,
 * carrying any push message from the launch intent.
 */
package com.callevan.video_train.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.PushMessage;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin, BaseActivityImpl.UnnecessaryRequestGlobalParams {

    @BindView(R.id.view_shadow)
    View viewShadow;
    /**
     * Read from the launching intent; null when the intent has no such extra, and then no extra is
     * forwarded.
     */
    PushMessage pushMessage;
    /**
     * Held so onDestroy can cancel the pending launch task.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        viewShadow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = viewShadow.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Integer division runs before the multiply: an entry of 1000 gives 333 * 2 = 666,
                // not 667.
                layoutParams.height = ScreenUtils.getScreenSize(mContext)[1] / 3 * 2;
                viewShadow.setLayoutParams(layoutParams);
                // Removing the listener makes the resize one-shot; setLayoutParams requests
                // another layout that would otherwise call this again.
                viewShadow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not the main thread.
                SharedPreferences sp = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
                if (sp.contains("AREA_SORT_BY_FIRST_LETTER")) {
                    flushLogin();
                } else {
                    // Cache the bundled area json in preferences on first launch
                    try {
                        InputStream open = getAssets().open("area.txt");
                        Scanner scanner = new Scanner(open, "UTF-8");
                        // The \A delimiter matches only at the start of input, so next returns the
                        // whole stream as one token; an empty file leaves area null.
                        scanner.useDelimiter("\\A");
                        String area = null;
                        if (scanner.hasNext()) {
                            area = scanner.next();
                        }
                        open.close();

                        // Parsing and both puts sit inside the try with apply last, so a malformed
                        // file or one without a uuid member throws before anything is written. The
                        // preference key then stays absent, and the next launch tries again.
                        if (!TextUtils.isEmpty(area)) {
                            JsonElement root = new JsonParser().parse(area);
                            JsonObject jsonObject = root.getAsJsonObject();
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("AREA_SORT_BY_FIRST_LETTER_UUID", jsonObject.get("uuid").getAsString());
                            editor.putString("AREA_SORT_BY_FIRST_LETTER", area);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called outside the try so a failed copy still moves on.
                    flushLogin();
                }
            }
        }, 2000);


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a task still waiting on its delay; a task already running is not
        // interrupted.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    private void flushLogin() {
        // A missing token defaults to the empty string, so absent and empty both go to login.
        String token = getSharedPreferences("com.callevan.video_train", MODE_PRIVATE).getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            if(pushMessage!=null){
                intent.putExtra("pushMessage",pushMessage);
            }
            startActivity(intent);
            finish();
        } else {
            RequestManager.setToken(token);
            requestManager.request(requestManager.mRetrofitService.flushLogin(), new BaseObserverImpl<User>() {
                @Override
                public void onSuccess(User userList) {
                    super.onSuccess(userList);
                    // The returned user is stored in App before MainActivity starts, so the next
                    // screen can read it.
                    App.setUser(userList);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    if(pushMessage!=null){
                        intent.putExtra("pushMessage",pushMessage);
                    }
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onOrderCode(int code) {
                    super.onOrderCode(code);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    if(pushMessage!=null){
                        intent.putExtra("pushMessage",pushMessage);
                    }
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On network error the push payload is forwarded, like the other branches.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    if(pushMessage!=null){
                        intent.putExtra("pushMessage",pushMessage);
                    }
                    startActivity(intent);
                    finish();
                    Toast.makeText(mContext, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

}
