package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.modules.chx.activity.SignatureActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import rx.Observable;

/** Steps the assessment tests share: sign-in, popups, the photo picker, signing, results. */
public abstract class AssessmentTestBase extends AppTestBase {

    /** Stops the auto-save timers of improve screens earlier tests left open (nothing destroys them). */
    @org.junit.Before
    @org.junit.After
    public void stopAutoSaves() throws Exception {
        java.lang.reflect.Field timer = PrimaryAssessmentImproveActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (Activity a : new ArrayList<>(App.getActivities())) {
            if (a instanceof PrimaryAssessmentImproveActivity && timer.get(a) != null) ((java.util.Timer) timer.get(a)).cancel();
        }
    }

    protected Activity home(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        App.setGlobalParams(null);
        signIn(phone);
        // the order list is where the long-term-care screens start from
        Activity orders = launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        waitFor(() -> App.getGlobalParams() != null);
        shadowOf(orders).clearNextStartedActivities();
        return orders;
    }

    protected static <T extends Activity> T next(Activity from) throws Exception {
        return launch(nextStarted(from));
    }

    /** Lets delayed main-thread work (auto refresh, debounced clicks) run. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    protected static void back(Activity caller, Activity done) {
        waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View popupView() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the value at index in the showing single-select popup. */
    protected static void pickSingle(int index) {
        ((NumberPicker) popupView().findViewById(R.id.picker)).setValue(index);
        popupView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the areas by name, level by level, in the showing area popup. */
    protected static void pickArea(String... names) {
        RecyclerView list = popupView().findViewById(R.id.recycler_view);
        for (String name : names) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            View item = find(list, name);
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small photo saved under the name (an ID card photo carries its number in the name). */
    protected static File photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Chooses "from album" in the showing photo popup and answers the picker with the files. */
    protected static void album(Activity activity, File... files) {
        popupView().findViewById(R.id.tv_select_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        ArrayList<Photo> photos = new ArrayList<>();
        for (File f : files) photos.add(new Photo(Uri.fromFile(f), f.getAbsolutePath(), "image/jpeg", f.lastModified()));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws on every role's pad of the signature screen the caller opened and signs. */
    protected static void sign(Activity caller) throws Exception {
        SignatureActivity signing = next(caller);
        RadioGroup roles = signing.findViewById(R.id.rg_role);
        for (int i = 0; i < roles.getChildCount(); i++) {
            roles.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            drawOnShownPad(signing);
        }
        click(signing, R.id.tv_sign);
        back(caller, signing);
    }

    /** A stroke on the pad of the role whose tab is shown. */
    protected static void drawOnShownPad(SignatureActivity signing) {
        for (Fragment page : signing.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                View pad = page.getView().findViewById(R.id.signature);
                long t = SystemClock.uptimeMillis();
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
            }
        }
    }

    protected static void fill(Activity activity, int id, String text) {
        ((FormInfoItem) activity.findViewById(id)).setContent(text);
    }

    protected static String content(Activity activity, int id) {
        return ((FormInfoItem) activity.findViewById(id)).getContent();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Checks the option of each question in the form's question list, question by question. */
    protected static void answer(Activity form, int listId, int... options) {
        ViewGroup questions = form.findViewById(listId);
        for (int q = 0; q < options.length; q++) {
            if (options[q] < 0) continue;
            ViewGroup group = (ViewGroup) questions.getChildAt(q);
            int seen = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof android.widget.CompoundButton && seen++ == options[q]) {
                    group.getChildAt(i).performClick();
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the option at index of a radio group. */
    protected static void choose(Activity activity, int groupId, int index) {
        ((ViewGroup) activity.findViewById(groupId)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the backend through the app's own service as the signed-in user. */
    protected static <T> T call(Observable<ResponseData<T>> request) {
        ResponseData<T> data = request.toBlocking().first();
        assertEquals(data.getMsg(), 0, data.getCode());
        return data.getData();
    }

    protected static okhttp3.RequestBody json(String json) {
        return RequestManager.getJsonRequestBody(new Gson().fromJson(json, Object.class));
    }

    /**
     * The app keeps one location client for the process; Robolectric gives each test a new
     * application, so the client of an earlier test is replaced by one of this test's.
     */
    protected static void freshLocationClient() throws Exception {
        Class<?> helper = com.callevan.video_train.modules.location.LocationHelper.class;
        java.lang.reflect.Field client = helper.getDeclaredField("mlocationClient");
        client.setAccessible(true);
        client.set(null, null);
        java.lang.reflect.Field listeners = helper.getDeclaredField("listenerHashMap");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(null)).clear();
        com.callevan.video_train.modules.location.LocationHelper.init(RuntimeEnvironment.getApplication());
    }

    /** Puts the device at a place with this address; the next location fix reports it. */
    protected static void placeAt(double lat, double lon, String address) {
        android.location.Address a = new android.location.Address(java.util.Locale.CHINA);
        a.setAddressLine(0, address);
        shadowOf(new android.location.Geocoder(RuntimeEnvironment.getApplication())).setFromLocation(java.util.Collections.singletonList(a));
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
    }
}
