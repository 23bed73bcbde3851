/*
 * Assigns ExamListFragment's no-data label and recycler view from the inflated layout, and unbind
 * clears them again; findRequiredViewAsType throws if an id is missing or has another type.
 */
package com.callevan.video_train.modules.train.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class ExamListFragment_ViewBinding implements Unbinder {
  private ExamListFragment target;

  public ExamListFragment_ViewBinding(ExamListFragment target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamListFragment target = this.target;
    // unbind can run only once; a second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.recyclerView = null;
  }
}
