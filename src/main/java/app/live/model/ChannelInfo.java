/*
 * A plain holder for one channel's fields: id, name, type, sort order, anchor, description, avatar
 * and room title. It has only getters and setters, with no validation and no derived values.
 */
package app.live.model;

/**
 * 频道model
 */
public class ChannelInfo {
    public String channelId;
    public String channelName;

    public String channelType;
    /**
     * Defaults to 0 when never set. No code here sorts by it or checks its range.
     */
    public int sortOrder;
    /**
     * Like the other String fields, this is null until its setter is called, so callers should
     * expect null from the matching getter.
     */
    public String anchorName;
    public String description;
    public String avatarUrl;
    public String roomTitle;

    public String getAnchorName() {
        return anchorName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getChannelType() {
        return channelType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
