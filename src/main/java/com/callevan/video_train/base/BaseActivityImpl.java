/*
 * Base class for screens that need a logged-in user, cached setup data and image upload. onCreate
 * checks for a user. Unless the screen implements a marker interface, it then fetches the global
 * parameters and the area lists and caches them in SharedPreferences. Storage permission gates the
 * global-parameter fetch and the area update check, and a grant under request code 30000 reruns
 * both. The image helpers chain compress, which runs Luban behind a progress dialog, into upload,
 * which posts a multipart form and hands the first returned path to an OnUploadFinishListener.
 * Location starts only once coarse location is granted, and request code 30002 routes that result
 * back to startLocation.
 */
package com.callevan.video_train.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.StatusBarUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.AreaSortByFirstLetter;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.modules.location.LocationHelper;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class BaseActivityImpl extends BaseActivity {

    /**
     * Shared singleton from RequestManager.getInstance(), assigned in onCreate, so it is null if a
     * helper here runs before onCreate.
     */
    public RequestManager requestManager;
    /**
     * Assigned only when requestGlobalParams passes its permission check, and read only by that
     * request's callback, so the callback never sees it unset.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.green_theme));
        requestManager = RequestManager.getInstance();
        // finish() is called before App.loginInvalid(), so this activity is already finishing when
        // the login handling runs. onCreate returns at this point, so the
        // requests below are not issued.
        if (!(getSelfActivity() instanceof UnnecessaryLogin)) { // 需要登录
            if (App.getUser_2() == null) {
                finish();
                App.loginInvalid();
                return;
            }
        }

        // Global parameters are fetched only while App holds none; once a request stores them
        // through App.setGlobalParams, later screens skip this step.
        if (App.getGlobalParams() == null) {
            // This opt-out check, and the one below, test mContext rather than getSelfActivity().
            if ((!(mContext instanceof UnnecessaryRequestGlobalParams))) {
                requestGlobalParams();
            }
        }
        // The area list goes in its own preferences file, separate from "com.callevan.video_train".
        // Its presence key decides between a cheap UUID check and a full download.
        SharedPreferences areaSF = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
        if (!(mContext instanceof UnnecessaryRequestGlobalParams)) {
            if (areaSF.contains("AREA_SORT_BY_FIRST_LETTER")) {
                checkAreaSortByFirstLetters();
            } else {
                // This path calls getAreaSortByFirstLetters directly, so a first download does not
                // wait for storage permission.
                getAreaSortByFirstLetters();
            }
        }
    }


    @Override
    public boolean isChx() {
        // Returning false makes upload() post to mRetrofitServiceServer; a subclass that returns
        // true switches it to mChxRetrofitService.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!(getSelfActivity() instanceof UnnecessaryLogin)) { // 需要登录
            // Unlike onCreate, nothing is finished here: App.loginInvalid() runs on every resume
            // while App has no user.
            if (App.getUser_2() == null) {
                App.loginInvalid();
            }
        }

    }

    /**
     * 获取全局参数和3级地址
     */
    public void requestGlobalParams() {
        // Without WRITE_EXTERNAL_STORAGE, the permission is requested with code 30000, and
        // onRequestPermissionsResult calls this method again after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // 写和读，都有了
            // 请求
            final ProgressDialog progressDialog;

            // One dialog covers both requests and is dismissed in onError or in onCompleted.
            progressDialog = ProgressDialog.show(mContext, "", "正在加载数据...");

            sharedPreferences = getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE);

            // The observer comes first, then both sources, and onSuccess tells the two kinds of
            // result apart by type.
            requestManager.request(new BaseObserverImpl() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    // On every success the fresh GlobalParams goes into App, but the cached copy
                    // is rewritten only when its stored update time differs. For example, stored A
                    // and server B rewrites both keys, while server A writes nothing.
                    if (o instanceof GlobalParams) { // 全局参数
                        GlobalParams globalParams = (GlobalParams) o;
                        App.setGlobalParams(globalParams);
                        if (sharedPreferences.contains("GLOBAL_PARAMS")) { // 存在，判断最新版本
                            if (!sharedPreferences.getString("GLOBAL_PARAMS_UPDATE_TIME", "").equals(globalParams.getUpdate_datetime())) {
                                sharedPreferences.edit().putString("GLOBAL_PARAMS", new Gson().toJson(globalParams)).apply();
                                sharedPreferences.edit().putString("GLOBAL_PARAMS_UPDATE_TIME", globalParams.getUpdate_datetime()).apply();
                            }
                        } else { // 不存在，存入
                            sharedPreferences.edit().putString("GLOBAL_PARAMS", new Gson().toJson(globalParams)).apply();
                            sharedPreferences.edit().putString("GLOBAL_PARAMS_UPDATE_TIME", globalParams.getUpdate_datetime()).apply();
                        }
                    } else { // 3级地址
                        // Any result that is not GlobalParams is handled as the three-level area
                        // list.
                        ArrayList areas3level = (ArrayList) o;
                        // The area list is written only once, and later fetches leave an existing
                        // AREA entry untouched.
                        if (!sharedPreferences.contains("AREA")) { // 不存在，存入
                            sharedPreferences.edit().putString("AREA", new Gson().toJson(areas3level)).apply();
                        }
                    }

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Dismissing here as well as in onError closes the dialog both on normal
                    // completion and on failure.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }, requestManager.mJavaRetrofitService.getGlobalParams(RequestManager.getJsonRequestBody(new GlobalParams.EmptyClass())),
                    requestManager.mRetrofitServiceServer.getAreas3level());


        } else { // 没有，请求
            // Request code 30000 is shared with checkAreaSortByFirstLetters, so one grant triggers
            // this method and the area check together.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 30000);
        }
    }


    /**
     * 检查首字母排序的地区是否需要更新
     */
    public void checkAreaSortByFirstLetters() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // 写和读，都有了
            SharedPreferences areaSF = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
            // A stored, non-empty UUID is sent to the server for comparison, and a missing or
            // empty UUID falls through to a full download.
            if (areaSF.contains("AREA_SORT_BY_FIRST_LETTER_UUID")) { // 有UUID
                final String uuid = areaSF.getString("AREA_SORT_BY_FIRST_LETTER_UUID", "");
                if (!TextUtils.isEmpty(uuid)) {

                    //请求
                    requestManager.request(requestManager.mJavaRetrofitService.checkAreaSortByFirstLetters(uuid), new BaseObserverImpl<AreaSortByFirstLetter>() {
                        @Override
                        public void onSuccess(AreaSortByFirstLetter areaSortByFirstLetter) {
                            super.onSuccess(areaSortByFirstLetter);
                            // Only a non-empty server UUID that differs from the stored one
                            // triggers a download, so a null response or a blank UUID leaves the
                            // cache as it is. For example, stored u1 and server u2 downloads,
                            // while server u1 does nothing.
                            if (areaSortByFirstLetter != null && !TextUtils.isEmpty(areaSortByFirstLetter.getUuid())) {

                                if (!areaSortByFirstLetter.getUuid().equals(uuid)) { // 两种uuid不一样，更新
                                    getAreaSortByFirstLetters();
                                }
                            }
                        }
                    });
                } else {
                    getAreaSortByFirstLetters();
                }
            } else { // 没有，执行一次
                getAreaSortByFirstLetters();
            }
        } else {
            // Same request code 30000 as requestGlobalParams, so a grant reruns both methods.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 30000);
        }
    }


    /**
     * 获取首字母排序的地区
     */
    public void getAreaSortByFirstLetters() {
        // Runs without a permission check. The dialog is dismissed on success or error, and an
        // error shows no message.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在加载数据...");
        requestManager.request(requestManager.mJavaRetrofitService.getAreaSortByFirstLetters(), new BaseObserverImpl<AreaSortByFirstLetter>() {
            @Override
            public void onSuccess(AreaSortByFirstLetter areaSortByFirstLetter) {
                super.onSuccess(areaSortByFirstLetter);
                SharedPreferences areaSF = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", MODE_PRIVATE);
                // The UUID and the JSON body go into one editor and change in the same apply(), so
                // the UUID compared later matches the stored list.
                SharedPreferences.Editor editor = areaSF.edit();
                editor.putString("AREA_SORT_BY_FIRST_LETTER_UUID", areaSortByFirstLetter.getUuid());
                editor.putString("AREA_SORT_BY_FIRST_LETTER", new Gson().toJson(areaSortByFirstLetter));
                editor.apply();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 30000) { // 请求权限
            // 0 is PackageManager.PERMISSION_GRANTED, and only the first result is read because
            // one permission was requested. A grant reruns both fetches, even when App already has
            // parameters or the screen implements UnnecessaryRequestGlobalParams.
            if (grantResults.length > 0 && grantResults[0] == 0) { // 允许请求权限
                requestGlobalParams();
                checkAreaSortByFirstLetters();
            }
        } else if (requestCode == 30002) { // 请求定位权限
            if (grantResults.length > 0) {
                // isGrant stays true only when every result is granted; for example, results [0,
                // -1] give false.
                boolean isGrant = true;
                for (int result : grantResults
                ) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isGrant = false;
                        break;
                    }
                }
                // The listener learns the outcome before location starts, and with no listener
                // registered startLocation still runs after a grant.
                if (registerLocationPermissionIsGrantListener() != null) {
                    registerLocationPermissionIsGrantListener().isGrant(isGrant);
                }
                if (isGrant) {
                    // checkPermissions now passes, so location starts, closing the loop begun when
                    // checkPermissions asked for the permission.
                    startLocation();
                }

            }
        }
    }


    /**
     * Each path starts its own compress-then-upload chain with its own dialogs. The listener is
     * called once per path, and an empty list never calls it.
     */
    public void compressAndUploadImage(ArrayList<String> selectedImagePaths, OnUploadFinishListener onUploadFinishListener) {

        for (String path : selectedImagePaths) {
            compressAndUploadImage(path, onUploadFinishListener);
        }

    }

    /**
     * A compression failure is passed to the upload listener's onError for that image, after the
     * toast from compress() appears.
     */
    public void compressAndUploadImage(Uri uri, OnUploadFinishListener onUploadFinishListener) {

        compress(uri, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                // compress calls this before dismissing its own dialog, so the upload dialog is
                // already showing when the compression dialog closes.
                upload(file, onUploadFinishListener);
            }

            @Override
            public void onError(Throwable e) {
                onUploadFinishListener.onError(e);
            }
        });
    }

    /**
     * Same chain as the Uri overload but for a file path, and the compression error reaches the
     * listener unchanged.
     */
    public void compressAndUploadImage(String path, OnUploadFinishListener onUploadFinishListener) {
        compress(path, new OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                upload(file, onUploadFinishListener);
            }

            @Override
            public void onError(Throwable e) {
                onUploadFinishListener.onError(e);
            }
        });
    }


    /**
     * compress() calls onSuccess with the output file or onError with the Luban error.
     */
    public interface OnCompressFinishListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * Receives the first server path of an uploaded image, or an error for a failed compression, a
     * failed request or an empty result.
     */
    public interface OnUploadFinishListener<T> {


        void onSuccess(String path);

        void onError(Throwable e);
    }


    /**
     * 压缩图片
     *
     * @param uri
     * @param onCompressFinishListener
     */
    public void compress(Uri uri, OnCompressFinishListener onCompressFinishListener) {

        // The dialog is shown before Luban starts and is dismissed in both the success and the
        // error callback.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        // ignoreBy(100) sets Luban's 100 KB threshold, and the filter rejects empty paths and
        // paths ending in .gif in any letter case, such as PHOTO.GIF.
        Luban.with(this)
                .load(uri)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());

                        // The listener runs before the dialog is dismissed, so a chained upload
                        // shows its own dialog first.
                        onCompressFinishListener.onSuccess(file);

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        // The toast appears before the listener's onError runs.
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                        onCompressFinishListener.onError(e);
                    }
                }).launch();
    }


    /**
     * Path-based twin of the Uri overload, with the same threshold, filter and dialog order.
     */
    public void compress(String path, OnCompressFinishListener onCompressFinishListener) {


        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("Luban", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("Luban", "onSuccess file = " + file.getAbsolutePath());

                        onCompressFinishListener.onSuccess(file);

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                        onCompressFinishListener.onError(e);
                    }
                }).launch();
    }

    /**
     * Shows an upload dialog, sends the file as one multipart part named files, and reports the
     * first path the server returns.
     */
    public void upload(File file, OnUploadFinishListener onUploadFinishListener) {

        final ProgressDialog progressDialog;


        progressDialog = ProgressDialog.show(mContext, "", "正在上传图片");

        //创建表单请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                //设置类型为表单
                .setType(MultipartBody.FORM);
        //文件内容
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file name is URL-encoded as UTF-8, so a b.jpg becomes a+b.jpg. Every Java platform
        // supports UTF-8, so the catch does not run in practice.
        try {
            //添加图片
            builder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the parts list of the built form is passed to the service call.
        List<MultipartBody.Part> parts = builder.build().parts();
        // isChx() picks the service, and its default of false sends the upload to
        // mRetrofitServiceServer.
        requestManager.request((isChx() ? requestManager.mChxRetrofitService.uploadFiles(parts) : requestManager.mRetrofitServiceServer.uploadFiles(parts)), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, String[]> map) {
                super.onSuccess(map);
                // The response is read under the key "fiels", not "files". Only the first returned
                // path is reported, and a missing or empty array is told in a toast and reported
                // as onError.
                String[] results = map.get("fiels");
                String resultPath = "";
                if (results != null && results.length > 0) {
                    resultPath = results[0];
                    onUploadFinishListener.onSuccess(resultPath);
                } else {
                    Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    onUploadFinishListener.onError(new Exception());
                }

                // Dismissed after either branch, so the dialog closes for both an empty and a
                // filled result.
                progressDialog.dismiss();
            }

            // A network failure shows a toast and reports the error to onUploadFinishListener.
            @Override
            public void onError(Throwable error) {
                super.onError(error);

                Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                // The network error reaches the listener as it is.
                onUploadFinishListener.onError(error);
            }

        });


    }

    /**
     * Registers registerAMapLocationListener() with LocationHelper under the activity's class name
     * without its package. Without coarse location it only requests the permission and returns.
     */
    public void startLocation() {
        if (checkPermissions()) {
            LocationHelper.getLocation(getSelfActivity().getClass().getSimpleName(), registerAMapLocationListener());
        }
    }

    public void stopLocation() {
        // Uses the same class-name tag as startLocation, so two live instances of one activity
        // class share one tag.
        LocationHelper.removeTag(getSelfActivity().getClass().getSimpleName());
    }

    private boolean checkPermissions() {
        // Only ACCESS_COARSE_LOCATION is checked. When it is missing, it is requested under code
        // 30002, and the grant path in onRequestPermissionsResult calls startLocation again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // 请求定位权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 30002);
            return false;
        }
        return true;
    }

    @Override
    public boolean registerEventBus() {
        // Base activities do not use EventBus unless a subclass returns true.
        return false;
    }

    @Override
    public boolean useRefreshLayout() {
        // A screen that registers a refresh or load-more listener gets the refresh layout
        return registerOnRefreshListener() != null || registerOnLoadMoreListener() != null;
    }

    /**
     * Marker with no methods. Implementing it skips both fetches in onCreate, but not the rerun
     * after a storage grant under code 30000.
     */
    public interface UnnecessaryRequestGlobalParams {

    }

    /**
     * Marker with no methods. Implementing it skips the login check in both onCreate and onResume.
     */
    public interface UnnecessaryLogin {

    }


    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return null;
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }


    @Override
    public AMapLocationListener registerAMapLocationListener() { // 子类选择性实现，需要定位才实现
        return null;
    }

    @Override
    public LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener() { // 子类选择性实现，需要注册权限回调才实现
        return null;
    }
}
