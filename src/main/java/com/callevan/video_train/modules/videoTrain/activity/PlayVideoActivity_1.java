/*
 * Hosts TikTokFragment playback in a pager with a single page. It uses the video list, start
 * position and origin flag that show puts into the launching intent. onCreate reads the list and
 * position back and hands them, together with the flag, to that one fragment. The back view
 * finishes the activity.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.modules.videoTrain.fragment.TikTokFragment;

import java.util.ArrayList;

public class PlayVideoActivity_1 extends PlayerActivity {
  @BindView(R.id.fl_container) FrameLayout flContainer;
  @BindView(R.id.viewpager) ViewPager viewpager;

  @Override
  public int getLayoutId() {
    return R.layout.activity_play_video_1;
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  @Override
  public String getTitleStr() {
    return null;
  }

  public static void show(Context context, ArrayList<VideoInfo> videoInfos, int currentPostion) {
    // Sets the origin flag to false.
    show(context,videoInfos,currentPostion,false);
  }
  public static void show(Context context, ArrayList<VideoInfo> videoInfos, int currentPostion,boolean fromUserInfoActivity) {
    Intent intent = new Intent(context, PlayVideoActivity_1.class);
    intent.putExtra("videoInfos", videoInfos);
    intent.putExtra("currentPosition", currentPostion);
    intent.putExtra("fromUserInfoActivity",fromUserInfoActivity);
    context.startActivity(intent);
  }

  private PopupWindow popupWindow;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // The ArrayList travels as a Serializable extra, so each VideoInfo in it must be serializable
    // when show puts it in the intent.
    ArrayList<VideoInfo> videoInfos = (ArrayList<VideoInfo>) intent.getSerializableExtra("videoInfos");
    int currentPosition = intent.getIntExtra("currentPosition", 0);
    viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public Fragment getItem(int position) {

        // getCount is 1, so this runs only for position 0. The fragment receives the whole list
        // and the start index rather than a single video.
        return TikTokFragment.newInstance(videoInfos,currentPosition,intent.getBooleanExtra("fromUserInfoActivity",false));
      }

      @Override
      public int getCount() {
        return 1;
      }
    });
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }

}
