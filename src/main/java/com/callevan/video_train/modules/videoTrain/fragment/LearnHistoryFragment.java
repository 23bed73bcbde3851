/*
 * Shows a list of watched videos, built either from a list passed in at creation or from a major
 * id fetched from the server. onViewCreated wraps the video adapter in an LRecyclerViewAdapter and
 * forces one pull-to-refresh after the first layout. That refresh resets page to 1, clears the
 * adapter and calls getLearnProgress, which hands the returned history to the adapter and ends the
 * refresh. The load-more callback does nothing, so only a refresh fetches rows.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.videoTrain.adapter.TrainCenterVideoAdapter;
import com.callevan.video_train.modules.videoTrain.bean.LearnHistory;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class LearnHistoryFragment extends BaseFragmentImpl {
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    private TrainCenterVideoAdapter adapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Page number sent to the server; it goes up only when a full page of limit rows comes back.
     */
    private int page=1;

    /**
     * Rows asked for per request, also passed to refreshComplete as the page size.
     */
    private int limit=1000;


    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Stores the list as a Serializable argument; no majorId is put, so getInt later yields 0.
     */
    public static LearnHistoryFragment newInstance(ArrayList<VideoInfo> videoInfos){
        LearnHistoryFragment fragment = new LearnHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoInfos",videoInfos);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LearnHistoryFragment newInstance(int majorId){
        LearnHistoryFragment fragment = new LearnHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("majorId",majorId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast; null when the fragment came from the majorId factory.
        ArrayList<VideoInfo> videoInfos = (ArrayList<VideoInfo>) getArguments().get("videoInfos");
        // getInt returns 0 when the key is absent, as with the list factory.
        int majorId = getArguments().getInt("majorId");
        adapter = new TrainCenterVideoAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The wrapper adds the refresh header and footer, so change notifications go to it and not
        // to the inner adapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setFooterViewHint("拼命加载中", "全部加载完毕", "加载失败，点击重试");
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);
                // Reset before the request so a refresh always asks for the first page again.
                page=1;
                //清空数据源
                adapter.clearData();
                // The wrapper is notified so the cleared rows vanish before the new request
                // returns.
                lRecyclerViewAdapter.notifyDataSetChanged();
                getLearnProgress(majorId);
            }

        });
        // forceToRefresh runs once the view has been laid out; the listener removes itself so
        // later layout passes do not refresh again.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.forceToRefresh();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        if(videoInfos!=null){
            adapter.setVideoInfos(videoInfos);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    /**
     * Uses adapter, which exists only after onViewCreated; an earlier call throws a
     * NullPointerException.
     */
    public void setData(ArrayList<VideoInfo> videoInfos){
        adapter.setVideoInfos(videoInfos);
    }
    private void getLearnProgress(int majorId){
        requestManager.request(requestManager.mVideoRetrofitService.getLearnProgress(majorId,page,limit), new BaseObserverImpl<LearnHistory>(){
            @Override
            public void onSuccess(LearnHistory learnHistory) {
                super.onSuccess(learnHistory);
                //观看记录
                if(learnHistory.getHistory().size()<=0){
                    tvNoData.setVisibility(View.VISIBLE);
                    // The refresh is ended here too, or the header would keep spinning on an empty
                    // result.
                    recyclerView.refreshComplete(limit);
                }else {
                    ArrayList<VideoInfo> watchs = learnHistory.getHistory();
                    int loadedPage=page;
                    // With limit 1000, a 1000-row reply moves page to 2; a 300-row reply turns
                    // load-more off and shows the all-loaded footer.
                    if(watchs.size()>=limit){
                        page++;
                    }else{
                        //数据全部加载完毕后，设置上拉事件无效，便于添加全部加载完毕
                        recyclerView.setLoadMoreEnabled(false);
                        recyclerView.setNoMore(true);
                    }
                    adapter.setVideoInfos(watchs);
                    // loadedPage is the page that was asked for, so a first page is redrawn here
                    // whether or not it was full.
                    if(loadedPage==1){
                        lRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    recyclerView.refreshComplete(limit);
                }
            }
        });
    }
}
