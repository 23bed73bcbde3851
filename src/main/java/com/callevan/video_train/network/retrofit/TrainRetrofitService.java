package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.modules.train.bean.ExamItem;
import com.callevan.video_train.modules.videoTrain.bean.Examination;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.ResponseData;
import com.callevan.video_train.wxapi.WXPay;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 网络接口
 */
public interface TrainRetrofitService {

    // 获取验证码
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/getSmsCode")
    Observable<ResponseData<Object>> getSmsCode(@Body RequestBody requestBody);

    // 微信支付
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/signUp")
    Observable<ResponseData<WXPay>> payForSignUp(@Body RequestBody requestBody);

    // 获取视频
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/getUserVideoList")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMajorVideos(@Body RequestBody requestBody);

    // 获取已经报名的专业详情
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/getSignUpList")
    Observable<ResponseData<ArrayList<Major>>> getRegisteredMajors();

    // 获取未报名的专业详情
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/getNotSignUpList")
    Observable<ResponseData<ArrayList<Major>>> getNotRegisteredMajors();

    // 考试使用接口
    // 获取考试题目列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/testList")
    Observable<ResponseData<ArrayList<ExamItem>>> getExamList();

    // 获取试题
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/getTest")
    Observable<ResponseData<Examination>> getExamination(@Body RequestBody requestBody);

    // 提交考卷
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("trainApp/submitTest")
    Observable<ResponseData<Object>> commitExamResult(@Body RequestBody requestBody);
}
