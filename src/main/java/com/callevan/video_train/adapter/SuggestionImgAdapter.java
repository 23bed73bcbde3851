/*
 * Shows chosen image URLs followed by one trailing tile for adding more. Tapping an image opens a
 * full-screen browser over all images at that index, tapping the trailing tile opens the
 * select-or-take-photo popup, and the delete badge removes an image. addImage appends a URL, and
 * getImages returns the live list to the caller.
 */
package com.callevan.video_train.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;

public class SuggestionImgAdapter extends RecyclerView.Adapter<SuggestionImgAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Image URLs in display order; list positions match adapter positions because the add tile
     * always comes last.
     */
    private ArrayList<String> images =new ArrayList<>();

    public SuggestionImgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_suggesting_img, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The last item is the "add image" entry
        boolean addItem = images.size() == 0 || position == images.size();
        if (addItem) {
            // INVISIBLE rather than GONE keeps the badge's space, so the add tile lays out like
            // the image tiles.
            holder.ivDelete.setVisibility(View.INVISIBLE);
            holder.iv.setImageResource(R.mipmap.icon_click_to_upload);
        } else {
            final String img = images.get(position);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Corners are rounded by 5 dp and the image is center-cropped, with the square default
            // shown while loading or on failure.
            Glide.with(context).load(GlideHelper.getGlideUrl(img))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context,5))))
                    .placeholder(R.mipmap.default_1_1)
                    .error(R.mipmap.default_1_1)
                    .centerCrop()
                    .into(holder.iv);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by value, so with the same URL present twice, the first copy is
                    // removed.
                    images.remove(img);
                    notifyDataSetChanged();
                }
            });
        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addItem) {
                    // The context must be an AppCompatActivity for this cast to succeed.
                    PopupWindowHelper.getInstance((AppCompatActivity) context)
                            .showSelectOrTakePhotoPopupWindow(9, 10039);
                }else {
                    // The position indexes straight into images because image tiles come before
                    // the add tile; the context must be an Activity.
                    PhotoBrowse.with((Activity) context)
                        .showType(ShowType.MULTIPLE_URL)
                        .position(position)
                        .url(images)
                        .show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the image count for the add tile: 3 images give 4 rows, positions 0 to 2
        // as images and 3 as the add tile, and no images give just the add tile.
        return images.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View root;
        ImageView iv, ivDelete;
        public ViewHolder(View root) {
            super(root);
            this.root = root;
            iv = root.findViewById(R.id.iv);
            ivDelete = root.findViewById(R.id.iv_delete);
        }
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void addImage(String url) {
        // New URLs go to the end, just before the add tile, and the whole list is redrawn.
        this.images.add(url);
        notifyDataSetChanged();
    }
}
