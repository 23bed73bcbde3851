/*
 * Lists collection search results, each with a cover a third of the screen wide, a title, an
 * optional type label and a video count, and opens the collection's detail screen on tap. The
 * three constructors fill the same fields, and the list-taking one shares the caller's list.
 * setCollections and clearData change the list without notifying RecyclerView, so the caller must
 * notify afterwards, while setloadMoreData and updateCollectionCover notify on their own. getType
 * reports the kind of result to code that holds a SearchResultAdapter.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

public class CollectionAdapter extends SearchResultAdapter<CollectionAdapter.ViewHolder> {

    /**
     * Not static, so it can read the adapter's imageWidth and imageHeight; each holder fixes its
     * cover size once when it is created, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tvCollectionTitle;
        TextView tvCollectionType;
        TextView tvVideoCount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            tvCollectionTitle = itemView.findViewById(R.id.tv_collection_title);
            tvCollectionType = itemView.findViewById(R.id.tv_collection_type);
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sizes the cover as the (context, type) constructor does and leaves the type at -1, so this
     * constructor gets the default type 2.
     */
    public CollectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Integer division runs before the multiply: a 1080-pixel-wide screen gives 360 by 270,
        // and a width of 362 gives 362 / 4 = 90, then 270 rather than 271.
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    private ArrayList<Collection> collections = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int imageWidth;
    private int imageHeight;
    private int type = -1;

    public CollectionAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    /**
     * Keeps the caller's list itself, so setCollections and clearData change that list too. The
     * cover is sized as in the (context, type) constructor.
     */
    public CollectionAdapter(Context context, ArrayList<Collection> collections) {
        this.context = context;
        this.collections = collections;
        inflater = LayoutInflater.from(context);
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Collection collection = collections.get(position);
        // Covers are drawn with 5-pixel rounded corners, and a failed load shows the bundled
        // default image.
        Glide.with(context).load(collection.getCollection_img())
                .transform(new RoundedCorners(5))
                .error(R.mipmap.default_4_3).into(holder.iv);
        holder.tvCollectionTitle.setText(collection.getCollection_title());
        // INVISIBLE rather than GONE keeps the label's space in the layout; both branches set the
        // visibility because a recycled row may still carry the other state.
        if (TextUtils.isEmpty(collection.getType_name()))
            holder.tvCollectionType.setVisibility(View.INVISIBLE);
        else {
            holder.tvCollectionType.setVisibility(View.VISIBLE);
            holder.tvCollectionType.setText(collection.getType_name());
        }
        // %s prints the count whatever its type, so a null count appears as the text null.
        holder.tvVideoCount.setText(String.format("共%s个视频", collection.getVideo_count()));
        // The collection travels on the item view's tag, so a tap opens the entry bound to that
        // view last.
        holder.itemView.setTag(collection);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionDeteailActivity.show(context, (Collection) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Override
    public int getType() {
        return type == -1 ? 2 : type;
    }

    public void updateCollectionCover(Collection collection1) {
        for (Collection c : collections) {
            // Matches on id and keeps scanning, so every entry with that id gets the new cover,
            // with one full refresh per match; when nothing matches, nothing changes.
            if (c.getId() == collection1.getId()) {
                c.setCollection_img(collection1.getCollection_img());
                notifyDataSetChanged();
            }
        }
    }

    public void setCollections(ArrayList<Collection> collections){
        // Clearing comes first, so passing this adapter's own list (for example the one given to
        // the list constructor) leaves it empty. No notification is sent here.
        this.collections.clear();
        this.collections.addAll(collections);
    }

    public void clearData(){
        // Sends no notification, so the emptied list is drawn only after the caller notifies
        // RecyclerView.
        this.collections.clear();
    }

    /**
     * Announces the new rows as inserted after the old ones, from the old size on.
     */
    public void setloadMoreData(ArrayList<Collection> collections){
        // The old size has to be read before addAll: with 10 rows and 5 new ones, rows 10 to 14
        // are announced.
        int i = this.collections.size();
        this.collections.addAll(collections);
        notifyItemRangeInserted(i,collections.size());
    }
}
