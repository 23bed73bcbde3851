/*
 * Wraps the root view built by BaseFragmentImpl in a SmartRefreshLayout created in code, and
 * returns that layout as the fragment's view. Refresh and load-more are switched on only when the
 * subclass's register methods return non-null listeners, and those same listeners are then
 * attached.
 */
package com.callevan.video_train.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * <pre>
 *     desc   : 下拉刷新Fragment基类
 * </pre>
 */
public abstract class RefreshFragment extends BaseFragmentImpl {
    public SmartRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);

        mRefreshLayout = new SmartRefreshLayout(mContext);
        LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRefreshLayout.setLayoutParams(pram);
        //有对应监听器时才启用刷新和加载更多
        mRefreshLayout.setEnableRefresh(registerOnRefreshListener() != null);
        // Each register method is called once for this check and once more when its listener is
        // attached below, so it should return the same listener both times.
        mRefreshLayout.setEnableLoadMore(registerOnLoadMoreListener() != null);
        mRefreshLayout.setEnableOverScrollDrag(true);//显示越界数据
        // The content moves a quarter of the finger's drag distance; for example, a 200px pull
        // shifts it 50px.
        mRefreshLayout.setDragRate(0.25f);
        mRefreshLayout.addView(mRootView);
        mRefreshLayout.setOnRefreshListener(registerOnRefreshListener());
        mRefreshLayout.setOnLoadMoreListener(registerOnLoadMoreListener());
        // The refresh layout, not mRootView, becomes the fragment's root view.
        return mRefreshLayout;
    }


    /**
     * 刷新控制监听器
     */
    public abstract OnRefreshListener registerOnRefreshListener();

    /**
     * 加载更多监听器
     */
    public abstract OnLoadMoreListener registerOnLoadMoreListener();


}
