/*
 * Shows a searched list of collections. A caller hands over the list through setCollections, which
 * switches between the list and a no-data label and installs an inline adapter; the adapter loads
 * each cover with Glide and opens a collection's detail screen on tap. The fragment also listens
 * on the event bus on the main thread, and a delete event removes the matching collection from the
 * same list the adapter reads, then refreshes the view. The ViewHolder sizes its image from
 * imageWidth and imageHeight, so those must be set before any holder is created, and
 * setCollections sets them first.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.video_train.modules.videoTrain.adapter.CollectionAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果中的 合集列表
 */
public class CollectionFragment extends BaseFragmentImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Starts empty, so a delete event that arrives before any non-empty list has been set returns
     * early.
     */
    private ArrayList<Collection> collections = new ArrayList<>();

    private String keyword;
    private int searchType;

    private CollectionAdapter collectionAdapter;

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    /**
     * Opts this fragment into event bus delivery, which onEvent needs in order to be called.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private int limit = 20;
    private int imageWidth,imageHeight;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Needs a non-null list and bound views, because it reads the list's size and sets view
     * visibility straight away. An empty list only shows the no-data label: the field, the adapter
     * and any earlier list all stay as they were.
     */
    public void setCollections(ArrayList<Collection> collections){
        if (collections.size() <= 0){
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The field is pointed at the caller's list, which is left as it is (also when the
            // same list comes again). From here on, any later change the caller makes shows up in
            // this fragment.
            this.collections = collections;
            // Cover images are a third of the screen width at a 4:3 ratio, computed with integer
            // division. A 1080 px wide screen gives 360 by 270, and a width of 362 gives 362 / 4 =
            // 90, times 3 = 270, not 271.
            imageWidth = ScreenUtils.getScreenSize(mContext)[0] / 3;
            imageHeight = imageWidth / 4 * 3;
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            collectionAdapter = new CollectionAdapter(mContext,collections);
            // The anonymous adapter reads the parameter list, which is the same object as the
            // field. Removals made in onEvent therefore show up after notifyDataSetChanged.
            recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                    return new ViewHolder(inflater.inflate(R.layout.item_search_result_collection,viewGroup,false));
                }

                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int i) {
                    Collection collection = collections.get(i);

                    // RoundedCorners takes its radius in pixels. If the load fails, the 4:3
                    // default image is shown instead.
                    Glide.with(mContext).load(collection.getCollection_img())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                            .error(R.mipmap.default_4_3)
                            .into(viewHolder.iv);

                    viewHolder.tvCollectionTitle.setText(collection.getCollection_title());
                    viewHolder.tvCollectionType.setText(collection.getType_name());
                    viewHolder.tvVideoCount.setText("共" + collection.getVideo_count() + "个视频");
                    // The row's tag holds the collection currently bound to it, so a recycled row
                    // opens the collection it now shows, not the one it first displayed.
                    viewHolder.itemView.setTag(collection);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Collection collection = (Collection) v.getTag();
                            CollectionDeteailActivity.show(mContext,collection);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return collections.size();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData eventBusData) {
        // Tag 20006 carries the id of the deleted collection.
        if (eventBusData.getTag() == 20006){
            if (collections == null || collections.size() <= 0)
                return;
            // The event data is cast to int, so it must hold an Integer id.
            int id = (int) eventBusData.getData();
            int foundIndex = -1;
            for (int i = 0; i < collections.size(); i++) {
                Collection collection = collections.get(i);
                if (collection.getId() == id){
                    foundIndex = i;
                    break;
                }
            }
            // If no match is found, nothing changes.
            if (foundIndex != -1){
                collections.remove(foundIndex);
                // The whole list is refreshed; rows after foundIndex each move up one position.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * An inner class, not static, because its constructor reads the fragment's imageWidth and
     * imageHeight to fix each cover's size.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView iv;
        TextView tvCollectionTitle,tvCollectionType,tvVideoCount;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);

            iv = itemView.findViewById(R.id.iv);
            tvCollectionTitle = itemView.findViewById(R.id.tv_collection_title);
            tvCollectionType = itemView.findViewById(R.id.tv_collection_type);
            tvVideoCount = itemView.findViewById(R.id.tv_video_count);

            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            iv.setLayoutParams(lp);
        }
    }
}
