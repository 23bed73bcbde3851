/*
 * Holds one agent's form data as a serializable bean built on Location. It has plain String fields
 * for name, relation, phone and certificate details, FormQuestion answers, the served person's
 * province, city and county names, an identity string, and a nested Cert object with its own
 * certificate fields. Every accessor only reads or assigns its field, with no checks or
 * conversion, so a field never set comes back as null. The accessors keep the underscore field
 * names, so renaming a field also renames the bean property its getter and setter expose, and both
 * must change together.
 */
package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.Location;

import java.io.Serializable;

 /**
  * 代办人信息
  */
 public class AgentInfo extends Location implements Serializable {
     private String name ;
     private String relation;
     private String phone;
     /**
      * Certificate data lives in two places: these flat fields and the Cert held in cert_info,
      * whose names differ (cert_number against cert_no, cert_company against cert_organ). Nothing
      * in this class copies values between them, so code must read the same set it writes.
      */
     private String cert_number;
     private String cert_name;
     private String cert_datetime;
     private String cert_company ;
     /**
      * These answers are FormQuestion objects rather than booleans, so an unanswered question
      * returns null and callers must test for null before reading them.
      */
     private FormQuestion is_health_user;
     private FormQuestion has_cert;

    /**
     * The served person's region is kept as name strings; this class has no id fields for it.
     */
    private String served_cityname ;
     private String served_countyname;
     private String served_provname ;
     private FormQuestion is_join_train;
     private FormQuestion health_user_type;

    // 证明需求
    private String identity;

     // 证明材料
    private Cert cert_info ;

     /**
      * Returns the stored Cert itself, not a copy, so setting fields on the result changes this
      * AgentInfo.
      */
     public Cert getCert_info() {
         return cert_info;
     }

     public void setCert_info(Cert cert_info) {
         this.cert_info = cert_info;
     }

     public String getIdentity() {
         return identity;
     }

     public void setIdentity(String identity) {
         this.identity = identity;
     }

     public FormQuestion getHealth_user_type() {
         return health_user_type;
     }

     public void setHealth_user_type(FormQuestion health_user_type) {
         this.health_user_type = health_user_type;
     }

    public FormQuestion getIs_join_train() {
        return is_join_train;
    }

    public void setIs_join_train(FormQuestion is_join_train) {
        this.is_join_train = is_join_train;
    }

    public String getServed_cityname() {
        return served_cityname;
    }

    public void setServed_cityname(String served_cityname) {
        this.served_cityname = served_cityname;
    }

    public String getServed_countyname() {
        return served_countyname;
    }

    public void setServed_countyname(String served_countyname) {
        this.served_countyname = served_countyname;
    }

    public String getServed_provname() {
        return served_provname;
    }

    public void setServed_provname(String served_provname) {
        this.served_provname = served_provname;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_datetime() {
        return cert_datetime;
    }

    public void setCert_datetime(String cert_datetime) {
        this.cert_datetime = cert_datetime;
    }

    public String getCert_company() {
        return cert_company;
    }

    public void setCert_company(String cert_company) {
        this.cert_company = cert_company;
    }

     public FormQuestion getIs_health_user() {
         return is_health_user;
     }

     public void setIs_health_user(FormQuestion is_health_user) {
         this.is_health_user = is_health_user;
     }

     public FormQuestion getHas_cert() {
         return has_cert;
     }

     public void setHas_cert(FormQuestion has_cert) {
         this.has_cert = has_cert;
     }

     /**
      * Static nested and Serializable, so a Cert needs no AgentInfo instance to exist and is
      * carried inside AgentInfo's serialized form. Its fields have package access, so classes in
      * this package can also read them without the accessors.
      */
     public static class Cert implements Serializable{
        String cert_name;
        String cert_no;
        String cert_datetime;
        String cert_organ;

         public String getCert_name() {
             return cert_name;
         }

         public void setCert_name(String cert_name) {
             this.cert_name = cert_name;
         }

         public String getCert_no() {
             return cert_no;
         }

         public void setCert_no(String cert_no) {
             this.cert_no = cert_no;
         }

         public String getCert_datetime() {
             return cert_datetime;
         }

         public void setCert_datetime(String cert_datetime) {
             this.cert_datetime = cert_datetime;
         }

         public String getCert_organ() {
             return cert_organ;
         }

         public void setCert_organ(String cert_organ) {
             this.cert_organ = cert_organ;
         }
     }

 }
