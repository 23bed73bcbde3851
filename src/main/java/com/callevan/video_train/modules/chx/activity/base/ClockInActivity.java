/*
 * Base activity for clocking in with a photo: it gets the needed permissions and a location fix,
 * lets the user take or pick a photo, uploads it and passes the remote URL to a listener.
 * takeClockInPhoto stores the listener and either asks for missing permissions, whose result calls
 * it again, or waits for ClockInView's location and then opens the photo popup with request code
 * 10017. onActivityResult takes the camera path or album picks for that code and uploads the first
 * through compressAndUploadImage. The listener field carries the caller's callback across these
 * steps.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.ClockInView;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡页面
 */

public abstract class ClockInActivity extends ChxBaseActivityImpl {

    @BindView(R.id.clock_in_view)
    public ClockInView clockInView;

    /**
     * Same launch pattern as the info screen: the order rides under "orderDetail" and onCreate
     * reads it back.
     */
    public static <K extends ClockInActivity> void show(Context context, OrderDetail orderDetail, Class<K> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * Null when no order extra was passed; this class only stores it for subclasses.
     */
    public OrderDetail mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock-in view after the base teardown, so it does not outlive the screen.
        clockInView.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the listener is not called.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code given to the photo popup in takeClockInPhoto.
                case 10017:
                    String path = CameraActivity.getResult(data);
                    ArrayList<String> arrayList = new ArrayList<>();
                    // A camera shot wins; only when it gives no path are the album picks from
                    // EasyPhotos read.
                    if (!TextUtils.isEmpty(path)) arrayList.add(path);
                    else if (data != null) {
                        for (Photo photo : data.<Photo>getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS))
                            arrayList.add(photo.path);
                    }
                    if (arrayList.size() > 0) {
                        // Only the first image is uploaded; an upload error is told in a toast and
                        // the listener is not called.
                        compressAndUploadImage(arrayList.get(0), new BaseActivityImpl.OnUploadFinishListener() {
                            @Override
                            public void onSuccess(String remoteUrl) {
                                Log.e("clock in", "clock photoUrl = " + remoteUrl);
                                if (photoUploadFinishListener != null)
                                    photoUploadFinishListener.onFinish(remoteUrl);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Sent with requestPermissions in takeClockInPhoto and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 6666;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Starts true and drops to false at the first denied entry, so one denial stops the
            // flow; an empty result array leaves it true and takeClockInPhoto runs again, checking
            // permissions anew.
            boolean hasPermission = true;
            for (int result : grantResults) {
                hasPermission = hasPermission && result == PackageManager.PERMISSION_GRANTED;
            }
            if (hasPermission) takeClockInPhoto(photoUploadFinishListener);
        }
    }


    public interface OnClockInPhotoUploadFinishListener {
        void onFinish(String remoteUrl);
    }

    /**
     * Set by each takeClockInPhoto call, replacing any earlier listener, and read later by the
     * permission and upload callbacks.
     */
    OnClockInPhotoUploadFinishListener photoUploadFinishListener;

    public void takeClockInPhoto(OnClockInPhotoUploadFinishListener listener) {
        photoUploadFinishListener = listener;
        ArrayList<String> scopes = new ArrayList<>();
        // Only permissions not yet granted are collected, so an empty array means all three are
        // held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            scopes.add(Manifest.permission.CAMERA);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            scopes.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            scopes.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] needs = new String[scopes.size()];
        scopes.toArray(needs);
        if (needs.length > 0)
            ActivityCompat.requestPermissions(this, needs, REQUEST_CODE_PERMISSIONS);
        else clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
            @Override
            public void onChanged(AMapLocation result) {
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 0, 10017);
            }
        });
    }

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    public abstract boolean shouldFinishService();

}
