/*
 * Shows a paged list of orders filtered by the status passed to getInstance, reloading page one on
 * every resume and appending further pages on load-more. page is shared: refresh resets it to 1
 * and loadMore advances it. limit is both the page size and the test for whether another page may
 * exist. The adapter class is chosen from the user's role only when a refresh returns rows, and
 * loadMore appends only to an adapter that already exists, so appending depends on an earlier
 * non-empty refresh.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.chx.adapter.AttendantAdapter;
import com.callevan.video_train.modules.chx.adapter.BaseOrderAdapter;
import com.callevan.video_train.modules.chx.adapter.DirectorAdapter;
import com.callevan.video_train.modules.chx.adapter.NursingStationAdapter;
import com.callevan.video_train.modules.chx.adapter.QualityControllerAdapter;
import com.callevan.video_train.modules.chx.adapter.ReviewerAdapter;
import com.callevan.video_train.modules.chx.adapter.SalesManAdapter;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrderFragment extends RefreshFragment {

    /**
     * Status travels in the arguments bundle, so it survives the fragment being recreated and is
     * read back in onViewCreated.
     */
    public static MyOrderFragment getInstance(int status) {
        MyOrderFragment instance = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        instance.setArguments(bundle);
        return instance;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Status filter sent with every request; set in onViewCreated, before onResume starts the
     * first refresh.
     */
    private int status;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    /**
     * 1-based index of the most recently requested page.
     */
    private int page = 1;
    /**
     * A response shorter than this is treated as the last page.
     */
    private int limit = 20;
    private BaseOrderAdapter adapter;

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        status = this.getArguments().getInt("status");
    }

    @Override
    public void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();

    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    /**
     * Always restarts at page 1. An empty result shows the no-data text, disables load-more and
     * passes the empty list to any existing adapter. A non-empty result builds a fresh adapter for
     * the role, and load-more stays on only for a full page: 20 rows with limit 20 enables it, 19
     * rows leaves it off.
     */
    private void refresh() {
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page_index", page);
        map.put("page_size", limit);
        BaseObserverImpl<ArrayList<ChxOrderItem>> observer = new BaseObserverImpl<ArrayList<ChxOrderItem>>() {
            @Override
            public void onSuccess(ArrayList<ChxOrderItem> orderItems) {
                super.onSuccess(orderItems);
                if (orderItems.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    // Role ids 4 and 8 share the sales adapter. Any unlisted id leaves adapter
                    // unchanged, still null on a first load; then setAdapter(null) shows nothing
                    // and the null check below skips refresh.
                    switch (App.getRoleId()) {
                        case 1:
                            adapter = new NursingStationAdapter(mContext);
                            break;
                        case 3:
                            adapter = new DirectorAdapter(mContext);
                            break;
                        case 4:
                        case 8:
                            adapter = new SalesManAdapter(mContext);
                            break;
                        case 5:
                            adapter = new ReviewerAdapter(mContext);
                            break;
                        case 6:
                            adapter = new AttendantAdapter(mContext);
                            break;
                        case 7:
                            adapter = new QualityControllerAdapter(mContext);
                            break;
                        default:
                            break;
                    }
                    recyclerView.setAdapter(adapter);
                    mRefreshLayout.setEnableLoadMore(orderItems.size() >= limit);
                }
                if (adapter != null) {
                    adapter.refresh(orderItems);
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "获取订单列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                mRefreshLayout.finishRefresh();
            }
        };
        requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrderlist(RequestManager.getJsonRequestBody(map)),
                observer);
    }

    /**
     * Increments page before sending the request. A failed request rolls the counter back,
     * so the next attempt asks for the same page.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page_index", ++page);
        map.put("page_size", limit);
        BaseObserverImpl<ArrayList<ChxOrderItem>> observer = new BaseObserverImpl<ArrayList<ChxOrderItem>>() {
            @Override
            public void onSuccess(ArrayList<ChxOrderItem> orderItems) {
                super.onSuccess(orderItems);
                // An empty page is not passed to the adapter, and since 0 < limit, load-more is
                // then turned off.
                if (!orderItems.isEmpty()) {
                    if (adapter != null) {
                        adapter.loadMore(orderItems);
                    }
                }
                mRefreshLayout.finishLoadMore();
                // With limit 20, a 20-row page keeps load-more on and a 7-row page turns it off.
                mRefreshLayout.setEnableLoadMore(orderItems.size() >= limit);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "获取订单列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                page--;
                mRefreshLayout.finishLoadMore();
            }
        };
        requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrderlist(RequestManager.getJsonRequestBody(map)),
                observer);
    }
}
