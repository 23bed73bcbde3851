package com.callevan.video_train.activity.regisiter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.gbp.ViewUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.CertificateParent;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.network.BaseObserverImpl;

import java.util.ArrayList;

/**
 * Last registration step: one row per certificate type with the user's certificates of that
 * type; a row opens AddCertificateActivity for its type. Rows are rebuilt from a fresh login
 * answer on every resume, so a certificate just added shows up.
 */
public class QualificationsActivity extends BaseActivityImpl {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @Override
    protected void onResume() {
        super.onResume();
        requestManager.request(requestManager.mRetrofitService.flushLogin(), new BaseObserverImpl<User>() {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                App.setUser(user);
                showCertificates(user.getUserInfo().getCert());
            }
        });
    }

    private void showCertificates(CertificateParent cert) {
        GlobalParams globalParams = App.getGlobalParams();
        // The types come with the global parameters, which BaseActivityImpl may still be loading
        if (globalParams == null) {
            return;
        }
        llContainer.removeAllViews();
        Drawable arrowRight = getDrawable(R.mipmap.icon_arrow_right);
        int padding = ScreenUtils.dp2px(mContext, 10F);
        ArrayList<GlobalParams.CertTypeDict.Type.Param> types = globalParams.getCert_type_dict().getType().getParams();
        for (int i = 0; i < types.size(); i++) {
            GlobalParams.CertTypeDict.Type.Param type = types.get(i);
            // Type ids: 1 health, 2 base, 3 qualification (see AddCertificateActivity)
            ArrayList<CertificateParent.Certificate> owned = cert == null ? null
                    : type.getId() == 1 ? cert.getHealth_cert() : type.getId() == 2 ? cert.getBase_cert() : cert.getLevel_cert();
            StringBuilder text = new StringBuilder(type.getName());
            if (owned != null) {
                GlobalParams.CertTypeDict dict = globalParams.getCert_type_dict();
                for (CertificateParent.Certificate certificate : owned) {
                    // What was picked: the base type, or the qualification type and its level
                    text.append("\n").append(type.getId() == 2 ? name(dict.getBase_type(), certificate.getBase_type())
                            : type.getId() == 3 ? name(dict.getCert_type(), certificate.getCert_type()) + " " + name(dict.getCert_level(), certificate.getCert_level())
                            : certificate.getName());
                }
            }
            TextView tv = new TextView(mContext);
            tv.setText(text);
            tv.setTextColor(getResources().getColor(R.color.gray_text));
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setPadding(padding, padding, padding, padding);
            ViewUtils.setTextViewDrawable(tv, arrowRight, 2);
            tv.setOnClickListener(v -> AddCertificateActivity.show(mContext, type));
            llContainer.addView(tv);
            if (i != types.size() - 1) {
                llContainer.addView(inflater.inflate(R.layout.divider, llContainer, false));
            }
        }
    }

    /** The name of the dictionary entry with this id. */
    private static String name(GlobalParams.CertTypeDict.Type dict, int id) {
        for (GlobalParams.CertTypeDict.Type.Param param : dict.getParams()) {
            if (param.getId() == id) {
                return param.getName();
            }
        }
        return "";
    }

    @OnClick(R.id.tv_next_step)
    public void onViewClicked() {
        // Registration ends here: the main screen replaces the registration steps
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualifications;
    }

    @Override
    public String getTitleStr() {
        return "资质证书";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
