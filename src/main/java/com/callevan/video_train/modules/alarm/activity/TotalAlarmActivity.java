/*
 * Lists the user's rescues in four tabs: all, in progress, completed and cancelled. Each tab is a
 * ViewPager page backed by an AlarmListFragment, and the tab strip and pager are the bound views
 * of activity_total_alarm.
 */
package com.callevan.video_train.modules.alarm.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.alarm.fragment.AlarmListFragment;
import com.google.android.material.tabs.TabLayout;

public class TotalAlarmActivity extends BaseActivityImpl {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The array length sets both the page count and the off-screen limit. Position i maps to list
     * type i + 1.
     */
    public static final String[] TITLES = {"全部","救援中","已完成","已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs are linked before the adapter is set. TabLayout follows the pager's adapter
        // changes and builds its tabs once the adapter arrives.
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, so pages that have been created stay alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                // Page 0 ("全部") requests type 1, and page 3 ("已取消") requests type 4.
                return AlarmListFragment.getInstance(i+1);
            }

            @Override
            public int getCount() {
                return  TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_total_alarm;
    }

    @Override
    public String getTitleStr() {
        return "我的救援";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
