package com.callevan.video_train;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.location.LocationHelper;
import com.callevan.video_train.modules.train.activity.SignUpActivity;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.stub.AlarmSocketServer;
import com.callevan.video_train.stub.BackendServer;
import com.callevan.video_train.utils.UserInfoManager;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs the app in Robolectric against the backend and alarm stand-ins on the ports its settings name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final int HTTP_PORT = 18080;
    public static final int ALARM_PORT = 18081;
    protected BackendServer server;
    protected AlarmSocketServer alarmServer;

    @Before
    public void startServers() throws Exception {
        server = new BackendServer(HTTP_PORT);
        server.start();
        alarmServer = new AlarmSocketServer(ALARM_PORT);
        alarmServer.start();
        RequestManager.setToken("");
        // Static state that outlives a test: a click debounce whose re-enable post a test may end
        // before, and the location client made with the first test's application
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        Field client = LocationHelper.class.getDeclaredField("mlocationClient");
        client.setAccessible(true);
        client.set(null, null);
        LocationHelper.init(RuntimeEnvironment.getApplication());
        UserInfoManager.getInstance().logout();
        // a fresh process: no signed-in user, role, parameters or open screens
        Field user = App.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        App.setRoleId(-1);
        App.setGlobalParams(null);
        App.activities.clear();
        App.currentActivity = null;
        // FileProvider keeps each authority's roots in a static cache: drop the last test's storage dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Android creates the content providers the manifest declares as the app starts (Picasso's among them)
        for (ProviderInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        // screens of earlier tests are never destroyed here and stay subscribed: give this test a bus of its own
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServers() throws Exception {
        server.stop();
        alarmServer.stop();
    }

    /** Lets background requests finish and their main-thread callbacks run, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits for the next activity the given one starts. The sign-up screen that the main screen opens
     * by itself for a user with no major, once its request answers, is passed over here.
     */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && (next[0].getComponent() == null || !next[0].getComponent().getClassName().equals(SignUpActivity.class.getName())));
        return next[0];
    }

    /** Starts an activity from the Intent the app itself built. */
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the login screen with the seeded password; returns the screen login opens. */
    public Intent signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_switch_login_type);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        return nextStarted(login);
    }
}
