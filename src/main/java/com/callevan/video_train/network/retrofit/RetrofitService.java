package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.bean.Area;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.Code;
import com.callevan.video_train.bean.Faq;
import com.callevan.video_train.bean.IdCardInfo;
import com.callevan.video_train.bean.IndexBanner;
import com.callevan.video_train.bean.MyServiceOrder;
import com.callevan.video_train.bean.Notice;
import com.callevan.video_train.bean.OrderIntention;
import com.callevan.video_train.bean.ReceiveOrderStatus;
import com.callevan.video_train.bean.ScopeOfWork;
import com.callevan.video_train.bean.ServiceClassify;
import com.callevan.video_train.bean.SuggestService;
import com.callevan.video_train.bean.User;
import com.callevan.video_train.bean.UserIncomeStatistics;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.bean.Weather;
import com.callevan.video_train.modules.chx.bean.NursingStation;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络接口。
 */
public interface RetrofitService {
    // 发送验证码
    @POST("login/auth/get_sms_code")
    Observable<ResponseData<Code>> getCode(@Body RequestBody requestBody);

    // 验证码登录
    @POST("login/auth/login_with_code")
    Observable<ResponseData<User>> loginWithCode(@Body RequestBody requestBody);

    // 密码登录
    @POST("login/auth/login")
    Observable<ResponseData<User>> login(@Body RequestBody requestBody);

    // 刷新登录
    @POST("login/auth/flush_login")
    Observable<ResponseData<User>> flushLogin();

    // 登出
    @POST("login/auth/logout")
    Observable<ResponseData<Object>> logout();

    // FAQ
    @GET("login/question/get_questions")
    Observable<ResponseData<ArrayList<Faq>>> getFaq();

    // 项目服务界面——搜索建议推荐服务
    @GET("send_order/get_recommended_services")
    Observable<ResponseData<ArrayList<SuggestService>>> getServiceList(@Query("servivce_id") int serviceId, @Query("city") String city);

    // 项目服务界面——获取项目服务分类
    @POST("send_order/get_services")
    Observable<ResponseData<ArrayList<ServiceClassify>>> getServiceClassify();

    // 项目服务界面——获取某类服务订单
    @GET("send_order/get_recommended_services")
    Observable<ResponseData<SuggestService>> getServiceList(@Query("servivce_id") int serviceId,
                                                            @Query("city") String city,
                                                            @Query("skip") int skip, @Query("limit") int limit);

    // 首页——获取首页轮播图
    @POST("send_order/get_slide_pic")
    Observable<ResponseData<IndexBanner>> getIndexBanner();

    // 首页——获取活动图
    @POST("send_order/get_act_pic")
    Observable<ResponseData<IndexBanner>> getIndexActBanner();

    // 首页——App公告
    @GET("message/get_roll_messages")
    Observable<ResponseData<ArrayList<Notice>>> getNoticeMessageList(@Query("skip") int skip, @Query("limit") int limit);

    // 查询与我意向相同的订单数量
    @POST("recv_order/get_intention")
    Observable<ResponseData<OrderIntention>> getIntention();

    // 首页——搜索时，查找天气
    @FormUrlEncoded
    @POST("send_order/get_weather")
    Observable<ResponseData<Weather>> getWeather(@Field("city") String city);

    // 项目服务界面——获取指定服务的天气
    @POST("send_order/get_weather")
    Observable<ResponseData<Weather>> getWeather1(@Body RequestBody requestBody);

    // 首页——搜索时，工作距离；搜索建议界面:意向订单范围；接单(改变意向)界面意向范围
    @POST("send_order/get_work_distance")
    Observable<ResponseData<ArrayList<ScopeOfWork>>> getWorkDistance();

    // 接单状态——获取
    @POST("recv_order/get_recv_status")
    Observable<ResponseData<ReceiveOrderStatus>> getReceiveOrderStatus();

