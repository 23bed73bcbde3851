/*
 * Sets SuggestionActivity's two view fields from the root view and routes debounced tv_commit
 * clicks to onViewClicked. unbind clears the fields and the listener, and target marks the
 * bindings as live.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * Binds the suggestion text, the image grid and the commit click. unbind() may be called only
 * once.
 */
public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View tvCommitView;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Uses the decor view as root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    // tv_commit has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.etContent = null;
    target.rvImg = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
