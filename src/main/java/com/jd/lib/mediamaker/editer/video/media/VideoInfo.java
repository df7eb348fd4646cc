/*
 * Carries one clip's editing state: size, rotation and duration, filter, fade-in and fade-out
 * types, sticker and caption matrices, an overlay bitmap and trim bounds. It travels between
 * components as a Parcelable. writeToParcel, the Parcel constructor and readFromParcel must handle
 * fields in the same order and with the same types, so a new field means changing all three. Fade
 * types travel as enum ordinals, with -1 for null. reset strips decorations and trims back to the
 * full duration.
 */
package com.jd.lib.mediamaker.editer.video.media;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.mediamaker.fade.FadeType;
import com.jd.lib.mediamaker.pub.data.ReBean;

public class VideoInfo implements Parcelable {
    public String path;
    public int rotation;
    public int width, height;
    public long duration;
    /**
     * Null means no filter; getFilterPath maps it to "".
     */
    public ReBean filterType = null;
    /**
     * Start as NONE, but a parcel carrying -1 restores null, so readers must handle null.
     */
    public FadeType transInType, transOutType;
    public String sticker;
    public float[] stickerGlMatrix;
    public float[] stickerMatrix;
    public Bitmap overlay;
    public String caption;
    public int captionSize;
    public float[] captionGlMatrix;
    /**
     * Trim bounds in the same unit as duration; reset makes them span 0 to duration.
     */
    public long start;
    public long end;
    public long maxEditVideoTime = 0;
    public long realStart;
    public long realEnd;

    public VideoInfo() {
        transInType = transOutType = FadeType.NONE;
    }

    public String getFilterPath() {
        return filterType == null ? "" : filterType.getPath();
    }

    /**
     * Overwrites every field of an existing instance, in the same order the constructor reads
     * them.
     */
    public void readFromParcel(Parcel source) {
        path = source.readString();
        rotation = source.readInt();
        width = source.readInt();
        height = source.readInt();
        duration = source.readLong();
        filterType = source.readParcelable(ReBean.class.getClassLoader());
        int index = source.readInt();
        // Any other value indexes FadeType.values(), so ordinal 2 becomes values()[2]; reordering
        // the enum constants changes what a stored parcel means.
        transInType = index == -1 ? null : FadeType.values()[index];
        index = source.readInt();
        transOutType = index == -1 ? null : FadeType.values()[index];
        sticker = source.readString();
        stickerGlMatrix = source.createFloatArray();
        stickerMatrix = source.createFloatArray();
        caption = source.readString();
        captionSize = source.readInt();
        overlay = source.readParcelable(Bitmap.class.getClassLoader());
        captionGlMatrix = source.createFloatArray();
        start = source.readLong();
        end = source.readLong();
        maxEditVideoTime = source.readLong();
        realStart = source.readLong();
        realEnd = source.readLong();
    }

    /**
     * Keeps path, rotation, size, duration, filter, captionSize and maxEditVideoTime; with
     * duration 15000 both end and realEnd become 15000.
     */
    public void reset() {
        transInType = transOutType = FadeType.NONE;
        sticker = null;
        stickerMatrix = stickerGlMatrix = null;
        caption = null;
        captionGlMatrix = null;
        // The bitmap is recycled only if it is not already recycled.
        if (null != overlay && !overlay.isRecycled()) {
            overlay.recycle();
            overlay = null;
        }
        captionGlMatrix = null;
        start = realStart = 0;
        end = realEnd = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(rotation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        // A null filter is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(filterType, flags);
        dest.writeInt(transInType == null ? -1 : transInType.ordinal());
        dest.writeInt(transOutType == null ? -1 : transOutType.ordinal());
        dest.writeString(sticker);
        // Null arrays survive the round trip, because createFloatArray returns null for what
        // writeFloatArray wrote for null.
        dest.writeFloatArray(stickerGlMatrix);
        dest.writeFloatArray(stickerMatrix);
        dest.writeString(caption);
        dest.writeInt(captionSize);
        // The whole bitmap is written, so a large overlay makes the parcel much bigger.
        dest.writeParcelable(overlay, flags);
        dest.writeFloatArray(captionGlMatrix);
        dest.writeLong(start);
        dest.writeLong(end);
        dest.writeLong(maxEditVideoTime);
        dest.writeLong(realStart);
        dest.writeLong(realEnd);
    }

    /**
     * Fades are preset to NONE, then overwritten by whatever the parcel holds.
     */
    public VideoInfo(Parcel source) {
        transInType = transOutType = FadeType.NONE;
        path = source.readString();
        rotation = source.readInt();
        width = source.readInt();
        height = source.readInt();
        duration = source.readLong();
        filterType = source.readParcelable(ReBean.class.getClassLoader());
        int index = source.readInt();
        transInType = index == -1 ? null : FadeType.values()[index];
        index = source.readInt();
        transOutType = index == -1 ? null : FadeType.values()[index];
        sticker = source.readString();
        stickerGlMatrix = source.createFloatArray();
        stickerMatrix = source.createFloatArray();
        caption = source.readString();
        captionSize = source.readInt();
        overlay = source.readParcelable(Bitmap.class.getClassLoader());
        captionGlMatrix = source.createFloatArray();
        start = source.readLong();
        end = source.readLong();
        maxEditVideoTime = source.readLong();
        realStart = source.readLong();
        realEnd = source.readLong();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
