/*
 * Wraps every list row in a shared swipe-menu shell: onCreateViewHolder inflates
 * item_base_swipe_delete, then inflates the subclass's getContentLayout() into that shell's
 * fl_content frame. The ViewHolder caches the delete view, the content frame and the
 * SwipeMenuLayout. onBindViewHolder does nothing here, so binding row data and wiring up the
 * delete view are left to subclasses.
 */
package com.callevan.video_train.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * <pre>
 *     desc   : 基础条目删除，使用三方滑动删除库实现
 * </pre>
 */
public abstract class BaseSwipeDeleteAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    /**
     * Layout resource that is inflated into the content frame; it is called once for each newly
     * created holder, not on each bind.
     */
    public abstract int getContentLayout();

    public BaseSwipeDeleteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_base_swipe_delete, parent, false);
        FrameLayout view = itemView.findViewById(R.id.fl_content);
        // Passing the frame as parent with attachToRoot false gives the inflated content
        // FrameLayout params built from its root attributes; addView then attaches it to the
        // frame.
        view.addView(inflater.inflate(getContentLayout(), itemView.findViewById(R.id.fl_content), false));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the inherited itemView field, but it is set to the same row view, so both names
         * refer to the swipe shell's root.
         */
        public View itemView;
        public View delete;
        public SwipeMenuLayout swipeMenuLayout;
        public View flContent;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            delete = itemView.findViewById(R.id.tv_delete);
            flContent = itemView.findViewById(R.id.fl_content);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        }
    }
}
