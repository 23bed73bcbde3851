/*
 * Serializable clock-in entry built on Location: ids, timestamps, an image value, an is_off flag,
 * coordinates and an image list. Id getters route through get, so a null id reads 0, while the
 * other getters return fields as stored. It also declares the empty ClockInInfoInterface, which
 * AttendantClockInRecord implements.
 */
package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.Location;

import java.io.Serializable;
import java.util.ArrayList;

 /**
  * 打卡信息
  */
 public class ClockInInfo extends Location
		implements Serializable {
	private Integer user_id;
	private Integer order_id;
	private String create_datetime;
	private String update_datetime;
	private Integer id;
	private Integer role_id;
	/**
	 * Typed Object, so any value may be stored and callers must check its runtime type before use.
	 */
	private Object img_url;
	private Boolean is_off;
	private Double lon;
	private Double lat;
	private ArrayList<String> imgs;

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}

	public void setCreate_datetime(String create_datetime){
		this.create_datetime = create_datetime;
	}

	public String getCreate_datetime(){
		return create_datetime;
	}

	public void setIs_off(Boolean is_off){
		this.is_off = is_off;
	}

	public Boolean getIs_off(){
		return is_off;
	}

	public void setUser_id(Integer user_id){
		this.user_id = user_id;
	}

	public Integer getUser_id(){
		return get(user_id);
	}

	public void setOrder_id(Integer order_id){
		this.order_id = order_id;
	}

	public Integer getOrder_id(){
		return get(order_id);
	}

	public void setUpdate_datetime(String update_datetime){
		this.update_datetime = update_datetime;
	}

	public String getUpdate_datetime(){
		return update_datetime;
	}

	public void setId(Integer id){
		this.id = id;
	}

	public Integer getId(){
		return get(id);
	}

	public void setRole_id(Integer role_id){
		this.role_id = role_id;
	}

	public Integer getRole_id(){
		return get(role_id);
	}

	public void setImg_url(Object img_url){
		this.img_url = img_url;
	}

	public Object getImg_url(){
		return img_url;
	}

	/**
	 * Null-safe companion to getIs_off: null or false gives false and true gives true, whereas
	 * getIs_off can return null.
	 */
	public boolean isIs_off() {
		return is_off != null && is_off;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	/**
	 * Unboxes with a null check, so null gives 0 and 7 gives 7. The int is boxed again as the
	 * Integer the getters return.
	 */
	private int get(Integer o){
		return o == null ? 0 : o ;
	}

	public interface ClockInInfoInterface{

	}
 }
