/*
 * Parcelable bundle of video-editing settings. After the base class writes its own fields, this
 * class writes and reads its fields in one fixed order.
 */
package com.jd.lib.mediamaker.editer.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.filter.LookupFilterType;

import java.util.ArrayList;

/**
 * 视频编辑参数
 */
public class EditVideoParam extends com.jd.lib.mediamaker.base.BaseParam implements Parcelable {
    public     ArrayList<LocalMedia>       mPaths             ;// 视频列表
    public     ArrayList<LookupFilterType> listFilter         ;// 滤镜列表
    public     long                        mMaxVideoDuration  = 15;    //视频最长时长
    public     boolean                     isEnableSaveVideoToAlbum = true; //是否保存视频到相册
    public     boolean                     mIsShowMusic       = true;    //是否显示配乐按钮
    public     boolean                     mIsShowCover       = true;    //是否显示封面设置
    public     String                      followVideoId;    //跟拍视频id
    public     boolean                     isFromRecord;     //是否来自录制

    /**
     * Valid only when at least one media item is present.
     */
    public boolean isValid(){
        return mPaths != null && mPaths.size() > 0;
    }

    /**
     * Reads must mirror writeToParcel exactly, field by field; booleans travel as int 1 or 0.
     */
    protected EditVideoParam(Parcel in) {
        super(in);
        this.mPaths = in.createTypedArrayList(LocalMedia.CREATOR);
        this.listFilter = new ArrayList();
        // The list is created first and then filled from the parcel, using LookupFilterType's
        // class loader to rebuild its elements.
        in.readList(this.listFilter, LookupFilterType.class.getClassLoader());
        this.mMaxVideoDuration = in.readLong();
        this.isEnableSaveVideoToAlbum = (in.readInt() == 1);
        this.mIsShowMusic = (in.readInt() == 1 ? true : false);
        this.mIsShowCover = (in.readInt() == 1 ? true : false);
        this.followVideoId = in.readString();
        this.isFromRecord = in.readInt() == 1;
    }

    public EditVideoParam() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mPaths);
        // writeList, paired with readList in the constructor, writes each filter element with its
        // type so it can be rebuilt.
        dest.writeList(this.listFilter);
        dest.writeLong(this.mMaxVideoDuration);
        dest.writeInt(this.isEnableSaveVideoToAlbum ? 1 : 0);
        dest.writeInt(this.mIsShowMusic ? 1 :0);
        dest.writeInt(this.mIsShowCover ? 1 :0);
        dest.writeString(this.followVideoId);
        dest.writeInt(this.isFromRecord ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<EditVideoParam> CREATOR = new Creator<EditVideoParam>() {
        @Override
        public EditVideoParam createFromParcel(Parcel source) {
            return new EditVideoParam(source);
        }

        @Override
        public EditVideoParam[] newArray(int size) {
            return new EditVideoParam[size];
        }
    };
}
