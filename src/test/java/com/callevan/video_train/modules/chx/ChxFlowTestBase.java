package com.callevan.video_train.modules.chx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.SignatureActivity;
import com.callevan.video_train.modules.chx.adapter.BaseOrderAdapter;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Steps the care-plan and clock-in tests share: sign-in, opening an order, popups, signing, a place. */
@Config(shadows = ChxFlowTestBase.PlaceGeocoder.class)
public abstract class ChxFlowTestBase extends AppTestBase {

    /** The device's geocoder: every point lies at the address the test set, or nowhere known. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static List<Address> place = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return place;
        }
    }

    @Before
    public void nowhere() throws Exception {
        PlaceGeocoder.place = Collections.emptyList();
    }

    /** Signs in with the permissions the screens ask for; returns the main screen, nothing else started. */
    protected Activity home(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        App.setGlobalParams(null);   // fetched again from this test's backend
        Activity main = launch(signIn(phone));
        waitFor(() -> App.getGlobalParams() != null);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Opens an order the way the button of its list row does. */
    protected <T extends Activity> T openOrder(Activity host, BaseOrderAdapter adapter, int orderId, int status) throws Exception {
        ChxOrderItem item = new ChxOrderItem();
        item.setOrder_id(orderId);
        item.setOrder_status(status);
        adapter.getOrderDetail(item);
        Intent next = nextStarted(host);
        // meanwhile the main screen may have opened its own (major sign-up, an update's installer)
        while (next.getComponent() == null || !next.getComponent().getClassName().contains(".modules.chx.")) {
            next = nextStarted(host);
        }
        return launch(parceled(next));
    }

    /** Starts the screen the given one started, with its extras copied as a device would pass them. */
    protected <T extends Activity> T next(Activity from) throws Exception {
        return launch(parceled(nextStarted(from)));
    }

    static Intent parceled(Intent intent) {
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    protected void back(Activity caller, Activity done) {
        waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), parceled(shadowOf(done).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing this text. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return (T) found;
            }
        }
        return null;
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Confirms the showing date or time popup after setting its pickers (id, value pairs). */
    protected static void pick(int... idValues) {
        View view = popup().getContentView();
        for (int i = 0; i < idValues.length; i += 2) {
            ((NumberPicker) view.findViewById(idValues[i])).setValue(idValues[i + 1]);
        }
        view.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a stroke for every role on the signature screen the caller opened, signs, and returns the result. */
    protected void sign(Activity caller) throws Exception {
        SignatureActivity signing = next(caller);
        RadioGroup roles = signing.findViewById(R.id.rg_role);
        for (int i = 0; i < roles.getChildCount(); i++) {
            roles.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : signing.getSupportFragmentManager().getFragments()) {
                if (!page.isHidden()) {
                    draw(page.getView().findViewById(R.id.signature));
                }
            }
        }
        click(signing, R.id.tv_sign);
        back(caller, signing);
    }

    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 30, 0));
    }

    /** Takes the photo a clock-in asks for: "take photo" in the photo popup, then the camera screen's button. */
    protected void clockInPhoto(Activity screen) throws Exception {
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.tv_take_photo) != null);
        popup().getContentView().findViewById(R.id.tv_take_photo).performClick();
        Activity camera = next(screen);
        withText(camera.getWindow().getDecorView(), "拍照").performClick();
        back(screen, camera);
    }

    /** Answers the device camera the screen started: writes the photo where it asked and returns OK. */
    protected void shoot(Activity screen) {
        Intent capture = nextStarted(screen);
        writeShot(capture);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like shoot, but the system recreates the screen while the camera is in front; returns the new screen. */
    protected <T extends Activity> T shootRecreated(ActivityController<T> controller, int requestCode) {
        writeShot(nextStarted(controller.get()));
        T screen = controller.recreate().get();
        shadowOf(screen).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void writeShot(Intent capture) {
        // the camera writes where the content URI points: under "external" that is the external storage
        List<String> path = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPathSegments();
        File shot = new File(Environment.getExternalStorageDirectory(), TextUtils.join("/", path.subList(1, path.size())));
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Puts the device at a place with this address; the next location fix reports it. */
    protected static void placeAt(double lat, double lon, String address) {
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, address);
        PlaceGeocoder.place = Collections.singletonList(a);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }
}
