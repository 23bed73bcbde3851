/*
 * Connects MapActivity to its layout. The constructor looks up five required views in the source
 * view and stores them in the activity's fields, then sends taps on the confirm and back views to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.callevan.video_train.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View confirmView;

  private View backView;

  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, fails here rather than later when the field is
    // used.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap on confirm calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvLocation = null;
    target.etSearch = null;
    target.llHeader = null;
    target.llSearchResult = null;

    // Listeners are removed so that the views stop referring to this binding and the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
