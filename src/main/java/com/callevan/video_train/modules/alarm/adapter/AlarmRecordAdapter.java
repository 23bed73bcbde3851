/*
 * Shows a list of alarm records, one card each, and turns taps on a card into rescue actions. Each
 * card shows its status text and colour, the person's details, an optional cancel reason, and the
 * action buttons that fit its status code. Opening the location screen starts an activity
 * directly. Calling 120, calling a family member and clearing the danger are each sent as a
 * UserOperate event on the default EventBus. Family contacts come from the network and are cached
 * per alarm uuid. Clearing goes through a confirm dialog and then a reason dialog, whose reason
 * list is fetched the first time it is needed; the shared clearingAlarm field carries the chosen
 * alarm between those steps.
 */
package com.callevan.video_train.modules.alarm.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.modules.alarm.bean.UserInfo;
import com.callevan.video_train.modules.alarm.bean.UserOperate;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The context passed in must be an AppCompatActivity wherever a contact row is tapped, because
 * that handler casts it to show the call popup.
 */
public class AlarmRecordAdapter extends RecyclerView.Adapter<AlarmRecordAdapter.ViewHolder> {

    /**
     * Used for dialogs, toasts, Glide loads and starting the location activity.
     */
    private Context context;
    private LayoutInflater inflater;

    private ArrayList<AlarmInfo> alarmInfos = new ArrayList<>();
    /**
     * Resolved once in the constructor so binding rows does no resource lookups; colorYellow comes
     * from a hex literal rather than a resource.
     */
    private int colorRed,colorGray,colorGreen,colorYellow,colorWhite;
    private Drawable drawableStrokeGreen,drawableGreen;
    /**
     * Keyed by alarm uuid. An entry is stored after every successful fetch, even an empty list, so
     * later taps on that alarm show the "no phone" toast without a new request.
     */
    private HashMap<String, ArrayList<UserInfo>> userInfoMpap = new HashMap<>();//缓存的家属列表数据
    /**
     * Stays null until getAlarmClearReason gets a non-null list; null is what makes
     * showAlarmClearReasonDialog fetch first.
     */
    private ArrayList<GlobalParams.AlarmClearReason> alarmClearReasons;
    /**
     * Written when a card's clear button is tapped and read by the reason dialog's confirm
     * handler, which may run after a network round trip; it always holds the most recently tapped
     * alarm.
     */
    private AlarmInfo clearingAlarm;//正在解除危险的报警

    public AlarmRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        colorRed = resources.getColor(R.color.red);
        colorYellow = Color.parseColor("#FFB560");
        colorGray = resources.getColor(R.color.gray_light);
        colorGreen = resources.getColor(R.color.green_theme);

