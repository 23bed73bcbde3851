/*
 * Binds the attendant clock-in screen's form rows and section layouts to
 * AttendantClockInActivity's fields, and clears them again. The constructor lets the superclass
 * binding fill the fields of the shared clock-in screen first. It then looks up each id below in
 * the given root and casts the view to FormInfoItem or LinearLayout. unbind nulls the same fields
 * so the activity no longer holds its views, then hands over to the superclass, which releases the
 * fields it bound.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ClockInActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

/**
 * Covers only the fields declared on AttendantClockInActivity itself; the fields shared with other
 * clock-in screens are bound and cleared by the superclass binding.
 */
public class AttendantClockInActivity_ViewBinding extends ClockInActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; it is set to null on the first unbind, and that null is
   * how a repeated unbind is detected.
   */
  private AttendantClockInActivity target;

  /**
   * Uses the window's decor view as the search root, so every id bound below must exist somewhere
   * in the activity's current content view.
   */
  public AttendantClockInActivity_ViewBinding(AttendantClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups below search only the tree under source.
   */
  public AttendantClockInActivity_ViewBinding(AttendantClockInActivity target, View source) {
    // Runs first, so the superclass fields are already set when this class's own lookups start.
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or its
    // view has another class, so the layout must contain all twenty views. The quoted string
    // appears only in that message.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoNursingLevel = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_level, "field 'formInfoNursingLevel'", FormInfoItem.class);
    target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
    target.formInfoContact = Utils.findRequiredViewAsType(source, R.id.form_info_contact, "field 'formInfoContact'", FormInfoItem.class);
    target.formInfoContactPhone = Utils.findRequiredViewAsType(source, R.id.form_info_contact_phone, "field 'formInfoContactPhone'", FormInfoItem.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'", LinearLayout.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    target.llAgentInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_info, "field 'llAgentInfo'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
    target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.formInfoNursingPlan = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_plan, "field 'formInfoNursingPlan'", FormInfoItem.class);
  }

  /**
   * Must be called at most once per binding; a second call throws.
   */
  @Override
  public void unbind() {
    AttendantClockInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated call stops at the check above instead
    // of touching the activity again.
    this.target = null;

    // Releases every view reference set in the constructor, one for one; a field added there needs
    // a matching line here or the activity keeps that view.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantLocation = null;
    target.formInfoInsuranceType = null;
    target.formInfoNursingLevel = null;
    target.llInsurantInfo = null;
    target.formInfoContact = null;
    target.formInfoContactPhone = null;
    target.llContactInfo = null;
    target.formInfoAgentName = null;
    target.formInfoAgentPhone = null;
    target.formInfoAddress = null;
    target.llAgentInfo = null;
    target.llContainer = null;
    target.formInfoQualityControllerName = null;
    target.formInfoQualityControllerPhone = null;
    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.formInfoNursingPlan = null;

    // Runs last, so the superclass releases its fields only after this class has released its own.
    super.unbind();
  }
}
