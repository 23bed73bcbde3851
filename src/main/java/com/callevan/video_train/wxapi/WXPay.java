package com.callevan.video_train.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters the server signs for one order, handed to PayReq as they are.
 */
public class WXPay {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    // "package" is a Java keyword
    @SerializedName("package")
    private String pag;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPag() {
        return pag;
    }

    public String getSign() {
        return sign;
    }
}
