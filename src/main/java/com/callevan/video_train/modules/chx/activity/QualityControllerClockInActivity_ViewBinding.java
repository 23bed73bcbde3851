/*
 * Binds the activity's views by id for ButterKnife and routes their clicks: the three photo views
 * go to onViewClicked(View) and the confirm text goes to onViewClicked(). The superclass
 * constructor runs first so the inherited bindings exist, and unbind undoes everything before
 * handing off to the superclass.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ClockInActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class QualityControllerClockInActivity_ViewBinding extends ClockInActivity_ViewBinding{

    /**
     * Set to null in unbind. A null value here marks the binding as already released.
     */
    private QualityControllerClockInActivity target;

    /**
     * Views that were given click listeners are kept so unbind can remove those listeners after
     * the target's fields are set to null.
     */
    private View ivWithInsurantRef;
    private View ivWithAttendantRef;
    private View ivAttendantWithInsurantRef;
    private View tvConfirmRef;

    /**
     * Binds against the activity's decor view, so every id is looked up across the whole window.
     */
    public QualityControllerClockInActivity_ViewBinding(QualityControllerClockInActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public QualityControllerClockInActivity_ViewBinding(QualityControllerClockInActivity target,View source){
        super(target,source);
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from the layout, and its message names
        // the field and method.
        view = Utils.findRequiredView(source,R.id.iv_with_insurant,"field 'ivWithInsurant' and method 'onViewClicked'");
        target.ivWithInsurant = Utils.castView(view,R.id.iv_with_insurant,"field 'ivWithInsurant'",ScaleImageView.class);
        ivWithInsurantRef = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap opens the
        // camera only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.iv_with_attendant,"field 'ivWithAttendant' and method 'onViewClicked'");
        target.ivWithAttendant = Utils.castView(view,R.id.iv_with_attendant,"field 'ivWithAttendant'",ScaleImageView.class);
        ivWithAttendantRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.iv_attendant_with_insurant, "field 'ivAttendantWithInsurant' and method 'onViewClicked'");
        target.ivAttendantWithInsurant = Utils.castView(view,R.id.iv_attendant_with_insurant,"field 'ivAttendantWithInsurant'",ScaleImageView.class);
        ivAttendantWithInsurantRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These rows only need a view reference. Their press handlers are set in the activity's
        // onCreate.
        target.formInfoQualityForm = Utils.findRequiredViewAsType(source,R.id.form_info_quality_form,"field 'formInfoQualityForm'",FormInfoItem.class);
        target.formInfoInspectionRecordForm = Utils.findRequiredViewAsType(source,R.id.form_info_Inspection_record_form,"field 'formInfoInspectionRecordForm'",FormInfoItem.class);
        target.formInfoSelfForm = Utils.findRequiredViewAsType(source,R.id.form_info_self_form,"field 'formInfoSelfForm'",FormInfoItem.class);
        target.formInfoNext = Utils.findRequiredViewAsType(source,R.id.form_info_next,"field 'formInfoNext'",FormInfoItem.class);
        // The confirm view is bound only for its click and has no field in the activity.
        view = Utils.findRequiredView(source,R.id.tv_confirm,"method 'onViewClicked'");
        tvConfirmRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(){
        QualityControllerClockInActivity target = this.target;
        // A second unbind throws at once instead of working on references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWithInsurant = null;
        target.ivWithAttendant = null;
        target.ivAttendantWithInsurant = null;
        target.formInfoQualityForm = null;
        target.formInfoInspectionRecordForm = null;
        target.formInfoSelfForm = null;
        target.formInfoNext = null;

        ivWithInsurantRef.setOnClickListener(null);
        ivWithInsurantRef = null;
        ivWithAttendantRef.setOnClickListener(null);
        ivWithAttendantRef = null;
        ivAttendantWithInsurantRef.setOnClickListener(null);
        ivAttendantWithInsurantRef = null;
        tvConfirmRef.setOnClickListener(null);
        tvConfirmRef = null;

        // Superclass bindings are released last, the reverse of the constructor order.
        super.unbind();
    }
}
