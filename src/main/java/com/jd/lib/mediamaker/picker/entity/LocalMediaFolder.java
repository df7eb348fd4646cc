/*
 * Groups the media of one album folder for the picker: a display name, a cover path, a checked
 * flag and count, a mixed list, and separate photo and video lists. getImageNum reports photos
 * plus videos, not the size of the mixed list, so the separate lists must be filled for the count
 * to show. The folder is Parcelable and rebuilds each list through LocalMedia.CREATOR in the order
 * writeToParcel sets.
 */
package com.jd.lib.mediamaker.picker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocalMediaFolder implements Parcelable {

    public String name = "";
    public String firstImagePath;

    public int checkedNum;
    public boolean isChecked;
    /**
     * 图片视频混合内容
     */
    public ArrayList<LocalMedia> images = new ArrayList<>();
    //图片列表
    public ArrayList<LocalMedia> photoList = new ArrayList<>();
    //视频列表
    public ArrayList<LocalMedia> videoList = new ArrayList<>();

    public LocalMediaFolder() {
    }

    /**
     * Null lists count as zero: 3 photos and a null video list give 3. The mixed images list is
     * not counted.
     */
    public int getImageNum() {
        int photoCount = photoList == null ? 0 : photoList.size();
        return photoCount + (videoList != null ? videoList.size() : 0);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    /**
     * A null name reads as an empty string.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Only this list is recreated when null; getPhotoList and getVideoList return null as is.
     */
    public ArrayList<LocalMedia> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(ArrayList<LocalMedia> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.firstImagePath);
        dest.writeInt(this.checkedNum);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        // The three lists go in this order, and both readers rebuild them in the same order. A
        // null list is written as null and read back as null.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.photoList);
        dest.writeTypedList(this.videoList);
    }

    /**
     * Replaces every field of this instance from a parcel laid out by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.firstImagePath = source.readString();
        this.checkedNum = source.readInt();
        this.isChecked = source.readByte() != 0;
        this.images = source.createTypedArrayList(LocalMedia.CREATOR);
        this.photoList = source.createTypedArrayList(LocalMedia.CREATOR);
        this.videoList = source.createTypedArrayList(LocalMedia.CREATOR);
    }

    public LocalMediaFolder(Parcel in) {
        this.name = in.readString();
        this.firstImagePath = in.readString();
        this.checkedNum = in.readInt();
        this.isChecked = in.readByte() != 0;
        this.images = in.createTypedArrayList(LocalMedia.CREATOR);
        this.photoList = in.createTypedArrayList(LocalMedia.CREATOR);
        this.videoList = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Parcelable.Creator<LocalMediaFolder> CREATOR = new Parcelable.Creator<LocalMediaFolder>() {
        @Override
        public LocalMediaFolder createFromParcel(Parcel source) {
            return new LocalMediaFolder(source);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return new LocalMediaFolder[size];
        }
    };

    public ArrayList<LocalMedia> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<LocalMedia> photoList) {
        this.photoList = photoList;
    }

    public ArrayList<LocalMedia> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<LocalMedia> videoList) {
        this.videoList = videoList;
    }

    @Override
    public String toString() {
        // Printing the lists calls each item's toString, which shows only that item's extra map.
        return "LocalMediaFolder{" +
                "name='" + name + '\'' +
                ", firstImagePath='" + firstImagePath + '\'' +
                ", imageNum=" + getImageNum() +
                ", checkedNum=" + checkedNum +
                ", isChecked=" + isChecked +
                ", images=" + images +
                ", photoList=" + photoList +
                ", videoList=" + videoList +
                '}';
    }
}
