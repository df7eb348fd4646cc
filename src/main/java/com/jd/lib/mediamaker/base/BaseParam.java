/*
 * Parcelable bundle of feature switches and image and video options passed to the media screens.
 * writeToParcel, the Parcel constructor and readFromParcel must walk the fields in exactly the
 * same order, because a parcel holds no field names; a field added to one must be added at the
 * same position in all three. Booleans travel as bytes 1 or 0, enums as their ordinal with -1 for
 * null, and the two Size values as nested parcelables. Fields the caller does not set keep the
 * defaults declared below.
 */
package com.jd.lib.mediamaker.base;

import android.graphics.Bitmap.CompressFormat;
import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.editer.video.Resolution;
import com.jd.lib.mediamaker.pub.Size;

import java.util.ArrayList;
import java.util.List;

public class BaseParam implements Parcelable {
    /**
     * 是否选择贴纸
     */
    public boolean showDecals = true;
    /**
     * 是否选择滤镜
     */
    public boolean showFilter = true;
    /**
     * 是否打开跟拍
     */
    public boolean showFollowTake;
    /**
     * 是否选择道具
     */
    public boolean showProps;
    /**
     * 渠道
     */
    public String mChannel = "";
    /**
     * 是否选择音乐
     */
    public boolean showMusic = true;
    /**
     * 是否选择封面
     */
    public boolean showCover = true;
    /**
     * 是否选择文字
     */
    public boolean showFont = true;
    /**
     * 是否选择图片裁剪
     */
    public boolean showCutImage = true;
    /**
     * 是否选择视频裁剪
     */
    public boolean showClipVideo = true;
    /**
     * 视频分辨率
     */
    public Resolution resolution = Resolution.P720;
    /**
     * 是否保存视频/照片到相册
     */
    public boolean isSaveVideoToAlbum = true;
    /**
     * Photos have their own switch next to the video one; the builder sets both together through
     * enableSaveToAlbum.
     */
    public boolean isSavePhotoToAlbum = true;

    /**
     * 三级id
     */
    public String cate3Id = "";
    /**
     * 是否需要编辑媒体文件
     */
    public boolean needEditorMedia;
    /**
     * 是否打开跟拍界面
     */
    public boolean openFollowTakeUi;
    /**
     * 是否跳转后进入系统相册
     */
    public boolean isUseSystemAlbum = false;
    /**
     * 图片可拖拽裁剪
     */
    public boolean isImageCutRectDrag = true;


    /**
     * 图片裁剪比例
     */
    public List<CutImageType> cutImageTypes;
    /**
     * 图片最小裁剪像素 (小于等于1080)
     */
    public Size cutMinImageSize;
    /**
     * 自定义图片裁剪比例
     */
    public Size cutCustomImageRate;
    /**
     * 是否需要图片裁剪
     */
    public boolean needImageCut = false;
    /**
     * 图片裁剪是否可以旋转
     */
    public boolean showCutRotate = true;

    /**
     * 图片裁剪是否可以还原
     */
    public boolean showCutReset = true;

    /**
     * 保存图片格式
     */
    public CompressFormat bitmapFormat = CompressFormat.JPEG;


    /**
     * Refills an existing object from a parcel, reading the same sequence as the Parcel
     * constructor; the parcel must be positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        showDecals = parcel.readByte() != 0;
        showFilter = parcel.readByte() != 0;
        showFollowTake = parcel.readByte() != 0;
        showProps = parcel.readByte() != 0;
        mChannel = parcel.readString();
        showMusic = parcel.readByte() != 0;
        showCover = parcel.readByte() != 0;
        showFont = parcel.readByte() != 0;
        showCutImage = parcel.readByte() != 0;
        showClipVideo = parcel.readByte() != 0;
        int resolutionTemp = parcel.readInt();
        // The int is an index into Resolution.values(), so 2 decodes to the third constant and -1
        // to null; it only decodes correctly against the same constant order that was used when
        // writing.
        resolution = resolutionTemp == -1 ? null : Resolution.values()[resolutionTemp];
        isSaveVideoToAlbum = parcel.readByte() != 0;
        isSavePhotoToAlbum = parcel.readByte() != 0;
        cate3Id = parcel.readString();
        needEditorMedia = parcel.readByte() != 0;
        openFollowTakeUi = parcel.readByte() != 0;
        isUseSystemAlbum = parcel.readByte() != 0;
        // A fresh list is created for readList to fill, so after reading this field always holds a
        // list object.
        cutImageTypes = new ArrayList<>();
        parcel.readList(cutImageTypes, CutImageType.class.getClassLoader());
        isImageCutRectDrag = parcel.readByte() != 0;
        needImageCut = parcel.readByte() != 0;
        showCutRotate = parcel.readByte() != 0;
        showCutReset  = parcel.readByte() != 0;
        int temp = parcel.readInt();
        // Same -1 or ordinal scheme as resolution, here against CompressFormat.values().
        bitmapFormat = temp == -1 ? null : CompressFormat.values()[temp];
        // Read with the Size class loader; either Size comes back null if null was written.
        cutMinImageSize = parcel.readParcelable(Size.class.getClassLoader());
        cutCustomImageRate = parcel.readParcelable(Size.class.getClassLoader());
    }

    /**
     * Leaves every field at its declared default.
     */
    public BaseParam() {
    }

