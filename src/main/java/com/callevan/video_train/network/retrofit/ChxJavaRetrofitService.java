package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.modules.chx.bean.ChxOrder;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.RemarkRecord;
import com.callevan.video_train.modules.chx.bean.ReminAttendance;
import com.callevan.video_train.modules.chx.bean.TeamMemberInfo;
import com.callevan.video_train.network.ResponseData;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 长护险网络接口（Java服务）
 */
public interface ChxJavaRetrofitService {
    // 订单列表
    @POST("chxApp/getOrderList")
    Observable<ResponseData<ArrayList<ChxOrderItem>>> getChxOrderlist(@Body RequestBody requestBody);

    // 订单详情
    @POST("chxApp/getOrderDetail")
    Observable<ResponseData<OrderDetail>> getChxOrderDetail(@Body RequestBody requestBody);

    // 新建订单
    @POST("chxApp/newOrder")
    Observable<ResponseData<Object>> newChxOrder(@Body RequestBody requestBody);

    // 修改订单
    @POST("chxApp/updateOrder")
    Observable<ResponseData<Object>> updateChxOrder(@Body RequestBody requestBody);

    // 取消订单
    @POST("chxApp/cancelOrder")
    Observable<ResponseData<Object>> cancelOrder(@Body RequestBody requestBody);

    // 分配护理站
    @POST("chxApp/allotNursingStation")
    Observable<ResponseData<Object>> allotNursingStation(@Body RequestBody requestBody);

    // 新建草稿，返回草稿ID
    @POST("chxApp/newDraft")
    Observable<ResponseData<Integer>> newDraft(@Body RequestBody requestBody);

    // 修改草稿，返回草稿ID
    @POST("chxApp/editDraft")
    Observable<ResponseData<Integer>> editDraft(@Body RequestBody requestBody);

    // 草稿详情
    @POST("chxApp/getDraftDetail")
    Observable<ResponseData<ChxOrder>> getDraftDeatil(@Body RequestBody requestBody);

    // 草稿列表
    @POST("chxApp/getDraftList")
    Observable<ResponseData<ArrayList<ChxOrder>>> getDraftList();

    // 删除草稿
    @POST("chxApp/removeDrafts")
    Observable<ResponseData<Object>> removeDrafts(@Body RequestBody requestBody);

    // 备注记录
    @POST("chxApp/getRemarkRecord")
    Observable<ResponseData<ArrayList<RemarkRecord>>> getRemarkRecord(@Body RequestBody requestBody);

    // 添加备注
    @POST("chxApp/addRemark")
    Observable<ResponseData<Object>> addRemark(@Body RequestBody requestBody);

    // 删除备注
    @POST("chxApp/deleteRemark")
    Observable<ResponseData<Object>> deleteRemark(@Body RequestBody requestBody);

    // 我的团队
    @POST("chxApp/getMyTeam")
    Observable<ResponseData<ArrayList<TeamMemberInfo>>> getMyTeam();

    // 添加团队成员
    @POST("chxApp/addTeamMember")
    Observable<ResponseData<Object>> addTeamMemberInfo(@Body RequestBody requestBody);

    // 编辑团队成员
    @POST("chxApp/editTeamMember")
    Observable<ResponseData<Object>> editTeamMemberInfo(@Body RequestBody requestBody);

    // 移除团队成员
    @POST("chxApp/deleteTeamMember")
    Observable<ResponseData<Object>> deleteTeamMemberInfo(@Body RequestBody requestBody);

    // 考勤提醒列表
    @POST("chxApp/getRemindAttendanceList")
    Observable<ResponseData<ArrayList<ReminAttendance>>> getRemindAttendanceList(@Body RequestBody requestBody);
}
