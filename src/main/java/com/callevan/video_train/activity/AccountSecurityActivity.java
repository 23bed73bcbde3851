package com.callevan.video_train.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;

/**
 * Account security: the phone number the account is bound to, which is also its login name.
 */
public class AccountSecurityActivity extends BaseActivityImpl {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivityImpl has already finished this screen when no one is logged in
        if (App.getUser_2() != null) {
            TextView tvPhone = findViewById(R.id.tv_phone);
            tvPhone.setText("绑定手机：" + App.getUser_2().getUserInfo().getPhone());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public String getTitleStr() {
        return "账号与安全";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
