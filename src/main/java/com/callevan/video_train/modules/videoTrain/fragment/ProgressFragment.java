/*
 * Shows a major name and a progress value in a CircularProgressView. Both come from the arguments
 * set by newInstance and are pushed to the view on every onResume. Because of this, a value set
 * through setProgress lasts only until the next resume, when the argument progress replaces it.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.view.CircularProgressView;

public class ProgressFragment extends BaseFragmentImpl {

    @BindView(R.id.circular_progress_view)
    CircularProgressView circularProgressView;

    public static ProgressFragment newInstance(String major,int progress){
        ProgressFragment progressFragment = new ProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("major",major);
        bundle.putInt("progress",progress);
        progressFragment.setArguments(bundle);
        return progressFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_progress;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // getInt yields 0 and getString null when a key was not set.
        int progress = bundle.getInt("progress");
        String major = bundle.getString("major");
        circularProgressView.setProgress(progress);
        circularProgressView.setMajor(major);
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }
    /**
     * Updates only the view, not the arguments, and needs the view bound first.
     */
    public void setProgress(int progress){
        circularProgressView.setProgress(progress);
    }
}
