/*
 * Binds each annotated view field of CollectionDeteailActivity to the view with the same id under
 * a root view, and sends clicks on the delete and edit-cover views to the activity's
 * onViewClicked. The one-argument constructor uses the activity window's decor view as that root.
 * unbind clears every field and both click listeners, and can run only once.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CollectionDeteailActivity_ViewBinding implements Unbinder {
    private CollectionDeteailActivity target;

    /**
     * Kept so unbind can remove the click listeners from the same two views.
     */
    private View ivDeleteView, ivEditCollectionCoverView;

    public CollectionDeteailActivity_ViewBinding(CollectionDeteailActivity target) {
        // Searches the window's whole decor view, so the activity's layout has to be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CollectionDeteailActivity_ViewBinding(final CollectionDeteailActivity target, View source) {
        this.target = target;
        // Throws an exception naming the field when the id is missing or the view has a different
        // type.
        target.ivHeader = Utils.findRequiredViewAsType(source,
                R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source,
                R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.ivCollectionCover = Utils.findRequiredViewAsType(source,
                R.id.iv_collection_cover, "field 'ivCollectionCover'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source,
                R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvCollectionTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_collection_title, "field 'tvCollectionTitle'", TextView.class);
        target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info,
                "field 'tvUpdateInfo'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
        target.tvProgressOrPalyCount = Utils.findRequiredViewAsType(source,
                R.id.tv_progress_or_paly_count, "field 'tvProgressOrPalyCount'", TextView.class);
        // Both the field and the click handler use this view, so it is found as a plain View, cast
        // afterwards, and the error message names both.
        View view = Utils.findRequiredView(source, R.id.iv_delete,
                "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete,
                "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.iv_edit_collection_cover, "field 'ivEditCollectionCover' and method 'onViewClicked'");
        target.ivEditCollectionCover = Utils.castView(view, R.id.iv_edit_collection_cover,
                "field 'ivEditCollectionCover'", ImageButton.class);
        ivEditCollectionCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNoData = Utils.findRequiredViewAsType(source,
                R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectionDeteailActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvUsername = null;
        target.ivCollectionCover = null;
        target.tvType = null;
        target.tvCollectionTitle = null;
        target.tvUpdateInfo = null;
        target.recyclerView = null;
        target.tvProgressOrPalyCount = null;
        target.ivDelete = null;
        target.ivEditCollectionCover = null;
        target.tvNoData = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivEditCollectionCoverView.setOnClickListener(null);
        ivEditCollectionCoverView = null;
    }
}
