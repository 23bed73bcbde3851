/*
 * Lets the user add a new team member or edit or remove an existing one, depending on whether a
 * TeamMemberInfo arrived in the launching intent. show() stores the member under "teamMemberInfo"
 * and onCreate reads it back; when it is present the form is prefilled and a delete option is
 * added. Saving checks the name and phone, builds a JSON map and posts it to the add or edit
 * endpoint, closing the screen on success. Pictures chosen through the header picker come back in
 * onActivityResult under request code 10038, are compressed and uploaded, and the returned URL
 * becomes the header image that save reads.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.TeamMemberInfo;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.DialogHelper;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑团队成员信息
 */
public class EditTeamMemberInfoActivity extends BaseActivityImpl {

    /**
     * Header image picker; setMax(1) in onCreate keeps it to one picture, and only its first image
     * is sent as user_img.
     */
    @BindView(R.id.upload_header)
    UploadImageHorizontalScrollView uploadHeader;
    @BindView(R.id.form_info_team_member_name)
    FormInfoItem formInfoTeamMemberName;
    @BindView(R.id.form_info_team_member_phone)
    FormInfoItem formInfoTeamMemberPhone;

    /**
     * Null when adding a member; when set, save sends an edit with its id and the delete option is
     * offered. Assigned once in onCreate from the intent extra.
     */
    TeamMemberInfo teamMemberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        formInfoTeamMemberPhone.setEtContentMaxLength(11);
        formInfoTeamMemberPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        formInfoTeamMemberName.setInputType(InputType.TYPE_CLASS_TEXT);

        // The request code passed here must equal the one tested in onActivityResult, or picked
        // images are ignored.
        uploadHeader.init(getSelfActivity(), 10038);
        uploadHeader.setMax(1);

        teamMemberInfo = (TeamMemberInfo) getIntent().getSerializableExtra("teamMemberInfo");
        // Edit mode: prefill the form from the passed member and offer deletion; add mode leaves
        // the form empty.
        if (teamMemberInfo != null) {
            formInfoTeamMemberName.setContent(teamMemberInfo.getName());
            formInfoTeamMemberPhone.setContent(teamMemberInfo.getPhone());
            formInfoTeamMemberPhone.setType(0);
            uploadHeader.setSelectedImages(teamMemberInfo.getUser_img());

            // The delete control is built in code and handed to setOptions, so it only exists
            // while editing.
            TextView tv = new TextView(mContext);
            tv.setText("删除");
            tv.setTextColor(getResources().getColor(R.color.gray_text));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showNormalDialog(mContext, "确定移除该成员", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog alertDialog) {
                            // Sends the member object as loaded, not the edited form values. On
                            // success the screen closes; on failure only the dialog closes and the
                            // user stays on the form.
                            requestManager.request(requestManager.mChxJavaRetrofitService.deleteTeamMemberInfo(RequestManager.getJsonRequestBody(teamMemberInfo)), new BaseObserverImpl<Object>() {

                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "移除成员成功", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    Toast.makeText(mContext, "移除成员失败", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            setOptions(tv);
        }
    }

    /**
     * Save handler, wired through the view binding to the tv_save view.
     */
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Nothing is sent unless checkFormInfoItem accepts both fields.
        if (!FormInfoItem.checkFormInfoItem(mContext, formInfoTeamMemberName, formInfoTeamMemberPhone)) {
            return;
        }
        String name = formInfoTeamMemberName.getContent();
        String phone = formInfoTeamMemberPhone.getContent();

        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        // Falls back to an empty string when no image is chosen, so user_img is always in the
        // request.
        String user_img = uploadHeader.getImages().size() > 0 ? uploadHeader.getImages().get(0) : "";
        params.put("user_img", user_img);

        // A new member gets role_id 8 and goes to the add endpoint; an existing one gets its id
        // and goes to the edit endpoint, with otherwise the same fields.
        if (teamMemberInfo == null) {
            params.put("role_id", 8);
            requestManager.request(requestManager.mChxJavaRetrofitService.addTeamMemberInfo(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "团队成员添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            params.put("id", teamMemberInfo.getId());
            requestManager.request(requestManager.mChxJavaRetrofitService.editTeamMemberInfo(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "团队资料保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped before the request code is checked.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 10038) {
            // A camera result wins; the album list under "keyOfEasyPhotosResult" is read only when
            // the camera gives no path.
            String photoPath = CameraActivity.getResult(data);
            ArrayList<String> paths = new ArrayList<>();
            if (!TextUtils.isEmpty(photoPath)) {
                paths.add(photoPath);
            } else if (data != null) {
                ArrayList<Photo> list = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (list != null) {
                    for (Photo photo : list) {
                        paths.add(photo.path);
                    }
                }
            }

            if (paths.size() > 0) {
                for (String path : paths) {
                    // Each path is compressed and uploaded separately, and each successful upload
                    // passes its URL to setSelectedImages.
                    compressAndUploadImage(path, new OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String imageUrl) {
                            uploadHeader.setSelectedImages(imageUrl);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Entry point: pass null to add a member or an existing member to edit it.
     */
    public static void show(Context context, TeamMemberInfo teamMemberInfo) {
        Intent intent = new Intent(context, EditTeamMemberInfoActivity.class);
        intent.putExtra("teamMemberInfo", teamMemberInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_team_member_info;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return EditTeamMemberInfoActivity.this;
    }

    @Override
    public String getTitleStr() {
        return "编辑团队资料";
    }

}
