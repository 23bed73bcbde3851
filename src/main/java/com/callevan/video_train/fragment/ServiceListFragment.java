/*
 * Shows the services of one suggested group, passed in whole at creation, and fetches more as the
 * user scrolls. The group's own data list is both what the adapter shows and the offset for the
 * next request, so new items are appended to it in place and the adapter is told of the inserted
 * range. Fetching is driven by a one-shot scroll listener: it is added when the current batch has
 * at least 10 items, sends one request once a drag passes the middle of the list, then removes
 * itself. The next successful batch of 10 or more adds a new listener.
 */
package com.callevan.video_train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.adapter.ServiceListAdapter;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.SuggestService;
import com.callevan.video_train.network.BaseObserverImpl;

import java.util.ArrayList;

public class ServiceListFragment extends BaseFragmentImpl {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ServiceListAdapter adapter;
    /**
     * Holds the list shared with the adapter; appending to its data is what makes the list on
     * screen grow.
     */
    private SuggestService mSuggestService;
    /**
     * Number of items asked of the server on each fetch.
     */
    private int limit=20;

    /**
     * The group travels in the arguments as a Serializable under "serviceDetail".
     */
    public static ServiceListFragment newInstance(SuggestService suggestService) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceDetail",suggestService);
        ServiceListFragment fragment = new ServiceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_list;
    }
    @Override
    public Fragment getSelfFragment() {
        return this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSuggestService = (SuggestService) getArguments().getSerializable("serviceDetail");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new ServiceListAdapter(mContext, mSuggestService);
        recyclerView.setAdapter(adapter);
        // With fewer than 10 starting items no listener is added, so no further page is ever
        // requested.
        if (mSuggestService.getData().size()>=10) {
            addOnScrollListener();
        }
    }

    private void getServiceList(){
        // The offset is the count already held: with 20 held, the request asks for up to 20 items
        // starting at 20. The city is a fixed argument.
        requestManager.request(requestManager.mRetrofitServiceServer.getServiceList(mSuggestService.getId(),"广州市",mSuggestService.getData().size(),limit),
                new BaseObserverImpl<SuggestService>(){
                    @Override
                    public void onSuccess(SuggestService suggestService) {
                        super.onSuccess(suggestService);
                        ArrayList<BaseOrderDetail> cacheData = suggestService.getData();
                        int positionOfAdd=0;
                        int eachLoadNum = cacheData.size();
                        if (eachLoadNum> 0) {
                            ArrayList<BaseOrderDetail> currentData = mSuggestService.getData();
                            // Start of the inserted range is just after the last old item; with 20
                            // held and 20 added this marks items 20 to 39.
                            positionOfAdd = currentData.size();
                            currentData.addAll(cacheData);
                            adapter.notifyItemRangeInserted(positionOfAdd,eachLoadNum);
                            // Only a batch of 10 or more sets up paging again; a smaller batch is
                            // treated as the end.
                            if (eachLoadNum >= 10) {
                                addOnScrollListener();
                            }
                        }
                    }
                });
    }

    private void addOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager =  (LinearLayoutManager)recyclerView.getLayoutManager();
                //拖动时已滑过列表一半则加载下一页，并移除本监听
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // With 30 items, a drag fetches once the last fully visible row is at position
                    // 16 or later, since 30/2 is 15.
                    if (lastVisiblePosition > recyclerView.getAdapter().getItemCount()/2) {

                        getServiceList();

                        // Removing itself keeps a single drag from sending a request on every
                        // scroll event; the next listener comes from a successful getServiceList.
                        recyclerView.removeOnScrollListener(this);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
