/*
 * Mutable settings for creating a room, filled through the setters or the public fields. Unset
 * fields keep Java defaults: false for the flags and null for the strings. type starts as MUTIPLE
 * and lockRoom starts as true.
 */
package com.jd.galrelix;

public class RoomConfig {
    public boolean isAudioOnly;
    public String livePublishUrl;
    public boolean hasPstn;
    public String topic;
    /**
     * Defaults to MUTIPLE when setType is never called.
     */
    public RoomType type = RoomType.MUTIPLE;
    public String uniqueId;
    /**
     * Defaults to true, so a room is locked unless setLockRoom(false) is called.
     */
    public boolean lockRoom = true;

    public String getLivePublishUrl() {
        return livePublishUrl;
    }

    public String getTopic() {
        return topic;
    }

    public RoomType getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    public boolean isHasPstn() {
        return hasPstn;
    }

    public boolean isLockRoom() {
        return lockRoom;
    }

    public void setAudioOnly(boolean audioOnly) {
        isAudioOnly = audioOnly;
    }

    public void setHasPstn(boolean hasPstn) {
        this.hasPstn = hasPstn;
    }

    public void setLivePublishUrl(String livePublishUrl) {
        this.livePublishUrl = livePublishUrl;
    }

    public void setLockRoom(boolean lockRoom) {
        this.lockRoom = lockRoom;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(RoomType type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
