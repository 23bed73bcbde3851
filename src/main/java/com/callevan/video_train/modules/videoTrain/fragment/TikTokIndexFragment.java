/*
 * Hosts a two-page swipe feed of short videos, with page 0 showing the user's selected major and
 * page 1 showing suggested videos, each page a TikTokFragment cached in a field by the pager
 * adapter. The fragment keeps selectedMajor, tab 0's custom title and the page-0 child in step
 * along several paths. Reselecting tab 0 opens a popup of majors that calls setMajor. A 10003
 * result loads the returned major. A 20004 event refreshes the user and switches to their first
 * major. Otherwise onResume returns to page 1. It listens on EventBus between onCreate and
 * onDestroy, and the top icons open an upload-options popup or the search screen.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.EasyPhotosGlideEngine;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.modules.videoTrain.activity.PlayerActivity;
import com.callevan.video_train.modules.videoTrain.activity.SearchActivity;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.huantansheng.easyphotos.EasyPhotos;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikTokIndexFragment extends BaseFragmentImpl {


    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_search)
    ImageView ivSearch;


    /**
     * The adapter fills both fields on first getItem and overwrites them in instantiateItem, so
     * other methods can call into whichever instance the child fragment manager actually holds.
     */
    private TikTokFragment tikTokSuggestFragment;
    private TikTokFragment tikTokTypeFragment;


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rl_top_container)
    LinearLayout rlTopContainer;


    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    /**
     * Built on the first tap of the more icon and reused on later taps.
     */
    private PopupWindow optionsPopupWindow;
    /**
     * Arrow drawn after tab 0's title only while a major is set and page 0 is showing.
     */
    private Drawable whiteArrow;
    /**
     * Null when the user has no majors, which puts tab 0 into its enrollment mode: fixed label, no
     * arrow, enroll listener on page 0.
     */
    private Major selectedMajor;
    // Set when a major was picked (request 10003): the resume that follows keeps the major page
    private boolean keepMajorPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume jumps back to the suggested page (index 1), except the one right after a
        // major was picked (request 10003), which keeps that major's page.
        if (!keepMajorPage) {
            viewPager.setCurrentItem(1);
        }
        keepMajorPage = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Assumes the host is a PlayerActivity; playback is paused when this fragment is hidden
        // and nothing here restarts it when shown.
        if (hidden) {
            ((PlayerActivity) getActivity()).pause();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whiteArrow = getResources().getDrawable(R.mipmap.icon_arrow_down_white);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // once here to its minimum size before any tab uses it.
        whiteArrow.setBounds(0, 0, whiteArrow.getMinimumWidth(), whiteArrow.getMinimumHeight()); // 穿件的时候就要设置图
        // Only the first major is preselected; an empty list leaves selectedMajor null.
        ArrayList<Major> professionList = App.getUser_2().getProfession_list();
        if (professionList.size() > 0) {
            selectedMajor = professionList.get(0);
        }
        // The tabs are filled from the adapter attached below through the pager's adapter-change
        // callback, which is why getTabAt(0) and getTabAt(1) are used only after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only a reselect of tab 0 opens the list, so the first tap just switches to page 0
            // and a second tap picks a major.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // 点击弹出 我的专业列表
                    ArrayList<Major> professionList = App.getUser_2().getProfession_list();
                    if (professionList.size() > 0) {
                        // A new popup is built on every reselect; each row stores its Major as a
                        // tag so the click handler can read it back.
                        PopupWindow popupWindow = new PopupWindow(mContext);
                        View typeView = inflater.inflate(R.layout.layout_empty_linearlayout, null);
                        LinearLayout llContainer = typeView.findViewById(R.id.ll_container);
                        int width = 0;
                        for (int i = 0; i < professionList.size(); i++) {
                            Major major = professionList.get(i);
                            int padding = ScreenUtils.dp2px(mContext, 10);
                            TextView tvItem = new TextView(mContext);
                            tvItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tvItem.setPadding(padding, padding, padding, padding);
                            tvItem.setTextColor(getResources().getColor(R.color.gray_text));
                            tvItem.setMaxLines(1);
                            tvItem.setText(major.getTitle());
                            tvItem.setTag(major);
                            if (tvItem.getWidth() > width) {
                                width = tvItem.getWidth();
                            }
                            llContainer.addView(tvItem);
                            View dividerView = inflater.inflate(R.layout.divider, llContainer, false);
                            // Dividers go only between rows: 3 majors give 3 rows and 2 dividers,
                            // and the divider inflated for the last row is not added.
                            if(i != professionList.size()-1) {
                                llContainer.addView(dividerView);
                            }
                            tvItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // setMajor reloads page 0 only when the picked id differs from
                                    // the one it shows, then selects tab 0.
                                    setMajor((Major) v.getTag());
                                    popupWindow.dismiss();
                                }
                            });
                        }

                        popupWindow.setContentView(typeView);
                        popupWindow.setOutsideTouchable(false);
                        // With a background, focus and outside touch enabled, a tap outside or the
                        // back key closes the popup; the later setOutsideTouchable(true) is the
                        // value that holds.
                        popupWindow.setBackgroundDrawable(new ColorDrawable());
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.showAsDropDown(tab.view, 0, 0);
                    }
                }

            }
        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's child is resumed, so
        // the off-screen feed stays at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if (tikTokTypeFragment == null) {
                        // Page 0 is built with the selected major's id, or -2 when there is none,
                        // and only then gets an enroll listener that opens the signup page; the
                        // choice is made once, when the page is first created.
                        tikTokTypeFragment = TikTokFragment.newInstance(selectedMajor == null ? -2 : selectedMajor.getId());
                        if (selectedMajor == null) {
                            tikTokTypeFragment.setOnEnrollClickListener(new TikTokFragment.OnEnrollClickListener() {
                                @Override
                                public void OnEnrollClick() {
                                    jump2Enroll();
                                }
                            });
                        }
                    }
                    return tikTokTypeFragment;
                } else {
                    if (tikTokSuggestFragment == null) {
                        // The suggested page always uses -1.
                        tikTokSuggestFragment = TikTokFragment.newInstance(-1);
                    }
                    return tikTokSuggestFragment;
                }
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super returns the fragment the child manager already holds for this position,
                // for example after a state restore, so the fields are refreshed from it instead
                // of keeping what getItem built.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    tikTokTypeFragment = (TikTokFragment) fragment;
                } else {
                    tikTokSuggestFragment = (TikTokFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Position 0 is the major page, and any other position is the suggested page.
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tab 0's title is white on page 0 and gray on page 1; the arrow follows the same
                // rule but is only touched when a major is set.
                TextView tabTitleView = (TextView) tabLayout.getTabAt(0).getCustomView();
                tabTitleView.setTextColor(getResources().getColor(position == 0 ? R.color.white : R.color.gray_light));
                if (selectedMajor != null)
                    tabTitleView.setCompoundDrawables(null, null, position == 0 ? whiteArrow : null, null);
            }
        });
        // A custom TextView lets this and later code cast getCustomView back to TextView to change
        // color, text and arrow; the title stays on one line, about 6 ems wide, and ends in an
        // ellipsis.
        TextView tabTitleView = new TextView(mContext);
        tabTitleView.setMaxLines(1);
        tabTitleView.setMaxEms(6);
        tabTitleView.setEllipsize(TextUtils.TruncateAt.END);
        tabTitleView.setTextColor(getResources().getColor(R.color.white));
        // With no major, tab 0 gets a fixed label and no arrow, matching the enroll listener page
        // 0 gets in getItem.
        if (selectedMajor == null) {
            tabTitleView.setText("考证报名");
        } else {
            tabTitleView.setText(selectedMajor.getTitle());
            tabTitleView.setCompoundDrawables(null, null, whiteArrow, null);
        }
        tabLayout.getTabAt(0).setCustomView(tabTitleView);
        tabLayout.getTabAt(1).setText("优选推荐");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10003 returns the chosen major in the "major" extra, and a result without an
        // intent is ignored.
        if(requestCode == 10003 && data != null) {
            Major major = (Major) data.getSerializableExtra("major");
            // This path reloads page 0 and retitles tab 0 directly without assigning
            // selectedMajor; keepMajorPage stops the following onResume from jumping back to page
            // 1.
            tikTokTypeFragment.getMajorVideos(major.getId());
            TextView tabTitleView = (TextView) tabLayout.getTabAt(0).getCustomView();
            tabTitleView.setText(major.getTitle());
            tabTitleView.setCompoundDrawables(null, null, whiteArrow, null);
            viewPager.setCurrentItem(0);
            keepMajorPage = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        // Only tag 20004 is handled; it requests a fresh User through flushLogin and stores it
        // with App.setUser.
        if (eventBusData.getTag() == 20004) {
            requestManager.request(requestManager.mRetrofitService.flushLogin(), new BaseObserverImpl<User>() {
                @Override
                public void onSuccess(User o) {
                    super.onSuccess(o);
                    App.setUser(o);
                    // With an empty list nothing on screen changes, so tab 0 stays in its
                    // enrollment state; otherwise the first major becomes current, page 0 is
                    // shown, and the arrow appears.
                    if (o.getProfession_list().size() > 0) {
                        selectedMajor = o.getProfession_list().get(0);
                        viewPager.setCurrentItem(0);
                        TextView tabTitleView = (TextView) tabLayout.getTabAt(0).getCustomView();
                        tabTitleView.setText(selectedMajor.getTitle());
                        tabTitleView.setCompoundDrawables(null, null, whiteArrow, null);
                        // Page 0 receives the first major's id through enRollSuccess rather than
                        // changeMajor.
                        tikTokTypeFragment.enRollSuccess(o.getProfession_list().get(0).getId());
                    }
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_tiktok;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @OnClick({R.id.iv_more, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Built once and kept in optionsPopupWindow; later taps only show it again.
                if (optionsPopupWindow == null) {
                    View optionView = inflater.inflate(R.layout.pop_win_video_option, null);
                    optionView.findViewById(R.id.tv_upload_video).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            optionsPopupWindow.dismiss();
                            // Dismissed before the album opens; the picker allows one video and is
                            // started from the host activity with request code 10000.
                            EasyPhotos.createAlbum(getActivity(), false, false, EasyPhotosGlideEngine.getInstance())
                                    .setPuzzleMenu(false)
                                    .setVideo(true)
                                    .filter("video")
                                    .setCount(1)
                                    .start(10000);
                        }
                    });
                    optionsPopupWindow = new PopupWindow(mContext);
                    optionsPopupWindow.setContentView(optionView);
                    optionsPopupWindow.setOutsideTouchable(false);
                    optionsPopupWindow.setBackgroundDrawable(new ColorDrawable());
                    optionsPopupWindow.setFocusable(true);
                    optionsPopupWindow.setOutsideTouchable(true);
                }
                // The popup is shifted right by a quarter of the icon's width,
                // e.g. width 80 gives an offset of 20.
                int offset = ivMore.getWidth() / 4;
                optionsPopupWindow.showAsDropDown(ivMore, offset, 0);
                break;
            case R.id.iv_search:
                // Opens SearchActivity with no extras.
                BaseActivityImpl.show(mContext, SearchActivity.class);
                break;
        }
    }


    private void jump2Enroll() {
        // Reached only from page 0's enroll listener, which getItem attaches only when no major
        // was selected.
        WebViewActivity.show(mContext, "https://www.training-portal.example/html/h5/#/signup");
    }

    /**
     * Called from the major popup. It records the major, reloads page 0 and retitles the tab only
     * when the id differs from getTypeId(), then selects tab 0 if needed. For example, picking the
     * major already shown only switches pages. Selecting the tab moves the pager through
     * setupWithViewPager, so onPageSelected restyles the title. A non-null major and a created
     * page 0 are required.
     */
    public void setMajor(Major major){
        this.selectedMajor = major;
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if(tab != null) {
            if(selectedMajor.getId() != tikTokTypeFragment.getTypeId()) {
                tikTokTypeFragment.changeMajor(selectedMajor.getId());
                ((TextView)tab.getCustomView()).setText(selectedMajor.getTitle());
            }
            if(!tab.isSelected()) {
                tab.select();
            }
        }
    }
}
