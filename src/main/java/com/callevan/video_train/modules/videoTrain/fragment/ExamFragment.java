/*
 * Renders one exam question with its options as rows added to a container. onViewCreated gets the
 * question from OnViewCreatedListener using the position stored in the arguments, so that listener
 * must be set before the view is created. If the question already has a user answer, the rows only
 * show the result. Otherwise each row can be tapped once: the tap marks the result, disables every
 * row and passes the choice to OnOptionClickListener. The correct option gets the right icon, and
 * a wrong choice gets the error icon and reveals the answer key.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.videoTrain.bean.Examination;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示一道考试题目及其选项，题目由 OnViewCreatedListener 提供。
 */
public class ExamFragment extends BaseFragmentImpl {
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.options_container)
    LinearLayout optionsContainer;

    @BindView(R.id.tv_answer_key)
    TextView tvAnswerKey;
    @BindView(R.id.ll_answer_key)
    LinearLayout llAnswerKey;

    private String selectedOption;//被选中的选项，即被点击选项View的tag
    private OnOptionClickListener onOptionClickListener;
    private OnViewCreatedListener onViewCreatedListener;
    private Drawable right,error;

    /**
     * Stores the exam id and position in the arguments bundle, which the platform restores when
     * the fragment is recreated; onViewCreated reads both back.
     */
    public static ExamFragment newInstance(int examId,int position) {
        ExamFragment fragment = new ExamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examinationId", examId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each drawable's bounds are set to its minimum size before the base class builds the
        // view.
        right = getResources().getDrawable(R.mipmap.icon_right);
        right.setBounds(0,0,right.getMinimumWidth(),right.getMinimumHeight());
        error = getResources().getDrawable(R.mipmap.icon_error);
        error.setBounds(0,0,error.getMinimumWidth(),error.getMinimumHeight());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int exam_id = getArguments().getInt("examinationId");
        int position = getArguments().getInt("position");
        // The listener maps the position to a question. If no listener has been set, this line
        // throws.
        Examination.ExaminationQuestions.ExaminationQuestion question = onViewCreatedListener.onViewCreated(this, position);

        tvQuestion.setText(question.getNum() + "." + question.getTitle());
        tvQuestionType.setText(question.getType_name());
        tvAnswerKey.setText(question.getParse());
        final ArrayList<Examination.ExaminationQuestions.ExaminationQuestion.Option> options = question.getChoices();
        final String answer = question.getAnswer();

        // A null or empty user answer becomes the empty string, which sends every row down the
        // tappable path below.
        if (!TextUtils.isEmpty(question.getUser_answer())){
            selectedOption = question.getUser_answer();
        }else {
            selectedOption = "";
        }
        for (int i = 0; i < options.size(); i++) {
            final Examination.ExaminationQuestions.ExaminationQuestion.Option option = options.get(i);
            View itemView = inflater.inflate(R.layout.item_exam_option, optionsContainer,false);
            // Each row's id is its index and its tag is the option title. The click handler uses
            // the id to skip the tapped row and the tag to compare against the answer.
            itemView.setId(i);
            itemView.setTag(option.getTitle());
            final TextView tvOption = (TextView) itemView.findViewById(R.id.tv_option);
            final TextView tvOptionContent = (TextView) itemView.findViewById(R.id.tv_option_content);
            tvOption.setText(option.getTitle());
            tvOptionContent.setText(option.getDesc());

            //已做过题目，显示其个人作答结果，不能用户再次提交答案
            if (!TextUtils.isEmpty(selectedOption)){
                // Example with answer B and saved answer A: row A loses its letter, gets the error
                // icon and opens the answer key; row B gets the right icon; other rows keep their
                // letters.
                if (selectedOption.equals(option.getTitle())){
                    tvOption.setText("");
                    if (selectedOption.equals(answer)){
                        tvOption.setBackgroundResource(R.mipmap.icon_right);
                    }else {
                        tvOption.setBackgroundResource(R.mipmap.icon_error);
                        llAnswerKey.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (option.getTitle().equals(answer)){
                        tvOption.setText("");
                        tvOption.setBackgroundResource(R.mipmap.icon_right);
                    }
                }
            }else {
                //首次做该题，点击选项后显示结果并通知监听者
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads back the index and the title that were set on the row when it was
                        // built.
                        int index = v.getId();
                        selectedOption = (String) v.getTag();
                        final TextView tvOption = (TextView) v.findViewById(R.id.tv_option);
                        tvOption.setText("");
                        // If the tapped title equals the answer, only that row changes. Otherwise
                        // the loop below also finds the correct row by its tag and marks it.
                        if (selectedOption.equals(answer)){
                            tvOption.setBackgroundResource(R.mipmap.icon_right);
                        }else {
                            tvOption.setBackgroundResource(R.mipmap.icon_error);
                            llAnswerKey.setVisibility(View.VISIBLE);
                            for (int i = 0; i < optionsContainer.getChildCount(); i++) {
                                View childAt = optionsContainer.getChildAt(i);
                                if (childAt.getId() == index)
                                    continue;
                                TextView textView = (TextView) childAt.findViewById(R.id.tv_option);
                                String tag = (String) childAt.getTag();
                                if (tag.equals(answer)){
                                    textView.setText("");
                                    textView.setBackgroundResource(R.mipmap.icon_right);
                                }
                            }
                        }

                        // Every sibling row is disabled so later taps do not reach these
                        // listeners, which means only one answer per question is reported.
                        ViewGroup parent = (ViewGroup) v.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            child.setEnabled(false);
                        }
                        // Called last, after the views are updated. onOptionClickListener must be
                        // set before the tap, or this line throws.
                        onOptionClickListener.onSelectedOption(question,selectedOption);
                    }
                });
            }

            optionsContainer.addView(itemView);
        }
    }

    /**
     * Puts every field into the map as a string and sends it as a JSON request body. The observer
     * overrides nothing, so the response goes to BaseObserverImpl's own handling.
     */
    private void addExamRecord(int exam_id, int question_id, String selectedOption, int isCorrect) {
        HashMap<String,String> params = new HashMap<>();
        params.put("main_test_id", String.valueOf(exam_id));
        params.put("question_id",String.valueOf(question_id));
        params.put("user_answer",selectedOption);
        params.put("is_correct", String.valueOf(isCorrect));
        requestManager.request(requestManager.mVideoRetrofitService.addExamRecord(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<Object>() {
                });
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }
    public void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    /**
     * Receives the question and the chosen option title after a first-time tap.
     */
    public interface OnOptionClickListener{
        void onSelectedOption(Examination.ExaminationQuestions.ExaminationQuestion question,String option);
    }

    /**
     * Supplies the question for a position. It is called once each time the view is created.
     */
    public interface OnViewCreatedListener{
        Examination.ExaminationQuestions.ExaminationQuestion onViewCreated(ExamFragment examFragment,int position);
    }
}
