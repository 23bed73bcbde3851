/*
 * Collects one handwritten signature per requested role and hands them back to the caller as a
 * list of Signature objects. The static show methods pack role ids, an optional remark and
 * optional preset signatures into the launching intent. onCreate turns each role id into a radio
 * button and a SignaturFragment, keyed by that id in fragments, and the radio group swaps which
 * fragment is visible. When the sign button is tapped, every role must hold a signature. Those
 * already holding an http URL pass straight through, and the rest are uploaded; once signatures
 * has one entry per role, the list is returned with RESULT_OK and the screen closes.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.fragment.SignaturFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SignatureActivity extends ChxBaseActivityImpl {

    @BindView(R.id.rg_role)
    RadioGroup rgRole;
    private static final int REPAIR_SIGNATURE_ID = 0;
    ProgressDialog progressDialog;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Keyed by role id, which is also set as the radio button id, so the checkedId from the radio
     * group looks up its fragment directly.
     */
    private HashMap<Integer, SignaturFragment> fragments
            = new HashMap<>();

    /**
     * 补充签字
     */
    public static void repairSignature(Context context) {
        // No roleIds extra is added, so onCreate reads null and builds the single role-0 fragment.
        // Because it uses startActivity rather than startActivityForResult, the caller gets no
        // onActivityResult.
        Intent intent = new Intent(context, SignatureActivity.class);
        context.startActivity(intent);
    }

    public static void show(Activity activity, int... roleIds) {
        // Passes an empty remark, which onCreate treats the same as no remark.
        show(activity, "", roleIds);
    }

    public static void show(Activity activity, String remark, int... roleIds) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        intent.putExtra("roleIds", roleIds);
        intent.putExtra("remark", remark);
        // The caller receives the list under the "signatures" extra in onActivityResult with
        // request code 10021.
        activity.startActivityForResult(intent, 10021);
    }

    public static void show(Activity activity, String signatureAgent, String signatureSubordinateToSalesMan, int... roleIds) {
        show(activity, signatureAgent, signatureSubordinateToSalesMan, "", roleIds);
    }

    /**
     * A non-empty signatureAgent is preset on role 0, and signatureSubordinateToSalesMan on roles
     * 4 and 8. A preset role can be submitted without drawing.
     */
    public static void show(Activity activity, String signatureAgent, String signatureSubordinateToSalesMan, String remark, int... roleIds) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        intent.putExtra("roleIds", roleIds);
        intent.putExtra("remark", remark);
        intent.putExtra("signatureAgent", signatureAgent);
        intent.putExtra("signatureSubordinateToSalesMan", signatureSubordinateToSalesMan);
        activity.startActivityForResult(intent, 10021);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        // 设置沉浸式全屏
        Window window = getWindow();
        // Hides the status bar so the drawing area gets the whole screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        String remark = intent.getStringExtra("remark");
        int[] roleIds = intent.getIntArrayExtra("roleIds");
        String agent = intent.getStringExtra("signatureAgent");
        String salesman = intent.getStringExtra("signatureSubordinateToSalesMan");
        // A null or empty remark leaves tvRemark with whatever text the layout gives it.
        if (!TextUtils.isEmpty(remark)) {
            tvRemark.setText(remark);
        }
        RadioButton rb;

        // Only reached when the intent carries no roleIds extra, as with repairSignature.
        if (roleIds == null) {
            rb = (RadioButton) inflater.inflate(R.layout.rb_signature_role, rgRole, false);
            rb.setId(0);
            Signature signature = new Signature();
            signature.setRoleId(0);
            String name = "补签";
            rb.setText(name);
            signature.setRole(name);
            SignaturFragment signaturFragment = new SignaturFragment(signature);
            fragments.put(0, signaturFragment);
            rgRole.addView(rb);
        } else {
            for (int roleId : roleIds) {
                rb = (RadioButton) inflater.inflate(R.layout.rb_signature_role, rgRole, false);
                rb.setId(roleId);
                Signature signature = new Signature();
                signature.setRoleId(roleId);
                String name = "";
                // A role id with no case here gets an empty label and no preset signature, but
                // still gets a button and fragment.
                switch (roleId) {
                    default:
                        break;
                    case 0:
                        name = "代理人";
                        if (!TextUtils.isEmpty(agent)) {
                            signature.setSignature(agent);
                        }
                        break;
                    case 1:
                        name = "医护站站长";
                        break;
                    case 2:
                        name = "医护站普通会员";
                        break;
                    case 3:
                        name = "销售主管";
                        break;
                    case 4:
                        name = "初评业务员";
                        if (!TextUtils.isEmpty(salesman)) {
                            signature.setSignature(salesman);
                        }
                        break;
                    case 5:
                        name = "复评业务员";
                        break;
                    case 6:
                        name = "上门护理员";
                        break;
                    case 7:
                        name = "质量控制员";
                        break;
                    case 8:
                        // Role 8 gets the same label and the same salesman preset as role 4.
                        name = "初评业务员";
                        if (!TextUtils.isEmpty(salesman)) {
                            signature.setSignature(salesman);
                        }
                        break;
                }
                rb.setText(name);
                signature.setRole(name);
                SignaturFragment signaturFragment = new SignaturFragment(signature);
                fragments.put(roleId, signaturFragment);
                rgRole.addView(rb);
            }
        }
        rgRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SignaturFragment signaturFragment = fragments.get(checkedId);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Hiding and showing, instead of replacing, keeps each fragment alive, so a
                // half-drawn signature survives switching roles.
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                if (signaturFragment.isAdded()) {
                    transaction.show(signaturFragment);
                } else {
                    transaction.add(R.id.fl_container, signaturFragment);
                }
                currentFragment = signaturFragment;
                // Unlike commit, this does not throw if the activity state has already been saved.
                transaction.commitAllowingStateLoss();
            }
        });
        // Clicking the first button checks it, which fires the listener above and shows the first
        // role's fragment. currentFragment is therefore set before any clear or sign tap.
        rgRole.getChildAt(0).performClick();
    }

    private SignaturFragment currentFragment;

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    /**
     * These are rebuilt on every sign tap. localSignatures holds every role checked in this pass;
     * signatures holds those whose signature is a URL. Equal sizes mean every role is done.
     */
    ArrayList<Signature> localSignatures = new ArrayList<>();
    ArrayList<Signature> signatures = new ArrayList<>();

    @OnClick({R.id.iv_back, R.id.tv_clear, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                currentFragment.clear();
                break;
            case R.id.tv_sign:
                // Cleared first so that a second tap after a failed upload does not count roles
                // twice.
                localSignatures.clear();
                signatures.clear();
                ArrayList<Signature> willUpload = new ArrayList<>();
                Set<Map.Entry<Integer, SignaturFragment>> entries = fragments.entrySet();
                for (Map.Entry<Integer, SignaturFragment> entry : entries) {
                    SignaturFragment fragment = entry.getValue();
                    Signature role = fragment.getRole();
                    // A role with no stored signature must have a drawing in its fragment, or the
                    // tap stops here. A stored value without "http" is a local file path still to
                    // upload.
                    if (TextUtils.isEmpty(role.getSignature())) {
                        if (fragment.getSignature() == null) {
                            // The toast names the first unsigned role met in HashMap iteration
                            // order. Nothing is uploaded yet, because it returns before the upload
                            // loop.
                            Toast.makeText(mContext, "请" + entry.getValue().getRole().getRole() + "签名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        willUpload.add(role);
                    } else {
                        if (role.getSignature().contains("http")) {
                            signatures.add(role);
                        } else {
                            willUpload.add(role);
                        }
                    }
                    localSignatures.add(role);
                }
                // Example with roles 0 (agent preset with an http URL) and 3 (drawn): signatures
                // has 1 entry and localSignatures has 2, so role 3 is uploaded. When its upload
                // succeeds, signatures reaches 2 and the result is returned.
                if (signatures.size() == localSignatures.size()) {
                    Intent data = new Intent();
                    data.putExtra("signatures", signatures);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    progressDialog = ProgressDialog.show(mContext, "", "正在上传签名...");
                    for (Signature role : willUpload) {
                        // All uploads start together and their callbacks can arrive in any order.
                        // The returned list is therefore ordered by completion, not by roleIds.
                        compressAndUploadImage(role.getSignature(), new BaseActivityImpl.OnUploadFinishListener() {
                            @Override
                            public void onSuccess(String url) {
                                // The local image is deleted once uploaded, and its path is
                                // replaced by the URL so the caller gets only URLs.
                                new File(role.getSignature()).delete();
                                role.setSignature(url);
                                signatures.add(role);
                                // Only the last upload to finish returns the result. A failed
                                // upload never makes the sizes equal; its error closes the dialog.
                                if (signatures.size() == localSignatures.size()) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Intent data = new Intent();
                                    data.putExtra("signatures", signatures);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Serializable so that the ArrayList of these can be put into the result intent as an extra.
     */
    public static class Signature implements Serializable {
        String role;
        String signature;
        /**
         * The role id passed to show, not an index into the radio group.
         */
        int roleId;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }
    }
}
