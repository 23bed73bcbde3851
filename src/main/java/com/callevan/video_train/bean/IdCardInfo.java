package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Fields read from an ID card photo by the recognition service.
 */
public class IdCardInfo implements Serializable {
    private String name;
    private String identity; // 身份证号
    private String sex; // 男/女
    private Integer age;
    private String birthday; // e.g. 1950年03月08日

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getSex() {
        return sex;
    }

    public Integer getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }
}
