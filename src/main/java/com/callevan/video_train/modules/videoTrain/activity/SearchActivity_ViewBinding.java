/*
 * Connects a SearchActivity to its views: the constructor looks up each annotated field by id in
 * the given root view and assigns it, and it routes clicks on the cancel and delete views to
 * onViewClicked. The two clickable views are kept in their own fields so unbind() can remove their
 * listeners. unbind() then clears the fields it set, after which the same binding cannot be
 * unbound again.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the cancel view only so unbind() can detach its listener.
   */
  private View view7f080419;

  private View view7f0801ca;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the stated type; the string
    // names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tagFlowLayoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_search_history, "field 'tagFlowLayoutSearchHistory'", TagFlowLayout.class);
    target.llHotSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_hot_search_container, "field 'llHotSearchContainer'", LinearLayout.class);
    target.tagFlowLayoutGuessYourLike = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_guess_your_like, "field 'tagFlowLayoutGuessYourLike'", TagFlowLayout.class);
    target.llHotSearchContainerRoot = Utils.findRequiredViewAsType(source, R.id.ll_hot_search_container_root, "field 'llHotSearchContainerRoot'", LinearLayout.class);
    target.llGuessYourLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_guess_your_like_container, "field 'llGuessYourLikeContainer'", LinearLayout.class);
    target.llSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_history_container, "field 'llSearchHistoryContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f080419 = view;
    // The debouncing listener drops a repeated click that comes before the previous one is
    // handled, then forwards the view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view7f0801ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws instead of silently unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tagFlowLayoutSearchHistory = null;
    target.llHotSearchContainer = null;
    target.tagFlowLayoutGuessYourLike = null;
    target.llHotSearchContainerRoot = null;
    target.llGuessYourLikeContainer = null;
    target.llSearchHistoryContainer = null;

    // Removing the listener drops the anonymous class's reference to the activity, along with the
    // field reference.
    view7f080419.setOnClickListener(null);
    view7f080419 = null;
    view7f0801ca.setOnClickListener(null);
    view7f0801ca = null;
  }
}
