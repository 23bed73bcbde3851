/*
 * Shows two tabs of FansAndFocusFragment pages for the user passed to show, with that user's name
 * as the title. show stores the UserInfo as a serializable extra, and onCreate reads it back. The
 * pager adapter builds each page from the tab position and the user's id.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.fragment.FansAndFocusFragment;
import com.google.android.material.tabs.TabLayout;

public class FansAndFocusActivity extends BaseActivityImpl {
  @Override
  public int getLayoutId() {
    return R.layout.activity_fans_and_focus;
  }

  @Override
  public String getTitleStr() {
    return null;
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  @BindView(R.id.tab_layout) TabLayout tabLayout;
  @BindView(R.id.view_pager) ViewPager viewPager;

  public static void show(Context context, UserInfo user) {
    Intent intent = new Intent(context, FansAndFocusActivity.class);
    intent.putExtra("userInfo",user);
    context.startActivity(intent);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the extra set by show. Starting the activity any other way leaves this null.
    UserInfo user_2 = (UserInfo) getIntent().getSerializableExtra("userInfo");
    setTitleStr(user_2.getUsername());
    tabLayout.setupWithViewPager(viewPager);
    // The limit of 3 is more than the two pages, so both pages stay created once they have been
    // visited.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public Fragment getItem(int position) {
        // Position 0 is the follow tab and 1 the fans tab, matching getPageTitle, and the same
        // index is passed to the fragment.
        return FansAndFocusFragment.newInstance(position,user_2.getId());
      }

      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return position==0?"关注":"粉丝";
      }
    });

  }
}
