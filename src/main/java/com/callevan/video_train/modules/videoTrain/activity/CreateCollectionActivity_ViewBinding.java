/*
 * Butter Knife binding for CreateCollectionActivity. It looks up the title, description and type
 * views in a source view and assigns them to the activity's fields, and it routes debounced clicks
 * on the type view to onViewClicked. unbind clears those fields and the listener, and it throws if
 * called a second time.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class CreateCollectionActivity_ViewBinding implements Unbinder {
  private CreateCollectionActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been cleared.
   */
  private View viewCollectionType;

  public CreateCollectionActivity_ViewBinding(CreateCollectionActivity target) {
    // With no explicit source, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCollectionActivity_ViewBinding(final CreateCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.etCollectionTitle = Utils.findRequiredViewAsType(source, R.id.et_collection_title, "field 'etCollectionTitle'", EditText.class);
    target.etCollectionDes = Utils.findRequiredViewAsType(source, R.id.et_collection_des, "field 'etCollectionDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_type, "field 'tvCollectionType' and method 'onViewClicked'");
    target.tvCollectionType = Utils.castView(view, R.id.tv_collection_type, "field 'tvCollectionType'", TextView.class);
    viewCollectionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCollectionTitle = null;
    target.etCollectionDes = null;
    target.tvCollectionType = null;

    viewCollectionType.setOnClickListener(null);
    viewCollectionType = null;
  }
}
