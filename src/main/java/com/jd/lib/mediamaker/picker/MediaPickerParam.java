/*
 * Holds the settings for a media selection and recording flow and carries them between Android
 * components as a Parcelable. The no-argument constructor fills in defaults, including fields
 * inherited from BaseParam. writeToParcel writes the base fields first and then this class's
 * fields in a fixed sequence. The Parcel constructor reads them back in exactly that sequence, so
 * any field added, removed or reordered must be changed in both places together. Enums travel as
 * their ordinal, with -1 standing for null.
 */
package com.jd.lib.mediamaker.picker;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.Constants;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

public class MediaPickerParam extends com.jd.lib.mediamaker.base.BaseParam implements Parcelable {

    /**
     * 选片的时候，允许的媒体类型【默认图片和视频都允许】
     */
    public MmType.ALBUM allowMediaType = MmType.ALBUM.BOTH;
    /**
     * 选片的最小视频时长
     */
    public long videoMinTime = 3L;
    /**
     * 选片的最大视频时长
     */
    public long videoMaxTime = 180L;
    /**
     * 默认选中项，默认图片
     */
    public MmType.ALBUM defaultSelectItem = MmType.ALBUM.IMAGE;
    public MmType.FROM_TYPE fromType;
    public boolean fromEdit;
    /**
     * 选片的最大数量
     */
    public int canSelectMediaCount = Constants.MEDIA_SELECT_COUNT;
    public MmType.OPEN openPageType;
    public int cameraOrVideoAction;
    /**
     * 拍摄的最小视频时长
     */
    public long videoRecordMinTime;
    /**
     * 拍摄的最大视频时长
     */
    public long videoRecordMaxTime;
    public ArrayList<LocalMedia> selectMediaList;
    /**
     * 三级分类ID
     */
    public boolean isEnableSavePhotoToAlbum;
    public boolean isEnableSaveVideoToAlbum;
    /**
     * 是否显示跟拍
     */
    /**
     * 是否支持视频道具
     */
    /**
     * 是否进入配乐
     */
    public boolean mIsShowMusic;
    /**
     * 是否进入封面
     */
    public boolean mIsShowCover;
    /**
     * 选片的最大视频文件大小（MB），0 不限制
     */
    public int maxVideoFileSizeMB;

    /**
     * Sets the defaults for a new request; maxVideoFileSizeMB and selectMediaList keep the Java
     * defaults of 0 and null.
     */
    public MediaPickerParam(){
        needEditorMedia = true;
        //控制是选片页进入，还是录制页进入
        openPageType = MmType.OPEN.ALBUM;
        fromType = MmType.FROM_TYPE.ALBUM;
        fromEdit = false;
        cameraOrVideoAction = 1;
        videoRecordMinTime = 3;
        videoRecordMaxTime = 15;
        cate3Id = "";
        isEnableSavePhotoToAlbum = true;
        isEnableSaveVideoToAlbum = true;
        showFollowTake = true;
        showProps = true;
        mIsShowMusic = true;
        mIsShowCover = true;
    }

    /**
     * Must mirror writeToParcel step for step, because a Parcel has no field names and each read
     * simply takes the next value.
     */
    protected MediaPickerParam(Parcel in) {
        // Base fields were written first, so they must be consumed first or every later read would
        // be shifted.
        super(in);
        int tmpAllowMediaType = in.readInt();
        // An ordinal maps back through values(), so the sending and receiving code must share the
        // same enum constant order; for example, a stored 1 becomes values()[1] and -1 becomes
        // null.
        this.allowMediaType = tmpAllowMediaType == -1 ? null : MmType.ALBUM.values()[tmpAllowMediaType];
        int tmpDefaultSelectItem = in.readInt();
        this.defaultSelectItem = tmpDefaultSelectItem == -1 ? null : MmType.ALBUM.values()[tmpDefaultSelectItem];
        this.canSelectMediaCount = in.readInt();
        this.videoMinTime = in.readLong();
        this.videoMaxTime = in.readLong();
        this.needEditorMedia = in.readByte() != 0;

        int tmpOpenPageType = in.readInt();
        this.openPageType = tmpOpenPageType == -1 ? null : MmType.OPEN.values()[tmpOpenPageType];
        int tmpFromType = in.readInt();
        this.fromType = tmpFromType == -1 ? null : MmType.FROM_TYPE.values()[tmpFromType];
        this.fromEdit = in.readByte() != 0;
        this.cameraOrVideoAction = in.readInt();
        this.videoRecordMinTime = in.readLong();
        this.videoRecordMaxTime = in.readLong();
        // A null list is written as -1 and comes back as null rather than as an empty list.
        this.selectMediaList = in.createTypedArrayList(LocalMedia.CREATOR);
        cate3Id = in.readString();
        // These flags were written as ints, not bytes, so they must be read with readInt to keep
        // the reads aligned.
        this.isEnableSavePhotoToAlbum = (in.readInt() == 1);
        this.isEnableSaveVideoToAlbum = (in.readInt() == 1);
        this.showFollowTake = in.readByte() != 0;
        this.showProps = in.readByte() != 0;
        this.mIsShowMusic = in.readInt() == 1;
        this.mIsShowCover = in.readInt() == 1;
        // Read last because it was written last; 0 means no size limit.
        this.maxVideoFileSizeMB = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null enums are encoded as -1, which the reading constructor turns back into null.
        dest.writeInt(this.allowMediaType == null ? -1 : this.allowMediaType.ordinal());
        dest.writeInt(this.defaultSelectItem == null ? -1 : this.defaultSelectItem.ordinal());
        dest.writeInt(this.canSelectMediaCount);
        dest.writeLong(this.videoMinTime);
        dest.writeLong(this.videoMaxTime);
        dest.writeByte(this.needEditorMedia ? (byte) 1 : (byte) 0);

        dest.writeInt(this.openPageType == null ? -1 : this.openPageType.ordinal());
        dest.writeInt(this.fromType == null ? -1 : this.fromType.ordinal());
        dest.writeByte(this.fromEdit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cameraOrVideoAction);
        dest.writeLong(this.videoRecordMinTime);
        dest.writeLong(this.videoRecordMaxTime);
        dest.writeTypedList(this.selectMediaList);
        dest.writeString(cate3Id);
        dest.writeInt(isEnableSavePhotoToAlbum?1:0);
        dest.writeInt(isEnableSaveVideoToAlbum?1:0);
        dest.writeByte((byte) (this.showFollowTake ? 1 : 0));
        dest.writeByte((byte) (this.showProps ? 1 : 0));
        dest.writeInt(mIsShowMusic?1:0);
        dest.writeInt(mIsShowCover?1:0);
        dest.writeInt(maxVideoFileSizeMB);
    }

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors, for this parcel.
        return 0;
    }

    /**
     * Android's Parcel calls this to rebuild instances, and it uses newArray when it unpacks
     * arrays of this type.
     */
    public static final Creator<MediaPickerParam> CREATOR = new Creator<MediaPickerParam>() {
        @Override
        public MediaPickerParam createFromParcel(Parcel source) {
            return new MediaPickerParam(source);
        }

        @Override
        public MediaPickerParam[] newArray(int size) {
            return new MediaPickerParam[size];
        }
    };
}
