/*
 * Shows saved drafts in a swipe-to-delete list, with the insured person's name, area, insurance
 * type, image and latest remark on each row, and buttons that open the assessment-improvement
 * screen or the remark screen. Calling edit(true) turns off swiping and shows a checkbox on each
 * row; checked draft ids are kept in selectedSet, which selectAll() and the batch delete() both
 * use. Single and batch deletion both ask for confirmation and send the ids to removeDrafts.
 * chxOrderDrafts changes only in the success callback, after which every row is redrawn. refresh()
 * replaces the list contents.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseSwipeDeleteAdapter;
import com.callevan.video_train.modules.chx.activity.OrderRemarkActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrder;
import com.callevan.video_train.modules.chx.bean.RemarkRecord;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.DialogHelper;
import com.callevan.video_train.utils.GlideHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @Description: 草稿箱
 */
public class DraftAdapter extends BaseSwipeDeleteAdapter {

    /**
     * Backs getItemCount() and the position lookup in onBindViewHolder; refresh() copies entries
     * into it rather than keeping the caller's list.
     */
    private ArrayList<ChxOrder> chxOrderDrafts = new ArrayList<>();
    /**
     * Holds draft ids rather than positions, so a selection still points at the same drafts after
     * rows move; being a set, checking one draft twice stores it once. It is emptied when edit
     * mode ends and after a successful batch delete.
     */
    private HashSet<Integer> selectedSet = new HashSet<>();
    /**
     * When true, rows show a checkbox and cannot be swiped; onBindViewHolder reads it, and edit()
     * is the only place that changes it.
     */
    private boolean edit = false;

