/*
 * Lists attendance reminders for the current role. The list first arrives through the launching
 * intent and is shown right away. A pull to refresh asks the server again for the role's reminders
 * and replaces the adapter with the fresh result. Both paths toggle the no-data label from the
 * list size, and the refresh path ends the refresh animation on both success and error.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.adapter.RemindAttendanceAdapter;
import com.callevan.video_train.modules.chx.bean.ReminAttendance;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RemindAttendanceActivity extends BaseActivityImpl {


    /**
     * The list travels as a Serializable extra under "reminAttendances"; onCreate calls size() on
     * it, so it must not be null, though it may be empty.
     */
    public static void show(Context context, ArrayList<ReminAttendance> reminAttendances) {
        Intent intent = new Intent(context, RemindAttendanceActivity.class);
        intent.putExtra("reminAttendances", reminAttendances);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        // Registered with the base activity, which owns mRefreshLayout and calls this when the
        // user pulls to refresh.
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                HashMap<String, Object> map = new HashMap<>();
                // The JSON request body holds only the current role id.
                map.put("role_id", App.getRoleId());
                requestManager.request(requestManager.mChxJavaRetrofitService.getRemindAttendanceList(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<ReminAttendance>>() {
                    @Override
                    public void onSuccess(ArrayList<ReminAttendance> reminAttendances) {
                        super.onSuccess(reminAttendances);
                        // A new adapter is built for each response instead of updating the old
                        // one, so the list always shows exactly the last response.
                        recyclerView.setAdapter(new RemindAttendanceAdapter(mContext, reminAttendances));
                        // An empty result shows the no-data label; a size is never negative, so <=
                        // 0 acts as == 0.
                        tvNoData.setVisibility(reminAttendances.size()<=0?View.VISIBLE:View.GONE);
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the previous list and label stay as they were; only the
                        // refresh indicator is stopped.
                        mRefreshLayout.finishRefresh();
                    }
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ArrayList<ReminAttendance> reminAttendances = (ArrayList<ReminAttendance>) getIntent().getSerializableExtra("reminAttendances");
        tvNoData.setVisibility(reminAttendances.size()<=0?View.VISIBLE:View.GONE);
        recyclerView.setAdapter(new RemindAttendanceAdapter(mContext, reminAttendances));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "打卡提醒";
    }
}
