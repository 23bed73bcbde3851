/*
 * Binds SignaturFragment's two view fields by id from the inflated layout and sets them back to
 * null on unbind; findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.SignatureView;
import com.callevan.video_train.R;

public class SignaturFragment_ViewBinding implements Unbinder {
  private SignaturFragment target;

  public SignaturFragment_ViewBinding(SignaturFragment target, View source) {
    this.target = target;

    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureView'", SignatureView.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignaturFragment target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signatureView = null;
    target.ivSignature = null;
  }
}
