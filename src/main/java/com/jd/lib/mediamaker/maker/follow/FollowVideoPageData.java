/*
 * A page of follow-along videos with its paging counters, passed through a Parcel. The four ints
 * and then the list are read back in the order writeToParcel writes them. list has no default, so
 * it is null for an object built with the empty constructor, and null after unparcelling when null
 * was written.
 */
package com.jd.lib.mediamaker.maker.follow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One page of follow-along videos with the paging totals.
 */
public class FollowVideoPageData implements Parcelable {
    public int totalSize;
    public int currentPage;
    public int pageSize;
    public int sumPage;
    public ArrayList<FollowVideo> list;

    public FollowVideoPageData() {
    }

    protected FollowVideoPageData(Parcel in) {
        totalSize = in.readInt();
        currentPage = in.readInt();
        pageSize = in.readInt();
        sumPage = in.readInt();
        // Each element is rebuilt by FollowVideo.CREATOR, which brings its fragment list back as
        // well.
        list = in.createTypedArrayList(FollowVideo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalSize);
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
        dest.writeInt(sumPage);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowVideoPageData> CREATOR = new Creator<FollowVideoPageData>() {
        @Override
        public FollowVideoPageData createFromParcel(Parcel in) {
            return new FollowVideoPageData(in);
        }

        @Override
        public FollowVideoPageData[] newArray(int size) {
            return new FollowVideoPageData[size];
        }
    };
}
