/*
 * Result screen for one keyword, with three tabs backed by a ViewPager: videos, users and
 * collections. The keyword comes from the Intent set up by show(); the video tab is searched
 * first, and each other tab is fetched only when it is selected and its flag shows no data loaded
 * yet. A new search from the editor clears all flags and reloads only the current tab, so the
 * others reload when next selected. search() sends the request for one type and hands the answer
 * to the matching page fragment, whose references the pager adapter keeps current.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.SearchResult;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.modules.videoTrain.fragment.CollectionFragment;
import com.callevan.video_train.modules.videoTrain.fragment.SearchResultFragment;
import com.callevan.video_train.network.BaseObserverImpl;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends BaseActivityImpl {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Pages 0 and 1 of the pager; search results are passed to these references, so they must
     * point to the fragments that are actually attached.
     */
    SearchResultFragment videoFragment;
    SearchResultFragment userFragment;
    SearchResultFragment collectionFragment;
    /**
     * Set from the fragment's return value after a successful load; onTabSelected skips the
     * request while the flag for that tab is true.
     */
    boolean initVideoData;
    boolean initUserData;
    boolean initCollectionData;
    /**
     * The collection page, page 2, which receives the collection search results.
     */
    private CollectionFragment fragment;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Sent as the page size with offset 0, so each search asks for up to 1000 results in one
     * request.
     */
    int limit = 1000;

    /**
     *
     * @param context
     * @param keyword 需要搜索的关键字
     */
    public static void show(Context context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // The extra key must match the one read with getStringExtra in onCreate.
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoFragment = SearchResultFragment.newInstance(SearchActivity.SEARCH_TYPE_VIDEO);
        userFragment = SearchResultFragment.newInstance(SearchActivity.SEARCH_TYPE_USER);
        collectionFragment = SearchResultFragment.newInstance(SearchActivity.SEARCH_TYPE_COLLECTION);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                String keyword = etSearch.getText().toString();
                // An empty search box means no request is sent when switching tabs.
                if (!TextUtils.isEmpty(keyword)) {
                    // Tab positions match the SEARCH_TYPE constants: position 1 is the user tab
                    // and SEARCH_TYPE_USER is 1.
                    switch (position) {
                        case 0: {
                            if (!initVideoData) {
                                search(keyword, SearchActivity.SEARCH_TYPE_VIDEO);
                            }
                        }
                        break;
                        case 1: {
                            if (!initUserData) {
                                search(keyword, SearchActivity.SEARCH_TYPE_USER);
                            }
                        }
                        break;
                        case 2: {
                            if (!initCollectionData) {
                                search(keyword, SearchActivity.SEARCH_TYPE_COLLECTION);
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With three pages, a limit of 3 keeps every page alive, so the fragment references stay
        // attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // With this behavior only the visible page is moved to the resumed state; the other pages
        // are held at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return videoFragment;
                    case 1:
                        return userFragment;
                    case 2:
                        // A new collection fragment is created only when getItem is called, that
                        // is, when the fragment manager holds no fragment for this position.
                        fragment = CollectionFragment.newInstance();
                        return fragment;
                }
                // getCount limits positions to 0..2, so this null is returned only for positions
                // outside that range.
                return null;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Restored pages skip getItem, so keep the references to the attached fragments.
                Fragment item = (Fragment) super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        videoFragment = (SearchResultFragment) item;
                        break;
                    case 1:
                        userFragment = (SearchResultFragment) item;
                        break;
                    case 2:
                        fragment = (CollectionFragment) item;
                        break;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions outside 0..2 get an empty title.
                CharSequence charSequence = "";
                switch (position) {
                    case 0: {
                        charSequence = "视频";
                    }
                    break;
                    case 1: {
                        charSequence = "用户";
                    }
                    break;
                    case 2: {
                        charSequence = "合集";
                    }
                    break;
                }
                return charSequence;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        // All three flags are cleared so that every tab refetches with the new
                        // keyword, while only the tab in view is searched right away.
                        initVideoData = false;
                        initUserData = false;
                        initCollectionData = false; //置为false以使重新初始化数据
                        hideSoftInput();
                        // Passes the selected tab position as the search type, which works only
                        // because positions equal the SEARCH_TYPE constants.
                        search(keyword, tabLayout.getSelectedTabPosition());
                    }
                }
                return false;
            }
        });

        String keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        // The initial search fills only the video tab; the others load when selected. It starts
        // once the pager has laid out its pages, so the answer finds their views.
        viewPager.post(() -> search(keyword, SearchActivity.SEARCH_TYPE_VIDEO));

    }

    /**
     * 搜索操作
     * @param keyword 搜索关键字
     * @param searchType 搜索类型
     */
    private void search(final String keyword, int searchType) {
        // A type other than the three constants sends no request.
        switch (searchType) {
            case SearchActivity.SEARCH_TYPE_VIDEO: {
                requestManager.request(
                        requestManager.mVideoRetrofitService.searchVideo(keyword, 0, limit),
                        new BaseObserverImpl<ArrayList<VideoInfo>>() {
                            @Override
                            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                                super.onSuccess(videoInfos);
                                // The keyword is set before the data; the flag takes the
                                // fragment's return value, so a false result lets the next
                                // selection of that tab request again.
                                videoFragment.setKeyword(keyword);
                                initVideoData = videoFragment.initVideoData(videoInfos);
                            }
                        }
                );
            }
            break;
            case SearchActivity.SEARCH_TYPE_USER: {
                requestManager.request(
                        requestManager.mVideoRetrofitService.searchUser(keyword, 0, limit),
                        new BaseObserverImpl<ArrayList<SearchResult.User>>() {
                            @Override
                            public void onSuccess(ArrayList<SearchResult.User> users) {
                                super.onSuccess(users);
                                userFragment.setKeyword(keyword);
                                initUserData = userFragment.initUserData(users);
                            }
                        }
                );
            }
            break;
            case SearchActivity.SEARCH_TYPE_COLLECTION: {
                requestManager.request(
                        requestManager.mVideoRetrofitService.searchCollection(keyword, 0, limit),
                        new BaseObserverImpl<ArrayList<Collection>>() {
                            @Override
                            public void onSuccess(ArrayList<Collection> collections) {
                                super.onSuccess(collections);
                                // No flag is set on this path, so initCollectionData stays false
                                // and each selection of the collection tab sends a new request.
                                fragment.setCollections(collections);
                                fragment.setKeyword(keyword);
                            }
                        }
                );
            }
            break;
        }
    }

    /**
     * 关闭软键盘
     */
    private void hideSoftInput() {
        // The keyboard is hidden using the focused view's window token; with no focused view, or a
        // view whose window token is null, nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            if (view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The hide request is sent only when the input method is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
