package com.callevan.video_train.stub;

import com.google.gson.JsonObject;

/** Lets a test publish a new app release on the backend stand-in, as its operator would. */
public class Releases {
    /** checkUpdate offers this version from now on; its APK is served at the returned download URL. */
    public static String publish(BackendServer server, String version, String desc, int level, byte[] apk) {
        synchronized (server) {
            BackendServer.Part part = new BackendServer.Part();
            part.name = "apk";
            part.filename = "app_" + version + ".apk";
            part.type = "application/vnd.android.package-archive";
            part.data = apk;
            String url = server.store(part);
            server.db.add("app_version", server.obj("version", version, "desc", desc, "download_url", url, "force_upgrade_level", level));
            return url;
        }
    }
}
