/*
 * Shows a list of news items of one type, passed in at creation, in a pull-to-refresh list. When
 * the view is created it reads the type from the arguments, attaches a NewsAdapter to a linear
 * list and starts a refresh at once. Each refresh posts the type as a JSON body to the news
 * endpoint and hands the returned list to the adapter. The refresh indicator is stopped from the
 * response or error callback, and an empty result shows the no-data text in place of rows.
 */
package com.callevan.video_train.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.adapter.NewsAdapter;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.bean.News;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻列表
 */

public class NewsFragment extends RefreshFragment{


    /**
     * Assigned by NewsFragment_ViewBinding once the layout is inflated, so it is only usable from
     * onViewCreated on.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Created in onViewCreated, before the first refresh starts, so the request callbacks can use
     * it.
     */
    private NewsAdapter adapter;
    private int type;

    /**
     * Keeps the type in the arguments bundle so it survives the fragment being re-created;
     * onViewCreated reads it back under the same "type" key.
     */
    public static NewsFragment getInstance(int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both a pull-down and the autoRefresh in onViewCreated end up here and reload the
                // whole list.
                getNewsList();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        // No load-more listener is supplied, which fits a request that carries only the type and
        // no page parameters.
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "type" key reads back as 0, which is then sent as the type.
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, so the first load goes through the same refresh listener
        // as a pull-down.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getNewsList(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        requestManager.request(requestManager.mJavaRetrofitService.getNewsList(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ArrayList<News>>(){
            @Override
            public void onSuccess(ArrayList<News> newsList) {
                super.onSuccess(newsList);
                // Replaces the shown rows with the new list; the no-data text is then toggled on
                // its size.
                adapter.setNews(newsList);
                if (newsList.size() <= 0){
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(ResponseData<ArrayList<News>> response) {
                super.onResponse(response);
                // The indicator is stopped on a response here and on a failure in onError, so both
                // outcomes end the refresh animation.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mRefreshLayout.finishRefresh();
            }
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }



}
