/*
 * Shows a row of picked photo or video thumbnails under an optional label, with an add button that
 * opens a picker and a delete button on each item. The list images holds each thumbnail's path in
 * the same order as the children of container. set() and the delete handler keep the two in step,
 * so an index in one finds the item in the other. For videos, videoMap links each thumbnail path
 * to the video path that a thumbnail tap opens. The host must call an init(Activity...) overload
 * first, because until then the add button and thumbnail taps return at once; picked results are
 * added through setSelectedImages or setSelectedVideo.
 */
package com.callevan.video_train.modules.chx.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.gbp.EasyPhotosGlideEngine;
import com.callevan.gbp.ScreenUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.CameraUtils;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A horizontal strip of image or video thumbnails with an add button and optional delete buttons.
 * The host activity must call one of the init(Activity...) overloads before the add button or
 * the thumbnails do anything useful.
 */
public class UploadImageHorizontalScrollView extends FrameLayout {

    /**
     * Values for mediaType. PHOTO opens the photo pickers and the photo browser, while every other
     * value, ALL and VIDEO included, takes the video branches; ALL is also the default for type.
     */
    public static final int ALL = 0;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
    /**
     * Values for type, which picks the photo action in the add handler; SELECT_VIDEO is passed on
     * to the video popup.
     */
    public static final int SELCT_PHOTO = 0x0a;
    public static final int TAKE_PHOTO = 0x0b;
    public static final int SELECT_VIDEO = 0x14;
    public static final int TAKE_VIDEO = 0x15;


    ScaleImageView ivAddImage;
    Context context;
    LayoutInflater inflater;
    LinearLayout container;
    TextView tvDesc;

    TextView tvEmptyTips;
    TextView tvUploadTips;
    String uploadTips;

    String desc;
    boolean readOnly;
    boolean mustInput;
    int max;
    int mediaType;
    /**
     * Paths of the shown thumbnails, kept in the same order as container's children; it never
     * holds empty or duplicate entries, because set() drops them.
     */
    ArrayList<String> images = new ArrayList<>();
    int defaultImage = R.mipmap.default_1_1;//默认占位图片
    /**
     * File path returned by the camera helper for TAKE_PHOTO, which the host reads through
     * getPhotoPath.
     */
    String photoPath;
    Activity activity;
    int requestCode;
    int type = ALL;
    /**
     * Maps a thumbnail path to a video path; setSelectedVideo adds entries and the delete button
     * removes them.
     */
    private HashMap<String, String> videoMap = new HashMap<>();

