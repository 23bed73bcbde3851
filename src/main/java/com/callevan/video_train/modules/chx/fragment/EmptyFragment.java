/*
 * Shows a placeholder message, optionally with an image drawn above the text, built from arguments
 * set by one of three factory methods. onViewCreated reads both arguments back and applies them
 * through the set overloads, which callers can also use later to change the display.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;

public class EmptyFragment extends BaseFragmentImpl {
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    public static EmptyFragment getInstance(int image, String content) {
        EmptyFragment instance = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", image);
        bundle.putString("content", content);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * With no image argument, getInt later returns 0, which set(int) treats as no image.
     */
    public static EmptyFragment getInstance(String content) {
        EmptyFragment instance = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * With no content argument, getString later returns null and the text view shows no text.
     */
    public static EmptyFragment getInstance(int image) {
        EmptyFragment instance = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", image);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        int image = bundle.getInt("image");
        String content = bundle.getString("content");
        set(image);
        set(content);
    }

    public void set(int image, String content) {
        set(image);
        set(content);
    }

    public void set(String content) {
        tvNoData.setText(content);
    }

    /**
     * 0 means no image and leaves any current drawable untouched. Otherwise the bounds are set to
     * the drawable's minimum size, which setCompoundDrawables needs because, unlike
     * setCompoundDrawablesWithIntrinsicBounds, it does not size the drawable itself.
     */
    public void set(int image) {
        if(image == 0) {
            return;
        }
        Drawable nsp = getResources().getDrawable(image);
        nsp.setBounds(0, 0, nsp.getMinimumWidth(), nsp.getMinimumHeight());
        tvNoData.setCompoundDrawables(null, nsp, null, null);
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty;
    }
}
