/*
 * Base fragment for list screens. It supplies the fragment_base_list layout, which holds an
 * LRecyclerView and a no-data label, and returns itself from getSelfFragment.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * 列表页的父类：LRecyclerView 列表 + 无数据提示
 */
public class BaseListFragment extends BaseFragmentImpl {
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    /**
     * Not assigned here. The fields are package-private so that other classes in this package can
     * set and read them.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }
}
