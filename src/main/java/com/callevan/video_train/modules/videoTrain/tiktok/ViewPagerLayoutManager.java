/*
 * Turns a RecyclerView into a pager that moves one page at a time and reports page events. The
 * PagerSnapHelper, attached when the list attaches, snaps each fling to a page; when scrolling
 * goes idle, the position of the snapped view is reported as selected. The last scroll delta,
 * recorded by the two scroll methods, gives the direction for the release event that fires as a
 * child detaches. onLayoutCompleted fires the init event whenever the layout goes from having no
 * children to having some. Each event checks the listener for null first, so the listener can be
 * set at any time.
 */
package com.callevan.video_train.modules.videoTrain.tiktok;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one full page at a time, like a ViewPager, and reports pages
 * selected, released and the first layout to its OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    // Sign of the last scroll: >= 0 forward, < 0 backward
    private int drift;
    /**
     * Whether the previous layout had any child views; it starts false, so the first layout that
     * is not empty counts as init.
     */
    private boolean hadChildren;

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener != null) {
                        onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing the listener before adding it keeps it registered only once even if the manager
        // is attached again, so each detach is reported once.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Fires when the list gets its first page, again after it was emptied (e.g. a refresh)
        boolean hasChildren = getChildCount() > 0;
        if (hasChildren && !hadChildren && onViewPagerListener != null) {
            onViewPagerListener.onInitComplete();
        }
        hadChildren = hasChildren;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView != null) {
            int position = getPosition(snapView);
            // isBottom compares against getItemCount() - 1: with 5 items, snapping to position 4
            // reports true and position 3 reports false.
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A scroll with dy = -30 makes drift negative, so a page that detaches next is released
        // with isNext false; a dy of 0 counts as forward.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
