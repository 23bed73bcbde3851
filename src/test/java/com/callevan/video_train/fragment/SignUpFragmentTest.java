/*
 * Robolectric tests of the training sign-up form: the major picker popup, photo slots filled
 * through the camera screen, the SMS code, red outlines on missing fields, and payment. fillIn
 * chains openSignUp, the picker, three photographs, the text fields and the code the stub server
 * sent, ending with the pay popup on screen. Unless ShadowWeChat is installed, the pay click ends
 * in the install-WeChat toast and nothing reaches the backend. With it, a proxy IWXAPI tells the
 * stub backend the order is paid and sends a success answer back through the app's
 * WXPayEntryActivity.
 */
package com.callevan.video_train.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.modules.train.TrainTestBase;
import com.callevan.video_train.modules.train.activity.PayForSignUpSucceedActivity;
import com.callevan.video_train.modules.train.activity.SignUpActivity;
import com.callevan.video_train.modules.train.fragment.TrainCenterFragment;
import com.callevan.video_train.stub.BackendServer;
import com.callevan.video_train.stub.ServerRows;
import com.callevan.video_train.wxapi.WXPayEntryActivity;
import com.gbp.camera.CameraActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

public class SignUpFragmentTest extends TrainTestBase {
    /**
     * Shared between helpers and tests: openSignUp sets both, and the train-center test sets them
     * itself.
     */
    private MainActivity main;
    private SignUpActivity signUp;

    /** A user with no major lands on the sign-up screen, which offers the three majors. */
    private void openSignUp() throws Exception {
        main = launch(signIn("13800000002"));
        signUp = launch(started(main, SignUpActivity.class));
        waitFor(() -> fragment(signUp, SignUpFragment.class) != null);
    }

    private static View popup(int id) {
        // Uses the newest popup window of the application and requires it to be showing, so a
        // helper never reads views of a closed popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** Takes a photo for the slot through the camera screen. */
    private void photograph(int slot) throws Exception {
        click(signUp, slot);
        // The slot's popup offers taking a photo, which starts CameraActivity with an intent that
        // is later needed for returning its result.
        popup(R.id.tv_take_photo).performClick();
        Intent intent = started(signUp, CameraActivity.class);
        CameraActivity camera = launch(intent);
        ViewGroup screen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();   // 拍照
        // The camera's result code and intent are handed back to the sign-up screen by hand under
        // the request intent; only then does the slot get its image, which is waited for.
        shadowOf(signUp).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> ((ImageView) signUp.findViewById(slot)).getDrawable() != null);
    }

    /** Chooses 康复护理, takes the three photos and fills in the rest with a code sent by SMS. */
    private void fillIn() throws Exception {
        openSignUp();
        click(signUp, R.id.tv_select_major);
        ((NumberPicker) popup(R.id.picker)).setValue(1);
        popup(R.id.tv_confirm).performClick();
        assertEquals("康复护理", text(signUp, R.id.tv_select_major));
        assertEquals("500¥", text(signUp, R.id.tv_price));
        photograph(R.id.iv_id_card_forground);
        photograph(R.id.iv_id_card_background);
        photograph(R.id.iv_face);
        type(signUp, R.id.et_name, "钟玉梅");
        type(signUp, R.id.et_id_card_num, "440106194612120024");
        // The phone field is filled in from the signed-in account.
        assertEquals("13800000002", text(signUp, R.id.et_phone));
        click(signUp, R.id.tv_get_code);
        // The code is sent asynchronously; the stub server keeps it per phone number until the
        // test reads it.
        waitFor(() -> server.smsCode("13800000002") != null);
        type(signUp, R.id.et_code, server.smsCode("13800000002"));
        click(signUp, R.id.tv_commit);
        // A complete form opens the pay popup with its title and the major's price.
        assertEquals("请支付报考费用", ((TextView) popup(R.id.tv_title)).getText().toString());
        assertEquals("500¥", ((TextView) popup(R.id.tv_price)).getText().toString());
    }