    /**
     * Used from code, so no attributes are read and desc, readOnly, max and mediaType keep their
     * field defaults; onFinishInflate is called here by hand because the framework calls it only
     * after XML inflation.
     */
    public UploadImageHorizontalScrollView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public UploadImageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When not set in XML, max defaults to 9 and mediaType to PHOTO.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadImageHorizontalScrollView);

        uploadTips = typedArray.getString(R.styleable.UploadImageHorizontalScrollView_uploadTips);
        desc = typedArray.getString(R.styleable.UploadImageHorizontalScrollView_desc);
        readOnly = typedArray.getBoolean(R.styleable.UploadImageHorizontalScrollView_readOnly, false);
        mustInput = typedArray.getBoolean(R.styleable.UploadImageHorizontalScrollView_mustInput, false);
        max = typedArray.getInteger(R.styleable.UploadImageHorizontalScrollView_max, 9);
        mediaType = typedArray.getInteger(R.styleable.UploadImageHorizontalScrollView_mediaType, PHOTO);

        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        // Attaches the layout's views as children of this FrameLayout, so that findViewById in
        // onFinishInflate finds them.
        inflater.inflate(R.layout.layout_upload_image_horizontal_scroll, this, true);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvDesc = findViewById(R.id.tv_desc);
        container = findViewById(R.id.container);
        ivAddImage = findViewById(R.id.iv_add_image);
        tvEmptyTips = findViewById(R.id.tv_empty_tips);
        tvUploadTips = findViewById(R.id.tv_upload_tips);

        if (!TextUtils.isEmpty(uploadTips)) {
            tvUploadTips.setVisibility(View.VISIBLE);
            tvUploadTips.setText(uploadTips);
        }

        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);

            // The red star marks a required field. Its bounds must be set before
            // setCompoundDrawables, which does not size the drawable itself.
            if (mustInput) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_red_star);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDesc.setCompoundDrawablePadding(5);
                tvDesc.setCompoundDrawables(drawable, null, null, null);
            }
        }

        // In read-only mode the add button is hidden and gets no click handler at all.
        if (readOnly) {
            ivAddImage.setVisibility(View.GONE);

        } else {
            ivAddImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Does nothing until an init overload has supplied the activity.
                    if (activity == null) return;

                    switch (mediaType) {

                        case PHOTO:

                            // type picks the photo action, and any value other than these three
                            // does nothing.
                            switch (type) {
                                case SELCT_PHOTO:
                                    EasyPhotos.createAlbum(activity, false, false, EasyPhotosGlideEngine.getInstance())
                                            .setPuzzleMenu(false)
                                            .setCount(max)
                                            .start(requestCode);

                                    break;
                                case TAKE_PHOTO:
                                    photoPath = CameraUtils.getInstance().takePhoto(activity, requestCode);
                                    break;
                                case ALL:

                                    // Counts the remaining slots. With max 9 and 3 images, maxNum
                                    // is 6; with max 1 it stays 1, so a new pick replaces the
                                    // single image. A result of zero only shows a toast.
                                    int maxNum = 1;

                                    if (max > 1) {
                                        maxNum = max - images.size();
                                    }

                                    if (maxNum == 0) {
                                        Toast.makeText(context, "图片数量已达最大，请删除再上传", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The cast requires the activity to be an
                                        // AppCompatActivity; the video popup below needs the same.
                                        PopupWindowHelper.getInstance((AppCompatActivity) activity).showSelectOrTakePhotoPopupWindow(maxNum, requestCode);
                                    }

                                    break;
                            }
                            break;

                        default:

                            PopupWindowHelper.getInstance((AppCompatActivity) activity).showSelectVideoPopupWindow(SELECT_VIDEO, requestCode);
                            break;
                    }


                }
            });
        }
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void init(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void init(Activity activity, int requestCode, int type) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.type = type;
    }


    public String getDesc() {
        return desc;
    }

    /**
     * Rebuilds the child views from scratch, because the thumbnails already built carry delete
     * buttons and listeners. Replaying set() with readOnly true builds them again without delete
     * buttons, and the add button is hidden.
     */
    public void setReadOnly() {
        readOnly = true;

        removeAllViews();

        inflater.inflate(R.layout.layout_upload_image_horizontal_scroll, this, true);

        tvDesc = findViewById(R.id.tv_desc);
        container = findViewById(R.id.container);
        ivAddImage = findViewById(R.id.iv_add_image);
        tvEmptyTips = findViewById(R.id.tv_empty_tips);

        if (TextUtils.isEmpty(desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(desc);
        }
        ivAddImage.setVisibility(View.GONE);

        if (images.size() > 0) {
            // set() skips images already in the list, so re-add them from a copy
            ArrayList<String> oldImages = new ArrayList<>(images);
            images.clear();
            for (String image : oldImages) {
                set(image);
            }
        }
    }

    /**
     * Takes effect on the next set() call or add click; thumbnails already shown are not trimmed.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    /**
     * Each path goes through set(), so empty paths and paths already present are skipped; null or
     * empty input does nothing.
     */
    public void setSelectedImages(List<String> images) {
        if (images != null && images.size() > 0) {
            for (String image : images) {
                set(image);
            }
        }
    }

    public void setSelectedImages(String... images) {
        if (images != null && images.length > 0) {
            for (String image : images) {
                set(image);
            }
        }
    }

    public HashMap<String, String> getVideoMap() {
        return videoMap;
    }

    /**
     * When isVerify is true, a required but empty map makes the empty tip visible. The map is
     * returned either way, so callers must still check whether it is empty.
     */
    public HashMap<String, String> getVideoMap(boolean isVerify) {

        if (isVerify) {
            if (mustInput && videoMap.size() <= 0) {

                tvEmptyTips.setVisibility(View.VISIBLE);
            }
        }
        return videoMap;
    }

    /**
     * key is the thumbnail path that is shown and matched on tap, and value is the video path that
     * is opened. The map entry is written first, so a repeated key updates the video path even
     * though set() adds no second thumbnail.
     */
    public void setSelectedVideo(String key, String value){
        videoMap.put(key,value);
        set(key);
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * Same check as getVideoMap(boolean), applied to the image list.
     */
    public ArrayList<String> getImages(boolean isVerify) {
        if (isVerify) {
            if (mustInput && images.size() <= 0) {

                tvEmptyTips.setVisibility(View.VISIBLE);
            }
        }
        return images;
    }

    /**
     * Also replaces the tip text, and that text stays for later calls.
     */
    public ArrayList<String> getImages(boolean isVerify, String emptyTips) {
        if (isVerify) {
            if (mustInput && images.size() <= 0) {

                tvEmptyTips.setVisibility(View.VISIBLE);
                tvEmptyTips.setText(emptyTips);
            }
        }
        return images;
    }

    public ArrayList<String> getImages() {

        return images;
    }

    /**
     * Clears the list and the row together so their indices keep matching.
     */
    public void clearImages() {
        images.clear();
        container.removeAllViews();
    }

    public String getPhotoPath() {
        return photoPath;
    }

    // The camera's file path outlives the screen's recreation, so its result still finds the photo.
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("photoPath", photoPath);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the Bundle built in onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        photoPath = bundle.getString("photoPath");
        super.onRestoreInstanceState(bundle.getParcelable("super"));
    }

    /**
     * Adds one thumbnail. It skips empty or present paths and hides the empty tip, then either
     * reuses the single slot or appends a new item view. It then wires the delete and preview
     * handlers and loads the image with Glide.
     */
    private void set(String image) {
        if (TextUtils.isEmpty(image)) return;

        if (images.contains(image)) return;

        images.add(image);

        if (tvEmptyTips.getVisibility() == View.VISIBLE) tvEmptyTips.setVisibility(View.GONE);

        // With max 1 the list keeps only the newest path, so ['a'] plus 'b' becomes ['b']. The
        // existing child view is reused below, so index 0 still matches in both.
        if (max == 1) {

            images.clear();

            images.add(image);
        }


        View view;
        if (max == 1) {

            int childCount = container.getChildCount();

            if (childCount > 0) {
                view = container.getChildAt(0);
            } else {
                view = inflater.inflate(R.layout.item_info_image, container, false);
                container.addView(view);
            }

        } else {
            view = inflater.inflate(R.layout.item_info_image, container, false);
            container.addView(view);
        }


        // The tag carries the path so the handler can look up its current index, which shifts as
        // earlier items are deleted.
        View ivDelete = view.findViewById(R.id.iv_delete);
        if (readOnly) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setTag(image);
            ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();

                    // The view is removed at the path's index before the list entry is removed, so
                    // both removals use the same index.
                    container.removeViewAt(images.indexOf(tag));
                    images.remove(images.indexOf(tag));

                    videoMap.remove(tag);

                    if (images.size() == 0) {
                        if (ivAddImage.getVisibility() != View.VISIBLE) {
                            ivAddImage.setVisibility(View.VISIBLE);
                        }
                    }
                    // The listener is called only after the list, the row and the map have been
                    // updated.
                    if (onImageRemovedListener != null) {
                        onImageRemovedListener.onRemoved(tag);
                    }
                }
            });
        }

        ScaleImageView imageView = view.findViewById(R.id.iv);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                if (activity == null) return;

                switch (mediaType) {

                    case PHOTO:
                        // Opens the browser on the whole list, starting at the tapped item's
                        // current index.
                        PhotoBrowse.with(activity)
                                .showType(ShowType.MULTIPLE_URL)
                                .position(images.indexOf(image))
                                .url(images)
                                .show();
                        break;

                    default:

                        // Looks up the video path by thumbnail path. For 'clip.mp4' the extension
                        // is 'mp4', and MimeTypeMap gives 'video/mp4'.
                        String videoPath = videoMap.get(image);

                        String extension = MimeTypeMap.getFileExtensionFromUrl(videoPath);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                        Intent intent = new Intent(Intent.ACTION_VIEW);


                        intent.setDataAndType(Uri.parse(videoPath), mimeType);
                        activity.startActivity(intent);


                        break;
                }


            }
        });

        // Loads through GlideHelper's URL wrapper with 5 dp rounded corners; defaultImage is shown
        // while loading and on failure.
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(image))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 5))))
                .placeholder(defaultImage)
                .error(defaultImage)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Optional; when it is null, deletes happen without notice.
     */
    private OnImageRemovedListener onImageRemovedListener;

    public void setOnImageRemovedListener(OnImageRemovedListener onImageRemoved1) {
        onImageRemovedListener = onImageRemoved1;
    }

    /**
     * onRemoved receives the path of the thumbnail that was removed.
     */
    public interface OnImageRemovedListener {
        void onRemoved(String tag);
    }
}
