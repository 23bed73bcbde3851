/*
 * Stores one insured person's details on top of the fields inherited from Location, and is
 * Serializable so the whole record can be written as one object. It keeps two parallel sets of
 * identity fields, the insurant_* ones and name/identity/sex, and nothing here copies between
 * them. A reader must use the set that the current form fills. Most fields have a getter and a
 * setter, but insurant_sex has only a setter and the two FormQuestion fields have only getters.
 */
package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.Location;

import java.io.Serializable;

/**
 * 参保人信息. The forms fill different keys: the assessment tables use insurant_*, the others
 * name/identity/sex. insurant_type and type (1 on the job, 2 retired) are answered questions.
 */
public class InsurantInfo extends Location implements Serializable {
    private String insurant_name;
    private String insurant_identity;
    /**
     * Written through setInsurant_sex, but no getter in this class reads it back.
     */
    private int insurant_sex;
    private String insurant_birth;
    /**
     * Kept as whole questions rather than plain values, so the chosen option is found in the
     * question's answer string, not here.
     */
    private FormQuestion insurant_type;
    private FormQuestion type;
    private String name;
    private String identity;
    private int sex;
    /**
     * Stored on its own; nothing here derives it from insurant_birth or checks that the two agree.
     */
    private int age;
    private String phone;
    private String remark;
    private String sick_remark;
    /**
     * A plain string with no date parsing or validation in this class.
     */
    private String expire_date;

    public String getInsurant_name() {
        return insurant_name;
    }

    public void setInsurant_name(String insurant_name) {
        this.insurant_name = insurant_name;
    }

    public String getInsurant_identity() {
        return insurant_identity;
    }

    public void setInsurant_identity(String insurant_identity) {
        this.insurant_identity = insurant_identity;
    }

    public void setInsurant_sex(int insurant_sex) {
        this.insurant_sex = insurant_sex;
    }

    public String getInsurant_birth() {
        return insurant_birth;
    }

    public void setInsurant_birth(String insurant_birth) {
        this.insurant_birth = insurant_birth;
    }

    public FormQuestion getInsurant_type() {
        return insurant_type;
    }

    public FormQuestion getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSick_remark() {
        return sick_remark;
    }

    public void setSick_remark(String sick_remark) {
        this.sick_remark = sick_remark;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }
}
