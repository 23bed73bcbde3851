/*
 * Reads the phone number and either an SMS code or a password, posts them to the matching login
 * endpoint, and on success stores the token, sets the app user and moves on. setLoginType flips
 * passwordLogin and the field visibility. onViewClicked reads that flag to choose the input field,
 * the request key and the endpoint. The get-code button starts a 60-second countdown only after
 * getCode succeeds. A push message passed in by the caller travels on to whichever screen follows
 * login.
 */
package com.callevan.video_train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.regisiter.BaseInfoActivity;
import com.callevan.video_train.activity.regisiter.FaqActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.Code;
import com.callevan.video_train.bean.PushMessage;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Login by SMS code or by password. The token is kept in preferences for the splash screen's
 * flush login; a user who has not filled in the profile yet goes through registration first.
 */
public class LoginActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin, BaseActivityImpl.UnnecessaryRequestGlobalParams {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_switch_login_type)
    TextView tvSwitchLoginType;
    /**
     * The notification that led here, if any. It is null when the caller set no such extra, and it
     * is passed on unchanged.
     */
    PushMessage pushMessage;
    /**
     * True in password mode; onViewClicked reads it at the moment login is pressed.
     */
    boolean passwordLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushMessage = (PushMessage) getIntent().getSerializableExtra("pushMessage");
        // Code login is the starting mode.
        setLoginType(false);
    }

    private void setLoginType(boolean password) {
        passwordLogin = password;
        llCode.setVisibility(password ? View.GONE : View.VISIBLE);
        etPassword.setVisibility(password ? View.VISIBLE : View.GONE);
        // The switch label names the other mode, the one a tap moves to.
        tvSwitchLoginType.setText(password ? "验证码登录" : "密码登录");
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_switch_login_type, R.id.tv_faq})
    public void onViewClicked(View view) {
        // Read once for all branches, though only the get-code and login cases use it.
        String phone = etPhone.getText().toString();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> p = new HashMap<>();
                p.put("phone", phone);
                requestManager.request(requestManager.mRetrofitService.getCode(RequestManager.getJsonRequestBody(p)), new BaseObserverImpl<Code>(mContext) {
                    @Override
                    public void onSuccess(Code code) {
                        super.onSuccess(code);
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                        // Disabled only once the code is sent, so a failed request leaves the
                        // button usable.
                        tvGetCode.setEnabled(false);
                        // Counts 60000 ms in 1000 ms ticks: with 42,300 ms left the label reads
                        // "42s后重试". onFinish then restores the label and re-enables the button.
                        new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
                            }

                            @Override
                            public void onFinish() {
                                tvGetCode.setText("获取验证码");
                                tvGetCode.setEnabled(true);
                            }
                        }.start();
                    }
                });
                break;
            case R.id.tv_login:
                // The secret comes from whichever field is visible, so anything typed in the
                // hidden field is ignored.
                String secret = (passwordLogin ? etPassword : etCode).getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(secret)) {
                    Toast.makeText(mContext, passwordLogin ? "请输入密码" : "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("phone", phone);
                // The same secret goes under "password" or "code", matching the endpoint chosen
                // below.
                params.put(passwordLogin ? "password" : "code", secret);
                RequestBody body = RequestManager.getJsonRequestBody(params);
                requestManager.request(passwordLogin ? requestManager.mRetrofitService.login(body) : requestManager.mRetrofitService.loginWithCode(body), new BaseObserverImpl<User>(mContext, "正在登录...") {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        onLogin(user);
                    }
                });
                break;
            case R.id.tv_switch_login_type:
                setLoginType(!passwordLogin);
                break;
            case R.id.tv_faq:
                show(mContext, FaqActivity.class);
                break;
        }
    }

    private void onLogin(User user) {
        // Written with apply, which returns at once and saves in the background.
        getSharedPreferences("com.callevan.video_train", MODE_PRIVATE).edit().putString("TOKEN", user.getToken()).apply();
        // Both the preference copy and RequestManager's copy of the token are set before the next
        // screen starts.
        RequestManager.setToken(user.getToken());
        App.setUser(user);
        // verify_status 0: profile not filled in yet, so registration comes first
        Intent intent = new Intent(mContext, user.getUserInfo().getVerify_status() == 0 ? BaseInfoActivity.class : MainActivity.class);
        intent.putExtra("pushMessage", pushMessage);
        startActivity(intent);
        // Finishing removes login from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
