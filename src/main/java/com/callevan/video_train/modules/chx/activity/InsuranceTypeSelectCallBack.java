/*
 * Handles a pick from a single-choice popup of insurance types. onSelect looks up the chosen entry
 * in the list given at construction. It then copies the entry's name and id into four places: the
 * activity's insurance-type row, the order being built, and the insurant-type answer of both the
 * nursing and the disability assessment forms.
 */
package com.callevan.video_train.modules.chx.activity;

import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.utils.PopupWindowHelper;

import java.util.ArrayList;

class InsuranceTypeSelectCallBack extends PopupWindowHelper.SingleSelect.CallBack {
    final PrimaryAssessmentImproveActivity activity;
    final ArrayList insuranceTypes;

    InsuranceTypeSelectCallBack(PrimaryAssessmentImproveActivity primaryAssessmentImproveActivity, ArrayList arrayList) {
        this.activity = primaryAssessmentImproveActivity;
        this.insuranceTypes = arrayList;
    }

    @Override
    public void onSelect(int position) {
        super.onSelect(position);
        // The list is raw, so each element is cast. Position must be a valid index into
        // insuranceTypes, or get throws IndexOutOfBoundsException.
        LongTermCareTypes.InsuranceType insuranceType = (LongTermCareTypes.InsuranceType) insuranceTypes.get(position);
        activity.formInfoInsuranceType.setContent(insuranceType.getName());
        activity.mOrderCreater.setInsurant_type(insuranceType.getId());
        activity.mOrderCreater.setInsurant_type_name(insuranceType.getName());
        // Answers hold the id as text; string concatenation turns id 3 into "3".
        activity.mNursingAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(insuranceType.getId() + "");
        activity.mDisabilityAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(insuranceType.getId() + "");
    }
}
