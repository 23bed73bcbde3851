/*
 * Binds a DisabilityAssessmentFormActivity to its inflated layout using ButterKnife helpers. The
 * constructor looks up each view by resource id under a root view, checks and casts it to the
 * declared type, and stores it in the matching activity field. It also puts a debounced click
 * handler on the confirm text view that forwards to the activity's onViewClicked. unbind reverses
 * all of this once: it nulls every field it set and detaches the click listener. The activity's
 * content must already be in place before construction, because every lookup is required and fails
 * at once on a missing id.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class DisabilityAssessmentFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings were already cleared,
   * which unbind checks so that a second call is rejected.
   */
  private DisabilityAssessmentFormActivity target;

  /**
   * The confirm view is kept here as a plain View so unbind can still reach it to remove the click
   * listener after target.tvConfirm has been set to null.
   */
  private View tvConfirmView;

  /**
   * Searches the activity's whole window through its decor view, so every id in the activity's
   * content layout is reachable from this single root.
   */
  public DisabilityAssessmentFormActivity_ViewBinding(DisabilityAssessmentFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException if the id is absent under source or the
   * view has the wrong class. The quoted description string only goes into that error message, so
   * a layout mismatch shows up here and not later as a null field.
   */
  public DisabilityAssessmentFormActivity_ViewBinding(final DisabilityAssessmentFormActivity target,
      View source) {
    this.target = target;

    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoCertNum = Utils.findRequiredViewAsType(source, R.id.form_info_cert_num, "field 'formInfoCertNum'", FormInfoItem.class);
    target.formInfoCertName = Utils.findRequiredViewAsType(source, R.id.form_info_cert_name, "field 'formInfoCertName'", FormInfoItem.class);
    target.formInfoTime = Utils.findRequiredViewAsType(source, R.id.form_info_time, "field 'formInfoTime'", FormInfoItem.class);
    target.formInfoCertCompany = Utils.findRequiredViewAsType(source, R.id.form_info_cert_company, "field 'formInfoCertCompany'", FormInfoItem.class);
    target.formInfoAddressDetail = Utils.findRequiredViewAsType(source, R.id.form_info_address_detail, "field 'formInfoAddressDetail'", FormInfoItem.class);
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantAge = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_age, "field 'formInfoAttendantAge'", FormInfoItem.class);
    target.formInfoAttendantRelation = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_relation, "field 'formInfoAttendantRelation'", FormInfoItem.class);
    target.formInfoAttendantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_id_card_num, "field 'formInfoAttendantIdCardNum'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    // llQuestions and the other LinearLayout containers are bound as plain layouts. Any showing,
    // hiding or filling of them is left to the activity.
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.llAttendantCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_info, "field 'llAttendantCertInfo'", LinearLayout.class);
    target.llAttendantCertContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_container, "field 'llAttendantCertContainer'", LinearLayout.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.formInfoPhone = Utils.findRequiredViewAsType(source, R.id.form_info_phone, "field 'formInfoPhone'", FormInfoItem.class);
    target.formInfoAgentIdNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_num, "field 'formInfoAgentIdNum'", FormInfoItem.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llIfJoinTrain = Utils.findRequiredViewAsType(source, R.id.ll_if_join_train, "field 'llIfJoinTrain'", LinearLayout.class);
    // tv_confirm is fetched first as an untyped View because it serves two roles: field and click
    // source. Its description therefore names both the field and the method.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    // castView throws if the view found under tv_confirm is not a TextView. The same View instance
    // is kept below for listener removal.
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them. A rapid double tap on confirm therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed along, so the activity can tell which view fired, for example
        // by its id.
        target.onViewClicked(clicked);
      }
    });
    // The RadioGroups are bound alongside their individual RadioButtons. This lets the activity
    // read a group's checked id or set a specific button directly, such as rbMan or rbWoman under
    // rgAttendantSex.
    target.rgBecomeAttendant = Utils.findRequiredViewAsType(source, R.id.rg_become_attendant, "field 'rgBecomeAttendant'", RadioGroup.class);
    target.rgIfHaveAttendantCert = Utils.findRequiredViewAsType(source, R.id.rg_if_have_attendant_cert, "field 'rgIfHaveAttendantCert'", RadioGroup.class);
    target.rgAttendantSex = Utils.findRequiredViewAsType(source, R.id.rg_attendant_sex, "field 'rgAttendantSex'", RadioGroup.class);
    target.rgFamilyType = Utils.findRequiredViewAsType(source, R.id.rg_family_type, "field 'rgFamilyType'", RadioGroup.class);
    target.rgIfJoinTrain = Utils.findRequiredViewAsType(source, R.id.rg_if_join_train, "field 'rgIfJoinTrain'", RadioGroup.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.rbIfHaveAttendantCertYes = Utils.findRequiredViewAsType(source, R.id.rb_if_have_attendant_cert_yes, "field 'rbIfHaveAttendantCertYes'", RadioButton.class);
    target.rbIfHaveAttendantCertNo = Utils.findRequiredViewAsType(source, R.id.rb_if_have_attendant_cert_no, "field 'rbIfHaveAttendantCertNo'", RadioButton.class);
    target.rbBecomeAttendantNo = Utils.findRequiredViewAsType(source, R.id.rb_become_attendant_no, "field 'rbBecomeAttendantNo'", RadioButton.class);
    target.rbBecomeAttendantYes = Utils.findRequiredViewAsType(source, R.id.rb_become_attendant_yes, "field 'rbBecomeAttendantYes'", RadioButton.class);
    target.rbAgent = Utils.findRequiredViewAsType(source, R.id.rb_agent, "field 'rbAgent'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.rbIfJoinTrainYes = Utils.findRequiredViewAsType(source, R.id.rb_if_join_train_yes, "field 'rbIfJoinTrainYes'", RadioButton.class);
    target.rbIfJoinTrainNo = Utils.findRequiredViewAsType(source, R.id.rb_if_join_train_no, "field 'rbIfJoinTrainNo'", RadioButton.class);
    // llAttendantSexEmptyTips is bound like the other containers. Whether it is shown depends on
    // activity code, not on this binding.
    target.llAttendantSexEmptyTips = Utils.findRequiredViewAsType(source, R.id.ll_attendant_sex_empty_tips, "field 'llAttendantSexEmptyTips'", LinearLayout.class);
    target.llAttendantBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_base_info, "field 'llAttendantBaseInfo'", LinearLayout.class);
    // scrollView is the last lookup. If any earlier lookup throws, the constructor stops there and
    // the remaining fields are left unassigned.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  /**
   * May be called once per binding. A second call finds target already null and throws "Bindings
   * already cleared."
   */
  @Override
  public void unbind() {
    // A local copy is taken so the field can be cleared before the views are released. Any later
    // call then fails the null check at once.
    DisabilityAssessmentFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set by the constructor is nulled here, so after unbind the activity no
    // longer references its views and any access to them yields null.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantIdCardNum = null;
    target.formInfoInsuranceType = null;
    target.formInfoAddress = null;
    target.formInfoAgentName = null;
    target.formInfoRelation = null;
    target.formInfoAgentPhone = null;
    target.formInfoCertNum = null;
    target.formInfoCertName = null;
    target.formInfoTime = null;
    target.formInfoCertCompany = null;
    target.formInfoAddressDetail = null;
    target.formInfoAttendantName = null;
    target.formInfoAttendantAge = null;
    target.formInfoAttendantRelation = null;
    target.formInfoAttendantIdCardNum = null;
    target.formInfoAttendantPhone = null;
    target.llQuestions = null;
    target.llAttendantCertInfo = null;
    target.llAttendantCertContainer = null;
    target.llAttendantInfo = null;
    target.cb = null;
    target.formInfoPhone = null;
    target.formInfoAgentIdNum = null;
    target.llContent = null;
    target.llIfJoinTrain = null;
    // Only the field is cleared here. The listener still hangs on the underlying view, which is
    // reached through tvConfirmView below.
    target.tvConfirm = null;
    target.rgBecomeAttendant = null;
    target.rgIfHaveAttendantCert = null;
    target.rgAttendantSex = null;
    target.rgFamilyType = null;
    target.rgIfJoinTrain = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.rbIfHaveAttendantCertYes = null;
    target.rbIfHaveAttendantCertNo = null;
    target.rbBecomeAttendantNo = null;
    target.rbBecomeAttendantYes = null;
    target.rbAgent = null;
    target.rbOther = null;
    target.rbIfJoinTrainYes = null;
    target.rbIfJoinTrainNo = null;
    target.llAttendantSexEmptyTips = null;
    target.llAttendantBaseInfo = null;
    target.scrollView = null;

    // The saved reference is used because target.tvConfirm is already null by this point. Removing
    // the anonymous listener drops its captured reference to the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
