/*
 * Carries the settings for the photo editing screen (the photos to edit, lookup filters, photo and
 * sticker limits, album-saving switches and the entry source) and flattens them into a Parcel and
 * back. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * after the superclass part, so the two must change together. getMaxPhotoNumber and
 * getMaxDecalsNumber clamp their limits when read.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.filter.LookupFilterType;

import java.util.ArrayList;

public class EditPhotoParam extends com.jd.lib.mediamaker.base.BaseParam implements Parcelable {


    public int maxPhotoNumber;
    public int maxDecalsNumber;
    //贴纸的下载地址
    public String mDecalsUrl;
    public ArrayList<LocalMedia> photoPath;
    public ArrayList<LookupFilterType> listFilter;
    //是否需要保存视频
    public boolean isEnableSaveVideoToAlbum = true;
    //是否需要保存图片
    public boolean isEnableSavePhotoToAlbum = true;
    { showFollowTake = true; }
    { showProps = true; }

    public MmType.FROM_TYPE mFrom = MmType.FROM_TYPE.ALBUM; //视频入口标识，相册or拍摄


    protected EditPhotoParam(Parcel in) {
        super(in);
        maxPhotoNumber = in.readInt();
        maxDecalsNumber = in.readInt();
        mDecalsUrl = in.readString();
        photoPath = in.createTypedArrayList(LocalMedia.CREATOR);
        // readList fills an existing list, so an empty one is created first to receive what
        // writeList stored.
        listFilter = new ArrayList<>();
        in.readList(listFilter,LookupFilterType.class.getClassLoader());
        int tmpMFrom = in.readInt();
        // -1 stands for a null mFrom. Other values are enum ordinals, so reordering
        // MmType.FROM_TYPE constants changes what a stored value means.
        mFrom = tmpMFrom == -1 ? null : MmType.FROM_TYPE.values()[tmpMFrom];
        // The photo flag is read before the video flag, matching the write order rather than the
        // order the fields are declared.
        isEnableSavePhotoToAlbum = in.readInt() == 1;
        isEnableSaveVideoToAlbum = in.readInt() == 1;
        showFollowTake = in.readByte() != 0;
        showProps = in.readByte() != 0;
    }

    public EditPhotoParam() {
    }

    public static final Creator<EditPhotoParam> CREATOR = new Creator<EditPhotoParam>() {
        @Override
        public EditPhotoParam createFromParcel(Parcel in) {
            return new EditPhotoParam(in);
        }

        @Override
        public EditPhotoParam[] newArray(int size) {
            return new EditPhotoParam[size];
        }
    };

    /**
     * A param whose photo list is null or empty is invalid.
     */
    public boolean isValid() {
        return photoPath != null && photoPath.size() > 0;
    }

    /**
     * Stores the clamped value, so 20 becomes 15 here and in any later writeToParcel; values of 15
     * or less, negatives included, pass through unchanged.
     */
    public int getMaxPhotoNumber() {
        if(maxPhotoNumber > 15){
            maxPhotoNumber = 15;
        }
        return maxPhotoNumber;
    }

    /**
     * Same clamping as getMaxPhotoNumber, with a cap of 10.
     */
    public int getMaxDecalsNumber() {
        if(maxDecalsNumber > 10){
            maxDecalsNumber = 10;
        }
        return maxDecalsNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(maxPhotoNumber);
        dest.writeInt(maxDecalsNumber);
        dest.writeString(mDecalsUrl);
        dest.writeTypedList(photoPath);
        dest.writeList(listFilter);
        dest.writeInt(mFrom == null ? -1 : mFrom.ordinal());
        dest.writeInt(isEnableSavePhotoToAlbum ? 1 : 0);
        dest.writeInt(isEnableSaveVideoToAlbum ? 1 : 0);
        dest.writeByte((byte) (showFollowTake ? 1 : 0));
        dest.writeByte((byte) (showProps ? 1 : 0));
    }
}
