package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Answer of the version check: upgrade level, new version, release notes and apk address.
 */
public class CheckUpdateInfo implements Serializable {
    private int force_upgrade_level; // 0、1：不更新，2：可更新可不更新，3：强制更新
    private String version;
    private String desc;
    private String download_url;

    public int getForce_upgrade_level() {
        return force_upgrade_level;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }
}
