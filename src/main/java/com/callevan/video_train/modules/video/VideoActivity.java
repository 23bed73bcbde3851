/*
 * Base screen for full-screen video: it inflates activity_video without a title or its own refresh
 * layout, paints the status bar black, and finishes when the back icon is tapped. Subclasses put
 * the video fragment into the layout's container after calling this onCreate.
 */
package com.callevan.video_train.modules.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.callevan.gbp.StatusBarUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;

public abstract class VideoActivity extends BaseActivityImpl {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
            }
        });
    }
}
