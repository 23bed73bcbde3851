/*
 * Lets the user create or edit a nursing plan for an order and returns the edited plan to the
 * calling activity. The caller starts it through show with an order and a plan. onCreate builds a
 * fresh NursingForm from the global care-plan tables and overlays any saved plan sections. It then
 * fills the insured person's details, wires the date and service-time pickers, and calls
 * buildQuestions to render one checkbox card per form question. On confirm, checkFormInfoItem
 * validates the required fields and findAnswer writes the checked answers into the NursingForm
 * question objects. The form is then posted to the server and copied into nursingPlan for the
 * RESULT_OK intent.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.NursingForm;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建护理计划
 */
public class NursingPlanEditableActivity extends ChxBaseActivityImpl {
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_hospitalization_num)
    FormInfoItem formInfoHospitalizationNum;
    @BindView(R.id.et_nursing_desc)
    EditText etNursingDesc;
    @BindView(R.id.ll_insurant_info)
    LinearLayout llInsurantInfo;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.form_info_from)
    FormInfoItem formInfoFrom;
    @BindView(R.id.form_info_to)
    FormInfoItem formInfoTo;
    @BindView(R.id.form_info_service_time)
    FormInfoItem formInfoServiceTime;
    @BindView(R.id.form_info_service_time_hours)
    FormInfoItem formInfoServiceTimeHours;

    /**
     * Supplies the order id sent on confirm and the receiver user shown in the insured-person
     * fields.
     */
    private OrderDetail orderDetail;
    //护理计划
    private NursingPlan nursingPlan;
    /**
     * Working copy of the care form. The FormQuestion objects it holds are the same ones tagged on
     * the question views, so remarks and answers entered through the cards land here and are
     * submitted.
     */
    private NursingForm nursingForm;


    /**
     * Parses the yyyy-MM-dd content of the start and end fields so the pickers can compute lower
     * bounds in epoch milliseconds.
     */
    private SimpleDateFormat sdfYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parses HH:mm service times. Both times fall on the same epoch day, so their difference is
     * the span in milliseconds.
     */
    private SimpleDateFormat sdfHHMM = new SimpleDateFormat("HH:mm");

    /**
     * One params object is shared by every question card and gives each a 10dp top margin. It is
     * set in onCreate before buildQuestions runs.
     */
    private ViewGroup.MarginLayoutParams params;
    private Drawable checked;

    /**
     * Both objects travel as Serializable extras under the keys onCreate reads back. nursingPlan
     * must be non-null because onCreate dereferences it without a check. The requestCode comes
     * back with a RESULT_OK intent carrying the updated plan.
     */
    public static void show(Activity activity, OrderDetail orderDetail, NursingPlan nursingPlan, int requestCode) {
        Intent intent = new Intent(activity, NursingPlanEditableActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("nursingPlan", nursingPlan);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Drawable drawable = getResources().getDrawable(R.drawable.selecot_cb_oval_ture);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dp2px(mContext, 10);


        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        nursingPlan = (NursingPlan) getIntent().getSerializableExtra("nursingPlan");

        //护理计划
        Gson gson = new Gson();
        // Converting the global tables to JSON and back with Gson produces new objects, so filling
        // in answers here leaves the global parameters untouched.
        String tablesJson = gson.toJson(App.getGlobalParams().getCare_plan_tables());
        nursingForm = gson.fromJson(tablesJson, NursingForm.class);

        // An id of 0 means a new plan. Any other id loads a saved plan, whose non-null sections
        // replace the template's one by one; sections the plan lacks keep the template's
        // questions.
        if (nursingPlan.getId() != 0) {
            if (nursingPlan.getBasic_care_info() != null) {
                nursingForm.setBasic_care_info(nursingPlan.getBasic_care_info());
            }
            if (nursingPlan.getPro_care_info() != null) {
                nursingForm.setPro_care_info(nursingPlan.getPro_care_info());
            }
            if (nursingPlan.getPro_medical_care_info() != null) {
                nursingForm.setPro_medical_care_info(nursingPlan.getPro_medical_care_info());
            }

            // Status 2 keeps the saved answers, hospital number and description but leaves dates
            // and times empty. It resets the id to 0, so confirm sends no id. Any other status
            // pre-fills dates and the service time.
            if (nursingPlan.getStatus() != 2) {
                final String resStartServeDate = nursingPlan.getStart_serve_date();
                final String resEndServeDate = nursingPlan.getEnd_serve_date();
                formInfoFrom.setContent(resStartServeDate);
                formInfoTo.setContent(resEndServeDate);
                final String startServeTime = nursingPlan.getStart_serve_time();
                final String endServeTime = nursingPlan.getEnd_serve_time();
                formInfoServiceTime.setContent(startServeTime + " - " + endServeTime);
                // The tag holds [start, end, hour], the format the service-time picker also
                // writes. onViewClicked reads it, and element 2 must be an Integer for its cast.
                formInfoServiceTime.setTag(new Object[]{startServeTime, endServeTime, nursingPlan.getHour()});
                try {
                    // Gives the span in minutes. For example, 08:30 to 10:45 gives 135, which
                    // becomes hour 2 and min 15, shown as 2小时15分钟. A span of 08:00 to 10:00 gives
                    // 120, shown as 2小时 with no minutes part.
                    long min = (sdfHHMM.parse(endServeTime).getTime() - sdfHHMM.parse(startServeTime).getTime()) / 1000 / 60;
                    int hour = (int) (min / 60);
                    StringBuilder sb = new StringBuilder();
                    if (hour > 0) {
                        sb.append(hour).append("小时");
                        // The remainder is needed only when hours were printed. With hour 0, min
                        // is already under 60.
                        min %= 60;
                    }
                    if (min > 0) {
                        sb.append(min).append("分钟");
                    }
                    formInfoServiceTimeHours.setContent(sb.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                nursingPlan.setId(0);
            }
            // Caps the hospitalization number field at 50 characters before the saved value is
            // placed in it.
            formInfoHospitalizationNum.setEtContentMaxLength(50);
            formInfoHospitalizationNum.setContent(nursingPlan.getStay_hospital_id());
            etNursingDesc.setText(nursingPlan.getDiagnose_remark());

        }

        // Sex code 1 shows 男 and 2 shows 女. Any other value leaves the field as the layout defines
        // it.
        BaseOrderDetail.OrderCreater insurantInfo = orderDetail.getReceiver_user();
        formInfoInsurantName.setContent(insurantInfo.getServed_name());
        if (insurantInfo.getServed_sex() == 1) {
            formInfoInsurantSex.setContent("男");
        } else if (insurantInfo.getServed_sex() == 2) {
            formInfoInsurantSex.setContent("女");
        }
        formInfoInsurantAge.setContent("" + insurantInfo.getServed_age());


        //选择开始时间
        formInfoFrom.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The earliest selectable start is now. For a status-2 plan it becomes the
                    // later of now and that plan's saved end date, which is parsed to midnight of
                    // that day.
                    long min = System.currentTimeMillis();
                    if (nursingPlan.getStatus() == 2) {
                        String startDate = nursingPlan.getEnd_serve_date();

                        if (!TextUtils.isEmpty(startDate)) {
                            long date = sdfYYYYMMDD.parse(startDate).getTime();
                            if (date > min) {
                                min = date;
                            }
                        }
                    }

                    PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, min, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                        @Override
                        public void onSelected(String content, long time, int year, int month, int day, int hour, int minute) {
                            // Choosing a different start clears the end date, because the end
                            // picker's lower bound is derived from the start. Re-selecting the
                            // same start keeps the end.
                            if (!formInfoFrom.getContent().equals(content)) {
                                formInfoFrom.setContent(content);
                                //此时重置结束时间为空
                                formInfoTo.setContent("");
                            }
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        //选择结束时间
        formInfoTo.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fromDate = formInfoFrom.getContent();
                if (TextUtils.isEmpty(fromDate)) {
                    Toast.makeText(mContext, "请先选择计划开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The lower bound is midnight of the start day plus 86,400,000 ms, so a
                        // start on day D allows an end no earlier than day D+1.
                        final long min = sdfYYYYMMDD.parse(fromDate).getTime() + 24 * 60 * 60 * 1000;
                        PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, min, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                            @Override
                            public void onSelected(String content, long time, int year, int month, int day, int hour, int minute) {
                                // A selection before that bound only shows a toast and leaves the
                                // end field unchanged.
                                if (time - min < 0) {
                                    Toast.makeText(mContext, "计划结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    formInfoTo.setContent(content);
                                }
                            }
                        });
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //选择服务时间
        formInfoServiceTime.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimeToTimePopupWindow(new PopupWindowHelper.SelectTimeToTime.OnSelectedListener() {
                    @Override
                    public void onSelected(int h1, int hm, int h2, int hm2, String start, String end) {
                        // The span is taken in whole minutes. For example, 14:40 to 16:15 gives
                        // h=1 and m=35, labelled 1小时35分钟, and h is stored as the plan hour.
                        int m = (h2 * 60 + hm2) - (h1 * 60 + hm);
                        int h = m / 60;
                        m %= 60;
                        if (h <= 0 && m <= 0) {
                            Toast.makeText(mContext, "请选择服务时间", Toast.LENGTH_SHORT).show();
                        } else {
                            StringBuilder sb = new StringBuilder();
                            if (h > 0) {
                                sb.append(h).append("小时");
                            }
                            if (m > 0) {
                                sb.append(m).append("分钟");
                            }
                            formInfoServiceTime.setContent(start + "-" + end);
                            // Same [start, end, hour] tag layout as in onCreate, with h boxed as
                            // an Integer.
                            formInfoServiceTime.setTag(new Object[]{start, end, h});
                            formInfoServiceTimeHours.setContent(sb.toString());
                        }
                    }
                });
            }
        });

        // Must run after the saved plan sections are merged into nursingForm, so saved remarks
        // appear on the cards.
        buildQuestions();
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Returns true only when start date, end date and service time all have content. Otherwise
        // it has already toasted the first empty field. Hospital number and description are
        // optional.
        boolean timeError = checkFormInfoItem(formInfoFrom, formInfoTo, formInfoServiceTime);
        if (!timeError) {
            return;
        }
        // findAnswer only adds to selectCount, so the counter is reset here. Without the reset, a
        // second confirm would count earlier selections again.
        selectCount = 0;
        findAnswer(llContainer);
        if (selectCount == 0) {
            Toast.makeText(mContext, "至少选择一项护理项目", Toast.LENGTH_SHORT).show();
            return;
        }
        String hospitalNum = formInfoHospitalizationNum.getContent();
        String nursingDesc = etNursingDesc.getText().toString();
        String fromContent = formInfoFrom.getContent();
        String toContent = formInfoTo.getContent();
        // The service-time content is only ever set together with this tag, so passing the check
        // above means the array is present.
        Object[] serviceTime = (Object[]) formInfoServiceTime.getTag();

        Log.e("confirm", "fromContent = " + fromContent + "  toContent = " + toContent);


        //方便对象转json
        Map<String, Object> formParams = new HashMap<>();
        // The id is sent only for an existing plan, including none for a status-2 plan, whose id
        // was reset to 0.
        if (nursingPlan.getId() != 0) {
            formParams.put("id", nursingPlan.getId());
        }
        formParams.put("order_id", orderDetail.getId());
        formParams.put("start_serve_date", fromContent);
        formParams.put("end_serve_date", toContent);
        formParams.put("start_serve_time", serviceTime[0]);
        formParams.put("end_serve_time", serviceTime[1]);

        formParams.put("hour", serviceTime[2]);
        // An empty hospital number is sent as 无, while the local plan below keeps the value as
        // typed.
        formParams.put("stay_hospital_id", TextUtils.isEmpty(hospitalNum) ? "无" : hospitalNum);
        formParams.put("diagnose_remark", nursingDesc);
        //护理表单
        formParams.put("basic_care_info", nursingForm.getBasic_care_info());
        formParams.put("pro_care_info", nursingForm.getPro_care_info());
        formParams.put("pro_medical_care_info", nursingForm.getPro_medical_care_info());

        //修改本地数据 用于回调
        nursingPlan.setOrder_id(orderDetail.getId());
        nursingPlan.setStart_serve_date(fromContent);
        nursingPlan.setEnd_serve_date(toContent);
        nursingPlan.setStart_serve_time(String.valueOf(serviceTime[0]));
        nursingPlan.setEnd_serve_time(String.valueOf(serviceTime[1]));
        nursingPlan.setHour((Integer) serviceTime[2]);
        nursingPlan.setStay_hospital_id(hospitalNum);
        nursingPlan.setDiagnose_remark(nursingDesc);
        nursingPlan.setBasic_care_info(nursingForm.getBasic_care_info());
        nursingPlan.setPro_care_info(nursingForm.getPro_care_info());
        nursingPlan.setPro_medical_care_info(nursingForm.getPro_medical_care_info());

        // Only the success callback sets the result and finishes. If the response map has entries,
        // its "id" becomes the plan id, which gives a newly created plan its server id.
        requestManager.request(requestManager.mChxRetrofitService.createNursingPlan(RequestManager.getJsonRequestBody(formParams)), new BaseObserverImpl<LinkedTreeMap<String, Integer>>(mContext, "正在制定护理计划，请稍后...") {
            @Override
            public void onSuccess(LinkedTreeMap<String, Integer> linkedTreeMap) {
                super.onSuccess(linkedTreeMap);
                Toast.makeText(mContext, "护理计划制定成功", Toast.LENGTH_SHORT).show();
                if (linkedTreeMap != null && linkedTreeMap.size() > 0) {
                    nursingPlan.setId(linkedTreeMap.get("id"));
                }

                //返回结果
                Intent intent = new Intent();
                intent.putExtra("nursingPlan", nursingPlan);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    //查找所有表单中选项
    private void findAnswer(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); ++i) {
            View view = root.getChildAt(i);
            if (view instanceof ViewGroup) {
                if (view.getId() == R.id.ll_questions) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    FormQuestion question = (FormQuestion) view.getTag();
                    StringBuilder sb = new StringBuilder();
                    for (int k = 0; k < viewGroup.getChildCount(); ++k) {
                        CheckBox checkBox = (CheckBox) viewGroup.getChildAt(k);
                        if (checkBox.isChecked()) {
                            FormQuestion.FormAnswer answer = (FormQuestion.FormAnswer) checkBox.getTag();
                            sb.append(answer.getTitle());
                            sb.append(",");
                            Log.e("findAnswer", answer.getDesc());
                            selectCount++;
                        }
                    }
                    String answer = sb.toString();
                    question.setAnswer(TextUtils.isEmpty(answer) ? "" : answer.substring(0, answer.length() - 1));

                } else {
                    ViewGroup viewGroup = (ViewGroup) view;
                    findAnswer(viewGroup);
                }
            }
        }
    }

    /**
     * Count of checked answers across all cards. findAnswer fills it and onViewClicked reads it.
     */
    int selectCount = 0;

    /**
     * Builds up to three sections in a fixed order: basic care (two questions), special care (four
     * questions) and medical care (one question). A section is attached to llContainer only when
     * its root holds more than one child; otherwise it is hidden and never added.
     */
    private void buildQuestions() {
        for (int i = 0; i < 3; ++i) {
            // Inflated with llContainer as parent but not attached, so the root gets the
            // container's layout params and is added only after the check below.
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_nursing_plan_root, llContainer, false);
            TextView tvType = root.findViewById(R.id.tv_nursing_type);
            switch (i) {
                case 0:
                    NursingForm.BasicNursing basicNursing = nursingForm.getBasic_care_info();
                    if (basicNursing != null) {
                        tvType.setText("基础生活照料");
                        buildQuestion(basicNursing.getBasic(), root);
                        buildQuestion(basicNursing.getRequire(), root);
                    }
                    break;

                case 1:
                    NursingForm.ProNursing proNursing = nursingForm.getPro_care_info();
                    if (proNursing != null) {
                        tvType.setText("专项护理服务项目");
                        buildQuestion(proNursing.getEat_care(), root);
                        buildQuestion(proNursing.getBody_obstruct_care(), root);
                        buildQuestion(proNursing.getZaolou_care(), root);
                        buildQuestion(proNursing.getKnow_obstruct_care(), root);
                    }
                    break;

                case 2:
                    FormQuestion questionMedical = nursingForm.getPro_medical_care_info() == null ? null : nursingForm.getPro_medical_care_info().getMedical_care();
                    if (questionMedical != null) {
                        tvType.setText("专项护理服务项目");
                        buildQuestion(questionMedical, root);
                    }
                    break;
            }
            if (root.getChildCount() > 1) {
                llContainer.addView(root);
            } else {
                root.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_plan_editable;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "制定护理计划";
    }

    //多选题
    private void buildQuestion(final FormQuestion formQuestion, ViewGroup root) {


        // Inflated without a parent, so the shared margin params are set explicitly. Each card
        // binds one FormQuestion: the checkboxes go into ll_questions, and the remark box writes
        // straight into the question.
        View item = inflater.inflate(R.layout.item_nursing_plan, null);
        item.setLayoutParams(params);

        LinearLayout llQuestions = item.findViewById(R.id.ll_questions);
        TextView tvNursingProgram = item.findViewById(R.id.tv_nursing_prgram);
        TextView tvNursingDesc = item.findViewById(R.id.tv_nursing_desc);
        EditText etQuestionDesc = item.findViewById(R.id.et_nursing_question_desc);
        View llContent = item.findViewById(R.id.ll_content);
        CheckBox cb = item.findViewById(R.id.cb_expand_fold);
        /**
         * 点击展开收起
         */
        View llType = item.findViewById(R.id.ll_type);

        // Every edit stores the text as the question's remark. This includes the prefill below,
        // which writes back the same value.
        etQuestionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                formQuestion.setRemark(s.toString());
            }
        });
        // A checked box means folded: it hides the content and greys the title. Unchecked shows
        // the content with the theme-green title.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llContent.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                tvNursingProgram.setTextColor(getResources().getColor(isChecked ? R.color.gray_text : R.color.green_theme));
            }
        });
        // Tapping the header toggles the fold through the checkbox, so its listener handles both
        // paths.
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.performClick();
            }
        });

        // findAnswer reads this tag to know which question the checked boxes belong to.
        llQuestions.setTag(formQuestion);
        final String title = formQuestion.getTitle();
        tvNursingProgram.setText(title);
        tvNursingDesc.setText(formQuestion.getRemark_title());
        // The remark box is prefilled only when a saved remark exists, so an empty remark leaves
        // the layout's hint visible.
        if (!TextUtils.isEmpty(formQuestion.getRemark())) {
            etQuestionDesc.setText(formQuestion.getRemark());
        }

        // The select listener does nothing. Selections are read from the checkbox states by
        // findAnswer at confirm time.
        FormQuestionUtils.BuildMultipleSelect(mContext, formQuestion, llQuestions, new FormQuestionUtils.MultipleSelectListener() {
            @Override
            public void onselect(boolean check, FormQuestion.FormAnswer answer) {


            }
        });
        //默认折叠
        llType.performClick();
        // The header click just before this checks the box, so every card starts folded before it
        // is added to its section.
        root.addView(item);
    }

    /**
     * Returns false at the first item with empty content, after a toast built from its hint
     * followed by its title. Returns true when every item has content.
     */
    private boolean checkFormInfoItem(FormInfoItem... formInfoItems) {

        for (FormInfoItem item : formInfoItems) {
            if (TextUtils.isEmpty(item.getContent())) {
                Toast.makeText(mContext, item.getHint() + item.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
