/*
 * Mutable record of one capture device: id, name, index and position, each with a getter and
 * setter.
 */
package com.jd.galrelix;

/**
 * A capture device (camera, screen or external source) as the capture modules list it.
 */
public class DeviceInfo {
    public enum DevicePosition {
        /**
         * Each position carries an int code: front 0, back 1, external 2.
         */
        DevicePositionFront(0), DevicePositionBack(1), DevicePositionExternal(2);

        public final int index;

        DevicePosition(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public String deviceId;
    public String deviceName;
    public int index;
    /**
     * A device whose position is never set counts as external.
     */
    public DevicePosition position = DevicePosition.DevicePositionExternal;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public DevicePosition getPosition() {
        return position;
    }

    public void setPosition(DevicePosition position) {
        this.position = position;
    }
}
