/*
 * Shows a disability-assessment application form received through the intent, lets the user edit
 * it, and returns the edited form as the activity result. onCreate sets input limits and wires the
 * radio groups that show or hide dependent sections. It then fills the fields from the insurant
 * and agent data, clicking the saved yes/no choices so those listeners run, and builds the dynamic
 * questions into llQuestions through FormQuestionUtils. On confirm, the promise checkbox, the
 * required fields and the question answers are checked in turn. If all pass, the view values are
 * written back into the same form object with yes/no encoded as "A"/"B".
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.AgentInfo;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 失能评估申请表
 */
public class DisabilityAssessmentFormActivity extends ChxBaseActivityImpl {

	@BindView(R.id.ll_content) LinearLayout llContent;
	@BindView(R.id.scroll_view) ScrollView scrollView;
	@BindView(R.id.form_info_insurant_name) FormInfoItem formInfoInsurantName;
	@BindView(R.id.form_info_insurant_sex) FormInfoItem formInfoInsurantSex;
	@BindView(R.id.form_info_insurant_age) FormInfoItem formInfoInsurantAge;
	@BindView(R.id.form_info_insurant_id_card_num) FormInfoItem formInfoInsurantIdCardNum;
	@BindView(R.id.form_info_insurance_type) FormInfoItem formInfoInsuranceType;
	@BindView(R.id.form_info_phone) FormInfoItem formInfoPhone;
	@BindView(R.id.form_info_address) FormInfoItem formInfoAddress;
	@BindView(R.id.form_info_address_detail) FormInfoItem formInfoAddressDetail;
	@BindView(R.id.form_info_agent_id_num) FormInfoItem formInfoAgentIdNum;
	@BindView(R.id.form_info_agent_name) FormInfoItem formInfoAgentName;
	@BindView(R.id.form_info_agent_phone) FormInfoItem formInfoAgentPhone;
	@BindView(R.id.form_info_relation) FormInfoItem formInfoRelation;
	@BindView(R.id.rg_become_attendant) RadioGroup rgBecomeAttendant;
	@BindView(R.id.ll_attendant_info) LinearLayout llAttendantInfo;
	@BindView(R.id.ll_attendant_base_info) LinearLayout llAttendantBaseInfo;
	@BindView(R.id.form_info_attendant_name) FormInfoItem formInfoAttendantName;
	@BindView(R.id.ll_attendant_sex_empty_tips) LinearLayout llAttendantSexEmptyTips;
	@BindView(R.id.form_info_attendant_age) FormInfoItem formInfoAttendantAge;
	@BindView(R.id.form_info_attendant_relation) FormInfoItem formInfoAttendantRelation;
	@BindView(R.id.form_info_attendant_id_card_num) FormInfoItem formInfoAttendantIdCardNum;
	@BindView(R.id.form_info_attendant_phone) FormInfoItem formInfoAttendantPhone;
	@BindView(R.id.tv_confirm) TextView tvConfirm;
	@BindView(R.id.rb_become_attendant_yes) RadioButton rbBecomeAttendantYes;
	@BindView(R.id.rb_become_attendant_no) RadioButton rbBecomeAttendantNo;
	@BindView(R.id.rg_if_have_attendant_cert) RadioGroup rgIfHaveAttendantCert;
	@BindView(R.id.ll_attendant_cert_container) LinearLayout llAttendantCertContainer;
	@BindView(R.id.ll_attendant_cert_info) LinearLayout llAttendantCertInfo;
	@BindView(R.id.rb_if_have_attendant_cert_yes) RadioButton rbIfHaveAttendantCertYes;
	@BindView(R.id.rb_if_have_attendant_cert_no) RadioButton rbIfHaveAttendantCertNo;
	@BindView(R.id.form_info_cert_num) FormInfoItem formInfoCertNum;
	@BindView(R.id.form_info_cert_name) FormInfoItem formInfoCertName;
	@BindView(R.id.form_info_cert_company) FormInfoItem formInfoCertCompany;
	@BindView(R.id.form_info_time) FormInfoItem formInfoTime;
	@BindView(R.id.rg_if_join_train) RadioGroup rgIfJoinTrain;
	@BindView(R.id.rb_if_join_train_yes) RadioButton rbIfJoinTrainYes;
	@BindView(R.id.rb_if_join_train_no) RadioButton rbIfJoinTrainNo;
	@BindView(R.id.ll_if_join_train) LinearLayout llIfJoinTrain;
	@BindView(R.id.cb) CheckBox cb;
	@BindView(R.id.rg_family_type) RadioGroup rgFamilyType;
	@BindView(R.id.ll_questions) LinearLayout llQuestions;
	@BindView(R.id.rb_woman) RadioButton rbWoman;
	@BindView(R.id.rb_man) RadioButton rbMan;
	@BindView(R.id.rg_attendant_sex) RadioGroup rgAttendantSex;
	@BindView(R.id.rb_agent) RadioButton rbAgent;
	@BindView(R.id.rb_other) RadioButton rbOther;


