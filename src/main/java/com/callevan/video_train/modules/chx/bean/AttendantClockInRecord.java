/*
 * Carries one attendant's clock-in record for an order: who served (account, id, role, name,
 * phone, sex), where the service is, the start and end clock-ins, remarks, image URLs, the health
 * user's signature, an evaluation and care details. It implements the empty
 * ClockInInfo.ClockInInfoInterface marker, which adds no methods. Start and end data appear twice:
 * as the nested ClockInInfo objects start_serving and end_serving, and as flat start_serving_* and
 * end_serving_* fields. Care data also appears twice, in care_info and in three NursingForm
 * fields. Each accessor touches only its own field, so nothing keeps these copies in step, and
 * primitive fields read 0 or false until set while references read null.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

 /**
  * 护工打卡记录
  */
 public class AttendantClockInRecord implements
		ClockInInfo.ClockInInfoInterface {

	/**
	 * 护工账号
	 */
	private String serve_user_account ;

	/**
	 * 开始服务打卡内部记录
	 */
	private ClockInInfo start_serving ;

	/**
	 * 服务结束内部打卡记录
	 */
	private ClockInInfo end_serving ;

	private String exist_question;

	/**
	 * Record id, separate from order_id and serve_user_id below; as an int it reads 0 until set.
	 */
	private int id;

	/**
	 * The order_id and serve_user_id fields these accessors use are declared after them, which
	 * Java permits. Both are primitive ints, so an unset record returns 0 rather than null.
	 */
	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public int getServe_user_id() {
		return serve_user_id;
	}

	public void setServe_user_id(int serve_user_id) {
		this.serve_user_id = serve_user_id;
	}

	// 订单ID
	private int order_id;
	//护工ID
	private int serve_user_id;

	/**
	 * Role as an int; like the other int fields it cannot be null and reads 0 when unset.
	 */
	private int serve_user_role;

	private String create_datetime;

	private String serve_user_nickname;

	private String serve_img;

	/**
	 * Service location as three numeric region ids, each an int defaulting to 0, so a record
	 * without a location returns 0 for all three.
	 */
	private int serve_prov_id;

	private int serve_city_id;

	private int serve_county_id;

	private String serve_phone;

	private String update_datetime;

	/**
	 * Kept as a String, so no time format is checked or parsed here.
	 */
	private String default_serving_time;

	private String serve_name ;

	private int serve_user_sex ;

	/**
	 * Stored exactly as given: no setter here checks the range or any transition between values.
	 */
	private int serve_status ;

	/**
	 * Flat copy of the start clock-in: remark, GPS string, time, address and region ids. The same
	 * moment may also be held in start_serving, and writing one set leaves the other unchanged.
	 */
	private String server_start_serving_remark ;

	private String server_start_serving_gps ;

	private String start_serving_datetime ;

	private int start_serving_prov_id ;

	private String start_serving_addr ;

	private int start_serving_city_id ;

	private int start_serving_county_id ;

	/**
	 * Flat copy of the end clock-in, mirroring the start group; end_serving may hold the same data
	 * as a ClockInInfo object.
	 */
	private String server_finish_served_remark ;

	private String end_serving_datetime ;

	private int end_serving_prov_id ;

	private String end_serving_addr ;

	private int end_serving_city_id ;

	private int end_serving_county_id ;

	private String server_end_serving_gps ;

	/**
	 * URL string for the signature image, stored as given and null when absent.
	 */
	private String health_user_sign_img_url ;

	private String evaluate_remark ;

	private String serve_addr;

	/**
	 * Care answers as a CareInfo of FormQuestion values. The three NursingForm fields near the end
	 * of the class share its inner field names but are separate fields of other types.
	 */
	private CareInfo care_info;

	//是否开启备注输入框
	private boolean is_off ;

	// 完工备注是否开启
	private boolean server_finish_served_remark_isopen ;

	// 开始服务上传医师资格证图片 (开始图片)
	private ArrayList<String> server_start_serving_cert_img_urls ;

	// 完成服务上传医师资格证图片 (结束图片)
	private ArrayList<String> server_finish_served_cert_img_urls ;

	/**
	 * Returns the CareInfo itself, so edits made through it change this record; null until set.
	 */
	public CareInfo getCare_info() {
		return care_info;
	}

	public void setCare_info(CareInfo care_info) {
		this.care_info = care_info;
	}

	public int getServe_status() {
		return serve_status;
	}

	public void setServe_status(int serve_status) {
		this.serve_status = serve_status;
	}

	public int getStart_serving_prov_id() {
		return start_serving_prov_id;
	}

	public void setStart_serving_prov_id(int start_serving_prov_id) {
		this.start_serving_prov_id = start_serving_prov_id;
	}

	public int getEnd_serving_county_id() {
		return end_serving_county_id;
	}

	public void setEnd_serving_county_id(int end_serving_county_id) {
		this.end_serving_county_id = end_serving_county_id;
	}

	public int getServe_user_sex() {
		return serve_user_sex;
	}

	public void setServe_user_sex(int serve_user_sex) {
		this.serve_user_sex = serve_user_sex;
	}

	public int getStart_serving_city_id() {
		return start_serving_city_id;
	}

	public void setStart_serving_city_id(int start_serving_city_id) {
		this.start_serving_city_id = start_serving_city_id;
	}

	public int getStart_serving_county_id() {
		return start_serving_county_id;
	}

	public void setStart_serving_county_id(int start_serving_county_id) {
		this.start_serving_county_id = start_serving_county_id;
	}

	public int getServe_user_role() {
		return serve_user_role;
	}

	public void setServe_user_role(int serve_user_role) {
		this.serve_user_role = serve_user_role;
	}

	public int getServe_prov_id() {
		return serve_prov_id;
	}

	public void setServe_prov_id(int serve_prov_id) {
		this.serve_prov_id = serve_prov_id;
	}

	public int getEnd_serving_prov_id() {
		return end_serving_prov_id;
	}

	public void setEnd_serving_prov_id(int end_serving_prov_id) {
		this.end_serving_prov_id = end_serving_prov_id;
	}

	public int getServe_city_id() {
		return serve_city_id;
	}

	public void setServe_city_id(int serve_city_id) {
		this.serve_city_id = serve_city_id;
	}

	public int getEnd_serving_city_id() {
		return end_serving_city_id;
	}

	public void setEnd_serving_city_id(int end_serving_city_id) {
		this.end_serving_city_id = end_serving_city_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getServe_county_id() {
		return serve_county_id;
	}

	public void setServe_county_id(int serve_county_id) {
		this.serve_county_id = serve_county_id;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public String getServe_user_nickname() {
		return serve_user_nickname;
	}

	public void setServe_user_nickname(String serve_user_nickname) {
		this.serve_user_nickname = serve_user_nickname;
	}

	public String getServe_addr() {
		return serve_addr;
	}

	public void setServe_addr(String serve_addr) {
		this.serve_addr = serve_addr;
	}

	public String getUpdate_datetime() {
		return update_datetime;
	}

	public void setUpdate_datetime(String update_datetime) {
		this.update_datetime = update_datetime;
	}

	public String getServer_start_serving_remark() {
		return server_start_serving_remark;
	}

	public void setServer_start_serving_remark(String server_start_serving_remark) {
		this.server_start_serving_remark = server_start_serving_remark;
	}

	public String getStart_serving_datetime() {
		return start_serving_datetime;
	}

	public void setStart_serving_datetime(String start_serving_datetime) {
		this.start_serving_datetime = start_serving_datetime;
	}

	public String getEnd_serving_addr() {
		return end_serving_addr;
	}

	public void setEnd_serving_addr(String end_serving_addr) {
		this.end_serving_addr = end_serving_addr;
	}

	public String getServe_name() {
		return serve_name;
	}

	public void setServe_name(String serve_name) {
		this.serve_name = serve_name;
	}

	public String getEnd_serving_datetime() {
		return end_serving_datetime;
	}

	public void setEnd_serving_datetime(String end_serving_datetime) {
		this.end_serving_datetime = end_serving_datetime;
	}

	public String getExist_question() {
		return exist_question;
	}

	public void setExist_question(String exist_question) {
		this.exist_question = exist_question;
	}

	public String getServe_img() {
		return serve_img;
	}

	public void setServe_img(String serve_img) {
		this.serve_img = serve_img;
	}

	public String getServer_start_serving_gps() {
		return server_start_serving_gps;
	}

	public void setServer_start_serving_gps(String server_start_serving_gps) {
		this.server_start_serving_gps = server_start_serving_gps;
	}

	public String getHealth_user_sign_img_url() {
		return health_user_sign_img_url;
	}

	public void setHealth_user_sign_img_url(String health_user_sign_img_url) {
		this.health_user_sign_img_url = health_user_sign_img_url;
	}

	public String getStart_serving_addr() {
		return start_serving_addr;
	}

	public void setStart_serving_addr(String start_serving_addr) {
		this.start_serving_addr = start_serving_addr;
	}

	public String getServe_phone() {
		return serve_phone;
	}

	public void setServe_phone(String serve_phone) {
		this.serve_phone = serve_phone;
	}

	public String getServer_finish_served_remark() {
		return server_finish_served_remark;
	}

	public void setServer_finish_served_remark(String server_finish_served_remark) {
		this.server_finish_served_remark = server_finish_served_remark;
	}

	public String getServer_end_serving_gps() {
		return server_end_serving_gps;
	}

	public void setServer_end_serving_gps(String server_end_serving_gps) {
		this.server_end_serving_gps = server_end_serving_gps;
	}

	public String getServe_user_account() {
		return serve_user_account;
	}

	public void setServe_user_account(String serve_user_account) {
		this.serve_user_account = serve_user_account;
	}

	public String getEvaluate_remark() {
		return evaluate_remark;
	}

	public void setEvaluate_remark(String evaluate_remark) {
		this.evaluate_remark = evaluate_remark;
	}

	public String getDefault_serving_time() {
		return default_serving_time;
	}

	public void setDefault_serving_time(String default_serving_time) {
		this.default_serving_time = default_serving_time;
	}

	/**
	 * Follows the JavaBeans is-prefix for a boolean, giving the property name is_off, and reads
	 * false when unset. The nested ClockInInfo objects keep their own is_off, which this flag does
	 * not follow.
	 */
	public boolean isIs_off() {
		return is_off;
	}

	public void setIs_off(boolean is_off) {
		this.is_off = is_off;
	}

	public boolean isServer_finish_served_remark_isopen() {
		return server_finish_served_remark_isopen;
	}

	public void setServer_finish_served_remark_isopen(boolean server_finish_served_remark_isopen) {
		this.server_finish_served_remark_isopen = server_finish_served_remark_isopen;
	}

	/**
	 * Returns the stored list itself, or null if never set; adding to it changes this record's
	 * start images.
	 */
	public ArrayList<String> getServer_start_serving_cert_img_urls() {
		return server_start_serving_cert_img_urls;
	}

	/**
	 * Keeps the caller's list without copying, so later changes the caller makes to that list show
	 * here too.
	 */
	public void setServer_start_serving_cert_img_urls(ArrayList<String> server_start_serving_cert_img_urls) {
		this.server_start_serving_cert_img_urls = server_start_serving_cert_img_urls;
	}

	public ArrayList<String> getServer_finish_served_cert_img_urls() {
		return server_finish_served_cert_img_urls;
	}

	public void setServer_finish_served_cert_img_urls(ArrayList<String> server_finish_served_cert_img_urls) {
		this.server_finish_served_cert_img_urls = server_finish_served_cert_img_urls;
	}

	/**
	 * May return null. The id getters of the returned ClockInInfo map a null id to 0, but this
	 * getter itself does no such mapping.
	 */
	public ClockInInfo getStart_serving() {
		return start_serving;
	}

	public void setStart_serving(ClockInInfo start_serving) {
		this.start_serving = start_serving;
	}

	public ClockInInfo getEnd_serving() {
		return end_serving;
	}

	public void setEnd_serving(ClockInInfo end_serving) {
		this.end_serving = end_serving;
	}

	/**
	 * Static and Serializable, so a CareInfo can be built and serialized on its own; its three
	 * FormQuestion fields are null until set.
	 */
	static public class CareInfo implements Serializable{
		private FormQuestion basic_care_info;
		private FormQuestion pro_care_info;
		private FormQuestion pro_medical_care_info;

		public FormQuestion getBasic_care_info() {
			return basic_care_info;
		}

		public void setBasic_care_info(FormQuestion basic_care_info) {
			this.basic_care_info = basic_care_info;
		}

		public FormQuestion getPro_care_info() {
			return pro_care_info;
		}

		public void setPro_care_info(FormQuestion pro_care_info) {
			this.pro_care_info = pro_care_info;
		}

		public FormQuestion getPro_medical_care_info() {
			return pro_medical_care_info;
		}

		public void setPro_medical_care_info(FormQuestion pro_medical_care_info) {
			this.pro_medical_care_info = pro_medical_care_info;
		}
	}

	/**
	 * These fields have the same names as CareInfo's fields but NursingForm types.
	 * getBasic_care_info on this class returns a NursingForm.BasicNursing, while
	 * getCare_info().getBasic_care_info() returns a FormQuestion, and the two are stored
	 * independently.
	 */
	private NursingForm.BasicNursing basic_care_info ;

	private NursingForm.ProNursing pro_care_info ;

	private NursingForm.MedicalNursing pro_medical_care_info ;

	public NursingForm.BasicNursing getBasic_care_info() {
		return basic_care_info;
	}

	public void setBasic_care_info(NursingForm.BasicNursing basic_care_info) {
		this.basic_care_info = basic_care_info;
	}

	public NursingForm.ProNursing getPro_care_info() {
		return pro_care_info;
	}

	public void setPro_care_info(NursingForm.ProNursing pro_care_info) {
		this.pro_care_info = pro_care_info;
	}

	public NursingForm.MedicalNursing getPro_medical_care_info() {
		return pro_medical_care_info;
	}

	public void setPro_medical_care_info(NursingForm.MedicalNursing pro_medical_care_info) {
		this.pro_medical_care_info = pro_medical_care_info;
	}

 }
