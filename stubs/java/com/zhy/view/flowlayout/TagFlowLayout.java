// Stand-in for com.zhy.view.flowlayout: a FlowLayout of TagViews built by a TagAdapter; a tap selects or
// deselects a tag (at most maxSelectCount, -1 = no limit) and then tells the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** Positions of the checked tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        Set<Integer> selected = new TreeSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) selected.add(i);
        }
        return selected;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View view = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            // The tag frame takes the view's size and margins; the view fills the frame.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            tagView.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            view.setDuplicateParentStateEnabled(true);
            tagView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            tagView.setOnClickListener(v -> onTagTapped((TagView) v, position));
            addView(tagView);
        }
        applySelection(tagAdapter.preset);
    }

    void applySelection(Set<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(positions.contains(i));
        }
    }

    private void onTagTapped(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
        } else if (maxSelectCount == 1) {
            for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setChecked(i == position);
        } else if (maxSelectCount < 0 || getSelectedList().size() < maxSelectCount) {
            tagView.setChecked(true);
        }
        // Selection changes are reported only through this click listener; the library also has an
        // OnSelectListener and TagAdapter onSelected and unSelected hooks, which this stub does
        // not offer.
        if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, this);
    }
}
