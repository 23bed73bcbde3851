/*
 * Connects MyTeamActivity's recycler view and add-member text view by id, and routes clicks on the
 * add view to onViewClicked through a debouncing listener.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  /**
   * Kept so that unbind can detach the click listener from the view.
   */
  private View tvAddTeamMemberView;

  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_team_member, "field 'tvAddTeamMember' and method 'onViewClicked'");
    target.tvAddTeamMember = Utils.castView(view, R.id.tv_add_team_member, "field 'tvAddTeamMember'", TextView.class);
    tvAddTeamMemberView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // double tap opens the member editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAddTeamMember = null;

    // Removing the listener stops the view from calling back into the activity after unbind.
    tvAddTeamMemberView.setOnClickListener(null);
    tvAddTeamMemberView = null;
  }
}
