/*
 * Shows a self-check form in one of three modes, chosen by how the activity is started. The mode
 * with a request code lets the user edit the medical card number, score and description, then
 * returns the updated form as a result. The Context-only mode is read-only and hides the confirm
 * button. Preview takes the form out of an OrderDetail, locks the inputs, and uses confirm to open
 * SignatureActivity. The signatures that come back are posted on the event bus before the activity
 * closes.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.AgentInfo;
import com.callevan.video_train.modules.chx.bean.Attendant;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.QualityControllerForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.ArrayList;

public class CheckSelfFormActivity extends ChxBaseActivityImpl {

    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_medical_card)
    FormInfoItem formInfoMedicalCard;
    @BindView(R.id.form_info_insurance_location)
    FormInfoItem formInfoInsuranceLocation;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.form_info_insurant_address)
    FormInfoItem formInfoInsurantAddress;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_agent_location)
    FormInfoItem formInfoAgentLocation;
    @BindView(R.id.form_info_agent_address)
    FormInfoItem formInfoAgentAddress;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_attendant_location)
    FormInfoItem formInfoAttendantLocation;
    @BindView(R.id.form_info_attendant_address)
    FormInfoItem formInfoAttendantAddress;
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The form being shown; in editable mode the same object is changed in onViewClicked and put
     * into the result intent.
     */
    private QualityControllerForm.CheckSelfForm checkSelfForm;
    /**
     * Read from the intent once in onCreate and checked again on each confirm click to choose
     * between signing and returning the form.
     */
    private boolean preview;

    /**
     * Editable mode; the caller gets the changed form back under the "checkSelfForm" extra in
     * onActivityResult with this requestCode.
     */
    public static void show(Activity activity, QualityControllerForm.CheckSelfForm checkSelfForm, int requestCode) {
        Intent  intent = new Intent(activity, CheckSelfFormActivity.class);
        intent.putExtra("checkSelfForm", checkSelfForm);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Read-only mode; started without a request code, so nothing is returned and the confirm
     * button is hidden.
     */
    public static void show(Context context, QualityControllerForm.CheckSelfForm checkSelfForm) {
        Intent  intent = new Intent(context, CheckSelfFormActivity.class);
        intent.putExtra("checkSelfForm", checkSelfForm);
        intent.putExtra("readOnly", true);
        context.startActivity(intent);
    }

    /**
     * Preview passes the whole order rather than the form; onCreate takes the self-check table out
     * of it.
     */
    public static void preview(Context context, OrderDetail orderDetail) {
        Intent  intent = new Intent(context, CheckSelfFormActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("preview", true);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean readOnly = intent.getBooleanExtra("readOnly", false);
        preview = intent.getBooleanExtra("preview", false);
        // Read-only and preview both lock the two text fields: removing focus and the key listener
        // stops typing while the text stays visible.
        if (readOnly || preview) {
            etDesc.setFocusable(false);
            etDesc.setKeyListener(null);
            etScore.setFocusable(false);
            etScore.setKeyListener(null);
            formInfoMedicalCard.setType(0);
        }
        // Only read-only hides confirm; preview keeps it because confirm opens the signature
        // screen there.
        if (readOnly) {
            tvConfirm.setVisibility(View.GONE);
        }
        // The form must be found either way, as its insurant, agent and attendant parts are used
        // below without null checks.
        if (preview) {
            OrderDetail orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
            checkSelfForm = orderDetail.getQulity_tables().getSelf_check_table();
        } else {
            checkSelfForm = (QualityControllerForm.CheckSelfForm) intent.getSerializableExtra("checkSelfForm");
        }
        // Applied in every mode: the medical card field takes digits only, up to 16 characters.
        formInfoMedicalCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoMedicalCard.setEtContentMaxLength(16);
        QualityControllerForm.CheckSelfForm.CheckSelfInsurantInfo insurantInfo = checkSelfForm.getInsurant();
        formInfoMedicalCard.setContent(insurantInfo.getMedical_card());
        formInfoInsurantName.setContent(insurantInfo.getName());
        formInfoInsurantIdCardNum.setContent(insurantInfo.getIdentity());
        formInfoInsurantAddress.setContent(insurantInfo.getAddr());
        formInfoInsurantLocation.setContent(insurantInfo.getLocation());
        // Both location rows show the insurant's location.
        formInfoInsuranceLocation.setContent(insurantInfo.getLocation());

        AgentInfo agentInfo = checkSelfForm.getAgent();
        formInfoAgentName.setContent(agentInfo.getName());
        formInfoAgentPhone.setContent(agentInfo.getPhone());
        formInfoAgentAddress.setContent(agentInfo.getAddr());
        formInfoAgentLocation.setContent(agentInfo.getLocation());

        Attendant attendant = checkSelfForm.getServer_user();
        // A non-empty username is set after the name and overrides it; for name "A" and username
        // "b" the row shows "b", and the name shows only when the username is empty.
        if (!TextUtils.isEmpty(attendant.getName())) {
            formInfoAttendantName.setContent(attendant.getName());
        }
        if (!TextUtils.isEmpty(attendant.getUsername())) {
            formInfoAttendantName.setContent(attendant.getUsername());
        }
        formInfoAttendantPhone.setContent(attendant.getPhone());
        formInfoAttendantLocation.setContent(attendant.getLocation());
        formInfoAttendantAddress.setContent(attendant.getAddr());
        etDesc.setText(checkSelfForm.getOther());
        etScore.setText(checkSelfForm.getAbility_score());
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // In preview, confirm collects signatures instead of validating; the int array is passed
        // to SignatureActivity unchanged.
        if (preview) {
            SignatureActivity.show(getSelfActivity(), new int[] {0, 6, 7});
        } else {
            // Medical card and score are required and checked in that order, so only the first
            // missing one gets a toast; the description may be empty.
            String medical_card = formInfoMedicalCard.getContent();
            String desc = etDesc.getText().toString();
            String ability_score = etScore.getText().toString();
            if (TextUtils.isEmpty(medical_card)) {
                Toast.makeText(mContext, "请输入医保卡号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(ability_score)) {
                Toast.makeText(mContext, "请输入生活自理能力评分", Toast.LENGTH_SHORT).show();
                return;
            }
            // The inputs are written into the existing form object, so the insurant, agent and
            // attendant data from the intent go back with them.
            checkSelfForm.getInsurant().setMedical_card(medical_card);
            checkSelfForm.setOther(desc);
            checkSelfForm.setAbility_score(ability_score);
            Intent intent = new Intent();
            intent.putExtra("checkSelfForm", checkSelfForm);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the signature result only when it is RESULT_OK with request code 10021 and data
        // is present; the list is posted as event 20008 and the activity then closes. With no data
        // it stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10021) {
                if (data != null) {
                    ArrayList orderSignatures = (ArrayList) data.getSerializableExtra("signatures");
                    mEventBus.post(new EventBusData(20008, orderSignatures));
                    finish();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_self_form;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "业务自查表";
    }
}
