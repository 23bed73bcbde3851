// Stand-in for com.zhy.view.flowlayout: the data source of a TagFlowLayout, with preset selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preset = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Replaces the selection with these positions. */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int p : positions) set.add(p);
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        preset.clear();
        preset.addAll(positions);
        if (layout != null) layout.applySelection(preset);
    }

    /** Rebuilds the tag views from the (changed) list. */
    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }
}
