/*
 * Displays one quality-controller clock-in record: the next patrol time, optional clock-in details
 * with photos, and three form entries that each open a separate screen for one of the record's
 * tables. Click listeners are attached once in onViewCreated but read the record only when tapped,
 * so setRecord can swap records later. A tap on a form entry before setRecord has run finds record
 * null.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.chx.activity.CheckSelfFormActivity;
import com.callevan.video_train.modules.chx.activity.InspectionRecordFormReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.QualityFormActivity;
import com.callevan.video_train.modules.chx.bean.ClockInInfo;
import com.callevan.video_train.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class QualityControllerClockInRecordFragment extends BaseFragmentImpl {
    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quality_controller_clock_in_record;
    }

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_address)
    TextView tvClockInAddress;
    @BindView(R.id.tv_content)
    TextView tvClockInTime;
    @BindView(R.id.form_info_quality_form)
    FormInfoItem formInfoQualityForm;
    @BindView(R.id.form_info_Inspection_record_form)
    FormInfoItem formInfoInspectionRecordForm;
    @BindView(R.id.form_info_self_form)
    FormInfoItem formInfoSelfForm;
    @BindView(R.id.ll_clock_in)
    LinearLayout llClockIn;
    @BindView(R.id.horizontal_scroll_view)
    UploadImageHorizontalScrollView horizontalScrollView;

    /**
     * Latest record from setRecord, read by the form click handlers at tap time.
     */
    private QualityControllerClockInRecord record;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prepared with the context here; setRecord later clears and refills this view.
        horizontalScrollView.init(mContext);
        formInfoQualityForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualityFormActivity.show(mContext, record.getQuality_table());
            }
        });
        formInfoInspectionRecordForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectionRecordFormReadOnlyActivity.show(mContext, record.getPatrol_table());
            }
        });
        formInfoSelfForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckSelfFormActivity.show(mContext, record.getSelf_check_table());
            }
        });
    }

    /**
     * The photo strip is cleared first so images from a previous record do not remain. With no
     * attendance the clock-in block is hidden. Otherwise time, location followed directly by
     * address, and the attendance image if present are shown. The record's three image-url groups
     * are added in every case, after any attendance image.
     */
    public void setRecord(QualityControllerClockInRecord record) {
        this.record = record;
        tvNext.setText("注：下次巡查时间：" + record.getNext_check_datetime());
        horizontalScrollView.clearImages();
        ClockInInfo attendance = record.getAttendance();
        if (attendance == null) {
            llClockIn.setVisibility(View.GONE);
        } else {
            llClockIn.setVisibility(View.VISIBLE);
            tvClockInTime.setText("打卡时间：" + attendance.getCreate_datetime());
            tvClockInAddress.setText(attendance.getLocation() + attendance.getAddr());
            if (attendance.getImg_url()!= null) {
                horizontalScrollView.setSelectedImages((String) attendance.getImg_url());
            }
        }
        horizontalScrollView.setSelectedImages(record.getInsurant_img_urls(), record.getServer_img_urls(), record.getTogether_img_urls());
    }
}
