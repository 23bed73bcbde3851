// Stand-in for EasyPhotos' Photo (com.huantansheng:easyphotos 3.x): one picked image or video.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    public Uri uri;
    public String path;
    /** MIME type, e.g. image/jpeg or video/mp4. */
    public String type;
    /** Last modified, seconds. */
    public long time;

    public Photo(Uri uri, String path, String type, long time) {
        this.uri = uri;
        this.path = path;
        this.type = type;
        this.time = time;
    }

    protected Photo(Parcel in) {
        this(in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.readString(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
