/*
 * Base fragment that adds a RequestManager and the same compress-then-upload helpers as
 * BaseActivityImpl, reusing its listener interfaces. compress runs Luban against the host activity
 * behind a progress dialog. upload posts one multipart part and passes the first returned path to
 * the listener. Unlike the activity, upload always targets mRetrofitServiceServer, and each error
 * given to the listener is a new Exception that wraps the original cause where there is one.
 * EventBus is off by default because registerEventBus() returns false.
 */
package com.callevan.video_train.base;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.internal.LinkedTreeMap;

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

public abstract class BaseFragmentImpl extends BaseFragment {
    /**
     * Hides BaseFragment.mContext; onCreate sets both fields to the same activity, and the code
     * here reads this one.
     */
    public AppCompatActivity mContext;
    /**
     * Set in onCreate, but inside onCreateView the parameter of the same name is used instead.
     */
    public LayoutInflater inflater;
    public RequestManager requestManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (AppCompatActivity) getActivity();
        inflater = LayoutInflater.from(getActivity());

        // Null until onCreate, so the upload helpers need the fragment to be created first.
        requestManager = RequestManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Repeats BaseFragment.onCreateView instead of calling super, so a change to one is not
        // picked up by the other.
        View view = inflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(getSelfFragment(), view);

        // With registerEventBus() returning false, mEventBus stays null and this block is skipped.
        if (mEventBus != null && !mEventBus.isRegistered(getSelfFragment())) {
            mEventBus.register(getSelfFragment());
        }

        return view;
    }

    @Override
    public boolean registerEventBus() {
        // Implements the abstract hook, so subclasses only need getLayoutId() and
        // getSelfFragment().
        return false;
    }

    /**
     * One compress-and-upload runs per path, each with its own dialogs. The listener fires once
     * per image.
     */
    public void compressAndUploadImage(ArrayList<String> selectedImagePaths, BaseActivityImpl.OnUploadFinishListener onUploadFinishListener) {

        for (String path : selectedImagePaths) {
            compressAndUploadImage(path, onUploadFinishListener);
        }

    }

    /**
     * A compression failure ends the chain and the upload listener receives the error.
     */
    public void compressAndUploadImage(Uri uri, BaseActivityImpl.OnUploadFinishListener onUploadFinishListener) {

        compress(uri, new BaseActivityImpl.OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                upload(file, onUploadFinishListener);
            }

            @Override
            public void onError(Throwable e) {
                // The listener gets a new Exception whose cause is the Luban error, not the error
                // itself.
                onUploadFinishListener.onError(new Exception(e));
            }
        });
    }

    /**
     * Path version of the Uri chain, with the same wrapping of compression errors.
     */
    public void compressAndUploadImage(String path, BaseActivityImpl.OnUploadFinishListener onUploadFinishListener) {
        compress(path, new BaseActivityImpl.OnCompressFinishListener() {
            @Override
            public void onSuccess(File file) {
                upload(file, onUploadFinishListener);
            }

            @Override
            public void onError(Throwable e) {
                onUploadFinishListener.onError(new Exception(e));
            }
        });
    }


    public void compress(Uri uri, BaseActivityImpl.OnCompressFinishListener onCompressFinishListener) {

        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        // Luban runs with the host activity as its context, and the threshold, filter and dialog
        // order match the activity's compress.
        Luban.with(mContext)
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

                        // Called before the dialog is dismissed, so a chained upload dialog is
                        // already showing.
                        onCompressFinishListener.onSuccess(file);

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Luban", "onError e = " + e.toString());
                        // The toast appears before the listener runs, and compressAndUploadImage
                        // wraps this error before passing it on.
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                        onCompressFinishListener.onError(e);
                    }
                }).launch();
    }


    public void compress(String path, BaseActivityImpl.OnCompressFinishListener onCompressFinishListener) {


        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "正在压缩图片");
        // Same as the Uri overload, but it loads a file path.
        Luban.with(mContext)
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
     * Always posts to mRetrofitServiceServer, with no isChx() switch here.
     */
    public void upload(File file, BaseActivityImpl.OnUploadFinishListener onUploadFinishListener) {

        final ProgressDialog progressDialog;


        progressDialog = ProgressDialog.show(mContext, "", "正在上传图片");

        //创建表单请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                //设置类型为表单
                .setType(MultipartBody.FORM);
        //文件内容
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file name is URL-encoded as UTF-8, so a b.jpg becomes a+b.jpg.
        try {
            //添加图片
            builder.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the parts list of the built form goes to uploadFiles.
        List<MultipartBody.Part> parts = builder.build().parts();
        requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, String[]> map) {
                super.onSuccess(map);
                // The server result is read from key "fiels", and only the first path is used. An
                // empty result shows a toast and calls onError with a plain Exception.
                String[] results = map.get("fiels");
                String resultPath = "";
                if (results != null && results.length > 0) {
                    resultPath = results[0];
                    onUploadFinishListener.onSuccess(resultPath);
                } else {
                    Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    onUploadFinishListener.onError(new Exception());
                }

                // Closes the dialog after either outcome of the result check.
                progressDialog.dismiss();
            }

            // A network failure shows a toast and notifies onUploadFinishListener.
            @Override
            public void onError(Throwable error) {
                super.onError(error);

                Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                // Wrapped in a new Exception with the network error as its cause, where the
                // activity passes the error unchanged.
                onUploadFinishListener.onError(new Exception(error));
            }

        });


    }
}
