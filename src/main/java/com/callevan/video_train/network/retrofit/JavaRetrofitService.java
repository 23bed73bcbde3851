package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.bean.AreaSortByFirstLetter;
import com.callevan.video_train.bean.CheckUpdateInfo;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.bean.News;
import com.callevan.video_train.bean.Notice;
import com.callevan.video_train.bean.NoticeWithType;
import com.callevan.video_train.modules.chx.bean.Remark;
import com.callevan.video_train.network.ResponseData;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络接口（Java服务）
 */
public interface JavaRetrofitService {
    // 全局参数
    @POST("app/getGlobalParams")
    Observable<ResponseData<GlobalParams>> getGlobalParams(@Body RequestBody requestBody);

    // 按首字母排序的地区
    @GET("app/getAreaSortByFirstLetters")
    Observable<ResponseData<AreaSortByFirstLetter>> getAreaSortByFirstLetters();

    // 按首字母排序的地区——检查版本（uuid）
    @GET("app/checkAreaSortByFirstLetters")
    Observable<ResponseData<AreaSortByFirstLetter>> checkAreaSortByFirstLetters(@Query("uuid") String uuid);

    // 检查更新
    @POST("app/checkUpdate")
    Observable<ResponseData<CheckUpdateInfo>> checkUpdate(@Body RequestBody requestBody);

    // 资讯列表
    @POST("app/getNewsList")
    Observable<ResponseData<ArrayList<News>>> getNewsList(@Body RequestBody requestBody);

    // 消息类型
    @POST("app/getNoticeType")
    Observable<ResponseData<ArrayList<NoticeWithType>>> getNoticeType();

    // 某类消息列表
    @POST("app/getNoticesByType")
    Observable<ResponseData<ArrayList<Notice>>> getNoticesByType(@Body RequestBody requestBody);

    // 删除消息
    @POST("app/deleteNotices")
    Observable<ResponseData<Object>> deleteNotices(@Body RequestBody requestBody);

    // 订单备注标签
    @POST("app/getRemarkTags")
    Observable<ResponseData<ArrayList<Remark>>> getNewOrderRemarkTags(@Body RequestBody requestBody);

    // 报警解除原因
    @POST("app/getAlarmClearReason")
    Observable<ResponseData<ArrayList<GlobalParams.AlarmClearReason>>> getAlarmClearReason(@Body RequestBody requestBody);
}
