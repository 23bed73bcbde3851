/*
 * Shows notices in swipe-to-delete rows, opens a screen chosen by each notice's push payload, and
 * supports a multi-select edit mode for batch deletion. Rows come from the base class's holder,
 * with this class supplying the content layout and finding its views inside flContent. selectedSet
 * holds the ids of checked notices and is shared by the checkbox listeners, selectAll, edit and
 * cancleEdit. Turning edit on clears the selection; turning it off sends the selected ids to the
 * server and, on success, keeps only the unselected notices.
 */
package com.callevan.video_train.adapter;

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

import com.callevan.video_train.R;
import com.callevan.video_train.activity.SystemNoticeActivity;
import com.callevan.video_train.base.BaseActivity;
import com.callevan.video_train.base.BaseSwipeDeleteAdapter;
import com.callevan.video_train.bean.Notice;
import com.callevan.video_train.bean.PushMessage;
import com.callevan.video_train.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.video_train.modules.chx.activity.MyOrderActivity;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.DialogHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class NoticeAdapter extends BaseSwipeDeleteAdapter {

    /**
     * Rows in display order; refresh replaces it, loadMore appends, and both delete paths shrink
     * it only inside a success callback.
     */
    private ArrayList<Notice> mNotices = new ArrayList<>();
    private int size;
    /**
     * While true, row taps do nothing, checkboxes show and swiping is disabled.
     */
    private boolean edit = false;
    private ArrayList<Integer> deleteIds = new ArrayList<>();
    /**
     * Holds ids rather than positions, so a selection survives rows being rebound.
     */
    private HashSet<Integer> selectedSet=new HashSet<>();
    private boolean selectAll=false;
    private Gson gson =new Gson();



    public NoticeAdapter(Context context) {
        super(context);

    }


    public static class ViewHolder extends BaseSwipeDeleteAdapter.ViewHolder {
        ImageView iv;
        TextView tvTitle;
        TextView tvMessage;
        TextView tvDate;
        View redPoint;
        View llRoot;
        CheckBox cb;

        /**
         * Keeps the base holder's itemView and looks up the notice views inside its flContent,
         * which holds the layout from getContentLayout.
         */
        public ViewHolder(BaseSwipeDeleteAdapter.ViewHolder baseHolder) {
            super(baseHolder.itemView);
            iv = baseHolder.flContent.findViewById(R.id.iv);
            tvTitle = baseHolder.flContent.findViewById(R.id.tv_title);
            tvDate = baseHolder.flContent.findViewById(R.id.tv_date);
            tvMessage = baseHolder.flContent.findViewById(R.id.tv_message);
            redPoint = baseHolder.flContent.findViewById(R.id.red_point);
            cb =baseHolder.flContent.findViewById(R.id.cb);

        }
    }

    @Override
    public BaseSwipeDeleteAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The base class builds the swipe frame; it is wrapped here so onBindViewHolder can cast
        // to this ViewHolder.
        BaseSwipeDeleteAdapter.ViewHolder baseHolder = super.onCreateViewHolder(viewGroup, type);
        return new ViewHolder(baseHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Notice notice = mNotices.get(position);
        Notice.NoticeContent noticeContent = notice.getContent();//消息主体
        String title = notice.getChildren_type_name();
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty type name leaves the title blank.
        if (!TextUtils.isEmpty(title))
            stringBuilder.append(title);
        holder.tvTitle.setText(stringBuilder.toString());

        holder.tvMessage.setText(noticeContent.getContent());
        int modelId = notice.getChildren_type_id();
        // Extras are written to JSON and parsed back, mapping whatever shape they hold onto
        // PushMessage fields.
        final PushMessage pushMessage = gson.fromJson(gson.toJson(noticeContent.getExtras()), PushMessage.class);
        final int messageType = pushMessage.getMessage_type();
        holder.flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edit) {//非删除状态下可点击
                    // The red dot is hidden at once, without waiting for the read request.
                    holder.redPoint.setVisibility(View.GONE);
                    readMessage(notice.getId());//标记为已读
                    // Type 1 opens the order screen with the payload and type 4 the alarm screen;
                    // any other type shows the notice itself.
                    if (messageType == 1) {
                        MyOrderActivity.show(context, pushMessage);
                    }else if (messageType==4){//预警提示消息
                        BaseActivity.show(context, TotalAlarmActivity.class);
                    } else {
                        SystemNoticeActivity.show(context, notice);
                    }
                }
            }
        });


        Glide.with(context).load(notice.getIcon_url()).error(R.mipmap.icon_notice_order_normal).into(holder.iv);
        holder.redPoint.setVisibility(notice.isIs_read() ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(notice.getCreate_datetime())) {
            // Only the text before the first space is shown, so a "date time" value shows just its
            // date part.
            holder.tvDate.setText(notice.getCreate_datetime().split(" ")[0]);
        }
        // The notice rides on the button as a tag, so the confirm callback removes the row
        // currently bound, not one captured at an older bind.
        holder.delete.setTag(notice);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DialogHelper.showNormalDialog(context, "是否删除该消息", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        ArrayList<Integer> noticeIds = new ArrayList<>();
                        HashMap<String, Object> map = new HashMap<>();
                        // The delete endpoint takes a list of ids, so a single delete sends a
                        // one-element list.
                        noticeIds.add(((Notice) v.getTag()).getId());
                        map.put("ids", noticeIds);
                        RequestManager instance = RequestManager.getInstance();
                        instance.request(instance.mJavaRetrofitService.deleteNotices(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>() {
                           @Override
                           public void onSuccess() {
                               super.onSuccess();
                               // Removal matches the tagged notice object in the list and happens
                               // only when the server call succeeds.
                               mNotices.remove(v.getTag());
                               notifyDataSetChanged();

                           }
            });
                        // The dialog closes right after the request is sent, without waiting for
                        // its result.
                        dialog.dismiss();
                    }
                });

            }
        });
        holder.swipeMenuLayout.setSwipeEnable(!edit);//编辑状态下禁止侧滑

        //编辑事件选择框
        holder.cb.setTag(notice);
        // Checked state comes from selectedSet, not the recycled view, so rows stay correct after
        // scrolling.
        holder.cb.setChecked(selectedSet.contains(notice.getId()));
        holder.cb.setVisibility( edit? View.VISIBLE:View.GONE);
        holder.cb.setTag(notice);
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Notice notice = (Notice) buttonView.getTag();
                if (isChecked) {
                    selectedSet.add(notice.getId());
                }else {
                    selectedSet.remove(notice.getId());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mNotices.size();
    }

    public void loadMore(ArrayList<Notice> notices) {
        // The new notices are announced as inserted after the old rows: with 10 old notices they
        // start at 10.
        int position = mNotices.size();
        mNotices.addAll(notices);
        notifyItemRangeInserted(position, notices.size());
    }

    public void refresh(ArrayList<Notice> notices) {
        mNotices.clear();

        mNotices.addAll(notices);
        notifyDataSetChanged();
    }



    /**
     * The observer adds no handling of its own, and the red dot was already hidden locally.
     */
    private void readMessage(int messageId) {
        RequestManager instance = RequestManager.getInstance();
        instance.request(instance.mRetrofitServiceServer.readMessage(messageId), new BaseObserverImpl<Object>() {
        });
    }

    /**
     * Adds or removes every loaded notice's id, then redraws so each checkbox picks up the new
     * state.
     */
    public void selectAll(boolean selectAll){
        for (Notice notice : mNotices) {
            if (selectAll) {
                selectedSet.add(notice.getId());
            } else {
                selectedSet.remove(notice.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and drops the selection without deleting anything; does nothing when not
     * editing.
     */
    public void cancleEdit(){
        if (edit) {
            edit=false;
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnEditListener {
        void delete(HashSet<Integer> selectedSet);
    }

    /**
     * Rows to keep are gathered only when leaving edit mode; with edit true the selection was just
     * cleared, so the call ends in a plain redraw.
     */
    public void edit(final boolean edit){
        if (edit) {
            selectedSet.clear();
        }
        this.edit=edit;
        final ArrayList<Notice> newNotices = new ArrayList<>();
        for (Notice notice : mNotices) {
            if (!edit&&!selectedSet.contains(notice.getId())){
                newNotices.add(notice);
            }
        }
        // Example: leaving edit mode with ids 3 and 7 checked among 5 notices sends both ids in
        // one request and, on success, leaves the other 3 rows.
        if (selectedSet.size()>0) {
            RequestManager instance = RequestManager.getInstance();
            HashMap<String, Object> map = new HashMap<>();
            map.put("ids",selectedSet);
            instance.request(instance.mJavaRetrofitService.deleteNotices(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                super.onSuccess();
                    // The list is replaced only inside onSuccess; if that is never called, the
                    // rows stay as they were.
                    mNotices.clear();
                    mNotices.addAll(newNotices);
                    notifyDataSetChanged();
                    Toast.makeText(context,"消息删除成功",Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            notifyDataSetChanged();
        }


    }

    public int getSelectedCount() {
        return selectedSet.size();
    }
    @Override
    public int getContentLayout() {
        return R.layout.item_notice_new;
    }
}
