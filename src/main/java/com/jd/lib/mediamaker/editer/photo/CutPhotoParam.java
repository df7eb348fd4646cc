/*
 * Carries a list of LocalMedia photos and a FROM_TYPE origin between Android components as a
 * Parcelable, writing its own fields after BaseParam's.
 */
package com.jd.lib.mediamaker.editer.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.base.BaseParam;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;

import java.util.ArrayList;

/**
 * 图片裁剪参数: the photos to crop and where the cropper was opened from.
 */
public class CutPhotoParam extends BaseParam implements Parcelable {
    public ArrayList<LocalMedia> photoPath;
    public MmType.FROM_TYPE mFrom = MmType.FROM_TYPE.ALBUM;

    public CutPhotoParam() {
        super();
    }

    /**
     * Valid only when at least one photo is present.
     */
    public boolean isValid() {
        // A null list and an empty list both make the parameter invalid.
        return photoPath != null && photoPath.size() > 0;
    }

    protected CutPhotoParam(Parcel in) {
        // BaseParam's fields come first in the parcel, so they are read before this class's own
        // fields, in the same order writeToParcel writes them.
        super(in);
        photoPath = in.createTypedArrayList(LocalMedia.CREATOR);
        int from = in.readInt();
        // -1 stands for a null origin. Any other value indexes FROM_TYPE.values(), so the enum's
        // declaration order is part of the parcel format.
        mFrom = from == -1 ? null : MmType.FROM_TYPE.values()[from];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(photoPath);
        dest.writeInt(mFrom == null ? -1 : mFrom.ordinal());
    }

    public static final Creator<CutPhotoParam> CREATOR = new Creator<CutPhotoParam>() {
        @Override
        public CutPhotoParam createFromParcel(Parcel in) {
            return new CutPhotoParam(in);
        }

        @Override
        public CutPhotoParam[] newArray(int size) {
            return new CutPhotoParam[size];
        }
    };
}
