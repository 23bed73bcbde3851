/*
 * Binds the views of NursingAssessmentFormActivity's layout into its fields and wires two click
 * targets, following Butter Knife's Unbinder contract. The constructor looks up every required
 * view under the given root and casts it to the field's type, so a missing id or a wrong view type
 * fails at bind time rather than later. The views with ids tv_confirm and tv_adl both forward
 * debounced clicks to the activity's single onViewClicked handler, which must tell them apart
 * itself. unbind reverses all of this exactly once: it nulls every field and detaches both
 * listeners, and a second call throws.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingAssessmentFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is also how a
   * repeated unbind is detected.
   */
  private NursingAssessmentFormActivity target;

  /**
   * Holds the confirm view only so unbind can remove its click listener, because the activity has
   * no field for this view.
   */
  private View view7f08042e;

  /**
   * Holds the tv_adl view for the same reason as the confirm view: the listener must be removable
   * in unbind.
   */
  private View view7f0803ff;

  /**
   * Uses the window's decor view as the lookup root, so this must run after the activity's content
   * view is set, or every required lookup fails.
   */
  public NursingAssessmentFormActivity_ViewBinding(NursingAssessmentFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a text naming the field or method, which Butter Knife puts into the
   * exception message when the id is absent or the view has a different type.
   */
  public NursingAssessmentFormActivity_ViewBinding(final NursingAssessmentFormActivity target,
      View source) {
    this.target = target;

    View view;
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoMailAddress = Utils.findRequiredViewAsType(source, R.id.form_info_mail_address, "field 'formInfoMailAddress'", FormInfoItem.class);
    target.formInfoMailAddressDetail = Utils.findRequiredViewAsType(source, R.id.form_info_mail_address_detail, "field 'formInfoMailAddressDetail'", FormInfoItem.class);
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
    target.etAdl = Utils.findRequiredViewAsType(source, R.id.et_adl, "field 'etAdl'", EditText.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.llAttendantCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_info, "field 'llAttendantCertInfo'", LinearLayout.class);
    target.llAttendantCertContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_container, "field 'llAttendantCertContainer'", LinearLayout.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.rgBecomeAttendant = Utils.findRequiredViewAsType(source, R.id.rg_become_attendant, "field 'rgBecomeAttendant'", RadioGroup.class);
    target.rgIfHaveAttendantCert = Utils.findRequiredViewAsType(source, R.id.rg_if_have_attendant_cert, "field 'rgIfHaveAttendantCert'", RadioGroup.class);
    target.rgAttendantSex = Utils.findRequiredViewAsType(source, R.id.rg_attendant_sex, "field 'rgAttendantSex'", RadioGroup.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.rgIsOnTheJob = Utils.findRequiredViewAsType(source, R.id.rg_is_on_the_job, "field 'rgIsOnTheJob'", RadioGroup.class);
    target.rbOnTheJob = Utils.findRequiredViewAsType(source, R.id.rb_on_the_job, "field 'rbOnTheJob'", RadioButton.class);
    target.rbRetire = Utils.findRequiredViewAsType(source, R.id.rb_retire, "field 'rbRetire'", RadioButton.class);
    target.rbIfHaveAttendantCertYes = Utils.findRequiredViewAsType(source, R.id.rb_if_have_attendant_cert_yes, "field 'rbIfHaveAttendantCertYes'", RadioButton.class);
    target.rbIfHaveAttendantCertNo = Utils.findRequiredViewAsType(source, R.id.rb_if_have_attendant_cert_no, "field 'rbIfHaveAttendantCertNo'", RadioButton.class);
    // tv_confirm and tv_adl are looked up only as plain views because no target field holds them;
    // both pass the clicked view to the same handler, so onViewClicked must branch on the view's
    // id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f08042e = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap on confirm reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adl, "method 'onViewClicked'");
    view7f0803ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once, normally when the activity is destroyed; because target is
   * cleared first, a second call hits the null check and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    NursingAssessmentFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity.
    this.target = null;

    // After this, any activity code that still reads these fields sees null, so it must not run
    // after unbind.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantIdCardNum = null;
    target.formInfoInsuranceType = null;
    target.formInfoAddress = null;
    target.formInfoAgentName = null;
    target.formInfoRelation = null;
    target.formInfoAgentPhone = null;
    target.formInfoMailAddress = null;
    target.formInfoMailAddressDetail = null;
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
    target.etAdl = null;
    target.llQuestions = null;
    target.llAttendantCertInfo = null;
    target.llAttendantCertContainer = null;
    target.llAttendantInfo = null;
    target.rgBecomeAttendant = null;
    target.rgIfHaveAttendantCert = null;
    target.rgAttendantSex = null;
    target.cb = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.rgIsOnTheJob = null;
    target.rbOnTheJob = null;
    target.rbRetire = null;
    target.rbIfHaveAttendantCertYes = null;
    target.rbIfHaveAttendantCertNo = null;

    // Removing the listeners drops the anonymous classes that capture target, so the two views no
    // longer keep the activity reachable through them.
    view7f08042e.setOnClickListener(null);
    view7f08042e = null;
    view7f0803ff.setOnClickListener(null);
    view7f0803ff = null;
  }
}
