/*
 * Butter Knife binding for EditUserNameAndDesActivity. It assigns the content field and the
 * counter label from a source view, and unbind sets both to null, throwing if the bindings were
 * already cleared.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class EditUserNameAndDesActivity_ViewBinding implements Unbinder {
  private EditUserNameAndDesActivity target;

  public EditUserNameAndDesActivity_ViewBinding(EditUserNameAndDesActivity target) {
    // Defaults the source to the window's decor view, which contains the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserNameAndDesActivity_ViewBinding(EditUserNameAndDesActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
  }

  @Override
  public void unbind() {
    EditUserNameAndDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvTextCount = null;
  }
}
