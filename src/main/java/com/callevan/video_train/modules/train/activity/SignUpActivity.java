/*
 * Fetches the majors the user has not yet registered for. Once they arrive, a SignUpFragment
 * showing them is added to the container layout. A null or empty list instead shows a toast and
 * closes the activity. Activity results go to that fragment, which exists only after a successful,
 * non-empty response.
 */
package com.callevan.video_train.modules.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.fragment.SignUpFragment;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.network.BaseObserverImpl;

import java.util.ArrayList;

public class SignUpActivity extends BaseActivityImpl {
    private SignUpFragment signUpFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager.request(requestManager.mTrainRetrofitService.getNotRegisteredMajors(), new BaseObserverImpl<ArrayList<Major>>(mContext) {
            @Override
            public void onSuccess(ArrayList<Major> majors) {
                super.onSuccess(majors);
                // Both null and an empty list count as nothing to sign up for.
                if (majors == null || majors.size() == 0) {
                    Toast.makeText(SignUpActivity.this.mContext, "暂无可报名的专业", Toast.LENGTH_SHORT).show();
                    SignUpActivity.this.finish();
                    return;
                }
                signUpFragment = SignUpFragment.getInstance(majors);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_container, signUpFragment);
                // Commits at once and allows it after the state is saved, since the response can
                // arrive after the activity has stopped.
                transaction.commitNowAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 把结果转交给报名Fragment
        if (signUpFragment != null) {
            signUpFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
