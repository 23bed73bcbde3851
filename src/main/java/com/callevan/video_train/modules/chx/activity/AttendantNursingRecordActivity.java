/*
 * Lets an attendant record a visit against an order's care plan and submit it. onCreate reads the
 * order and builds one card per care plan question with choices, grouped into up to three
 * sections. Submitting is a chain. The commit button needs at least one uploaded photo, then opens
 * the signature screen. The signature result starts a one-shot location fix. The location callback
 * writes the ticked answers into the plan's questions and posts everything, then closes with
 * RESULT_OK. Photo results come back through request code 10008 and are compressed and uploaded
 * before being listed.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.NursingForm;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.modules.videoTrain.bean.MapInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendantNursingRecordActivity extends ChxBaseActivityImpl {
  @BindView(R.id.ll_container)
  LinearLayout llContainer;
  @BindView(R.id.et_effect)
  EditText etEffect;
  @BindView(R.id.upload_image)
  UploadImageHorizontalScrollView uploadImage;
  @BindView(R.id.cb_select_all)
  CheckBox cbSelectAll;
  /**
   * One params object, built in onCreate with a 10dp top margin, shared by every question card.
   */
  ViewGroup.MarginLayoutParams params;
  /**
   * Set from the orderDetail extra; onCreate and the submit path both dereference it, so callers
   * must pass it.
   */
  OrderDetail orderDetail;

  @Override
  public String getTitleStr() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_nursing_commit_record;
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
    intent.getIntExtra("orderId", 0);

    params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
    params.topMargin = ScreenUtils.dp2px(mContext, 10.0F);
    // 10008 is the request code handled in onActivityResult to upload the photo taken for this
    // view.
    uploadImage.init(getSelfActivity(), 10008, 11);
    // Ticks or clears every answer box in every section, walking the same tree that findAnswer
    // reads.
    cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectAll(llContainer, isChecked);
      }
    });
    buildQuestions();
  }

  /**
   * Builds up to three sections in fixed order: basic care, special care, then medical care. Each
   * section is inflated without being attached, filled by buildQuestion and added only if it
   * gained a card.
   */
  private void buildQuestions() {
    NursingForm care_plan = orderDetail.getServer_user_care_plan();
    for (int i = 0; i < 3; i++) {
      ViewGroup root_layout = (ViewGroup) inflater.inflate(R.layout.item_nursing_plan_root, llContainer, false);
      TextView tvNursingType = (TextView) root_layout.findViewById(R.id.tv_nursing_type);
      switch (i) {
        case 0:
          NursingForm.BasicNursing basic_care_info = care_plan.getBasic_care_info();
          if (basic_care_info != null) {
            tvNursingType.setText("基础生活照料");
            buildQuestion(basic_care_info.getBasic(), root_layout);
            buildQuestion(basic_care_info.getRequire(), root_layout);
          }
          break;
        case 1:
          NursingForm.ProNursing pro_care_info = care_plan.getPro_care_info();
          if (pro_care_info != null) {
            tvNursingType.setText("专项护理服务项目");
            buildQuestion(pro_care_info.getEat_care(), root_layout);
            buildQuestion(pro_care_info.getBody_obstruct_care(), root_layout);
            buildQuestion(pro_care_info.getZaolou_care(), root_layout);
            buildQuestion(pro_care_info.getKnow_obstruct_care(), root_layout);
          }
          break;
        case 2:
          // The medical section checks getPro_medical_care_info() and then its question for null.
          FormQuestion medical_care = care_plan.getPro_medical_care_info() == null ? null : care_plan.getPro_medical_care_info().getMedical_care();
          if (medical_care != null) {
            tvNursingType.setText("专项护理服务项目");
            buildQuestion(medical_care, root_layout);
          }
          break;
      }
      // More than one child means buildQuestion added at least one card; a section with no usable
      // questions is never attached and is marked GONE.
      if (root_layout.getChildCount() > 1) {
        llContainer.addView(root_layout);
      } else {
        root_layout.setVisibility(View.GONE);
      }
    }
  }


  /**
   * Questions with an empty choice list produce no card.
   */
  private void buildQuestion(FormQuestion question, ViewGroup root_layout) {
    if ((question.getChoices().size() <= 0)) return;
    // Inflated with no parent, so the shared params are set explicitly before the card is added.
    View root = inflater.inflate(R.layout.item_nursing_record, null);
    root.setLayoutParams(params);
    LinearLayout llQuestion = root.findViewById(R.id.ll_questions);
    TextView tvNursingProgram = root.findViewById(R.id.tv_nursing_prgram);
    CheckBox cbExpandFold = root.findViewById(R.id.cb_expand_fold);
    View llContent = root.findViewById(R.id.ll_content);
    // Checked means folded: the content is hidden and the title turns gray. Unchecked shows the
    // content with the title in the theme green.
    cbExpandFold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        llContent.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        tvNursingProgram.setTextColor(getResources().getColor(isChecked ? R.color.gray_text : R.color.green_theme));
      }
    });
    root.findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cbExpandFold.performClick();
      }
    });


    // The question object is stored on its answer list so findAnswer can recover it later from the
    // view tree alone.
    llQuestion.setTag(question);
    tvNursingProgram.setText(question.getTitle());
    FormQuestionUtils.MultipleSelectListener selectListener = new FormQuestionUtils.MultipleSelectListener() {
      @Override
      public void onselect(boolean isChecked, FormQuestion.FormAnswer answer) {
      }
    };
    FormQuestionUtils.BuildMultipleSelect(mContext, question, llQuestion, selectListener);
    // Simulates one tap on the header, which toggles the fold box once, so every card starts in
    // the opposite state to the layout's default.
    root.findViewById(R.id.ll_type).performClick();
    root_layout.addView(root);
  }


  /**
   * Starts the screen for a result; the caller receives RESULT_OK only after a successful submit.
   */
  public static void show(Activity activity, OrderDetail orderDetail, MapInfo info, int requestCode) {
    Intent intent = new Intent(activity, AttendantNursingRecordActivity.class);
    intent.putExtra("orderDetail", orderDetail);
    intent.putExtra("mapInfo", info);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void show(Activity activity, OrderDetail orderDetail, int requestCode) {
    Intent intent = new Intent(activity, AttendantNursingRecordActivity.class);
    intent.putExtra("orderDetail", orderDetail);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Only successful results are handled; cancelled photo or signature screens leave the form as it
   * is.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 10008:
          // Compresses and uploads the photo at the path uploadImage reported, then adds the
          // returned path to the image strip.
          compressAndUploadImage(uploadImage.getPhotoPath(), new BaseActivityImpl.OnUploadFinishListener() {
            @Override
            public void onSuccess(String imgPath) {
              uploadImage.setSelectedImages(imgPath);
            }

            @Override
            public void onError(Throwable e) {
            }
          });
          break;
        case 10021:
          // A single high-accuracy fix is requested; the whole submit runs in its callback, so the
          // posted coordinates and address come from that fix.
          AMapLocationClient locationClient = new AMapLocationClient(mContext);
          AMapLocationClientOption option = new AMapLocationClientOption();
          option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
          option.setOnceLocation(true);
          locationClient.setLocationOption(option);
          locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
              locationClient.stopLocation();
              locationClient.onDestroy();
              if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                Toast.makeText(mContext, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                return;
              }
              ArrayList<SignatureActivity.Signature> signatures = (ArrayList<SignatureActivity.Signature>) data.getSerializableExtra("signatures");
              // With no signatures returned nothing is sent and the screen stays open.
              if (signatures != null && signatures.size() > 0) {
                // Runs before the request is built, so the FormQuestion objects tagged on each
                // answer list carry their ticked answers when the care plan sections are added.
                findAnswer(llContainer);
                String effect = etEffect.getText().toString();
                NursingForm care_plan = orderDetail.getServer_user_care_plan();
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("order_id", orderDetail.getId());
                paramsMap.put("lon", aMapLocation.getLongitude());
                paramsMap.put("lat", aMapLocation.getLatitude());
                paramsMap.put("addr", aMapLocation.getAddress());
                paramsMap.put("img_url", uploadImage.getImages());
                paramsMap.put("basic_care_info", care_plan.getBasic_care_info());
                paramsMap.put("pro_care_info", care_plan.getPro_care_info());
                paramsMap.put("pro_medical_care_info", care_plan.getPro_medical_care_info());
                // Only the first signature's value is sent.
                paramsMap.put("health_user_sign_img_url", signatures.get(0).getSignature());
                paramsMap.put("evaluate_remark", effect);
                RequestManager.getJsonRequestBody(paramsMap);
                // On success the caller gets RESULT_OK and this screen closes; no failure handling
                // is added here.
                requestManager.request(requestManager.mChxRetrofitService.finishService(RequestManager.getJsonRequestBody(paramsMap)), new BaseObserverImpl<Object>() {
                  @Override
                  public void onSuccess() {
                    super.onSuccess();
                    setResult(Activity.RESULT_OK);
                    finish();
                  }
                });
              }
            }
          });
          locationClient.startLocation();
          break;
      }
    }
  }

  /**
   * Walks the view tree depth-first. Each ll_questions list is read as a set of CheckBoxes, and
   * other view groups are searched recursively. Every child of an answer list must be a CheckBox
   * tagged with its FormAnswer, or the casts throw.
   */
  private void findAnswer(ViewGroup layout) {
    for (int i = 0; i < layout.getChildCount(); i++) {
      View view = layout.getChildAt(i);
      if (view instanceof ViewGroup) {
        if (view.getId() == R.id.ll_questions) {
          ViewGroup questions = (ViewGroup) view;
          FormQuestion question = (FormQuestion) view.getTag();
          StringBuilder stringBuilder = new StringBuilder();
          for (int j = 0; j < questions.getChildCount(); j++) {
            CheckBox answerView = (CheckBox) questions.getChildAt(j);
            if (answerView.isChecked()) {
              FormQuestion.FormAnswer tag = (FormQuestion.FormAnswer) answerView.getTag();
              stringBuilder.append(tag.getTitle());
              stringBuilder.append(",");
            }
          }
          String answer = stringBuilder.toString();
          if (!TextUtils.isEmpty(answer)) {
            // Drops the trailing comma. For example, ticked titles A and B build "A,B," and are
            // stored as "A,B".
            answer = answer.substring(0, answer.length() - 1);
            question.setAnswer(answer);
            Log.e("findAnswer", answer);
          } else question.setAnswer("");
        } else {
          findAnswer((ViewGroup) view);
        }
      }
    }
  }

  /**
   * The back arrow only closes the screen. Commit first requires at least one uploaded image, then
   * opens the signature screen; submitting continues in onActivityResult when the signatures come
   * back.
   */
  @OnClick({R.id.tv_commit, R.id.iv_back})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.iv_back) {
      finish();
    } else {
      ArrayList<String> images = uploadImage.getImages();
      if (images == null || images.size() <= 0) {
        Toast.makeText(mContext, "请上传与患者合照", Toast.LENGTH_SHORT).show();
        return;
      }
      SignatureActivity.show(getSelfActivity(), new int[]{6});
    }
  }

  /**
   * Uses the same tree walk as findAnswer and only changes boxes whose state differs from the
   * target.
   */
  private void selectAll(ViewGroup layout, boolean isChecked) {
    for (int i = 0; i < layout.getChildCount(); i++) {
      View view = layout.getChildAt(i);
      if (view instanceof ViewGroup) {
        if (view.getId() == R.id.ll_questions) {
          ViewGroup questions = (ViewGroup) view;
          for (int j = 0; j < questions.getChildCount(); j++) {
            CheckBox answerView = (CheckBox) questions.getChildAt(j);
            if (isChecked) {
              if (!answerView.isChecked()) answerView.setChecked(true);
            } else {
              if (answerView.isChecked()) answerView.setChecked(false);
            }
          }
        } else {
          selectAll((ViewGroup) view, isChecked);
        }
      }
    }
  }
}
