/*
 * Holds one assessment record for an order: reviewer ids, status codes, care level, signature and
 * identity image strings, lists of document image urls, and the first-review, needs, disability
 * and second-review form objects. Its only logic is in the accessors. Each setter stores the given
 * value as is, and each getter returns it, except that the six Integer getters turn a null field
 * into 0. Through the getters, an unset id or status therefore looks the same as a stored 0, while
 * toString prints the raw fields and shows null. Lists and form objects are kept by reference, not
 * copied.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so for Java serialization to succeed, every non-transient value held
 * here must itself be serializable at run time, including the List implementations and the nested
 * form objects.
 */
public class PrimaryAssessmentInfo implements Serializable {
    private Integer id; //id
    private Integer first_review_user_id; //第一次评估工作人员(服务员工id)
    private Integer order_id; //orderid
    /**
     * A plain Integer with no range check, so any value, even one outside the listed codes, is
     * stored as given; getStatus changes only null, to 0.
     */
    private Integer status; //0：待评估 1：待服务中心审核 2：服务中心驳回 3：已完成(待贴标) 4：评估失败-可重新评估 5：评估失败-不可重新评估 6：服务中心驳回-开单重新评估
    private Integer second_review_status; //0:未复评 1:复评待审核 2:审核通过 3:审核不通过
    /**
     * getCare_level turns null into 0, which lies outside the listed 1 to 3 levels, so a 0 from
     * the getter marks a level that was never set.
     */
    private Integer care_level; //护理等级：1:轻度；2:中度3:重度
    /**
     * A boxed Boolean with no default: getIs_off and isIs_off both return it unchanged, so either
     * can yield null, and unboxing that null into a primitive boolean throws NullPointerException.
     */
    private Boolean is_off;
    /**
     * Per the field note, an empty string can mean no signature, which is not the same as null;
     * the getter returns whichever was stored.
     */
    private String second_review_sign_img_url; //复评护理人员签名图片地址url 空字符串'' 或 'url'
    private String insurant_name; //复评参保人员姓名
    private String second_review_agent_sign_img_url; //复评护理人员签名图片地址url
    private String insurant_identity; //复评参保人员身份证
    private String agent_name; //复评代办员姓名
    private String care_center_sign_img_url; //护理中心签名图片地址url
    private String create_datetime; //创建时间
    /**
     * Plain Strings: whether a value is base64 image text or a url, it is stored and returned
     * unchanged, with no decoding or length limit here.
     */
    private String insurant_identity_img_positive; //身份证正面  base64图片字符串
    private String agent_identity; //代办人身份证
    private String agent_sign_img_url; //代办人签字  base64图片字符串
    private String update_datetime; //最后更新时间
    private String insurant_identity_img_other; //身份证反面  base64图片字符串
    private String agent_phone; //代办员手机号
    private String agent_identity_img_positive; //代办人身份证正面
    /**
     * Stored as a String, unlike the Integer first_review_user_id, so its getter has no zero
     * default and may return null.
     */
    private String second_review_user_id; //复评工作人员id
    private String agent_identity_img_other; //代办人身份证反面
    private String first_review_sign_img_url; //首次评估护理人员员签名图片地址url
    /**
     * Kept apart from the second_review_remark inside second_review_table; setting one does not
     * change the other.
     */
    private String second_review_remark; //复评-评估通过但不推荐备注
    private String medical_card; //医保卡号
    private String insurant_social_insurance_img_urls_positive; //社保卡正面图base64图片字符串
    private String insurant_social_insurance_img_urls_other; //社保卡反面图base64图片字符串
    private String first_review_team_video_img; //合作团队视频鉴定 封面
    private String first_review_team_video_url; //合作团队视频鉴定 视频地址
    /**
     * Each list field keeps whatever list reference its setter was given, possibly null or empty,
     * and its getter hands back that same list, so a change made through either reference shows up
     * in this bean.
     */
    private List<String> assist_files_img_urls;//辅助证明文件url 数组 ['url1','url2']
    private List<String> support_files_img_urls;//支持文件照片url 数组 ['url1','url2']
    private List<String> contract_img_urls;//合同url 数组 ['url1','url2']
    /**
     * This list and the separate front and back String fields further down both describe the
     * social insurance card; setting one kind does not fill the other.
     */
    private List<String> insurant_social_insurance_img_urls; //社保卡图 [url1, url2, url3]
    private List<String> insurant_household_book_img_urls; //户口簿 [url1, url2, url3]
    private List<String> insurant_face_urls; //参保人员与辅助人员合照 [url1, url2, url3]
    private List<String> extend_support_files_img_urls; //辅助证明文件 [url1, url2, url3]
    /**
     * The four form objects are stored by reference like the lists; three use types nested in
     * PrimaryAssessment, while the second review uses ReevaluationForm.
     */
    private PrimaryAssessment.PrimaryAssessmentForm first_review_table; //一次评估表数据
    private PrimaryAssessment.NursingAssessmentForm needs_table; //护理需求表
    private PrimaryAssessment.DisabilityAssessmentForm disability_review_table; //残疾评估问答表
    private ReevaluationForm second_review_table; //复评数据

