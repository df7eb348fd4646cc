/*
 * A product entry with text fields, links, an order, and size values, made Parcelable so it can
 * travel inside Intents or Bundles. writeToParcel writes the ten fields in a fixed order, and
 * CREATOR reads them back in exactly that order into a new instance built with the no-argument
 * constructor. Any field added later must go into both lists at the same position. Otherwise every
 * value after it is read into the wrong field.
 */
package app.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间商品bean
 */
public class SkuItem implements Parcelable {
    public String title;
    public String subtitle;
    public String coverUrl;
    public int type;
    public String linkUrl;
    public int order;
    public String desc;
    public int width;
    public int height;
    public int ratio;

    /**
     * Kept with no arguments because CREATOR builds the object through it and then fills each
     * field directly.
     */
    public SkuItem() {

    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getRatio() {
        return ratio;
    }

    public int getWidth() {
        return width;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(coverUrl);
        dest.writeInt(type);
        dest.writeString(linkUrl);
        dest.writeInt(order);
        dest.writeString(desc);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(ratio);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public static final Parcelable.Creator<SkuItem> CREATOR = new Parcelable.Creator<SkuItem>() {
        @Override
        public SkuItem createFromParcel(Parcel source) {
            // Mirrors writeToParcel step for step. For example, swapping the reads of type and
            // order would silently exchange their values, because both are ints.
            SkuItem bean = new SkuItem();
            bean.title = source.readString();
            bean.subtitle = source.readString();
            bean.coverUrl = source.readString();
            bean.type = source.readInt();
            bean.linkUrl = source.readString();
            bean.order = source.readInt();
            bean.desc = source.readString();
            bean.width = source.readInt();
            bean.height = source.readInt();
            bean.ratio = source.readInt();
            return bean;
        }

        @Override
        public SkuItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable machinery
            // fills.
            return new SkuItem[size];
        }
    };
}
