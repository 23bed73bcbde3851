/*
 * Collects a text and a grid of images, then posts both to the suggest endpoint. Images come back
 * through onActivityResult from the camera or the album and are passed to compressAndUploadImage.
 * Each path it hands to onSuccess is added to the adapter, and commit sends the adapter's list as
 * imgs.
 */
package com.callevan.video_train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.adapter.SuggestionImgAdapter;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends a suggestion: the text plus the uploaded URLs of the images picked in the grid.
 */
public class SuggestionActivity extends BaseActivityImpl {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    /**
     * Holds the images shown in the grid and supplies getImages at commit.
     */
    SuggestionImgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SuggestionImgAdapter(mContext);
        // Four images per row.
        rvImg.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvImg.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10039: the adapter's add tile, answered by the camera (one path) or the album (a list)
        if (requestCode == 10039 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = new ArrayList<>();
            // An empty camera result means the intent came from the album, so the photos are read
            // from the EasyPhotos result list instead.
            String result = CameraActivity.getResult(data);
            if (TextUtils.isEmpty(result)) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // A missing list leaves paths empty.
                if (photos != null) {
                    for (Photo photo : photos) {
                        paths.add(photo.path);
                    }
                }
            } else {
                paths.add(result);
            }
            // onError is empty, so a failed upload leaves the grid as it was.
            compressAndUploadImage(paths, new OnUploadFinishListener() {
                @Override
                public void onSuccess(String path) {
                    adapter.addImage(path);
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        String content = etContent.getText().toString();
        // Text is required; the image list may be empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("imgs", adapter.getImages());
        requestManager.request(requestManager.mRetrofitService.suggest(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
            // The no-argument onSuccess is the one overridden, since the response body is not
            // used. On success the screen closes.
            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(mContext, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public String getTitleStr() {
        return "意见反馈";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