    /**
     * The flags argument is passed on to the nested Size writes and is not otherwise used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(showDecals ? (byte) 1 : 0);
        parcel.writeByte(showFilter ? (byte) 1 : 0);
        parcel.writeByte(showFollowTake ? (byte) 1 : 0);
        parcel.writeByte(showProps ? (byte) 1 : 0);
        parcel.writeString(mChannel);
        parcel.writeByte(showMusic ? (byte) 1 : 0);
        parcel.writeByte(showCover ? (byte) 1 : 0);
        parcel.writeByte(showFont ? (byte) 1 : 0);
        parcel.writeByte(showCutImage ? (byte) 1 : 0);
        parcel.writeByte(showClipVideo ? (byte) 1 : 0);
        // Writes -1 for a null resolution so the reader can tell it apart from ordinal 0.
        parcel.writeInt(resolution == null ? -1 : resolution.ordinal());
        parcel.writeByte(isSaveVideoToAlbum ? (byte) 1 : 0);
        parcel.writeByte(isSavePhotoToAlbum ? (byte) 1 : 0);
        parcel.writeString(cate3Id);
        parcel.writeByte(needEditorMedia ? (byte) 1 : 0);
        parcel.writeByte(openFollowTakeUi ? (byte) 1 : 0);
        parcel.writeByte(isUseSystemAlbum ? (byte) 1 : 0);
        // The list is written whole, including its CutImageType elements; the readers supply the
        // class loader to rebuild them.
        parcel.writeList(cutImageTypes);
        parcel.writeByte(isImageCutRectDrag ? (byte) 1 : 0);
        parcel.writeByte(needImageCut ? (byte) 1 : 0);
        parcel.writeByte(showCutRotate ? (byte) 1 : 0);
        parcel.writeByte(showCutReset ? (byte) 1 : 0);
        parcel.writeInt(bitmapFormat == null ? -1 : bitmapFormat.ordinal());
        parcel.writeParcelable(cutMinImageSize,i);
        parcel.writeParcelable(cutCustomImageRate,i);
    }

    /**
     * Required by Parcelable so the framework can rebuild a BaseParam; createFromParcel delegates
     * to the Parcel constructor and newArray returns an array of nulls of the requested length.
     */
    public static final Creator<BaseParam> CREATOR = new Creator<BaseParam>() {
        @Override
        public BaseParam createFromParcel(Parcel parcel) {
            return new BaseParam(parcel);
        }

        @Override
        public BaseParam[] newArray(int i) {
            return new BaseParam[i];
        }
    };

    /**
     * Used by CREATOR; reads in the same order as writeToParcel and readFromParcel, so all three
     * must change together.
     */
    public BaseParam(Parcel parcel) {
        showDecals = parcel.readByte() != 0;
        showFilter = parcel.readByte() != 0;
        showFollowTake = parcel.readByte() != 0;
        showProps = parcel.readByte() != 0;
        mChannel = parcel.readString();
        showMusic = parcel.readByte() != 0;
        showCover = parcel.readByte() != 0;
        showFont = parcel.readByte() != 0;
        showCutImage = parcel.readByte() != 0;
        showClipVideo = parcel.readByte() != 0;
        int resolutionTemp = parcel.readInt();
        resolution = resolutionTemp == -1 ? null : Resolution.values()[resolutionTemp];
        isSaveVideoToAlbum = parcel.readByte() != 0;
        isSavePhotoToAlbum = parcel.readByte() != 0;
        cate3Id = parcel.readString();
        needEditorMedia = parcel.readByte() != 0;
        openFollowTakeUi = parcel.readByte() != 0;
        isUseSystemAlbum = parcel.readByte() != 0;
        cutImageTypes = new ArrayList<>();
        parcel.readList(cutImageTypes, CutImageType.class.getClassLoader());
        isImageCutRectDrag = parcel.readByte() != 0;
        needImageCut = parcel.readByte() != 0;
        showCutRotate = parcel.readByte() != 0;
        showCutReset  = parcel.readByte() != 0;
        // -1 means no format was set; any other value is an index into CompressFormat.values().
        int temp = parcel.readInt();
        bitmapFormat = temp == -1 ? null : CompressFormat.values()[temp];
        cutMinImageSize = parcel.readParcelable(Size.class.getClassLoader());
        cutCustomImageRate = parcel.readParcelable(Size.class.getClassLoader());
    }

    /**
     * 0: the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
