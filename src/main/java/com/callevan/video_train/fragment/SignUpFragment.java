/*
 * Drives an exam sign-up form and pays for it. The user picks a major, supplies front and back
 * ID-card photos and a face photo, and fills in name, ID number, phone and SMS code. Each photo
 * button opens a picker with its own request code. onActivityResult uploads the chosen image and
 * stores the returned path in the shared params map under the key for that request code. Commit
 * validates the bordered fields and the image keys in params, then go2pay shows a bottom sheet
 * whose pay button sends params to create an order and launches the payment SDK. onEvent finishes
 * the screen when a payment event's data matches the stored prepayId.
 */
package com.callevan.video_train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.gbp.StatusBarUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.Code;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.IdCardInfo;
import com.callevan.video_train.modules.train.activity.PayForSignUpSucceedActivity;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.callevan.video_train.utils.UserInfoManager;
import com.callevan.video_train.wxapi.WXPay;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpFragment extends BaseFragmentImpl {

    /**
     * Request codes given to the photo picker; onActivityResult switches on them to decide which
     * params key and which image view an uploaded path fills.
     */
    private static final int ID_CARD_FORGROUND = 1001;
    private static final int ID_CARD_BACKGROUND = 1002;
    private static final int FACE = 1003;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_select_major)
    TextView tvSelectMajor;
    @BindView(R.id.iv_id_card_forground)
    ScaleImageView ivIdCardForground;
    @BindView(R.id.iv_id_card_background)
    ScaleImageView ivIdCardBackground;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_face)
    ScaleImageView ivFace;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    /**
     * Request body built up over the whole flow: typeId from setMajor, image paths from uploads,
     * form text when paying, prepayId after the order is created. The image keys also act as
     * "already uploaded" flags for the click handlers and for commit.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Read from the arguments in onViewCreated; the major picker lists names in this order, so a
     * picked position indexes this list directly.
     */
    private ArrayList<Major> majors;

    /**
     * Stores the list as a Serializable under "majors"; onViewCreated reads it back with that key
     * and casts it to ArrayList.
     */
    public static SignUpFragment getInstance(ArrayList<Major> majors) {
        SignUpFragment signUpFragment = new SignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("majors", majors);
        signUpFragment.setArguments(bundle);
        return signUpFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StatusBarUtils.setStatusBarColor(mContext, Color.parseColor("#9BE2CB"));

        // With exactly one major it is preselected, so the picker need not be opened; otherwise
        // typeId stays absent from params until the user picks one.
        majors = (ArrayList<Major>) getArguments().getSerializable("majors");
        if (majors.size() == 1) {
            setMajor(majors.get(0));
        }

        // Prefills the phone field from the logged-in user so the verification code can be
        // requested without typing.
        etPhone.setText(UserInfoManager.getInstance().getUser().getUserInfo().getPhone());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * Single click handler for every clickable view; SignUpFragment_ViewBinding attaches it to
     * each id listed here.
     */
    @OnClick({R.id.iv_back, R.id.iv_face, R.id.iv_id_card_background, R.id.iv_id_card_forground, R.id.tv_commit, R.id.tv_get_code, R.id.tv_select_major})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.iv_face:
                // With no face image yet the picker opens directly; once one is uploaded, a tap
                // previews it instead, and retaking reuses request code FACE so the new upload
                // replaces "userImg".
                Object face = params.get("userImg");
                if (face == null) {
                    PopupWindowHelper.getInstance(mContext).showSelectOrTakePhotoPopupWindow(1, 3, FACE);

                } else {
                    PopupWindowHelper.getInstance(mContext).showPhotoPreviewPopWin(String.valueOf(face), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(mContext).showSelectOrTakePhotoPopupWindow(1, 3, FACE);
                        }
                    });
                }
                break;
            case R.id.iv_id_card_background:
                Object idBack = params.get("idCardBack");
                if (idBack == null) {
                    PopupWindowHelper.getInstance(mContext).showSelectOrTakePhotoPopupWindow(1, 1, ID_CARD_BACKGROUND);

                } else {
                    PopupWindowHelper.getInstance(mContext).showPhotoPreviewPopWin(String.valueOf(idBack), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(mContext).showSelectOrTakePhotoPopupWindow(1, 1, ID_CARD_BACKGROUND);
                        }
                    });
                }

                break;
            case R.id.iv_id_card_forground:
                Object idPos = params.get("idCardPositive");
                if (idPos == null) {
                    PopupWindowHelper.getInstance(mContext).showSelectOrTakePhotoPopupWindow(1, 1, ID_CARD_FORGROUND);

                } else {
                    PopupWindowHelper.getInstance(mContext).showPhotoPreviewPopWin(String.valueOf(idPos), new PopupWindowHelper.PhotoPerview.CallBack() {
                        @Override
                        public void takePhoto() {
                            PopupWindowHelper.getInstance(mContext).showSelectOrTakePhotoPopupWindow(1, 1, ID_CARD_FORGROUND);
                        }
                    });
                }
                break;
            case R.id.tv_commit:
                // Each check runs even after an earlier one fails, so every empty field gets its
                // red border and every missing image its toast in one tap; improved must be reset
                // to true before checkInput, which only ever clears it.
                improved = true;
                checkInput(llInfo);
                if (params.get("idCardPositive") == null || params.get("idCardBack") == null) {
                    improved = false;
                    Toast.makeText(mContext, "请上传考生身份证", Toast.LENGTH_SHORT).show();
                }
                if (params.get("userImg") == null) {
                    improved = false;
                    Toast.makeText(mContext, "请上传考生免冠照", Toast.LENGTH_SHORT).show();
                }
                if (improved) {
                    go2pay();
                }
                break;
            case R.id.tv_get_code:
                // With no phone entered, the field's hint is shown as a toast and no code is
                // requested.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    Toast.makeText(mContext, etPhone.getHint(), Toast.LENGTH_SHORT).show();
                    break;
                }

                HashMap<String, Object> p = new HashMap<>();
                p.put("phone", etPhone.getText().toString());
                requestManager.request(requestManager.mRetrofitService.getCode(RequestManager.getJsonRequestBody(p)), new BaseObserverImpl<Code>() {
                    @Override
                    public void onSuccess(Code code) {
                        super.onSuccess(code);
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                        // The button stays disabled while the countdown runs, so a second code
                        // cannot be requested until it re-enables itself.
                        tvGetCode.setEnabled(false);
                        // The tag holds the remaining countdown seconds
                        tvGetCode.setTag(60);
                        // The task fires at once and then every 1000 ms on the Timer's own thread,
                        // so the view update is posted to the UI thread. Traced from tag 60: the
                        // first tick shows "60s", later ticks show 59 down to 2, and the tick that
                        // reads 1 (about 59 s in) restores the text, re-enables the button and
                        // cancels the timer.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int count = (int) tvGetCode.getTag();
                                        if (count <= 1) {
                                            tvGetCode.setText("获取验证码");
                                            tvGetCode.setEnabled(true);
                                            timer.cancel();
                                        } else {
                                            tvGetCode.setText(count + "s后重试");
                                        }
                                        tvGetCode.setTag(--count);
                                    }
                                });
                            }
                        }, 0, 1000);
                    }
                });
                break;
            case R.id.tv_select_major:
                // Names are added in list order, so the position returned by the picker maps back
                // to the same Major.
                ArrayList<String> majorsName = new ArrayList<>();
                for (Major major : majors) {
                    majorsName.add(major.getTypeName());
                }
                PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(majorsName, new PopupWindowHelper.SingleSelect.CallBack() {
                    @Override
                    public void onSelect(String item, int position) {
                        super.onSelect(item, position);
                        setMajor(majors.get(position));
                    }
                });
                break;
        }
    }

    /**
     * Validation flag shared between onViewClicked and the recursive checkInput.
     */
    private boolean improved = true;

    /**
     * Walks the layout recursively and checks only TextViews (EditText included) whose background
     * is a GradientDrawable. An empty one gets a 3-pixel red stroke and clears improved; a filled
     * one gets stroke width 0, which removes an earlier red border. Views with any other
     * background are never treated as required.
     */
    private void checkInput(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                checkInput((ViewGroup) view);

            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Drawable drawable = view.getBackground();
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                    if (TextUtils.isEmpty(textView.getText())) {
                        improved = false;
                        gradientDrawable.setStroke(3, Color.RED);
                    } else {
                        gradientDrawable.setStroke(0, Color.RED);
                    }
                }
            }
        }
    }

    /**
     * Shows the major's name and its price with a "¥" suffix and records typeId. That price text
     * is later reused by the pay sheet and the success screen.
     */
    private void setMajor(Major major) {
        tvSelectMajor.setText(major.getTypeName());
        tvPrice.setText(major.getPrice() + "¥");
        params.put("typeId", major.getTypeId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results change nothing, so a slot keeps its previous image.
        if (resultCode == Activity.RESULT_OK && data != null) {

            final ArrayList<String> imagePaths = new ArrayList<>();

            // The camera returns a single path through CameraActivity.getResult. When that is
            // empty, the album picker's Photo list under "keyOfEasyPhotosResult" supplies the
            // paths instead.
            String result = CameraActivity.getResult(data);
            if (TextUtils.isEmpty(result)) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (photos != null) {
                    for (Photo photo : photos) {
                        imagePaths.add(photo.path);
                    }
                }

            } else {
                imagePaths.add(result);
            }

            if (imagePaths.size() > 0) {
                // requestCode from the enclosing method picks the slot on success. Writing the
                // path into params is what switches that button to preview mode and satisfies the
                // commit check.
                compressAndUploadImage(imagePaths, new BaseActivityImpl.OnUploadFinishListener() {
                    @Override
                    public void onSuccess(String path) {
                        switch (requestCode) {
                            case ID_CARD_FORGROUND:
                                HashMap<String, Object> p = new HashMap<>();
                                p.put("img_url", path);
                                // Recognition runs only for the front of the ID card and
                                // overwrites name or ID number only with non-empty results. The
                                // image path is stored right away without waiting for this
                                // response.
                                requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(p)), new BaseObserverImpl<IdCardInfo>(mContext) {
                                    @Override
                                    public void onSuccess(IdCardInfo idCardInfo) {
                                        super.onSuccess(idCardInfo);
                                        if (!TextUtils.isEmpty(idCardInfo.getName())) {
                                            etName.setText(idCardInfo.getName());
                                        }
                                        if (!TextUtils.isEmpty(idCardInfo.getIdentity())) {
                                            etIdCardNum.setText(idCardInfo.getIdentity());
                                        }
                                    }
                                });

                                params.put("idCardPositive", path);
                                GlideHelper.setImage(mContext, path, ivIdCardForground);
                                break;
                            case ID_CARD_BACKGROUND:
                                params.put("idCardBack", path);
                                GlideHelper.setImage(mContext, path, ivIdCardBackground);

                                break;
                            case FACE:
                                params.put("userImg", path);
                                GlideHelper.setImage(mContext, path, ivFace);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * Opens a full-width bottom sheet two-thirds of the screen tall; the integer division runs
     * first, e.g. a height of 1000 gives 1000 / 3 * 2 = 666. The background is dimmed to 0.5, and
     * the dismiss listener restores it, so cancel, a successful pay and an outside touch all undo
     * the dimming.
     */
    private void go2pay() {
        ScreenUtils.setBackgroundOverlay(mContext, 0.5f);
        PopupWindow popWin = new PopupWindow(mContext);

        int[] screenWH = ScreenUtils.getScreenSize(mContext);

        popWin.setWidth(screenWH[0]);
        int screenHeight = screenWH[1] / 3 * 2;
        popWin.setHeight(screenHeight);

        View popView = inflater.inflate(R.layout.pop_win_pay, null);

        popView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
            }
        });

        ((TextView) popView.findViewById(R.id.tv_title)).setText("请支付报考费用");
        ((TextView) popView.findViewById(R.id.tv_price)).setText(tvPrice.getText());
        popView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is only requested when the payment app is installed; otherwise just a
                // toast is shown.
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                if (api.isWXAppInstalled()) {
                    // Form text is copied into params only at pay time, so the order carries
                    // whatever the fields hold when pay is tapped, alongside typeId and the image
                    // paths stored earlier.
                    params.put("tag", 1);
                    params.put("userName", etName.getText().toString());
                    params.put("phone", etPhone.getText().toString());
                    params.put("code", etCode.getText().toString());
                    params.put("idCard", etIdCardNum.getText().toString());
                    requestManager.request(requestManager.mTrainRetrofitService.payForSignUp(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<WXPay>(mContext) {
                        @Override
                        public void onSuccess(WXPay wxPay) {
                            super.onSuccess(wxPay);
                            // Kept so onEvent can match the later payment-result event against
                            // this specific order.
                            params.put("prepayId", wxPay.getPrepayid());

                            PayReq req = new PayReq();
                            req.appId = wxPay.getAppid();
                            req.partnerId = wxPay.getPartnerid();
                            req.prepayId = wxPay.getPrepayid();
                            req.nonceStr = wxPay.getNoncestr();
                            req.timeStamp = wxPay.getTimestamp();
                            req.packageValue = wxPay.getPag();
                            req.sign = wxPay.getSign();

                            api.sendReq(req);
                            popWin.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请先安装微信再进行支付", Toast.LENGTH_SHORT).show();
                }
            }
        });

        popWin.setContentView(popView);
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundOverlay(mContext, 0);
            }
        });
        // The later setOutsideTouchable(true) replaces this false. Together with the non-null
        // background and focusable, touches outside the sheet dismiss it.
        popWin.setOutsideTouchable(false);
        popWin.setBackgroundDrawable(new ColorDrawable());
        popWin.setAnimationStyle(R.style.pop_win_anim);
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);
        popWin.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Delivered on the main thread because registerEventBus returns true. Only events tagged 20015
     * whose data equals the stored prepayId open the success screen with the price and close the
     * activity; any other event, or one arriving before an order exists, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        if (data.getTag() == 20015) {
            Object prepayId = params.get("prepayId");
            if (prepayId != null && prepayId.equals(data.getData())) {
                PayForSignUpSucceedActivity.show(mContext, tvPrice.getText().toString());
                mContext.finish();
            }
        }
    }
}
