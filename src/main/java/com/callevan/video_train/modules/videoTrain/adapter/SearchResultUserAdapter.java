/*
 * Binds search-result user rows: avatar, name, description and a follow button whose text and
 * style come from the user's focus status. setUsers replaces the list, setloadMoreData appends to
 * it, and onBindViewHolder reads it by position. Tapping a row opens that user's info screen.
 * Tapping the follow button sends a focus request for the row's author id, writes the returned
 * status back into the bound user, redraws that row and posts the status on EventBus. getType
 * reports 1 to the SearchResultAdapter base.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.bean.SearchResult;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SearchResultUserAdapter extends SearchResultAdapter<SearchResultUserAdapter.ViewHolder> {

    /**
     * Rows are drawn from this list by position, so its size is the row count; setUsers swaps it
     * out and setloadMoreData grows it.
     */
    ArrayList<SearchResult.User> users = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public SearchResultUserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchResult.User user = users.get(position);
        // The avatar is cropped to a circle, and the nurse icon is shown when loading fails.
        Glide.with(context).load(user.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(holder.ivHeader);
        holder.tvUserame.setText(user.getAuthor_name());
        holder.tvDes.setText(user.getDesc());
        // The follow area is hidden on the logged-in user's own row. INVISIBLE still keeps its
        // space, so that row lines up with the others.
        if (user.getAuthor_id() == App.getCurrentLoginUserId()) {
            holder.rlFocus.setVisibility(View.INVISIBLE);
        } else {
            holder.rlFocus.setVisibility(View.VISIBLE);
        }
        // Statuses 0, 1 and 2 each set the text, text colour and background. Any other value sets
        // none of them, so a recycled holder keeps whatever the previous row left there.
        switch (user.getFocus_status()) {
            case 0:
                holder.tvFocus.setText("关注");
                holder.tvFocus.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvFocus.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
                break;
            case 1:
                holder.tvFocus.setText("已关注");
                holder.tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                holder.tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
            case 2:
                holder.tvFocus.setText("互相关注");
                holder.tvFocus.setTextColor(context.getResources().getColor(R.color.green_theme));
                holder.tvFocus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                break;
        }
        // The follow click listener reads this tag back and casts it to Integer, so it must stay
        // an Integer author id.
        holder.tvFocus.setTag(user.getAuthor_id());
        // The user is stored on the view and read back on click, so a tap opens the user bound
        // last. Note that it passes getId, not the getAuthor_id used for following.
        holder.itemView.setTag(user);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResult.User user = (SearchResult.User) v.getTag();
                UserInfoActivity.show(context, user.getId());
            }
        });

        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The request body holds a single user_id entry, taken from the button's tag.
                HashMap parmas = new HashMap();
                parmas.put("user_id", ((Integer) view.getTag()));
                RequestManager manager = RequestManager.getInstance();
                // Only onSuccess is overridden, so any other callback keeps BaseObserverImpl's
                // behaviour.
                manager.request(manager.mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(parmas)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus focusStatus) {
                        // The returned status is stored in the tapped row's user, and that user's
                        // row (wherever it is bound now) redraws from it with the styles above;
                        // the payload lets the row keep its view.
                        super.onSuccess(focusStatus);
                        user.setFocus_status(focusStatus.getFocus_status());
                        notifyItemChanged(users.indexOf(user), focusStatus);
                        //修改videoinfo中对应的数据
                        EventBus.getDefault().post(new EventBusData(20002, focusStatus));
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setUsers(ArrayList<SearchResult.User> users) {
        // The adapter keeps the caller's list itself, so later setloadMoreData calls add into that
        // same list.
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * pos is the old row count, where the moreData.size() new rows are announced as inserted.
     */
    public void setloadMoreData(ArrayList<SearchResult.User> moreData) {
        // With 20 rows and 10 more arriving, rows 20 to 29 are announced as inserted.
        int pos = users.size();
        this.users.addAll(moreData);
        notifyItemRangeInserted(pos, moreData.size());
    }

    @Override
    public int getType() {
        return 1;
    }


    /**
     * Looks up each row's views once, so a bind only sets data. It is static because it needs
     * nothing from the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivHeader;
        TextView tvDes;
        TextView tvUserame;
        TextView tvFocus;
        View rlFocus;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvUserame = itemView.findViewById(R.id.tv_username);
            tvFocus = itemView.findViewById(R.id.tv_focus);
            rlFocus = itemView.findViewById(R.id.rl_focus);

        }
    }
}
