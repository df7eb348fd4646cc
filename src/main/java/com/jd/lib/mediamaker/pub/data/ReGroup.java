/*
 * Describes a group of resources and carries it through a Parcel. It passes its three strings and
 * the AR/VR flag in a fixed order.
 */
package com.jd.lib.mediamaker.pub.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A group (tab) of downloadable media-maker resources (filters, props, fonts, decals) as the resource lists return it. */
public class ReGroup implements Parcelable {
    public String id;
    public String name;
    public String type;
    private boolean arvrPorp;

    public ReGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, type, then the flag.
     */
    protected ReGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        // The boolean is stored as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        arvrPorp = in.readByte() != 0;
    }

    public boolean isArvrPorp() {
        return arvrPorp;
    }

    public void setArvrPorp(boolean arvrPorp) {
        this.arvrPorp = arvrPorp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeByte((byte) (arvrPorp ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReGroup> CREATOR = new Creator<ReGroup>() {
        @Override
        public ReGroup createFromParcel(Parcel in) {
            return new ReGroup(in);
        }

        @Override
        public ReGroup[] newArray(int size) {
            return new ReGroup[size];
        }
    };
}
