// Stand-in for com.kevin.photo_browse: a black full-screen pager of the given images loaded with Glide;
// a tap closes it.
package com.kevin.photo_browse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoBrowseActivity extends Activity {
    static final String EXTRA_URLS = "photo_browse_urls";
    static final String EXTRA_POSITION = "photo_browse_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ViewPager2 pager = new ViewPager2(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(PhotoBrowseActivity.this).load(urls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls == null ? 0 : urls.size();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        setContentView(pager);
    }
}