    // 接单状态——设置接单
    @POST("recv_order/set_recv")
    Observable<ResponseData<Object>> receiveOrder(@Body RequestBody requestBody);

    // 接单状态——设置意向
    @POST("recv_order/set_intention")
    Observable<ResponseData<Object>> setIntention(@Body RequestBody requestBody);

    // 上传服务意见
    @POST("/auth/post_advise")
    Observable<ResponseData<Object>> suggest(@Body RequestBody requestBody);

    // 我的服务单——获取
    @POST("server_users/order_take_service_list")
    Observable<ResponseData<MyServiceOrder>> getMyOrderService();

    // 我的服务单—接单
    @POST("server_users/order_take")
    Observable<ResponseData<Object>> grabOrCancelOrder(@Body RequestBody requestBody);

    // 上传文件
    @Multipart
    @POST("comms/uploads")
    Observable<ResponseData<LinkedTreeMap<String, String[]>>> uploadFiles(@Part List<MultipartBody.Part> files);

    // 接单中——收款统计
    @POST("recv_order/get_statistics")
    Observable<ResponseData<UserIncomeStatistics>> getIncomeStatistics();

    // 接单中——身份证识别
    @POST("ocr/ocr/id_card")
    Observable<ResponseData<IdCardInfo>> spotIdCard(@Body RequestBody requestBody);

    // 接单中——获取指定订单信息
    @GET("server_users/order_take_desc")
    Observable<ResponseData<BaseOrderDetail>> getOrderDetail(@Query("order_id") int orderId);

    // 接单中——生活照护——新增租客
    @POST("receiver_addr/add_receiver_addr")
    Observable<ResponseData<LinkedTreeMap<String, String>>> addReceiveAddress(@Body RequestBody requestBody);

    // 获取三级地址
    @GET("comms/get_areas_3level")
    Observable<ResponseData<ArrayList<Area>>> getAreas3level();

    // 生活照护——租客信息编辑
    @PUT("login/user/health_users")
    Observable<ResponseData<Object>> editTreatUserInfo(@Body RequestBody requestBody);

    // 生活照护——获取护理员列表
    @GET("serve/send_order/health_user_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getAttendants();

    // 生活照护——分配护理员
    @POST("serve/send_order/dispatch_health_user_members")
    Observable<ResponseData<Object>> allotAttendant(@Body RequestBody requestBody);

    // 分配质控员
    @POST("serve/send_order/dispatch_quality_members")
    Observable<ResponseData<Object>> allotQualityController(@Body RequestBody requestBody);

    // 分配专员
    @POST("serve/send_order/dispatch_first_review_members")
    Observable<ResponseData<Object>> allotSalesman(@Body RequestBody requestBody);

    // 分配审核员
    @POST("serve/send_order/dispatch_second_review_members")
    Observable<ResponseData<Object>> allotReviewer(@Body RequestBody requestBody);

    // 标记已读
    @GET("message/read_message/{message_id}")
    Observable<ResponseData<Object>> readMessage(@Path("message_id") int messageId);

    // 生活照护——获取质控员列表
    @GET("serve/send_order/quality_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getQualityControllers();

    // 分配护理站
    @POST("serve/send_order/dispatch_care_centers")
    Observable<ResponseData<Object>> allotNursingStation(@Body RequestBody requestBody);

    // 初审分配——获取专员列表
    @GET("serve/send_order/first_review_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getSalesmen();

    // 生活照护——获取审核员列表
    @GET("serve/send_order/second_review_members")
    Observable<ResponseData<ArrayList<UserInfo>>> getReviewers();

    // 生活照护——获取护理站列表
    @GET("serve/send_order/care_centers")
    Observable<ResponseData<ArrayList<NursingStation>>> getNursingStations(@Query("order_id") int orderId);

    // 生活照护——走访数据回传
    @POST("review/estimate")
    Observable<ResponseData<Object>> nursingStationConfirm(@Body RequestBody requestBody);

    // 下载
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
