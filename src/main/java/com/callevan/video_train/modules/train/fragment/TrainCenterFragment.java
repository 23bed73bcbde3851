/*
 * Shows training progress and videos for one registered major at a time. selectMajor fetches the
 * registered majors, clamps index into the list, updates the arrows, progress bar and titles,
 * stores currentMajorId, and then calls autoRefresh, whose listener calls getVideos to load that
 * major's videos one page at a time. The arrow buttons change index and run selectMajor again, so
 * index, currentMajorId and the paging fields are state shared by these callbacks. Sign-up opens
 * SignUpActivity once the unregistered-majors request succeeds, and learn opens MajorVideoActivity
 * for the current major.
 */
package com.callevan.video_train.modules.train.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.customsView.SemicircleProgressBar;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.train.activity.SignUpActivity;
import com.callevan.video_train.modules.video.MajorVideoActivity;
import com.callevan.video_train.modules.videoTrain.adapter.TrainCenterVideoAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainCenterFragment extends BaseFragmentImpl {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_learn)
    TextView tvLearn;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.semi_circle_progressbar)
    SemicircleProgressBar semiCircleProgressbar;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Stays -1 until the first successful selectMajor; a refresh or load-more before that asks for
     * typeId -1.
     */
    private int currentMajorId = -1;//当前员工培训类型ID
    private Major currentMajor;
    //当前在第几个培训类型
    private int index = 0;
    //刷新和加载更多
    private int page = 1, limit = 20;
    private TrainCenterVideoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_center;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh and over-scroll drag are on; load-more is turned on by getVideos on each
        // refresh.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Both gestures read currentMajorId when they fire, so a new selection applies from the
        // next load on.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getVideos(currentMajorId, false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getVideos(currentMajorId, true);
            }
        });
        adapter = new TrainCenterVideoAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Selects again when the fragment is shown, fetching the majors anew so progress is
            // current.
            selectMajor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also selects again on every resume, so both ways of returning to view reload the majors.
        selectMajor();
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.tv_sign_up, R.id.tv_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The index is changed before the reply arrives, which brings it back into the
                // list's range.
                index--;
                selectMajor();
                break;
            case R.id.iv_right:
                index++;
                selectMajor();
                break;
            case R.id.tv_sign_up:
                // SignUpActivity opens only after the unregistered-majors request succeeds; if it
                // fails, nothing opens.
                requestManager.request(
                        requestManager.mTrainRetrofitService.getNotRegisteredMajors(),
                        new BaseObserverImpl<ArrayList<Major>>(mContext) {
                            @Override
                            public void onSuccess(ArrayList<Major> majors) {
                                super.onSuccess(majors);
                                BaseActivityImpl.show(mContext, SignUpActivity.class);
                            }
                        });
                break;
            case R.id.tv_learn:
                // Opens the video page for currentMajorId with 0 as the second argument; before
                // any selection this id is -1.
                MajorVideoActivity.show(mContext, currentMajorId, 0);
                break;
        }
    }

    //获得单独类型备案课程进度
    private void selectMajor() {
        requestManager.request(
                requestManager.mTrainRetrofitService.getRegisteredMajors(),
                new BaseObserverImpl<ArrayList<Major>>(mContext) {
                    @Override
                    public void onSuccess(ArrayList<Major> datas) {
                        super.onSuccess(datas);
                        // Clamps index into [0, size-1]: with 2 majors, index 3 gives 1 and index
                        // -1 gives 0; with an empty list min gives -1 and max lifts it to 0.
                        index = Math.max(0, Math.min(index, datas.size() - 1));
                        // An arrow shows only where a neighbour exists: left is hidden at index 0,
                        // right at the last index, and both with fewer than two majors; INVISIBLE
                        // keeps their space in the layout.
                        if (datas.size() > 1) {
                            if (index == 0) {
                                ivLeft.setVisibility(View.INVISIBLE);
                            } else {
                                ivLeft.setVisibility(View.VISIBLE);
                            }
                            if (index == (datas.size() - 1)) {
                                ivRight.setVisibility(View.INVISIBLE);
                            } else {
                                ivRight.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivLeft.setVisibility(View.INVISIBLE);
                            ivRight.setVisibility(View.INVISIBLE);
                        }
                        // An empty list leaves the current major as it is.
                        if (datas.isEmpty()) {
                            return;
                        }
                        // Stays in range: the list is not empty and index was clamped above.
                        currentMajor = datas.get(index);
                        currentMajorId = currentMajor.getTypeId();
                        // Finds the entry with the current type id and draws its schedule on the
                        // semicircle bar, labelled with the major's type name.
                        for (Major m : datas) {
                            if (m.getTypeId() == currentMajorId) {
                                semiCircleProgressbar.setProgress(m.getSchedule(), currentMajor.getTypeName());
                                break;
                            }
                        }
                        tvType.setText(currentMajor.getTypeName());
                        tvDesc.setText(currentMajor.getTypeName() + "内容");
                        currentMajorId = currentMajor.getTypeId();
                        // Starts a refresh, whose listener loads page 1 of this major's videos.
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Loads one page of videos for majorId; a refresh asks for page 1 and replaces the list, while
     * a load-more asks for page+1 and appends to it.
     */
    private void getVideos(int majorId, final boolean loadMore) {
        // A load-more asks for the next page and moves to it on success; a refresh resets to
        // page 1 and reopens load-more.
        if (!loadMore) {
            page = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        // Example: after page 2, a load-more requests 3, and page becomes 3 only when that request
        // succeeds, so after a failure page stays 2 and the next load-more asks for 3 again.
        final int requestPage = loadMore ? page + 1 : page;
        HashMap<String, Object> map = new HashMap<>();
        // The keys typeId, pageSize and pageIndex are passed to RequestManager.getJsonRequestBody
        // as the request body.
        map.put("typeId", majorId);
        map.put("pageSize", limit);
        map.put("pageIndex", requestPage);
        requestManager.request(
                requestManager.mTrainRetrofitService.getMajorVideos(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ArrayList<VideoInfo>>(refreshLayout) {
                    @Override
                    public void onSuccess(ArrayList<VideoInfo> datas) {
                        super.onSuccess(datas);
                        int dataSize = datas.size();
                        // A page shorter than limit counts as the last, so load-more turns off;
                        // with limit 20, a page of 20 keeps it on and a page of 7 turns it off.
                        refreshLayout.setEnableLoadMore(dataSize >= limit);
                        if (loadMore) {
                            page = requestPage;
                            adapter.loadMore(datas);
                        } else {
                            // Only a refresh updates the no-data label; an empty load-more page
                            // leaves it as it was.
                            tvNoData.setVisibility(dataSize > 0 ? View.INVISIBLE : View.VISIBLE);
                            adapter.refresh(datas);
                        }
                    }
                });
    }
}
