/*
 * Shows one attendant clock-in record. setRecord fills the start and end clock-in blocks, the
 * remark and question sections and one shared image strip, then calls buildQuestions, which
 * rebuilds the care-item list in llContainer from the record's three care categories.
 * buildQuestions sets up the dot drawable that buildProgram reuses on every item row, so
 * buildProgram only works after it. setRecord writes to the bound views and to the image strip
 * prepared in onViewCreated, so it must be called once the view exists.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.chx.bean.AttendantClockInRecord;
import com.callevan.video_train.modules.chx.bean.ClockInInfo;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 护工打卡记录
 */
public class AttendantClockInRecordFragment extends BaseFragmentImpl {

    @BindView(R.id.tv_clock_in_time_start)
    TextView tvClockInTimeStart;
    @BindView(R.id.tv_clock_in_address_start)
    TextView tvClockInAddressStart;
    @BindView(R.id.ll_clock_in_start)
    LinearLayout llClockInStart;
    @BindView(R.id.tv_clock_in_time_end)
    TextView tvClockInTimeEnd;
    @BindView(R.id.tv_clock_in_address_end)
    TextView tvClockInAddressEnd;
    @BindView(R.id.ll_clock_in_end)
    LinearLayout llClockInEnd;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_nursing_plan_container)
    LinearLayout llNursingPlanContainer;
    @BindView(R.id.tv_effect)
    TextView tvEffect;
    @BindView(R.id.ll_effect)
    LinearLayout llEffect;
    @BindView(R.id.horizontal_scroll_view)
    UploadImageHorizontalScrollView horizontalScrollView;
    @BindView(R.id.tv_doubt)
    TextView tvDoubt;
    @BindView(R.id.ll_doubt)
    LinearLayout llDoubt;
    @BindView(R.id.tv_default_clock_time)
    TextView tvDefaultClockTime;

    /**
     * 计划数据层
     * 标题 ----> 服务程序 ----> 项
     */
    private Drawable grayPoint;
    private ViewGroup.MarginLayoutParams params;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image strip gets the context here so that setRecord can add images to it later.
        horizontalScrollView.init(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendant_clock_in_record;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    /**
     * Rebinds every section from scratch, so a second call replaces the previous record instead of
     * adding to it. The start and end clock-in info may each be null, and the matching block is
     * then hidden. The care info is read in buildQuestions without a null check, so it must be
     * present.
     */
    public void setRecord(AttendantClockInRecord record) {
        // The serving time comes from the record, but the 30-minute rule is fixed text and is not
        // computed here.
        tvDefaultClockTime.setText(String.format("默认服务时间为：%s\n注：服务开始后30分钟内需打卡", record.getDefault_serving_time()));
        // Images from both the start and end clock-in go into this one strip, so it is emptied
        // first to drop the previous record's pictures.
        horizontalScrollView.clearImages();
        ClockInInfo start_serving = record.getStart_serving();
        if (start_serving == null) {
            llClockInStart.setVisibility(View.GONE);
        } else {
            llClockInStart.setVisibility(View.VISIBLE);
            ArrayList<String> startImgs = (ArrayList<String>) start_serving.getImg_url();
            tvClockInTimeStart.setText(start_serving.getCreate_datetime());
            // Location and address are joined with no separator between them.
            tvClockInAddressStart.setText(start_serving.getLocation() + start_serving.getAddr());
            if (startImgs.size() > 0) {
                for (String startImg : startImgs) {
                    horizontalScrollView.setSelectedImages(startImg);
                }
            }
        }
        ClockInInfo end_serving = record.getEnd_serving();
        if (end_serving == null) {
            llClockInEnd.setVisibility(View.GONE);
        } else {
            llClockInEnd.setVisibility(View.VISIBLE);
            ArrayList<String> endImgs = (ArrayList<String>) end_serving.getImg_url();
            tvClockInTimeEnd.setText(end_serving.getCreate_datetime());
            tvClockInAddressEnd.setText(end_serving.getLocation() + end_serving.getAddr());
            // End images are appended after any start images in the same strip, so the strip shows
            // start pictures first.
            if (endImgs.size() > 0) {
                for (String endImg : endImgs) {
                    horizontalScrollView.setSelectedImages(endImg);
                }
            }
        }
        String evaluate_remark = record.getEvaluate_remark();
        // TextUtils.isEmpty counts both null and an empty string as missing, so either hides the
        // evaluation block.
        if (TextUtils.isEmpty(evaluate_remark)){
            llEffect.setVisibility(View.GONE);
        }else {
            llEffect.setVisibility(View.VISIBLE);
            tvEffect.setText(evaluate_remark);
        }
        String exist_question = record.getExist_question();
        if (TextUtils.isEmpty(exist_question)){
            llDoubt.setVisibility(View.GONE);
        }else {
            llDoubt.setVisibility(View.VISIBLE);
            tvDoubt.setText(exist_question);
        }
        // Built last, from the same record, so the care list matches the sections filled above.
        buildQuestions(record);
    }

    /**
     * Clears llContainer and rebuilds it in a fixed order: basic_care_info, pro_care_info, then
     * pro_medical_care_info. A category is added, title first, only when its children list is
     * non-null and non-empty. A record whose categories have no children leaves the container
     * empty.
     */
    private void buildQuestions(AttendantClockInRecord record) {
        Gson gson = new Gson();
        // Logs the whole record as JSON through Logger.
        Logger.json(gson.toJson(record));
        llContainer.removeAllViews();
        // setCompoundDrawablesRelative in buildProgram draws the drawable at whatever bounds it
        // already has, so they are set here to its minimum width and height.
        grayPoint = getResources().getDrawable(R.drawable.shape_point_gray);
        grayPoint.setBounds(0, 0, grayPoint.getMinimumWidth(), grayPoint.getMinimumHeight());
        // Rebuilt on every call with a 10dp top margin converted to pixels.
        params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
        params.topMargin = ScreenUtils.dp2px(mContext, 10f);
        AttendantClockInRecord.CareInfo care_info = record.getCare_info();
        FormQuestion basic_care_info = care_info.getBasic_care_info();
        if (basic_care_info.getChildren() != null && basic_care_info.getChildren().size() > 0) {
            llContainer.addView(getTitleView(basic_care_info.getTitle()));
            buildProgram(basic_care_info.getChildren());
        }
        FormQuestion pro_care_info = care_info.getPro_care_info();
        if (pro_care_info.getChildren() != null && pro_care_info.getChildren().size() > 0) {
            llContainer.addView(getTitleView(pro_care_info.getTitle()));
            buildProgram(pro_care_info.getChildren());
        }
        FormQuestion pro_medical_care_info = care_info.getPro_medical_care_info();
        if (pro_medical_care_info.getChildren() != null && pro_medical_care_info.getChildren().size() > 0) {
            llContainer.addView(getTitleView(pro_medical_care_info.getTitle()));
            buildProgram(pro_medical_care_info.getChildren());
        }
    }

    /**
     * Category heading: 16sp text in the theme green color, added to the container with default
     * layout params.
     */
    private TextView getTitleView(String text) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(16f);
        tv.setTextColor(getResources().getColor(R.color.green_theme));
        tv.setText(text);
        return tv;
    }

    /**
     * For each program, adds a 14sp gray name row and then one 12sp row per content string, each
     * with the gray dot at its start. All rows of one program share a single LayoutParams instance
     * with 10 px top and bottom margins. These margins are raw pixels, not dp.
     */
    private void buildProgram(ArrayList<FormQuestion> list) {
        for (FormQuestion programDetail : list) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 10, 0, 10);
            //创建服务程序nameView
            TextView nameTv = new TextView(mContext);
            nameTv.setLayoutParams(params);
            nameTv.setTextSize(14f);
            nameTv.setTextColor(getResources().getColor(R.color.gray_text));
            nameTv.setText(programDetail.getTitle());
            llContainer.addView(nameTv);
            //创建项列表
            for (String item : programDetail.getContent()) {
                TextView itemTv = new TextView(mContext);
                itemTv.setLayoutParams(params);
                itemTv.setCompoundDrawablePadding(3);
                itemTv.setCompoundDrawablePadding(5);
                // The relative start slot puts the dot on the left in left-to-right layouts and on
                // the right in right-to-left ones. grayPoint must already have its bounds from
                // buildQuestions.
                itemTv.setCompoundDrawablesRelative(grayPoint, null, null, null);
                itemTv.setTextSize(12f);
                itemTv.setTextColor(getResources().getColor(R.color.gray_text));
                itemTv.setText(item);
                llContainer.addView(itemTv);
            }
        }
    }
}