        colorWhite = resources.getColor(R.color.white);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_alarm_record,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The alarm is stored as the row's tag, and the click handlers below read it back from the
        // tag. A recycled holder then acts on the alarm it currently shows, not on the one it
        // showed when the listener was made.
        final AlarmInfo alarmInfo = alarmInfos.get(position);
        holder.itemView.setTag(alarmInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmLocationActivity.show(context, (AlarmInfo) view.getTag());
            }
        });
        // For a status code outside the switch, the text stays empty and the colour stays -1,
        // which as an ARGB int is opaque white (0xFFFFFFFF).
        String orderStatus = "";
        int orderStatusColor = -1;
        int alarmStatus = alarmInfo.getStatus();
        // Maps the status code to a label and colour; for example 102 gives "已前往" in colorYellow,
        // and both 202 and 301 use colorGray.
        switch (alarmStatus) {
            case 101:
                orderStatus = "待前往";
                orderStatusColor = colorRed;
                break;
            case 102:
                orderStatus = "已前往";
                orderStatusColor = colorYellow;
                break;
            case 201:
                orderStatus = "救援成功";
                orderStatusColor = colorGreen;
                break;
            case 202:
                orderStatus = "救援失败";
                orderStatusColor = colorGray;
                break;
            case 301:
                orderStatus = "已取消";
                orderStatusColor = colorGray;
                break;
        }
        holder.tvStatus.setTextColor(orderStatusColor);
        holder.tvStatus.setText(orderStatus);
        // Joins name, sex and age with fixed spacing and adds "岁" after the age.
        String userInfo = alarmInfo.getUsername() + "  " + alarmInfo.getUser_sex()+"   "+alarmInfo.getUser_age()+"岁";
        holder.tvUserInfo.setText(userInfo);
        holder.tvLifeState.setText("生命情况："+alarmInfo.getLife());
        holder.tvPhone.setText(alarmInfo.getUser_phone());
        holder.tvAddress.setText(alarmInfo.getAddr());
        holder.tvUpdateTime.setText(alarmInfo.getCreate_datetime());

        //是否处于取消状态
        if(alarmStatus==301){
            StringBuilder cancelReason = new StringBuilder();
            if(!TextUtils.isEmpty(alarmInfo.getCancel_type_name()))
                cancelReason.append(alarmInfo.getCancel_type_name());
            if(cancelReason.length()>0){
                String remrk = alarmInfo.getCancel_remark();
                if(!TextUtils.isEmpty(remrk)) {
                    cancelReason.append(",");
                    cancelReason.append(remrk);
                }
            }
            if(cancelReason.length()>0){
                holder.tvCancelReason.setText(cancelReason.toString());
                holder.tvCancelReason.setVisibility(View.VISIBLE);
            }else{
                holder.tvCancelReason.setVisibility(View.GONE);
            }

        }else{
            holder.tvCancelReason.setVisibility(View.GONE);
        }

        //控制救援按钮状态
        if(alarmStatus==101){
            holder.tvAlarm.setText("前往救援");
            holder.tvAlarm.setTextColor(colorWhite);
            holder.tvAlarm.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
            if (holder.tvAlarm.getVisibility() != View.VISIBLE)
                holder.tvAlarm.setVisibility(View.VISIBLE);

            holder.alarmClear.setVisibility(View.VISIBLE);
            holder.call120.setVisibility(View.VISIBLE);
        } else {
            if(alarmStatus==102){
                holder.tvAlarm.setText("结束救援");
                holder.tvAlarm.setTextColor(colorGreen);
                holder.tvAlarm.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
                if (holder.tvAlarm.getVisibility() != View.VISIBLE)
                    holder.tvAlarm.setVisibility(View.VISIBLE);

                holder.alarmClear.setVisibility(View.GONE);
                holder.call120.setVisibility(View.VISIBLE);
            } else {
                holder.tvAlarm.setVisibility(View.GONE);
                holder.alarmClear.setVisibility(View.GONE);
                holder.call120.setVisibility(View.GONE);
            }

        }
        //前往救援或者结束救援
        holder.tvAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmLocationActivity.show(context, (AlarmInfo) holder.itemView.getTag());
            }
        });

        //呼叫120
        holder.call120.setTag(alarmInfo);
        holder.call120.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call120((AlarmInfo) holder.itemView.getTag());
            }
        });

        //解除危险
        holder.alarmClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearingAlarm = (AlarmInfo) holder.itemView.getTag();
                showAlarmClearDialog();
            }
        });

        //通知家属成员
        holder.notifyFamilyMembers.setTag(alarmInfo.getAlarm_uuid());
        holder.notifyFamilyMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String alarm_uuid = (String) view.getTag();
                if(userInfoMpap.containsKey(alarm_uuid)){
                    ArrayList<UserInfo> infos = userInfoMpap.get(alarm_uuid);
                    if(infos!=null && infos.size()>0){
                        showContactListDialog(alarm_uuid,infos);
                    } else {
                        Toast.makeText(context, "暂无家属电话", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    requestConstactList(alarm_uuid);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return alarmInfos.size();
    }

    /**
     * 刷新或添加数据
     * @param lists 数据集合
     * @param notice_type 更新类型，true为更新，false为追加
     */
    public void setData(ArrayList<AlarmInfo> lists,boolean notice_type){
        // With true, the list is replaced and fully redrawn. With false, the items are appended
        // and only the new range is announced: with 10 existing rows and 5 added, size becomes 15
        // and the insert starts at 15 - 5 = 10 with count 5.
        if(notice_type){
            alarmInfos.clear();
            alarmInfos.addAll(lists);
            notifyDataSetChanged();
        } else {
            int addSize = lists.size();
            alarmInfos.addAll(lists);
            notifyItemRangeInserted(alarmInfos.size()-addSize,addSize);
        }
    }

    /**
     * 获取家属电话列表
     */
    private void requestConstactList(final String alarmId){
        // Sends the alarm uuid and a fixed role_id of 2 as a JSON body; onResponse and onError
        // only delegate to the base observer.
        final HashMap<String,Object> params = new HashMap<>();
        params.put("alarm_uuid",alarmId);
        params.put("role_id",2);
        RequestManager.getInstance().request(
                RequestManager.getInstance().mAlarmJavaRetrofitService.getUserInfoList(
                        RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<UserInfo>>() {
                    @Override
                    public void onResponse(ResponseData<ArrayList<UserInfo>> data) {
                        super.onResponse(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(ArrayList<UserInfo> data) {
                        super.onSuccess(data);
                        // Shows the dialog or the toast first and caches the result afterwards, so
                        // the next tap on the same alarm is served from userInfoMpap.
                        if(data.size()>0){
                            showContactListDialog(alarmId,data);
                        } else {
                            Toast.makeText(context, "暂无家属电话", Toast.LENGTH_SHORT).show();
                        }
                        userInfoMpap.put(alarmId,data);
                    }
                });
    }

    /**
     * 显示用户联系列表
     */
    private void showContactListDialog(final String alarm_id, ArrayList<UserInfo> data){
        // Builds one row per contact, with the phone number as the row tag. The avatar is loaded
        // through Glide only when an image URL is present, drawn as a circle with a white border,
        // and falls back to the default header icon.
        View dialogView = inflater.inflate(R.layout.dialog_alarm_contact_list, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false).setView(dialogView).create();
        LinearLayout llContainer = dialogView.findViewById(R.id.ll_contact_list);
        for (UserInfo userInfo : data) {
            View itemView = inflater.inflate(R.layout.item_dialog_contact,llContainer,false);
            TextView textView = itemView.findViewById(R.id.tv_user_info);
            ImageView ivHeader = itemView.findViewById(R.id.iv_header);
            itemView.setTag(userInfo.getUser_phone());
            textView.setText(userInfo.getUsername()+"\n"+userInfo.getUser_phone());
            if(!TextUtils.isEmpty(userInfo.getUserimg())) {
                RequestOptions myOptions = new RequestOptions()
                        .transform(new CircleTransform(context,2,Color.WHITE));
                Glide.with(context).load(userInfo.getUserimg())
                        .apply(myOptions)
                        .error(R.mipmap.icon_default_header)
                        .placeholder(R.mipmap.icon_default_header)
                        .into(ivHeader);
            }
            // Tapping a contact opens the call popup for that phone and closes the contact dialog
            // right away. The popup's callback later scans alarmInfos for every alarm whose uuid
            // equals alarm_id and posts a callContact event for each match.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //电话用户 打电话
                    PopupWindowHelper.getInstance((AppCompatActivity) context)
                            .showCallPopupWindow((String)view.getTag(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the uuid is in scope here, so the AlarmInfo has to be
                                    // looked up again in the current list.
                                    for (AlarmInfo alarmInfo : alarmInfos) {
                                        if (alarmInfo.getAlarm_uuid().equals(alarm_id)) {
                                            callContact(alarmInfo);
                                        }
                                    }
                                }
                            });
                    alertDialog.dismiss();
                }
            });
            llContainer.addView(itemView);
        }
        View ivCancle = dialogView.findViewById(R.id.iv_cancle);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Width is set after show(), and on this dialog the transparent background too, so both
        // apply to the window that actually appears. The width is four fifths of the screen width
        // with integer division done first: 1080 / 5 * 4 = 864.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenSize(context)[0]/5*4;
        window.setAttributes(params);
    }

    /**
     * 呼叫家属
     */
    private void callContact(AlarmInfo alarmInfo){
        // Message type 506 carries a from side and a to side. The from side holds role, id and
        // name of the logged-in user from App.getUser_2(); the to side holds the alarm owner's
        // user id, role and name. The event also carries the alarm uuid and IMEI for whichever
        // subscriber handles UserOperate.
        UserOperate userOp = new UserOperate();
        userOp.setMsg_type(506);
        AlarmInfo.Msg msg = new AlarmInfo.Msg();
        AlarmInfo.Msg.Data from = new AlarmInfo.Msg.Data();
        com.callevan.video_train.bean.UserInfo user_info = App.getUser_2().getUserInfo();
        from.setRole_id(user_info.getRole_id());
        from.setUser_id(user_info.getId());
        from.setUsername(user_info.getUsername());
        AlarmInfo.Msg.Data to = new AlarmInfo.Msg.Data();
        to.setUser_id(alarmInfo.getUser_id());
        to.setRole_id(alarmInfo.getRole_id());
        to.setUsername(alarmInfo.getUsername());
        msg.setFrom(from);
        msg.setTo(to);
        userOp.setMsg(msg);
        userOp.setAlarm_uuid(alarmInfo.getAlarm_uuid());
        userOp.setImei(alarmInfo.getImei());
        EventBus.getDefault().post(userOp);
    }

    /**
     * 拨打120
     */
    private void call120(AlarmInfo alarmInfo){
        // Message type 504 carries only the alarm uuid and IMEI, with no sender or receiver data.
        UserOperate userOp = new UserOperate();
        userOp.setMsg_type(504);
        userOp.setAlarm_uuid(alarmInfo.getAlarm_uuid());
        userOp.setImei(alarmInfo.getImei());
        EventBus.getDefault().post(userOp);
    }

    /**
     * 解除危险
     */
    private void showAlarmClearDialog(){
        // The close icon and the left button only dismiss. The right button dismisses and then
        // moves on to choosing a reason, so the reason dialog never overlaps this one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = inflater.inflate(R.layout.dialog_alarm_clear,null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        TextView tvLeft = dialogView.findViewById(R.id.tv_left);
        TextView tvRight = dialogView.findViewById(R.id.tv_right);
        final AlertDialog alertDialog = builder.setCancelable(false).setView(dialogView).create();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View ivCancle = dialogView.findViewById(R.id.iv_cancle);
        //取消
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                //显示危险解除的原因
                showAlarmClearReasonDialog();
            }
        });
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenSize(context)[0]/5*4;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * 解除危险原因窗口
     */
    private void showAlarmClearReasonDialog(){
        // When reasons are not loaded yet, this returns after starting the fetch; the fetch's
        // success callback calls this method again, so the dialog appears once the response
        // arrives.
        if(alarmClearReasons==null) {
            getAlarmClearReason();
            return;
        }
        View dialogView = inflater.inflate(R.layout.dialog_alarm_clear_reason,null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false).setView(dialogView).create();

        final RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
        final EditText etRemark = dialogView.findViewById(R.id.et_remark);
        // Each reason becomes a RadioButton whose view id is the reason's type, so the checked id
        // can be looked up in the group. The reason object itself is kept as the button's tag.
        for (GlobalParams.AlarmClearReason reason : alarmClearReasons) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(reason.getType());
            radioButton.setText(reason.getContent());
            radioButton.setButtonDrawable(R.drawable.selector_oval_green);
            radioButton.setTag(reason);
            radioButton.setPadding(10,10,10,10);
            radioGroup.addView(radioButton);
        }

        View tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RadioGroup's value for nothing checked, so confirming without a choice
                // only shows a toast and leaves the dialog open.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                if(radioButtonId==-1){
                    Toast.makeText(context, "请选择解除危险的原因", Toast.LENGTH_SHORT).show();
                } else {
                    View selectedRb = radioGroup.findViewById(radioButtonId);
                    GlobalParams.AlarmClearReason reason = (GlobalParams.AlarmClearReason) selectedRb.getTag();
                    // Message type 505 with status 3 goes out for the alarm saved in
                    // clearingAlarm, with the selected reason's type and the remark only when the
                    // field is non-empty.
                    UserOperate userOp = new UserOperate();
                    userOp.setMsg_type(505);
                    userOp.setAlarm_uuid(clearingAlarm.getAlarm_uuid());
                    userOp.setImei(clearingAlarm.getImei());
                    userOp.setStatus(3);
                    userOp.setCancel_type(reason.getType());
                    if(!TextUtils.isEmpty(etRemark.getText()))
                        userOp.setCancel_remark(etRemark.getText().toString());
                    EventBus.getDefault().post(userOp);
                    alertDialog.dismiss();
                }
            }
        });
        View ivCancle = dialogView.findViewById(R.id.iv_cancle);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * 获取取消救援的原因列表
     */
    private void getAlarmClearReason(){
        // Asks for the list under keyword "cancel_type". A non-null result is stored and the
        // reason dialog is reopened. A null result shows a toast and leaves the field null, so the
        // next attempt fetches again.
        HashMap<String,Object> params = new HashMap<>();
        params.put("keyword","cancel_type");
        RequestManager.getInstance().request(
                RequestManager.getInstance().mJavaRetrofitService.getAlarmClearReason(
                        RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<GlobalParams.AlarmClearReason>>() {
                    @Override
                    public void onSuccess(ArrayList<GlobalParams.AlarmClearReason> data) {
                        super.onSuccess(data);
                        if(data!=null){
                            alarmClearReasons = data;
                            showAlarmClearReasonDialog();
                        } else {
                            Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Finds each row's views once at creation. The clear, 120 and family buttons are held as plain
     * View because only their visibility, tags and clicks are used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView tvUserInfo,tvStatus,tvLifeState,tvPhone,tvAddress,tvUpdateTime;
        TextView tvAlarm,tvNotifyFamilyMembers;
        View alarmClear,call120,notifyFamilyMembers;
        TextView tvCancelReason;
        View llOperateContainer;
        TextView tvOrderStatus;
        TextView tvDate,tvClear;
        TextView tvCall120;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvUserInfo = itemView.findViewById(R.id.tv_user_info);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvLifeState = itemView.findViewById(R.id.tv_life_state);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvUpdateTime = itemView.findViewById(R.id.tv_update_time);
            tvAlarm = itemView.findViewById(R.id.tv_alarm);
            alarmClear = itemView.findViewById(R.id.tv_alarm_clear);
            call120 = itemView.findViewById(R.id.tv_call_120);
            notifyFamilyMembers = itemView.findViewById(R.id.tv_notify_family_members);
            llOperateContainer = itemView.findViewById(R.id.ll_operate_container);
            tvCancelReason = itemView.findViewById(R.id.tv_cancel_reason);
        }
    }
}
