// Stand-in for the maker's com.callevan.gbp utility library: Glide helpers (a circle crop with a border).
package com.callevan.gbp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideUtils {

    /** Crops the centre square into a circle and rings it with a border of borderWidth dp. */
    public static class CircleTransform extends BitmapTransformation {
        private final float borderWidth;
        private final int borderColor;

        public CircleTransform(Context context, int borderWidth, int borderColor) {
            this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setTranslate(-x, -y);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderWidth > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(borderWidth);
                border.setColor(borderColor);
                canvas.drawCircle(r, r, r - borderWidth / 2, border);
            }
            return result;
        }

        private String key() {
            return "com.callevan.gbp.GlideUtils.CircleTransform:" + borderWidth + ":" + borderColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleTransform && key().equals(((CircleTransform) o).key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
