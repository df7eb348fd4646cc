package com.jd.galrelix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

/**
 * Stand-in for the native live engine's room (see RtcEngineStandIn), registered for every run in robolectric.properties:
 * a room keeps the number the engine gave it as its id, and reports the join, the audio and video pushes as ready, and
 * the leave, as the engine does when they succeed, and keeps the profile the last video push was made at. Nothing is sent.
 */
@Implements(value = RoomImpl.class, isInAndroidSdk = false)
public class RtcRoomStandIn {

    @RealObject
    private RoomImpl room;

    /** The stream profile of the last video push (what the engine publishes at), null before any. */
    public static volatile StreamProfile videoProfile;

    @Implementation
    protected long nativeInitialize(RoomImpl.Observer observer, long ne) {
        return ne;
    }

    @Implementation
    protected String nativeId(long nativeRoom) {
        return String.valueOf(nativeRoom);
    }

    @Implementation
    protected long nativeNumberId(long nativeRoom) {
        return nativeRoom;
    }

    @Implementation
    protected int nativeJoin(long nativeRoom, List<RoomMember> roomMemberList, List<KeyValuePair> list) {
        room.internalObserver.onJoinSuccess();
        return 0;
    }

    @Implementation
    protected int nativeUnmuteAudio(long nativeRoom) {
        room.internalObserver.onReadyToSendAudioFrame();
        return 0;
    }

    @Implementation
    protected int nativeUnmuteVideo(long nativeRoom, List<StreamProfile> list) {
        videoProfile = list.get(0);
        room.internalObserver.onReadyToSendVideoFrame();
        return 0;
    }

    @Implementation
    protected int nativeLeave(long nativeRoom, boolean close) {
        room.internalObserver.onLeavedRoom();
        return 0;
    }
}
