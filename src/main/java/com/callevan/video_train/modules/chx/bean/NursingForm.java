/*
 * Models a nursing form as three sections (basic care, professional care and professional medical
 * care), each a small nested class whose fields are FormQuestion values. The getters and setters
 * store and return references without checks, so any section or question stays null until it is
 * set. NursingPlan in this package reuses the same nested classes for its care sections.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * 护理表
 */
public class NursingForm implements Serializable{

    /**
     * The snake_case names are used as they stand. If this object goes through Gson's default
     * mapping, each field name is also its JSON key, so renaming a field changes the data it reads
     * or writes.
     */
    private BasicNursing basic_care_info;
    private ProNursing pro_care_info;
    private MedicalNursing pro_medical_care_info;

    public BasicNursing getBasic_care_info() {
        return basic_care_info;
    }

    public void setBasic_care_info(BasicNursing basic_care_info) {
        this.basic_care_info = basic_care_info;
    }

    public ProNursing getPro_care_info() {
        return pro_care_info;
    }

    public void setPro_care_info(ProNursing pro_care_info) {
        this.pro_care_info = pro_care_info;
    }

    public MedicalNursing getPro_medical_care_info() {
        return pro_medical_care_info;
    }

    public void setPro_medical_care_info(MedicalNursing pro_medical_care_info) {
        this.pro_medical_care_info = pro_medical_care_info;
    }

    /**
     * Each nested class implements Serializable itself because Java serialization of a NursingForm
     * writes every non-transient field and throws NotSerializableException on any object that is
     * not serializable.
     */
    public static class BasicNursing implements Serializable {
        FormQuestion basic;
        FormQuestion require;

        public FormQuestion getBasic() {
            return basic;
        }

        public void setBasic(FormQuestion basic) {
            this.basic = basic;
        }

        public FormQuestion getRequire() {
            return require;
        }

        public void setRequire(FormQuestion require) {
            this.require = require;
        }
    }
    public static class ProNursing implements Serializable {
        FormQuestion eat_care;
        FormQuestion body_obstruct_care;
        FormQuestion zaolou_care;
        FormQuestion know_obstruct_care;

        public FormQuestion getEat_care() {
            return eat_care;
        }

        public void setEat_care(FormQuestion eat_care) {
            this.eat_care = eat_care;
        }

        public FormQuestion getBody_obstruct_care() {
            return body_obstruct_care;
        }

        public void setBody_obstruct_care(FormQuestion body_obstruct_care) {
            this.body_obstruct_care = body_obstruct_care;
        }

        public FormQuestion getZaolou_care() {
            return zaolou_care;
        }

        public void setZaolou_care(FormQuestion zaolou_care) {
            this.zaolou_care = zaolou_care;
        }

        public FormQuestion getKnow_obstruct_care() {
            return know_obstruct_care;
        }

        public void setKnow_obstruct_care(FormQuestion know_obstruct_care) {
            this.know_obstruct_care = know_obstruct_care;
        }
    }
    /**
     * No serialVersionUID is declared here or in the outer class, so Java derives one from the
     * class shape. Adding or removing a field makes copies serialized earlier fail to read back.
     */
    public static class MedicalNursing implements Serializable {
        FormQuestion medical_care;

        public FormQuestion getMedical_care() {
            return medical_care;
        }

        public void setMedical_care(FormQuestion medical_care) {
            this.medical_care = medical_care;
        }
    }
}
