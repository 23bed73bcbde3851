// Stand-in for com.kevin.photo_browse: collects the url(s) and start position and opens PhotoBrowseActivity.
package com.kevin.photo_browse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowse {
    private final Activity activity;
    private ShowType showType = ShowType.SINGLE_URL;
    private final ArrayList<String> urls = new ArrayList<>();
    private int position;

    private PhotoBrowse(Activity activity) {
        this.activity = activity;
    }

    public static PhotoBrowse with(Activity activity) {
        return new PhotoBrowse(activity);
    }

    public PhotoBrowse showType(ShowType showType) {
        this.showType = showType;
        return this;
    }

    public PhotoBrowse url(String url) {
        urls.clear();
        urls.add(url);
        return this;
    }

    public PhotoBrowse url(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public PhotoBrowse position(int position) {
        this.position = position;
        return this;
    }

    /** A single url is a list of one, so both show types open the same pager. */
    public void show() {
        activity.startActivity(new Intent(activity, PhotoBrowseActivity.class)
                .putStringArrayListExtra(PhotoBrowseActivity.EXTRA_URLS, urls)
                .putExtra(PhotoBrowseActivity.EXTRA_POSITION, position));
    }
}