    /**
     * The only form object that toString leaves out, and it has no default: it stays null until
     * setDisability_review_table is called.
     */
    public PrimaryAssessment.DisabilityAssessmentForm getDisability_review_table() {
        return disability_review_table;
    }

    public void setDisability_review_table(PrimaryAssessment.DisabilityAssessmentForm disability_review_table) {
        this.disability_review_table = disability_review_table;
    }

    public void setOrder_id(Integer order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns 0 instead of null. For example, a bean built without calling setOrder_id reports
     * order 0 here, while toString on the same bean prints order_id=null.
     */
    public Integer getOrder_id() {
        return order_id == null ? 0 : order_id;
    }

    public void setAssist_files_img_urls(List<String> assist_files_img_urls) {
        this.assist_files_img_urls = assist_files_img_urls;
    }

    public List<String> getAssist_files_img_urls() {
        return assist_files_img_urls;
    }
    public PrimaryAssessment.PrimaryAssessmentForm getFirst_review_table() {
        return first_review_table;
    }

    public void setFirst_review_table(PrimaryAssessment.PrimaryAssessmentForm first_review_table) {
        this.first_review_table = first_review_table;
    }

    public void setSecond_review_sign_img_url(String second_review_sign_img_url) {
        this.second_review_sign_img_url = second_review_sign_img_url;
    }

    public String getSecond_review_sign_img_url() {
        return second_review_sign_img_url;
    }

    public void setInsurant_name(String insurant_name) {
        this.insurant_name = insurant_name;
    }

    public String getInsurant_name() {
        return insurant_name;
    }

    public void setSupport_files_img_urls(List<String> support_files_img_urls) {
        this.support_files_img_urls = support_files_img_urls;
    }

    public List<String> getSupport_files_img_urls() {
        return support_files_img_urls;
    }

    public PrimaryAssessment.NursingAssessmentForm getNeeds_table() {
        return needs_table;
    }

    public void setNeeds_table(PrimaryAssessment.NursingAssessmentForm needs_table) {
        this.needs_table = needs_table;
    }

    public void setSecond_review_agent_sign_img_url(String second_review_agent_sign_img_url) {
        this.second_review_agent_sign_img_url = second_review_agent_sign_img_url;
    }

    public String getSecond_review_agent_sign_img_url() {
        return second_review_agent_sign_img_url;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The same null-to-0 rule as the other Integer getters, so a fresh bean reports id 0 even
     * though the field is still null.
     */
    public Integer getId() {
        return id == null ? 0 : id;
    }

    public void setInsurant_identity(String insurant_identity) {
        this.insurant_identity = insurant_identity;
    }

    public String getInsurant_identity() {
        return insurant_identity;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setContract_img_urls(List<String> contract_img_urls) {
        this.contract_img_urls = contract_img_urls;
    }

    public List<String> getContract_img_urls() {
        return contract_img_urls;
    }

    public void setCare_center_sign_img_url(String care_center_sign_img_url) {
        this.care_center_sign_img_url = care_center_sign_img_url;
    }

    public String getCare_center_sign_img_url() {
        return care_center_sign_img_url;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setInsurant_identity_img_positive(String insurant_identity_img_positive) {
        this.insurant_identity_img_positive = insurant_identity_img_positive;
    }

    public String getInsurant_identity_img_positive() {
        return insurant_identity_img_positive;
    }

    public void setAgent_identity(String agent_identity) {
        this.agent_identity = agent_identity;
    }

    public String getAgent_identity() {
        return agent_identity;
    }

    public void setAgent_sign_img_url(String agent_sign_img_url) {
        this.agent_sign_img_url = agent_sign_img_url;
    }

    public String getAgent_sign_img_url() {
        return agent_sign_img_url;
    }

    /**
     * An unset re-review status reads as 0, which matches the not-yet-re-reviewed code, so callers
     * cannot tell the two apart.
     */
    public Integer getSecond_review_status() {
        return second_review_status == null ? 0 : second_review_status;
    }

    public void setSecond_review_status(Integer second_review_status) {
        this.second_review_status = second_review_status;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setInsurant_identity_img_other(String insurant_identity_img_other) {
        this.insurant_identity_img_other = insurant_identity_img_other;
    }

    public String getInsurant_identity_img_other() {
        return insurant_identity_img_other;
    }

    public void setAgent_phone(String agent_phone) {
        this.agent_phone = agent_phone;
    }

    public String getAgent_phone() {
        return agent_phone;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * For a record whose status was never set, this returns 0, the code listed on the field for
     * awaiting assessment, so a missing status and a pending one look identical here.
     */
    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    public void setIs_off(Boolean is_off) {
        this.is_off = is_off;
    }

    public Boolean getIs_off() {
        return is_off;
    }

    public List<String> getInsurant_social_insurance_img_urls() {
        return insurant_social_insurance_img_urls;
    }

    public void setInsurant_social_insurance_img_urls(List<String> insurant_social_insurance_img_urls) {
        this.insurant_social_insurance_img_urls = insurant_social_insurance_img_urls;
    }

    public void setAgent_identity_img_positive(String agent_identity_img_positive) {
        this.agent_identity_img_positive = agent_identity_img_positive;
    }

    public String getAgent_identity_img_positive() {
        return agent_identity_img_positive;
    }

    public void setSecond_review_user_id(String second_review_user_id) {
        this.second_review_user_id = second_review_user_id;
    }

    public String getSecond_review_user_id() {
        return second_review_user_id;
    }

    public Integer getCare_level() {
        return care_level == null ? 0 : care_level;
    }

    public void setCare_level(Integer care_level) {
        this.care_level = care_level;
    }

    public void setFirst_review_user_id(Integer first_review_user_id) {
        this.first_review_user_id = first_review_user_id;
    }

    /**
     * Null becomes 0, so a record with no first reviewer assigned reads as staff id 0.
     */
    public Integer getFirst_review_user_id() {
        return first_review_user_id == null ? 0 : first_review_user_id;
    }

    public void setInsurant_household_book_img_urls(List<String> insurant_household_book_img_urls) {
        this.insurant_household_book_img_urls = insurant_household_book_img_urls;
    }

    public List<String> getInsurant_household_book_img_urls() {
        return insurant_household_book_img_urls;
    }

    public void setAgent_identity_img_other(String agent_identity_img_other) {
        this.agent_identity_img_other = agent_identity_img_other;
    }

    public String getAgent_identity_img_other() {
        return agent_identity_img_other;
    }

    public void setInsurant_face_urls(List<String> insurant_face_urls) {
        this.insurant_face_urls = insurant_face_urls;
    }

    public List<String> getInsurant_face_urls() {
        return insurant_face_urls;
    }

    public List<String> getExtend_support_files_img_urls() {
        return extend_support_files_img_urls;
    }

    public void setExtend_support_files_img_urls(List<String> extend_support_files_img_urls) {
        this.extend_support_files_img_urls = extend_support_files_img_urls;
    }

    public String getMedical_card() {
        return medical_card;
    }

    public void setMedical_card(String medical_card) {
        this.medical_card = medical_card;
    }

    public String getInsurant_social_insurance_img_urls_positive() {
        return insurant_social_insurance_img_urls_positive;
    }

    public void setInsurant_social_insurance_img_urls_positive(String insurant_social_insurance_img_urls_positive) {
        this.insurant_social_insurance_img_urls_positive = insurant_social_insurance_img_urls_positive;
    }

    public String getInsurant_social_insurance_img_urls_other() {
        return insurant_social_insurance_img_urls_other;
    }

    public void setInsurant_social_insurance_img_urls_other(String insurant_social_insurance_img_urls_other) {
        this.insurant_social_insurance_img_urls_other = insurant_social_insurance_img_urls_other;
    }

    public String getFirst_review_team_video_img() {
        return first_review_team_video_img;
    }

    public void setFirst_review_team_video_img(String first_review_team_video_img) {
        this.first_review_team_video_img = first_review_team_video_img;
    }

    public String getFirst_review_team_video_url() {
        return first_review_team_video_url;
    }

    public void setFirst_review_team_video_url(String first_review_team_video_url) {
        this.first_review_team_video_url = first_review_team_video_url;
    }

    public void setFirst_review_sign_img_url(String first_review_sign_img_url) {
        this.first_review_sign_img_url = first_review_sign_img_url;
    }

    public String getFirst_review_sign_img_url() {
        return first_review_sign_img_url;
    }

    /**
     * A second accessor for is_off, returning the same value as getIs_off. JavaBeans introspection
     * accepts the is prefix only for a primitive boolean, so bean property discovery relies on
     * getIs_off.
     */
    public Boolean isIs_off() {
        return is_off;
    }

    public ReevaluationForm getSecond_review_table() {
        return second_review_table;
    }

    public void setSecond_review_table(ReevaluationForm second_review_table) {
        this.second_review_table = second_review_table;
    }

    public String getSecond_review_remark() {
        return second_review_remark;
    }

    public void setSecond_review_remark(String second_review_remark) {
        this.second_review_remark = second_review_remark;
    }

    @Override
    public String toString() {
        // Joins the raw fields, not the getter results, so unset Integers print as null where the
        // getters would give 0. Lists and form objects print through their own toString, and
        // disability_review_table is not included in the text.
        return "PrimaryAssessmentInfo{" +
                "id=" + id +
                ", first_review_user_id=" + first_review_user_id +
                ", order_id=" + order_id +
                ", status=" + status +
                ", second_review_status=" + second_review_status +
                ", care_level=" + care_level +
                ", is_off=" + is_off +
                ", second_review_sign_img_url='" + second_review_sign_img_url + '\'' +
                ", insurant_name='" + insurant_name + '\'' +
                ", second_review_agent_sign_img_url='" + second_review_agent_sign_img_url + '\'' +
                ", insurant_identity='" + insurant_identity + '\'' +
                ", agent_name='" + agent_name + '\'' +
                ", care_center_sign_img_url='" + care_center_sign_img_url + '\'' +
                ", create_datetime='" + create_datetime + '\'' +
                ", insurant_identity_img_positive='" + insurant_identity_img_positive + '\'' +
                ", agent_identity='" + agent_identity + '\'' +
                ", agent_sign_img_url='" + agent_sign_img_url + '\'' +
                ", update_datetime='" + update_datetime + '\'' +
                ", insurant_identity_img_other='" + insurant_identity_img_other + '\'' +
                ", agent_phone='" + agent_phone + '\'' +
                ", agent_identity_img_positive='" + agent_identity_img_positive + '\'' +
                ", second_review_user_id='" + second_review_user_id + '\'' +
                ", agent_identity_img_other='" + agent_identity_img_other + '\'' +
                ", first_review_sign_img_url='" + first_review_sign_img_url + '\'' +
                ", second_review_remark='" + second_review_remark + '\'' +
                ", medical_card='" + medical_card + '\'' +
                ", insurant_social_insurance_img_urls_positive='" + insurant_social_insurance_img_urls_positive + '\'' +
                ", insurant_social_insurance_img_urls_other='" + insurant_social_insurance_img_urls_other + '\'' +
                ", first_review_team_video_img='" + first_review_team_video_img + '\'' +
                ", first_review_team_video_url='" + first_review_team_video_url + '\'' +
                ", assist_files_img_urls=" + assist_files_img_urls +
                ", support_files_img_urls=" + support_files_img_urls +
                ", contract_img_urls=" + contract_img_urls +
                ", insurant_social_insurance_img_urls=" + insurant_social_insurance_img_urls +
                ", insurant_household_book_img_urls=" + insurant_household_book_img_urls +
                ", insurant_face_urls=" + insurant_face_urls +
                ", extend_support_files_img_urls=" + extend_support_files_img_urls +
                ", first_review_table=" + first_review_table +
                ", needs_table=" + needs_table +
                ", second_review_table=" + second_review_table +
                '}';
    }
}
