/*
 * Shows one care order to a care-station user and drives the assignment and care-plan signing
 * steps for it. onCreate fills the attendant, quality-controller and previous-assignee rows from
 * mOrderDetail, then builds one row per care plan through buildNursingPlanView, and each row keeps
 * its NursingPlan as its view tag. Plan edits come back through onActivityResult, which swaps or
 * adds rows by walking those tags. Confirming picks a plan to sign. An EventBus event with tag
 * 20012 starts a chain that assigns the attendant, then the quality controller, then opens a
 * signature screen, whose result is posted to confirmNursingPlan before the screen closes.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.Attendant;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.QualityController;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NursingStationOrderDetailActivity extends ChxBaseInfoActivity {

    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_allot_attendant)
    FormInfoItem formInfoAllotAttendant;
    @BindView(R.id.form_info_attendant_clock_in_record)
    FormInfoItem formInfoAttendantClockInRecord;
    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;
    @BindView(R.id.form_info_allot_quality_controller)
    FormInfoItem formInfoAllotQualityController;
    @BindView(R.id.form_info_quality_controller_clock_in_record)
    FormInfoItem formInfoQualityControllerClockInRecord;
    @BindView(R.id.form_info_attendants)
    FormInfoItem formInfoAttendants;
    @BindView(R.id.form_info_quality_controllers)
    FormInfoItem formInfoQualityControllers;
    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPrimaryAssessment;
    @BindView(R.id.form_info_reevaluation_assessment)
    FormInfoItem formInfoReevaluationAssessment;
    @BindView(R.id.ll_attendant)
    LinearLayout llAttendant;
    @BindView(R.id.ll_quality_controller)
    LinearLayout llQualityController;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.ll_quality_controller_info)
    LinearLayout llQualityControllerInfo;
    @BindView(R.id.ll_nursing_plans)
    LinearLayout llNursingPlans;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title_attendant)
    TextView tvTitleAttendant;
    @BindView(R.id.tv_title_quality_controller)
    TextView tvTitleQualityController;
    @BindView(R.id.tv_title_nursing_plan)
    TextView tvTitleNursingPlan;

    /**
     * Lists of assignable people, null until the first fetch; once fetched, even an empty list is
     * kept, so later presses reuse it without a new request.
     */
    ArrayList<UserInfo> attendants;
    ArrayList<UserInfo> qualityControllers;

    /**
     * Both are read from the launch intent in onCreate and default to false; readOnly hides the
     * confirm and assignment controls, while serving shows the clock-in record rows.
     */
    boolean readOnly;
    boolean serving;

    /**
     * Convenience launcher that opens the screen with serving set to false.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean readOnly) {
        show(context, orderDetail, readOnly, false);
    }

    /**
     * The keys written here must match the getBooleanExtra keys in onCreate, or the flags silently
     * fall back to false.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean readOnly, boolean serving) {
        Intent intent = new Intent(context, NursingStationOrderDetailActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("readOnly", readOnly);
        intent.putExtra("serving", serving);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readOnly = getIntent().getBooleanExtra("readOnly", false);
        serving = getIntent().getBooleanExtra("serving", false);

        // mOrderDetail is read right after super.onCreate, so it must already be set by then.
        // getServer_user and getQuality_user are dereferenced without a null check, so the order
        // must carry both objects; a null username means nobody is assigned yet, and the info
        // panel and assignment tag are left untouched.
        Attendant attendant = mOrderDetail.getServer_user();
        if (attendant.getUsername() != null) {
            llAttendantInfo.setVisibility(View.VISIBLE);
            formInfoAttendantName.setContent(attendant.getUsername());
            formInfoAttendantPhone.setContent(attendant.getPhone());
            // The assigned user's id becomes the tag of the assignment row; onViewClicked treats a
            // null tag as nobody chosen, so an order that already has an assignee can be confirmed
            // without picking again.
            formInfoAllotAttendant.setTag(attendant.getId());
        }
        QualityController qualityUser = mOrderDetail.getQuality_user();
        if (qualityUser.getUsername() != null) {
            llQualityControllerInfo.setVisibility(View.VISIBLE);
            formInfoQualityControllerName.setContent(qualityUser.getUsername());
            formInfoQualityControllerPhone.setContent(qualityUser.getPhone());
            formInfoAllotQualityController.setTag(qualityUser.getId());
        }

        // A missing previous assignee, or one with id 0, hides the row instead of showing an empty
        // name.
        Role preSever = mOrderDetail.getPrev_server_user();
        if (preSever == null || preSever.getId() == 0) {
            formInfoAttendants.setVisibility(View.GONE);
        } else {
            formInfoAttendants.setContent(preSever.getUsername());
        }

        Role preQuality = mOrderDetail.getPrev_quality_user();
        if (preQuality == null || preQuality.getId() == 0) {
            formInfoQualityControllers.setVisibility(View.GONE);
        } else {
            formInfoQualityControllers.setContent(preQuality.getUsername());
        }

        // getCare_plan is assumed non-null; an empty list gets one plan added from the template,
        // so the screen always shows at least one plan row.
        ArrayList<NursingPlan> carePlanList = mOrderDetail.getCare_plan();
        if (carePlanList.size() == 0) {
            // No plan yet: start from a copy of the global care plan template
            Gson gson = new Gson();
            // Serializing the template to JSON and parsing it back builds a new object graph as a
            // NursingPlan, so editing this plan cannot change the shared global template.
            NursingPlan plan = gson.fromJson(gson.toJson(App.getGlobalParams().getCare_plan_tables()), NursingPlan.class);
            carePlanList.add(plan);
            View containView = buildNursingPlanView(plan);
            llNursingPlans.addView(containView);
        } else {
            for (int i = 0; i < carePlanList.size(); i++) {
                NursingPlan plan = carePlanList.get(i);
                View containView = buildNursingPlanView(plan);
                llNursingPlans.addView(containView);
            }
        }

        // The listeners capture attendant and qualityUser from above and call getRoles when
        // pressed, so both users need roles set whenever serving is true.
        if (serving) {
            formInfoAttendantClockInRecord.setVisibility(View.VISIBLE);
            formInfoAttendantClockInRecord.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockInRecordActivity.show(mContext, mOrderDetail.getId(), attendant.getRoles().getId(), attendant.getId());
                }
            });
            formInfoQualityControllerClockInRecord.setVisibility(View.VISIBLE);
            formInfoQualityControllerClockInRecord.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockInRecordActivity.show(mContext, mOrderDetail.getId(), qualityUser.getRoles().getId(), qualityUser.getId());
                }
            });
        }

        // In read-only mode the assignment rows are hidden and get no press listener, so
        // selectAttendant and selectQualityController cannot be reached, and confirm is hidden as
        // well.
        if (readOnly) {
            tvConfirm.setVisibility(View.GONE);
            tvTitleAttendant.setText("上门护理员");
            tvTitleNursingPlan.setText("护理计划");
            tvTitleQualityController.setText("质量控制员");
            formInfoAllotAttendant.setType(0);
            formInfoAllotQualityController.setType(0);
            formInfoAllotAttendant.setVisibility(View.GONE);
            formInfoAllotQualityController.setVisibility(View.GONE);
        } else {
            formInfoAllotAttendant.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAttendant();
                }
            });
            formInfoAllotQualityController.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectQualityController();
                }
            });
        }

        formInfoCheckPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUse_new_table is passed on as a flag that is true only for the value 1.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table() == 1);
            }
        });
        formInfoReevaluationAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReevaluationActivity.show(mContext, mOrderDetail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, or that carry no data, are ignored for both request
        // codes.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 10021) {
                // Only the first signature in the list is sent; a null or empty list sends nothing
                // and the screen stays open.
                ArrayList<SignatureActivity.Signature> signatures = (ArrayList<SignatureActivity.Signature>) data.getSerializableExtra("signatures");
                if (signatures != null && signatures.size() > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("order_id", mOrderDetail.getId());
                    params.put("care_center_sign_img_url", signatures.get(0).getSignature());
                    requestManager.request(requestManager.mChxRetrofitService.confirmNursingPlan(RequestManager.getJsonRequestBody(params)),
                            new BaseObserverImpl<Object>() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "护理计划提交成功", Toast.LENGTH_SHORT).show();
                                    // finish is called only from onSuccess, so the screen closes
                                    // only once the confirm request has succeeded.
                                    finish();
                                }
                            });
                }
            } else if (requestCode == 10022) {
                // 10022 is the request code the row press handler passes to
                // NursingPlanEditableActivity.show, so the returned plan belongs to the row marked
                // editing there. The extra is used without a null check.
                NursingPlan nursingPlan = (NursingPlan) data.getSerializableExtra("nursingPlan");
                // Clearing the flag on the returned plan keeps it from being taken for the row
                // being edited the next time this loop runs, whether it becomes a row tag or is
                // copied below.
                nursingPlan.setEditing(false);
                // Every row is walked: any plan still at status 2 is moved to status 3 and shown
                // as view-only, and the row whose tagged plan is still marked editing gets the
                // returned plan as its new tag, unless that is an adjusted plan in force (status 2),
                // which gets a row of its own below while the old row keeps the old plan.
                for (int i = 0; i < llNursingPlans.getChildCount(); i++) {
                    View containView = llNursingPlans.getChildAt(i);
                    FormInfoItem item = containView.findViewById(R.id.form_info_adjust_nursing_plan);
                    NursingPlan tmpPlan = (NursingPlan) item.getTag();
                    if (tmpPlan.getStatus() == 2) {
                        tmpPlan.setStatus(3);
                        item.setContent("查看");
                    }
                    // At most one row can match, since the press handler clears the flag on every
                    // row before setting it on one.
                    if (tmpPlan.isEditing()) {
                        tmpPlan.setEditing(false);
                        if (nursingPlan.getStatus() != 2) item.setTag(nursingPlan);
                    }
                }
                // Worked case: rows are [P1 status 3, P2 status 1 editing], and P2 comes back with
                // status 2. The loop clears P2's flag but keeps P2 as its tag, then a copy with
                // status 1 is inserted at index 0, giving [copy, P1, P2]. If P2 came back with
                // status 1 instead, its row would simply take the returned plan.
                if (nursingPlan.getStatus() == 2) {
                    // Add a copy of the adjusted plan as a new entry at the top
                    Gson gson = new Gson();
                    NursingPlan newPlan = gson.fromJson(gson.toJson(nursingPlan), NursingPlan.class);
                    // Status 1 puts the new row in the adjustable state and, being at index 0,
                    // makes it the first candidate onViewClicked picks for signing.
                    newPlan.setStatus(1);
                    View newContainView = buildNursingPlanView(newPlan);
                    llNursingPlans.addView(newContainView, 0);
                }
            }
        }
    }

    /**
     * Builds one plan row and stores the plan as its tag; every later handler reads the plan back
     * from that tag rather than from this parameter, because onActivityResult may replace it.
     */
    private View buildNursingPlanView(final NursingPlan nursingPlan) {
        View containView = inflater.inflate(R.layout.item_nursing_plan_with_progress, llNursingPlans, false);
        FormInfoItem formInfoProgress = containView.findViewById(R.id.form_info_progress);
        // The progress line appears only for a saved plan (id not 0) that already has the
        // care-center signature, and lists whichever of the other two signatures is missing. If
        // only the quality signature is missing, just the second phrase is shown, leading space
        // included; if both are present the builder stays empty and the line stays hidden.
        if (!TextUtils.isEmpty(nursingPlan.getCare_center_sign_img_url())) {
            if (nursingPlan.getId() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                if (TextUtils.isEmpty(nursingPlan.getHealth_user_sign_img_url())) {
                    stringBuilder.append("护理员未确认");
                }
                if (TextUtils.isEmpty(nursingPlan.getQuality_sign_img_url())) {
                    stringBuilder.append(" 质量控制员未确认");
                }
                if (!TextUtils.isEmpty(stringBuilder)) {
                    formInfoProgress.setVisibility(View.VISIBLE);
                    formInfoProgress.setContent(stringBuilder.toString());
                }
            }
        }
        FormInfoItem formInfoAdjustNursingPlan = containView.findViewById(R.id.form_info_adjust_nursing_plan);
        formInfoAdjustNursingPlan.setTag(nursingPlan);
        // Unsaved plans (id 0) get the bare heading; saved ones append their start and end service
        // dates joined by a separator character.
        formInfoAdjustNursingPlan.setTitle("护理计划 " + (nursingPlan.getId() == 0 ? "" : nursingPlan.getStart_serve_date() + "至" + nursingPlan.getEnd_serve_date()));
        // Only role id 1 sees the fill-in hint or the adjustable label; every other role gets the
        // view label. A saved plan whose status is outside 1 to 3 leaves the content unset.
        int role = App.getRoleId();
        if (role == 1) {
            if (nursingPlan.getId() == 0) {
                formInfoAdjustNursingPlan.setHint("请制定");
            } else {
                switch (nursingPlan.getStatus()) {
                    case 1:
                    case 2:
                        formInfoAdjustNursingPlan.setContent("可调整");
                        break;
                    case 3:
                        formInfoAdjustNursingPlan.setContent("查看");
                        break;
                }
            }
        } else {
            formInfoAdjustNursingPlan.setContent("查看");
        }
        formInfoAdjustNursingPlan.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem formInfoItem, TextView etContent, EditText editText) {
                // The tag is read at press time because onActivityResult may have put a different
                // plan on this row since it was built.
                NursingPlan nursingPlan = (NursingPlan) formInfoItem.getTag();
                int role = App.getRoleId();
                if (role == 1) {
                    if (nursingPlan.getStatus() == 3) {
                        NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, nursingPlan);
                    } else {
                        // Clearing every row first leaves exactly one plan marked editing, which
                        // is how onActivityResult finds the row the edit result belongs to.
                        for (int i = 0; i < llNursingPlans.getChildCount(); i++) {
                            FormInfoItem item = llNursingPlans.getChildAt(i).findViewById(R.id.form_info_adjust_nursing_plan);
                            ((NursingPlan) item.getTag()).setEditing(false);
                        }
                        nursingPlan.setEditing(true);
                        NursingPlanEditableActivity.show(getSelfActivity(), mOrderDetail, nursingPlan, 10022);
                    }
                } else {
                    NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, nursingPlan);
                }
            }
        });
        return containView;
    }

    /**
     * Loads the attendant list once, then calls itself again so that the now non-null list takes
     * the else branch and the picker opens. Picking only updates the panel and the row tag;
     * nothing reaches the server until the allot chain runs.
     */
    private void selectAttendant() {
        if (attendants == null) {
            requestManager.request(requestManager.mRetrofitService.getAttendants(),
                    new BaseObserverImpl<ArrayList<UserInfo>>(mContext) {
                        @Override
                        public void onSuccess(ArrayList<UserInfo> userInfos) {
                            super.onSuccess(userInfos);
                            attendants = userInfos;
                            if (attendants.size() == 0) {
                                Toast.makeText(mContext, "暂无可分配的护理员", Toast.LENGTH_SHORT).show();
                            } else {
                                selectAttendant();
                            }
                        }
                    });
        } else {
            if (attendants.size() == 0) {
                Toast.makeText(mContext, "暂无可分配的护理员", Toast.LENGTH_SHORT).show();
            } else {
                PopupWindowHelper.getInstance(NursingStationOrderDetailActivity.this).showSelectWorkerPopupWindow("护理员",
                        attendants, new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                            @Override
                            public void onSelected(UserInfo user) {
                                if (llAttendantInfo.getVisibility() != View.VISIBLE) {
                                    llAttendantInfo.setVisibility(View.VISIBLE);
                                }
                                formInfoAttendantName.setContent(user.getUsername());
                                formInfoAttendantPhone.setContent(user.getPhone());
                                formInfoAllotAttendant.setTag(user.getId());
                            }
                        });
            }
        }
    }

    /**
     * Mirrors selectAttendant for quality controllers, with its own cached list, info panel and
     * assignment tag.
     */
    private void selectQualityController() {
        if (qualityControllers == null) {
            requestManager.request(requestManager.mRetrofitService.getQualityControllers(),
                    new BaseObserverImpl<ArrayList<UserInfo>>(mContext) {
                        @Override
                        public void onSuccess(ArrayList<UserInfo> userInfos) {
                            super.onSuccess(userInfos);
                            qualityControllers = userInfos;
                            if (qualityControllers.size() == 0) {
                                Toast.makeText(mContext, "暂无可分配的质量控制员", Toast.LENGTH_SHORT).show();
                            } else {
                                selectQualityController();
                            }
                        }
                    });
        } else {
            if (qualityControllers.size() == 0) {
                Toast.makeText(mContext, "暂无可分配的质量控制员", Toast.LENGTH_SHORT).show();
            } else {
                PopupWindowHelper.getInstance(NursingStationOrderDetailActivity.this).showSelectWorkerPopupWindow("质量控制员",
                        qualityControllers, new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                            @Override
                            public void onSelected(UserInfo user) {
                                if (llQualityControllerInfo.getVisibility() != View.VISIBLE) {
                                    llQualityControllerInfo.setVisibility(View.VISIBLE);
                                }
                                formInfoQualityControllerName.setContent(user.getUsername());
                                formInfoQualityControllerPhone.setContent(user.getPhone());
                                formInfoAllotQualityController.setTag(user.getId());
                            }
                        });
            }
        }
    }

    /**
     * Both assignment tags must be set before a plan is chosen. Rows are scanned top to bottom,
     * and the first row whose status is not 3 and that is either saved or at status 1 goes to the
     * signing screen; an unsaved plan not at status 1 is skipped.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        if (formInfoAllotAttendant.getTag() == null) {
            Toast.makeText(mContext, "请选择护理员", Toast.LENGTH_SHORT).show();
            return;
        }
        if (formInfoAllotQualityController.getTag() == null) {
            Toast.makeText(mContext, "请选择质量控制员", Toast.LENGTH_SHORT).show();
            return;
        }
        // canCommit stays false when every row is at status 3 or is an unsaved plan not at status
        // 1, which leads to the toast below.
        boolean canCommit = false;
        for (int i = 0; i < llNursingPlans.getChildCount(); i++) {
            View containView = llNursingPlans.getChildAt(i);
            FormInfoItem item = containView.findViewById(R.id.form_info_adjust_nursing_plan);
            NursingPlan tmpPlan = (NursingPlan) item.getTag();
            if (tmpPlan.getStatus() != 3) {
                if (tmpPlan.getId() != 0) {
                    canCommit = true;
                    NursingPlanReadOnlyActivity.signature(getSelfActivity(), mOrderDetail, tmpPlan);
                    break;
                } else if(tmpPlan.getStatus() == 1) {
                    canCommit = true;
                    NursingPlanReadOnlyActivity.signature(getSelfActivity(), mOrderDetail, tmpPlan);
                    break;
                }
            }
        }
        if (!canCommit) {
            Toast.makeText(mContext, "请制定或调整护理计划后再提交", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * First step of the chain: sends the attendant tag as user_id. The quality-controller
     * assignment starts only from onSuccess, so it runs only after this request succeeds.
     */
    private void allotAttendant() {
        // The tag holds whatever id onCreate or the picker stored, and it is sent unchanged.
        final Object attendant = formInfoAllotAttendant.getTag();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        params.put("user_id", attendant);
        requestManager.request(requestManager.mRetrofitService.allotAttendant(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        allotQualityController();
                    }
                });
    }

    /**
     * Second step: assigns the quality controller the same way and, once that succeeds, opens the
     * signature screen from this activity.
     */
    private void allotQualityController() {
        final Object qualityController = formInfoAllotQualityController.getTag();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        params.put("user_id", qualityController);
        requestManager.request(requestManager.mRetrofitService.allotQualityController(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        SignatureActivity.show(getSelfActivity(), "签名确认后需由护理员和质控人员同时签名确认", new int[]{1});
                    }
                });
    }

    /**
     * Only tag 20012 starts the assignment chain, and any other event is ignored; delivery happens
     * on the main thread, where the chain's first request is issued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        if (eventBusData.getTag() == 20012) {
            allotAttendant();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_station_order;
    }

    /**
     * Passed wherever an activity rather than a plain Context is needed, as with the plan editor,
     * signing and signature launches in this class.
     */
    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }
}
