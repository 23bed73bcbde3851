/*
 * Drives the launch and login screens end to end against the local backend. The splash screen is
 * checked routing by the stored token and the backend's answer. The login screen is checked
 * signing in by SMS code or password, sending a new phone to registration, and refusing wrong or
 * missing input. Sign-ins go through the real screens, so the token lands in shared preferences
 * the way the app stores it.
 */
package com.callevan.video_train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.SplashActivity;
import com.callevan.video_train.activity.regisiter.BaseInfoActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.PushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestBase {

    /**
     * Returns the Intent of the screen the splash opens next, after waiting for any network
     * answer.
     */
    private Intent launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return nextStarted(splash);
    }

    /**
     * Same preferences file and key GlideHelper reads; empty when no token is stored.
     */
    private String storedToken() {
        return org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).getString("TOKEN", "");
    }

    @Test
    public void splashWithoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void splashWithStoredTokenFlushesLoginAndOpensMain() {
        // Signing in first leaves a token stored; the splash then opens the main screen, and App
        // holds the user of that phone.
        assertEquals(MainActivity.class.getName(), signIn("13800000005").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launchSplash().getComponent().getClassName());
        assertEquals("13800000005", App.getUser_2().getUserInfo().getPhone());
    }

    @Test
    public void splashWithRevokedTokenOpensLogin() throws Exception {
        signIn("13800000005");
        String token = storedToken();
        server.stop();
        server = new com.callevan.video_train.stub.BackendServer(HTTP_PORT);   // a restarted backend knows no token
        server.start();
        // Proving a token was stored makes the login result come from its rejection, not from a
        // missing token.
        assertFalse(token.isEmpty());
        assertEquals(LoginActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void splashKeepsThePushWhenTheServerCannotBeReached() throws Exception {
        signIn("13800000005");
        server.stop();
        Intent tapped = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("pushMessage", new PushMessage());
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class, tapped).setup().get());
        server = new com.callevan.video_train.stub.BackendServer(HTTP_PORT);
        server.start();
        // With the backend down the splash still leaves for login, and the tapped push must ride
        // along in the extras so it is not lost.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("pushMessage") instanceof PushMessage);
    }

    @Test
    public void smsCodeLoginWithPrintedCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000005");
        click(login, R.id.tv_get_code);
        // Waits until the backend has recorded a code for the phone, then types that code.
        waitFor(() -> server.smsCode("13800000005") != null);
        type(login, R.id.et_code, server.smsCode("13800000005"));
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertFalse(storedToken().isEmpty());
    }

    @Test
    public void newPhoneGoesToRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new phone with a valid code leads to the basic-info registration screen instead of the
        // main screen.
        type(login, R.id.et_phone, "13900000099");
        click(login, R.id.tv_get_code);
        waitFor(() -> server.smsCode("13900000099") != null);
        type(login, R.id.et_code, server.smsCode("13900000099"));
        click(login, R.id.tv_login);
        assertEquals(BaseInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000005");
        click(login, R.id.tv_get_code);
        waitFor(() -> server.smsCode("13800000005") != null);
        // A code sure to differ from the one sent: 000000, unless that is the real code, then
        // 111111.
        String wrong = server.smsCode("13800000005").equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        click(login, R.id.tv_login);
        // The first toast after the send notice is the login's error; the short sleep gives any
        // late token write or screen start time to appear.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("验证码已发送"));
        Thread.sleep(300);
        assertTrue(storedToken().isEmpty());
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordLoginHidesTheCodeRow() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_switch_login_type);
        assertFalse(login.findViewById(R.id.et_code).isShown());
        assertFalse(login.findViewById(R.id.tv_get_code).isShown());
        assertTrue(login.findViewById(R.id.et_password).isShown());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no phone typed, the check fails locally with the prompt toast.
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}
