/*
 * Lists news items with title, brief and image, and opens the item's URL in WebViewActivity when a
 * row is tapped. setNews copies the given items into the adapter's own list and redraws all rows.
 */
package com.callevan.video_train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.bean.News;
import com.callevan.video_train.utils.GlideHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private ArrayList<News> news = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public NewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_news, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        News news = this.news.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvContent.setText(news.getBrief());
        // The URL rides on the row as a tag, so the click handler reads whatever item the view is
        // currently bound to rather than a captured value.
        holder.itemView.setTag(news.getUrl());
        // The 4:3 default image shows while loading and also when loading fails.
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(news.getImg_url()))
                .error(R.mipmap.default_4_3)
                .placeholder(R.mipmap.default_4_3)
                .into(holder.iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a null tag into the text "null" rather than throwing.
                WebViewActivity.show(context, String.valueOf(v.getTag()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public void setNews(ArrayList<News> news) {
        // Clearing before adding replaces the old items; the caller's list is not kept, so
        // changing it later does not affect the adapter.
        this.news.clear();
        this.news.addAll(news);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tvTitle, tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }


}
