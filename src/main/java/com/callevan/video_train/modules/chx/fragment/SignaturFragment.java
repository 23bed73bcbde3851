/*
 * Shows one signing slot for a SignatureActivity.Signature role: a stored signature string is
 * loaded into an image with Glide, otherwise the user draws on a SignatureView pad. The role
 * object holds the state; clear() empties it, and getSignature() either returns the stored value
 * or saves the drawn pad as a PNG and stores that path in the role. The role is also kept in the
 * arguments bundle, so a fragment rebuilt through the no-argument constructor gets it back in
 * onViewCreated.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.chx.activity.SignatureActivity;
import com.callevan.video_train.utils.GlideHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

public class SignaturFragment extends BaseFragmentImpl {


    @BindView(R.id.signature)
    SignatureView signatureView;
    @BindView(R.id.iv_signature)
            ImageView ivSignature;

    private SignatureActivity.Signature role;


    /**
     * Used by the system to recreate the fragment; the role comes back from the arguments.
     */
    public SignaturFragment() {
    }

    /**
     * Sets the field for immediate use and also puts the role in the arguments, which is all that
     * survives when the system recreates the fragment.
     */
    public SignaturFragment(SignatureActivity.Signature role) {

        this.role = role;
        Bundle args = new Bundle();
        args.putSerializable("role", role);
        setArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (role == null) {//系统重建时从参数中取回
            role = (SignatureActivity.Signature) getArguments().getSerializable("role");
        }
        String signature = role.getSignature();

        // The pad is told whether a signature already exists, so a stored one counts as signed
        // before anything is drawn.
        signatureView.setSigned(!TextUtils.isEmpty(role.getSignature()));
        if (!TextUtils.isEmpty(signature))
            Glide.with(mContext).load(GlideHelper.getGlideUrl(signature)).into(ivSignature);
    }

    public void clear() {
        signatureView.clear();

        ivSignature.setVisibility(View.GONE);
        // Emptying the role's signature makes getSignature() ignore the old value and fall through
        // to the pad.
        role.setSignature("");

    }


    /**
     * Returns the stored signature if there is one. Otherwise, when the pad reports strokes, it
     * saves the pad as a PNG named by the current millisecond time and stores that path in the
     * role, so later calls return the same path without saving again. Returns null when nothing is
     * drawn, when save returns false, or when an IOException is thrown.
     */
    public String getSignature() {
        if (!TextUtils.isEmpty(role.getSignature())) {
            return role.getSignature();
        } else if (signatureView != null && signatureView.getSigstatus()) {
            try {
                File file = new File(Environment.getExternalStorageDirectory(),
                        "/DCIM/Camera/bnyy/image/Signature/" + System.currentTimeMillis() + ".png");

                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                if (signatureView.save(file.getAbsolutePath())) {
                    role.setSignature(file.getAbsolutePath());

                    return role.getSignature();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    public SignatureActivity.Signature getRole() {
        return role;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signature;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }
}
