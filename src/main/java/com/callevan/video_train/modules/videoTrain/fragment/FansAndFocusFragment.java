/*
 * Lists either the users who follow someone or the users that person follows, depending on the
 * type argument. onViewCreated reads the type and user id from the arguments, attaches a
 * FansAndFocusAdapter and sends a single request. On success, that request's callback hands the
 * returned list to the adapter.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.videoTrain.adapter.FansAndFocusAdapter;
import com.callevan.video_train.modules.videoTrain.bean.FansAndFocus;
import com.callevan.video_train.network.BaseObserverImpl;

import java.util.ArrayList;

/**
 * 类描述：关注列表 & 粉丝列表
 */
public class FansAndFocusFragment extends BaseFragmentImpl {
    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FANS = 1;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    FansAndFocusAdapter adapter;

    public static FansAndFocusFragment newInstance(int type,int userId) {
        FansAndFocusFragment fragment = new FansAndFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sent together with 0 as the paging arguments of the single request; this class never fetches
     * further pages.
     */
    int limit = 100;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        int type = arguments.getInt("type");
        int userId = arguments.getInt("userId");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new FansAndFocusAdapter(mContext);
        recyclerView.setAdapter(adapter);

        // Only TYPE_FANS is tested, so TYPE_FOCUS or any other value loads the focus list.
        if (type == TYPE_FANS)
            getFansList(userId);
        else
            getFocusList(userId);
    }

    /**
     * Requests the fans of userId and passes a successful response to the adapter's setData.
     * Failures are left to BaseObserverImpl.
     */
    private void getFansList(int userId) {
        requestManager.request(requestManager.mVideoRetrofitService.getFansList(userId,0, limit),
                new BaseObserverImpl<ArrayList<FansAndFocus>>() {
                    @Override
                    public void onSuccess(ArrayList<FansAndFocus> response) {
                        super.onSuccess(response);
                        adapter.setData(response);
                    }
                });
    }

    /**
     * Follows the same flow as getFansList, but calls the focus list endpoint instead.
     */
    private void getFocusList(int userId) {
        requestManager.request(requestManager.mVideoRetrofitService.getFocusList(userId,0, limit),
                new BaseObserverImpl<ArrayList<FansAndFocus>>() {
                    @Override
                    public void onSuccess(ArrayList<FansAndFocus> response) {
                        super.onSuccess(response);
                        adapter.setData(response);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_and_focus;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }
}
