/*
 * Shows the user's team as a list that reloads through the base pull-to-refresh layout every time
 * the screen resumes. A team has at most five members: the add button shows the current count out
 * of five and is hidden once five is reached. Clicking a member's remove view asks for
 * confirmation and then sends a delete request for the member in that view's tag. On success, the
 * member is removed from the adapter and the counter updated without reloading.
 */
package com.callevan.video_train.modules.chx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.adapter.TeamMemberAdapter;
import com.callevan.video_train.modules.chx.bean.TeamMemberInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.DialogHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MyTeamActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_team_member)
    TextView tvAddTeamMember;

    /**
     * Holds the member list shown on screen. Both the refresh callback and a successful delete
     * write to it, and the add button's count and visibility are worked out from it.
     */
    TeamMemberAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TeamMemberAdapter(mContext);
        // A single listener is shared by all rows. It gets the member from the clicked view's tag,
        // so the adapter must tag each remove view with its TeamMemberInfo.
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showNormalDialog(mContext, "确定移除该成员", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog alertDialog) {
                        RequestManager manager = RequestManager.getInstance();
                        // The member is read from the tag when the dialog is confirmed, not when
                        // the row is clicked. That member object is then sent as the request body
                        // and removed locally.
                        TeamMemberInfo info = (TeamMemberInfo) v.getTag();
                        manager.request(manager.mChxJavaRetrofitService.deleteTeamMemberInfo(RequestManager.getJsonRequestBody(info)), new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                Toast.makeText(mContext, "移除成员成功", Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();
                                // Removing locally keeps the list in step without a new fetch. For
                                // example, with 5 members the count drops to 4, so the label reads
                                // 4/5 and the add button appears again.
                                adapter.deleteTeamMemberInfo(info);
                                tvAddTeamMember.setText("+添加团队成员（" + adapter.getItemCount() + "/5）");
                                tvAddTeamMember.setVisibility(adapter.getItemCount() >= 5 ? View.GONE : View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Toast.makeText(mContext, "移除成员失败", Toast.LENGTH_SHORT).show();
                                // On failure, the dialog is closed and the list is left as it was.
                                alertDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers the registered refresh listener, so returning from the add-member screen
        // reloads the team.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestManager.request(requestManager.mChxJavaRetrofitService.getMyTeam(), new BaseObserverImpl<ArrayList<TeamMemberInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<TeamMemberInfo> teamMemberInfos) {
                        super.onSuccess(teamMemberInfos);
                        adapter.setTeamMemberInfos(teamMemberInfos);
                        // At five or more members the add button is hidden and its text is left
                        // unchanged. Below five it shows the count, for example "(3/5)".
                        if (teamMemberInfos.size() >= 5) {
                            tvAddTeamMember.setVisibility(View.GONE);
                        } else {
                            tvAddTeamMember.setVisibility(View.VISIBLE);
                            tvAddTeamMember.setText("+添加团队成员（" + teamMemberInfos.size() + "/5）");
                        }
                        // Both outcomes end the refresh, so the loading indicator never stays on
                        // after a failed request.
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishRefresh();
                    }
                });
            }
        };
    }

    @OnClick(R.id.tv_add_team_member)
    public void onViewClicked() {
        // Opens the member editor. The new member appears through the automatic refresh when this
        // screen resumes.
        show(mContext, EditTeamMemberInfoActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "我的团队";
    }
}
