/*
 * Base fragment that inflates the layout from getLayoutId() and binds its views with ButterKnife.
 * For subclasses whose registerEventBus() returns true, it keeps getSelfFragment() registered on
 * the default EventBus while a view exists.
 */
package com.callevan.video_train.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, cast in onCreate, where a host that is not an AppCompatActivity throws
     * ClassCastException.
     */
    public AppCompatActivity mContext;
    public LayoutInflater mInflater;
    /**
     * Null unless registerEventBus() returned true in onCreate, which is why the view callbacks
     * check it before use.
     */
    public EventBus mEventBus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (AppCompatActivity) getActivity();
        mInflater = LayoutInflater.from(getActivity());
        if (registerEventBus()) {
            mEventBus = EventBus.getDefault();
            // Registered in onCreate and unregistered in onDestroyView; a fragment whose view
            // is recreated registers again in onCreateView.
            mEventBus.register(getSelfFragment());
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework attaches the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(getSelfFragment(), view);

        // isRegistered prevents a second register, which EventBus rejects with an exception.
        if (mEventBus != null && !mEventBus.isRegistered(getSelfFragment())) {
            mEventBus.register(getSelfFragment());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEventBus != null && mEventBus.isRegistered(getSelfFragment())) {
            mEventBus.unregister(getSelfFragment());
        }
    }

    public abstract int getLayoutId();

    public abstract boolean registerEventBus();

    /**
     * Returns the fragment used as the EventBus subscriber and as the ButterKnife binding target.
     */
    public abstract Fragment getSelfFragment();

}
