/*
 * Static screen that only supplies its layout to BaseFragmentImpl and returns itself as the
 * fragment, with no data loading of its own.
 */
package com.callevan.video_train.fragment;

import androidx.fragment.app.Fragment;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;

public class NursingFragment extends BaseFragmentImpl {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_nursing;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }
}
