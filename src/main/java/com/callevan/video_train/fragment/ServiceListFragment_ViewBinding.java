/*
 * Sets ServiceListFragment's recyclerView field to the recycler_view view found under the given
 * root when constructed, and sets it back to null on unbind. A missing view fails at bind time,
 * and a second unbind throws.
 */
package com.callevan.video_train.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * Binds the list of ServiceListFragment by id; the view is required.
 */
public class ServiceListFragment_ViewBinding implements Unbinder {
  private ServiceListFragment target;

  public ServiceListFragment_ViewBinding(ServiceListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceListFragment target = this.target;
    // The target is cleared before the field is reset, so any later unbind fails fast instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
