/*
 * Shows one video collection's header and its paged video list, and lets the collection's author
 * delete it or replace its cover. onCreate reads the Collection from the intent and compares its
 * author id with the logged-in user's id to choose the visible controls and the adapter's mode.
 * After the first layout it forces a refresh, which runs getCollectionDetail; that request fills
 * the header on page 1, feeds videos to the adapter and advances the shared page counter. A cover
 * change is a chain: the popup opens the Matisse picker (request 10004), onActivityResult passes
 * the pick to UCrop (request 69), then Luban compresses the crop, the file is uploaded and the
 * collection is saved with the returned image path. Deletion saves the same collection with is_off
 * set to true and closes the screen.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.adapter.CollectionDetailAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.CollectionDetail;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.CustomPicassoEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CollectionDeteailActivity extends BaseActivityImpl {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_collection_cover)
    ImageView ivCollectionCover;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_collection_title)
    TextView tvCollectionTitle;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_progress_or_paly_count)
    TextView tvProgressOrPalyCount;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_edit_collection_cover)
    ImageButton ivEditCollectionCover;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Supplied by show(); the delete and cover flows change this same object (is_off,
     * collection_img) before sending it back with editVideoCollection.
     */
    Collection collection;
    CollectionDetailAdapter adapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * True when the collection's author id equals the logged-in user's id; set once in onCreate
     * and passed to the adapter.
     */
    private boolean isAuthor;
    /**
     * Page size sent with every request; the short-page checks in getCollectionDetail compare
     * against it.
     */
    int limit = 20;
    /**
     * Next page to request, starting at 1. Refresh resets it, and it grows only when a full page
     * arrives; with 45 videos, pages 1 and 2 return 20 each (page becomes 2, then 3) and page 3
     * returns 5, which ends loading.
     */
    int page = 1;

    ArrayList<VideoInfo> videoInfos = new ArrayList<>();

    /**
     * The Collection goes in under the key "collection", which onCreate reads back with
     * getSerializableExtra, so it has to be Serializable.
     */
    public static void show(Context context, Collection collection) {
        Intent intent = new Intent(context, CollectionDeteailActivity.class);
        intent.putExtra("collection", collection);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The author checks below dereference this, so the screen has to be opened with the extra
        // set, as show() does.
        collection = (Collection) getIntent().getSerializableExtra("collection");
        // Only the author gets the delete and edit-cover controls.
        if (collection.getAuthor_id() == App.getUser_2().getUserInfo().getId()) {
            ivDelete.setVisibility(View.VISIBLE);
        }
        if (collection.getAuthor_id() == App.getUser_2().getUserInfo().getId()) {
            ivEditCollectionCover.setVisibility(View.VISIBLE);
        } else {
            ivEditCollectionCover.setVisibility(View.GONE);
        }
        isAuthor = collection.getAuthor_id() == App.getUser_2().getUserInfo().getId() ? true : false;
        // The cover is sized only after the first layout pass, when the screen width is known.
        ivCollectionCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = ivCollectionCover.getLayoutParams();
                // Width is a third of the screen and height three quarters of that, matching the
                // 4:3 crop used later; on a 1080 px screen, width 360 and height 360 / 4 * 3 =
                // 270. The division comes first, so a width of 361 also gives 270.
                params.width = ScreenUtils.getScreenSize(mContext)[0] / 3;
                params.height = params.width / 4 * 3;
                ivCollectionCover.setLayoutParams(params);

                // The cover is loaded only after the view has its final size.
                loadCover();

                // The listener removes itself so the resize and load run once; setLayoutParams
                // above causes another layout pass that would otherwise call it again.
                ivCollectionCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Shows the avatar from the passed-in collection at once; the page 1 response replaces it
        // with the server's copy.
        Glide.with(mContext).load(collection.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(ivHeader);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollectionDetailAdapter(mContext, isAuthor);
        // The wrapper adds the refresh header and load-more footer, so change notifications go to
        // it rather than to the inner adapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setFooterViewHint("拼命加载中", "全部加载完毕", "加载失败，点击重试");
        // Load-more requests whatever page holds now, which the previous full response has already
        // advanced.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCollectionDetail();
            }
        });
        // A refresh hides the empty-list text, returns to page 1 and empties the list before
        // requesting again.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);
                page = 1;
                adapter.clearData();
                lRecyclerViewAdapter.notifyDataSetChanged();
                getCollectionDetail();
            }
        });
        // Forcing a refresh after the first layout fires onRefresh above, which makes the first
        // request; nothing else starts the initial load.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.forceToRefresh();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Shows the collection's cover, or the default one when it fails to load. */
    private void loadCover() {
        // Also called when compression fails, so the saved cover replaces the cropped preview.
        Glide.with(mContext)
                .load(collection.getCollection_img())
                .transform(new RoundedCorners(5))
                .error(R.mipmap.default_4_3)
                .centerCrop()
                .into(ivCollectionCover);
    }

    /**
     * 获取合集的视频列表
     */
    private void getCollectionDetail() {
        // Asks for page number page with limit videos for this collection's id; the callback reads
        // page again when the response arrives.
        requestManager.request(requestManager.mVideoRetrofitService.getCollectionDetail(collection.getId(), page, limit), new BaseObserverImpl<CollectionDetail>() {
            @Override
            public void onSuccess(CollectionDetail bean) {
                super.onSuccess(bean);
                ArrayList<VideoInfo> data = bean.getVideo_list();
                int size = data.size();
                // The header is filled only from the first page's response.
                if (page == 1) {
                    Collection info = bean.getCollection_info();
                    Glide.with(mContext).load(info.getAuthor_img()).apply(new RequestOptions()
                            .transform(new CircleTransform(mContext, 1, -1)))// 设置边框属性
                            .error(R.mipmap.icon_nurse).into(ivHeader);
                    tvUsername.setText(info.getAuthor_name());
                    tvCollectionTitle.setText(info.getCollection_title());
                    if (TextUtils.isEmpty(info.getType_name())) {
                        // An empty type name hides the label but keeps its space in the layout.
                        tvType.setVisibility(View.INVISIBLE);
                    } else {
                        tvType.setText(info.getType_name());
                    }
                    // Keeps only the text before the first space of the update time, so a date
                    // followed by a time shows only the date.
                    tvUpdateInfo.setText(info.getUpdate_content() + "   更新时间 " + info.getUpdate_datetime().split(" ")[0]);
                    // The author sees the total play count; anyone else sees their own study
                    // progress as a percentage.
                    if (isAuthor) {
                        tvProgressOrPalyCount.setText("总播放次数：" + info.getPlay_count());
                    } else {
                        tvProgressOrPalyCount.setText("学习进度：" + info.getStudy_progress() + "%");
                    }
                    // A first page shorter than limit means there is nothing more, so the
                    // load-more footer is turned off.
                    if (size == 0 || size < limit) {
                        recyclerView.setLoadMoreEnabled(false);
                        recyclerView.setNoMore(true);
                    }
                }

                // An empty first page shows the no-data text and ends the refresh without giving
                // the adapter anything.
                if (page == 1 && data.size() <= 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerView.refreshComplete(limit);
                    return;
                }

                // A full page moves to the next page number; a shorter one marks the end, so the
                // footer stops asking for more.
                if (size >= limit) {
                    page++;
                } else {
                    recyclerView.setNoMore(true);
                }
                adapter.setData(data);
                // page is tested after the increment above, so this full notification runs only
                // when page is still 1, that is, when the first page came back shorter than limit.
                if (page == 1) {
                    lRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Stops the header or footer spinner for both refresh and load-more.
                recyclerView.refreshComplete(limit);
            }
        });
    }

    @Override
    public String getTitleStr() {
        return "合集列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    /**
     * Built on the first delete tap and reused afterwards, so its views and listeners are set up
     * only once.
     */
    AlertDialog alertDialog;

    @OnClick({R.id.iv_delete, R.id.iv_edit_collection_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_collection_cover:
                // Bottom popup offering to pick a photo or cancel.
                View pVewiew = inflater.inflate(R.layout.pop_win_select_photo, null);
                pVewiew.findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Single-image picker; its result returns to onActivityResult under
                        // request code 10004.
                        Matisse.from(getSelfActivity())
                                .choose(MimeType.ofImage(), false)
                                .countable(false)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new CustomPicassoEngine())
                                .showSingleMediaType(true)
                                .originalEnable(false)
                                .maxOriginalSize(10)
                                .autoHideToolbarOnSingleTap(true)
                                .forResult(10004);
                    }
                });
                pVewiew.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // A new popup is made on every tap and kept in the field, so the listeners above
                // dismiss the one currently shown.
                popupWindow = new PopupWindow(pVewiew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.pop_win_anim);
                popupWindow.setFocusable(true);
                // However the popup closes (cancel, outside touch or picking), the window goes
                // back from the 0.5 dim set below to full opacity.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1f);
                    }
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                ScreenUtils.setBackgroundAlpha(getSelfActivity(), 0.5f);
                break;
            case R.id.iv_delete:
                if (alertDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal, null);
                    builder.setView(view1);
                    alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView tvTitle = view1.findViewById(R.id.tv_title);
                    TextView tvContent = view1.findViewById(R.id.tv_content);
                    TextView tvLeft = view1.findViewById(R.id.tv_left);
                    TextView tvRight = view1.findViewById(R.id.tv_right);
                    tvTitle.setText("提示");
                    tvContent.setText("是否删除该合集，\n合集视频将不保留");
                    tvContent.setGravity(Gravity.CENTER);
                    tvLeft.setText("否");
                    tvRight.setText("是");
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting sends the whole collection with is_off true through the
                            // same edit call that cover changes use.
                            collection.setIs_off(true);
                            requestManager.request(requestManager.mVideoRetrofitService.editVideoCollection(RequestManager.getJsonRequestBody(collection)), new BaseObserverImpl<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    super.onSuccess(o);
                                    // Posts event 20006 with the collection id on the event bus
                                    // before closing the screen.
                                    mEventBus.post(new EventBusData(20006, collection.getId()));
                                    Toast.makeText(mContext, "合集删除成功", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });

                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
                alertDialog.show();
                break;
        }
    }


    //选择新的合集封面
    PopupWindow popupWindow;
    /**
     * Absolute path of the crop destination; set when UCrop starts and read when its result
     * returns, to give Luban the file.
     */
    String tempCoverImgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First stage: the picked image goes to the cropper.
        if (requestCode == 10004 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> imgPaths = Matisse.obtainPathResult(data);
                // Only the first selection is used; the picker allows one.
                Log.d("Matisse.obtainResult", imgPaths.get(0));
                // Each crop writes a new file under the app's external files directory in
                // cover_img, named by the current time in milliseconds.
                File file = new File(getExternalFilesDir(null), "cover_img");
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(file, System.currentTimeMillis() + ".jpg");
                tempCoverImgPath = file.getAbsolutePath();
                Uri destinationUri = Uri.fromFile(file);
                // Cropping starts from the picked content Uri, not from the path logged above.
                UCrop uCrop = UCrop.of(Matisse.obtainResult(data).get(0), destinationUri);
                UCrop.Options options = new UCrop.Options();
                // Only scaling is allowed and the ratio is fixed at 4:3, so the result fits the
                // 4:3 cover view.
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
                options.setHideBottomControls(true);
                options.setFreeStyleCropEnabled(false);
                uCrop.withOptions(options);
                uCrop.withAspectRatio(4f, 3f);
                // Request code 69 is handled by the branch below.
                uCrop.start(this, 69);
            }
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            final Uri resultUri = UCrop.getOutput(data);
            Log.d("UCrop", resultUri.toString());
            // The cropped image is shown right away, before the upload finishes.
            Glide.with(mContext).load(resultUri).into(ivCollectionCover);
            // Compresses the file UCrop wrote at tempCoverImgPath into the same cover_img
            // directory; files under the 100 KB threshold are left uncompressed, and the filter
            // skips empty paths and GIFs.
            Luban.with(CollectionDeteailActivity.this)
                    .load(new File(tempCoverImgPath))                     //传人要压缩的图片
                    .ignoreBy(100)                                  //忽略不压缩图片的小大
                    .setTargetDir(new File(getExternalFilesDir(null), "cover_img").getAbsolutePath())                        //设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })  //设置压缩参数
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            Log.d("Luban", "onStart");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.d("Luban", "onSuccess file = " + file.getAbsolutePath());
                            // Sends the compressed file as one multipart form part named "files".
                            MultipartBody.Builder builder = new MultipartBody.Builder();
                            builder.setType(MultipartBody.FORM);
                            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            builder.addFormDataPart("files", file.getName(), body);
                            List<MultipartBody.Part> parts = builder.build().parts();
                            requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
                                @Override
                                public void onSuccess(LinkedTreeMap<String, String[]> stringLinkedTreeMap) {
                                    super.onSuccess(stringLinkedTreeMap);
                                    // The first path in the response's "fiels" array becomes the
                                    // new cover; is_off is set back to false so this save is not
                                    // taken as a delete.
                                    String[] array = stringLinkedTreeMap.get("fiels");
                                    collection.setCollection_img(array[0]);
                                    collection.setIs_off(false);
                                    requestManager.request(requestManager.mVideoRetrofitService.editVideoCollection(RequestManager.getJsonRequestBody(collection)), new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            super.onSuccess(o);
                                            // Tag 20003 hands the new cover to the author's page
                                            mEventBus.post(new EventBusData(20003, collection));
                                            Toast.makeText(mContext, "更改合集封面成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }


                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("Luban", "onError e = " + e.toString());
                            loadCover();
                            Toast.makeText(mContext, "更改合集封面失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();    //启动压缩

        }
    }
}
