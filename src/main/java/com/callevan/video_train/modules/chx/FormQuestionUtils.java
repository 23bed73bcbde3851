/*
 * Builds Android form views for a list of questions, then reads them back and checks them. The
 * constructor caches sizes, colors and the required-star icon. bulidQuestions adds a RadioGroup or
 * a vertical LinearLayout for each top-level question to the given root, and records each
 * question's option container, dividers and, for multi-select, check boxes in maps keyed by
 * question id. get() must run after building: it walks those maps to collect answers, paints
 * unanswered required questions red and returns null if any failed, while the change listeners
 * restore the gray look once an empty-answer question is picked again. The static helpers build
 * standalone option lists or answer text outside this flow.
 */
package com.callevan.video_train.modules.chx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.bean.FormQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 表单问题构建
 */
public class FormQuestionUtils {
    /**
     * Shared by all instances and the static helpers; it stays 0 until the constructor or
     * BuildMultipleSelect converts 10dp, and getAnswerTextView uses whatever value was last
     * stored.
     */
    private static int dp_10;
    /**
     * Maps a question id to the container holding its options; nested questions are looked up
     * through their parent's container as well.
     */
    private HashMap<Integer, ViewGroup> optionRootMap = new HashMap<>();
    /**
     * Maps a question id to every divider drawn for it: one above the options plus one below each,
     * so a leaf with n choices gets n+1.
     */
    private HashMap<Integer, ArrayList<View>> dividerMap = new HashMap<>();
    /**
     * Filled only by the multi-select builder, so get() uses the presence of an id here to tell
     * multi-select from single-select.
     */
    private HashMap<Integer, ArrayList<CheckBox>> checkBoxMap = new HashMap<>();
    /**
     * Next RadioButton id, counting across all single-select questions of this instance so each
     * button id is distinct, e.g. a 3-choice question takes 0 to 2 and the next question starts at
     * 3.
     */
    private int id = 0;
    private Context context;
    private ViewGroup root;
    private ArrayList<FormQuestion> formQuestions;
    private LayoutInflater inflater;
    private int dp_12;
    private int grayText;
    private int grayLight;
    private int red;
    private Drawable redStar;

    /**
     * Converts sizes to pixels and resolves colors once so every built view reuses them.
     */
    public FormQuestionUtils(Context context, ArrayList<FormQuestion> formQuestions, ViewGroup root) {
        this.context = context;
        this.root = root;
        this.formQuestions = formQuestions;
        inflater = LayoutInflater.from(context);
        dp_12 = ScreenUtils.dp2px(context, 12);
        grayText = context.getResources().getColor(R.color.gray_text);
        grayLight = Color.parseColor("#eeeeee");
        red = context.getResources().getColor(R.color.red);
        redStar = context.getResources().getDrawable(R.mipmap.icon_red_star);
        // setCompoundDrawables draws a drawable at its bounds, so without these the star would
        // have zero size.
        redStar.setBounds(0, 0, redStar.getMinimumWidth(), redStar.getMinimumHeight());
        // This writes the static field, so it also changes the padding used by getAnswerTextView
        // and by other instances.
        dp_10 = ScreenUtils.dp2px(context, 10);
    }

