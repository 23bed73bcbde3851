/*
 * Shows team members in a swipe-to-delete list, with a round avatar, name, phone, an edit control
 * and a delete control per row. The base BaseSwipeDeleteAdapter builds the row holder, and this
 * adapter wraps it to find its own views inside the holder's content frame. Edit opens
 * EditTeamMemberInfoActivity directly, while delete is forwarded to an outside listener set
 * through setOnClickListener. The list is swapped with setTeamMemberInfos and shrunk with
 * deleteTeamMemberInfo, each followed by a full refresh.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseSwipeDeleteAdapter;
import com.callevan.video_train.modules.chx.activity.EditTeamMemberInfoActivity;
import com.callevan.video_train.modules.chx.bean.TeamMemberInfo;
import com.callevan.video_train.utils.GlideHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TeamMemberAdapter extends BaseSwipeDeleteAdapter {
    private ArrayList<TeamMemberInfo> teamMemberInfos=new ArrayList<>();
    private View.OnClickListener onClickListener;

    public TeamMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseSwipeDeleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base holder is created first, then rewrapped so the subclass holder can look up the
        // member views; onBindViewHolder relies on this, since it casts every holder to
        // TeamMemberAdapter.ViewHolder.
        return new ViewHolder(super.onCreateViewHolder(parent, viewType));
    }

    @Override
    public int getContentLayout() {
        return R.layout.item_team_member;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (TeamMemberAdapter.ViewHolder) holder;
        final TeamMemberInfo teamMemberInfo = teamMemberInfos.get(position);
        viewHolder.tvName.setText(teamMemberInfo.getName());
        viewHolder.tvPhone.setText(teamMemberInfo.getPhone());

        // The member object rides on the view's tag so each click handler reads the row it was
        // last bound to.
        viewHolder.edit.setTag(teamMemberInfo);
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTeamMemberInfoActivity.show(context, (TeamMemberInfo) v.getTag());
            }
        });

        Glide.with(context)
                .load(GlideHelper.getGlideUrl(teamMemberInfo.getUser_img()))
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.icon_default_header)
                .error(R.mipmap.icon_default_header)
                .into(viewHolder.ivHeader);

        viewHolder.delete.setTag(teamMemberInfo);
        // Deletion is not done here; the listener gets the clicked view, whose tag holds the
        // TeamMemberInfo, and with no listener set the tap does nothing.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamMemberInfos.size();
    }

    /**
     * Keeps the given list by reference and redraws every row; the list must not be null, because
     * getItemCount reads its size.
     */
    public void setTeamMemberInfos(ArrayList<TeamMemberInfo> teamMemberInfos) {
        this.teamMemberInfos = teamMemberInfos;
        notifyDataSetChanged();
    }

    public void deleteTeamMemberInfo(TeamMemberInfo teamMemberInfo) {
        // ArrayList.remove drops only the first element equal to the argument, and the list is
        // redrawn only when something was removed.
        boolean success = teamMemberInfos.remove(teamMemberInfo);
        if (success) {
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends BaseSwipeDeleteAdapter.ViewHolder {
        ImageView ivHeader;
        TextView tvName, tvPhone;
        View edit;

        /**
         * Uses the wrapped holder's itemView as its own and finds the avatar, name, phone and edit
         * views under flContent, where the content layout sits.
         */
        public ViewHolder(BaseSwipeDeleteAdapter.ViewHolder viewHolder) {
            super(viewHolder.itemView);
            ivHeader = viewHolder.flContent.findViewById(R.id.iv_header);
            tvName = viewHolder.flContent.findViewById(R.id.tv_name);
            tvPhone = viewHolder.flContent.findViewById(R.id.tv_phone);
            edit = viewHolder.flContent.findViewById(R.id.iv_edit);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
