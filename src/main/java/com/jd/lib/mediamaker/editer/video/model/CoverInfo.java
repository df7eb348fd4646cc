/*
 * Holds a timestamp and a bitmap and carries them across a Parcel. writeToParcel writes time
 * before cover, and the Parcel constructor, which CREATOR calls when unparcelling, must read them
 * in that same order.
 */
package com.jd.lib.mediamaker.editer.video.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CoverInfo implements Parcelable {
    public long time;
    public Bitmap cover;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeParcelable(this.cover, flags);
    }

    public CoverInfo() {
    }

    protected CoverInfo(Parcel in) {
        this.time = in.readLong();
        // Bitmap's class loader is used to rebuild the cover; a null cover written by
        // writeParcelable reads back as null.
        this.cover = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<CoverInfo> CREATOR = new Creator<CoverInfo>() {
        @Override
        public CoverInfo createFromParcel(Parcel source) {
            return new CoverInfo(source);
        }

        @Override
        public CoverInfo[] newArray(int size) {
            return new CoverInfo[size];
        }
    };
}