    /**
     * 构建多选的选项
     */
    public static void BuildMultipleSelect(Context context, final FormQuestion question, ViewGroup root, final MultipleSelectListener l) {
        // Appends one CheckBox per choice to root; each carries its FormAnswer as tag so the
        // listener can report which choice toggled.
        for (FormQuestion.FormAnswer answer : question.getChoices()) {
            dp_10 = ScreenUtils.dp2px(context, 10);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(answer.getDesc());
            checkBox.setBackgroundResource(R.drawable.shape_bg_chx_option_gray_light);
            checkBox.setPadding(dp_10, dp_10, dp_10, dp_10);
            //这里设置表单的答案选项的信息
            checkBox.setTag(answer);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    FormQuestion.FormAnswer tag = (FormQuestion.FormAnswer) compoundButton.getTag();
                    l.onselect(isChecked, tag);
                }
            });
            //可能构建的是答案信息,这里进行答案的回显操作
            if (isChosen(question.getAnswer(), answer.getTitle())) {
                checkBox.setChecked(true);
            }
            root.addView(checkBox);
        }
    }

    /**
     * 构建单选的选项
     */
    public static void BuildSingleSelect(Context context, FormQuestion question, RadioGroup root) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Button ids are the choice indexes 0 to n-1, unique only within this group.
        for (int i = 0; i < question.getChoices().size(); i++) {
            FormQuestion.FormAnswer data = question.getChoices().get(i);
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_form_answer, root, false);
            radioButton.setId(i);//这里i的类型为int
            radioButton.setText(data.getDesc());
            radioButton.setTag(data);
            //可能是答案的回显
            if (data.getTitle().equals(question.getAnswer())) {
                radioButton.setChecked(true);
            }
            root.addView(radioButton);
        }
    }

    /**
     * 构建答案信息
     */
    public static void BuildAnswer(Context context, FormQuestion question, ViewGroup root) {
        // Only chosen choices get a TextView, in the choices' order rather than the answer's, e.g.
        // answer "C,A" with choices A, B, C shows A then C.
        for (FormQuestion.FormAnswer answer : question.getChoices()) {
            if (isChosen(question.getAnswer(), answer.getTitle())) {
                root.addView(getAnswerTextView(context, answer));
            }
        }
    }

    /** Whether title is one of the answer's comma-joined titles, e.g. "A,C" chooses "A" and "C" but not "AC". */
    public static boolean isChosen(String answer, String title) {
        return Arrays.asList(answer.split(",")).contains(title);
    }

    /**
     * Gray 14sp text with dp_10 padding above and below.
     */
    public static TextView getAnswerTextView(Context context, FormQuestion.FormAnswer answer) {
        TextView textView = new TextView(context);
        textView.setPadding(0, dp_10, 0, dp_10);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.gray_text));
        textView.setText(answer.getDesc());
        return textView;
    }

    /**
     * 创建表单问题
     *
     * @param isShowScore 是否显示每个选项的分数   true:显示，false:不显示
     * @param l        回调
     */
    public void bulidQuestions(boolean isShowScore,SingleSelectListener l) {
        // Each top-level question gets its own container; type 2 is multi-select, and every other
        // type, including the read-only type 3, takes the RadioGroup path.
        for (int i = 0; i < formQuestions.size(); i++) {
            FormQuestion question = formQuestions.get(i);
            ViewGroup optionRoot = null;
            if (question.getType() == 2) {
                //多选
                optionRoot = new LinearLayout(context);
                ((LinearLayout) optionRoot).setOrientation(LinearLayout.VERTICAL);
                bulidMultipleSelectQuestion(question, (LinearLayout) optionRoot);
            } else {
                //单选
                RadioGroup radioGroup = new RadioGroup(context);
                optionRoot = radioGroup;
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                // get() and the listener read the question back from this tag, so answers are
                // stored on the list's own object.
                radioGroup.setTag(question);
                //isShowScore  是否显示每个选项的分数   true:显示，false:不显示
                bulidSingleSelectQuestion(question, radioGroup,question.getAnswer(),question.getId(),isShowScore);
                // Attached after building, so buttons checked for echo do not fire it; all
                // children share this one RadioGroup, so only one button among them can be
                // checked.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int position) {
                        FormQuestion question = (FormQuestion) radioGroup.getTag();
                        // Runs only while the stored answer is empty, which is when get() may have
                        // marked this question red; the backgrounds and dividers are reset to gray
                        // before the pick is stored.
                        if (TextUtils.isEmpty(question.getAnswer())) {
                            //更新所有RadioButton的属性
                            int questionId = question.getId();
                            ViewGroup optionRoot = optionRootMap.get(questionId);
                            for (int k = 0; k < optionRoot.getChildCount(); k++) {
                                View view = optionRoot.getChildAt(k);
                                if (view instanceof RadioButton) {
                                    view.setBackgroundResource(R.drawable.shape_bg_chx_option_gray_light);
                                }
                            }
                            //更新分割线的颜色
                            ArrayList<View> dividers = dividerMap.get(questionId);
                            for (View view : dividers) {
                                view.setBackgroundColor(grayLight);
                            }
                        }
                        //存储信息
                        FormQuestion.FormAnswer tag = (FormQuestion.FormAnswer) radioGroup.findViewById(position).getTag();
                        question.setAnswer(tag.getTitle());
                        question.setScore(tag.getScore());
                        //回调
                        if (l!=null){
                            l.onselect(question,tag);
                        }

                    }
                });
            }
            // Every container but the first gets 20dp of top spacing, e.g. 60px when dp_10 is
            // 30px.
            if (i != 0) {
                optionRoot.setPadding(0, dp_10 * 2, 0, 0);
            }
            root.addView(optionRoot);
        }
    }
    /**
     * Defaults to no score labels and no callback.
     */
    public void bulidQuestions() {
        //构建表单问题选项
        bulidQuestions(false,null);
    }

    /**
     * Keeps the score choice but passes no callback, so picks are only stored on the question.
     */
    public void bulidQuestions(boolean isShowScore) {
        //构建表单问题选项
        bulidQuestions(isShowScore,null);
    }

    /**
     * Adds a bold title, with the red star when not_blank is 1, then either recurses into the
     * children or builds the leaf's check boxes into the same root.
     */
    private void bulidMultipleSelectQuestion(FormQuestion question, LinearLayout root) {
        TextView title = new TextView(context);
        title.setTextSize(16f);
        if (question.getNot_blank() == 1) {
            //红色*表示必选题
            title.setCompoundDrawables(redStar, null, null, null);
            title.setCompoundDrawablePadding(5);
        }
        title.setTextColor(grayText);
        title.getPaint().setFakeBoldText(true);
        title.setText(question.getTitle());
        title.setPadding(0, dp_12, 0, dp_12);
        root.addView(title);
        ArrayList<FormQuestion> children = question.getChildren();
        // Children share the parent's LinearLayout. Each leaf child registers its own id in the
        // maps, and the last leaf's question ends up as the root's tag. The parent then registers
        // its own id with all its children's check boxes and dividers.
        if (children != null && children.size() > 0) {
            ArrayList<View> childDividers = new ArrayList<>();
            ArrayList<CheckBox> childCheckBoxes = new ArrayList<>();
            for (FormQuestion child : children) {
                bulidMultipleSelectQuestion(child, root);
                // Only children that registered check boxes contribute, so the parent's lists hold
                // every nested check box and divider in build order.
                if (checkBoxMap.containsKey(child.getId())) {
                    childDividers.addAll(dividerMap.get(child.getId()));
                    childCheckBoxes.addAll(checkBoxMap.get(child.getId()));
                }
            }
            optionRootMap.put(question.getId(), root);
            dividerMap.put(question.getId(), childDividers);
            checkBoxMap.put(question.getId(), childCheckBoxes);
        } else {
            boolean lock = false;
            // Type 3 leaves are read-only: chosen boxes are disabled so they stay checked, while
            // unchosen ones remain enabled.
            if (question.getType() == 3) {
                lock = true;
            }
            root.setTag(question);
            ArrayList<View> dividers = new ArrayList<>();
            ArrayList<CheckBox> checkBoxes = new ArrayList<>();
            int choiceSize = question.getChoices().size();
            View divider = inflater.inflate(R.layout.divider, root, false);
            dividers.add(divider);
            root.addView(divider);
            for (int i = 0; i < choiceSize; i++) {
                FormQuestion.FormAnswer answer = question.getChoices().get(i);
                CheckBox checkBox = new CheckBox(context);
                // The default button is removed and selector_cb_rect is shown on the left instead,
                // with bounds set so it is drawn.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(dp_12);
                Drawable drawable = context.getResources().getDrawable(R.drawable.selector_cb_rect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkBox.setCompoundDrawables(drawable, null, null, null);
                checkBox.setText(answer.getDesc());
                checkBox.setPadding(dp_12, dp_12, dp_12, dp_12);
                checkBox.setBackgroundResource(R.drawable.shape_bg_chx_option_gray_light);
                checkBox.setTag(answer);
                checkBoxes.add(checkBox);
                // Checking happens before the listener is attached, so echoed answers fire no
                // callback.
                if (isChosen(question.getAnswer(), answer.getTitle())) {
                    checkBox.setChecked(true);
                    if (lock) {
                        checkBox.setEnabled(false);
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The root's tag is read when the event fires, so for nested questions it
                        // is the last leaf built into that root.
                        View parent = (View) buttonView.getParent();
                        if (parent != null) {
                            FormQuestion question = (FormQuestion) parent.getTag();
                            // When the tagged question's answer is empty, as get() leaves it for a
                            // leaf with no box checked, checking a box restores the gray look;
                            // unchecking changes nothing.
                            if (TextUtils.isEmpty(question.getAnswer())) {
                                if (isChecked) {
                                    //更新所有CheckBox的属性
                                    int questionId = question.getId();
                                    ViewGroup optionRoot = optionRootMap.get(questionId);
                                    for (int i = 0; i < optionRoot.getChildCount(); i++) {
                                        View view = optionRoot.getChildAt(i);
                                        if (view instanceof CheckBox) {
                                            view.setBackgroundResource(R.drawable.shape_bg_chx_option_gray_light);
                                        }
                                    }
                                    //更新分割线的颜色
                                    ArrayList<View> dividers = dividerMap.get(questionId);
                                    for (View view : dividers) {
                                        view.setBackgroundColor(grayLight);
                                    }
                                }
                            }
                        }
                    }
                });
                // Each option is followed by its own divider, added after the check box.
                View bottomdivider = inflater.inflate(R.layout.divider, root, false);
                dividers.add(bottomdivider);
                root.addView(checkBox);
                root.addView(bottomdivider);
            }
            //添加所有的分割线
            int questionId = question.getId();
            optionRootMap.put(questionId, root);
            dividerMap.put(questionId, dividers);
            checkBoxMap.put(question.getId(), checkBoxes);
        }
    }

    /**
     * 构建单选问题
     * @param question 提问
     * @param root 根布局
     * @param answer 答案
     * @param questionId 问题id
     * @param isShowScore true:显示  false:不显示
     */
    private void bulidSingleSelectQuestion(FormQuestion question, RadioGroup root, String answer, int questionId, boolean isShowScore) {
        //构建单个问题
        TextView title = new TextView(context);
        // Mirrors the multi-select builder, but children recurse with the parent's answer and id,
        // so all nested buttons echo against one answer and register under one id.
        title.setTextSize(16f);
        if (question.getNot_blank() == 1) {
            //红色*表示必选题
            title.setCompoundDrawables(redStar, null, null, null);
            title.setCompoundDrawablePadding(5);
        }
        title.setTextColor(grayText);
        title.getPaint().setFakeBoldText(true);
        title.setText(question.getTitle());
        title.setPadding(0, dp_12, 0, dp_12);
        root.addView(title);
        ArrayList<FormQuestion> children = question.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                bulidSingleSelectQuestion(child, root,answer,questionId,isShowScore);
            }
        } else {
            boolean lock = false;
            if (question.getType() == 3) {
                //是否为只读表单
                lock = true;
            }
            ArrayList<View> dividers = new ArrayList<>();
            int choiceSize = question.getChoices().size();

            View divider = inflater.inflate(R.layout.divider, root, false);
            dividers.add(divider);
            root.addView(divider);
            for (int i = 0; i < choiceSize; i++) {
                FormQuestion.FormAnswer data = question.getChoices().get(i);
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_form_option, root, false);
                radioButton.setId(id++);//这个ID确保每个RadioButton都有一个ID
                radioButton.setText(data.getDesc());
                // With isShowScore the score is appended after the text, e.g. desc "Yes" with
                // score 5 shows "Yes（5分）".
                if(isShowScore){
                    radioButton.append("（"+data.getScore()+"分）");
                }
                radioButton.setTag(data);
                // A whole-title check, like the multi-select echo. For type 3 the checked button
                // gets the gray focused icon so it still looks selected while disabled.
                if (isChosen(answer, data.getTitle())){
                    radioButton.setChecked(true);
                    if (lock) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_oval_foucs_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        radioButton.setCompoundDrawables(drawable, null, null, null);
                    }
                }else{
                    radioButton.setChecked(false);
                }
                // Every type 3 button is disabled, checked or not, so the read-only selection
                // cannot change.
                if (lock) {
                    radioButton.setEnabled(false);
                }
                View bottomDivider = inflater.inflate(R.layout.divider, root, false);
                dividers.add(bottomDivider);
                root.addView(radioButton);
                root.addView(bottomDivider);
            }
            //添加所有的分割线
            optionRootMap.put(questionId, root);
            // Children of one parent arrive here with the same id, so later children append to the
            // stored dividers instead of replacing them.
            if (dividerMap.containsKey(questionId)) {
                dividerMap.get(questionId).addAll(dividers);
            } else {
                dividerMap.put(questionId, dividers);
            }
        }
    }

    /**
     * Receives each check box toggle from BuildMultipleSelect together with the toggled choice.
     */
    public interface MultipleSelectListener {
        void onselect(boolean selected, FormQuestion.FormAnswer answer);
    }

    /**
     * Receives each RadioGroup pick from bulidQuestions after the answer and score are stored on
     * the question.
     */
    public interface SingleSelectListener {
        void onselect(FormQuestion question, FormQuestion.FormAnswer answer);
    }

    /**
     * 获得构建的问题，如果不合法，则返回null
     */
    public ArrayList<FormQuestion> get() {
        // Starts true and only turns false; the loop keeps going after a failure so every invalid
        // question is marked red.
        boolean result = true;
        for (FormQuestion question : formQuestions) {
            int questionId = question.getId();
            // The maps are filled by bulidQuestions, so this must run after it; a top-level id
            // with no entry would leave optionRoot null.
            ViewGroup optionRoot = optionRootMap.get(questionId);
            // For a RadioGroup this is the question itself; for a multi-select it is the last leaf
            // built into the layout, whose not_blank decides the required check.
            FormQuestion optionQuestion = (FormQuestion) optionRoot.getTag();
            //判断该选项是否为必选
            boolean isNotBlank = optionQuestion.getNot_blank() == 1;
            // Only multi-select questions have a checkBoxMap entry, so its presence decides which
            // branch reads the answer.
            if (checkBoxMap.containsKey(questionId)) {
                //多选，获得每个CheckBox的答案，利用“,”拼接起来
                StringBuilder builder = new StringBuilder();
                // Checked choices are joined in check-box order, e.g. A and C checked give "A,C",
                // and none give "".
                ArrayList<FormQuestion.FormAnswer> answers = new ArrayList<>();
                ArrayList<CheckBox> checkBoxes = checkBoxMap.get(questionId);
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox.isChecked()) {
                        FormQuestion.FormAnswer answer = (FormQuestion.FormAnswer) checkBox.getTag();
                        answers.add(answer);
                    }
                }
                for (int i = 0; i < answers.size(); i++) {
                    builder.append(answers.get(i).getTitle());
                    if (i != answers.size() - 1) {
                        builder.append(",");
                    }
                }
                //回填答案
                question.setAnswer(builder.toString());
                //检查是否合法
                if (isNotBlank && answers.size() == 0) {
                    result = false;
                    for (int i = 0; i < optionRoot.getChildCount(); i++) {
                        View view = optionRoot.getChildAt(i);
                        if (view instanceof CheckBox) {
                            view.setBackgroundResource(R.drawable.shape_bg_chx_option_red);
                        }
                    }
                    //修改分割线的颜色
                    ArrayList<View> dividers = dividerMap.get(questionId);
                    for (View view : dividers) {
                        view.setBackgroundColor(red);
                    }
                }
            } else {
                //单选，获得选中的答案
                String answer = optionQuestion.getAnswer();
                if (isNotBlank && TextUtils.isEmpty(answer)) {
                    //检查是否合法
                    result = false;
                    for (int i = 0; i < optionRoot.getChildCount(); i++) {
                        View view = optionRoot.getChildAt(i);
                        if (view instanceof RadioButton) {
                            view.setBackgroundResource(R.drawable.shape_bg_chx_option_red);
                        }
                    }
                    //修改分割线的颜色
                    ArrayList<View> dividers = dividerMap.get(questionId);
                    for (View view : dividers) {
                        view.setBackgroundColor(red);
                    }
                }else{
                    //回显
                    question.setAnswer(answer);
                }
            }
        }
        // null means at least one required question is unanswered; otherwise the same list comes
        // back with answers filled in.
        if (result) {
            return formQuestions;
        }
        return null;
    }
}
