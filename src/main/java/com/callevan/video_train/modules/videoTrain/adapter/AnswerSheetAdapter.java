/*
 * Renders an answer sheet whose list mixes String entries, shown as section headers, with exam
 * questions, shown as numbered cells colored by whether the user's answer matches the correct one.
 * getItemViewType picks the layout, onCreateViewHolder inflates it, and onBindViewHolder fills it
 * by checking which holder class it got. A tap on a question cell passes that question to the
 * listener given to setOnAnswerSheetItemClick, which has to be set before any cell can be tapped.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.videoTrain.bean.Examination;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 答题卡
 */
public class AnswerSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private onAnswerSheetItemClick onAnswerSheetItemClick;

    /**
     * Both constructors keep the caller's list itself rather than a copy, so later changes to it
     * show once the caller notifies the adapter, and both resolve the same three text colors once
     * up front.
     */
    public AnswerSheetAdapter(Context context, HashMap<Integer, String> selectedOptionMap, ArrayList<Object> answerSheetList) {
        super();
        this.context = context;
        this.answerSheetList = answerSheetList;
        inflater = LayoutInflater.from(context);

        black = context.getResources().getColor(R.color.black);
        errorColor = Color.parseColor("#FFEC6161");
        correctColor = Color.parseColor("#FF21AB38");
        Gson gson = new Gson();
        String s = gson.toJson(selectedOptionMap);
        Log.e("selectedOptionMap", s);
    }

    public AnswerSheetAdapter(Context context, ArrayList<Object> answerSheetList) {
        super();
        this.context = context;
        this.answerSheetList = answerSheetList;
        inflater = LayoutInflater.from(context);

        black = context.getResources().getColor(R.color.black);
        errorColor = Color.parseColor("#FFEC6161");
        correctColor = Color.parseColor("#FF21AB38");
    }

    private Context context;
    private ArrayList<Object> answerSheetList;
    private LayoutInflater inflater;
    private int black;
    private int errorColor;
    private int correctColor;

    @Override
    public int getItemViewType(int position) {
        // String entries get type 0 and any other entry uses its own position as its type, so each
        // question cell is its own view type. Because position 0 also yields 0, whatever sits at
        // index 0 is created with the header layout; a list of a header String followed by two
        // questions maps to types 0, 1, 2.
        return answerSheetList.get(position) instanceof String ? 0 : position;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TypeViewHolder(inflater.inflate(R.layout.item_answer_sheet_type, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.item_answer_sheet, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, not on the entry, so the entry at this position has to
        // match the layout chosen for it in getItemViewType.
        if (holder instanceof TypeViewHolder) {
            ((TypeViewHolder) holder).tvType.setText(answerSheetList.get(position) + "");
        } else {
            // Every non-header entry must be an ExaminationQuestion, or this cast throws
            // ClassCastException.
            Examination.ExaminationQuestions.ExaminationQuestion question = (Examination.ExaminationQuestions.ExaminationQuestion) answerSheetList.get(position);

            question.getId();
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tv.setText(question.getNum() + "");
            // The question rides on the view's tag, so the click handler reads the question bound
            // last, even after the holder is reused for another row.
            viewHolder.tv.setTag(question);
            viewHolder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Examination.ExaminationQuestions.ExaminationQuestion targetQuestion = (Examination.ExaminationQuestions.ExaminationQuestion) v.getTag();
                    onAnswerSheetItemClick.onClick(targetQuestion);
                }
            });

            String user_answer = question.getUser_answer();
            // A null or empty user answer counts as unanswered: black text on a gray outline.
            // Otherwise the two answers are compared by exact, case-sensitive string equality, so
            // "A" against a correct "A" turns green, while "a" or "AB" against "A" turns red.
            if (TextUtils.isEmpty(user_answer)) {
                viewHolder.tv.setTextColor(black);
                viewHolder.tv.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray);
            } else {
                if (user_answer.equals(question.getAnswer())) {
                    viewHolder.tv.setTextColor(correctColor);
                    viewHolder.tv.setBackgroundResource(R.drawable.shape_answer_right);
                } else {
                    viewHolder.tv.setTextColor(errorColor);
                    viewHolder.tv.setBackgroundResource(R.drawable.shape_answer_error);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return answerSheetList.size();
    }

    public void setOnAnswerSheetItemClick(AnswerSheetAdapter.onAnswerSheetItemClick onAnswerSheetItemClick) {
        this.onAnswerSheetItemClick = onAnswerSheetItemClick;
    }

    /**
     * Callback for a tapped question cell; it receives the question itself, read back from the
     * cell's tag.
     */
    public interface onAnswerSheetItemClick {
        void onClick(Examination.ExaminationQuestions.ExaminationQuestion onItemClick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_desc);
        }
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;

        public TypeViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
