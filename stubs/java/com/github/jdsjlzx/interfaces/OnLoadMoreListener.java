// Stand-in for com.github.jdsjlzx (LRecyclerView): load-more callback.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
