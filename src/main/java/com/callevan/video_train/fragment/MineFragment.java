/*
 * Builds the personal page. When App holds a logged-in user, it shows their avatar, name and bound
 * phone. Each settings row opens an activity, or a web page whose URL is the request manager's
 * base URL plus a fixed path. The check and logout views reach onViewClicked through the binding.
 * Logout asks for confirmation, calls the logout API, and clears the login state only from the
 * success callback. Check opens the current user's own profile by id.
 */
package com.callevan.video_train.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.AboutActivity;
import com.callevan.video_train.activity.AccountSecurityActivity;
import com.callevan.video_train.activity.OrderIntentionActivity;
import com.callevan.video_train.activity.OrderManageActivity;
import com.callevan.video_train.activity.SuggestionActivity;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.OrderIntention;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.chx.activity.MyTeamActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.utils.DialogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MineFragment extends BaseFragmentImpl {

    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.form_info_suggestion)
    FormInfoItem formInfoSuggestion;
    @BindView(R.id.form_info_about)
    FormInfoItem formInfoAbout;
    @BindView(R.id.form_agreement)
    FormInfoItem formAgreement;
    @BindView(R.id.form_privacy_rights)
    FormInfoItem formPrivacyRights;
    @BindView(R.id.form_account_security)
    FormInfoItem formAccountSecurity;
    @BindView(R.id.form_order_manage)
    FormInfoItem formOrderManage;
    @BindView(R.id.form_order_intention)
    FormInfoItem formOrderIntention;
    @BindView(R.id.form_my_team)
    FormInfoItem formMyTeam;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = App.getUser_2();
        // With no user, the header views keep whatever the layout gives them; the row listeners
        // below do not depend on the user, so they are still attached.
        if (user != null) {
            UserInfo userInfo = user.getUserInfo();
            // The avatar comes from user_img, not userimg, and is drawn through CircleTransform.
            // If loading fails, the icon_nurse mipmap is shown instead.
            Glide.with(mContext).load(userInfo.getUser_img()).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext, 2, Color.WHITE))).error(R.mipmap.icon_nurse).into(ivHeader);
            tvName.setText(userInfo.getUsername());
            // The phone is concatenated after the label unchanged, so a null phone shows as the
            // text null.
            tvPhone.setText("绑定手机："+userInfo.getPhone());
        }

        formInfoSuggestion.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext, SuggestionActivity.class);
            }
        });

        formInfoAbout.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext, AboutActivity.class);
            }
        });

        formAgreement.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is a plain concatenation, so the base URL must end with a slash for the
                // path to join correctly.
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_agreement3");
            }
        });

        formPrivacyRights.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl() + "html/h5/#/serve_privacy3");
            }
        });

        formAccountSecurity.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext, AccountSecurityActivity.class);
            }
        });

        formOrderManage.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext, OrderManageActivity.class);
            }
        });

        formOrderIntention.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the saved intention opens the screen in edit mode; none saved (no data) opens an empty form
                requestManager.request(requestManager.mRetrofitService.getIntention(), new BaseObserverImpl<OrderIntention>(mContext) {
                    @Override
                    public void onSuccess(OrderIntention orderIntention) {
                        super.onSuccess(orderIntention);
                        OrderIntentionActivity.show(mContext, orderIntention);
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        OrderIntentionActivity.show(mContext, (OrderIntention) null);
                    }
                });
            }
        });

        formMyTeam.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivityImpl.show(mContext, MyTeamActivity.class);
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @OnClick({R.id.tv_logout, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                DialogHelper.showNormalDialog(mContext, "温馨提示", "是否退出登录", "否", "是", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        super.onRightClick(dialog);
                        // App.loginInvalid runs only inside onSuccess, so if the logout request
                        // does not succeed the local login is kept.
                        requestManager.request(requestManager.mRetrofitService.logout(), new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                App.loginInvalid();
                            }
                        });

                    }
                });
                break;
            case R.id.tv_check:
                // Like onViewCreated, this path checks App.getUser_2 for null; with no logged-in
                // user, tapping the check view does nothing.
                User checkUser = App.getUser_2();
                if (checkUser != null) {
                    UserInfoActivity.show(mContext, checkUser.getUserInfo().getId());
                }
                break;
        }
    }

}
