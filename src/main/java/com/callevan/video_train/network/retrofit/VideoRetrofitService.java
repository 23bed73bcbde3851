package com.callevan.video_train.network.retrofit;

import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.modules.videoTrain.bean.CollectionDetail;
import com.callevan.video_train.modules.videoTrain.bean.Comment;
import com.callevan.video_train.modules.videoTrain.bean.Examination;
import com.callevan.video_train.modules.videoTrain.bean.FansAndFocus;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.bean.GuessYourLike;
import com.callevan.video_train.modules.videoTrain.bean.HotSearch;
import com.callevan.video_train.modules.videoTrain.bean.LearnHistory;
import com.callevan.video_train.modules.videoTrain.bean.SearchResult;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.modules.videoTrain.bean.VideoType;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 网络接口
 */
public interface VideoRetrofitService {
    // 热搜关键字
    @GET("common/get_hot_keyword")
    Observable<ResponseData<ArrayList<HotSearch>>> getHotSearch();

    // 猜你喜欢 主界面
    @GET("common/get_you_like")
    Observable<ResponseData<ArrayList<GuessYourLike>>>  getGuessYouLike();

    // 获取推荐视频
    @GET("video/get_rec_list")
    Observable<ResponseData<ArrayList<VideoInfo>>> getrecommendedVideos
            (@Query("skip") int skip, @Query("limit") int limit);

    // 获取服务(专业)的视频
    @GET("video/get_major_list/{type_id}")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMajorVideos
            (@Path("type_id") int id, @Query("skip") int skip, @Query("limit") int limit);

    // 获取视频类型
    @GET("video/get_type_list")
    Observable<ResponseData<ArrayList<VideoType>>> getVideoType();

    // 获取评论
    @GET("video/get_comment_list/{video_id}")
    Observable<ResponseData<ArrayList<Comment>>> getComments
            (@Path("video_id") int videoId);

    // 获取某人的收藏夹
    @GET("video/user/get_video_collection/{user_id}")
    Observable<ResponseData<ArrayList<Collection>>> getCollection
            (@Path("user_id") int userId);

    // 获取我的收藏夹
    @GET("video/user/get_video_collection/{user_id}")
    Observable<ResponseData<ArrayList<Collection>>> getMyCollections
            (@Path("user_id") int userId, @Query("skip") int skip, @Query("limit") int limit);

    // 获取我喜欢的视频
    @GET("video/user/get_my_like_video_list/{user_id}")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMyLikeVideos
            (@Path("user_id") int userId, @Query("skip") int skip, @Query("limit") int limit);

    // 获取我的视频
    @GET("video/user/get_my_video_list/{user_id}")
    Observable<ResponseData<ArrayList<VideoInfo>>> getMyVideos
            (@Path("user_id") int userId, @Query("skip") int skip, @Query("limit") int limit);

    // 创建视频收藏集
    @POST("video/user/add_video_collection")
    Observable<ResponseData<Object>> addVideoCollection(@Body RequestBody requestBody);

    // 编辑视频收藏集信息
    @PUT("video/user/edit_video_collection")
    Observable<ResponseData<Object>> editVideoCollection(@Body RequestBody requestBody);

    // 获取收藏集详情
    @GET("video/user/get_my_collection_video_list/{collection_id}")
    Observable<ResponseData<CollectionDetail>> getCollectionDetail
            (@Path("collection_id") int collectionId, @Query("skip") int skip, @Query("limit") int limit);

    // 关注
    @POST("user/follow")
    Observable<ResponseData<FocusStatus>> focus(@Body RequestBody requestBody);

    // 添加播放进度
    @POST("video/user/add_watch_progress")
    Observable<ResponseData<Object>> addWatchProgress(@Body RequestBody requestBody);

    // 上传考试的分数
    @POST("training/add_one_test_record")
    Observable<ResponseData<Object>> addExamRecord(@Body RequestBody requestBody);

    // 上传综合考试的记录
    @POST("training/add_test_record")
    Observable<ResponseData<Object>> addTotalExamRecord(@Body RequestBody requestBody);

    // 监督整合 查询粉丝
    @GET("user/get_user_fans/{user_id}")
    Observable<ResponseData<ArrayList<FansAndFocus>>> getFansList(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    // 监督整合 查询关注
    @GET("user/get_user_follow/{user_id}")
    Observable<ResponseData<ArrayList<FansAndFocus>>> getFocusList(@Path("user_id") int user_id, @Query("skip") int skip, @Query("limit") int limit);

    // 监督整合 获取指定用户信息
    @GET("user/get_user_info/{user_id}")
    Observable<ResponseData<UserInfo>> getUserInfo(@Path("user_id") int user_id);

    // 监督整合 搜索视频
    @GET("video/get_search_list?video_type=0")
    Observable<ResponseData<ArrayList<VideoInfo>>> searchVideo(@Query("keyword") String keyword, @Query("skip") int skip, @Query("limit") int limit);

    // 监督整合 搜索收藏
    @GET("video/get_search_list?video_type=2")
    Observable<ResponseData<ArrayList<Collection>>> searchCollection(@Query("keyword") String keyword, @Query("skip") int skip, @Query("limit") int limit);

    // 监督整合 搜索用户
    @GET("video/get_search_list?video_type=1")
    Observable<ResponseData<ArrayList<SearchResult.User>>> searchUser(@Query("keyword") String keyword, @Query("skip") int skip, @Query("limit") int limit);

    // 练习历史
    @GET("training/get_training_statics/{profession_id}")
    Observable<ResponseData<LearnHistory>> getLearnProgress(@Path("profession_id") int profession_id, @Query("skip") int skip, @Query("limit") int limit);

    // 获取试题
    @GET("training/get_test/{profession_id}")
    Observable<ResponseData<Examination>> getExamination(@Path("profession_id") int profession_id);

    // 监督整合 用户点赞
    @POST("video/user/add_like")
    Observable<ResponseData<Object>> likeVideo(@Body RequestBody requestBody);

    // 添加评论
    @POST("video/user/add_comment")
    Observable<ResponseData<LinkedTreeMap<String, Integer>>> addComment(@Body RequestBody requestBody);

    // 添加视频到收藏集
    @POST("video/user/add_video")
    Observable<ResponseData<Object>> addVideo(@Body RequestBody requestBody);

    // 编辑视频标题
    @PUT("video/user/edit_video")
    Observable<ResponseData<Object>> editVideoInfo(@Body RequestBody requestBody);

    // 个人中心 编辑用户基本信息
    @PUT("user/edit_user_info")
    Observable<ResponseData<Object>> editUserInfo(@Body RequestBody requestBody);
}