	/**
	 * Read in onCreate to fill the views, then updated in place in onViewClicked and sent back
	 * under the same extra key.
	 */
	private PrimaryAssessment.DisabilityAssessmentForm disabilityAssessmentForm;
	/**
	 * Owns the dynamic question views under llQuestions; onViewClicked treats a null result from
	 * its get() as unanswered questions.
	 */
	private FormQuestionUtils formQuestionUtils;
	/**
	 * Shared flag for the two check methods: check() sets it to true, and check(ViewGroup) only
	 * ever sets it to false, so one empty required field fails the whole form.
	 */
	private boolean pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate dereferences this object and its nested insurant and agent info below without
		// null checks, so the caller must put this extra.
		disabilityAssessmentForm = (PrimaryAssessment.DisabilityAssessmentForm) getIntent().getSerializableExtra("disabilityAssessmentForm");
		formInfoAttendantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
		formInfoInsurantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
		formInfoAttendantPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Phone fields are capped at 11 characters, ID card numbers at 18 and the detailed address
		// at 50.
		formInfoAttendantPhone.setEtContentMaxLength(11);
		formInfoAttendantIdCardNum.setEtContentMaxLength(18);
		formInfoAddressDetail.setEtContentMaxLength(50);
		formInfoAgentPhone.setEtContentMaxLength(11);
		formInfoPhone.setEtContentMaxLength(11);
		// Choosing rbAgent hides the separate attendant base info, and any other choice shows it.
		// check(ViewGroup) skips a field only when the field itself or its direct parent is not
		// VISIBLE.
		rgFamilyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_agent){
					llAttendantBaseInfo.setVisibility(View.GONE);
				}else {
					llAttendantBaseInfo.setVisibility(View.VISIBLE);
				}
			}
		});
		// Any sex choice removes the "sex missing" warning that check() shows.
		rgAttendantSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (llAttendantSexEmptyTips.getVisibility() == View.VISIBLE){
					llAttendantSexEmptyTips.setVisibility(View.GONE);
				}
			}
		});
		// Only a "yes" answer shows the attendant section that holds the certificate, training and
		// attendant questions.
		rgBecomeAttendant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if (checkedId == R.id.rb_become_attendant_yes){
					llAttendantInfo.setVisibility(View.VISIBLE);
				}else {
					llAttendantInfo.setVisibility(View.GONE);
				}
			}
		});

		// Having a certificate shows the certificate fields and hides the training question; not
		// having one does the reverse, so only one of the two is visible.
		rgIfHaveAttendantCert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if (checkedId == R.id.rb_if_have_attendant_cert_yes){
					llAttendantCertInfo.setVisibility(View.VISIBLE);
					llIfJoinTrain.setVisibility(View.GONE);
				}else {
					llAttendantCertInfo.setVisibility(View.GONE);
					llIfJoinTrain.setVisibility(View.VISIBLE);
				}
			}
		});

		rgIfJoinTrain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}
		});

		// Date picker limited to the range from 1971 up to the current time. The chosen string is
		// shown as it is and later saved into cert_datetime.
		formInfoTime.setOnPressListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Calendar minCal = Calendar.getInstance();
				// Calendar months start at zero, so (1971, 0, 1) is 1 January 1971; the time of
				// day stays at the current time from getInstance().
				minCal.set(1971, 0, 1);
				PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, minCal.getTimeInMillis(), System.currentTimeMillis(), new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
					@Override
					public void onSelected(String dateTimeStr, long milliseconds, int year, int month, int day, int hour, int minute) {
						formInfoTime.setContent(dateTimeStr);
					}
				});
			}
		});
		// Lists the names from the global serve_relationship params in order. The chosen name
		// text, not an index or id, is stored in the field and later in agentInfo's relation.
		formInfoRelation.setOnPressListener(new FormInfoItem.OnPressListener() {
			@Override
			public void onPress(FormInfoItem formInfoItem, TextView textView, EditText editText) {
					List<GlobalParams.ServeRelationship.Relationship> paramsInInt = App.getGlobalParams().getServe_relationship().getParams();
					ArrayList<String> datas = new ArrayList<>();
					for (GlobalParams.ServeRelationship.Relationship relationship : paramsInInt) {
						datas.add(relationship.getName());
					}
					PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(datas, new PopupWindowHelper.SingleSelect.CallBack() {
						@Override
						public void onSelect(String text, int index) {
							super.onSelect(text, index);
							formInfoRelation.setContent(text);
						}

					});
			}
		});
		// Same options list as the agent relation, but the choice goes into the attendant relation
		// field and later into server_user_info.
		formInfoAttendantRelation.setOnPressListener(new FormInfoItem.OnPressListener() {
			@Override
			public void onPress(FormInfoItem formInfoItem, TextView textView, EditText editText) {
				List<GlobalParams.ServeRelationship.Relationship> paramsInInt = App.getGlobalParams().getServe_relationship().getParams();
				ArrayList<String> datas = new ArrayList<>();
				for (GlobalParams.ServeRelationship.Relationship relationship : paramsInInt) {
					datas.add(relationship.getName());
				}
				PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(datas, new PopupWindowHelper.SingleSelect.CallBack() {
					@Override
					public void onSelect(String text, int index) {
						super.onSelect(text, index);
						formInfoAttendantRelation.setContent(text);
					}

				});
			}
		});
		/*基本信息的赋值*/
		InsurantInfo insurantInfo = disabilityAssessmentForm.getInsurant_info();
		formInfoInsurantName.setContent(insurantInfo.getName());
		// Sex code 1 shows "男" and 2 shows "女"; any other code leaves the field unset.
		if (insurantInfo.getSex() == 1){
			formInfoInsurantSex.setContent("男");
		}else if (insurantInfo.getSex() == 2){
			formInfoInsurantSex.setContent("女");
		}
		formInfoInsurantAge.setContent(String.valueOf(insurantInfo.getAge()));
		formInfoInsurantIdCardNum.setContent(insurantInfo.getIdentity());
		// The insurance type answer holds a choice title, and the field shows that choice's desc.
		// For example, answer "B" with choices A and B shows B's desc. If no title matches, the
		// field stays empty; if several match, the last one wins.
		for (FormQuestion.FormAnswer answer : insurantInfo.getInsurant_type().getChoices()) {
			if (answer.getTitle().equals(insurantInfo.getInsurant_type().getAnswer())){
				formInfoInsuranceType.setContent(answer.getDesc());
			}
		}
		formInfoAddress.setContent(insurantInfo.getLocation());
		// An empty saved address leaves the detail field at its layout default.
		if (!TextUtils.isEmpty(insurantInfo.getAddr())){
			formInfoAddressDetail.setContent(insurantInfo.getAddr());
		}
		formInfoPhone.setContent(insurantInfo.getPhone());
		AgentInfo agentInfo = disabilityAssessmentForm.getAgent_info();
		formInfoAgentIdNum.setContent(agentInfo.getIdentity());
		formInfoAgentName.setContent(agentInfo.getName());
		formInfoRelation.setContent(agentInfo.getRelation());
		formInfoAgentPhone.setContent(agentInfo.getPhone());
		//判断"是否"的问题
		String is_health_user_answer = agentInfo.getIs_health_user().getAnswer();
		// "B" means no and any other non-empty value means yes, the same encoding onViewClicked
		// writes. performClick on child 0 (yes) or child 1 (no) checks the button and fires the
		// listener above, so the dependent sections show or hide. An empty answer leaves the group
		// unchecked with the layout's default visibility.
		if (!TextUtils.isEmpty(is_health_user_answer)){
			if (is_health_user_answer.equals("B")){
				rgBecomeAttendant.getChildAt(1).performClick();
			}else {
				rgBecomeAttendant.getChildAt(0).performClick();
				String has_cert_answer = agentInfo.getHas_cert().getAnswer();
				// A "B" answer clicks "no certificate", which shows the training question. Any
				// other answer clicks "yes" and fills the certificate fields.
				if (has_cert_answer.equals("B")){
					rgIfHaveAttendantCert.getChildAt(1).performClick();
				}else {
					rgIfHaveAttendantCert.getChildAt(0).performClick();
					AgentInfo.Cert certInfo = agentInfo.getCert_info();
					formInfoCertName.setContent(certInfo.getCert_name());
					formInfoCertNum.setContent(certInfo.getCert_no());
					formInfoCertCompany.setContent(certInfo.getCert_organ());
					formInfoTime.setContent(certInfo.getCert_datetime());
				}
				String health_user_type = agentInfo.getHealth_user_type().getAnswer();
				// Only "B" (another person) fills the attendant fields. "A" checks rbAgent, which
				// hides the attendant base info. Any other value leaves the attendant base info in
				// its layout default state.
				if (health_user_type.equals("B")){
					rbOther.performClick();
					PrimaryAssessment.NursingAssessmentForm.AttendantInfo serverUserInfo = disabilityAssessmentForm.getServer_user_info();
					formInfoAttendantName.setContent(serverUserInfo.getName());
					formInfoAttendantAge.setContent(serverUserInfo.getAge() + "");
					formInfoAttendantRelation.setContent(serverUserInfo.getRelation());
					formInfoAttendantIdCardNum.setContent(serverUserInfo.getIdentity());
					formInfoAttendantPhone.setContent(serverUserInfo.getPhone());
					// A sex code other than 1 or 2 leaves both buttons unchecked, so check() will
					// warn until the user picks one.
					rbMan.setChecked(serverUserInfo.getSex() == 1);
					rbWoman.setChecked(serverUserInfo.getSex() == 2);
				}else if (health_user_type.equals("A")){
					rbAgent.performClick();
				}
			}
		}
		// Built after the fixed fields are filled; the questions and their saved answers come from
		// the form's children.
		formQuestionUtils = new FormQuestionUtils(mContext, disabilityAssessmentForm.getChildren(), llQuestions);
		formQuestionUtils.bulidQuestions();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_disability_assessment_form;
	}

	@Override
	public String getTitleStr() {
		return "失能评估申请表";
	}

	@Override
	public AppCompatActivity getSelfActivity() {
		return this;
	}
	/**
	 * The steps run in order: promise checkbox, field validation, question answers. check() runs
	 * before the questions are looked at, so the sex warning can appear even when questions are
	 * still unanswered. Missing question answers return first, after scrolling, and failed field
	 * validation returns without any message from this method.
	 */
	@OnClick(R.id.tv_confirm)
	public void onViewClicked(View view) {
		if (!cb.isChecked()){
			Toast.makeText(mContext, "请仔细阅读并勾选承诺", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean pass = check();
		ArrayList<FormQuestion> formQuestions = formQuestionUtils.get();
		if (formQuestions == null ){
			// Each question child is either a RadioGroup, which is unanswered when no button is
			// checked (-1), or a ViewGroup whose CheckBox children must include at least one
			// checked box. The loop stops at the first unanswered question.
			for (int i = 0; i < llQuestions.getChildCount(); i++) {
				View childAt = llQuestions.getChildAt(i);
				if (childAt instanceof RadioGroup){
					RadioGroup rgQuestion = (RadioGroup) childAt;
					if (rgQuestion.getCheckedRadioButtonId() == -1){
						// The child's top is relative to llQuestions, so llQuestions' own top is
						// added. For example, 1200 + 300 scrolls to 1500.
						scrollView.smoothScrollTo(0, llQuestions.getTop() + rgQuestion.getTop());
						break;
					}
				}else {
					ViewGroup llQuestion = (ViewGroup) childAt;
					boolean isChecked = false;
					for (int j = 0; j < llQuestion.getChildCount(); j++) {
						View childAt1 = llQuestion.getChildAt(j);
						if (childAt1 instanceof CheckBox){
							CheckBox cb = (CheckBox) childAt1;
							if (cb.isChecked()) {
								isChecked = true;
							}
						}
					}
					if (!isChecked){
						scrollView.smoothScrollTo(0, llQuestions.getTop() + llQuestion.getTop());
						break;
					}
				}
			}
			// Returns even when the loop found nothing to scroll to, so a null from get() always
			// blocks saving.
			return;
		}
		if (!pass) {
			return;
		}
		// Only now, after all checks passed, is the shared form object changed, so a rejected
		// confirm leaves it as it was.
		disabilityAssessmentForm.setChildren(formQuestions);
		/*处理其它确切可以得到内容的字段*/
		InsurantInfo insurantInfo = disabilityAssessmentForm.getInsurant_info();
		//本人手机号
		insurantInfo.setPhone(formInfoPhone.getContent());
		insurantInfo.setAddr(formInfoAddressDetail.getContent());
		AgentInfo agentInfo = disabilityAssessmentForm.getAgent_info();
		agentInfo.setRelation(formInfoRelation.getContent());
		// "A" for yes and "B" for no, matching how onCreate reads these answers.
		agentInfo.getIs_health_user().setAnswer(rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes ?"A" : "B");
		// When the user will not be the attendant, the certificate, training and attendant data on
		// the form is left as it came in.
		if (rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes){
			boolean is_has_cert = rgIfHaveAttendantCert.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes;
			String is_has_cert_str = is_has_cert ? "A" : "B";
			agentInfo.getHas_cert().setAnswer(is_has_cert_str);
			// Only the branch on screen is saved: certificate details or the training answer. The
			// other branch's fields keep their earlier values.
			if (rgIfHaveAttendantCert.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes){
				//有证,证书相关的填写
				AgentInfo.Cert certInfo = agentInfo.getCert_info();
				certInfo.setCert_no(formInfoCertNum.getContent());
				certInfo.setCert_name(formInfoCertName.getContent());
				certInfo.setCert_datetime(formInfoTime.getContent());
				certInfo.setCert_organ(formInfoCertCompany.getContent());
			}else {
				//无证，只有是否参加培训
				boolean isJoinTrain = rgIfJoinTrain.getCheckedRadioButtonId() == R.id.rb_if_join_train_yes;
				String isJoinTrainAnswer = isJoinTrain ? "A" : "B";
				agentInfo.getIs_join_train().setAnswer(isJoinTrainAnswer);
			}
			//给护理人
			if (rgFamilyType.getCheckedRadioButtonId() == R.id.rb_other){
				PrimaryAssessment.NursingAssessmentForm.AttendantInfo serverUserInfo = disabilityAssessmentForm.getServer_user_info();
				serverUserInfo.setName(formInfoAttendantName.getContent());
				// The text is parsed as an int; the field was set to TYPE_CLASS_NUMBER in
				// onCreate, which limits it to digits.
				serverUserInfo.setAge(Integer.parseInt(formInfoAttendantAge.getContent()));
				serverUserInfo.setRelation(formInfoAttendantRelation.getContent());
				serverUserInfo.setIdentity(formInfoAttendantIdCardNum.getContent());
				serverUserInfo.setPhone(formInfoAttendantPhone.getContent());
				// With no sex selected the old value is kept. rb_man gives 1 and any other checked
				// button gives 2, the same codes onCreate reads.
				if (rgAttendantSex.getCheckedRadioButtonId() != -1){
					serverUserInfo.setSex(rgAttendantSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2);
				}
				//除此之外的那个护理人
				agentInfo.getHealth_user_type().setAnswer("B");
			}else {
				agentInfo.getHealth_user_type().setAnswer("A");
			}
		}

		// The same object goes back under the key it was read from, so the caller reads
		// "disabilityAssessmentForm" from the result.
		Intent intent = new Intent();
		intent.putExtra("disabilityAssessmentForm", disabilityAssessmentForm);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Resets pass, validates every required field under llContent, then adds one rule: when the
	 * user will be the attendant and chose rb_other, a sex must be picked. Otherwise the warning
	 * is shown.
	 */
	private boolean check() {
		pass = true;
		check(llContent);
		if (rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes) {
			if (rgFamilyType.getCheckedRadioButtonId() == R.id.rb_other){
				if (rgAttendantSex.getCheckedRadioButtonId() == -1){
					llAttendantSexEmptyTips.setVisibility(View.VISIBLE);
					pass = false;
				}
			}
		}
		return pass;
	}

	/**
	 * 递归验证。
	 * @param viewGroup
	 */
	private void check(ViewGroup viewGroup){
		// Walks the view tree depth-first and goes into every ViewGroup, hidden ones included. A
		// FormInfoItem is skipped when its direct parent or the item itself is not VISIBLE. It
		// fails only when the item is required and empty.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View childAt = viewGroup.getChildAt(i);
			if (childAt instanceof FormInfoItem) {
				FormInfoItem formInfoItem = (FormInfoItem) childAt;
				View parent = (View) formInfoItem.getParent();
				//验证是否隐藏，隐藏则不验证
				if (parent.getVisibility() != View.VISIBLE) {
					continue;
				}
				//是否必填
				if (formInfoItem.isMustInput() && formInfoItem.isEmpty()){
					//formInfoItem是否隐藏，隐藏则不验证
					if (formInfoItem.getVisibility() != View.VISIBLE) {
						continue;
					}
					// The walk keeps going after a failure; only the shared flag records it, and
					// this method does not scroll or show any message.
					pass = false;
					continue;
				}
			}else if (childAt instanceof ViewGroup){
				check((ViewGroup) childAt);
			}
		}
	}
}
