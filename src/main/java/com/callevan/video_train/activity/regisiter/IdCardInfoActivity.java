/*
 * Runs the identity step of registration. The user photographs the front and back of an ID card,
 * fills in a name and ID number, and submits them. Tapping either card image starts
 * SpotIdCardActivity for a result, and onActivityResult stores the returned image URL for that
 * side. For the front, it may also prefill the name and number from the returned IdCardInfo. The
 * next-step button checks the stored URLs and both fields, posts them, and opens
 * QualificationsActivity on success; skip opens it without saving, and back closes this screen.
 */
package com.callevan.video_train.activity.regisiter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.SpotIdCardActivity;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.IdCardInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.bumptech.glide.Glide;

import java.util.HashMap;

public class IdCardInfoActivity extends BaseActivityImpl {


    @BindView(R.id.iv_id_card_forground)
    ImageView ivIdCardForground;   //身份证正面
    @BindView(R.id.iv_id_card_background)
    ImageView ivIdCardBackground;  //身份证反面
    @BindView(R.id.et_real_name)
    EditText etRealName;  //真实姓名
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;  //身份证号码
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;   //下一步
    @BindView(R.id.iv_step)
    ImageView ivStep;  //当前注册步骤显示图
    /**
     * Both stay null until a matching result arrives in onActivityResult; the submit check treats
     * null and empty alike.
     */
    String idCardBackgroundUrl;   //身份证反面地址
    String idCardForgroundUrl;   //身份证正面地址

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivStep.setImageResource(R.mipmap.bg_identity);
        // Each card image is sized from the first value of ScreenUtils.getScreenSize. For 1080,
        // the width is (int)(1080 * 0.36) = 388 and the height is (int)(388 * 0.67) = 259, with
        // both casts truncating. The back image reuses the front's computed height, so the two
        // match.
        int wWidth = ((int) (ScreenUtils.getScreenSize(mContext)[0] * 0.36));
        ViewGroup.LayoutParams forLayoutParams = ivIdCardForground.getLayoutParams();
        forLayoutParams.width = wWidth;
        forLayoutParams.height = ((int) (wWidth * 0.67));
        ivIdCardForground.setLayoutParams(forLayoutParams);

        ViewGroup.LayoutParams backLayoutParams = ivIdCardBackground.getLayoutParams();
        backLayoutParams.width = wWidth;
        backLayoutParams.height = forLayoutParams.height;
        // The back view's own params object, set just above, is applied here.
        ivIdCardBackground.setLayoutParams(backLayoutParams);
    }


    @OnClick({R.id.iv_id_card_forground, R.id.iv_id_card_background, R.id.tv_skip, R.id.iv_back, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card_forground:  //身份证正面
                Intent forgroundIntent = new Intent(mContext, SpotIdCardActivity.class);
                // Only the front request carries the spot extra; the back request sends none.
                forgroundIntent.putExtra("spot", true);
                // 10009 marks the front and 10010 the back; onActivityResult branches on these
                // same codes, so the two places must stay in step.
                startActivityForResult(forgroundIntent, 10009);
                break;
            case R.id.iv_id_card_background:  //身份证反面
                Intent backgroundIntent = new Intent(mContext, SpotIdCardActivity.class);
                startActivityForResult(backgroundIntent, 10010);
                break;
            case R.id.tv_skip:  //跳过
                // Skipping opens the next step without checking or sending anything entered here.
                show(mContext, QualificationsActivity.class);
                break;
            case R.id.iv_back:
                // Only back finishes this screen; skip and next open the next one on top of it.
                IdCardInfoActivity.this.finish();
                break;
            case R.id.tv_next_step:
                // The checks run in a fixed order, the front image, back image, name, then ID
                // number, and the first one missing shows its toast and stops. Each image is
                // checked by its uploaded URL.
                if (TextUtils.isEmpty(idCardForgroundUrl)) {
                    Toast.makeText(mContext, "请拍摄并上传身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idCardBackgroundUrl)) {
                    Toast.makeText(mContext, "请拍摄并上传身份证背面", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Text is taken as typed, without trimming, so a field holding only spaces passes
                // the empty checks below.
                String realName = etRealName.getText().toString();
                String idCardNum = etIdCardNum.getText().toString();
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(mContext, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idCardNum)) {
                    Toast.makeText(mContext, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("realname", realName);
                map.put("identity", idCardNum);
                map.put("identity_img_positive", idCardForgroundUrl);
                map.put("identity_img_other", idCardBackgroundUrl);
                // The name, ID number and both card images are sent. The next step opens only after
                // the request succeeds.
                requestManager.request(requestManager.mRetrofitService.editTreatUserInfo(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        show(mContext,QualificationsActivity.class);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent nothing changes, so any earlier image and URL stay in place.
        if (data == null) return;
        // The URL comes from idCardImgUrl when that extra is present and from imgUrl otherwise. It
        // is read before the request code is checked, so either side accepts either key.
        String url = data.hasExtra("idCardImgUrl") ? data.getStringExtra("idCardImgUrl") : data.getStringExtra("imgUrl");
        // A result code other than RESULT_OK, or any other request code, leaves both images and
        // URLs unchanged.
        if (requestCode == 10009 && resultCode == Activity.RESULT_OK) {   //身份证正面
            // If loading fails, Glide shows the front placeholder image, but the URL is stored
            // anyway, so the submit check still passes for this side.
            Glide.with(mContext).load(url).error(R.mipmap.img_id_card_forground).into(ivIdCardForground);
            idCardForgroundUrl = url;
            // Each nonempty field in the returned IdCardInfo replaces what the user typed; empty
            // fields leave the text as it was.
            IdCardInfo idCardInfo = (IdCardInfo) data.getSerializableExtra("idCardInfo");
            if (idCardInfo != null) {
                if (!TextUtils.isEmpty(idCardInfo.getName())) {
                    etRealName.setText(idCardInfo.getName());
                }
                if (!TextUtils.isEmpty(idCardInfo.getIdentity())) {
                    etIdCardNum.setText(idCardInfo.getIdentity());
                }
            }
        } else if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {  //身份证反面
            Glide.with(mContext).load(url).error(R.mipmap.img_id_card_background).into(ivIdCardBackground);
            idCardBackgroundUrl = url;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_card_info;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
