// Stand-in for EasyPhotos' album screen (com.huantansheng:easyphotos 3.x): a grid of the device's
// images (and videos with setVideo) from MediaStore; tick up to setCount and press 完成.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    private static final int COLUMNS = 4;

    /** Options of the latest start call. */
    public static AlbumBuilder builder;

    private final ArrayList<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> picked = new ArrayList<>();
    private TextView tvTitle;
    private Button btnDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        if (builder.video) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns.DURATION + " <= ?",
                    new String[]{String.valueOf(builder.videoMaxSecond * 1000L)});
        }
        photos.sort((a, b) -> Long.compare(b.time, a.time));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(this);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, -2, 1));
        btnDone = new Button(this);
        btnDone.setText("完成");
        btnDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, picked));
            finish();
        });
        bar.addView(btnDone);

        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(EasyPhotosActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(-1, cell));
                    ImageView iv = new ImageView(EasyPhotosActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(iv, new FrameLayout.LayoutParams(-1, -1));
                    CheckBox check = new CheckBox(EasyPhotosActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    item.addView(check, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                }
                Photo photo = photos.get(position);
                ImageView iv = (ImageView) item.getChildAt(0);
                if ("image/gif".equals(photo.type)) builder.imageEngine.loadGifAsBitmap(EasyPhotosActivity.this, photo.uri, iv);
                else builder.imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, iv);
                int order = picked.indexOf(photo);
                CheckBox check = (CheckBox) item.getChildAt(1);
                check.setChecked(order >= 0);
                check.setText(order >= 0 ? String.valueOf(order + 1) : "");
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        updateBar();
    }

    /** Adds the media of one MediaStore table whose MIME type passes the album's filter. */
    private void query(Uri table, String selection, String[] args) {
        Cursor c = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED}, selection, args, null);
        if (c == null) return;
        while (c.moveToNext()) {
            String type = c.getString(2);
            if (passesFilter(type)) {
                photos.add(new Photo(ContentUris.withAppendedId(table, c.getLong(0)), c.getString(1), type, c.getLong(3)));
            }
        }
        c.close();
    }

    private boolean passesFilter(String type) {
        if (builder.filterTypes.length == 0) return true;
        for (String filter : builder.filterTypes) {
            if (type != null && type.contains(filter)) return true;
        }
        return false;
    }

    private void toggle(Photo photo) {
        if (picked.contains(photo)) {
            picked.remove(photo);
        } else if (picked.size() < builder.count) {
            picked.add(photo);
        } else {
            Toast.makeText(this, "最多只能选择" + builder.count + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        updateBar();
    }

    private void updateBar() {
        tvTitle.setText("已选 " + picked.size() + "/" + builder.count);
        btnDone.setEnabled(!picked.isEmpty());
    }
}
