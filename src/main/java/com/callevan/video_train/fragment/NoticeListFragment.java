/*
 * Shows one category of notices, chosen by a type id, as a paged pull-to-refresh list with an edit
 * mode for bulk deletion. Refresh reloads page 1 and resets paging; load-more works out the next
 * page index from how many items the adapter holds and appends the result, turning further loading
 * off once a page comes back shorter than the page size. The loadMore flag is the state that
 * refresh, load-more and leaving edit mode all use to restore the load-more switch, while edit
 * mode forces it off. Deletion is handed to the registered onDelectListener, which receives this
 * fragment.
 */
package com.callevan.video_train.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.adapter.NoticeAdapter;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.bean.Notice;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeListFragment extends RefreshFragment{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.cb)
    CheckBox cb;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.ll_delete)
    LinearLayout llDelete;

    /**
     * Items requested per page; also the bar below which a returned page is taken as the last.
     */
    private int pageSize = 20;
    private int typeId;
    private NoticeAdapter adapter;
    /**
     * Whether more pages may exist; kept apart from the layout's own switch so it can be restored
     * after edit mode turns loading off.
     */
    boolean loadMore = true;
    /**
     * Set from outside through setOnDelectListener; while it is null the delete button does
     * nothing.
     */
    private onDelectListener onDelectListener;


    /**
     * The type id travels in the arguments under "typeId"; onViewCreated reads it back with -1 as
     * the default.
     */
    public static NoticeListFragment newInstance(int type_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", type_id);
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is used when the key is absent, and is still sent as type_id.
        typeId = getArguments().getInt("typeId", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Toggling the check box passes its new state straight to adapter.selectAll.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                adapter.selectAll(b);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelectListener != null) {
                    // The listener gets this fragment, which gives it access to the package-level
                    // getSelectedCount and cancleEdit.
                    onDelectListener.onDelect(NoticeListFragment.this);
                }
            }
        });
        // The first load goes through the refresh listener, after the adapter and both click
        // handlers are in place.
        mRefreshLayout.autoRefresh();
    }

    private void refresh() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type_id", typeId);
        map.put("page_size", pageSize);
        map.put("page_index", 1);
        requestManager.request(requestManager.mJavaRetrofitService.getNoticesByType(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ArrayList<Notice>>() {
            @Override
            public void onSuccess(ArrayList<Notice> noticeArrayList) {
                super.onSuccess(noticeArrayList);
                if (adapter != null) {
                    adapter.refresh(noticeArrayList);
                }
                if (noticeArrayList == null || noticeArrayList.size() <= 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
                // A refresh starts paging over, as the first load does.
                loadMore = true;
                // A visible delete bar marks edit mode, where load-more must stay off; the flag is
                // still reset so leaving edit mode turns it back on.
                if (llDelete.getVisibility() != View.VISIBLE) {
                    mRefreshLayout.setEnableLoadMore(loadMore);
                }
                // Called on success and in onError alike, so the refresh animation ends on either
                // outcome.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type_id", typeId);
        map.put("page_size", pageSize);
        // Next page index follows the pages already loaded, a short last page counting as one:
        // 40 items with size 20 give page 3, and 45 items give page 4.
        map.put("page_index", ((adapter.getItemCount() + pageSize - 1) / pageSize) + 1);
        requestManager.request(requestManager.mJavaRetrofitService.getNoticesByType(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ArrayList<Notice>>() {
            @Override
            public void onSuccess(ArrayList<Notice> noticeArrayList) {
                super.onSuccess(noticeArrayList);
                // An empty page leaves the rows unchanged and tells the user that no more data was
                // found.
                if (noticeArrayList.size() > 0) {
                    adapter.loadMore(noticeArrayList);
                } else {
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                mRefreshLayout.finishLoadMore();
                // A page shorter than pageSize is taken as the end: 20 items leaves loading on, 7
                // turns it off.
                loadMore = noticeArrayList.size() >= pageSize;
                mRefreshLayout.setEnableLoadMore(loadMore);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Entering edit mode turns load-more off so no rows are appended during selection; leaving it
     * restores the last loadMore state. The delete bar's visibility set here is what refresh
     * checks to tell whether edit mode is on.
     */
    public void edit(boolean editing) {
        if (editing) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(loadMore);
        }
        llDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.edit(editing);
    }

    /**
     * Leaves edit mode through adapter.cancleEdit, restoring the load-more switch from the flag
     * and hiding the delete bar.
     */
    void cancleEdit() {
        mRefreshLayout.setEnableLoadMore(loadMore);
        if (adapter != null) {
            adapter.cancleEdit();
        }
        llDelete.setVisibility(View.GONE);
    }

    /**
     * Gives 0 while the adapter has not been created yet.
     */
    int getSelectedCount() {
        return adapter != null ? adapter.getSelectedCount() : 0;
    }

    /**
     * Callback for the delete button; the argument tells the receiver which list fragment asked.
     */
    public interface onDelectListener {
        void onDelect(NoticeListFragment fragment);
    }

    public void setOnDelectListener(NoticeListFragment.onDelectListener onDelectListener) {
        this.onDelectListener = onDelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }
}
