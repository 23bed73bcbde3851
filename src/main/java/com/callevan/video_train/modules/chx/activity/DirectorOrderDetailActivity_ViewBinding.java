/*
 * Adds the director order screen's own form rows to the base info-activity binding. The
 * constructor has the parent bind the common views first and then finds this class's six rows in
 * the same root view. Unbind nulls those rows and then defers to the parent's unbind. A binding
 * may be unbound only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class DirectorOrderDetailActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
    private DirectorOrderDetailActivity target;

    /**
     * With no root view given, the activity window's decor view is searched, so the layout must
     * already be inflated.
     */
    public DirectorOrderDetailActivity_ViewBinding(DirectorOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DirectorOrderDetailActivity_ViewBinding(DirectorOrderDetailActivity target, View source) {
        // Base views are bound before this class's rows, so a failure in the parent stops binding
        // here.
        super(target, source);

        // Kept in its own field, apart from the parent's target, so this class's unbind can check
        // it and clear it separately.
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view is not a
        // FormInfoItem.
        target.formInfoNursingLevel = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_level, "field 'formInfoNursingLevel'", FormInfoItem.class);
        target.formInfoDropInTime = Utils.findRequiredViewAsType(source, R.id.form_info_drop_in_time, "field 'formInfoDropInTime'", FormInfoItem.class);
        target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
        target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
        target.formInfoPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment, "field 'formInfoPrimaryAssessment'", FormInfoItem.class);
        target.formInfoAllotNursingStation = Utils.findRequiredViewAsType(source, R.id.form_info_allot_nursing_station, "field 'formInfoAllotNursingStation'", FormInfoItem.class);
    }

    @Override
    public void unbind() {
        DirectorOrderDetailActivity target = this.target;
        // A repeated unbind throws here, before the parent's unbind is reached again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formInfoNursingLevel = null;
        target.formInfoDropInTime = null;
        target.formInfoSalesmanName = null;
        target.formInfoSalesmanPhone = null;
        target.formInfoPrimaryAssessment = null;
        target.formInfoAllotNursingStation = null;

        // Called last, after this class's rows are nulled, so the parent's clearing runs only once
        // the subclass fields are released.
        super.unbind();
    }
}
