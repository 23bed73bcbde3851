// Stand-in for com.github.jdsjlzx (LRecyclerView): pull-to-refresh callback.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
