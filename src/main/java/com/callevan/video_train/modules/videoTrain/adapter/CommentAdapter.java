/*
 * Shows a list of comments, each with the author's name, the comment text and a round avatar, and
 * a divider under every row except the last. The adapter keeps the caller's list and has no
 * methods to change it, so the caller edits that list and notifies the adapter.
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
import com.callevan.video_train.modules.videoTrain.bean.Comment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    ArrayList<Comment> comments;
    Context context;
    LayoutInflater inflater;

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.comments = comments;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comment comment = comments.get(position);

        holder.tvUsername.setText(comment.getUser_name());
        holder.tvComment.setText(comment.getContent());

        // Avatars are cropped to a circle, and a failed load falls back to the bundled default
        // icon.
        Glide.with(context).load(comment.getUserimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.icon_nurse).into(holder.ivHeader);

        // Both branches are needed because holders are reused: a row that was last before more
        // comments arrived has to get its divider back when it is bound again.
        if (position == comments.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView ivHeader;
        TextView tvUsername, tvComment;

        ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
