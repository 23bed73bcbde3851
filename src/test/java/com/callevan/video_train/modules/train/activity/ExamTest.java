/*
 * Drives the exam flow from the main screen: each test signs in with a phone, opens the exam tab,
 * waits for the list rows, then taps a row's button. That tap either shows a learning-progress
 * dialog or starts ExamActivity, whose intent the test launches itself. Answers are given by
 * clicking option views found by tag inside ExamFragment. Submitting starts ExamFinishActivity,
 * which carries the score and pass flag as intent extras. The fields main and rows are set by
 * examTab, so row(...) works only after examTab has run.
 */
package com.callevan.video_train.modules.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.modules.train.TrainTestBase;
import com.callevan.video_train.modules.train.bean.ExamItem;
import com.callevan.video_train.modules.train.fragment.ExamListFragment;
import com.callevan.video_train.modules.train.fragment.TrainCenterFragment;
import com.callevan.video_train.modules.videoTrain.fragment.ExamFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

public class ExamTest extends TrainTestBase {
    /**
     * The signed-in main screen that exams are started from and that the tests return to.
     */
    private MainActivity main;
    /**
     * The exam list's RecyclerView, looked up once in examTab and read again after returning to
     * the tab.
     */
    private RecyclerView rows;

    /**
     * Half a second of main-looper time lets posted work and animations finish before views are
     * read.
     */
    private static void settle() {
        play(Duration.ofMillis(500));
    }

