/*
 * Generic RecyclerView base adapter that owns a list of T items and leaves view holder creation
 * and binding to subclasses. Subclasses must call super.onBindViewHolder for the optional row
 * click listener to be attached to each item view. refresh replaces the list and redraws every
 * row, while loadMore appends and announces only the tail.
 */
package com.callevan.video_train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseNormalListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Backing list read by getItemCount and getData; it is never reassigned, so getDatas always
     * hands back this same instance.
     */
    private ArrayList<T> datas = new ArrayList<>();

    private OnItemViewClickListener<T> onItemViewClickListener;

    public BaseNormalListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseNormalListAdapter(Context context, OnItemViewClickListener<T> onItemViewClickListener) {
        this(context);
        setOnItemViewClickListener(onItemViewClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // With no listener set, rows get no click handler here; a listener set later only reaches
        // rows bound after that.
        if (onItemViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemViewClickListener.onClick(view, getData(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void refresh(ArrayList<? extends T> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<? extends T> list) {
        datas.addAll(list);
        // The appended rows are announced as inserted after the old ones: 10 old items plus 5 new
        // inserts 5 rows from position 10.
        notifyItemRangeInserted(datas.size() - list.size(), list.size());
    }

    /**
     * Returns the live backing list, so edits made through it reach the RecyclerView only after a
     * notify call.
     */
    public ArrayList<T> getDatas() {
        return datas;
    }

    public T getData(int position) {
        return datas.get(position);
    }


    public void setOnItemViewClickListener(OnItemViewClickListener<T> onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View root;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
        }
    }


    public interface OnItemViewClickListener<T> {
        void onClick(View view, T t, int position);
    }

}
