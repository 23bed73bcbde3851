/*
 * Confirms a paid sign-up. show passes the price string, onCreate displays it and posts the
 * refresh event 20017 on EventBus, and the confirm button closes the screen. The event goes out on
 * every onCreate, so a recreated activity posts it again.
 */
package com.callevan.video_train.modules.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;

import org.greenrobot.eventbus.EventBus;

public class PayForSignUpSucceedActivity extends BaseActivityImpl {
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_for_sign_up_succeed;
    }

    @Override
    public String getTitleStr() {
        return "支付页";
    }

    /**
     * @param price   需要支付的价格
     */
    public static void show(Context context, String price) {
        Intent intent = new Intent(context, PayForSignUpSucceedActivity.class);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra yields null, which TextView shows as empty text.
        String price = intent.getStringExtra("price");
        tvPrice.setText(price);

        //支付成功后发送通知
        EventBus.getDefault().post(20017);
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        finish();
    }
}
