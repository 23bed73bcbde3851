/*
 * Lets a user attach one certificate image of a given type and save it to their profile. The type
 * arrives as a serializable extra from show, and its id shapes the form: 1 fixes the name and
 * hides the level row, 2 picks the name from the base-type list, and any other id picks it from
 * the cert-type list, with 3 also requiring a level. The image comes from the gallery picker or
 * the camera. Compress then compresses and uploads it and keeps the returned URL in certUrl.
 * Commit sends that URL with the picked tags and returns the type id and shown name to the caller.
 */
package com.callevan.video_train.activity.regisiter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.CustomPicassoEngine;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddCertificateActivity extends BaseActivityImpl {
    @BindView(R.id.tv_cert_name)
    TextView tvCertName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_cert)
    ImageView ivCert;
    /**
     * Set in onCreate from the intent and read by both pickers and by commit, so it must be
     * non-null before any click is handled.
     */
    GlobalParams.CertTypeDict.Type.Param certType ;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the camera permission
     * prompt.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x12;
    /**
     * URL of the uploaded image. It is null before the first successful upload and while a new one
     * runs, and commit refuses to send without it.
     */
    String certUrl;
    /**
     * Created by Compress and dismissed when compression or upload ends, on success or on error.
     */
    ProgressDialog progressDialog;
    /**
     * Absolute path the camera app is told to write to. It is set in createImageUri and read when
     * the TAKE_PHOTO result arrives.
     */
    private String photoPath;
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * Puts the type under "certType", the extra onCreate reads.
     */
    public static void show(Context context, GlobalParams.CertTypeDict.Type.Param cert){
        Intent intent = new Intent(context,AddCertificateActivity.class);
        intent.putExtra("certType", cert);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_certificate;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        // Default title only: onCreate replaces it with the type's name.
        return "健康证";
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path if the activity is recreated while the camera app is in
        // front.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the path before any camera result is delivered, so the TAKE_PHOTO branch
            // can still find the photo.
            photoPath = savedInstanceState.getString("photoPath");
        }
        // Requires the certType extra that show puts in. Without it certType is null and the next
        // line fails.
        certType = (GlobalParams.CertTypeDict.Type.Param) getIntent().getSerializableExtra("certType");

        setTitleStr(certType.getName());
        // Type 1 has a fixed name: the name view is disabled, shows the type's name and loses its
        // drawables, and the level row is hidden. Because the text is set here, commit's name
        // check passes without a picker.
        if (certType.getId() == 1){
            tvCertName.setEnabled(false);
            tvCertName.setText(certType.getName());
            tvCertName.setCompoundDrawables(null,null,null,null);
            tvLevel.setVisibility(View.GONE);
        }
        // Type 3 needs a level, so the level row is made visible. Other ids keep the layout's
        // visibility unless type 1 hid it above.
        if (certType.getId() == 3){
            //资质证书
            tvLevel.setVisibility(View.VISIBLE);
        }
        //图片高度
        int[] size = ScreenUtils.getScreenSize(mContext);
        ViewGroup.LayoutParams params = ivCert.getLayoutParams();
        // The width is 62.4% of size[0] and the height is 56% of that width. For example, 1080
        // gives 673 by 376 after the int casts.
        params.width= (int) (size[0]*0.624);
        params.height= (int) (params.width*0.56);
        ivCert.setLayoutParams(params);
    }

    @OnClick({R.id.tv_cert_name, R.id.tv_commit,R.id.tv_level, R.id.iv_cert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cert_name:
                //证书名称
                showCertTypePopWin();
                break;
            case R.id.tv_level:
                //证书等级
                showLevelPopWin();
                break;
            case R.id.iv_cert:
                showSelectPhotoPopWin();
                break;
            case R.id.tv_commit:
                // A single cert entry whose extra keys depend on the type id.
                Map<String,Object> cert = new HashMap<>();
                //提交
                if(TextUtils.isEmpty(certUrl)){
                    Toast.makeText(mContext, "请选择证书", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String certName = tvCertName.getText().toString();
                if (TextUtils.isEmpty(certName)){
                    Toast.makeText(mContext, "请选择证书类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag holds the entry id stored by the name picker's confirm handler. Type 1
                // never sets one and sends no name key.
                if (certType.getId() ==2){
                    //基础证书
                    cert.put("base_type",tvCertName.getTag());
                }
                if (certType.getId()==3){
                    //资质证书
                    if (TextUtils.isEmpty(tvLevel.getText().toString())){
                        Toast.makeText(mContext, "请选择资质证书等级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    cert.put("cert_type",tvCertName.getTag());
                    cert.put("cert_level",tvLevel.getTag());
                }
                // name is always the type's name, not the picked one, and type is sent as a
                // string, such as "3".
                cert.put("name",certType.getName());
                cert.put("type",String.valueOf(certType.getId()));
                cert.put("img",certUrl);

                List<Map<String,Object>> certList = new ArrayList<>();
                certList.add(cert);

                // The body takes the form {cert: [entry]}, a list holding just this one entry.
                Map<String,Object> param = new HashMap<>();
                param.put("cert",certList);

                requestManager.request(requestManager.mRetrofitService.editTreatUserInfo(RequestManager.getJsonRequestBody(param)), new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // The caller gets RESULT_OK with certTypeId and certName, which is the
                        // text shown in the name view, and then this screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("certTypeId",certType.getId());
                        intent.putExtra("certName",certName);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });


                break;
        }
    }
    /**
     * 通过反射调用NumberPicker的私有方法changeValueByOne(true)
     */
    @SuppressLint("DiscouragedPrivateApi")
    private void fixPicker(NumberPicker picker) {
        try {
            // getDeclaredMethod looks only at methods declared by the picker's exact class. A
            // lookup that fails lands in the catch.
            Method setSelectionDividerHeight = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            setSelectionDividerHeight.setAccessible(true);
            setSelectionDividerHeight.invoke(picker, true);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    private void showLevelPopWin() {
        // Levels come from the global cert_level dictionary. A null or empty list returns before
        // the background is dimmed, so nothing changes on screen.
        final List<GlobalParams.CertTypeDict.Type.Param> params =  App.getGlobalParams().getCert_type_dict().getCert_level().getParams();
        if (params == null || params.size()<=0){
            return;
        }
        // Dims the activity to half alpha. Only the dismiss listener restores it, so every way of
        // closing the window goes through dismiss.
        ScreenUtils.setBackgroundAlpha(this,0.5f);
        //资质证书等级
        final PopupWindow win = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.pop_win_single_select, null);
        NumberPicker picker = layout.findViewById(R.id.picker);
        //取消
        layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> win.dismiss());
        //确定
        layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            win.dismiss();
            // The picker value is an index from 0 to size-1 into params. With three levels, value
            // 2 selects the third. Its name is shown and its id becomes the tag that commit sends
            // as cert_level.
            GlobalParams.CertTypeDict.Type.Param param = params.get(picker.getValue());
            tvLevel.setText(param.getName());
            tvLevel.setTag(param.getId());
        });

        picker.setMinValue(0);
        // The range matches the list indices, and the formatter displays each index as its entry's
        // name.
        picker.setMaxValue(params.size() - 1);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int pos) {

                return params.get(pos).getName();
            }
        });
        fixPicker(picker);

        win.setContentView(layout);
        //设置弹窗关闭监听，用于改变窗体透明度
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
            }
        });
        // The later setOutsideTouchable(true) is the setting that holds. With focus and a
        // background drawable set, a touch outside dismisses the window, and that restores the
        // alpha.
        win.setOutsideTouchable(false);
        win.setBackgroundDrawable(new ColorDrawable());
        win.setAnimationStyle(R.style.pop_win_anim);
        win.setFocusable(true);
        win.setOutsideTouchable(true);
        // Anchored to the bottom of rootContainer, which the base class supplies.
        win.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);

    }

    private void showCertTypePopWin() {
        GlobalParams globalParams = App.getGlobalParams();
        final List<GlobalParams.CertTypeDict.Type.Param> params;
        // Type 2 picks from base_type names, and every other id, including 3, picks from
        // cert_type. The name view is disabled for type 1, so taps there do not reach this method.
        if (certType.getId() ==2){
            params =  globalParams.getCert_type_dict().getBase_type().getParams();
        }else {
            params =  globalParams.getCert_type_dict().getCert_type().getParams();
        }
        if (params == null || params.size()<=0){
            return;
        }
        ScreenUtils.setBackgroundAlpha(this,0.5f);
        final PopupWindow win = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View layout = inflater.inflate(R.layout.pop_win_single_select, null);
        NumberPicker picker = layout.findViewById(R.id.picker);
        //取消
        layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> win.dismiss());
        //确定
        layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            win.dismiss();
            // The entry's id is stored as the tag, which commit sends as base_type or cert_type
            // depending on the type.
            GlobalParams.CertTypeDict.Type.Param param = params.get(picker.getValue());
            tvCertName.setText(param.getName());
            tvCertName.setTag(param.getId());
        });

        picker.setMinValue(0);
        picker.setMaxValue(params.size() - 1);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int pos) {

                return params.get(pos).getName();
            }
        });
        fixPicker(picker);

        win.setContentView(layout);
        //设置弹窗关闭监听，用于改变窗体透明度
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
            }
        });
        win.setOutsideTouchable(false);
        win.setBackgroundDrawable(new ColorDrawable());
        win.setAnimationStyle(R.style.pop_win_anim);
        win.setFocusable(true);
        win.setOutsideTouchable(true);
        win.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Offers camera, gallery or cancel in a bottom popup. Each choice dismisses the popup first,
     * which restores the background alpha.
     */
    private void showSelectPhotoPopWin() {
        ScreenUtils.setBackgroundAlpha(this,0.5f);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.pop_win_take_or_select_photo, null);
        layout.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                checkPermissionAndCamera();
            }
        });
        layout.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the gallery picker for a single JPEG or PNG with its own capture turned
                // off. The chosen path comes back in onActivityResult under request code 10007.
                Matisse.from(getSelfActivity())
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), true)
                        .countable(false)
                        .capture(false)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new CustomPicassoEngine())
                        .showSingleMediaType(true)
                        .originalEnable(false)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .forResult(10007);
            }
        });
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(layout);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_win_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 检查权限并拍照。
     * 调用相机前先检查权限。
     */
    private void checkPermissionAndCamera() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        // When permission is not yet granted, the answer arrives in onRequestPermissionsResult,
        // which opens the camera if it is granted.
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            //有调起相机拍照。
            openCamera();
        } else {
            //没有权限，申请权限。
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            // An empty grantResults array, as when the prompt is interrupted, is treated the same
            // as a refusal.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，有调起相机拍照。
                openCamera();
            } else {
                //拒绝权限，弹出提示框。
                Toast.makeText(this,"拍照权限被拒绝", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Request code for the camera result. The gallery picker uses 10007 instead.
     */
    private static final int TAKE_PHOTO = 10008;
    /**
     * 跳转到相机Activity
     */
    private void openCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app resolves the capture intent, nothing happens and the user sees no message.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            Uri outputUri = createImageUri();
            if (outputUri != null) {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // The write grant lets the camera app write to the content URI that createImageUri
                // returns on API 24 and up.
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePhotoIntent, TAKE_PHOTO);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the first, and only, selected path is compressed and uploaded.
        if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            String path = Matisse.obtainPathResult(data).get(0);
            Log.e("Matisse.obtainResult", path);
            Compress(Uri.fromFile(new File(path)));
        }else if (requestCode == TAKE_PHOTO){
            Log.e("onActivityResult","TAKE_PHOTO = " + new Gson().toJson(data));
            if (resultCode == RESULT_OK) {
                Compress(Uri.fromFile(new File(photoPath)));
            }else {
                Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
            }
        }
    }
    private void Compress(Uri uri){
        // Shows a progress dialog, previews the image, compresses it into a fixed folder on
        // external storage, uploads the result and records the returned URL in certUrl.
        progressDialog=ProgressDialog.show(mContext, "", "正在上传证书...");
        // Commit stays blocked until this upload succeeds, and any failure leaves certUrl null.
        certUrl = null;
        Log.e("Compress",uri.toString());
        // Glide shows the local image at once, falling back to the upload placeholder if loading
        // fails. The preview does not wait for the upload.
        Glide.with(mContext).load(uri).centerCrop().error(R.mipmap.img_certificate_upload).into(ivCert);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/Camera/BNYY/CompressImgs/";
        File file1 = new File(path);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // ignoreBy(100) sets a size threshold of 100 KB, and the filter rejects empty paths and
        // GIF files. The delete below removes only a result whose path differs from the source, so
        // an original that was not compressed is kept.
        Luban.with(this).load(uri)
                .ignoreBy(100)
                .setTargetDir(path)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban","onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban","onSuccess file = " + file.getAbsolutePath());
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The compressed file is sent as one form part named files.
                        builder.addFormDataPart("files", file.getName(), requestFile);
                        MultipartBody requestBody = builder.build();

                        List<MultipartBody.Part> parts = requestBody.parts();
                        requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String,String[]>>() {
                            @Override
                            public void onSuccess(LinkedTreeMap<String,String[]> map) {
                                super.onSuccess(map);
                                // The response maps the key "fiels" to an array of URLs. Only the
                                // first URL is kept, and a missing or empty array leaves certUrl
                                // null.
                                String[] urllist = map.get("fiels");
                                if (urllist != null && urllist.length > 0) {
                                    certUrl = urllist[0];
                                }
                                // Removes the compressed copy after upload but never the source
                                // image the user picked or took.
                                if (file.exists() && !file.getAbsolutePath().equals(uri.getPath())){
                                   file.delete();
                                }
                                dimissProgressDialog1();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An upload failure only closes the dialog. certUrl stays null, so
                                // commit asks for a certificate again.
                                super.onError(e);
                                dimissProgressDialog1();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure uploads nothing and only closes the dialog.
                        Log.e("Luban","onError e = " + e.toString());
                        dimissProgressDialog1();
                    }
                }).launch();
    }
    private Uri createImageUri() {
        // The file is named after the current time in milliseconds, so each capture gets a new
        // file under DCIM/Camera/bnyy/image.
        File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera/bnyy/image/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Set before the camera opens so the TAKE_PHOTO branch can locate the photo, and saved
        // across recreation by onSaveInstanceState.
        photoPath = file.getAbsolutePath();
        // From API 24 on, the camera writes photoPath through a FileProvider URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //通过FileProvider创建一个content类型的Uri
            return FileProvider.getUriForFile(mContext, "com.callevan.order.fileprovider", file);
        }
        // Below API 24 the camera receives a plain file URI.
        return Uri.fromFile(file);
    }

    private void dimissProgressDialog1(){
        // Called at every end point of Compress's work, whether it succeeds or fails.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
