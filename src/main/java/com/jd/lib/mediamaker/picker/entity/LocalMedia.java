/*
 * Holds one album or captured media item: its path, an optional temp path for edited output,
 * duration, size, date and selection flags. It also keeps a string map of edit and capture
 * attributes keyed by the MM_ constants. Each constructor except the Parcel one fills that map
 * with defaults, and two items count as equal when their non-empty paths match. The item moves
 * between screens as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor must
 * handle the same fields in the same order, and the r-prefixed beans, fIntensity and mCutImageType
 * are not carried across.
 */
package com.jd.lib.mediamaker.picker.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.mediamaker.editer.photo.paste.PasteBean;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalMedia implements Parcelable {
    public String path;
    public String tempPath;
    public long duration;
    public boolean isCheckedDuration = false;
    public int type;
    public boolean isPicked;
    public boolean isChecked;
    public boolean isHighlight;
    /**
     * 图片创建时间
     */
    public long date;
    public int position;
    public String pictureType;
    public int width;
    public int height;
    public boolean isPicture;

    /**
     * Keys into extraMap; initDefaultMap seeds all sixteen of them.
     */
    public static final String MM_MUSIC_ID = "VideoMusicId";
    public static final String MM_VIDEO_PROP_ID = "VideoPropId";
    public static final String MM_VIDEO_CROP = "VideoIsEditCrop";
    public static final String MM_ROCORD_FILTER_ID = "VideoRecordFilterId";
    public static final String MM_RECORD_MAKEUP = "VideoRecordIsMakup";
    public static final String MM_EDIT_VIDEO_FILTER_ID = "VideoEditFilterId";
    public static final String MM_IMAGE_PROP_ID = "ImagePropId";
    public static final String MM_TAKE_FILTER_ID = "ImageTakePhotoFilterId";
    public static final String MM_EDIT_FILTER_ID = "ImageEditFilterId";
    public static final String MM_IMAGE_IS_CROP = "ImageIsCrop";
    public static final String MM_TAKE_IS_MAKEUP = "ImageTakePhotoIsMakup";
    public static final String MM_VIDEO_EDIT_COVER = "VideoIsEditCover";
    public static final String MM_IMAGE_FONT_ID = "ImageFontId";
    public static final String MM_DECAL_ID = "ImageStrickId";
    public static final String MM_TAKE_RATE = "TakeRate";
    public static final String MM_FROM_TYPE = "FromType";//来源： 1 本地相册；2 拍照；3 录像；4 图库

    public HashMap<String, String> extraMap = new HashMap<String, String>(); //某类选项集合
    public String musicId = "0";  //音频的ID 即音频abgroup，多个，逗号分隔
    public String coverPath;  //视频封面
    public String filterInfo = "0";  //滤镜信息   abgroup，多个，逗号分隔
    public String pasterInfo = "0";  //贴纸信息   abgroup，多个，逗号分隔
    public String cutInfo = "0";  //剪切信息   abgroup，多个，逗号分隔
    /**
     * Defaults to 1.0 and is not written to the parcel, so a copy rebuilt from a parcel returns to
     * 1.0.
     */
    public float fIntensity = 1.0f;

    /**
     * These edit beans and mCutImageType live in memory only. A copy rebuilt from a parcel has
     * them null.
     */
    public ReBean rFilterBean;
    public ReGroup rPropGrop;
    public ReBean rPropBean;
    public ArrayList<PasteBean> rPasterBean;

    public CutImageType mCutImageType = null;

    public LocalMedia() {

        initDefaultMap();
    }

    /**
    * 初始化的值
    */
    private void initDefaultMap() {

        extraMap.put(MM_DECAL_ID, "0"); //为"0"时表示无贴纸
        extraMap.put(MM_EDIT_FILTER_ID, "0");  //默认为"0"
        extraMap.put(MM_TAKE_FILTER_ID, "0"); //默认为"0"
        extraMap.put(MM_IMAGE_IS_CROP, "0");  //默认为"0" 是否是编辑裁剪处理(包括滤镜、贴纸、字体) 1是 0 否
        extraMap.put(MM_IMAGE_PROP_ID, "0");  // ar 特效，有多个可以","分割
        extraMap.put(MM_TAKE_IS_MAKEUP, "0"); //默认为"0"  拍照是否化妆 1是 0 否
        extraMap.put(MM_VIDEO_PROP_ID, "0"); // 视频 ar 特效，有多个可以","分割
        extraMap.put(MM_EDIT_VIDEO_FILTER_ID, "0"); //默认为"0" 视频编辑滤镜
        extraMap.put(MM_ROCORD_FILTER_ID, "0"); // 默认为"0" 视频录制过程中的滤镜
        extraMap.put(MM_MUSIC_ID, "0");  //音频的ID 即音频abgroup，多个，逗号分隔
        extraMap.put(MM_VIDEO_EDIT_COVER, "0");  //默认为"0" 视频是否编辑封面 1是 0 否
        extraMap.put(MM_VIDEO_CROP, "0");  //默认为"0" 视频是否裁剪处理 1是 0 否
        extraMap.put(MM_RECORD_MAKEUP, "0");  //默认为"0" 录制是否化妆 1是 0 否
        extraMap.put(MM_FROM_TYPE, "1");  //默认为 来源相册 "1" ； 2 拍照；3 录像
        extraMap.put(MM_TAKE_RATE, "0");  //拍照比例  0:全屏，1:1:1, 2:16:9, 3:3:4
        extraMap.put(MM_IMAGE_FONT_ID, "0");  //字体id
    }

    /**
     * Synchronized together with getExtraMap and setExtraMap. It recreates the map if setExtraMap
     * left it null, then replaces any existing value for the key.
     */
    public synchronized void addExtra(String key, String value) {
        if (extraMap == null) {
            extraMap = new HashMap<String, String>();
        }
        extraMap.put(key, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof LocalMedia) {
            LocalMedia sizeInfo = (LocalMedia) obj;
            if(TextUtils.isEmpty(this.path)){
                return false;
            }else {
                return this.path.equals(sizeInfo.path);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public LocalMedia(String path, boolean isPicked, boolean isPicture) {
        this.path = path;
        this.isPicked = isPicked;
        this.isPicture = isPicture;
        initDefaultMap();
    }

    public LocalMedia(String path, long duration, boolean isPicked, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.isPicked = isPicked;
        this.pictureType = pictureType;
        initDefaultMap();
    }

    public LocalMedia(String path, long duration, long date, String pictureType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.date = date;
        this.pictureType = pictureType;
        this.width = width;
        this.height = height;
        initDefaultMap();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 有临时路径时返回临时路径，否则返回原始路径
     */
    public String getEditPath() {
        if (TextUtils.isEmpty(tempPath)) {
            return path;
        }
        return tempPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean isHighlight) {
        this.isHighlight = isHighlight;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPictureType() {
        // An empty type is replaced by "image/jpeg" and stored, so later reads and parcels carry
        // the default too.
        if (TextUtils.isEmpty(pictureType)) {
            pictureType = "image/jpeg";
        }
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isPicture() {
        return isPicture;
    }

    public void setPicture(boolean picture) {
        isPicture = picture;
    }

    public synchronized HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    public synchronized void setExtraMap(HashMap<String, String> extra) {
        this.extraMap = extra;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getFilterInfo() {
        return filterInfo;
    }

    public void setFilterInfo(String filterInfo) {
        // Null, empty and "0" are ignored, so once a filter is set this setter cannot reset it to
        // "0".
        if(TextUtils.isEmpty(filterInfo)){
            return;
        }

        if("0".equals(filterInfo)){
            return;
        }

        this.filterInfo = filterInfo;
    }

    public String getPasterInfo() {
        return pasterInfo;
    }

    public void setPasterInfo(String pasterInfo) {
        //贴纸信息   abgroup，多个，逗号分隔
        if(TextUtils.isEmpty(pasterInfo)){
            return;
        }
        // Appends rather than replaces. Starting from "0", passing "12" gives "12", then passing
        // "34" gives "12,34". Empty input was skipped above.
        if("0".equals(this.pasterInfo)){
            this.pasterInfo =pasterInfo;
        }else {
            this.pasterInfo = this.pasterInfo + "," + pasterInfo;
        }

    }

    public String getCutInfo() {
        return cutInfo;
    }

    /**
     * Overwrites unconditionally, unlike the filter and paster setters, so null or "0" is stored
     * as given.
     */
    public void setCutInfo(String cutInfo) {
        //剪切信息
        this.cutInfo = cutInfo;
    }

    @Override
    public String toString() {
        // Only the extra map is printed; path and the other fields are left out.
        return "LocalMedia{" +
                ", extramap=" + extraMap.toString() +
                '}';
    }

    public boolean isCheckedDuration() {
        return isCheckedDuration;
    }

    public void setCheckedDuration(boolean checkedDuration) {
        isCheckedDuration = checkedDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.tempPath);
        dest.writeLong(this.duration);
        dest.writeByte(this.isCheckedDuration ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeByte(this.isPicked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHighlight ? (byte) 1 : (byte) 0);
        dest.writeLong(this.date);
        dest.writeInt(this.position);
        dest.writeString(this.pictureType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.isPicture ? (byte) 1 : (byte) 0);
        // The map is written as a Serializable HashMap, and both readers cast it back unchecked.
        dest.writeSerializable(this.extraMap);
        dest.writeString(this.musicId);
        dest.writeString(this.filterInfo);
        dest.writeString(this.pasterInfo);
        dest.writeString(this.cutInfo);
        dest.writeString(this.coverPath);
    }

    /**
     * Overwrites this instance in place from a parcel laid out by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.path = source.readString();
        this.tempPath = source.readString();
        this.duration = source.readLong();
        this.isCheckedDuration = source.readByte() != 0;
        this.type = source.readInt();
        this.isPicked = source.readByte() != 0;
        this.isChecked = source.readByte() != 0;
        this.isHighlight = source.readByte() != 0;
        this.date = source.readLong();
        this.position = source.readInt();
        this.pictureType = source.readString();
        this.width = source.readInt();
        this.height = source.readInt();
        this.isPicture = source.readByte() != 0;
        this.extraMap = (HashMap<String, String>) source.readSerializable();
        this.musicId = source.readString();
        this.filterInfo = source.readString();
        this.pasterInfo = source.readString();
        this.cutInfo = source.readString();
        this.coverPath = source.readString();
    }

    /**
     * Unlike the other constructors, this one skips initDefaultMap because the map comes whole
     * from the parcel.
     */
    public LocalMedia(Parcel in) {
        this.path = in.readString();
        this.tempPath = in.readString();
        this.duration = in.readLong();
        this.isCheckedDuration = in.readByte() != 0;
        this.type = in.readInt();
        this.isPicked = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.isHighlight = in.readByte() != 0;
        this.date = in.readLong();
        this.position = in.readInt();
        this.pictureType = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.isPicture = in.readByte() != 0;
        this.extraMap = (HashMap<String, String>) in.readSerializable();
        this.musicId = in.readString();
        this.filterInfo = in.readString();
        this.pasterInfo = in.readString();
        this.cutInfo = in.readString();
        this.coverPath = in.readString();
    }

    public static final Parcelable.Creator<LocalMedia> CREATOR = new Parcelable.Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /**
     * Returns the filter bean's path only when the bean exists, the path is non-empty and
     * FileUtils reports the file present. Otherwise it returns null.
     */
    public String getFilterPath() {
        String rPath = null;
        if(rFilterBean != null){
            rPath = rFilterBean.getPath();
        }
        if(!TextUtils.isEmpty(rPath)) {
            if(FileUtils.isFileExist(rPath)){
                return rPath;
            }
        }
        return null;
    }
}
