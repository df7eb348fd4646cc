/*
 * Named group of decals that can be passed through a Parcel, holding a group id, a display name
 * and the list of decals.
 */
package com.jd.lib.mediamaker.editer.photo.decals.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DecalGroup implements Parcelable {
    public String gname;
    public String gid;
    public ArrayList<Decals> decals = new ArrayList<>();

    public String getGname() {
        return gname;
    }

    public String getGid() {
        return gid;
    }

    public ArrayList<Decals> getDecals() {
        return decals;
    }

    /**
     * Arguments come as id then name, unlike the field order used when parceling; the given list
     * replaces the default empty one.
     */
    public DecalGroup(String gid, String gname, ArrayList<Decals> decals) {
        this.gname = gname;
        this.gid = gid;
        this.decals = decals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gname);
        dest.writeString(gid);
        // The write order of name, id and then list must match the reads in the Parcel
        // constructor.
        dest.writeTypedList(decals);
    }


    protected DecalGroup(Parcel in) {
        gname = in.readString();
        gid = in.readString();
        decals = in.createTypedArrayList(Decals.CREATOR);
    }


    public static final Parcelable.Creator<DecalGroup> CREATOR = new Parcelable.Creator<DecalGroup>() {
        @Override
        public DecalGroup createFromParcel(Parcel source) {
            return new DecalGroup(source);
        }

        @Override
        public DecalGroup[] newArray(int size) {
            return new DecalGroup[size];
        }
    };
}
