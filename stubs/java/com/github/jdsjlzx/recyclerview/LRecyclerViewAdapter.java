// Stand-in for com.github.jdsjlzx (LRecyclerView): wraps an adapter with the refresh header at position 0
// and the load-more footer after the last item; changes of the inner adapter are passed on, shifted by one.
package com.github.jdsjlzx.recyclerview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = Integer.MIN_VALUE;
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private final RecyclerView.Adapter inner;
    LRecyclerView recyclerView;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + 1, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + 1, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + 1, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                for (int i = 0; i < count; i++) notifyItemMoved(from + 1 + i, to + 1 + i);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    /** Header + inner items + footer. */
    @Override
    public int getItemCount() {
        return inner.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (position == getItemCount() - 1) return TYPE_FOOTER;
        return inner.getItemViewType(position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams slp = new StaggeredGridLayoutManager.LayoutParams(lp);
                slp.setFullSpan(true);
                lp = slp;
            }
            tv.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type != TYPE_HEADER && type != TYPE_FOOTER) inner.onBindViewHolder(holder, position - 1);
    }

    /** Header and footer take the current state whenever they come on screen, also from the view cache. */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_FOOTER) bindState(holder);
    }

    /** Shows the header while refreshing and the footer while loading more or when all is loaded. */
    void bindState(RecyclerView.ViewHolder holder) {
        TextView tv = (TextView) holder.itemView;
        String text = recyclerView == null ? null : holder.getItemViewType() == TYPE_HEADER
                ? recyclerView.headerText() : recyclerView.footerText();
        tv.setText(text);
        int height = text == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (tv.getLayoutParams().height != height) {
            tv.getLayoutParams().height = height;
            tv.requestLayout();
        }
    }

    /** In a grid the header and footer take a whole row. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        if (rv.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : old.getSpanSize(position - 1);
                }
            });
        }
    }
}
