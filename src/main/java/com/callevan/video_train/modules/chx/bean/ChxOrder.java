/*
 * Extends BaseChxOrderItem into the serializable detail of one order. It adds a remark record, a
 * version flag, ids, signature image URLs, a nested Order with schedule data, an attendance
 * ClockInInfo, the receiver user and review info. Its Integer fields are set through int setters
 * and read through getters that turn null into 0, so a never-set id reads 0 instead of throwing on
 * unboxing. The nested Order does no such defaulting, so its Integer getters can return null.
 */
package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.BaseOrderDetail;

import java.io.Serializable;
import java.util.ArrayList;

 /**
  * 订单详情
  */
 public class ChxOrder extends BaseChxOrderItem implements Serializable {

    private RemarkRecord note_info;

    /**
     * 是否使用新版接口 (1:是 0:否)
     */
    private int use_new_table ;
    
    /**
     * Integer rather than int, so the field is null before any setter runs; getOrder_id hides that
     * null as 0.
     */
    private Integer order_id;

     private Integer second_confirm;   // 雇主是否 2次确认 0：否|1：是
     private String agent_sign_img_url;//代办人签名
     private String first_review_sign_img_url;//初审复审签名

     public int getUse_new_table() {
         return use_new_table;
     }

     public void setUse_new_table(int use_new_table) {
         this.use_new_table = use_new_table;
     }

     private Integer draft_id ;
     private Integer draft_type ;

     private Order order ;

     private ClockInInfo attendance ;

     private BaseOrderDetail.OrderCreater receiver_user ;

     private PrimaryAssessmentInfo review_info ;

     public RemarkRecord getNote_info() {
         return note_info;
     }

     public void setNote_info(RemarkRecord note_info) {
         this.note_info = note_info;
     }

     /**
      * Maps null to 0: an unset order yields 0, and after setOrder_id(12) it yields 12.
      */
     public Integer getOrder_id() {
         return order_id == null ? 0 : order_id;
     }

     /**
      * Takes a primitive int, so null cannot be passed in; the value is boxed into the Integer
      * field.
      */
     public void setOrder_id(int order_id) {
         this.order_id = order_id;
     }

     /**
      * Same null-to-0 rule as getOrder_id, so a value never set reads exactly like an explicit 0.
      */
     public Integer getSecond_confirm() {
         return second_confirm == null ? 0 : second_confirm;
     }

     public void setSecond_confirm(int second_confirm) {
         this.second_confirm = second_confirm;
     }

     public String getAgent_sign_img_url() {
         return agent_sign_img_url;
     }

     public void setAgent_sign_img_url(String agent_sign_img_url) {
         this.agent_sign_img_url = agent_sign_img_url;
     }

     public String getFirst_review_sign_img_url() {
         return first_review_sign_img_url;
     }

     public void setFirst_review_sign_img_url(String first_review_sign_img_url) {
         this.first_review_sign_img_url = first_review_sign_img_url;
     }

     public Integer getDraft_id() {
         return draft_id == null ? 0 : draft_id;
     }

     public void setDraft_id(int draft_id) {
         this.draft_id = draft_id;
     }

     public void setDraft_type(int draft_type) {
         this.draft_type = draft_type;
     }

     /**
      * Unlike the other defaulted getters, this returns a primitive int by unboxing the
      * null-checked value, so it never returns null.
      */
     public int getDraft_type() {
         return draft_type == null ? 0 : draft_type;
     }

     public void setOrder(Order order) {
         this.order = order;
     }

     public Order getOrder() {
         return order;
     }


     public ClockInInfo getAttendance() {
         return attendance;
     }

     public void setAttendance(ClockInInfo attendance) {
         this.attendance = attendance;
     }

     public BaseOrderDetail.OrderCreater getReceiver_user() {
         return receiver_user;
     }

     public void setReceiver_user(BaseOrderDetail.OrderCreater receiver_user) {
         this.receiver_user = receiver_user;
     }

     public PrimaryAssessmentInfo getReview_info() {
         return review_info;
     }

     public void setReview_info(PrimaryAssessmentInfo review_info) {
         this.review_info = review_info;
     }

     /**
      * Schedule part of the order. Its getters return fields as stored, so getServe_days and
      * getOrder_type give null when unset, and assigning that result to an int throws
      * NullPointerException.
      */
     public static class Order implements Serializable{
         private Integer serve_days;
         private String  serve_time;
         private ArrayList<String> serve_date_list;
         private String receiver_addr_id ;
         private Integer order_type;

         public Integer getServe_days() {
             return serve_days;
         }

         public void setServe_days(int serve_days) {
             this.serve_days = serve_days;
         }

         public String getServe_time() {
             return serve_time;
         }

         public void setServe_time(String serve_time) {
             this.serve_time = serve_time;
         }

         /**
          * Returns the stored list itself, null until set; edits made through it change this
          * Order.
          */
         public ArrayList<String> getServe_date_list() {
             return serve_date_list;
         }

         public void setServe_date_list(ArrayList<String> serve_date_list) {
             this.serve_date_list = serve_date_list;
         }

         public String getReceiver_addr_id() {
             return receiver_addr_id;
         }

         public void setReceiver_addr_id(String receiver_addr_id) {
             this.receiver_addr_id = receiver_addr_id;
         }

         public Integer getOrder_type() {
             return order_type;
         }

         public void setOrder_type(int order_type) {
             this.order_type = order_type;
         }
     }

 }
