/*
 * Binds each ExamItem to a row of item_exam and sets the action button's look, text and enabled
 * state from the item's isPass code; codes 0 and 2 also fill the last-result panel. The two theme
 * colours are read once in the constructor and reused on every bind. Every row's button carries
 * its ExamItem as a tag and shares the one listener passed in, so that listener reads the tag to
 * learn which exam was tapped.
 */
package com.callevan.video_train.modules.train.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.video_train.R;
import com.callevan.video_train.adapter.BaseNormalListAdapter;
import com.callevan.video_train.modules.train.bean.ExamItem;

public class ExamItemAdapter extends BaseNormalListAdapter<ExamItem, ExamItemAdapter.ViewHolder> {

    /**
     * Resolved colour ints, reused for the outline stroke, the button text and the pass label.
     */
    private int green, grayText;
    /**
     * One listener shared by all rows; onBindViewHolder sets it on each button.
     */
    private View.OnClickListener onClickListener;

    public ExamItemAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        green = context.getResources().getColor(R.color.green_theme);
        grayText = context.getResources().getColor(R.color.gray_text);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The base bind runs first, and this method then sets the row's own views.
        super.onBindViewHolder(viewHolder, position);
        ExamItem data = getData(position);
        viewHolder.tvTitle.setText(data.getTestName());
        viewHolder.tvExamTime.setText(data.getTestBeginTime() + "~" + data.getTestEndTime());
        viewHolder.tvExamTimeLimit.setText("考试限时：" + data.getTestTime() + "分钟");
        // Code 2 counts as passed here and in setExamResult; codes 0 and 1 go to the else branch.
        int mStatus = data.getIsPass();
        if (mStatus == 2) {
            // A new outlined background is built on each bind, with a 3px green stroke and a
            // corner radius of 360 that rounds the ends.
            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(3, green);
            gd.setCornerRadius(360);
            viewHolder.tvButton.setBackground(gd);
            // A disabled view does not deliver clicks, so the listener set below does not fire for
            // a passed exam.
            viewHolder.tvButton.setEnabled(false);
            viewHolder.tvButton.setTextColor(green);
            viewHolder.tvButton.setText("考试通过");
            setExamResult(viewHolder, data);
            // Rows are recycled, so the remark is shown here and hidden in the else branch; each
            // branch resets the views the other one changes.
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
            viewHolder.tvRemark.setText("* 证件将在5个工作日内线下发放");
        } else {
            viewHolder.tvRemark.setVisibility(View.GONE);
            viewHolder.tvButton.setEnabled(true);
            // The selected state maps to gray text and all other states to white; order matters,
            // because ColorStateList takes the first matching entry and the empty set matches any
            // state.
            int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
            int[] colors = new int[]{grayText, Color.WHITE};
            ColorStateList csl = new ColorStateList(states, colors);
            viewHolder.tvButton.setTextColor(csl);
            // Puts back the selector background and replaces the outlined drawable that a recycled
            // row may keep from a code-2 bind.
            viewHolder.tvButton.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
            if (mStatus == 0) {//考试不通过
                setExamResult(viewHolder, data);
                viewHolder.tvButton.setText("重新考试");
            } else if (mStatus == 1) {//待考试
                // Hidden here because a recycled row may still show the result panel of an earlier
                // item.
                viewHolder.llLastExamResult.setVisibility(View.GONE);
                viewHolder.tvButton.setText("开始考试");
            }
        }
        // The tag lets the shared listener find the exam that belongs to the tapped button.
        viewHolder.tvButton.setTag(data);
        viewHolder.tvButton.setOnClickListener(onClickListener);
    }

    /**
     * Shows the result panel and fills in the score, the pass label and the last exam time; a
     * passed item gets a green label and any other item a red one.
     */
    private void setExamResult(ViewHolder holder, ExamItem item) {
        holder.llLastExamResult.setVisibility(View.VISIBLE);
        boolean isPass = item.getIsPass() == 2;
        // Html.fromHtml renders the font tags, so the score placed at %s appears large and bold
        // between the two plain labels.
        holder.tvScore.setText(Html.fromHtml(String.format("<font color='#333333'>考试成绩</font>" +
                "<font color='#333333'><big><b>%s</b></big></font>" +
                "<font color='#333333'>分</font>", item.getScore())));
        holder.tvIsPass.setText("成绩" + (isPass ? "合格" : "不合格"));
        holder.tvIsPass.setTextColor(isPass ? green : Color.RED);
        holder.tvLastExamTime.setText("上次考试：" + item.getUpdateTime());
    }

    /**
     * Looks up the row's views by id once for each inflated row, so later binds need no lookups.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvTitle;
        TextView tvExamTime;
        TextView tvExamTimeLimit;
        TextView tvLastExamTime;
        TextView tvScore;
        TextView tvIsPass;
        TextView tvRemark;
        TextView tvButton;
        LinearLayout llLastExamResult;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamTimeLimit = (TextView) itemView.findViewById(R.id.tv_exam_time_limit);
            tvLastExamTime = (TextView) itemView.findViewById(R.id.tv_last_exam_time);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvIsPass = (TextView) itemView.findViewById(R.id.tv_is_pass);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            tvButton = (TextView) itemView.findViewById(R.id.tv_button);
            llLastExamResult = (LinearLayout) itemView.findViewById(R.id.ll_last_exam_result);
        }
    }
}
