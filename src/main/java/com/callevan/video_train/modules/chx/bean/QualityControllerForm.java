/*
 * Groups the three forms a quality controller fills in: a standard information table, a patrol
 * inspection record and a self-check table. The nested static classes describe their parts. The
 * inspection record splits into insurant base info, vital signs held as text, a list of
 * verification questions, living-situation answers and training answers. The self-check form
 * carries a score string, a note, and insurant, agent and attendant details. Every class here only
 * stores and returns references; none of them validates, parses or copies values.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QualityControllerForm implements Serializable {
    private FormQuestion standard_table;//标准信息核实表
    private InspectionRecordForm patrol_table;//回访巡检记录表
    private CheckSelfForm self_check_table;//质控员自查表

    public FormQuestion getStandard_table() {
        return standard_table;
    }

    public void setStandard_table(FormQuestion standard_table) {
        this.standard_table = standard_table;
    }

    public InspectionRecordForm getPatrol_table() {
        return patrol_table;
    }

    public void setPatrol_table(InspectionRecordForm patrol_table) {
        this.patrol_table = patrol_table;
    }

    public CheckSelfForm getSelf_check_table() {
        return self_check_table;
    }

    public void setSelf_check_table(CheckSelfForm self_check_table) {
        this.self_check_table = self_check_table;
    }

    /**
     * 回访巡检记录表
     * */
    public static class InspectionRecordForm implements Serializable {
        /**
         * These fields, like every field in the nested classes below, have no access modifier, so
         * classes in the same package can read and write them directly without going through the
         * accessors.
         */
        InsurantInfo base_info;//基本信息
        HealthInfo health_info;//身体状况信息：血压 呼吸 脉搏 体温
        /**
         * Declared as ArrayList rather than List, so its setter accepts only ArrayList instances;
         * the list is stored and returned by reference and may be null or empty.
         */
        ArrayList<FormQuestion> quality_info;//质控人员回访过程中核实信息
        LiveInfo live_info;//生活情况：是否不适应 评价 不满意的地方 护理服务
        SkillInfo skill_info;//培训相关信息：培训内容 培训方式 培训效果

        public InsurantInfo getBase_info() {
            return base_info;
        }

        public void setBase_info(InsurantInfo base_info) {
            this.base_info = base_info;
        }

        public HealthInfo getHealth_info() {
            return health_info;
        }

        public void setHealth_info(HealthInfo health_info) {
            this.health_info = health_info;
        }

        public ArrayList<FormQuestion> getQuality_info() {
            return quality_info;
        }

        public void setQuality_info(ArrayList<FormQuestion> quality_info) {
            this.quality_info = quality_info;
        }

        public LiveInfo getLive_info() {
            return live_info;
        }

        public void setLive_info(LiveInfo live_info) {
            this.live_info = live_info;
        }

        public SkillInfo getSkill_info() {
            return skill_info;
        }

        public void setSkill_info(SkillInfo skill_info) {
            this.skill_info = skill_info;
        }

        /**
         * Each training answer is a whole FormQuestion; for method and effect, the notes give four
         * numbered choices, which this class does not check.
         */
        public static class SkillInfo implements Serializable {
            FormQuestion training_content;
            FormQuestion training_method; //保洁员对“培训方式”理解情况：（1，2，3，4）已理解 讲解理解 拜访理解 没理解
            FormQuestion training_effect; //保洁员对“培训效果”自评分：（1，2，3，4）没有效果 一般 较好 特别好


            public FormQuestion getTraining_content() {
                return training_content;
            }

            public void setTraining_content(FormQuestion training_content) {
                this.training_content = training_content;
            }

            public FormQuestion getTraining_method() {
                return training_method;
            }

            public void setTraining_method(FormQuestion training_method) {
                this.training_method = training_method;
            }

            public FormQuestion getTraining_effect() {
                return training_effect;
            }

            public void setTraining_effect(FormQuestion training_effect) {
                this.training_effect = training_effect;
            }
        }

        /**
         * Each living-situation answer is a whole FormQuestion object, so the 1 or 2 coding noted
         * for unwell is not read or enforced by this class.
         */
        public static class LiveInfo implements Serializable {
            FormQuestion unwell;//是否不适应: 1:是 2:否
            FormQuestion evaluate;//评价
            FormQuestion problem;//是否有不满意的地方
            FormQuestion nursing;//上门看护人员是否正常提供优质护理服务

            public FormQuestion getUnwell() {
                return unwell;
            }

            public void setUnwell(FormQuestion unwell) {
                this.unwell = unwell;
            }

            public FormQuestion getEvaluate() {
                return evaluate;
            }

            public void setEvaluate(FormQuestion evaluate) {
                this.evaluate = evaluate;
            }

            public FormQuestion getProblem() {
                return problem;
            }

            public void setProblem(FormQuestion problem) {
                this.problem = problem;
            }

            public FormQuestion getNursing() {
                return nursing;
            }

            public void setNursing(FormQuestion nursing) {
                this.nursing = nursing;
            }
        }

        /**
         * Vital signs are kept as Strings, so their units and format exist only in the notes. For
         * example, a pressure reading of 120 over 80 is stored as the single string "120/80", and
         * temperature is neither converted nor range-checked.
         */
        public static class HealthInfo implements Serializable {
            String breathing;//呼吸：每分钟呼吸频率
            String pulse;//脉搏:每分钟脉搏频率
            String blood_pressure;//血压：mmHg：收缩压/舒张压
            String temperature;//体温：摄氏度℃

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getPulse() {
                return pulse;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }

            public String getBreathing() {
                return breathing;
            }

            public void setBreathing(String breathing) {
                this.breathing = breathing;
            }

            public String getBlood_pressure() {
                return blood_pressure;
            }

            public void setBlood_pressure(String blood_pressure) {
                this.blood_pressure = blood_pressure;
            }
        }
    }

    /**
     * ability_score stays a String, so a score of 85 is stored as "85"; any numeric use, or any
     * check against the 0 to 100 range, is left to whoever reads it.
     */
    public static class CheckSelfForm implements Serializable {
        String ability_score;//服务能力评分：数字，字符串；0分-100分
        String other;//（可选）备注：字符备注服务人员其它信息，可手机输入
        /**
         * Uses the nested CheckSelfInsurantInfo subtype, which adds address and medical card
         * fields to InsurantInfo; the agent and server_user fields use AgentInfo and Attendant.
         */
        CheckSelfInsurantInfo insurant;//参保人员信息：基础信息和申请连接中参保人员结构相同

        AgentInfo agent;//代办员信息：基础信息和申请连接中代办员结构相同

        Attendant server_user;//服务人员(保洁员)信息

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getAbility_score() {
            return ability_score;
        }

        public void setAbility_score(String ability_score) {
            this.ability_score = ability_score;
        }

        public CheckSelfInsurantInfo getInsurant() {
            return insurant;
        }

        public void setInsurant(CheckSelfInsurantInfo insurant) {
            this.insurant = insurant;
        }

        public AgentInfo getAgent() {
            return agent;
        }

        public void setAgent(AgentInfo agent) {
            this.agent = agent;
        }

        public Attendant getServer_user() {
            return server_user;
        }

        public void setServer_user(Attendant server_user) {
            this.server_user = server_user;
        }

        /**
         * 质控-参保人员信息
         * */
        public static class CheckSelfInsurantInfo extends InsurantInfo implements Serializable {
            /**
             * The served address is kept in four separate parts that are never combined here, so a
             * full address must be put together by the reader.
             */
            String now_addr;//参保人员现地址（现居住地址）
            String served_provname;//参保人员被服务地址（被服务地址）：省
            String served_countyname;//参保人员被服务地址（被服务地址）：区
            String served_cityname;//参保人员被服务地址（被服务地址）：市
            String served_streetname;//参保人员被服务地址（被服务地址）：街道
            /**
             * Separate from the medical_card field of PrimaryAssessmentInfo; nothing links the two
             * values.
             */
            String medical_card;//医保卡

            public String getServed_provname() {
                return served_provname;
            }

            public void setServed_provname(String served_provname) {
                this.served_provname = served_provname;
            }

            public String getServed_countyname() {
                return served_countyname;
            }

            public void setServed_countyname(String served_countyname) {
                this.served_countyname = served_countyname;
            }

            public String getServed_cityname() {
                return served_cityname;
            }

            public void setServed_cityname(String served_cityname) {
                this.served_cityname = served_cityname;
            }

            public String getServed_streetname() {
                return served_streetname;
            }

            public void setServed_streetname(String served_streetname) {
                this.served_streetname = served_streetname;
            }

            public String getMedical_card() {
                return medical_card;
            }

            public void setMedical_card(String medical_card) {
                this.medical_card = medical_card;
            }

            public String getNow_addr() {
                return now_addr;
            }

            public void setNow_addr(String now_addr) {
                this.now_addr = now_addr;
            }
        }
    }
}
