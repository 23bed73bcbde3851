/*
 * Lists users from fan or following lists with an avatar, a name, a description and a follow
 * button whose text and colors come from each entry's focus status. Tapping the row opens that
 * user's profile by author id. Tapping the button sends a focus request, and on success the entry
 * is updated, its row redrawn and an EventBus event posted. setData appends and announces the new
 * rows itself, and getType tells SearchResultAdapter callers that this adapter lists users.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.bean.FansAndFocus;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝，关注
 */
public class FansAndFocusAdapter extends SearchResultAdapter<FansAndFocusAdapter.ViewHolder> {
    private ArrayList<FansAndFocus> mFansAndFocusArrayList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FansAndFocusAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        FansAndFocus fansAndFocus = mFansAndFocusArrayList.get(position);
        Glide.with(context).load(fansAndFocus.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(holder.ivHeader);
        holder.tvUserame.setText(fansAndFocus.getAuthor_name());
        holder.tvDes.setText(fansAndFocus.getDesc());
        // The author id is stored boxed on the tag and unboxed by the cast when the row is tapped.
        holder.itemView.setTag(fansAndFocus.getAuthor_id());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.show(context, (int) v.getTag());
            }
        });

        // The button shows the entry's status; a successful request stores the server's reply in
        // the entry and redraws its row from it.
        setFocus(holder.tvFocus, fansAndFocus.getFocus_status());
        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the target user's id goes into the JSON body; the new status is taken from
                // the reply, not worked out here.
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("user_id", fansAndFocus.getAuthor_id());
                RequestManager manager = RequestManager.getInstance();
                manager.request(manager.mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(paramMap)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus focusStatus) {
                        super.onSuccess(focusStatus);
                        // The entry keeps the new status, and its row (wherever it is bound now)
                        // redraws from it; the payload lets the row keep its view.
                        fansAndFocus.setFocus_status(focusStatus.getFocus_status());
                        // indexOf runs when the reply arrives, so the row is found at its index at
                        // that moment even if rows were appended while the request was pending.
                        notifyItemChanged(mFansAndFocusArrayList.indexOf(fansAndFocus), focusStatus);
                        // Tells other screens about the new follow status.
                        EventBus.getDefault().post(new EventBusData(20002, focusStatus));
                    }
                });
            }
        });

        // Both branches run on every bind because a reused holder may carry the other divider
        // state.
        if (position == mFansAndFocusArrayList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mFansAndFocusArrayList.size();
    }

    /**
     * For example, with 3 rows and 2 new ones, rows 3 and 4 are inserted and row 2 is redrawn;
     * when the list was empty there is no earlier row to redraw.
     */
    public void setData(ArrayList<FansAndFocus> collections) {
        // The new rows are announced as inserted from the old row count on; the row that was last
        // is redrawn as well, so it shows its divider again.
        int i = mFansAndFocusArrayList.size();
        this.mFansAndFocusArrayList.addAll(collections);
        notifyItemRangeInserted(i,collections.size());
        if (i > 0) notifyItemChanged(i - 1);
    }

    /**
     * Only statuses 0, 1 and 2 are handled, and 1 and 2 share a style and differ only in text. Any
     * other value leaves the button as the holder's last bind set it.
     */
    private void setFocus(TextView tvFocus, int focus_status) {
        switch (focus_status) {
            case 0://未关注
                tvFocus.setText("关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.white));
                tvFocus.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
                break;
            case 1://已关注
                tvFocus.setText("已关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
            case 2://互相关注
                tvFocus.setText("互相关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivHeader;
        TextView tvDes;
        TextView tvUserame;
        TextView tvFocus;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvUserame = itemView.findViewById(R.id.tv_username);
            tvFocus = itemView.findViewById(R.id.tv_focus);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
