/*
 * A single decal made of an id and an image path part, parcelable so it can be carried in a Bundle
 * or Intent.
 */
package com.jd.lib.mediamaker.editer.photo.decals.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Decals implements Parcelable {
    public String did;

    public String getDid() {
        return did;
    }

    public String getP() {
        return p;
    }

    /**
     * Relative image path; DecalsAdapter appends it to the app root path to load the thumbnail.
     */
    public String p;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as did then p, the same order in which the Parcel constructor reads
        // them.
        dest.writeString(did);
        dest.writeString(p);
    }

    public Decals(String did, String p) {
        this.did = did;
        this.p = p;
    }

    protected Decals(Parcel in) {
        did = in.readString();
        p = in.readString();
    }

    public static final Parcelable.Creator<Decals> CREATOR = new Parcelable.Creator<Decals>() {
        @Override
        public Decals createFromParcel(Parcel source) {
            return new Decals(source);
        }

        @Override
        public Decals[] newArray(int size) {
            return new Decals[size];
        }
    };
}
