/*
 * Shows one tab of search results, chosen by searchType: 0 is videos in a two-column staggered
 * grid, 1 is users and 2 is collections, each in a single-column list. Only the adapter for that
 * type is created; the other two stay null. The host passes the first page through setKeyword and
 * one of the init methods. addOnScrollListener then arms a one-shot listener: when the user starts
 * dragging near the end, loadMore asks for the next page and appends it. A video deletion event
 * removes the row from the video tab.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.adapter.CollectionAdapter;
import com.callevan.video_train.modules.videoTrain.adapter.SearchResultAdapter;
import com.callevan.video_train.modules.videoTrain.adapter.SearchResultUserAdapter;
import com.callevan.video_train.modules.videoTrain.adapter.SearchResultVideoAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.SearchResult;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragmentImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;


    /**
     * Values other than 0, 1 or 2 leave the list with no layout manager or adapter.
     */
    private int searchType;

    private SearchResultVideoAdapter searchResultVideoAdapter;
    private SearchResultUserAdapter searchResultUserAdapter;
    private CollectionAdapter collectionAdapter;
    private ArrayList<VideoInfo> videoInfos;
    private ArrayList<SearchResult.User> users;
    private ArrayList<Collection> collections;

    private String keyword;

    /**
     * Also sets the scroll trigger, which is limit / 2 = 500 rows from the end.
     */
    private int limit=1000;

    /**
     * Each counter holds the last page loaded for its type; loadMore asks for counter + 1.
     */
    private int  videoPage=0;

    private int userPage = 0;

    /**
     * Page counter for type 2, used like videoPage and userPage.
     */
    private int collection = 0;

    public static SearchResultFragment newInstance(int searctType){
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType",searctType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchType = getArguments().getInt("searchType");
        switch (searchType){
            case 0://视频
                // Two columns, scrolling vertically.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.addItemDecoration(new Y_DividerItemDecoration(mContext) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {
                        Y_DividerBuilder builder = new Y_DividerBuilder();
                        // Every cell gets a bottom line, and positions 0, 2, 4 and so on also get
                        // a right line.
                        builder.setBottomSideLine(true, 0x0fffffff, 1f, 0f, 0f);
                        if (itemPosition % 2 == 0) {
                            builder.setRightSideLine(true, 0x0fffffff, 1f, 0f, 0f);
                        }
                        return builder.create();
                    }
                });
                searchResultVideoAdapter = new SearchResultVideoAdapter(mContext);
                recyclerView.setAdapter(searchResultVideoAdapter);
                break;
            case 1://用户
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                searchResultUserAdapter = new SearchResultUserAdapter(mContext);
                recyclerView.setAdapter(searchResultUserAdapter);
                break;
            case 2:
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                collectionAdapter = new CollectionAdapter(mContext);
                recyclerView.setAdapter(collectionAdapter);
                break;
        }
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The activity's search has just loaded the first page (skip 0 and 1 both ask the server
        // for page 1), so load-more goes on from page 2.
        videoPage = userPage = collection = 1;
    }

    /**
     * Must be called after onViewCreated. The listener removes itself once it fires, so the caller
     * has to call this again to allow the next page.
     */
    public void addOnScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    // For the linear lists, only a fully visible last row counts.
                    lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // The staggered grid reports one last position per span; the largest is used,
                    // so spans at 7 and 8 give 8.
                    int[] lastItemPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastItemPositions);
                    int max = 0;
                    for (int position :
                            lastItemPositions) {
                        if (position > max) {
                            max = position;
                        }
                    }
                    lastVisibleItemPosition = max;
                }
                // The cast needs every adapter used here to implement SearchResultAdapter; getType
                // tells loadMore which request to send.
                SearchResultAdapter adapter = (SearchResultAdapter) recyclerView.getAdapter();

                // Fires only as a drag starts. With 120 rows the bound is 120 - 500 = -380, so any
                // drag loads; with 1000 rows the last visible row must be past 500.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING  && lastVisibleItemPosition > adapter.getItemCount() - (limit / 2)) {
                    loadMore(adapter.getType());
                    recyclerView.removeOnScrollListener(this);
                }
                Log.d("onScrollStateChanged","newState = " + newState + "  lastVisibleItemPosition = " + lastVisibleItemPosition);
            }
        });
    }

    /**
     * type follows the same numbering as searchType. Each call requests the page after the last
     * one loaded, and the counter advances once a non-empty page arrives.
     */
    private void loadMore(int type){
        // INVISIBLE hides the text but keeps its place in the layout.
        tvNoData.setVisibility(View.INVISIBLE);
        switch (type){
            case 0:
                requestManager.request(requestManager.mVideoRetrofitService.searchVideo(keyword, videoPage + 1, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                        super.onSuccess(videoInfos);
                        // An empty video page hides the list only when no rows are shown yet.
                        if(videoInfos.size()<=0 && searchResultVideoAdapter.getItemCount()<=0){
                            searchResultVideoAdapter.clearData();
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else if(videoInfos.size()>0){
                            videoPage++;
                            searchResultVideoAdapter.setloadMoreData(videoInfos);
                        }
                    }
                });
                break;
            case 1:
                requestManager.request(requestManager.mVideoRetrofitService.searchUser(keyword,userPage + 1,limit), new BaseObserverImpl<ArrayList<SearchResult.User>>() {
                    @Override
                    public void onSuccess(ArrayList<SearchResult.User> users) {
                        super.onSuccess(users);
                        // The counter moves only on a non-empty page, but the list is passed to
                        // the adapter either way.
                        if(users.size()>0){
                            userPage++;
                        }
                        searchResultUserAdapter.setloadMoreData(users);
                    }
                });
                break;
            case 2:
                requestManager.request(requestManager.mVideoRetrofitService.searchCollection(keyword,collection + 1,limit), new BaseObserverImpl<ArrayList<Collection>>() {
                    @Override
                    public void onSuccess(ArrayList<Collection> collections) {
                        super.onSuccess(collections);
                        if(collections.size()>0){
                            collection++;
                        }
                        collectionAdapter.setloadMoreData(collections);
                    }
                });
                break;
        }
    }
    /**
     * An empty list shows the no-data text and hides the list; otherwise the rows are shown. Needs
     * searchType 0 and a created view, and always returns true.
     */
    public boolean initVideoData(ArrayList<VideoInfo> videoInfos){
        if(videoInfos.size()<=0){
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            this.videoInfos = videoInfos;
            searchResultVideoAdapter.setVideoInfos(videoInfos);
        }
        return true;
    }
    /**
     * Same as initVideoData for the user tab; needs searchType 1.
     */
    public boolean initUserData(ArrayList<SearchResult.User> users){
        if(users.size()<=0){
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            this.users = users;
            searchResultUserAdapter.setUsers(users);
        }
        return true;
    }
    /**
     * Has no empty check and leaves visibility as it is; needs searchType 2 so collectionAdapter
     * exists.
     */
    public boolean initCollectionData(ArrayList<Collection> collections){
        this.collections = collections;
        collectionAdapter.setCollections(collections);
        return true;
    }

    /**
     * Tag 20005 carries the Integer id of a video to remove. Other tabs ignore it, because the
     * video adapter is null there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData){
        if(eventBusData.getTag() == 20005 && eventBusData.getData()!=null && searchResultVideoAdapter!=null){
            searchResultVideoAdapter.deleteVideo((Integer)eventBusData.getData());
        }
    }
}
