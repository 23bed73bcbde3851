/*
 * Photographs an ID card and returns its uploaded image URL, and optionally the card data
 * recognised from it by the server. A MaskView marks a centred card-shaped frame over the camera
 * preview. A capture tap grabs a bitmap, and confirm crops the photo's centre, saves it as a JPEG,
 * uploads it and finishes with a result. Which button is visible is the screen's state: btnCapture
 * visible means live preview, tvConfirm visible means a photo awaits confirmation. The preview
 * starts only after the first layout with CAMERA and RECORD_AUDIO granted, and restarts on resume,
 * retake or any failure.
 */
package com.callevan.video_train.modules.chx.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.regisiter.CustomCamera.ui.MaskView;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.IdCardInfo;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpotIdCardActivity extends ChxBaseActivityImpl {

    @BindView(R.id.camera)
    CameraView cameraView;
    @BindView(R.id.view_mask)
    MaskView maskView;
    @BindView(R.id.btn_capture)
    ImageButton btnCapture;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example on a 1080x1920 screen: width is 1080/10*9 = 972, height is 972/5*3 = 582, left
        // is 540-486 = 54, and top is 960-291 = 669. That gives Rect(54, 669, 1026, 1251).
        int[] screenSize = ScreenUtils.getScreenSize(mContext);
        int width = screenSize[0] / 10 * 9;
        int height = width / 5 * 3;
        int left = screenSize[0] / 2 - width / 2;
        int top = screenSize[1] / 2 - height / 2;
        idCardRect = new Rect(left, top, left + width, top + height);
        maskView.setCenterRect(idCardRect);
        cameraView.addCameraKitListener(new CameraKitEventListener() {
            @Override
            public void onEvent(CameraKitEvent event) {
                Log.e("addCameraKitListener", "onEvent = " + event.toString());
            }

            @Override
            public void onError(CameraKitError error) {
                Log.e("addCameraKitListener", "onError = " + error.getException().getLocalizedMessage());
            }

            @Override
            public void onImage(CameraKitImage image) {
                Log.e("addCameraKitListener", "onImage");
                // tempBitmap stays null until this arrives, and spot ignores confirm taps until
                // then.
                tempBitmap = image.getBitmap();
                // Stopping here keeps the preview off while the photo waits for confirm or cancel.
                cameraView.stop();
            }

            @Override
            public void onVideo(CameraKitVideo video) {

            }
        });
        // The first permission check and camera start wait until the view has been laid out. The
        // listener removes itself so this runs once.
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkPermission();
                cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_1;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first layout the start is left to the layout listener.
        if (cameraView.getWidth() > 0 && btnCapture.getVisibility() == View.VISIBLE
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // A hidden btnCapture means a photo is waiting for confirmation, so the preview is
            // left stopped.
            cameraView.start();
        }
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause so the camera is released while the activity leaves the
        // foreground.
        cameraView.stop();
        super.onPause();
    }

    /**
     * Screen coordinates of the frame drawn by maskView, computed once in onCreate.
     */
    Rect idCardRect;
    private Bitmap tempBitmap;

    @OnClick({R.id.tv_cancel, R.id.btn_capture, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:
                // The buttons swap to the photo-taken state before capturing, and the old bitmap
                // is dropped so a quick confirm cannot send the previous photo.
                btnCapture.setVisibility(View.INVISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                tempBitmap = null;
                cameraView.captureImage();
                break;
            case R.id.tv_cancel:
                // While previewing, cancel closes the screen; after a capture it discards the
                // photo and restarts the preview.
                if (btnCapture.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    tvConfirm.setVisibility(View.INVISIBLE);
                    btnCapture.setVisibility(View.VISIBLE);
                    cameraView.start();
                }
                break;
            case R.id.tv_confirm:
                spot();
                break;
        }
    }

    private void spot() {
        if (tempBitmap == null) {
            return;
        }
        // Crops a centred card-shaped area from the photo rather than using idCardRect. Example
        // for a 1080x1920 bitmap: cardW is 972, cardH is (int)(972*0.67) = 651, left is 54, and
        // top is 960-325 = 635.
        int cardW = tempBitmap.getWidth() / 10 * 9;
        int cardH = (int) (cardW * 0.67);
        int left = (tempBitmap.getWidth() - cardW) / 2;
        int top = tempBitmap.getHeight() / 2 - cardH / 2;
        Bitmap tempImg = Bitmap.createBitmap(tempBitmap, left, top, cardW, cardH);


        // The file name is the current time in milliseconds, so each confirm writes a new file
        // under DCIM/Camera on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera/examplecorp/image/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
            tempImg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Cleared after saving, so a second confirm tap does nothing until a new photo is
            // taken.
            tempBitmap = null;

            compressAndUploadImage(file.getAbsolutePath(), new BaseActivityImpl.OnUploadFinishListener() {
                @Override
                public void onSuccess(String url) {
                    Map<String, String> params = new HashMap<>();
                    params.put("img_url", url);
                    // Without a true "spot" extra, the upload URL is returned directly and no
                    // recognition request is made.
                    if (getIntent().getBooleanExtra("spot", false)) {
                        progressDialog = ProgressDialog.show(mContext, "", "正在识别...");
                        requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<IdCardInfo>() {
                            @Override
                            public void onSuccess(IdCardInfo idCardInfo) {
                                super.onSuccess(idCardInfo);
                                // Dismissed before finishing so the dialog is not left attached to
                                // a closing activity.
                                dimssProgressDialog();
                                Intent data = new Intent();
                                data.putExtra("idCardImgUrl", url);
                                data.putExtra("idCardInfo", idCardInfo);
                                setResult(RESULT_OK, data);
                                finish();
                            }

                            @Override
                            public void onOrderCode(int orderCode) {
                                // A card the server cannot read is refused with a code: a failed recognition
                                onError(new Exception("spot refused: " + orderCode));
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                spotFailure();
                                dimssProgressDialog();
                                // Recognition failure still finishes with RESULT_OK and the image
                                // URL but no idCardInfo, so the caller can tell the two cases
                                // apart by that extra.
                                Intent data = new Intent();
                                data.putExtra("idCardImgUrl", url);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        });
                    } else {
                        Intent data = new Intent();
                        // Note the key is "imgUrl" here, not the "idCardImgUrl" used on the
                        // recognition path.
                        data.putExtra("imgUrl", url);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Upload failure keeps the screen open and returns it to live preview for a
                    // retake.
                    spotFailure();
                }
            });
        } catch (IOException e) {
            spotFailure();
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure toast and puts the screen back in the live-preview state: confirm hidden,
     * capture shown, camera started.
     */
    private void spotFailure() {
        Toast.makeText(mContext, "身份证识别失败，请重试", Toast.LENGTH_SHORT).show();
        tvConfirm.setVisibility(View.INVISIBLE);
        btnCapture.setVisibility(View.VISIBLE);
        cameraView.start();
    }

    private void dimssProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void checkPermission() {
        // Both camera and microphone must already be granted to start at once; otherwise both are
        // requested together with request code 30001.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            cameraView.start();
        } else {
            ActivityCompat.requestPermissions(getSelfActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 30001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean flag = grantResults.length > 0;
        // Any single denial closes the screen. An empty grantResults, as when the request is
        // cancelled, counts as denied.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                flag = false;
            }
        }
        if (!flag) {
            Toast.makeText(mContext, "缺少拍照权限", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Reached only when at least one result came back and none was denied.
            cameraView.start();
        }
    }
}
