/*
 * Shows the app name followed by the installed version. The three overrides give the base activity
 * the layout, the title "关于我们" and this activity.
 */
package com.callevan.video_train.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;

/**
 * About screen: the app name and its installed version.
 */
public class AboutActivity extends BaseActivityImpl {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvVersion = findViewById(R.id.tv_version);
        try {
            // Reads versionName for this app's own package, so a version name of 2.1 shows as the
            // app name followed by " v2.1".
            tvVersion.setText(getString(R.string.app_name) + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the text keeps the layout's default.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getTitleStr() {
        return "关于我们";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
