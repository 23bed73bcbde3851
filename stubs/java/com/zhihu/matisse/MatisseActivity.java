// Stand-in for Matisse's picker screen (com.zhihu:matisse 0.5): a grid of the device's images from
// MediaStore; tick up to maxSelectable and press 完成, or take a photo when capture is on.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class MatisseActivity extends Activity {
    /**
     * The grid always has four columns; Matisse works its column count out from spanCount or
     * gridExpectedSize, three by default.
     */
    private static final int COLUMNS = 4;
    private static final int REQUEST_CAPTURE = 24;

    /** Options of the latest forResult call. */
    static SelectionCreator spec;

    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    /** Positions picked, in pick order. */
    private final ArrayList<Integer> picked = new ArrayList<>();
    private TextView tvTitle;
    private Button btnDone;
    private BaseAdapter adapter;
    private File captureFile;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        loadImages();

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(this);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, -2, 1));
        // Capture is a button in the top bar here; Matisse shows it as the first cell of the grid
        // instead.
        if (spec.capture) {
            Button btnCapture = new Button(this);
            btnCapture.setText("拍照");
            btnCapture.setOnClickListener(v -> capture());
            bar.addView(btnCapture);
        }
        btnDone = new Button(this);
        btnDone.setText("完成");
        btnDone.setOnClickListener(v -> {
            ArrayList<Uri> uriList = new ArrayList<>();
            ArrayList<String> pathList = new ArrayList<>();
            for (int i : picked) {
                uriList.add(uris.get(i));
                pathList.add(paths.get(i));
            }
            finishWith(uriList, pathList);
        });
        bar.addView(btnDone);

        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public Object getItem(int position) {
                return uris.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(MatisseActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
                    ImageView iv = new ImageView(MatisseActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(iv, new FrameLayout.LayoutParams(-1, -1));
                    CheckBox check = new CheckBox(MatisseActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    item.addView(check, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                }
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                        new ColorDrawable(Color.LTGRAY), (ImageView) item.getChildAt(0), uris.get(position));
                int order = picked.indexOf(position);
                CheckBox check = (CheckBox) item.getChildAt(1);
                check.setChecked(order >= 0);
                check.setText(spec.countable && order >= 0 ? String.valueOf(order + 1) : "");
                return item;
            }
        };
        grid.setAdapter(adapter);
        // A tap on a cell toggles its pick; in Matisse a thumbnail tap opens a preview, and the
        // check mark does the picking.
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        updateBar();
    }

    /** Reads the images of the chosen MIME types, newest first. */
    private void loadImages() {
        // Every matching image goes into one grid; there is no album chooser as in Matisse.
        ArrayList<String> mimes = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) mimes.add(type.toString());
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(mimes.size(), "?")) + ")";
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, selection,
                mimes.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (c == null) return;
        while (c.moveToNext()) {
            uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
            paths.add(c.getString(1));
        }
        c.close();
    }

    private void toggle(int position) {
        if (picked.contains(position)) {
            picked.remove(Integer.valueOf(position));
        } else if (picked.size() < spec.maxSelectable) {
            picked.add(position);
        } else {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        updateBar();
    }

    private void updateBar() {
        tvTitle.setText("已选 " + picked.size() + "/" + spec.maxSelectable);
        btnDone.setEnabled(!picked.isEmpty());
    }

    /** Takes a photo into Pictures/<directory> through the FileProvider of the capture strategy. */
    private void capture() {
        File dir = spec.captureStrategy.isPublic
                ? new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (spec.captureStrategy.directory != null) dir = new File(dir, spec.captureStrategy.directory);
        dir.mkdirs();
        captureFile = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        captureUri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A taken photo is the result on its own, as in the real picker.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            finishWith(new ArrayList<>(Collections.singletonList(captureUri)),
                    new ArrayList<>(Collections.singletonList(captureFile.getAbsolutePath())));
        }
    }

    private void finishWith(ArrayList<Uri> uriList, ArrayList<String> pathList) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uriList);
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, pathList);
        setResult(RESULT_OK, result);
        finish();
    }
}
