// Stand-in for top.zibin.luban: compresses one image off the main thread with Bitmap APIs (halved while the
// long side stays at least 1280 px, EXIF rotation applied, JPEG quality 60) and reports on the main thread.
// An image at or under ignoreBy KB, or refused by the filter, is handed back unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * launch() calls onStart on the calling thread, runs compress() with read() on a new thread, then
 * posts onSuccess or onError to the main looper; if both a File and a Uri were loaded, the File is
 * used.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private Uri uri;
        private File file;
        private int ignoreByKb = 100;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        /** A file:// uri is read as that file, any other uri through the ContentResolver. */
        public Builder load(Uri uri) {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) return load(new File(uri.getPath()));
            this.uri = uri;
            return this;
        }

        public Builder load(String path) {
            return load(new File(path));
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) listener.onStart();
            new Thread(() -> {
                try {
                    File result = compress();
                    if (listener != null) main.post(() -> listener.onSuccess(result));
                } catch (Throwable e) {
                    if (listener != null) main.post(() -> listener.onError(e));
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            String path = file != null ? file.getAbsolutePath() : uri.getPath();
            boolean skip = filter != null && !filter.apply(path);
            if (file != null && (skip || file.length() <= ignoreByKb * 1024L)) return file;
            byte[] bytes = read();
            skip |= bytes.length <= ignoreByKb * 1024L;
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (FileOutputStream os = new FileOutputStream(out)) {
                if (skip) {
                    // A content uri has no file to hand back, so its bytes are copied as they are.
                    os.write(bytes);
                    return out;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                // Unlike Luban's own size rule, which picks the sample from the side ratio and the
                // long side's length, this sample doubles only while halving leaves the long side
                // at 1280 px or more: a 5000 px side gives 2500, then 1250, so it stops at 2.
                int sample = 1;
                while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                if (bitmap == null) throw new IOException("not an image: " + path);
                int degrees = new ExifInterface(new ByteArrayInputStream(bytes)).getRotationDegrees();
                if (degrees != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                bitmap.recycle();
            }
            return out;
        }

        private byte[] read() throws IOException {
            try (InputStream in = file != null ? new FileInputStream(file) : context.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("cannot open " + uri);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
                return buffer.toByteArray();
            }
        }
    }
}
