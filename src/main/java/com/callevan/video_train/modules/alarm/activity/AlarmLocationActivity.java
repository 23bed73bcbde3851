/*
 * Shows an AlarmLocationFragment for the one AlarmInfo that show passed in, placed into the
 * fl_container view of activity_location's layout. The other overrides answer the base class: no
 * title, no refresh layout and no event bus registration.
 */
package com.callevan.video_train.modules.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.modules.alarm.fragment.AlarmLocationFragment;

public class AlarmLocationActivity extends BaseActivityImpl {


    /**
     * Uses the same "alarmInfo" extra key that onCreate reads.
     */
    public static void show(Context context,AlarmInfo alarmInfo){
        Intent intent = new Intent(context, AlarmLocationActivity.class);
        intent.putExtra("alarmInfo",alarmInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlarmInfo alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarmInfo");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Without an AlarmInfo nothing is added, yet the empty transaction is still committed, so
        // the container stays blank.
        if(alarmInfo!=null && savedInstanceState==null){
            transaction.add(R.id.fl_container, AlarmLocationFragment.getInstance(alarmInfo),"");
        }
        // Commits even after state was saved, so a late commit does not throw, but the added
        // fragment can then be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_location;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @Override
    public boolean registerEventBus() {
        return false;
    }
}