    public DraftAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // The base holder inflates the swipe frame around getContentLayout(); this wrapper then
        // looks up the draft-specific views inside it.
        return new ViewHolder(super.onCreateViewHolder(group, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChxOrder chxOrderDraft = chxOrderDrafts.get(position);
        ViewHolder vh = (ViewHolder) holder;

        //参保人姓名
        if (TextUtils.isEmpty(chxOrderDraft.getServed_name())) {
            // An empty name still sets the label, so a recycled row never keeps the previous
            // draft's value; the area and insurance-type branches below do the same.
            vh.tvName.setText("参保人姓名：" + "");
        } else {
            vh.tvName.setText("参保人姓名：" + chxOrderDraft.getServed_name());
        }

        //地区
        if (TextUtils.isEmpty(chxOrderDraft.getReceiver_addr())) {
            vh.tvArea.setText("地区：");
        } else {
            vh.tvArea.setText("地区：" + chxOrderDraft.getReceiver_addr());
        }

        //社保类型
        if (TextUtils.isEmpty(chxOrderDraft.getInsurant_type_name())) {
            vh.tvInsuranceType.setText("社保类型：");
        } else {
            vh.tvInsuranceType.setText("社保类型：" + chxOrderDraft.getInsurant_type_name());
        }

        //图片
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(chxOrderDraft.getImg()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 5.0f))))
                .placeholder(R.mipmap.default_4_3)
                .error(R.mipmap.default_4_3)
                .into(vh.iv);

        // Drafts have no order status, so the status strip from the shared layout is always
        // hidden.
        vh.llOrderStatus.setVisibility(View.GONE);

        //编辑按钮
        vh.tvButton.setTag(chxOrderDraft.getId());
        // The id is read back from the tag when clicked, so a recycled row opens the draft it is
        // bound to now.
        vh.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评估信息完善
                PrimaryAssessmentImproveActivity.show(context, (Integer) v.getTag());
            }
        });

        //删除按钮
        vh.delete.setTag(chxOrderDraft.getId());
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the boxed id and delete(int) unboxes it, then only shows a
                // confirmation dialog; nothing is removed yet.
                delete((Integer) v.getTag());
            }
        });

        //编辑模式
        vh.swipeMenuLayout.setSwipeEnable(!edit);
        // Edit mode and swiping exclude each other: the checkbox is shown exactly when the swipe
        // menu is disabled.
        vh.cb.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The tag is set before setChecked, so if this recycled checkbox still has the listener
        // from an earlier bind, that listener updates the current draft's id and not the old
        // one's.
        vh.cb.setTag(chxOrderDraft);
        // The checked state is rebuilt from selectedSet on every bind, because the checkbox view
        // is reused for other drafts.
        vh.cb.setChecked(selectedSet.contains(chxOrderDraft.getId()));
        vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The draft is taken from the tag rather than the enclosing variable, matching
                // what was bound to this view most recently.
                ChxOrder chxOrderDraft = (ChxOrder) buttonView.getTag();
                if (isChecked) {
                    selectedSet.add(chxOrderDraft.getId());
                } else {
                    selectedSet.remove(chxOrderDraft.getId());
                }
            }
        });

        RemarkRecord noteInfo = chxOrderDraft.getNote_info();
        // The remark block appears only when a note exists and has a non-empty datetime; its
        // content is shown even when empty.
        if (noteInfo != null && !TextUtils.isEmpty(noteInfo.getDatetime())) {
            vh.llRemarkContainer.setVisibility(View.VISIBLE);
            vh.tvRemarkCreateTime.setText(noteInfo.getDatetime());
            vh.tvRemarkContent.setText(noteInfo.getContent());
        } else {
            vh.llRemarkContainer.setVisibility(View.GONE);
        }

        vh.tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures this bind's draft directly and opens its remarks with the flag set to
                // true.
                OrderRemarkActivity.show(context, chxOrderDraft.getId(), true);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.item_draft;
    }

    @Override
    public int getItemCount() {
        return chxOrderDrafts.size();
    }

    /**
     * The old entries are cleared first, so the adapter ends up holding exactly the given items; a
     * null list makes addAll throw.
     */
    public void refresh(ArrayList<ChxOrder> data) {
        chxOrderDrafts.clear();
        chxOrderDrafts.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode drops the selection, so re-entering starts with nothing checked. Every row
     * is rebound to show or hide its checkbox.
     */
    public void edit(boolean edit) {
        this.edit = edit;
        if (!edit) {
            selectedSet.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Touches only ids of drafts currently listed; deselecting leaves other ids in selectedSet
     * alone.
     */
    public void selectAll(boolean selected) {
        for (ChxOrder chxOrderDraft : chxOrderDrafts) {
            if (selected) {
                selectedSet.add(chxOrderDraft.getId());
            } else {
                selectedSet.remove(chxOrderDraft.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除草稿信息 单个
     */
    private void delete(int id) {
        // A one-element list, so single deletion sends the same "ids" request shape as batch
        // deletion.
        ArrayList<Integer> selectedList = new ArrayList<>();
        selectedList.add(id);
        DialogHelper.showNormalDialog(context, "是否删除该草稿", new DialogHelper.Callback() {
            @Override
            public void onRightClick(final AlertDialog alertDialog) {
                RequestManager mRequestManager = RequestManager.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("ids", selectedList);
                mRequestManager.request(mRequestManager.mChxJavaRetrofitService.removeDrafts(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // Removes the first draft whose id matches. The break stops the for-each
                        // right after the removal, because going on would make the iterator throw
                        // ConcurrentModificationException.
                        for (ChxOrder order : chxOrderDrafts) {
                            if (order.getId() == id) {
                                chxOrderDrafts.remove(order);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        Toast.makeText(context, "草稿删除成功", Toast.LENGTH_SHORT).show();
                    }
                });
                notifyDataSetChanged();
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Content views are looked up inside flContent, while the remark views are looked up in the
     * whole itemView.
     */
    public static class ViewHolder extends BaseSwipeDeleteAdapter.ViewHolder {
        CheckBox cb;
        TextView tvName;
        TextView tvArea;
        TextView tvInsuranceType;
        ImageView iv;
        TextView tvButton;
        TextView tvOrderStatus;
        View llOrderStatus;
        TextView tvRemark;
        TextView tvRemarkCreateTime;
        TextView tvRemarkContent;
        View llRemarkContainer;

        public ViewHolder(BaseSwipeDeleteAdapter.ViewHolder holder) {
            super(holder.itemView);
            cb = holder.flContent.findViewById(R.id.cb);
            tvOrderStatus = holder.flContent.findViewById(R.id.tv_order_status);
            tvName = holder.flContent.findViewById(R.id.tv_name);
            tvArea = holder.flContent.findViewById(R.id.tv_area);
            tvInsuranceType = holder.flContent.findViewById(R.id.tv_insurance_type);
            tvButton = holder.flContent.findViewById(R.id.tv_button);
            iv = holder.flContent.findViewById(R.id.iv);
            llOrderStatus = holder.flContent.findViewById(R.id.ll_status);

            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvRemarkCreateTime = itemView.findViewById(R.id.tv_remark_create_time);
            tvRemarkContent = itemView.findViewById(R.id.tv_remark_content);
            llRemarkContainer = itemView.findViewById(R.id.ll_remark_container);
        }
    }

    /**
     * Deletes every selected draft after confirmation; with nothing selected it only shows a
     * prompt and sends no request.
     */
    public void delete() {
        //批量删除草稿
        if (selectedSet.size() > 0) {
            // The survivors are computed before the dialog opens. Example: drafts with ids 1, 2, 3
            // and selection {2} give [1, 3], which becomes the list once the server confirms.
            final ArrayList<ChxOrder> newChxOrderDrafts = new ArrayList<>();
            for (ChxOrder chxOrderDraft : chxOrderDrafts) {
                if (!selectedSet.contains(chxOrderDraft.getId())) {
                    newChxOrderDrafts.add(chxOrderDraft);
                }
            }
            DialogHelper.showNormalDialog(context, "是否删除该草稿", new DialogHelper.Callback() {
                @Override
                public void onRightClick(AlertDialog alertDialog) {
                    RequestManager mRequestManager = RequestManager.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    // The selection set itself goes out as "ids", whereas single deletion sends a
                    // list.
                    params.put("ids", selectedSet);
                    mRequestManager.request(mRequestManager.mChxJavaRetrofitService.removeDrafts(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // Swaps in the precomputed survivors and clears the selection, so no
                            // ids of removed drafts remain checked.
                            chxOrderDrafts.clear();
                            chxOrderDrafts.addAll(newChxOrderDrafts);
                            selectedSet.clear();
                            notifyDataSetChanged();
                            Toast.makeText(context, "草稿删除成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                    alertDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(context, "请选择需要删除的草稿", Toast.LENGTH_SHORT).show();
        }
    }
}
