/*
 * Groups certificates into three lists, health_cert, base_cert and level_cert, each holding
 * Certificate records. Certificate in turn carries its own three lists of nested types that
 * declare no members. All fields are read and written through plain getters and setters, with no
 * null handling or copying.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificateParent implements Serializable {
    /**
     * Each list is stored and returned by reference and stays null until its setter runs.
     */
    ArrayList<Certificate> health_cert;
    ArrayList<Certificate> base_cert;
    ArrayList<Certificate> level_cert;

    public ArrayList<Certificate> getHealth_cert() {
        return health_cert;
    }

    public void setHealth_cert(ArrayList<Certificate> health_cert) {
        this.health_cert = health_cert;
    }

    public ArrayList<Certificate> getBase_cert() {
        return base_cert;
    }

    public void setBase_cert(ArrayList<Certificate> base_cert) {
        this.base_cert = base_cert;
    }

    public ArrayList<Certificate> getLevel_cert() {
        return level_cert;
    }

    public void setLevel_cert(ArrayList<Certificate> level_cert) {
        this.level_cert = level_cert;
    }

    /**
     * One certificate record. Its numeric fields are primitive ints, so an unset value reads as 0
     * and has no null state, unlike the boxed Integers in BaseOrderDetail.
     */
    public static class Certificate implements Serializable {

        private int id;
        private int health_user_id;
        private int type;
        private int base_type;
        private int cert_type;
        private int cert_level;
        private int rel_id;
        private int status;
        private String name;
        private String img;
        /**
         * Uses the same field names as the outer lists, but the element types are
         * HealthCertificate, BaseCertificate and LevelCertificate instead of Certificate.
         */
        private ArrayList<HealthCertificate> health_cert;
        private ArrayList<BaseCertificate> base_cert;
        private ArrayList<LevelCertificate> level_cert;
        /**
         * Timestamps are kept as raw strings, and nothing here parses them.
         */
        private String update_datetime;
        private String create_datetime;
        /**
         * Package-private with no accessor in this class, so only code in this package can read or
         * set it; it is false when unset.
         */
        boolean is_off;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHealth_user_id() {
            return health_user_id;
        }

        public void setHealth_user_id(int health_user_id) {
            this.health_user_id = health_user_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBase_type() {
            return base_type;
        }

        public void setBase_type(int base_type) {
            this.base_type = base_type;
        }

        public int getCert_type() {
            return cert_type;
        }

        public void setCert_type(int cert_type) {
            this.cert_type = cert_type;
        }

        public int getCert_level() {
            return cert_level;
        }

        public void setCert_level(int cert_level) {
            this.cert_level = cert_level;
        }

        public int getRel_id() {
            return rel_id;
        }

        public void setRel_id(int rel_id) {
            this.rel_id = rel_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public ArrayList<HealthCertificate> getHealth_cert() {
            return health_cert;
        }

        public void setHealth_cert(ArrayList<HealthCertificate> health_cert) {
            this.health_cert = health_cert;
        }

        public ArrayList<BaseCertificate> getBase_cert() {
            return base_cert;
        }

        public void setBase_cert(ArrayList<BaseCertificate> base_cert) {
            this.base_cert = base_cert;
        }

        public ArrayList<LevelCertificate> getLevel_cert() {
            return level_cert;
        }

        public void setLevel_cert(ArrayList<LevelCertificate> level_cert) {
            this.level_cert = level_cert;
        }

        /**
         * Declares no fields or methods, so an element of these lists carries no data of its own.
         */
        public static class HealthCertificate {
        }

        public static class BaseCertificate {
        }

        public static class LevelCertificate {
        }
    }
}
