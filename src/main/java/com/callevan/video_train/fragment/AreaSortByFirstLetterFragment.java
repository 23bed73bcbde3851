/*
 * Shows areas grouped under their first letter as a vertical list. Each RecyclerView row is one
 * group, drawn as a gray header with the letter, followed by a white text row and a divider for
 * each area in that group. onViewCreated builds the adapter and hides the no-data text. setRoots
 * then hands data to that adapter, so it must not be called before the view exists, while adapter
 * is still null.
 */
package com.callevan.video_train.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.AreaSortByFirstLetter;

import java.util.ArrayList;

public class AreaSortByFirstLetterFragment extends BaseFragmentImpl {


    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Adapter adapter;

    public static AreaSortByFirstLetterFragment getInstance() {
        return new AreaSortByFirstLetterFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden unconditionally; it stays hidden even if setRoots later receives an empty list.
        tvNoData.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    public void setRoots(ArrayList<AreaSortByFirstLetter.Root> data){
        adapter.setRoots(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }


    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        ArrayList<AreaSortByFirstLetter.Root> roots = new ArrayList<>();
        Context context;
        LayoutInflater inflater;
        /**
         * The colors and the 10dp padding are resolved once in the constructor and reused for
         * every header and row built later.
         */
        int white ;
        int grayLight;
        int dp_10;

        public Adapter(Context context) {
            this.context = context;
            white = context.getResources().getColor(R.color.white);
            grayLight = context.getResources().getColor(R.color.gray_light);
            inflater = LayoutInflater.from(context);
            dp_10 = ScreenUtils.dp2px(context, 10);
        }

        /**
         * An empty list leaves the current groups untouched, while any non-empty list replaces
         * them. For example, with 3 groups showing, passing an empty list still shows 3; passing 2
         * groups shows exactly those 2. Null data throws NullPointerException at size().
         */
        void setRoots(ArrayList<AreaSortByFirstLetter.Root> data) {
            if (data.size() > 0) {
                roots.clear();
            }
            roots.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code as a vertical LinearLayout whose first child is always the
            // header. ViewHolder depends on this when it reads child 0.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView tvHeader = new TextView(context);
            tvHeader.setBackgroundColor(grayLight);
            tvHeader.setPadding(dp_10, dp_10, dp_10, dp_10);
            linearLayout.addView(tvHeader);

            return new ViewHolder(linearLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AreaSortByFirstLetter.Root root = roots.get(position);

            holder.tvHeader.setText(root.getFirst_letter());

            // keep only the header when a recycled holder is bound again
            holder.linearLayout.removeViews(1, holder.linearLayout.getChildCount() - 1);

            // Each area adds two children, a text row and a divider, so a group of n areas ends
            // with 1 + 2n children. The removal just above first brings a recycled row back to
            // only its header.
            ArrayList<AreaSortByFirstLetter.Item> listItems = root.getArea_list();
            for (AreaSortByFirstLetter.Item item : listItems) {
                TextView textView = new TextView(context);
                textView.setPadding(dp_10, dp_10, dp_10, dp_10);
                textView.setText(item.getName());
                textView.setBackgroundColor(white);
                // The area's nested list is stored as the view's tag; nothing in this adapter
                // reads it back.
                textView.setTag(item.getArea_list());

                holder.linearLayout.addView(textView);
                // Inflating with attachToRoot false and then calling addView gives the divider
                // layout params from this LinearLayout without attaching it twice.
                holder.linearLayout.addView(inflater.inflate(R.layout.divider, holder.linearLayout, false));
            }


        }

        @Override
        public int getItemCount() {
            return roots.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout linearLayout;
            TextView tvHeader;

            public ViewHolder(LinearLayout linearLayout) {
                super(linearLayout);
                this.linearLayout = linearLayout;
                // Depends on onCreateViewHolder having added the header as the first child.
                // Inserting another view before it would break this cast or pick the wrong view.
                tvHeader = (TextView) linearLayout.getChildAt(0);
            }
        }
    }


}