    @Test
    public void withoutWeChatNothingIsPaid() throws Exception {
        fillIn();
        popup(R.id.tv_pay).performClick();
        assertEquals("请先安装微信再进行支付", ShadowToast.getTextOfLatestToast());
        // The pause gives any request the pay click might have started time to land before the
        // backend and the started screens are checked.
        Thread.sleep(300);
        assertTrue(ServerRows.rows(server, "sign_ups").isEmpty());
        assertFalse(startedAny(signUp, PayForSignUpSucceedActivity.class));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void trainCenterOffersTheMajorLeftPreselected() throws Exception {
        // A signed-in user with a major starts sign-up from the train center, and the form arrives
        // with 健康管理 at 800¥ already chosen.
        main = launch(signIn("13800000005"));
        waitFor(() -> fragment(main, TrainCenterFragment.class) != null);
        click(main, R.id.tv_sign_up);
        signUp = launch(started(main, SignUpActivity.class));
        waitFor(() -> fragment(signUp, SignUpFragment.class) != null);
        assertEquals("健康管理", text(signUp, R.id.tv_select_major));
        assertEquals("800¥", text(signUp, R.id.tv_price));
    }

    @Test
    public void emptyFormIsMarkedAndNotPaid() throws Exception {
        openSignUp();
        // With the phone cleared, asking for a code only toasts 请输入手机号.
        type(signUp, R.id.et_phone, "");
        click(signUp, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(signUp, R.id.tv_commit);
        // An empty form raises a toast per missing item; the ID-card one comes earlier and the
        // head-photo one is the last.
        assertTrue(ShadowToast.showedToast("请上传考生身份证"));
        assertEquals("请上传考生免冠照", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerRows.rows(server, "sign_ups").isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null
                || !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // empty fields are outlined in red, a filled one is not
        assertEquals(3, shadowOf((GradientDrawable) signUp.findViewById(R.id.et_name).getBackground()).getStrokeWidth());
        assertEquals(Color.RED, shadowOf((GradientDrawable) signUp.findViewById(R.id.tv_select_major).getBackground()).getStrokeColor());
        type(signUp, R.id.et_name, "钟玉梅");
        click(signUp, R.id.tv_commit);
        // Outlines are worked out anew on each commit, so the filled name loses its red stroke
        // (width 3 becomes 0).
        assertEquals(0, shadowOf((GradientDrawable) signUp.findViewById(R.id.et_name).getBackground()).getStrokeWidth());
    }

    @Test
    @Config(shadows = ShadowWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void paidSignUpRegistersTheMajorAndBringsBackTrainCenter() throws Exception {
        // The shadow has no instance to carry state, so the backend it notifies is set in a static
        // field before the form is filled.
        ShadowWeChat.payServer = server;
        fillIn();
        popup(R.id.tv_pay).performClick();
        // The answer sendReq started is launched here, which leads to PayForSignUpSucceedActivity
        // and the sign-up screen finishing.
        launch(started(signUp, WXPayEntryActivity.class));
        PayForSignUpSucceedActivity paid = launch(started(signUp, PayForSignUpSucceedActivity.class));
        assertTrue(signUp.isFinishing());
        assertEquals("500¥", text(paid, R.id.tv_price));
        assertEquals(Boolean.TRUE.toString(), ServerRows.rows(server, "sign_ups").get(0).get("paid").getAsString());
        waitFor(() -> fragment(main, TrainCenterFragment.class) != null);
        // Back on the main screen, the train center shows the newly paid major.
        waitFor(() -> "康复护理".equals(text(fragment(main, TrainCenterFragment.class).getView(), R.id.tv_type)));
    }

    /**
     * WeChat as if installed, for the paid test only: it pays the order it is sent, its pay server
     * tells the backend, and it answers the app's pay screen with success.
     */
    @Implements(WXAPIFactory.class)
    public static class ShadowWeChat {
        static BackendServer payServer;

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            // Only three IWXAPI methods are handled; any other answers false.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "isWXAppInstalled":
                        return true;
                    case "sendReq":
                        PayReq req = (PayReq) args[0];
                        // The backend is told of the payment first, so its sign_ups row is marked
                        // paid before the app hears the answer.
                        payServer.wxPayNotify(req.prepayId);
                        PayResp resp = new PayResp();
                        resp.errCode = BaseResp.ErrCode.ERR_OK;
                        resp.prepayId = req.prepayId;
                        Bundle answer = new Bundle();
                        resp.toBundle(answer);
                        // The OK response, with the same prepayId, goes into a Bundle and starts
                        // the app's WXPayEntryActivity, as WeChat returns to an app after paying.
                        context.startActivity(new Intent().setClassName(context, WXPayEntryActivity.class.getName()).putExtras(answer));
                        return true;
                    case "handleIntent":
                        ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                        return true;
                    default:
                        return false;
                }
            });
        }
    }
}
