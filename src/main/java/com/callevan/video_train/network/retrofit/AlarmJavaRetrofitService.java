package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.modules.alarm.bean.UserInfo;
import com.callevan.video_train.network.ResponseData;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 报警网络接口（Java服务）
 */
public interface AlarmJavaRetrofitService {
    // 报警列表
    @POST("alarmApp/getAlarmList")
    Observable<ResponseData<ArrayList<AlarmInfo>>> getAlarmlist(@Body RequestBody requestBody);

    // 报警对象的家属列表
    @POST("alarmApp/getUserInfoList")
    Observable<ResponseData<ArrayList<UserInfo>>> getUserInfoList(@Body RequestBody requestBody);
}
