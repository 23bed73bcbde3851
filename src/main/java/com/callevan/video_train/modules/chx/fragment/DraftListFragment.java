/*
 * Shows the user's drafts as a list that reloads from the server on every resume, and lets a host
 * switch it into an edit mode for bulk deletion. Each refresh fetches the whole draft list in one
 * request and hands it to a DraftAdapter; there is no paging. In edit mode the select-all checkbox
 * and delete bar appear, and checkbox changes go to the adapter, which also performs deletion.
 * Refresh results and edit calls rely on onViewCreated having created the adapter.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.chx.adapter.DraftAdapter;
import com.callevan.video_train.modules.chx.bean.ChxOrder;
import com.callevan.video_train.network.BaseObserverImpl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class DraftListFragment extends RefreshFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    /**
     * Created once in onViewCreated; every refresh replaces its contents instead of building a new
     * adapter.
     */
    private DraftAdapter adapter;

    public static DraftListFragment getInstance() {
        return new DraftListFragment();
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Requests every draft with no paging parameters. On success the no-data text is
                // toggled by list size and the adapter's contents are replaced. finishRefresh runs
                // on both success and error so the pull indicator stops either way.
                requestManager.request(requestManager.mChxJavaRetrofitService.getDraftList(), new BaseObserverImpl<ArrayList<ChxOrder>>() {
                    @Override
                    public void onSuccess(ArrayList<ChxOrder> o) {
                        super.onSuccess(o);
                        tvNoData.setVisibility(o.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.refresh(o);
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        // No load-more listener is supplied, since a refresh already fetches the whole list.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers the refresh listener on every resume, including the first display.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DraftAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Leaving edit mode detaches the listener before unchecking, so resetting the box to false
     * does not call adapter.selectAll(false). The adapter is told last, once the checkbox state is
     * settled.
     */
    public void edit(boolean edit) {
        llDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (edit)
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    adapter.selectAll(isChecked);
                }
            });
        else {
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(false);
        }
        adapter.edit(edit);
    }


    /**
     * The fragment keeps no selection state; deletion is left entirely to the adapter.
     */
    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        adapter.delete();
    }
}
