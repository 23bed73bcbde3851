/*
 * Shows one tab of a user profile as a pull-to-refresh list, chosen by the type argument: 0 loads
 * the user's videos, 1 their collections, 2 their liked videos. onViewCreated reads the arguments,
 * picks a layout manager and inner adapter, wraps it in an LRecyclerViewAdapter and schedules one
 * forced refresh after the first layout. Each refresh clears the inner adapter and calls loadData,
 * which requests the whole list in one call and hands the result to the adapter. EventBus events,
 * received between onCreateView and onDestroyView, patch the video adapter in place or trigger a
 * reload.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.adapter.CollectionAdapter;
import com.callevan.video_train.modules.videoTrain.adapter.UserInfoVideosAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoVideosFragment extends BaseFragmentImpl {
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Points at whichever of the two adapters below onViewCreated created; for type 1 that is the
     * collection adapter, otherwise the video adapter, and the other one stays null.
     */
    private RecyclerView.Adapter adapter;
    private UserInfoVideosAdapter userInfoVideoAdapter;
    private CollectionAdapter collectionAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Read from the arguments; loadData only issues a request for 0, 1 and 2.
     */
    private int type;
    private int userId;
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private ArrayList<VideoInfo> likeVideoInfos = new ArrayList<>();
    private ArrayList<Collection> collections = new ArrayList<>();

    /**
     * Reset to 1 on each refresh; the success handlers test page == 1 to decide whether an empty
     * result means no data and whether to notify the wrapper.
     */
    private int page = 1;
    /**
     * Page size large enough for one request to return the whole list; the same value is passed to
     * refreshComplete.
     */
    private int limit = 10000;

    /**
     * Arguments travel in the Bundle so the fragment can read them back in onViewCreated; with
     * this factory watchRightNowId is absent.
     */
    public static UserInfoVideosFragment newInstance(int type, int userId) {
        UserInfoVideosFragment userInfoVideosFragment = new UserInfoVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("userId", userId);
        userInfoVideosFragment.setArguments(bundle);
        return userInfoVideosFragment;
    }


    /**
     * currentId is stored as watchRightNowId and only matters for the grid types (0 and 2), where
     * a non-zero value goes to the video adapter; passing 0 behaves like the two-argument factory.
     */
    public static UserInfoVideosFragment newInstance(int type, int userId, int currentId) {
        UserInfoVideosFragment userInfoVideosFragment = new UserInfoVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("userId", userId);
        bundle.putInt("watchRightNowId", currentId);
        userInfoVideosFragment.setArguments(bundle);
        return userInfoVideosFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes creation through one of the factories; without arguments getArguments returns
        // null and the next line throws.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        userId = bundle.getInt("userId");
        // Defaults to 0 when the two-argument factory was used, which selects the adapter
        // constructor that takes no current id.
        int watchRightNowId = bundle.getInt("watchRightNowId", 0);

        // Collections use a single-column list; both video types share a three-column grid.
        if (type == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            collectionAdapter = new CollectionAdapter(mContext, type);
            adapter = collectionAdapter;
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Each grid cell gets thin white lines on its left, right and bottom sides, drawn as
            // gaps between neighbouring cells.
            recyclerView.addItemDecoration(new Y_DividerItemDecoration(mContext) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    int color = Color.rgb(255, 255, 255);
                    Y_DividerBuilder builder = new Y_DividerBuilder();
                    int column = itemPosition % 3;
                    builder.setLeftSideLine(true, color, 0.5f, 0.0f, 0.0f)
                            .setRightSideLine(true, color, 0.5f, 0.0f, 0.0f)
                            .setBottomSideLine(true, color, 0.5f, 0.0f, 0.0f)
                            .setRightSideLine(true, color, 0.5f, 0.0f, 0.0f);
                    return builder.create();
                }

            });
            if (watchRightNowId != 0) {
                userInfoVideoAdapter = new UserInfoVideosAdapter(mContext, type, watchRightNowId);
            } else {
                userInfoVideoAdapter = new UserInfoVideosAdapter(mContext, type);
            }
            adapter = userInfoVideoAdapter;
        }

        // The wrapper adds the refresh header and the footer around the inner adapter, so change
        // notifications go to it rather than to the inner adapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setFooterViewHint("拼命加载中", "全部加载完毕", "加载失败，点击重试");
        // Marks the list as complete from the start, so the footer shows the finished hint instead
        // of paging.
        recyclerView.setNoMore(true);
        // Everything is fetched in one request, so there is nothing more to load.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });


        // Clearing and notifying the wrapper first empties the list at once, before the new
        // request answers. Hiding the no-data hint lets a later empty result show it again.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);
                page = 1;
                // Chooses by the adapter's actual class rather than by type, so types 0 and 2 both
                // clear the video adapter.
                if (adapter instanceof UserInfoVideosAdapter) {
                    userInfoVideoAdapter.clearData();
                } else if (collectionAdapter != null) {
                    collectionAdapter.clearData();
                }
                lRecyclerViewAdapter.notifyDataSetChanged();
                loadData();
            }
        });


        // The first load waits for the first global layout and runs through forceToRefresh, which
        // leads to onRefresh above and so to loadData. The listener removes itself, so later
        // layouts do not reload.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.forceToRefresh();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });



    }

    /**
     * Sends one request for the current type and fills the inner adapter on success. Both the
     * empty and the non-empty path end the refresh state through refreshComplete.
     */
    private void loadData() {
        switch (type) {
            case 0:
                requestManager.request(requestManager.mVideoRetrofitService.getMyVideos(userId, page, limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<VideoInfo> data) {
                        super.onSuccess(data);
                        int size = data.size();
                        // An empty first page shows the no-data hint and returns before touching
                        // the adapter.
                        if (page == 1 && size <= 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(limit);
                            return;
                        }
                        // Taken back from the wrapper, which holds the same adapter instance
                        // created in onViewCreated.
                        userInfoVideoAdapter = (UserInfoVideosAdapter) lRecyclerViewAdapter.getInnerAdapter();
                        userInfoVideoAdapter.setVideoInfos(data);
                        // Only the first page needs a full notify, because the refresh had just
                        // cleared the list.
                        if (page == 1) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        recyclerView.refreshComplete(limit);
                    }
                });
                break;
            case 1:
                // Same flow as case 0, but it fills the collection adapter used by the
                // single-column list.
                requestManager.request(requestManager.mVideoRetrofitService.getMyCollections(userId, collections.size(), limit), new BaseObserverImpl<ArrayList<Collection>>() {
                    @Override
                    public void onSuccess(ArrayList<Collection> data) {
                        super.onSuccess(data);
                        int size = data.size();
                        if (page == 1 && size <= 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(limit);
                            return;
                        }
                        collectionAdapter = (CollectionAdapter) lRecyclerViewAdapter.getInnerAdapter();
                        collectionAdapter.setCollections(data);
                        if (page == 1) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        recyclerView.refreshComplete(limit);
                    }
                });
                break;
            case 2:
                // Liked videos reuse the video adapter and grid, with the same flow as case 0.
                requestManager.request(requestManager.mVideoRetrofitService.getMyLikeVideos(userId, likeVideoInfos.size(), limit), new BaseObserverImpl<ArrayList<VideoInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<VideoInfo> data) {
                        super.onSuccess(data);
                        int size = data.size();
                        if (page == 1 && size <= 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                            recyclerView.refreshComplete(limit);
                            return;
                        }
                        userInfoVideoAdapter = (UserInfoVideosAdapter) lRecyclerViewAdapter.getInnerAdapter();
                        userInfoVideoAdapter.setVideoInfos(data);
                        if (page == 1) {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        recyclerView.refreshComplete(limit);
                    }
                });
                break;
        }
    }




    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // and its adapters exist.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }


    /**
     * Only valid on a type-1 instance; for other types collectionAdapter is null and this call
     * throws.
     */
    public void updateCollectionCover(Collection collection) {
        collectionAdapter.updateCollectionCover(collection);
    }


    /**
     * Runs on the main thread, so it can update adapters and views directly. The payload is cast
     * by tag: an Integer video id for like, comment and delete, and a FocusStatus for focus. Any
     * other payload type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        switch (eventBusData.getTag()) {
            case 20000://个人视频，点赞
                // Like and focus changes are applied only while this fragment is not resumed, and
                // only when a video adapter exists (types 0 and 2).
                if (!isResumed() && userInfoVideoAdapter != null) {
                    Integer videoId = (Integer) eventBusData.getData();
                    userInfoVideoAdapter.updateLike(videoId);
                }
                break;
            case 20001:  //个人视频，评论
                // Comment changes are applied whether or not the fragment is resumed.
                if (userInfoVideoAdapter != null) {
                    Integer videoId = (Integer) eventBusData.getData();
                    userInfoVideoAdapter.updateComment(videoId);

                }
                break;
            case 20002://个人视频，关注
                if (!isResumed() && userInfoVideoAdapter != null) {
                    FocusStatus focusStatus = (FocusStatus) eventBusData.getData();
                    userInfoVideoAdapter.updateFoucs(focusStatus);
                }
                break;
            case 20005://删除
                // Deletion needs a non-null video id as well as a video adapter.
                if (eventBusData.getData() != null && userInfoVideoAdapter != null) {
                    Integer videoId = (Integer) eventBusData.getData();
                    userInfoVideoAdapter.deleteVideo(videoId);
                }
                break;
            case 20006:
                if (eventBusData.getData() != null) {
                    // A collection was deleted: every tab reloads through the refresh path
                    recyclerView.forceToRefresh();
                }
                break;
        }
    }
}
