package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 表单问题. Every form is built from these (see FormQuestionUtils): type 2 is multiple choice,
 * 3 read-only, any other single choice. answer holds the chosen options' titles, joined by ",".
 */
public class FormQuestion implements Serializable {
    private int id;
    private String title;
    private String desc;
    private int type;
    // 1: required
    private int not_blank;
    // true: needs no answer
    private boolean not_input;
    private String answer = "";
    private int score;
    private int full_socre;
    private String score_desc;
    private String remark;
    private String remark_title;
    private ArrayList<FormAnswer> choices;
    private ArrayList<FormQuestion> children;
    // items of a service program
    private ArrayList<String> content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public int getNot_blank() {
        return not_blank;
    }

    public void setNot_blank(int not_blank) {
        this.not_blank = not_blank;
    }

    public boolean isNot_input() {
        return not_input;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFull_socre() {
        return full_socre;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_title() {
        return remark_title;
    }

    public ArrayList<FormAnswer> getChoices() {
        return choices;
    }

    public ArrayList<FormQuestion> getChildren() {
        return children;
    }

    public ArrayList<String> getContent() {
        return content;
    }

    /**
     * The chosen options' descriptions joined by ","; the answer itself when no option matches.
     */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        for (String title : answer.split(",")) {
            for (FormAnswer choice : choices) {
                if (choice.getTitle().equals(title)) {
                    builder.append(builder.length() > 0 ? "," : "").append(choice.getDesc());
                }
            }
        }
        return builder.length() > 0 ? builder.toString() : answer;
    }

    /**
     * An option: title is the answer value, desc the text shown.
     */
    public static class FormAnswer implements Serializable {
        private String title;
        private String desc;
        private int score;
        private boolean show_remark;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getScore() {
            return score;
        }

        public boolean isShow_remark() {
            return show_remark;
        }
    }
}
