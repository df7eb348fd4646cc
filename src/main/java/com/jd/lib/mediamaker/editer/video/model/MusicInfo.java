/*
 * Carries nine string fields describing a music track through a Parcel. writeToParcel writes them
 * in declaration order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Since every field goes through writeString, a null field survives the round
 * trip as null.
 */
package com.jd.lib.mediamaker.editer.video.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicInfo implements Parcelable {
    public String mMusicId; //音乐ID
    public String mMusicName; //音乐名称
    public String mMusicTime; //音乐时长
    public String mMusicImage; //音乐图片
    public String mMusicUrl; //音乐URL
    public String mMood; //音乐情绪标签
    public String mMusicExtension; //音乐扩展字段
    public String mArtistsName; //歌手名称
    public String mMusicTimeFragment;//音乐时间片段

    public MusicInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMusicId);
        dest.writeString(this.mMusicName);
        dest.writeString(this.mMusicTime);
        dest.writeString(this.mMusicImage);
        dest.writeString(this.mMusicUrl);
        dest.writeString(this.mMood);
        dest.writeString(this.mMusicExtension);
        dest.writeString(this.mArtistsName);
        dest.writeString(this.mMusicTimeFragment);
    }

    protected MusicInfo(Parcel in) {
        this.mMusicId = in.readString();
        this.mMusicName = in.readString();
        this.mMusicTime = in.readString();
        this.mMusicImage = in.readString();
        this.mMusicUrl = in.readString();
        this.mMood = in.readString();
        this.mMusicExtension = in.readString();
        this.mArtistsName = in.readString();
        this.mMusicTimeFragment = in.readString();
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
