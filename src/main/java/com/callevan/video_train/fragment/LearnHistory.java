/*
 * Returns layout id 0 and a null self fragment, so it hands its base class neither a layout nor
 * itself.
 */
package com.callevan.video_train.fragment;

import androidx.fragment.app.Fragment;

import com.callevan.video_train.base.BaseFragmentImpl;

public class LearnHistory extends BaseFragmentImpl {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Fragment getSelfFragment() {
        return null;
    }

}
