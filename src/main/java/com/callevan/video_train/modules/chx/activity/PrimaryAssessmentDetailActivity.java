/*
 * Shows a detail screen for one assessment record passed in through the launching intent, and lets
 * a permitted user attach and submit extra images. The static show methods pack the record, an
 * order id and a table-choice flag into the intent, and onCreate reads them back. onCreate then
 * fills the text items, loads ID and insurance-card images with Glide behind placeholder
 * drawables, hides sections whose data is empty, and wires taps to full-screen photo viewing or
 * form preview screens. Images picked for the improveInfo strip come back through
 * onActivityResult, are compressed and uploaded one by one, and each returned reference is added
 * to the strip. The confirm button then posts the strip's images together with orderId.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrimaryAssessmentDetailActivity extends ChxBaseActivityImpl {

    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_id_card_num)
    FormInfoItem formInfoAgentIdCardNum;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_primary_assessment_form)
    FormInfoItem formInfoPrimaryAssessmentForm;
    @BindView(R.id.form_info_nursing_assessment_form)
    FormInfoItem formInfoNursingAssessmentForm;
    @BindView(R.id.insurant_photo)
    UploadImageHorizontalScrollView insurantPhoto;
    @BindView(R.id.insurant_household_register)
    UploadImageHorizontalScrollView insurantHouseholdRegister;
    @BindView(R.id.assist)
    UploadImageHorizontalScrollView assist;
    @BindView(R.id.supplement_info)
    UploadImageHorizontalScrollView supplementInfo;
    @BindView(R.id.service_agreement)
    UploadImageHorizontalScrollView serviceAgreement;
    @BindView(R.id.ll_insurant_id_card_info)
    LinearLayout llInsurantIdCardInfo;
    @BindView(R.id.ll_agent_id_card_info)
    LinearLayout llAgentIdCardInfo;
    @BindView(R.id.ll_supplement_info)
    LinearLayout llSupplementInfo;
    @BindView(R.id.ll_service_agreement)
    LinearLayout llServiceAgreement;
    @BindView(R.id.improve_info)
    UploadImageHorizontalScrollView improveInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_improve_info)
    LinearLayout llImproveInfo;
    @BindView(R.id.iv_insurance_card_forground)
    ScaleImageView ivInsuranceCardForground;
    @BindView(R.id.iv_insurance_card_background)
    ScaleImageView ivInsuranceCardBackground;
    @BindView(R.id.insurant_video_auth)
    UploadImageHorizontalScrollView insurantVideoAuth;
    @BindView(R.id.ll_insurant_video_auth)
    LinearLayout llInsurantVideoAuth;
    @BindView(R.id.tv_nursing_assessment_form_title)
    TextView tvNursingAssessmentFormTitle;
    @BindView(R.id.ll_insurance_card_info)
    LinearLayout llInsuranceCardInfo;

    /**
     * Order id sent as order_id with the submit request. It is 0 when the screen was opened
     * through the overload that takes no id, because that overload passes 0 and getIntExtra also
     * defaults to 0.
     */
    private int orderId;
    /**
     * Chooses which table the second form item opens and, when true, retitles that item. It is
     * read in onCreate and again on every tap of the item.
     */
    private boolean useNewTable;

    /**
     * Opens the screen without an order id by delegating with orderId 0, so a submit from such a
     * screen sends order_id 0.
     */
    public static void show(Context context, PrimaryAssessmentInfo assessmentInfo, boolean isNewData) {
        show(context, 0, assessmentInfo, isNewData);
    }

    /**
     * The record goes in as a Serializable extra, so PrimaryAssessmentInfo must be Serializable.
     * The three extra keys must match the ones read back in onCreate.
     */
    public static void show(Context context, int orderId, PrimaryAssessmentInfo assessmentInfo, boolean isNewData) {
        Intent intent = new Intent(context, PrimaryAssessmentDetailActivity.class);
        intent.putExtra("assessmentInfo", assessmentInfo);
        intent.putExtra("orderId", orderId);
        intent.putExtra("useNewTable", isNewData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must already be set when
        // it returns.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The record is dereferenced below with no null check, so callers must go through show
        // with a non-null record.
        PrimaryAssessmentInfo assessmentInfo = (PrimaryAssessmentInfo) intent.getSerializableExtra("assessmentInfo");
        orderId = intent.getIntExtra("orderId", 0);
        useNewTable = intent.getBooleanExtra("useNewTable", false);

        formInfoInsurantName.setContent(assessmentInfo.getInsurant_name());
        formInfoInsurantIdCardNum.setContent(assessmentInfo.getInsurant_identity());
        formInfoAgentName.setContent(assessmentInfo.getAgent_name());
        formInfoAgentIdCardNum.setContent(assessmentInfo.getAgent_identity());
        formInfoAgentPhone.setContent(assessmentInfo.getAgent_phone());

        insurantVideoAuth.init(this);
        // The insurant and agent sections reuse the same child ids, so each image is looked up
        // inside its own container rather than on the activity. Tapping an image opens that side's
        // URL from the record in a full-screen viewer.
        ScaleImageView ivIdCardForground = (ScaleImageView) llInsurantIdCardInfo.findViewById(R.id.iv_id_card_forground);
        ivIdCardForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getInsurant_identity_img_positive())
                        .show();
            }
        });
        ScaleImageView ivIdCardBackground = (ScaleImageView) llInsurantIdCardInfo.findViewById(R.id.iv_id_card_background);
        ivIdCardBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getInsurant_identity_img_other())
                        .show();
            }
        });
        ScaleImageView ivAgentForground = (ScaleImageView) llAgentIdCardInfo.findViewById(R.id.iv_id_card_forground);
        ivAgentForground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getAgent_identity_img_positive())
                        .show();
            }
        });
        ScaleImageView ivAgentBackground = (ScaleImageView) llAgentIdCardInfo.findViewById(R.id.iv_id_card_background);
        ivAgentBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowse.with(getSelfActivity())
                        .showType(ShowType.SINGLE_URL)
                        .url(assessmentInfo.getAgent_identity_img_other())
                        .show();
            }
        });

        // Each of the four ID images falls back to a placeholder drawable if Glide's load fails.
        // The front placeholder is shared by both front images and the back placeholder by both
        // back images.
        Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_identity_img_positive()))
                .error(R.mipmap.img_id_card_forground)
                .into(ivIdCardForground);
        Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_identity_img_other()))
                .error(R.mipmap.img_id_card_background)
                .into(ivIdCardBackground);
        Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(assessmentInfo.getAgent_identity_img_positive()))
                .error(R.mipmap.img_id_card_forground)
                .into(ivAgentForground);
        Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(assessmentInfo.getAgent_identity_img_other()))
                .error(R.mipmap.img_id_card_background)
                .into(ivAgentBackground);
        // With no face images only the strip itself is hidden, not an enclosing container. The
        // supplement and agreement sections below differ: they hide their whole LinearLayout.
        if (assessmentInfo.getInsurant_face_urls().size() > 0) {
            insurantPhoto.init(getSelfActivity());
            insurantPhoto.setSelectedImages(assessmentInfo.getInsurant_face_urls());
        } else {
            insurantPhoto.setVisibility(View.GONE);
        }

        String videoImg = assessmentInfo.getFirst_review_team_video_img();
        String videoUrl = assessmentInfo.getFirst_review_team_video_url();
        // The video section needs both a cover image and a video URL. If either is null or empty,
        // the whole container is hidden.
        if (TextUtils.isEmpty(videoImg) || TextUtils.isEmpty(videoUrl)) {
            llInsurantVideoAuth.setVisibility(View.GONE);
        } else {
            insurantVideoAuth.setSelectedVideo(videoImg, videoUrl);
        }

        // The insurance-card block is hidden only when both sides are empty. When just one side is
        // present, the other view keeps the layout's image and gets no tap listener.
        if (TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_positive()) && TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_other())) {
            llInsuranceCardInfo.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_positive())) {
                Glide.with(mContext)
                        .load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_social_insurance_img_urls_positive()))
                        .error(R.mipmap.img_sbk_forground)
                        .into(ivInsuranceCardForground);
                ivInsuranceCardForground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(assessmentInfo.getInsurant_social_insurance_img_urls_positive())
                                .show();
                    }
                });
            }
            if (!TextUtils.isEmpty(assessmentInfo.getInsurant_social_insurance_img_urls_other())) {
                Glide.with(mContext)
                        .load(GlideHelper.getGlideUrl(assessmentInfo.getInsurant_social_insurance_img_urls_other()))
                        .error(R.mipmap.img_sbk_background)
                        .into(ivInsuranceCardBackground);
                ivInsuranceCardBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoBrowse.with(getSelfActivity())
                                .showType(ShowType.SINGLE_URL)
                                .url(assessmentInfo.getInsurant_social_insurance_img_urls_other())
                                .show();
                    }
                });
            }
        }
        // The list is null-checked before its size is read. An empty or missing list hides only
        // the strip, not a surrounding container.
        List<String> urls = assessmentInfo.getInsurant_household_book_img_urls();
        if (urls != null && urls.size() > 0) {
            insurantHouseholdRegister.init(getSelfActivity());
            insurantHouseholdRegister.setSelectedImages(urls);
        } else {
            insurantHouseholdRegister.setVisibility(View.GONE);
        }
        // The assist strip is always initialised and filled, with no empty check on its list.
        assist.init(getSelfActivity());
        assist.setSelectedImages(assessmentInfo.getAssist_files_img_urls());
        List<String> support_files_img_urls = assessmentInfo.getSupport_files_img_urls();
        if (support_files_img_urls != null && support_files_img_urls.size() > 0) {
            supplementInfo.init(getSelfActivity());
            supplementInfo.setSelectedImages(support_files_img_urls);
        } else {
            llSupplementInfo.setVisibility(View.GONE);
        }
        List<String> contract_img_urls = assessmentInfo.getContract_img_urls();
        if (contract_img_urls != null && contract_img_urls.size() > 0) {
            serviceAgreement.init(getSelfActivity());
            serviceAgreement.setSelectedImages(contract_img_urls);
        } else {
            llServiceAgreement.setVisibility(View.GONE);
        }

        // A tap passes the table held in the record to a preview screen.
        formInfoPrimaryAssessmentForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryAssessmentFormPreviewActivity.show(mContext, assessmentInfo.getFirst_review_table());
            }
        });
        // With the new table, the section title and the item title are both set to the same fixed
        // text. Otherwise the titles from the layout stay.
        if (useNewTable) {
            tvNursingAssessmentFormTitle.setText("失能评估申请表");
            formInfoNursingAssessmentForm.setTitle("失能评估申请表");
        }
        // The target screen is chosen from useNewTable at tap time: the disability table when
        // true, the needs table when false.
        formInfoNursingAssessmentForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useNewTable) {
                    DisabilityAssessmentFormPreviewActivity.show(mContext, assessmentInfo.getDisability_review_table());
                } else {
                    NursingAssessmentFormPreviewActivity.show(mContext, assessmentInfo.getNeeds_table());
                }
            }
        });
        // 207 is the request code handled in onActivityResult
        improveInfo.init(getSelfActivity(), 207);
        // Existing extra images, if any, are placed in the strip before the editable or read-only
        // decision below.
        if (assessmentInfo.getExtend_support_files_img_urls().size() > 0) {
            improveInfo.setSelectedImages(assessmentInfo.getExtend_support_files_img_urls());
        }

        // Editing is allowed only when App.getRoleId() is 4 and status is 2 or 3. The null check
        // comes before the comparisons because unboxing a null Integer throws
        // NullPointerException. Example: role 4 with status 3 shows the confirm button; role 4
        // with status 1, or any other role, hides it and makes the strip read-only.
        Integer status = assessmentInfo.getStatus();
        if ((App.getRoleId() != 4) || (status == null) || (status != 2 && status != 3)) {
            tvConfirm.setVisibility(View.GONE);
            improveInfo.setReadOnly();
            // In read-only mode the section is hidden only if it has no images to show. Existing
            // images stay visible.
            if (assessmentInfo.getExtend_support_files_img_urls().size() <= 0) {
                llImproveInfo.setVisibility(View.GONE);
            }
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_primary_assessment;
    }

    /**
     * Returns this activity for calls that need an AppCompatActivity, such as the strips' init and
     * PhotoBrowse.with.
     */
    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes other than 207, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 207) {
                // A camera path in the result takes priority; only when it is empty
                // are album results read from the intent extra.
                String photoPath = com.gbp.camera.CameraActivity.getResult(data);
                ArrayList<String> pathList = new ArrayList<>();

                if (!TextUtils.isEmpty(photoPath)) {
                    pathList.add(photoPath);
                } else if (data != null) {
                    // This extra holds the list of picked photos. If it is missing, pathList stays
                    // empty and nothing is uploaded.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (photos != null) {
                        for (Photo photo : photos) {
                            pathList.add(photo.path);
                        }
                    }
                }

                if (pathList.size() > 0) {
                    for (String path : pathList) {
                        // Each path gets its own compress-and-upload call. Only a successful
                        // upload adds its returned image reference to the strip; a failed one adds
                        // nothing.
                        compressAndUploadImage(path, new BaseActivityImpl.OnUploadFinishListener() {
                            @Override
                            public void onSuccess(String img) {
                                improveInfo.setSelectedImages(img);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public String getTitleStr() {
        return "初评信息";
    }

    /**
     * Submits the strip's current images together with orderId as a JSON request body.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        ArrayList<String> imageList = improveInfo.getImages();
        // An empty strip stops here with a toast, and no request is sent.
        if (imageList.size() == 0) {
            Toast.makeText(mContext, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("order_id", orderId);
        requestData.put("extend_support_files_img_urls", imageList);
        // Only the success callback is overridden, and it calls super.onSuccess() before showing
        // the toast. The screen stays open and the strip is not cleared after a submit.
        requestManager.request(
                requestManager.mChxRetrofitService.improveInfo(RequestManager.getJsonRequestBody(requestData)),
                new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(mContext, "完善初评资料提交成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
