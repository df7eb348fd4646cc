/*
 * Holds one follow-along video and its fragments, and lets both pass through a Parcel. Each class
 * reads its fields in the Parcel constructor in exactly the order writeToParcel writes them, so a
 * field added to one must be added to the other at the same place. The fragment list travels as
 * typed parcelables rebuilt through FragmentItem.CREATOR.
 */
package com.jd.lib.mediamaker.maker.follow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A video to shoot along with (getFollowVideoByCate3Id): its id, video and cover urls, category
 * and its named fragments (begin/end in ms).
 */
public class FollowVideo implements Parcelable {
    public String id;
    public String videoUrl;
    public String showPicUrl;
    public int cate3Id;
    /**
     * Starts empty for objects built in code; after unparcelling it is whatever was written, which
     * is null when null was written.
     */
    public List<FragmentItem> fragment = new ArrayList<>();

    public FollowVideo() {
    }

    protected FollowVideo(Parcel in) {
        id = in.readString();
        videoUrl = in.readString();
        showPicUrl = in.readString();
        cate3Id = in.readInt();
        // writeTypedList writes a count and then each item, with -1 for a null list, and
        // createTypedArrayList reads that layout back, giving null for -1.
        fragment = in.createTypedArrayList(FragmentItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(videoUrl);
        dest.writeString(showPicUrl);
        dest.writeInt(cate3Id);
        dest.writeTypedList(fragment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowVideo> CREATOR = new Creator<FollowVideo>() {
        @Override
        public FollowVideo createFromParcel(Parcel in) {
            return new FollowVideo(in);
        }

        @Override
        public FollowVideo[] newArray(int size) {
            return new FollowVideo[size];
        }
    };

    public static class FragmentItem implements Parcelable {
        public int id;
        public String fragmentName;
        public int begin;
        public int end;

        public FragmentItem() {
        }

        protected FragmentItem(Parcel in) {
            id = in.readInt();
            fragmentName = in.readString();
            begin = in.readInt();
            end = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(fragmentName);
            dest.writeInt(begin);
            dest.writeInt(end);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * FollowVideo uses this when reading its fragment list, so it must stay in step with
         * writeToParcel here.
         */
        public static final Creator<FragmentItem> CREATOR = new Creator<FragmentItem>() {
            @Override
            public FragmentItem createFromParcel(Parcel in) {
                return new FragmentItem(in);
            }

            @Override
            public FragmentItem[] newArray(int size) {
                return new FragmentItem[size];
            }
        };
    }
}
