/*
 * Serializable row for an order list: id, preview image, served person's name, receiver address,
 * creation time and creator, insured-type name, order status, the two review statuses and a remark
 * record. All accessors are plain reads and writes. Int fields read 0 until set, and String or
 * RemarkRecord fields read null.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

 /**
  * 订单列表
  */
 public class ChxOrderItem implements Serializable {

     private RemarkRecord note_info;

     /**
      * Primitive int, so unlike ChxOrder's Integer order_id it has no null state; an item never
      * given an id reads 0.
      */
     private int order_id ;

     private String preview_img;

     private String served_name;

     private String receiver_addr;

     //订单创建日期
     private String create_datetime;

     //订单操作者
     private String create_name;

     //受照护人类型
     private String insurant_type_name;

     /**
      * Stored as given with no range check here; it reads 0 until set.
      */
     private int order_status;
     //判断初审状态 0待初审 1初审通过 -1初审驳回
     private int first_review_status;
     //判断复审状态 0待复审 1复审通过 -1复审驳回
     private int second_review_status;
     public RemarkRecord getNote_info() {
         return note_info;
     }

     public void setNote_info(RemarkRecord note_info) {
         this.note_info = note_info;
     }

     public int getOrder_id() {
         return order_id;
     }

     public void setOrder_id(int order_id) {
         this.order_id = order_id;
     }

     public String getPreview_img() {
         return preview_img;
     }

     public void setPreview_img(String preview_img) {
         this.preview_img = preview_img;
     }

     public String getServed_name() {
         return served_name;
     }

     public void setServed_name(String served_name) {
         this.served_name = served_name;
     }

     public String getReceiver_addr() {
         return receiver_addr;
     }

     public void setReceiver_addr(String receiver_addr) {
         this.receiver_addr = receiver_addr;
     }

     public String getCreate_datetime() {
         return create_datetime;
     }

     public void setCreate_datetime(String create_datetime) {
         this.create_datetime = create_datetime;
     }

     public String getCreate_name() {
         return create_name;
     }

     public void setCreate_name(String create_name) {
         this.create_name = create_name;
     }

     public String getInsurant_type_name() {
         return insurant_type_name;
     }

     public void setInsurant_type_name(String insurant_type_name) {
         this.insurant_type_name = insurant_type_name;
     }

     public int getOrder_status() {
         return order_status;
     }

     public void setOrder_status(int order_status) {
         this.order_status = order_status;
     }

     /**
      * Same default as the first review status: an unset value reads 0, which the field comment
      * lists as awaiting second review.
      */
     public int getSecond_review_status() {
         return second_review_status;
     }

     public void setSecond_review_status(int second_review_status) {
         this.second_review_status = second_review_status;
     }

     /**
      * A row whose review status was never set returns 0, the value the field comment gives for
      * awaiting first review. An unset row and a pending one therefore look the same.
      */
     public int getFirst_review_status() {
         return first_review_status;
     }

     public void setFirst_review_status(int first_review_status) {
         this.first_review_status = first_review_status;
     }
 }
