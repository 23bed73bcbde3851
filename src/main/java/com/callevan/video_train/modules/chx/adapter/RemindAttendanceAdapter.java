/*
 * Fills a list of attendance reminders, one card per ReminAttendance, reusing the view holder and
 * the item_chx_my_order layout from BaseOrderAdapter. Each bind writes the text fields, a
 * role-dependent name label, a rounded image and a reminder button. Tapping the button passes the
 * row's phone number to PopupWindowHelper to show its call popup.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.bean.ReminAttendance;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RemindAttendanceAdapter extends RecyclerView.Adapter<BaseOrderAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list, so this empty default is only a placeholder; the adapter
     * keeps the caller's list by reference, and it must not be null, because getItemCount calls
     * size() on it.
     */
    private ArrayList<ReminAttendance> reminAttendances = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public RemindAttendanceAdapter(Context context, ArrayList<ReminAttendance> reminAttendances) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reminAttendances = reminAttendances;
    }

    @Override
    public BaseOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseOrderAdapter.ViewHolder(inflater.inflate(R.layout.item_chx_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseOrderAdapter.ViewHolder holder, int position) {
        ReminAttendance reminAttendance = reminAttendances.get(position);

        // Empty fields are cleared, so a recycled holder does not keep the previous row's text.
        if (!TextUtils.isEmpty(reminAttendance.getServed_name())) {
            holder.tvName.setText("参保人姓名：" + reminAttendance.getServed_name());
        } else {
            holder.tvName.setText("");
        }

        if (!TextUtils.isEmpty(reminAttendance.getReceiver_addr())) {
            holder.tvArea.setText("地区：" + reminAttendance.getReceiver_addr());
        } else {
            holder.tvArea.setText("");
        }

        if (!TextUtils.isEmpty(reminAttendance.getInsurant_type_name())) {
            holder.tvInsuranceType.setText("社保类型：" + reminAttendance.getInsurant_type_name());
        } else {
            holder.tvInsuranceType.setText("");
        }

        // The shared layout has a creation-time view that this list never uses, so it is hidden on
        // every bind.
        holder.tvOrderCreateTime.setVisibility(View.GONE);
        int role = reminAttendance.getRole_id();
        // Set visible before the switch because a recycled holder may still be hidden from an
        // earlier row whose role hit the default branch.
        holder.tvRoleUserName.setVisibility(View.VISIBLE);
        // Only role ids 7 and 6 get a label; any other role hides the name view.
        switch (role) {
            case 7:
                // The label part is drawn in gray #999999 and the health user name in blue
                // #0071BD, both built as HTML font tags and parsed by Html.fromHtml.
                holder.tvRoleUserName.setText(Html.fromHtml(String.format("<font color='%s'>%s：</font><font color='%s'>%s</font>", "#999999", "质控专员", "#0071BD", reminAttendance.getHealth_user_name())));
                break;
            case 6:
                holder.tvRoleUserName.setText(Html.fromHtml(String.format("<font color='%s'>%s：</font><font color='%s'>%s</font>", "#999999", "护理专员", "#0071BD", reminAttendance.getHealth_user_name())));
                break;
            default:
                holder.tvRoleUserName.setVisibility(View.GONE);
                break;
        }

        // The image is cropped with 5 dp corners, which are converted to pixels for the current
        // screen, and the same default picture serves as both the placeholder and the error image.
        Glide.with(context)
                .load(GlideHelper.getGlideUrl(reminAttendance.getImg()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 5))))
                .placeholder(R.mipmap.default_4_3)
                .error(R.mipmap.default_4_3)
                .into(holder.iv);

        holder.tvButton.setVisibility(View.VISIBLE);
        holder.tvButton.setText("打卡提醒");
        holder.tvButton.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvButton.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
        // The phone number is kept as the button's tag so the listener reads it from the clicked
        // view; String.valueOf turns a null tag into the text "null".
        holder.tvButton.setTag(reminAttendance.getPhone());
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to have been built with an AppCompatActivity
                // context; any other Context throws ClassCastException on the first tap.
                PopupWindowHelper.getInstance((AppCompatActivity) context).showCallPopupWindow(String.valueOf(v.getTag()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminAttendances.size();
    }
}
