/*
 * Wires up AddCertificateActivity's views. For each of the four clickable ids it finds the
 * required view, stores three of them in the activity's fields, and attaches a debouncing click
 * listener that forwards to onViewClicked. Each view is also kept in this binding so unbind can
 * detach its listener. unbind must run only once: it nulls the fields and removes all four
 * listeners.
 */
package com.callevan.video_train.activity.regisiter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class AddCertificateActivity_ViewBinding implements Unbinder {
  private AddCertificateActivity target;

  private View viewCertName;
  private View viewLevel;
  private View viewCert;
  private View viewCommit;

  public AddCertificateActivity_ViewBinding(AddCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCertificateActivity_ViewBinding(final AddCertificateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cert_name, "field 'tvCertName' and method 'onViewClicked'");
    target.tvCertName = Utils.castView(view, R.id.tv_cert_name, "field 'tvCertName'", TextView.class);
    viewCertName = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    viewLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cert, "field 'ivCert' and method 'onViewClicked'");
    target.ivCert = Utils.castView(view, R.id.iv_cert, "field 'ivCert'", ImageView.class);
    viewCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only for its click; the activity keeps no field for the commit view.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCertName = null;
    target.tvLevel = null;
    target.ivCert = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewCertName.setOnClickListener(null);
    viewCertName = null;
    viewLevel.setOnClickListener(null);
    viewLevel = null;
    viewCert.setOnClickListener(null);
    viewCert = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
