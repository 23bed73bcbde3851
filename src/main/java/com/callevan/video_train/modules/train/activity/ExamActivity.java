/*
 * Runs a timed exam for the ExamItem passed in through show. It starts a per-second countdown from
 * the item's test time, fetches the examination, and flattens its question groups into one list
 * whose indexes are the ViewPager pages. Each ExamFragment page pulls its question through
 * onViewCreated and reports a choice through onSelectedOption, which stores the answer and bumps
 * the right or wrong counter. The previous and next buttons move between pages, and next on the
 * last page submits. An answer-sheet popup lists all questions by group, lets the user jump to
 * one, or restarts the exam from a fresh server copy.
 */
package com.callevan.video_train.modules.train.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.train.bean.ExamItem;
import com.callevan.video_train.modules.videoTrain.adapter.AnswerSheetAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Examination;
import com.callevan.video_train.modules.videoTrain.fragment.ExamFragment;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.DialogHelper;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Remaining seconds live in the tag of tvCountDown, and the right and wrong counts live in the
 * tags of mTvRight and mTvError as Integer. Every reader casts these tags to int, so they must be
 * set before they are read.
 */
public class ExamActivity extends BaseActivityImpl implements
        ExamFragment.OnOptionClickListener,
        ExamFragment.OnViewCreatedListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_all_questions)
    TextView mTvAllQuestions;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.tv_known)
    TextView tvKnown;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Null until the first fetch returns a non-empty test list; the answer sheet and
     * commitExamResult do nothing while it is null.
     */
    private Examination examination;
    private Timer timer;

    /**
     * Rebuilt on every opening of the answer sheet; its button handlers read this field when
     * clicked, so they act on the latest popup.
     */
    private PopupWindow popupWindow;
    private ExamItem examItem;
    /**
     * All questions from every group, in server order; an index here equals a pager position.
     * setExamination only appends, so a reload must clear this list first.
     */
    private ArrayList<Examination.ExaminationQuestions.ExaminationQuestion> questions = new ArrayList<>();

    /**
     * The item travels as a Serializable extra and is read back in onCreate under the same key.
     */
    public static void show(Context context, ExamItem item) {
        Intent intent = new Intent(context, ExamActivity.class);
        intent.putExtra("examItem", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences(
                "com.callevan.video_train", Context.MODE_PRIVATE);
        boolean hasGuide = preferences.getBoolean("EXAM_GUIDE", false);
        // The guide overlay stays visible until tv_known is tapped, which stores the flag so it is
        // not shown again.
        if (!hasGuide) {
            llGuide.setVisibility(View.VISIBLE);
        }

        examItem = (ExamItem) getIntent().getSerializableExtra("examItem");

        // Seeding the tags with 0 keeps the int casts in the counting code from failing on a null
        // tag before data arrives.
        mTvRight.setTag(0);
        mTvError.setTag(0);
        // Both buttons stay disabled until setExamination has questions and enables next.
        setEnable(tvNext, false);
        setEnable(tvPrevious, false);

        // Test time is in minutes and is converted to seconds, e.g. 30 becomes 1800.
        setExamTime(examItem.getTestTime() * 60);

        getExamination(examItem.getId(), examItem.getTypeId());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出答题
                ExamActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The timer starts with zero delay, so its first tick replaces this initial text almost at
     * once.
     */
    private void setExamTime(int s) {
        tvCountDown.setTag(s);
        tvCountDown.setText(s + ":00");
        timer = new Timer();
        // The task runs on the timer's own thread, so it posts to the UI thread because countDown
        // changes views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDown();
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; only the right-hand button finishes, and onDestroy then
        // stops the timer.
        DialogHelper.showNormalDialog(mContext, "是否退出答题", "退出", new DialogHelper.Callback() {
            @Override
            public void onRightClick(AlertDialog dialog) {
                super.onRightClick(dialog);
                finish();
            }
        });
    }

    /**
     * Takes one second off the stored value and formats it as minutes:seconds with two-digit
     * padding. For example, a tag of 1800 gives 1799, so f is 29 and s is 59, shown as "29:59"; a
     * tag of 61 gives "01:00". Minutes of 100 or more print in full.
     */
    private void countDown() {

        int time = (int) tvCountDown.getTag() - 1;

        StringBuilder sb = new StringBuilder();
        int f = time / 60;
        if (f == 0) {
            sb.append("00");
        } else {
            if (f < 10) {
                sb.append("0");
            }
            sb.append(f);
        }

        sb.append(":");

        int s = time % 60;
        if (s == 0) {
            sb.append("00");
        } else {
            if (s < 10) {
                sb.append("0");
            }
            sb.append(s);
        }
        tvCountDown.setText(sb.toString());

        tvCountDown.setTag(time);

        // At zero the timer is cancelled, and submission waits for the user to tap the tip dialog;
        // it then runs in timeout mode, which accepts unanswered questions.
        if (time > 0) {
            return;
        }

        timer.cancel();

        DialogHelper.showTipsDialog(mContext, "考试时间结束，已帮您自动提交试卷", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitExamResult(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the ticks from calling countDown after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Builds a mixed list in which each group's description (a String) is followed by its
     * questions. The grid below gives headers all 6 columns and questions one cell each.
     */
    @OnClick(R.id.tv_all_questions)
    public void onViewClicked() {
        if (examination != null) {
            ArrayList<Object> answerSheetList = new ArrayList<>();
            for (Examination.ExaminationQuestions questions : examination.getTests()) {
                ArrayList<Examination.ExaminationQuestions.ExaminationQuestion> test = questions.getTest();

                answerSheetList.add(questions.getDesc());
                answerSheetList.addAll(test);
            }
            View view = inflater.inflate(R.layout.pop_win_answer_sheet, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            TextView tv_right = view.findViewById(R.id.tv_right);
            TextView tv_error = view.findViewById(R.id.tv_error);
            TextView tv_all_questions = view.findViewById(R.id.tv_all_questions);
            view.findViewById(R.id.tv_answer_questions_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // A restart runs only after a second confirmation; addTotalExamRecord(0, 0)
                    // makes the server return a fresh examination.
                    DialogHelper.showNormalDialog(mContext, "是否清除答题记录，重新开始答题", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog dialog) {
                            super.onRightClick(dialog);
                            addTotalExamRecord(0, 0);
                        }
                    });
                }
            });

            // Answered count is right plus wrong; e.g. 3 right and 2 wrong out of 10 shows "5/10".
            int rightCount = (int) mTvRight.getTag();
            int errorCount = (int) mTvError.getTag();

            tv_right.setText("" + rightCount);
            tv_error.setText("" + errorCount);
            tv_all_questions.setText((rightCount + errorCount) + "/" + questions.size());

            final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (answerSheetList.get(i) instanceof String) {
                        return 6;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            AnswerSheetAdapter sheetAdapter = new AnswerSheetAdapter(mContext, answerSheetList);
            sheetAdapter.setOnAnswerSheetItemClick(new AnswerSheetAdapter.onAnswerSheetItemClick() {
                @Override
                public void onClick(Examination.ExaminationQuestions.ExaminationQuestion question) {
                    popupWindow.dismiss();
                    // indexOf finds the page because setExamination put these same question
                    // objects into the flattened list.
                    viewPager.setCurrentItem(questions.indexOf(question));
                }
            });
            recyclerView.setAdapter(sheetAdapter);


            // The popup is two thirds of the screen height, using integer division; e.g. 1920
            // pixels gives 640 * 2 = 1280.
            int[] size = ScreenUtils.getScreenSize(mContext);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, size[1] / 3 * 2);
            // Undoes the background dimming applied right after the popup is shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ScreenUtils.setBackgroundAlpha((Activity) mContext, 1f);
                }
            });
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(false);
            // The background drawable, together with the focusable and outside-touchable settings
            // below, lets outside taps and the back key dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            ScreenUtils.setBackgroundAlpha((Activity) mContext, 0.5f);
        }
    }

    /**
     * A failed request or an empty test list leaves examination null, so the buttons stay disabled
     * and the answer sheet does not open.
     */
    private void getExamination(int trainId, int examId) {
        HashMap<String, Object> submitParam = new HashMap<>();
        submitParam.put("id", trainId);
        submitParam.put("typeId", examId);

        requestManager.request(requestManager.mTrainRetrofitService
                        .getExamination(RequestManager.getJsonRequestBody(submitParam)),
                new BaseObserverImpl<Examination>(mContext) {
                    @Override
                    public void onSuccess(Examination data) {
                        super.onSuccess(data);
                        ArrayList<Examination.ExaminationQuestions> questions = data.getTests();
                        if (questions != null && questions.size() > 0) {
                            setExamination(data);
                        }
                    }
                });
    }

    /**
     * Both counts at zero is treated as a restart: total is sent as 0, and the response is loaded
     * as a new examination. Any other pair sends the question count as total and opens
     * ExamFinishActivity.
     */
    private void addTotalExamRecord(int correctCount, int wrongCount) {
        HashMap<String, Object> submitParam = new HashMap<>();
        submitParam.put("main_test_id", examination.getId());
        submitParam.put("total", correctCount == 0 && wrongCount == 0 ? 0 : questions.size());
        submitParam.put("correct_total", correctCount);
        submitParam.put("wrong_total", wrongCount);

        requestManager.request(requestManager.mVideoRetrofitService
                        .addTotalExamRecord(RequestManager.getJsonRequestBody(submitParam)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        if (correctCount == 0 && wrongCount == 0) {
                            //重新答题
                            Gson gson = new Gson();
                            // The observer is typed Object, so the response is serialized back to
                            // JSON and parsed into an Examination.
                            Examination examination = gson.fromJson(gson.toJson(data), Examination.class);
                            ArrayList<Examination.ExaminationQuestions> questions = examination.getTests();
                            if (questions != null && questions.size() > 0) {
                                // setExamination appends to the list, so the old questions are
                                // cleared first to keep the list indexes matched to the pages.
                                ExamActivity.this.questions.clear();
                                setExamination(examination);
                            }
                        } else {
                            BaseActivityImpl.show(mContext, ExamFinishActivity.class);
                            ExamActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Stamps each question with its group description as type_name, which onSelectedOption later
     * uses to find the group. It then flattens the groups and resumes at the question whose id
     * matches current_question_id, or at page 0 if none matches. It also restores the saved right
     * and wrong counts.
     */
    private void setExamination(final Examination data) {
        examination = data;
        tvTitle.setText(data.getTitle());
        for (Examination.ExaminationQuestions item : data.getTests()) {
            ArrayList<Examination.ExaminationQuestions.ExaminationQuestion> test = item.getTest();
            for (Examination.ExaminationQuestions.ExaminationQuestion question : test) {
                question.setType_name(item.getDesc());
            }
            questions.addAll(test);
        }

        int pos = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == data.getCurrent_question_id()) {
                pos = i;
                break;
            }
        }

        int wrong_total = data.getWrong_total();
        int correct_total = data.getCorrect_total();

        mTvRight.setText("" + correct_total);
        mTvRight.setTag(correct_total);
        mTvError.setText("" + wrong_total);
        mTvError.setTag(wrong_total);
        // Starts at the first page; onPageSelected rewrites the counter whenever the pager moves.
        mTvAllQuestions.setText("1/" + this.questions.size());

        // Only the visible page is resumed. Each page is created from the exam id and its
        // position, and gets its question back through onViewCreated.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                ExamFragment fragment = ExamFragment.newInstance(data.getId(), i);
                fragment.setOnOptionClickListener(ExamActivity.this);
                fragment.setOnViewCreatedListener(ExamActivity.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
            }
        });
        // Keeps previous disabled exactly on page 0 and relabels next as submit on the last page.
        // For example, with 10 questions, position 9 shows "提交" and "10/10".
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int total = questions.size();
                if (total > 0) {
                    if (position == 0) {
                        //第一页，上一题禁用
                        setEnable(tvPrevious, false);
                    }
                    if (tvPrevious.isEnabled()) {
                        if (position == 0) {
                            setEnable(tvPrevious, false);
                        }
                    } else {
                        if (position != 0) {
                            setEnable(tvPrevious, true);
                        }
                    }
                    tvNext.setText(position == total - 1 ? "提交" : "下一题");
                    mTvAllQuestions.setText((position + 1) + "/" + questions.size());
                }
            }
        });
        // Next is enabled only when at least one question was loaded.
        setEnable(tvNext, questions.size() > 0);
        viewPager.setCurrentItem(pos);
    }

    /**
     * Finds the group through the type_name stamped in setExamination, then the question by id. It
     * stores the answer on that object and adds one to the right or wrong counter, judged by exact
     * string equality with the stored answer. The search stops after the first group whose
     * description matches.
     */
    @Override
    public void onSelectedOption(Examination.ExaminationQuestions.ExaminationQuestion question, String answer) {
        for (Examination.ExaminationQuestions item : examination.getTests()) {
            if (!item.getDesc().equals(question.getType_name())) {
                continue;
            }
            ArrayList<Examination.ExaminationQuestions.ExaminationQuestion> test = item.getTest();
            for (Examination.ExaminationQuestions.ExaminationQuestion q : test) {
                if (q.getId() != question.getId()) {
                    continue;
                }
                q.setUser_answer(answer);
                int r = (int) mTvRight.getTag();
                int e = (int) mTvError.getTag();

                if (answer.equals(question.getAnswer())) {
                    r++;
                    mTvRight.setText("" + r);
                    mTvRight.setTag(r);
                } else {
                    e++;
                    mTvError.setText("" + e);
                    mTvError.setTag(e);
                }
                break;
            }
            break;
        }
    }

    /**
     * The pager position is used directly as an index into the flattened list, which holds because
     * getCount returns that list's size.
     */
    @Override
    public Examination.ExaminationQuestions.ExaminationQuestion onViewCreated(ExamFragment fragment, int position) {
        return questions.get(position);
    }

    /**
     * Previous and next both go to setEnable(View), which moves between pages despite its name.
     */
    @OnClick({R.id.tv_next, R.id.tv_previous, R.id.tv_known})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
            case R.id.tv_previous:
                setEnable(view);
                break;
            case R.id.tv_known:
                llGuide.setVisibility(View.GONE);
                SharedPreferences preferences = getSharedPreferences(
                        "com.callevan.video_train", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("EXAM_GUIDE", true).apply();
                break;
        }
    }

    /**
     * Previous does nothing on page 0; next on the last page submits instead of paging.
     */
    private void setEnable(View v) {
        int pos = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.tv_previous:
                if (questions.size() > 0) {
                    if (pos == 0) {
                        return;
                    }
                    viewPager.setCurrentItem(pos - 1);
                }
                break;
            case R.id.tv_next:
                if (questions.size() > 0) {
                    if (pos == questions.size() - 1) {
                        //提交成绩
                        commitExamResult(false);
                    } else {
                        viewPager.setCurrentItem(pos + 1);
                    }
                }
                break;
        }
    }

    /**
     * Every question is worth examination.getScore(), so the maximum is the question count times
     * that value, forced to 1 when it would be 0 so the division below cannot divide by zero. On
     * timeout, unanswered questions simply score nothing. On a manual submit, the first unanswered
     * question stops the method with a tip and sends nothing.
     */
    private void commitExamResult(boolean isTimeout) {
        if (examination == null) {
            return;
        }
        int score = 0;
        int totalScore = questions.size() * examination.getScore();
        if (totalScore == 0) {
            totalScore = 1;
        }
        ArrayList<Examination.ExaminationQuestions> tests = examination.getTests();
        for (Examination.ExaminationQuestions item : tests) {
            ArrayList<Examination.ExaminationQuestions.ExaminationQuestion> test = item.getTest();
            for (Examination.ExaminationQuestions.ExaminationQuestion q : test) {
                String user_answer = q.getUser_answer();
                if (isTimeout) {
                    if (!TextUtils.isEmpty(user_answer) && user_answer.equals(q.getAnswer())) {
                        score += examination.getScore();
                    }
                } else {
                    if (TextUtils.isEmpty(user_answer)) {
                        DialogHelper.showTipsDialog(mContext, "很抱歉，您有未完成测试题，暂无法进行提交。可点击下方答题卡进行查看");
                        return;
                    }
                    if (user_answer.equals(q.getAnswer())) {
                        score += examination.getScore();
                    }
                }
            }
        }

        // The US locale gives a '.' decimal point that Float.parseFloat can read. The rate is
        // rounded to two decimal places and turned into a percentage; e.g. 3 of 4 questions at 10
        // points each gives 30/40, so "0.75" and 75. A pass means this percentage reaches
        // passing_score.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
        String rate = numberFormat.format((float) score / (float) totalScore);
        int scoreRate = (int) (Float.parseFloat(rate) * 100);

        boolean isPass = scoreRate >= examination.getPassing_score();

        HashMap<String, Object> submitParam = new HashMap<>();
        submitParam.put("id", examItem.getId());
        submitParam.put("typeId", examItem.getTypeId());
        submitParam.put("score", score);
        // Pass is sent as 2 and fail as 0.
        submitParam.put("isPass", isPass ? 2 : 0);

        // Copied to a final local so the anonymous observer can read it.
        int finalScore = score;
        requestManager.request(requestManager.mTrainRetrofitService
                        .commitExamResult(RequestManager.getJsonRequestBody(submitParam)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ExamFinishActivity.show(mContext, examItem, finalScore, isPass);

                        EventBus.getDefault().post(20018);
                        finish();
                    }
                });
    }

    /**
     * Swaps the background only when the enabled state actually changes, then applies the new
     * state. It serves both the next and previous buttons despite its parameter name.
     */
    private void setEnable(TextView tvNext, boolean enabled) {
        if (enabled) {
            if (!tvNext.isEnabled()) {
                tvNext.setBackgroundResource(R.drawable.selector_bg_pressed_green_gray_180);
            }
        } else {
            if (tvNext.isEnabled()) {
                tvNext.setBackgroundResource(R.drawable.shape_bg_gray_180);
            }
        }
        tvNext.setEnabled(enabled);
    }

    /**
     * Hooks for BaseActivityImpl: the layout it inflates, this activity as its host, and no title
     * text.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
