package com.jd.galrelix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native live push/RTC engine (libraries the JVM cannot load). Robolectric instruments com.jd.galrelix
 * so that the engine's native methods answer as no-ops; this shadow, registered for every run in
 * robolectric.properties, answers what the app asks of the engine itself: the DEFAULT stream profile and HD_1 (the one
 * a VR source previews and publishes with), both 720x1280, 25 fps, H.264, and a local video view. It reports what the
 * engine reports when the app signs in, creates a room and signs out: the login, the new room (numbered from 1; its
 * join and pushes are answered by RtcRoomStandIn) and the logout. No media is captured, encoded or pushed.
 */
@Implements(value = RtcClientImpl.class, isInAndroidSdk = false)
public class RtcEngineStandIn {

    @RealObject
    private RtcClientImpl client;

    private static long rooms;

    @Implementation
    public List<StreamProfile> getSdkSupportStreamProfiles() {
        List<StreamProfile> profiles = new ArrayList<>();
        profiles.add(new StreamProfile("DEFAULT", "", 720, 1280, 25, AVCodecType.VIDEO_H264, true));
        profiles.add(new StreamProfile("HD_1", "", 720, 1280, 25, AVCodecType.VIDEO_H264, true));
        return profiles;
    }

    @Implementation
    public RtcVideoView createVideoView() {
        return new RtcVideoView(client.appContext);
    }

    @Implementation
    public void login(String userId, String token) {
        if (client.internalObserver != null) {
            client.internalObserver.onLoginSuccess();
        }
    }

    @Implementation
    public void logout() {
        if (client.internalObserver != null) {
            client.internalObserver.onLogout();
        }
    }

    @Implementation
    public void createRoom(RoomConfig roomConfig) {
        if (client.internalObserver != null) {
            long room = ++rooms;
            client.internalObserver.onNewRoom(room, String.valueOf(room));
            client.internalObserver.onCreateRoomSuccess(room, String.valueOf(room));
        }
    }
}
