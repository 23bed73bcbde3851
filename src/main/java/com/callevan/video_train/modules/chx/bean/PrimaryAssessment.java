/*
 * Groups three assessment tables: a disability table, a first review table and a needs table. The
 * disability table reuses the needs table's shape by extending NursingAssessmentForm with nothing
 * added. The first review table extends AssessmentForm and adds only a remark.
 * NursingAssessmentForm carries an id, InsurantInfo and AgentInfo objects, the adl string, a list
 * of FormQuestion children and a nested AttendantInfo. All accessors store and return references
 * only.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryAssessment implements Serializable {

    /**
     * Each table field stays null until its setter runs, so a getter for a table that was never
     * supplied returns null.
     */
    private DisabilityAssessmentForm disability_review_table;
    private PrimaryAssessmentForm first_review_table;
    private NursingAssessmentForm needs_table;

    public DisabilityAssessmentForm getDisability_review_table() {
        return disability_review_table;
    }

    public void setDisability_review_table(DisabilityAssessmentForm disability_review_table) {
        this.disability_review_table = disability_review_table;
    }

    public PrimaryAssessmentForm getFirst_review_table() {
        return first_review_table;
    }

    public void setFirst_review_table(PrimaryAssessmentForm first_review_table) {
        this.first_review_table = first_review_table;
    }

    public NursingAssessmentForm getNeeds_table() {
        return needs_table;
    }

    public void setNeeds_table(NursingAssessmentForm needs_table) {
        this.needs_table = needs_table;
    }

    /**
     * It declares no members, so it is a distinct type with exactly the fields and accessors of
     * NursingAssessmentForm. Anywhere a NursingAssessmentForm is expected, one of these is
     * accepted too; for example, setNeeds_table would take it.
     */
    public static class DisabilityAssessmentForm extends NursingAssessmentForm implements Serializable {

    }
    /**
     * Adds one package-private remark string to the members it inherits from AssessmentForm.
     */
    public static class PrimaryAssessmentForm extends AssessmentForm implements Serializable {
        String first_review_remark;

        public String getFirst_review_remark() {
            return first_review_remark;
        }

        public void setFirst_review_remark(String first_review_remark) {
            this.first_review_remark = first_review_remark;
        }
    }
    public static class NursingAssessmentForm implements Serializable {
        int id;
        InsurantInfo insurant_info;
        AgentInfo agent_info;
        String adl;
        /**
         * children is stored as the given list reference and returned as is, so edits made through
         * getChildren change this form. It is null until set, not empty.
         */
        ArrayList<FormQuestion> children;
        AttendantInfo server_user_info;

        public AttendantInfo getServer_user_info() {
            return server_user_info;
        }

        public void setServer_user_info(AttendantInfo server_user_info) {
            this.server_user_info = server_user_info;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public InsurantInfo getInsurant_info() {
            return insurant_info;
        }

        public void setInsurant_info(InsurantInfo insurant_info) {
            this.insurant_info = insurant_info;
        }

        public AgentInfo getAgent_info() {
            return agent_info;
        }

        public void setAgent_info(AgentInfo agent_info) {
            this.agent_info = agent_info;
        }

        public String getAdl() {
            return adl;
        }

        public void setAdl(String adl) {
            this.adl = adl;
        }

        public ArrayList<FormQuestion> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<FormQuestion> children) {
            this.children = children;
        }

        /**
         * It is a static class nested inside a static nested class, so it can be created without
         * any PrimaryAssessment or form instance, as new
         * PrimaryAssessment.NursingAssessmentForm.AttendantInfo().
         */
        public static class AttendantInfo implements Serializable {
            String name;
            String identity;
            String relation;
            String phone;
            /**
             * sex and age are primitive ints with no range check. An unset value reads as 0, which
             * cannot be told apart from a stored 0.
             */
            int sex;
            int age;


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }
        }
    }
}
