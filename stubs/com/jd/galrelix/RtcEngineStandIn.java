package com.jd.galrelix;

import com.jd.galrelix.livesdk.LivePublisherBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native live push/RTC engine (libraries the JVM cannot load). Robolectric instruments com.jd.galrelix
 * so that the engine's native methods answer as no-ops; this shadow, registered for every run in
 * robolectric.properties, answers what the app asks of the engine itself: a stream profile for each name the publisher
 * knows (DEFAULT, HD_1 that a VR source takes, the HD custom rates a bitrate choice takes: 720x1280; FHD: 1080x1920; all
 * 25 fps, H.264), and a local video view. It reports what the engine reports when the app signs in, creates a room and
 * signs out: the login, the new room (numbered from 1; its join and pushes are answered by RtcRoomStandIn) and the
 * logout. No media is captured, encoded or pushed.
 */
@Implements(value = RtcClientImpl.class, isInAndroidSdk = false)
public class RtcEngineStandIn {

    @RealObject
    private RtcClientImpl client;

    private static long rooms;

    @Implementation
    public List<StreamProfile> getSdkSupportStreamProfiles() {
        List<StreamProfile> profiles = new ArrayList<>();
        // One profile for each name the publisher asks for (LivePublisherBase.PROFILE): full HD 1080x1920, the rest 720x1280.
        for (LivePublisherBase.PROFILE name : LivePublisherBase.PROFILE.values()) {
            boolean fullHd = name.name().startsWith("FHD");
            profiles.add(new StreamProfile(name.name(), "", fullHd ? 1080 : 720, fullHd ? 1920 : 1280, 25, AVCodecType.VIDEO_H264, true));
        }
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
