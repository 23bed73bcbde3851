/*
 * Holds configuration values as a mutable, serializable bean. Each top-level field has a getter
 * and a setter that read and write it with no checks, copies or defaults. Most fields hold one of
 * the static nested classes declared below, and those follow the same pattern, several wrapping
 * lists of small id-and-text records. Nothing here is computed: an unset String, list or object
 * field stays null and an unset int stays 0, so callers must null-check before dereferencing.
 * Serializing an instance walks every non-transient field, so every object reachable from it must
 * be serializable too.
 */
package com.callevan.video_train.bean;

import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.NursingForm;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.bean.QualityControllerForm;
import com.callevan.video_train.modules.chx.bean.ReevaluationForm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class structure, so adding,
 * removing or retyping a field makes earlier serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class GlobalParams implements Serializable {

    /**
     * Kept as free text; the setter accepts any string, including null or an empty value.
     */
    private String customer_contact_telephone;
    private CancelOrder cancel_take_order_text;
    private ServeRelationship serve_relationship;
    private ServeorderWaitPaidtime serveorder_wait_paidtime;
    private ServeMaxDistance serve_max_distance;
    private WechatInfo wechat_info;
    private OrderWaitGrabTime order_wait_grab_time;
    private CertTypeDict cert_type_dict;
    /**
     * Stored as a String rather than a date type, so comparing two values compares text, not time.
     */
    private String update_datetime;
    /**
     * This field and the three form fields below use types from another package; serializing this
     * bean also serializes them, so each must be Serializable or writeObject throws
     * NotSerializableException.
     */
    private PrimaryAssessment first_review_tables;
    private ReevaluationForm second_review_table;

    private LongTermCareTypes changhuxian_types;
    private NursingForm care_plan_tables;
    private QualityControllerForm qulity_tables;

    /**
     * These accessors appear before the cancel_type field, which Java allows. The getter returns
     * the stored list itself, so adding to or removing from the result changes this bean.
     */
    public ArrayList<AlarmClearReason> getCancel_type() {
        return cancel_type;
    }

    /**
     * Stores the caller's list by reference without copying, so later changes to that list show
     * through this bean; passing null clears the field.
     */
    public void setCancel_type(ArrayList<AlarmClearReason> cancel_type) {
        this.cancel_type = cancel_type;
    }

    /**
     * Starts as null, not as an empty list, until a setter runs, so a loop over the getter's
     * result needs a null check first.
     */
    private ArrayList<OrderRefundTypes> order_refund_types;

    private ArrayList<OrderCancelTypes> order_cancel_types;
    private ArrayList<AlarmClearReason> cancel_type;

    /**
     * Returns null until the setter has been called.
     */
    public String getCustomer_contact_telephone() {
        return customer_contact_telephone;
    }

    public void setCustomer_contact_telephone(String customer_contact_telephone) {
        this.customer_contact_telephone = customer_contact_telephone;
    }

    public CancelOrder getCancel_take_order_text() {
        return cancel_take_order_text;
    }

    public void setCancel_take_order_text(CancelOrder cancel_take_order_text) {
        this.cancel_take_order_text = cancel_take_order_text;
    }

    public ServeRelationship getServe_relationship() {
        return serve_relationship;
    }

    public void setServe_relationship(ServeRelationship serve_relationship) {
        this.serve_relationship = serve_relationship;
    }

    public ServeorderWaitPaidtime getServeorder_wait_paidtime() {
        return serveorder_wait_paidtime;
    }

    public void setServeorder_wait_paidtime(ServeorderWaitPaidtime serveorder_wait_paidtime) {
        this.serveorder_wait_paidtime = serveorder_wait_paidtime;
    }

    public ArrayList<OrderRefundTypes> getOrder_refund_types() {
        return order_refund_types;
    }

    /**
     * Replaces the whole list reference; it does not merge with entries already held.
     */
    public void setOrder_refund_types(ArrayList<OrderRefundTypes> order_refund_types) {
        this.order_refund_types = order_refund_types;
    }

    public ArrayList<OrderCancelTypes> getOrder_cancel_types() {
        return order_cancel_types;
    }

    public void setOrder_cancel_types(ArrayList<OrderCancelTypes> order_cancel_types) {
        this.order_cancel_types = order_cancel_types;
    }

    /**
     * Returns null if unset; the distance itself is read from the returned object, where an unset
     * value reads as 0.
     */
    public ServeMaxDistance getServe_max_distance() {
        return serve_max_distance;
    }

    public void setServe_max_distance(ServeMaxDistance serve_max_distance) {
        this.serve_max_distance = serve_max_distance;
    }

    public WechatInfo getWechat_info() {
        return wechat_info;
    }

    public void setWechat_info(WechatInfo wechat_info) {
        this.wechat_info = wechat_info;
    }

    public OrderWaitGrabTime getOrder_wait_grab_time() {
        return order_wait_grab_time;
    }

    public void setOrder_wait_grab_time(OrderWaitGrabTime order_wait_grab_time) {
        this.order_wait_grab_time = order_wait_grab_time;
    }

    public CertTypeDict getCert_type_dict() {
        return cert_type_dict;
    }

    public void setCert_type_dict(CertTypeDict cert_type_dict) {
        this.cert_type_dict = cert_type_dict;
    }

    /**
     * Returns the text exactly as it was set; no parsing or time-zone handling happens here.
     */
    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public PrimaryAssessment getFirst_review_tables() {
        return first_review_tables;
    }

    public void setFirst_review_tables(PrimaryAssessment first_review_tables) {
        this.first_review_tables = first_review_tables;
    }

    public ReevaluationForm getSecond_review_table() {
        return second_review_table;
    }

    public void setSecond_review_table(ReevaluationForm second_review_table) {
        this.second_review_table = second_review_table;
    }

    /**
     * The getter and setter keep the field's snake_case spelling, so JavaBeans introspection
     * reports the property under the same name as the field.
     */
    public LongTermCareTypes getChanghuxian_types() {
        return changhuxian_types;
    }

    public void setChanghuxian_types(LongTermCareTypes changhuxian_types) {
        this.changhuxian_types = changhuxian_types;
    }

    public NursingForm getCare_plan_tables() {
        return care_plan_tables;
    }

    public void setCare_plan_tables(NursingForm care_plan_tables) {
        this.care_plan_tables = care_plan_tables;
    }

    public QualityControllerForm getQulity_tables() {
        return qulity_tables;
    }

    public void setQulity_tables(QualityControllerForm qulity_tables) {
        this.qulity_tables = qulity_tables;
    }

    /**
     * Static, so it can be created and serialized without an enclosing GlobalParams instance. An
     * inner, non-static class would carry a hidden reference to its outer object and drag that
     * object into serialization.
     */
    public static class CancelOrder implements Serializable {

        /**
         * Package-private, so other code in this package can read or assign these fields directly
         * and bypass the setters.
         */
        String tips, rules;
        ArrayList<Reason> cancel_reasons;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public ArrayList<Reason> getCancel_reasons() {
            return cancel_reasons;
        }

        /**
         * Stores the list reference as given; the Reason objects inside are shared with the
         * caller, not copied.
         */
        public void setCancel_reasons(ArrayList<Reason> cancel_reasons) {
            this.cancel_reasons = cancel_reasons;
        }

        public static class Reason implements Serializable {

            /**
             * A primitive int, so an unset id reads as 0 and cannot be told apart from a real id
             * of 0.
             */
            int id;
            String text;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Pairs a type_id and type_remark header with a list of id-and-name pairs. No code here keeps
     * the header consistent with the entries in the list.
     */
    public static class ServeRelationship implements Serializable {

        int type_id;
        String type_remark;
        ArrayList<Relationship> params;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }

        public ArrayList<Relationship> getParams() {
            return params;
        }

        public void setParams(ArrayList<Relationship> params) {
            this.params = params;
        }

        /**
         * An id and a name only; two entries with the same id can sit in the params list, because
         * nothing checks for duplicates.
         */
        public static class Relationship implements Serializable {

            int id;
            String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Shares the header fields of ServeRelationship and adds an int timer. No unit or range is
     * enforced, so zero or negative values are stored as given.
     */
    public static class ServeorderWaitPaidtime implements Serializable {

        int type_id;
        String type_remark;
        int timer;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }

        public int getTimer() {
            return timer;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }
    }

    /**
     * Has exactly the same fields as OrderCancelTypes but is a separate type. A list of one cannot
     * be assigned to the field that holds the other.
     */
    public static class OrderRefundTypes implements Serializable {

        int type_id;
        String type_remark;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }
    }

    /**
     * Element type of order_cancel_types; the id-and-remark pair is stored with no lookup or
     * validation.
     */
    public static class OrderCancelTypes implements Serializable {

        int type_id;
        String type_remark;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }
    }

    /**
     * Header fields plus a distance held as an int. Fractional values cannot be represented, and
     * no bounds are checked.
     */
    public static class ServeMaxDistance implements Serializable {

        int type_id;
        String type_remark;
        int distance;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }

    /**
     * Two strings; qrcode_img_url is kept as text only and is never fetched or checked for form
     * here.
     */
    public static class WechatInfo implements Serializable {

        String name, qrcode_img_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQrcode_img_url() {
            return qrcode_img_url;
        }

        public void setQrcode_img_url(String qrcode_img_url) {
            this.qrcode_img_url = qrcode_img_url;
        }
    }

    /**
     * Same field layout as ServeorderWaitPaidtime, declared separately, so a value of one type
     * cannot be used where the other is expected.
     */
    public static class OrderWaitGrabTime implements Serializable {

        int type_id;
        String type_remark;
        int timer;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_remark() {
            return type_remark;
        }

        public void setType_remark(String type_remark) {
            this.type_remark = type_remark;
        }

        public int getTimer() {
            return timer;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }
    }

    /**
     * Groups five slots of the same Type structure. Each slot is independent and null until set,
     * so filling one leaves the others empty.
     */
    public static class CertTypeDict implements Serializable {

        Type type;
        Type base_type;
        Type cert_type;
        Type cert_level;
        Type cert_classify;

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public Type getBase_type() {
            return base_type;
        }

        public void setBase_type(Type base_type) {
            this.base_type = base_type;
        }

        public Type getCert_type() {
            return cert_type;
        }

        public void setCert_type(Type cert_type) {
            this.cert_type = cert_type;
        }

        public Type getCert_level() {
            return cert_level;
        }

        public void setCert_level(Type cert_level) {
            this.cert_level = cert_level;
        }

        public Type getCert_classify() {
            return cert_classify;
        }

        public void setCert_classify(Type cert_classify) {
            this.cert_classify = cert_classify;
        }

        /**
         * An id and name with a list of Param entries. Declared inside CertTypeDict, so outside
         * code names it as GlobalParams.CertTypeDict.Type.
         */
        public static class Type implements Serializable {

            int id;
            String name;
            ArrayList<Param> params;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public ArrayList<Param> getParams() {
                return params;
            }

            public void setParams(ArrayList<Param> params) {
                this.params = params;
            }

            public static class Param implements Serializable {

                /**
                 * rel_id is a plain int; none of these classes resolves it to another record, so
                 * any lookup by it is left to the caller.
                 */
                int id, rel_id;
                String name, remark;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getRel_id() {
                    return rel_id;
                }

                public void setRel_id(int rel_id) {
                    this.rel_id = rel_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }
    }

    /**
     * Element type of the top-level cancel_type list: an int type code with its text. An unset
     * type reads as 0.
     */
    public static class AlarmClearReason implements Serializable {
        int type;
        String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Declares no fields or methods and, unlike the classes above, does not implement
     * Serializable.
     */
    public static class EmptyClass {

    }
}
