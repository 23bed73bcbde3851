// Stand-in for com.gbp.camera (the maker's camera screen): no device camera; "taking" a photo writes a
// placeholder JPEG to the cache and returns its path.
package com.gbp.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RESULT = "camera_result_path";

    /** type: 0 a plain photo, 1 an ID card (landscape frame), 3 a face (portrait frame). */
    public static void show(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(EXTRA_TYPE, type), requestCode);
    }

    /** The photo path in a result from this activity, or null for any other result. */
    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setText(type == 1 ? "请将身份证置于框内" : type == 3 ? "请正对屏幕拍摄人脸" : "请拍摄照片");
        Button take = new Button(this);
        take.setText("拍照");
        take.setOnClickListener(v -> takePhoto());
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        root.addView(hint);
        root.addView(take);
        root.addView(cancel);
        setContentView(root);
    }

    /** Draws the frame that a capture would give and returns its path with RESULT_OK. */
    private void takePhoto() {
        boolean landscape = type == 1;
        Bitmap bitmap = Bitmap.createBitmap(landscape ? 1280 : 720, landscape ? 720 : 1280, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        canvas.drawText(String.valueOf(System.currentTimeMillis()), 40, 80, paint);
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            bitmap.recycle();
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, file.getAbsolutePath()));
        finish();
    }
}
