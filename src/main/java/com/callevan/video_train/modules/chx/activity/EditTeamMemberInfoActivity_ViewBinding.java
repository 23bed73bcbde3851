/*
 * Connects the activity's header picker, name field and phone field to their layout views by id,
 * and routes clicks on tv_save through a debouncing listener to onViewClicked. unbind undoes this
 * by clearing the fields and the click listener, and may run only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class EditTeamMemberInfoActivity_ViewBinding implements Unbinder {
  private EditTeamMemberInfoActivity target;

  private View tvSave;

  /**
   * Uses the window's decor view as the root to search for the ids.
   */
  public EditTeamMemberInfoActivity_ViewBinding(EditTeamMemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTeamMemberInfoActivity_ViewBinding(final EditTeamMemberInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in the message.
    target.uploadHeader = Utils.findRequiredViewAsType(source, R.id.upload_header, "field 'uploadHeader'", UploadImageHorizontalScrollView.class);
    target.formInfoTeamMemberName = Utils.findRequiredViewAsType(source, R.id.form_info_team_member_name, "field 'formInfoTeamMemberName'", FormInfoItem.class);
    target.formInfoTeamMemberPhone = Utils.findRequiredViewAsType(source, R.id.form_info_team_member_phone, "field 'formInfoTeamMemberPhone'", FormInfoItem.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener.
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditTeamMemberInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadHeader = null;
    target.formInfoTeamMemberName = null;
    target.formInfoTeamMemberPhone = null;

    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
