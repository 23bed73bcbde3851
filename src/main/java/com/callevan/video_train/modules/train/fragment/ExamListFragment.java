/*
 * Lists the user's exams in a refreshable list and lets an exam open only when study progress
 * allows it. refresh() loads the list on pull-to-refresh, on resume, when the fragment is shown
 * again, and through autoRefresh when the view is created. Tapping a row's button fetches the list
 * again, redraws it, and then looks up the tapped exam by id in the new data. If that entry's
 * isSatisfyTest is true, ExamActivity opens; otherwise a tips dialog shows the current and
 * required progress, with a button that posts an event.
 */
package com.callevan.video_train.modules.train.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.train.activity.ExamActivity;
import com.callevan.video_train.modules.train.adapter.ExamItemAdapter;
import com.callevan.video_train.modules.train.bean.ExamItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.utils.DialogHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExamListFragment extends RefreshFragment {

    /**
     * Filled by ExamListFragment_ViewBinding when the view is bound.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Created in onViewCreated; every list callback writes into it.
     */
    private ExamItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One listener serves every row, and the tapped exam comes from the tag that
        // ExamItemAdapter set on the button.
        adapter = new ExamItemAdapter(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is fetched again, so the progress check uses current values and not the
                // ones bound into the row.
                requestManager.request(requestManager.mTrainRetrofitService.getExamList(),
                        new BaseObserverImpl<ArrayList<ExamItem>>(mContext) {
                            @Override
                            public void onSuccess(ArrayList<ExamItem> datas) {
                                super.onSuccess(datas);
                                adapter.refresh(datas);
                                if (datas.size() <= 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoData.setVisibility(View.GONE);
                                }
                                // The tag holds the ExamItem from the row's last bind; matching is
                                // by id, so the entry is found in the refreshed list.
                                ExamItem data = (ExamItem) view.getTag();
                                if (data != null) {
                                    for (ExamItem dataItem : datas) {
                                        // Entries with another id are skipped; if no id matches,
                                        // the loop ends and nothing opens.
                                        if (dataItem.getId() != data.getId()) {
                                            continue;
                                        }
                                        // The first matching entry decides, and both branches
                                        // return, so no later entry is checked.
                                        if (dataItem.isSatisfyTest()) {
                                            //显示考试页面
                                            ExamActivity.show(mContext, data);
                                            return;
                                        }
                                        // The two %s slots get the current and the required
                                        // progress, each drawn large and bold in its own colour.
                                        DialogHelper.showTipsDialog(mContext, "温馨提示", Html.fromHtml(String.format("<font color='#333333'>当前学习进度为</font>" +
                                                "<font color='#4B7BFF'><big><b>%s</b></big></font>" +
                                                "<font color='#333333'>，未达到考试学习的标准</font>" +
                                                "<font color='#FF4B4B'><big><b>%s</b></big></font>" +
                                                "<font color='#333333'>，请学习完后再进行考试</font>",
                                                dataItem.getNowSchedule(), dataItem.getSatisfySchedule())), "继续学习", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Posts the integer 20017 on the default EventBus;
                                                // subscribers elsewhere handle it.
                                                EventBus.getDefault().post(20017);
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
        // Fires the refresh listener, which calls refresh with the layout so the observer receives
        // it.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again after being hidden.
        if (!hidden) {
            refresh(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, passing null because no pull gesture is in progress.
        refresh(null);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh(refreshLayout);
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        // Returning null registers no load-more handler, so the whole list comes from one request.
        return null;
    }

    /**
     * Fetches all exams and replaces the adapter's contents, and an empty result shows the no-data
     * label; layout is null unless a pull started the call, and it is handed to the observer.
     */
    private void refresh(RefreshLayout layout) {
        requestManager.request(requestManager.mTrainRetrofitService.getExamList(),
                new BaseObserverImpl<ArrayList<ExamItem>>(layout) {
                    @Override
                    public void onSuccess(ArrayList<ExamItem> datas) {
                        super.onSuccess(datas);
                        adapter.refresh(datas);
                        if (datas.size() <= 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
