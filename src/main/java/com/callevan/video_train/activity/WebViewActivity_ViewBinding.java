/*
 * Finds the required LinearLayout with id weblayout under the given root, which by default is the
 * window's decor view, and assigns it to the WebViewActivity field. unbind clears that field and
 * may run only once.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.weblayout = Utils.findRequiredViewAsType(source, R.id.weblayout, "field 'weblayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weblayout = null;
  }
}
