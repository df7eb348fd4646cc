/*
 * Groups a list of MusicInfo under a group id and name and moves the whole group through a Parcel.
 * The list is written with writeTypedList and rebuilt with readTypedList using MusicInfo.CREATOR,
 * so each entry follows MusicInfo's own parcel order.
 */
package com.jd.lib.mediamaker.editer.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MusicRecord implements Parcelable {

    public String mGroupId;
    public String mGroupName;
    public ArrayList<MusicInfo> mMusicInfos;//存音乐的集合

    public MusicRecord() {
        mMusicInfos = new ArrayList<MusicInfo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGroupId);
        dest.writeString(this.mGroupName);
        dest.writeTypedList(this.mMusicInfos);
    }

    protected MusicRecord(Parcel in) {
        this.mGroupId = in.readString();
        this.mGroupName = in.readString();
        // This constructor does not call the no-argument one, so the list is still null here;
        // readTypedList adds into an existing list, so one must be created first.
        if (mMusicInfos == null) {
            mMusicInfos = new ArrayList<>();
        }
        in.readTypedList(mMusicInfos, MusicInfo.CREATOR);
    }

    public static final Creator<MusicRecord> CREATOR = new Creator<MusicRecord>() {
        @Override
        public MusicRecord createFromParcel(Parcel source) {
            return new MusicRecord(source);
        }

        @Override
        public MusicRecord[] newArray(int size) {
            return new MusicRecord[size];
        }
    };
}
