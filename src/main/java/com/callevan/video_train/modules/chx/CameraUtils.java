/*
 * Starts the system camera app to take a photo or record a video into a new timestamped file under
 * external storage, and returns that file's path. takePhoto and takeVideo first check the CAMERA
 * permission; when it is missing they request it and return null. Otherwise createImageUri or
 * createVideoUri builds the target file and, as a side effect, sets photoPath or videoPath, which
 * is returned after the capture activity starts. The caller should read the file at that path once
 * the request code comes back.
 */
package com.callevan.video_train.modules.chx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class CameraUtils {

    /**
     * Set only by the create*Uri methods, so a path stays null when no camera app resolves the
     * intent.
     */
    private String videoPath, photoPath;

    private CameraUtils() {
    }

    /**
     * Returns a new object on every call, so paths are never shared between captures.
     */
    public static CameraUtils getInstance() {
        return new CameraUtils();
    }

    /**
     * 拍照
     */
    public String takePhoto(Activity mActivity, int requestCode) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no activity able to handle the intent, nothing starts and null is returned.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                Uri imageUri = createImageUri(mActivity);
                if (imageUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Lets the camera app write into the content Uri that this app supplies.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mActivity.startActivityForResult(intent, requestCode);
                }
            }
        } else {
            // The caller gets null and must call again once the permission result for request code
            // 30001 arrives.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 30001);
            return null;
        }
        return photoPath;
    }

    /**
     * 录像
     */
    public String takeVideo(Activity mActivity, int requestCode) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Per the MediaStore API, quality 1 means high quality and the duration limit is in
            // seconds, here 20.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//清晰度
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                Uri videoUri = createVideoUri(mActivity);
                if (videoUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mActivity.startActivityForResult(intent, requestCode);
                }
            }
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 30001);
            return null;
        }
        return videoPath;
    }

    private Uri createImageUri(Activity mActivity) {
        // The name is the current time in milliseconds plus ".jpg", so each call makes a distinct
        // file; missing parent folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera/BNYY/Image/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        photoPath = file.getAbsolutePath();
        Uri imagePath;
        // From Android N on, a file Uri cannot be handed to another app, so a FileProvider content
        // Uri under this authority is used; older versions take a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imagePath = FileProvider.getUriForFile(mActivity, "com.callevan.video_train.fileprovider", file);
        } else {
            imagePath = Uri.fromFile(file);
        }
        return imagePath;
    }

    private Uri createVideoUri(Activity mActivity) {
        // Same scheme as the image file, but the file goes in the Video folder with an .mp4
        // extension.
        File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera/BNYY/Video/" + System.currentTimeMillis() + ".mp4");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        videoPath = file.getAbsolutePath();
        Uri imagePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imagePath = FileProvider.getUriForFile(mActivity, "com.callevan.video_train.fileprovider", file);
        } else {
            imagePath = Uri.fromFile(file);
        }
        return imagePath;
    }
}
