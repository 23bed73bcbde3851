package com.callevan.video_train.network;

/**
 * Result callbacks for a request, separate from the Rx stream events.
 */
public interface OnRequestFinishListener<T> {

    /**
     * 请求完成，不返回数据，但解析成功
     */
    void onSuccess();

    /**
     * 订单码回调
     */
    void onOrderCode(int orderCode);

    /**
     * 返回数据接口
     *
     * @param data 接口返回约定的实体类对象
     */
    void onSuccess(T data);

    /**
     * 未登陆操作或者登陆过期
     */
    void relogin();

    /**
     * 请求完成，返回原始数据，未解析
     */
    void onResponse(ResponseData<T> data);

    /**
     * 显示错误信息
     *
     * @param msg 后台返回消息
     */
    void showMessage(String msg);
}
