/*
 * Carries the camera and picker page's input settings between Android components as a Parcelable
 * built on BaseParam. writeToParcel lets the base class write first, then appends this class's
 * fields; the Parcel constructor calls super(in) and reads the same fields back in the same order.
 * Enums travel as ordinals, with -1 for null. The initializer blocks give defaults to inherited
 * fields.
 */
package com.jd.lib.mediamaker.maker;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

/** * @Description: 原生相机拍摄页入参 */
public class MediaMakerParam extends com.jd.lib.mediamaker.base.BaseParam implements Parcelable {

    /**
     * 设置是否相册可见属性
     */
    public boolean isEnableSaveVideoToAlbum = true;  // 视频拍摄后是否将保存至本地
    public boolean isEnableSavePhotoToAlbum = true;  // 拍照是否保存至本地

    public boolean mIsShowMusic = true;               // 是否展示音乐
    public boolean mIsShowCover = true;               // 是否展示视频封面视图
    { cate3Id = ""; }
    public ArrayList<LocalMedia> selectMediaList = new ArrayList<>();
    public int canSelectMediaCount = 9;  // 最多可以选择几张图片或视频

    { needEditorMedia = true; } // 是否需要编辑功能
    public long videoRecordMinTime = 3; // 视频最小时长
    public long videoRecordMaxTime = 15; // 视频最大时长
    public MmType.FROM_TYPE mFrom = MmType.FROM_TYPE.OTHER;   // 入口来源 拍摄，选择图片，选择视频
    public MmType.OPEN openPageType;      // 进入拍摄页面时的模式

    public MmType.ALLOW_TAKE_TYPE allowTakeType = MmType.ALLOW_TAKE_TYPE.ALL;  //  相册都可以选择图片或者视频

    { showFollowTake = true; }
    { showProps = true; }

    /**
     * Each read must match writeToParcel in order and width. needEditorMedia, showFollowTake and
     * showProps are single bytes, while the other flags are ints, so one mismatch shifts every
     * later read.
     */
    protected MediaMakerParam(Parcel in) {
        super(in);
        selectMediaList = in.createTypedArrayList(LocalMedia.CREATOR);
        canSelectMediaCount = in.readInt();
        needEditorMedia = in.readByte() != 0;
        videoRecordMinTime = in.readLong();
        videoRecordMaxTime = in.readLong();
        int flag = in.readInt();
        // -1 restores null even though mFrom defaults to OTHER. Any other value indexes values(),
        // so written 2 gives values()[2], and reordering an enum remaps old parcels.
        mFrom = flag == -1 ? null : MmType.FROM_TYPE.values()[flag];
        flag = in.readInt();
        openPageType = flag == -1 ? null : MmType.OPEN.values()[flag];
        flag = in.readInt();
        allowTakeType = flag == -1 ? null : MmType.ALLOW_TAKE_TYPE.values()[flag];
        cate3Id = in.readString();
        isEnableSavePhotoToAlbum = in.readInt() == 1;
        isEnableSaveVideoToAlbum = in.readInt() == 1;
        showFollowTake = in.readByte() != 0;
        showProps = in.readByte() != 0;
        mIsShowMusic = in.readInt() == 1;
        mIsShowCover = in.readInt() == 1;
    }

    public MediaMakerParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(selectMediaList);
        dest.writeInt(canSelectMediaCount);
        dest.writeByte(needEditorMedia ? (byte) 1 : (byte) 0);
        dest.writeLong(videoRecordMinTime);
        dest.writeLong(videoRecordMaxTime);
        // Null enums are written as -1, the marker the constructor checks for.
        dest.writeInt(mFrom == null ? -1 : mFrom.ordinal());
        dest.writeInt(openPageType == null ? -1 : openPageType.ordinal());
        dest.writeInt(allowTakeType == null ? -1 : allowTakeType.ordinal());
        dest.writeString(cate3Id);
        dest.writeInt(isEnableSavePhotoToAlbum ? 1 : 0);
        dest.writeInt(isEnableSaveVideoToAlbum ? 1 : 0);
        dest.writeByte((byte) (showFollowTake ? 1 : 0));
        dest.writeByte((byte) (showProps ? 1 : 0));
        dest.writeInt(mIsShowMusic ? 1 : 0);
        dest.writeInt(mIsShowCover ? 1 : 0);
    }

    /**
     * Lets Android rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<MediaMakerParam> CREATOR = new Creator<MediaMakerParam>() {
        @Override
        public MediaMakerParam createFromParcel(Parcel in) {
            return new MediaMakerParam(in);
        }

        @Override
        public MediaMakerParam[] newArray(int size) {
            return new MediaMakerParam[size];
        }
    };
}
