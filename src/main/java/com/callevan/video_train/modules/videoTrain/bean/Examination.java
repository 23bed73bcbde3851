/*
 * Holds an exam paper as nested serializable beans: the paper holds groups of questions, each
 * group holds questions of one type, and each question holds its options. Every level implements
 * Serializable and keeps its lists in ArrayLists, which are serializable too, so a whole paper can
 * be passed or stored as one object. Only a question's user_answer and type_name have setters, and
 * everything else is read through getters. The list getters return the stored lists themselves, so
 * changing a returned list changes the paper.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An exam paper: score is the points per question, passing_score the pass rate in percent, and the
 * totals and current question let an unfinished paper resume.
 */
public class Examination implements Serializable {
    private int id;
    private String title;
    private int score;
    private int passing_score;
    private int current_question_id;
    private int correct_total;
    private int wrong_total;
    /**
     * Null when no groups were set, not an empty list, so code that loops over it has to handle
     * that case.
     */
    private ArrayList<ExaminationQuestions> tests;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public int getPassing_score() {
        return passing_score;
    }

    public int getCurrent_question_id() {
        return current_question_id;
    }

    public int getCorrect_total() {
        return correct_total;
    }

    public int getWrong_total() {
        return wrong_total;
    }

    public ArrayList<ExaminationQuestions> getTests() {
        return tests;
    }

    /**
     * One group of questions of the same type, desc names the type.
     */
    public static class ExaminationQuestions implements Serializable {
        private String desc;
        /**
         * Questions of this group in stored order; like tests, it stays null when it was never
         * set.
         */
        private ArrayList<ExaminationQuestion> test;

        public String getDesc() {
            return desc;
        }

        public ArrayList<ExaminationQuestion> getTest() {
            return test;
        }

        /**
         * One question; answer and user_answer hold option titles.
         */
        public static class ExaminationQuestion implements Serializable {
            private int id;
            private int num;
            private String title;
            private String type_name;
            private String parse;
            private String answer;
            /**
             * The one answer field callers can change, through setUser_answer; answer itself keeps
             * the value it was loaded with.
             */
            private String user_answer;
            private ArrayList<Option> choices;

            public int getId() {
                return id;
            }

            public int getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getParse() {
                return parse;
            }

            public String getAnswer() {
                return answer;
            }

            public String getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(String user_answer) {
                this.user_answer = user_answer;
            }

            public ArrayList<Option> getChoices() {
                return choices;
            }

            /**
             * One choice: title is its letter, desc its text.
             */
            public static class Option implements Serializable {
                private String title;
                private String desc;

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
