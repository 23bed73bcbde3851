/*
 * Base for the search result list adapters; each subclass reports through getType which kind of
 * result it shows.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频、专辑、用户 通用adapter
 */
public abstract class SearchResultAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public abstract int getType();
}
