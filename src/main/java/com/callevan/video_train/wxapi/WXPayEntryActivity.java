package com.callevan.video_train.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.callevan.video_train.bean.EventBusData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the answer to a payment; a paid order is announced by its prepay
 * id (event 20015), which the sign-up screen matches against its own order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat sends no requests to the pay screen
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusData(20015, ((PayResp) resp).prepayId));
        }
    }
}
