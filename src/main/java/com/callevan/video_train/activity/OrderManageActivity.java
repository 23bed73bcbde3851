/*
 * Shows a menu of four image tiles and opens other screens from two of them. onCreate makes the
 * alarm tile visible only when the logged-in user's info holds at least one alarm role, and makes
 * the iv_chx tile visible only when App.getRoleId() is not -1. The binder routes all four tiles'
 * clicks into onViewClicked, which dispatches by view id.
 */
package com.callevan.video_train.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivity;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;

import java.util.ArrayList;

public class OrderManageActivity extends BaseActivityImpl {
    @BindView(R.id.iv_nursing)
    ScaleImageView ivNursing;
    @BindView(R.id.iv_attend)
    ScaleImageView ivAttend;
    @BindView(R.id.iv_chx)
    ScaleImageView ivChx;
    @BindView(R.id.iv_alram)
    ScaleImageView ivAlram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Role> alarm_roles = App.getUser_2().getUserInfo().getAlarm_roles();
        // A null list and an empty one are treated alike: the tile keeps whatever visibility the
        // layout gives it.
        if (alarm_roles!=null&&alarm_roles.size()>0) {
            ivAlram.setVisibility(View.VISIBLE);
        }
        // -1 is the one value this check treats as having no role; any other id shows the tile.
        if(App.getRoleId()!=-1){
            ivChx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "总订单管理";
    }

    @OnClick({R.id.iv_nursing, R.id.iv_attend, R.id.iv_chx, R.id.iv_alram})
    public void onViewClicked(View view) {

        // The clicked view's id picks the target: iv_chx goes through MyOrderActivity's own show
        // helper, and iv_alram through the generic BaseActivity.show with the class.
        switch (view.getId()) {
            case R.id.iv_nursing:
                break;
            case R.id.iv_attend:
                break;
            case R.id.iv_chx:
                MyOrderActivity.show(mContext);
                break;
            case R.id.iv_alram:
                BaseActivity.show(mContext, TotalAlarmActivity.class);
                break;
        }
    }
}
