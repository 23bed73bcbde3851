/*
 * Lets the user describe a recorded video, choose or crop a cover image, optionally attach it to a
 * collection, then upload it and register it with the server. onCreate reads the video's size and
 * duration, shows a frame as the default cover and loads the user's collections. Cover editing
 * runs as a chain of activity results: the album result (10005) starts a crop (69), and the crop
 * result sets mCoverImgPath. publish uploads the video and cover through TXUGCPublish; only a
 * successful upload posts a VideoInfo to addVideo, which on success opens the user's page and
 * closes this screen.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.EasyPhotosGlideEngine;
import com.callevan.gbp.FileUtils;
import com.callevan.gbp.VideoUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.modules.videoTrain.videoupload.TXUGCPublish;
import com.callevan.video_train.modules.videoTrain.videoupload.TXUGCPublishTypeDef;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.VideoPublishHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yalantis.ucrop.UCrop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Its fields are filled by PublishActivity_ViewBinding, and clicks on the publish, edit-cover and
 * add buttons all reach onViewClicked.
 */
public class PublishActivity extends BaseActivityImpl {

    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.cb_add_to_collection)
    CheckBox cbAddToCollection;

    String mVideoPath;

    /**
     * Rebuilt on every publish call, so each upload has its own listener.
     */
    TXUGCPublish mVideoPublish;
    /**
     * Set only once a crop finishes or the default frame has been written to a file; while empty,
     * publish falls back to tempCoverDrawable.
     */
    String mCoverImgPath;
    /**
     * Frame loaded from the video in onCreate, kept so it can be saved as the cover when none was
     * cropped.
     */
    BitmapDrawable tempCoverDrawable;
    /**
     * Target file of the crop in progress; it is copied into mCoverImgPath only when the crop
     * returns RESULT_OK.
     */
    String tempCoverImgPath;

    /**
     * Displayed size after rotation, used for the crop aspect ratio and sent as the video's width
     * and height.
     */
    long scaleWidth = 0L;
    long scaleHeight = 0L;
    long duration;
    ArrayList<Collection> mCollections;
    /**
     * Marker id given to a collection created from this screen, so the list can find and select
     * it; the one it replaces is set to -1.
     */
    int newCollectionId = 1000001;

    /**
     * Callers pass the local file path of the video to publish.
     */
    public static void show(Context context, String videoPath) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVideoPath = getIntent().getStringExtra("videoPath");
        // Indexes 0 and 1 hold width and height and index 2 is compared as a rotation; for 90 or
        // 270 the two are swapped, so 1920x1080 at 90 gives scaleWidth 1080 and scaleHeight 1920.
        long[] videoInfo = VideoUtils.getVideoInfo(mVideoPath);
        duration = videoInfo[3];
        long rotationInfo = videoInfo[2];
        if (rotationInfo == 0 || rotationInfo == 180) {
            scaleWidth = videoInfo[0];
            scaleHeight = videoInfo[1];
        } else {
            scaleWidth = videoInfo[1];
            scaleHeight = videoInfo[0];
        }
        Log.e("publish", "scaleWidth = " + scaleWidth + "    scaleHeight = " + scaleHeight);
        // Glide decodes a frame of the video file, which is shown as the cover and kept for
        // publish.
        Glide.with(mContext)
                .load(mVideoPath)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivCover.setImageDrawable(resource);
                        tempCoverDrawable = (BitmapDrawable) resource;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // INVISIBLE rather than GONE keeps the layout from shifting when the box is toggled.
        cbAddToCollection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ivAdd.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.INVISIBLE);
                    tagFlowLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        //加载合集列表
        getCollection();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "发布";
    }

    @OnClick({R.id.tv_publish, R.id.iv_edit_video_cover, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                String des = etDes.getText().toString();
                if (TextUtils.isEmpty(des)) {
                    Toast.makeText(mContext, "请添加视频描述", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 0 is sent when the video is not added to any collection.
                int collectionId = 0;
                if (cbAddToCollection.isChecked()) {
                    Set<Integer> selectedList = tagFlowLayout.getSelectedList();
                    if (selectedList.size() <= 0) {
                        Toast.makeText(mContext, "请选择合集", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first index the selected set yields is used, even if more are
                    // selected.
                    Iterator<Integer> iterator = selectedList.iterator();
                    int position = iterator.next();
                    collectionId = ((Collection) tagFlowLayout.getAdapter().getItem(position)).getId();
                }
                publish(des, collectionId);
                break;
            case R.id.iv_edit_video_cover:
                // Single-image picker; its result comes back in onActivityResult with request code
                // 10005.
                EasyPhotos.createAlbum(
                        this,
                        false,
                        false,
                        EasyPhotosGlideEngine.getInstance()
                ).setPuzzleMenu(false)
                        .setCount(1)
                        .start(10005);
                break;
            case R.id.iv_add:
                Intent intent = new Intent(mContext, CreateCollectionActivity.class);
                // The created collection returns in onActivityResult under 10002.
                startActivityForResult(intent, 10002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch below reads extras from data, so a result with no intent is ignored,
        // including a crop error.
        if (data == null) return;
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            //合集创建成功后更新合集列表
            Collection collection = (Collection) data.getSerializableExtra("collection");
            // Only the last item is checked because a locally created collection is always
            // appended at the end.
            if (mCollections != null && mCollections.size() > 0) {
                Collection lastCollection = mCollections.get(mCollections.size() - 1);
                if (lastCollection.getId() == newCollectionId) {
                    lastCollection.setId(-1);
                }
            }
            collection.setId(newCollectionId);
            // If the collection list never loaded, for example when there was no logged-in user
            // or the request failed, an empty list and its adapter are created here.
            if (mCollections == null) {
                showCollections(new ArrayList<>());
            }
            // The adapter was built from this same list object, so adding here and notifying
            // refreshes the tags.
            mCollections.add(collection);
            tagFlowLayout.getAdapter().notifyDataChanged();

            // Selects the new collection; the earlier one no longer carries the marker id, so one
            // tag matches.
            for (int i = 0; i < mCollections.size(); i++) {
                if (mCollections.get(i).getId() == newCollectionId) {
                    tagFlowLayout.getAdapter().setSelectedList(i);
                }
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            if (resultPhotos == null) return;

            // The directory is created on first use under the app's external files dir; each crop
            // gets a new timestamped file.
            File coverImgSaveDir = new File(getExternalFilesDir(null), "cover_img");
            if (!coverImgSaveDir.exists()) {
                coverImgSaveDir.mkdirs();
            }
            File coverImgFile = new File(coverImgSaveDir, System.currentTimeMillis() + ".jpg");
            tempCoverImgPath = coverImgFile.getAbsolutePath();
            //最终保存裁剪的文件的路径
            Uri destinationUri = Uri.fromFile(coverImgFile);
            UCrop uCrop = UCrop.of(resultPhotos.get(0).uri, destinationUri);
            UCrop.Options options = new UCrop.Options();
            options.setMaxBitmapSize(1024);
            options.setAllowedGestures(1, 0, 0);
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(false);
            uCrop.withOptions(options);
            // Locks the crop to the video's displayed ratio, so a 1080x1920 video gives a 9:16
            // cover.
            uCrop.withAspectRatio(scaleWidth, scaleHeight);
            uCrop.start(this,69);

        } else if (resultCode == RESULT_OK && requestCode == 69) {
            final Uri resultUri = UCrop.getOutput(data);
            //这里拿到裁剪的文件
            Log.e("UCrop", resultUri.toString());
            Glide.with(mContext)
                    .load(resultUri)
                    .into(ivCover);
            mCoverImgPath = tempCoverImgPath;
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e("UCrop", cropError.toString());
        }
    }

    /**
     * 获取合集列表用于视频添加到合集的相关操作
     */
    private void getCollection() {
        // With no logged-in user no request is made, so mCollections stays null until a collection
        // is created here.
        UserInfo userInfo = App.getUser_2().getUserInfo();
        if (userInfo != null) {
            requestManager.request(requestManager.mVideoRetrofitService.getCollection(userInfo.getId()), new BaseObserverImpl<ArrayList<Collection>>() {
                @Override
                public void onSuccess(ArrayList<Collection> collections) {
                    super.onSuccess(collections);
                    showCollections(collections);
                }
            });
        }
    }

    private void showCollections(ArrayList<Collection> collections) {
        // The adapter below is built from this same list, which onActivityResult later appends to.
        mCollections = collections;

        TagAdapter<Collection> tagAdapter = new TagAdapter<Collection>(mCollections) {
            @Override
            public View getView(FlowLayout parent, int position, Collection collection) {
                TextView tv = (TextView) inflater.inflate(R.layout.layout_tag, parent, false);
                tv.setText(collection.getCollection_title());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * 视频发布或者投稿（上传视频信息至服务器）
     * @param des 视频描述
     */
    private void publish(String des, int collectionId) {
        // A new dialog and a new listener on every publish, so each reports to its own dialog.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.show();
            mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
            // The listener is set before publishVideo is called so callbacks from the upload reach
            // this dialog.
            mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                    // Percentage from bytes sent, e.g. 512 of 2048 bytes gives 25%.
                    progressDialog.setMessage("正在上传 " + (int) (uploadBytes * 100 / totalBytes) + "%");
                }

                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                    // A failed upload ends like a publish that never started
                    if (result.retCode != 0) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "发布失败，错误码：" + result.retCode, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVideo_yunid(result.videoId);
                    String videoURL = result.videoURL;
                    if (!videoURL.contains("https")) {
                        result.videoURL = videoURL.replace("http", "https");
                    }
                    String coverURL = result.coverURL;
                    if (coverURL != null && !coverURL.contains("https")) {
                        result.coverURL = coverURL.replace("http", "https");
                    }
                    videoInfo.setVideo_url(result.videoURL);
                    // The cover URL may be empty, and then no image is set on the record.
                    if (!TextUtils.isEmpty(result.coverURL)) {
                        videoInfo.setVideo_img(result.coverURL);
                    }
                    videoInfo.setTitle(des);
                    videoInfo.setDesc(des);
                    videoInfo.setWidth((int) scaleWidth);
                    videoInfo.setHeight((int) scaleHeight);
                    videoInfo.setDuration(duration);
                    // A failed size lookup is only logged and the record is still sent without a
                    // size.
                    try {
                    videoInfo.setSize(FileUtils.getFileSize(mVideoPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoInfo.setCollection_id(collectionId);

                    // The record carries the description as both title and description, plus the
                    // size, duration and collection id collected above.
                    requestManager.request(
                            requestManager.mVideoRetrofitService.addVideo(RequestManager.getJsonRequestBody(videoInfo)),
                            new BaseObserverImpl<Object>() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            progressDialog.dismiss();
                            // Opens the current user's page for the new video and closes this
                            // screen, so Back doesn't return to the publish form.
                            UserInfoActivity.show(mContext, App.getUser_2().getUserInfo().getId());
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // The screen stays open so the user can try again.
                            progressDialog.dismiss();
                        }
                    });
                }
            });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = VideoPublishHelper.getSignature();
        param.videoPath = mVideoPath;
        // Used only when no crop was saved: the frame from onCreate is written as a JPEG at
        // quality 100 and its path becomes the cover.
        if (TextUtils.isEmpty(mCoverImgPath) && tempCoverDrawable != null) {
            File coverImgSaveDir = new File(getExternalCacheDir(), "/DCIM/Camera/vendor/image/CoverImg/" + System.currentTimeMillis() + ".jpeg");
            if (!coverImgSaveDir.exists()) {
                coverImgSaveDir.mkdirs();
            }
            File coverImgFile = new File(coverImgSaveDir, System.currentTimeMillis() + ".jpg");

            Bitmap bitmap = tempCoverDrawable.getBitmap();
            try {
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(coverImgFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // Set only after the stream is closed, so a failed write leaves the cover path
                // empty.
                mCoverImgPath = coverImgFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        param.coverPath = mCoverImgPath;
        // A non-zero return means the upload didn't start, and the listener is not relied on to
        // close the dialog.
        int result = mVideoPublish.publishVideo(param);
        if (result != 0) {
            progressDialog.dismiss();
            Toast.makeText(mContext, "发布失败，错误码：" + result, Toast.LENGTH_SHORT).show();
        }
    }

}
