/*
 * Holds a pixel width and height that can be passed through a Parcel, written and read as two
 * ints.
 */
package com.jd.lib.mediamaker.pub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A width and height in pixels.
 */
public class Size implements Parcelable {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reads width then height, the same order writeToParcel writes them; the two orders must stay
     * matched.
     */
    protected Size(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel in) {
            return new Size(in);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };

    @Override
    public String toString() {
        // Formats the size as, for example, "1280x720".
        return width + "x" + height;
    }
}
