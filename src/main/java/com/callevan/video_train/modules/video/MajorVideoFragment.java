/*
 * Pages a major's training videos into the shared vertical video pager. The refresh layout drives
 * everything: a pull or auto refresh calls getVideos(false) for page 1 and replaces the list, and
 * a load-more calls getVideos(true) for the next page and appends. The starting index from the
 * arguments is applied only to the first refresh's result.
 */
package com.callevan.video_train.modules.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MajorVideoFragment extends VideoFragment {
    private int page;
    /**
     * Page size sent to the server; it is also the threshold for deciding whether another page may
     * exist.
     */
    private int limit = 20;
    private int majorId;
    private int position;
    /**
     * Becomes true once the starting index has been applied, so later refreshes leave the pager
     * position alone.
     */
    private boolean setPostion = false;
    public static MajorVideoFragment getInstance(int majorId,int position){
        Bundle bundle = new Bundle();
        bundle.putInt("majorId",majorId);
        bundle.putInt("position",position);
        MajorVideoFragment majorVideoFragment = new MajorVideoFragment();
        majorVideoFragment.setArguments(bundle);
        return majorVideoFragment;
    }


    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getVideos(false);
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getVideos(true);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            majorId = bundle.getInt("majorId");
            position = bundle.getInt("position");
            // The major id and index are read from the arguments before this refresh, which
            // reaches getVideos through the refresh listener.
            mRefreshLayout.autoRefresh();
        }
    }

    private void getVideos(boolean isLoadMore){
        // page starts at 0 but a refresh always sets it to 1 first, so the pages requested are 1,
        // 2, 3 and so on.
        final int requestPage = isLoadMore ? page + 1 : 1;
        if(!isLoadMore){
            page = 1;
            mRefreshLayout.setEnableLoadMore(true);
        }
        HashMap<String,Object>params = new HashMap<>();
        params.put("typeId",majorId);
        params.put("pageSize",limit);
        params.put("pageIndex",requestPage);
        requestManager.request(requestManager.mTrainRetrofitService.getMajorVideos(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<ArrayList<VideoInfo>>(mRefreshLayout){
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                super.onSuccess(videoInfos);
                page = requestPage;
                int count = videoInfos.size();
                // A short page ends paging: with 20 per page, 20 items keep load-more on, while 7
                // items turn it off until the next refresh turns it back on.
                mRefreshLayout.setEnableLoadMore(count >= limit);
                if(isLoadMore){
                    loadMore(videoInfos);
                }else{
                    if(setPostion){
                        refresh(videoInfos);
                    }else{
                        refresh(videoInfos,position);
                        setPostion = true;
                    }
                }
            }
        });
    }
}
