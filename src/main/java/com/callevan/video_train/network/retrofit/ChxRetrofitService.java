package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.modules.chx.bean.AttendantClockInRecord;
import com.callevan.video_train.modules.chx.bean.ClockInCalendar;
import com.callevan.video_train.modules.chx.bean.QualityControllerClockInRecord;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 长护险网络接口
 */
public interface ChxRetrofitService {
    // 上传文件
    @Multipart
    @POST("chx/comms/uploads")
    Observable<ResponseData<LinkedTreeMap<String, String[]>>> uploadFiles(@Part List<MultipartBody.Part> files);

    // 质控员打卡
    @POST("chx/attendance/clock_in")
    Observable<ResponseData<Object>> clockIn(@Body RequestBody requestBody);

    // 打卡日历
    @GET("chx/attendance/calendar")
    Observable<ResponseData<ArrayList<ClockInCalendar>>> getClockInCalendar(@Query("year") int year, @Query("month") int month,
                                                                            @Query("order_id") int orderId, @Query("role_id") int roleId,
                                                                            @Query("user_id") int userId);

    // 护理员打卡记录
    @GET("chx/attendance/server_record/{attendance_id}")
    Observable<ResponseData<AttendantClockInRecord>> getAttendantClockInRecord(@Path("attendance_id") int attendanceId);

    // 质控员打卡记录
    @GET("chx/attendance/quality_record/{attendance_id}")
    Observable<ResponseData<QualityControllerClockInRecord>> getQualityControllerClockInRecord(@Path("attendance_id") int attendanceId);

    // 初审——补充资料
    @POST("chx/review/improve_info")
    Observable<ResponseData<Object>> improveInfo(@Body RequestBody requestBody);

    // 复评提交
    @POST("chx/review/second_review")
    Observable<ResponseData<Object>> commitReevaluation(@Body RequestBody requestBody);

    // 制定护理计划
    @POST("chx/care_plan/create")
    Observable<ResponseData<LinkedTreeMap<String, Integer>>> createNursingPlan(@Body RequestBody requestBody);

    // 护理计划签字确认
    @POST("chx/care_plan/confirm")
    Observable<ResponseData<Object>> confirmNursingPlan(@Body RequestBody requestBody);

    // 护理员开始服务打卡
    @POST("chx/serve/start")
    Observable<ResponseData<Object>> startService(@Body RequestBody requestBody);

    // 护理员结束服务
    @POST("chx/serve/finish")
    Observable<ResponseData<Object>> finishService(@Body RequestBody requestBody);

    // 质控提交
    @POST("chx/quality/commit")
    Observable<ResponseData<Object>> qualityControl(@Body RequestBody requestBody);
}