    /**
     * Waits for exactly the expected row count, so a wrong count fails in waitFor instead of
     * reading a half-filled list; settle then lays the rows out so row(i) finds holders.
     */
    private void examTab(String phone, int exams) throws Exception {
        main = launch(signIn(phone));
        click(main, R.id.rb_exam);
        rows = fragment(main, ExamListFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == exams);
        settle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, so this throws for
     * rows off screen or read before settle.
     */
    private View row(int i) {
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog, so an older dismissed dialog or a
     * non-alert dialog is never returned.
     */
    private static AlertDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * android.R.id.message is the platform TextView holding an alert's message.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the exam from the list of a user who learned enough. */
    private ExamActivity startExam() throws Exception {
        // This phone's list holds one exam, which offers to start.
        examTab("13800000001", 1);
        assertEquals("开始考试", text(row(0), R.id.tv_button));
        row(0).findViewById(R.id.tv_button).performClick();
        // started skips other started screens and returns the ExamActivity intent; launch then
        // actually creates the activity.
        ExamActivity exam = launch(started(main, ExamActivity.class));
        // The counter reading "1/3" means the first of three questions is on screen, which answer
        // relies on.
        waitFor(() -> "1/3".equals(text(exam, R.id.tv_all_questions)));
        assertEquals("养老护理员（初级）结业考试", text(exam.findViewById(R.id.container), R.id.tv_title));
        return exam;
    }

    /** Picks an option of the question on screen, then moves on unless it is the last. */
    private static void answer(ExamActivity exam, String option, boolean next) {
        // Options are found by tag, so the letters passed in must match the tags the question view
        // sets.
        ViewGroup options = fragment(exam, ExamFragment.class).getView().findViewById(R.id.options_container);
        options.findViewWithTag(option).performClick();
        // With next false the answer stays on the question; this is used for the last one, where
        // tv_next becomes the submit button.
        if (next) {
            click(exam, R.id.tv_next);
            settle();
        }
    }

    @Test
    public void listShowsLastResultsAndTooLittleLearningSendsBackToTrainCenter() throws Exception {
        // This phone has two exams: one never taken, and one already taken with a failing 50.
        examTab("13800000005", 2);
        assertEquals("开始考试", text(row(0), R.id.tv_button));
        assertEquals(View.GONE, row(0).findViewById(R.id.ll_last_exam_result).getVisibility());
        assertEquals("重新考试", text(row(1), R.id.tv_button));
        assertEquals("成绩不合格", text(row(1), R.id.tv_is_pass));
        assertEquals("考试成绩50分", text(row(1), R.id.tv_score));

        // The retake is refused at 0 % learning against the 80 % threshold; the dialog's positive
        // button leads to the train center instead of an exam.
        row(1).findViewById(R.id.tv_button).performClick();
        AlertDialog tips = dialog();
        assertEquals("当前学习进度为0%，未达到考试学习的标准80%，请学习完后再进行考试", message(tips));
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment(main, TrainCenterFragment.class) != null);
        // startedAny drains the started intents, so it runs only after the whole dialog flow.
        assertFalse(startedAny(main, ExamActivity.class));
    }

    @Test
    public void guideShowsOnTheFirstExamUntilDismissed() throws Exception {
        ExamActivity exam = startExam();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_guide).getVisibility());
        click(exam, R.id.tv_known);
        assertEquals(View.GONE, exam.findViewById(R.id.ll_guide).getVisibility());
        // The same list row starts a second exam screen, whose guide is already hidden, so the
        // dismissal outlasts the first screen.
        row(0).findViewById(R.id.tv_button).performClick();
        ExamActivity again = launch(started(main, ExamActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.ll_guide).getVisibility());
    }

    @Test
    public void passedExamShowsScoreAndTheListMarksItPassed() throws Exception {
        ExamActivity exam = startExam();
        // B, A, A gives two right and one wrong, as tv_right and tv_error show before submitting.
        answer(exam, "B", true);
        answer(exam, "A", true);
        assertEquals("提交", text(exam, R.id.tv_next));
        answer(exam, "A", false);
        assertEquals("2", text(exam, R.id.tv_right));
        assertEquals("1", text(exam, R.id.tv_error));
        // on a device whose locale writes decimals with a comma
        Locale locale = Locale.getDefault();
        // The locale is switched only around the submit click, and finally restores it so later
        // tests keep the default.
        Locale.setDefault(Locale.GERMANY);
        try {
            click(exam, R.id.tv_next);
        } finally {
            Locale.setDefault(locale);
        }
        Intent result = started(exam, ExamFinishActivity.class);
        // The defaults -1 and false make a missing extra fail the checks.
        assertEquals(200, result.getIntExtra("score", -1));
        assertTrue(result.getBooleanExtra("isPass", false));

        ExamFinishActivity finish = launch(result);
        assertEquals("200", text(finish, R.id.tv_score));
        assertEquals("成绩合格", text(finish, R.id.tv_is_pass));
        assertEquals("继续考证", text(finish, R.id.tv_next));
        // Confirm finishes the result screen, and main then shows the train center.
        click(finish, R.id.tv_confirm);
        assertTrue(finish.isFinishing());
        waitFor(() -> fragment(main, TrainCenterFragment.class) != null);

        click(main, R.id.rb_exam);
        // Going back to the exam tab reloads the row; the wait covers the reload, after which the
        // button is disabled.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "考试通过".equals(text(row(0), R.id.tv_button)));
        assertFalse(row(0).findViewById(R.id.tv_button).isEnabled());
        assertEquals("成绩合格", text(row(0), R.id.tv_is_pass));
    }

    /**
     * Tapping the question counter opens the answer sheet; it is read as the application's latest
     * popup window.
     */
    private static PopupWindow answerSheet(ExamActivity exam) {
        click(exam, R.id.tv_all_questions);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void answerSheetJumpsAndStartsOverAndUnansweredQuestionsBlockSubmit() throws Exception {
        ExamActivity exam = startExam();
        answer(exam, "B", false);
        PopupWindow sheet = answerSheet(exam);
        View content = sheet.getContentView();
        assertEquals("1/3", text(content, R.id.tv_all_questions));
        assertEquals("1", text(content, R.id.tv_right));
        RecyclerView cells = content.findViewById(R.id.recycler_view);
        // The popup's list is measured and laid out by hand at 320 by 400 so that view holders
        // exist to click.
        cells.measure(0, 0);
        cells.layout(0, 0, 320, 400);
        assertEquals(4, cells.getAdapter().getItemCount());   // the type header and three questions
        // Position 3 is the third question after the type header, so the jump lands on 3/3.
        cells.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_desc).performClick();
        settle();
        assertEquals("3/3", text(exam, R.id.tv_all_questions));
        // Questions 2 and 3 are still unanswered, so submitting shows the incomplete dialog and
        // starts no result screen.
        click(exam, R.id.tv_next);
        assertEquals("很抱歉，您有未完成测试题，暂无法进行提交。可点击下方答题卡进行查看", message(dialog()));
        assertFalse(startedAny(exam, ExamFinishActivity.class));

        // starting over clears the answers given
        answerSheet(exam).getContentView().findViewById(R.id.tv_answer_questions_again).performClick();
        // Confirming the start-over resets the right count to 0 and goes back to 1/3; option B is
        // enabled again afterwards.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0".equals(text(exam, R.id.tv_right)) && "1/3".equals(text(exam, R.id.tv_all_questions)));
        settle();
        assertTrue(fragment(exam, ExamFragment.class).getView().findViewById(R.id.options_container).findViewWithTag("B").isEnabled());
    }

    @Test
    public void failedExamOffersRetake() throws Exception {
        ExamActivity exam = startExam();
        // A, B, A scores 0, unlike B, A, A; the retake button restarts the exam with examItem id
        // 1.
        answer(exam, "A", true);
        answer(exam, "B", true);
        answer(exam, "A", false);
        click(exam, R.id.tv_next);
        ExamFinishActivity finish = launch(started(exam, ExamFinishActivity.class));
        assertEquals("0", text(finish, R.id.tv_score));
        assertEquals("成绩不合格", text(finish, R.id.tv_is_pass));
        assertEquals("重新考试", text(finish, R.id.tv_next));
        click(finish, R.id.tv_next);
        assertEquals(1, ((ExamItem) started(finish, ExamActivity.class).getSerializableExtra("examItem")).getId());
    }
}
