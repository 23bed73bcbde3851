/*
 * Opens the full-screen video pager for one major: show() packs the major id and the index to
 * start at into the intent, and onCreate reads them back and places a MajorVideoFragment in the
 * fl_container view.
 */
package com.callevan.video_train.modules.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callevan.video_train.R;

/*
 *专业培训视频列表
 */
public class MajorVideoActivity extends VideoActivity{
    public static void show(Context context,int majorId,int position){
        Intent intent = new Intent(context,MajorVideoActivity.class);
        intent.putExtra("majorId",majorId);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to -1 for the id and 0 for the index.
        int majorId = intent.getIntExtra("majorId",-1);
        int position = intent.getIntExtra("position",0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_container,MajorVideoFragment.getInstance(majorId,position)).
                    commitNowAllowingStateLoss();
        }
    }
}
