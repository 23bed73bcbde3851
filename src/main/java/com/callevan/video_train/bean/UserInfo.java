/*
 * Holds one user's profile as plain mutable state. It covers identity and contact data, body and
 * health values, and location ids alongside their display names. It also carries the review and
 * order-taking status, teacher-side counters, and nested role, service-area and certificate
 * objects. Every property is a private field with a getter and setter that read or assign it
 * directly, with no validation, conversion or copying, so callers always see exactly what was last
 * set. Fields never set keep Java defaults: 0 for numbers, false for booleans, and null for
 * strings, lists and nested objects.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping any field changes that value, and bytes written with the earlier shape then
 * fail to deserialize with InvalidClassException.
 */
public class UserInfo implements Serializable {
    private String  addr;
    /**
     * A freshly constructed instance reads 0 here, the default state the comment lists, so an
     * unset object never reports male or female.
     */
    private int     sex;//性别 0：默认[无男女总与]，1:男，2：女
   private boolean  is_off; // 电话是否公开
   private String identity_img_other;
    private String birthday; // 生日
    /**
     * An instance that has never been filled reports 0, the no-data state, because that is the int
     * default; the other states appear only when a caller sets them.
     */
    private int verify_status; //整体审核状态 0:未填资料、2:审核被拒 3：审核成功
    private int role_id ; // 角色身份id
    private String phone; // 手机号
    private int height; // 身高
    /**
     * This is only the numeric code. health_cate_name below is a separate string that is never
     * derived from it here, so setting one leaves the other unchanged and callers must keep the
     * pair consistent themselves.
     */
    private int  health_cate;  //'养老护理员健康的种类 0：默认，1：健康,2:高血压，3:心脏病，4骨关病 ，5：糖尿病 6：老年痴呆7：其他'
    /**
     * province_id, city_id and county_id are independent of provname, cityname and countyname; no
     * lookup links an id to its name in this class.
     */
    private int province_id; //用户所在的省份
    private String username; //用户名
    private int weight; //体重
    /**
     * teacher_level, teacher_level_name and teacher_level_img are three unrelated fields as far as
     * this class goes; updating the level does not refresh the name or icon.
     */
    private String teacher_level ; //老师等级
    private int city_id; //所在城市
    private String realname;//真实姓名

    private String brief; //简介
    private int id;
    private int county_id; //所在县id
    private String last_session_id; //最后一次登录sessionid
   private String create_datetime; //注册时间
    private int  rest_status; // 接单状态  1：正常接单；2：暂停接单（没单时，此空显示暂停接单，但仍可接单）；3：不能接单（有单时，此空显示不能接单），反之显示正常接单
    /**
     * roles and alarm_roles are two independent lists. Both setters keep the caller's list
     * reference and both getters hand it back, so adding to a returned list changes this object's
     * contents too. Either list stays null until set.
     */
    private ArrayList<Role> roles;

    public ArrayList<Role> getAlarm_roles() {
        return alarm_roles;
    }

    public void setAlarm_roles(ArrayList<Role> alarm_roles) {
        this.alarm_roles = alarm_roles;
    }

    private ArrayList<Role> alarm_roles; // 佩戴设备
    /**
     * user_img and userimg are separate fields with separate accessors, and nothing copies one
     * into the other, so code must read whichever one was filled. MineFragment draws the avatar
     * from user_img.
     */
    private String  user_img; //头像
    private boolean is_allow_gps; // 是否获取经纬度

