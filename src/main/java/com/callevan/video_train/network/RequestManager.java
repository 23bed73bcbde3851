/*
 * Single shared entry point for HTTP. init must run once with a Context before the service fields,
 * getClient or getBaseUrl are used, since until then they are null. It builds one OkHttpClient
 * whose interceptor adds the current static token to each request as a "token" header, and one
 * Retrofit instance on that client from which every service interface is created. request
 * subscribes on the io scheduler, delivers on the main thread and passes each ResponseData to
 * dispatch, which splits outcomes by code into success, relogin or an error message.
 */
package com.callevan.video_train.network;

import android.content.Context;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.network.retrofit.AlarmJavaRetrofitService;
import com.callevan.video_train.network.retrofit.ChxJavaRetrofitService;
import com.callevan.video_train.network.retrofit.ChxRetrofitService;
import com.callevan.video_train.network.retrofit.JavaRetrofitService;
import com.callevan.video_train.network.retrofit.RetrofitService;
import com.callevan.video_train.network.retrofit.TrainRetrofitService;
import com.callevan.video_train.network.retrofit.VideoRetrofitService;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit services on the base URL setting, sends the login token with every request
 * and hands each response envelope to the observer's callbacks on the main thread.
 */
public class RequestManager {
    public static final int CODE_OK = 0;
    // Same code the HTTP layer uses for an expired login (see BaseObserverImpl.onError)
    public static final int CODE_LOGIN_INVALID = 420;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    private static final RequestManager instance = new RequestManager();
    /**
     * Static and read by the interceptor on each request, so setToken applies to later requests
     * without rebuilding the client; it is never null because setToken turns null into "".
     */
    private static String token = "";

    private String baseUrl;
    private OkHttpClient client;
    public RetrofitService mRetrofitService;
    public RetrofitService mRetrofitServiceServer;
    public JavaRetrofitService mJavaRetrofitService;
    public TrainRetrofitService mTrainRetrofitService;
    public VideoRetrofitService mVideoRetrofitService;
    public ChxRetrofitService mChxRetrofitService;
    public ChxJavaRetrofitService mChxJavaRetrofitService;
    public AlarmJavaRetrofitService mAlarmJavaRetrofitService;

    public static RequestManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        baseUrl = context.getString(R.string.base_url);
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", token).build()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mRetrofitService = retrofit.create(RetrofitService.class);
        // The service-order server is served from the same base URL here
        mRetrofitServiceServer = mRetrofitService;
        mJavaRetrofitService = retrofit.create(JavaRetrofitService.class);
        mTrainRetrofitService = retrofit.create(TrainRetrofitService.class);
        mVideoRetrofitService = retrofit.create(VideoRetrofitService.class);
        mChxRetrofitService = retrofit.create(ChxRetrofitService.class);
        mChxJavaRetrofitService = retrofit.create(ChxJavaRetrofitService.class);
        mAlarmJavaRetrofitService = retrofit.create(AlarmJavaRetrofitService.class);
    }

    public static void setToken(String token) {
        RequestManager.token = token == null ? "" : token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The client the services use, which sends the login token.
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * A map or bean as a JSON request body.
     */
    public static RequestBody getJsonRequestBody(Object params) {
        return RequestBody.create(JSON, gson.toJson(params));
    }

    public <T> void request(Observable<ResponseData<T>> observable, final BaseObserver<T> observer) {
        // subscribeOn(io) runs the network call off the main thread; observeOn(mainThread) makes
        // dispatch and every observer callback run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseData<T>>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ResponseData<T> response) {
                        dispatch(response, observer);
                    }
                });
    }

    /**
     * Several requests answered to one observer, which completes once all of them have.
     */
    @SuppressWarnings("unchecked")
    public void request(BaseObserver observer, Observable<? extends ResponseData>... observables) {
        // Responses are dispatched one by one in the order they arrive, and onCompleted fires
        // once, after all sources finish; an error from any one source ends the merge, and onError
        // fires without onCompleted.
        request((Observable) Observable.merge(observables), observer);
    }

    private static <T> void dispatch(ResponseData<T> response, BaseObserver<T> observer) {
        // Called for every response, whatever its code, before the code-specific callbacks.
        observer.onResponse(response);
        int code = response.getCode();
        if (code == CODE_OK) {
            // A code-0 reply that carries no data, such as a body of just {"code":0}, goes to the
            // onSuccess overload that takes no argument.
            if (response.getData() != null) {
                observer.onSuccess(response.getData());
            } else {
                observer.onSuccess();
            }
        } else if (code == CODE_LOGIN_INVALID) {
            // The observer's relogin runs before the app-wide App.loginInvalid; since this arrives
            // as a normal onNext, onCompleted still follows.
            observer.relogin();
            App.loginInvalid();
        } else {
            // Any other code, for example 3, first shows the server's msg and then passes 3 to
            // onOrderCode.
            observer.showMessage(response.getMsg());
            observer.onOrderCode(code);
        }
    }
}
