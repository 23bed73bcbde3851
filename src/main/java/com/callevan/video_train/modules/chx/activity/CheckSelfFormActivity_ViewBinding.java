/*
 * Connects CheckSelfFormActivity to its layout. It looks up seventeen views by id and stores each
 * in the activity field of the same role. It also sends clicks on the confirm view to the
 * no-argument onViewClicked(). All lookups run once in the constructor. unbind() then clears every
 * field and the listener, and a second call fails.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class CheckSelfFormActivity_ViewBinding implements Unbinder {
    private CheckSelfFormActivity target;

    /**
     * Kept only so unbind() can detach the confirm listener; the other views carry no listener.
     */
    private View viewTvConfirm;

    public CheckSelfFormActivity_ViewBinding(CheckSelfFormActivity target) {
        // With only an activity given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public CheckSelfFormActivity_ViewBinding(final CheckSelfFormActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup needs the view to exist under source with the given type; the quoted text
        // names the field in the error raised when it does not.
        target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
        target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
        target.formInfoMedicalCard = Utils.findRequiredViewAsType(source, R.id.form_info_medical_card, "field 'formInfoMedicalCard'", FormInfoItem.class);
        target.formInfoInsuranceLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_location, "field 'formInfoInsuranceLocation'", FormInfoItem.class);
        target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
        target.formInfoInsurantAddress = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_address, "field 'formInfoInsurantAddress'", FormInfoItem.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.formInfoAgentLocation = Utils.findRequiredViewAsType(source, R.id.form_info_agent_location, "field 'formInfoAgentLocation'", FormInfoItem.class);
        target.formInfoAgentAddress = Utils.findRequiredViewAsType(source, R.id.form_info_agent_address, "field 'formInfoAgentAddress'", FormInfoItem.class);
        target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.formInfoAttendantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_location, "field 'formInfoAttendantLocation'", FormInfoItem.class);
        target.formInfoAttendantAddress = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_address, "field 'formInfoAttendantAddress'", FormInfoItem.class);
        target.etScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'etScore'", EditText.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        // The confirm view is looked up once and used both as a field and as a click target. Its
        // text names both uses, and castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        // The debouncing listener drops a second click that arrives while an earlier one is still
        // being handled, so a double tap cannot return the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view argument because confirm is the only clickable view
                // bound here.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CheckSelfFormActivity target = this.target;
        // target is cleared before the fields are nulled, so any later unbind() call throws here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formInfoInsurantName = null;
        target.formInfoInsurantIdCardNum = null;
        target.formInfoMedicalCard = null;
        target.formInfoInsuranceLocation = null;
        target.formInfoInsurantLocation = null;
        target.formInfoInsurantAddress = null;
        target.formInfoAgentName = null;
        target.formInfoAgentPhone = null;
        target.formInfoAgentLocation = null;
        target.formInfoAgentAddress = null;
        target.formInfoAttendantName = null;
        target.formInfoAttendantPhone = null;
        target.formInfoAttendantLocation = null;
        target.formInfoAttendantAddress = null;
        target.etScore = null;
        target.etDesc = null;
        target.tvConfirm = null;

        // The anonymous listener captures the activity through the final target parameter.
        // Clearing it stops the view from holding the activity after unbind.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
