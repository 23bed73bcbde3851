/*
 * Shows a paged list of alarm records for one status type, which arrives through the fragment
 * arguments set in getInstance. Pull-to-refresh and load-more both lead into loadData, which posts
 * status, page_index and page_size as a JSON body and passes the returned list and the refresh
 * flag to AlarmRecordAdapter.setData. The page counter and the load-more switch on mRefreshLayout
 * are the state the callbacks share. A page shorter than pageSize turns load-more off, and only a
 * refresh turns it back on. onResume calls autoRefresh each time, so coming back to the screen
 * reloads from page 1.
 */
package com.callevan.video_train.modules.alarm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.alarm.adapter.AlarmRecordAdapter;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AlarmListFragment extends RefreshFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private AlarmRecordAdapter adapter;

    /**
     * The status filter, read from the arguments in onCreateView and sent as "status" with every
     * request.
     */
    private int type;

    /**
     * page is 1-based, and pageSize is both the requested size and the bound used to detect the
     * last page.
     */
    private int page = 1, pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }


    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

        };
    }

    /**
     * The type travels in the arguments Bundle rather than a constructor, so it is still present
     * when the framework recreates the fragment with its no-argument constructor.
     */
    public static AlarmListFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AlarmListFragment fragment = new AlarmListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This requires creation through getInstance, because without arguments getArguments()
        // returns null and this line throws.
        type = getArguments().getInt("type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter exists only after this point, so the first load must come later, which it
        // does through the autoRefresh in onResume.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AlarmRecordAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener registered above handles this, so each resume runs loadData(true).
        mRefreshLayout.autoRefresh();
    }

    /**
     * Builds the page request. The page counter changes before the request is sent and is
     * rolled back in onError, so a failed load-more asks for the same page on the next attempt.
     */
    private void loadData(boolean refresh) {


        // Refresh restarts at page 1 and re-enables load-more, which a short last page may have
        // switched off earlier.
        if (refresh) {
            page = 1;
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            page++;
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("status", type);
        map.put("page_index", page);
        map.put("page_size", pageSize);

        requestManager.request(requestManager.mAlarmJavaRetrofitService.getAlarmlist(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<AlarmInfo>>() {

            @Override
            public void onSuccess(ArrayList<AlarmInfo> alarmInfos) {
                super.onSuccess(alarmInfos);
                // setData gets the list before the size checks below, so an empty first page is
                // still handed to the adapter along with the refresh flag.
                adapter.setData(alarmInfos, refresh);
                if (refresh) {
                    // An empty first page swaps the list for the no-data text and blocks
                    // load-more, since there is nothing to follow.
                    if (alarmInfos.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        if (recyclerView.getVisibility() != View.VISIBLE) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (tvNoData.getVisibility() == View.VISIBLE) {
                            tvNoData.setVisibility(View.GONE);
                        }
                        // With pageSize 20, a first page of 13 records is the whole set, so
                        // load-more goes off. A full page of exactly 20 leaves it on, and the next
                        // load may return 0, which then turns it off.
                        if (alarmInfos.size() < pageSize) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // After a refresh the view jumps back to the top so the new first page is
                    // visible.
                    recyclerView.scrollToPosition(0);
                    mRefreshLayout.finishRefresh();
                } else {
                    if (alarmInfos.size() < pageSize) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed refresh leaves page at 1 and keeps whatever the adapter already shows.
                if (refresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    // For example, if a load-more for page 3 fails, page goes back to 2, and the
                    // next load-more asks for page 3 again.
                    page--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });


    }
}
