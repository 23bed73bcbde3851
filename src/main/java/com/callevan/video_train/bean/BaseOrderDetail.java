/*
 * Holds one order's details as plain fields with getters and setters, plus nested value types for
 * the receiving user (OrderCreater), each ordered item (Service) and a pair of image URLs
 * (ImageUrl). Numeric fields that may be missing are boxed Integers; their getters go through
 * get() or an inline null check, so callers get 0 instead of null, while setters take primitive
 * ints. Prices are primitive floats that default to 0. All four types implement Serializable,
 * which Java serialization of the whole object graph needs; the ArrayList of Service items
 * qualifies as well.
 */
package com.callevan.video_train.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseOrderDetail implements Serializable {

    /**
     * Boxed so that an absent id stays null; getId() reports that as 0, so an id of 0 cannot be
     * told apart from a missing one.
     */
    private Integer id;
    private String order_number;
    private String create_datetime;
    private String paid_datetime;
    private String order_title;
    private String order_unit_counter;
    private String order_remark;
    /**
     * Primitive floats: an unset price reads as 0.0f and has no null state, unlike the Integer
     * fields.
     */
    private float market_price;
    private float selling_price;
    private float expect_price;
    private float coupon_price;
    /**
     * Nested user record; its getter returns it unchanged, so callers must handle null.
     */
    private OrderCreater receiver_user;
    private ArrayList<Service> goods_lis;
    private Integer all_period;
    private Integer finish_period;
    private String preview_img_url;
    private Integer order_status;
    private String order_status_remark;
    private Integer order_refund_status;
    /**
     * Primitive, so an unset flag reads as false.
     */
    private boolean is_refund_order;
    private String order_cancel_remark;
    private String sended_datetime;
    private String serve_datetime;

    public String getPreview_img_url() {
        return preview_img_url;
    }

    public void setPreview_img_url(String preview_img_url) {
        this.preview_img_url = preview_img_url;
    }

    public String getSended_datetime() {
        return sended_datetime;
    }

    public void setSended_datetime(String sended_datetime) {
        this.sended_datetime = sended_datetime;
    }

    /**
     * Pair of image URLs; its getter applies no null mapping.
     */
    private ImageUrl md_cert_img_urls;

    public ImageUrl getMd_cert_img_urls() {
        return md_cert_img_urls;
    }

    public void setMd_cert_img_urls(ImageUrl md_cert_img_urls) {
        this.md_cert_img_urls = md_cert_img_urls;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    /**
     * Boxed like the other counters and read through get(), so null becomes 0.
     */
    private Integer begin_count_down;

    /**
     * Maps a null all_period to 0 through get(); the int result is boxed back into an Integer, so
     * this getter never returns null.
     */
    public Integer getAll_period() {
        return get(all_period);
    }

    /**
     * Takes a primitive int, so once the field is set it cannot be reset to null through this
     * setter.
     */
    public void setAll_period(int all_period) {
        this.all_period = all_period;
    }

    /**
     * Uses the same null-to-0 mapping as getAll_period; for example, a null finish_period with
     * all_period 10 reads as 0 of 10.
     */
    public Integer getFinish_period() {
        return get(finish_period);
    }

    public void setFinish_period(int finish_period) {
        this.finish_period = finish_period;
    }

    /**
     * Returns 0 when begin_count_down was never set.
     */
    public Integer getBegin_count_down() {
        return get(begin_count_down);
    }

    public void setBegin_count_down(int begin_count_down) {
        this.begin_count_down = begin_count_down;
    }

    public float getExpect_price() {
        return expect_price;
    }

    public void setExpect_price(float expect_price) {
        this.expect_price = expect_price;
    }

    /**
     * get(null) gives 0, so an order with no id reports id 0.
     */
    public Integer getId() {
        return get(id);
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null order_status reads as 0, so a status code of 0 and a missing status look the same to
     * callers.
     */
    public Integer getOrder_status() {
        return get(order_status);
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    /**
     * Same mapping: a missing refund status becomes 0.
     */
    public Integer getOrder_refund_status() {
        return get(order_refund_status);
    }

    public void setOrder_refund_status(int order_refund_status) {
        this.order_refund_status = order_refund_status;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getPaid_datetime() {
        return paid_datetime;
    }

    public void setPaid_datetime(String paid_datetime) {
        this.paid_datetime = paid_datetime;
    }

    public String getServe_datetime() {
        return serve_datetime;
    }

    public void setServe_datetime(String serve_datetime) {
        this.serve_datetime = serve_datetime;
    }

    public String getOrder_status_remark() {
        return order_status_remark;
    }

    public void setOrder_status_remark(String order_status_remark) {
        this.order_status_remark = order_status_remark;
    }

    public String getOrder_cancel_remark() {
        return order_cancel_remark;
    }

    public void setOrder_cancel_remark(String order_cancel_remark) {
        this.order_cancel_remark = order_cancel_remark;
    }

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public String getOrder_unit_counter() {
        return order_unit_counter;
    }

    public void setOrder_unit_counter(String order_unit_counter) {
        this.order_unit_counter = order_unit_counter;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public float getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(float selling_price) {
        this.selling_price = selling_price;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    /**
     * Reads the primitive flag; it is false when never set.
     */
    public boolean isIs_refund_order() {
        return is_refund_order;
    }

    public void setIs_refund_order(boolean is_refund_order) {
        this.is_refund_order = is_refund_order;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this order; it is null
     * if never set.
     */
    public ArrayList<Service> getGoods_lis() {
        return goods_lis;
    }

    /**
     * Stores the caller's list by reference rather than copying it.
     */
    public void setGoods_lis(ArrayList<Service> services) {
        this.goods_lis = services;
    }

    public OrderCreater getReceiver_user() {
        return receiver_user;
    }

    public void setReceiver_user(OrderCreater receiver_user) {
        this.receiver_user = receiver_user;
    }

    /**
     * Receiving user and served person for the order, with region names and ids for both. Its id,
     * hospital_id and department_id are Strings, unlike the outer class's Integer id.
     */
    public static class OrderCreater implements Serializable {

        private String id;
        private String hospital_id;
        private String department_id;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_provname;
        private String receiver_cityname;
        private String receiver_countyname;
        /**
         * Region ids are boxed, and each getter maps null to 0, so 0 also stands for a missing
         * region.
         */
        private Integer receiver_provid;
        private Integer receiver_cityid;
        private Integer receiver_countyid;
        private Integer receiver_streetid;
        private String receiver_streetname;
        private String receiver_addr;
        private String receiver_lon;
        private String receiver_lat;
        private String served_name;
        private String served_phone;
        /**
         * Boxed like the region ids; getServed_sex and getServed_age return 0 when these are
         * unset.
         */
        private Integer served_sex;
        private Integer served_age;
        private String served_birth;
        private String served_identity;
        private Integer served_provid;
        private Integer served_cityid;
        private Integer served_countyid;
        private Integer served_streetid;
        private String served_streetname;
        private String medical_card;
        private Integer served_type;
        private String served_type_name;
        private Integer bed_no;
        private Integer insurant_type;
        private String insurant_type_name;
        private String served_provname;
        private String served_cityname;
        private String served_countyname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getReceiver_provname() {
            return receiver_provname;
        }

        public void setReceiver_provname(String receiver_provname) {
            this.receiver_provname = receiver_provname;
        }

        public String getReceiver_cityname() {
            return receiver_cityname;
        }

        public void setReceiver_cityname(String receiver_cityname) {
            this.receiver_cityname = receiver_cityname;
        }

        public String getReceiver_countyname() {
            return receiver_countyname;
        }

        public void setReceiver_countyname(String receiver_countyname) {
            this.receiver_countyname = receiver_countyname;
        }

        /**
         * Repeats the outer get() check inline, because this static nested class cannot call that
         * instance method without an outer instance.
         */
        public Integer getReceiver_streetid() {
            return receiver_streetid == null ? 0 : receiver_streetid;
        }

        public void setReceiver_streetid(int receiver_streetid) {
            this.receiver_streetid = receiver_streetid;
        }

        public String getReceiver_streetname() {
            return receiver_streetname;
        }

        public void setReceiver_streetname(String receiver_streetname) {
            this.receiver_streetname = receiver_streetname;
        }

        public String getReceiver_addr() {
            return receiver_addr;
        }

        public void setReceiver_addr(String receiver_addr) {
            this.receiver_addr = receiver_addr;
        }

        public String getServed_name() {
            return served_name;
        }

        public void setServed_name(String served_name) {
            this.served_name = served_name;
        }

        public String getServed_phone() {
            return served_phone;
        }

        public void setServed_phone(String served_phone) {
            this.served_phone = served_phone;
        }

        public Integer getReceiver_provid() {
            return receiver_provid == null ? 0 : receiver_provid;
        }

        public void setReceiver_provid(int receiver_provid) {
            this.receiver_provid = receiver_provid;
        }

        public Integer getReceiver_cityid() {
            return receiver_cityid == null ? 0 : receiver_cityid;
        }

        public void setReceiver_cityid(int receiver_cityid) {
            this.receiver_cityid = receiver_cityid;
        }

        public Integer getReceiver_countyid() {
            return receiver_countyid == null ? 0 : receiver_countyid;
        }

        public void setReceiver_countyid(int receiver_countyid) {
            this.receiver_countyid = receiver_countyid;
        }

        public String getServed_birth() {
            return served_birth;
        }

        public void setServed_birth(String served_birth) {
            this.served_birth = served_birth;
        }

        /**
         * Returns 0 for a missing age, so an age of 0 cannot be told apart from an absent one.
         */
        public Integer getServed_age() {
            return served_age == null ? 0 : served_age;
        }

        public void setServed_age(int served_age) {
            this.served_age = served_age;
        }

        public Integer getServed_sex() {
            return served_sex == null ? 0 : served_sex;
        }

        public void setServed_sex(int served_sex) {
            this.served_sex = served_sex;
        }

        public String getReceiver_lon() {
            return receiver_lon;
        }

        public void setReceiver_lon(String receiver_lon) {
            this.receiver_lon = receiver_lon;
        }

        public String getReceiver_lat() {
            return receiver_lat;
        }

        public void setReceiver_lat(String receiver_lat) {
            this.receiver_lat = receiver_lat;
        }

        public String getServed_identity() {
            return served_identity;
        }

        public void setServed_identity(String served_identity) {
            this.served_identity = served_identity;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        /**
         * A null bed_no becomes 0.
         */
        public Integer getBed_no() {
            return bed_no == null ? 0 : bed_no;
        }

        public void setBed_no(int bed_no) {
            this.bed_no = bed_no;
        }

        public Integer getInsurant_type() {
            return insurant_type == null ? 0 : insurant_type;
        }

        public void setInsurant_type(int insurant_type) {
            this.insurant_type = insurant_type;
        }

        public String getInsurant_type_name() {
            return insurant_type_name;
        }

        public void setInsurant_type_name(String insurant_type_name) {
            this.insurant_type_name = insurant_type_name;
        }

        public Integer getServed_type() {
            return served_type == null ? 0 : served_type;
        }

        public void setServed_type(int served_type) {
            this.served_type = served_type;
        }

        public String getServed_type_name() {
            return served_type_name;
        }

        public void setServed_type_name(String served_type_name) {
            this.served_type_name = served_type_name;
        }

        public Integer getServed_provid() {
            return served_provid == null ? 0 : served_provid;
        }

        public void setServed_provid(int served_provid) {
            this.served_provid = served_provid;
        }

        public String getServed_provname() {
            return served_provname;
        }

        public void setServed_provname(String served_provname) {
            this.served_provname = served_provname;
        }

        public Integer getServed_cityid() {
            return served_cityid == null ? 0 : served_cityid;
        }

        public void setServed_cityid(int served_cityid) {
            this.served_cityid = served_cityid;
        }

        public String getServed_cityname() {
            return served_cityname;
        }

        public void setServed_cityname(String served_cityname) {
            this.served_cityname = served_cityname;
        }

        public Integer getServed_countyid() {
            return served_countyid == null ? 0 : served_countyid;
        }

        public void setServed_countyid(int served_countyid) {
            this.served_countyid = served_countyid;
        }

        public String getServed_countyname() {
            return served_countyname;
        }

        public void setServed_countyname(String served_countyname) {
            this.served_countyname = served_countyname;
        }

        public String getMedical_card() {
            return medical_card;
        }

        public void setMedical_card(String medical_card) {
            this.medical_card = medical_card;
        }

        public Integer getServed_streetid() {
            return served_streetid == null ? 0 : served_streetid;
        }

        public void setServed_streetid(int served_streetid) {
            this.served_streetid = served_streetid;
        }

        public String getServed_streetname() {
            return served_streetname;
        }

        public void setServed_streetname(String served_streetname) {
            this.served_streetname = served_streetname;
        }

        /**
         * Joins the served province, city, county and street names with no separator, skipping
         * each one that TextUtils.isEmpty reports as null or empty. For example, prov "P", city
         * null, county "C" and street "" give "PC"; if all four are empty the result is an empty
         * string, never null.
         */
        public String getServedLocation() {
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(served_provname)) {
                stringBuilder.append(served_provname);
            }
            if (!TextUtils.isEmpty(served_cityname)) {
                stringBuilder.append(served_cityname);
            }
            if (!TextUtils.isEmpty(served_countyname)) {
                stringBuilder.append(served_countyname);
            }
            if (!TextUtils.isEmpty(served_streetname)) {
                stringBuilder.append(served_streetname);
            }
            return stringBuilder.toString();
        }

        /**
         * Joins the receiver_ names the same way as getServedLocation; these are separate fields,
         * so the two results can differ. receiver_addr is not appended.
         */
        public String getReceiverLocation() {
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(receiver_provname)) {
                stringBuilder.append(receiver_provname);
            }
            if (!TextUtils.isEmpty(receiver_cityname)) {
                stringBuilder.append(receiver_cityname);
            }
            if (!TextUtils.isEmpty(receiver_countyname)) {
                stringBuilder.append(receiver_countyname);
            }
            if (!TextUtils.isEmpty(receiver_streetname)) {
                stringBuilder.append(receiver_streetname);
            }
            return stringBuilder.toString();
        }
    }

    /**
     * One ordered item. Its fields are package-private, so same-package code can read them
     * directly and bypass the null-to-0 getters.
     */
    public static class Service implements Serializable {
        Integer goods_id;
        Integer sku_id;
        String goods_name;
        String goods_remark;
        String goods_img;
        String goods_cate_name;
        String unit_counter;
        Integer goods_quantity;
        /**
         * Per-item prices, primitive and 0.0f when unset; they are separate from the order-level
         * market_price and selling_price.
         */
        float market_price, selling_price;
        String brief;

        /**
         * Each Integer getter in this class returns 0 for null, as in the outer class.
         */
        public Integer getGoods_id() {
            return goods_id == null ? 0 : goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public Integer getSku_id() {
            return sku_id == null ? 0 : sku_id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        /**
         * Returns 0 both for an explicit zero quantity and for a missing one.
         */
        public Integer getGoods_quantity() {
            return goods_quantity == null ? 0 : goods_quantity;
        }

        public void setGoods_quantity(int goods_quantity) {
            this.goods_quantity = goods_quantity;
        }

        public float getMarket_price() {
            return market_price;
        }

        public void setMarket_price(float market_price) {
            this.market_price = market_price;
        }

        public float getSelling_price() {
            return selling_price;
        }

        public void setSelling_price(float selling_price) {
            this.selling_price = selling_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_remark() {
            return goods_remark;
        }

        public void setGoods_remark(String goods_remark) {
            this.goods_remark = goods_remark;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_cate_name() {
            return goods_cate_name;
        }

        public void setGoods_cate_name(String goods_cate_name) {
            this.goods_cate_name = goods_cate_name;
        }

        public String getUnit_counter() {
            return unit_counter;
        }

        public void setUnit_counter(String unit_counter) {
            this.unit_counter = unit_counter;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }

    /**
     * Shared null-to-zero mapping for the outer Integer getters: get(null) returns 0, and get(5)
     * returns 5 by unboxing. It is public but needs an instance of this class to be called.
     */
    public int get(Integer obj) {
        return obj == null ? 0 : obj;
    }

    /**
     * Two image URL strings under the field names yaopin and chufang, with plain accessors and no
     * null handling.
     */
    public static class ImageUrl implements Serializable {
        String yaopin;
        String chufang;

        public String getChufang() {
            return chufang;
        }

        public void setChufang(String chufang) {
            this.chufang = chufang;
        }

        public String getYaopin() {
            return yaopin;
        }

        public void setYaopin(String yaopin) {
            this.yaopin = yaopin;
        }
    }
}