    private String identity;
    private String skills; // 专长
    /**
     * service_area and cert are held by reference. Java serialization writes them along with this
     * object, so their classes must themselves be serializable, or writing an instance where they
     * are non-null throws NotSerializableException. The same holds for the Role elements in both
     * lists.
     */
    private ServiceArea service_area; // 服务区域
    private CertificateParent  cert; // 证书
    private String health_cate_name;
    private String teacher_level_name;
    private String teacher_level_img; // 老师等级图标
    private String background_img; // 背景图
    /**
     * Stored as an int rather than a boolean, and it defaults to 0.
     */
    private int is_my_like; // 是否喜欢该老师
    /**
     * my_fans_count is the only long counter; the follow, video, like and collection counts are
     * int. Code that copies or adds between them must mind the narrower int range.
     */
    private long my_fans_count; // 老师粉丝数
    private int my_follow_count; // 老师关注量
    private int my_video_count; // 老师视频数
    private int my_love_count; // 老师获赞数
    private int my_video_collection_count; // 老师视频收藏
    private String provname;//省名字
    private String cityname;//市名字
    private String countyname;//县名字
    private String userimg; //头像
  //身份证合照
    private String identity_img_positive;
 /**
  * Defaults to 0, the not-followed value in the comment, until a caller sets it.
  */
 private int  focus_status ;// 1,表示已经关注过,0表示未关注过


    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    /**
     * Kept as a plain string like create_datetime; no date parsing or ordering check happens here.
     */
    private String update_datetime;



    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setIdentity_img_positive(String identity_img_positive) {
        this.identity_img_positive = identity_img_positive;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public String getIdentity_img_positive() {
        return identity_img_positive;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddr() {
        return addr;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    /**
     * getIs_off and isIs_off further down both read the same is_off field. Changing one accessor's
     * behaviour without the other would make callers disagree about the same flag.
     */
    public boolean getIs_off() {
        return is_off;
    }

    public void setIdentity_img_other(String identity_img_other) {
        this.identity_img_other = identity_img_other;
    }

    public String getIdentity_img_other() {
        return identity_img_other;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHealth_cate(int health_cate) {
        this.health_cate = health_cate;
    }

    public int getHealth_cate() {
        return health_cate;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setTeacher_level(String teacher_level) {
        this.teacher_level = teacher_level;
    }

    public String getTeacher_level() {
        return teacher_level;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealname() {
        return realname;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setLast_session_id(String last_session_id) {
        this.last_session_id = last_session_id;
    }

    public String getLast_session_id() {
        return last_session_id;
    }


    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setRest_status(int rest_status) {
        this.rest_status = rest_status;
    }

    public int getRest_status() {
        return rest_status;
    }


    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_img() {
        return user_img;
    }


    public void setIs_allow_gps(boolean is_allow_gps) {
        this.is_allow_gps = is_allow_gps;
    }

    /**
     * getIs_allow_gps and isIs_allow_gps both return is_allow_gps, so either form gives the same
     * answer.
     */
    public boolean getIs_allow_gps() {
        return is_allow_gps;
    }



    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }




    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getSkills() {
        return skills;
    }


    public void setService_area(ServiceArea service_area) {
        this.service_area = service_area;
    }

    public ServiceArea getService_area() {
        return service_area;
    }


    public void setCert(CertificateParent cert) {
        this.cert = cert;
    }

    public CertificateParent getCert() {
        return cert;
    }


    public void setHealth_cate_name(String health_cate_name) {
        this.health_cate_name = health_cate_name;
    }

    public String getHealth_cate_name() {
        return health_cate_name;
    }


    public void setTeacher_level_name(String teacher_level_name) {
        this.teacher_level_name = teacher_level_name;
    }

    public String getTeacher_level_name() {
        return teacher_level_name;
    }


    public void setTeacher_level_img(String teacher_level_img) {
        this.teacher_level_img = teacher_level_img;
    }

    public String getTeacher_level_img() {
        return teacher_level_img;
    }


    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public String getBackground_img() {
        return background_img;
    }


    public void setIs_my_like(int is_my_like) {
        this.is_my_like = is_my_like;
    }

    public int getIs_my_like() {
        return is_my_like;
    }


    /**
     * Takes a long to match the field; an int argument widens to long automatically.
     */
    public void setMy_fans_count(long my_fans_count) {
        this.my_fans_count = my_fans_count;
    }

    public long getMy_fans_count() {
        return my_fans_count;
    }


    public void setMy_follow_count(int my_follow_count) {
        this.my_follow_count = my_follow_count;
    }

    public int getMy_follow_count() {
        return my_follow_count;
    }


    public void setMy_video_count(int my_video_count) {
        this.my_video_count = my_video_count;
    }

    public int getMy_video_count() {
        return my_video_count;
    }


    public void setMy_love_count(int my_love_count) {
        this.my_love_count = my_love_count;
    }

    public int getMy_love_count() {
        return my_love_count;
    }


    public void setMy_video_collection_count(int my_video_collection_count) {
        this.my_video_collection_count = my_video_collection_count;
    }

    public int getMy_video_collection_count() {
        return my_video_collection_count;
    }


    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUserimg() {
        return userimg;
    }

    /**
     * Returns the same field as getIs_off; it adds no separate state.
     */
    public boolean isIs_off() {
        return is_off;
    }

    public boolean isIs_allow_gps() {
        return is_allow_gps;
    }

    public String getProvname() {
        return provname;
    }

    public void setProvname(String provname) {
        this.provname = provname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public ArrayList<Role> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<Role> roles) {
        this.roles = roles;
    }
}
