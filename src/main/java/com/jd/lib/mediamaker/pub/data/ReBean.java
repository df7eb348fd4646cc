/*
 * Describes one downloadable resource and carries it through a Parcel. getPath() returns the
 * explicit path when one is set. Otherwise it derives the local file from fileUrl through
 * FileUtils, picking the location by type. The download state fields are not written to the
 * parcel, so a copy read back from a parcel starts with them at false and 0.
 */
package com.jd.lib.mediamaker.pub.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.mediamaker.utils.FileUtils;

/**
 * One downloadable media-maker resource (filter, prop, font or decal) as the resource lists
 * return it; getPath() is where its file is kept once downloaded.
 */
public class ReBean implements Parcelable {
    public enum TYPE {FILTER, PROP, FONT, DECALS}

    /**
     * May be null; the parcel stores a null type as -1.
     */
    public TYPE type;
    public String id;
    public String name;
    public String picUrl;
    public String fileUrl;
    public String fileMd5;
    public String tagId;
    public String version;
    public ReGroup group;
    /** Group the item was picked from in the filter pager. */
    public ReGroup g;
    /**
     * Not parcelled, so it resets to false after the bean passes through a Parcel.
     */
    public boolean isDownloading;
    public int downloadProgress;
    private String path;

    public ReBean(TYPE type) {
        this.type = type;
    }

    /**
     * The reads must follow exactly the order of writeToParcel, and the type is stored as its
     * ordinal.
     */
    protected ReBean(Parcel in) {
        int t = in.readInt();
        // Since the ordinal is what gets stored, reordering the TYPE constants changes which type
        // an existing parcel decodes to.
        type = t < 0 ? null : TYPE.values()[t];
        id = in.readString();
        name = in.readString();
        picUrl = in.readString();
        fileUrl = in.readString();
        fileMd5 = in.readString();
        tagId = in.readString();
        version = in.readString();
        path = in.readString();
        group = in.readParcelable(ReGroup.class.getClassLoader());
        g = in.readParcelable(ReGroup.class.getClassLoader());
    }

    /** Local file of the resource: set explicitly, or derived from fileUrl by type. */
    public String getPath() {
        // An explicit path always wins. With no path and no fileUrl, path itself is returned,
        // which is null or empty.
        if (!TextUtils.isEmpty(path) || TextUtils.isEmpty(fileUrl)) {
            return path;
        }
        if (type == TYPE.FILTER) {
            return FileUtils.getFilterPath(fileUrl);
        } else if (type == TYPE.DECALS) {
            return FileUtils.getDecalsPath(fileUrl);
        } else if (type == TYPE.PROP) {
            return FileUtils.getPropZipDir(fileUrl);
        }
        // Any other type, including FONT and a null type, falls through to the font directory,
        // with the file name taken from the URL and the ttf suffix.
        return FileUtils.getMediaPath(FileUtils.FONT_DIR_NAME, FileUtils.getFileNameFromUrl(fileUrl, FileUtils.SUFFIX_TTF));
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(fileUrl);
        dest.writeString(fileMd5);
        dest.writeString(tagId);
        dest.writeString(version);
        dest.writeString(path);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(g, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReBean> CREATOR = new Creator<ReBean>() {
        @Override
        public ReBean createFromParcel(Parcel in) {
            return new ReBean(in);
        }

        @Override
        public ReBean[] newArray(int size) {
            return new ReBean[size];
        }
    };
}
