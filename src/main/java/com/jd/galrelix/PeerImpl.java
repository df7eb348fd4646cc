/*
 * Wraps one native peer handle so Java code can query and control a remote or local participant.
 * The constructor creates the native peer, registers an inner Observer with it, and caches the id
 * and member once. Each other query or command forwards to a native method under the
 * syncNativePeerObj lock. Native code calls back into Observer, which posts each event to
 * mainThreadHandler and passes it on to whatever PeerObserver is set there. setRemoved marks the
 * peer removed and frees the native side; dispose does nothing before that.
 */
package com.jd.galrelix;

import android.os.Handler;

import java.util.List;

import org.webrtc.CalledByNative;

public class PeerImpl extends Peer {
    /**
     * Handle returned by nativeInitialize and passed as the first argument of every native call;
     * dispose resets it to 0.
     */
    public long nativePeer;
    public RoomMember member;
    public String id;
    /**
     * Set only by setRemoved, and checked by dispose, so the native peer is freed only after the
     * peer has been marked removed.
     */
    public boolean bRemoved;
    public PeerObserver externalObserver;
    public RtcVideoView rtcVideoView;
    public RtcVideoView rtcDeskView;
    /**
     * Handler that every Observer callback is posted to, so PeerObserver methods run on that
     * handler's thread instead of the native caller's thread.
     */
    public final Handler mainThreadHandler;
    public Observer internalObserver;
    /**
     * Lock held around each native call and around setRemoved/dispose, so the handle cannot be
     * freed while another thread is inside a native call with it.
     */
    public Object syncNativePeerObj = new Object();
    public static final String TAG = "PeerImpl";

    /**
     * The Observer is built before nativeInitialize because native code keeps it for callbacks; id
     * and member are read once here, so id() and member() need no lock and still return values
     * after disposal.
     */
    public PeerImpl(long nativeClientImpl, Handler mainHandler) {
        mainThreadHandler = mainHandler;
        internalObserver = new Observer();
        nativePeer = nativeInitialize(internalObserver, nativeClientImpl);
        id = nativeId(nativePeer);
        member = nativeMember(nativePeer);
        bRemoved = false;
    }

    @Override
    public boolean IsInvalid() {
        synchronized (syncNativePeerObj) {
            return bRemoved;
        }
    }

    @Override
    public String clientType() {
        synchronized (syncNativePeerObj) {
            return nativeClientType(nativePeer);
        }
    }

    /**
     * Does nothing unless bRemoved is already true, so calling it directly before setRemoved
     * leaves the native peer alive; the view references are dropped together with the handle.
     */
    public void dispose() {
        synchronized (syncNativePeerObj) {
            if (bRemoved) {
                nativeUninitialize(nativePeer);
                nativePeer = 0;
                rtcVideoView = null;
                rtcDeskView = null;
            }
        }
    }

    @Override
    public void enableStreamStats(boolean enable, int reportInterval) {
        synchronized (syncNativePeerObj) {
            nativeEnableStreamStats(nativePeer, enable, reportInterval);
        }
    }

    @Override
    public PeerDevicePermissionState getDevicePermissionState() {
        synchronized (syncNativePeerObj) {
            return nativeGetDevicePermissionState(nativePeer);
        }
    }

    @Override
    public PeerDsState getDsState() {
        synchronized (syncNativePeerObj) {
            return nativeGetDsState(nativePeer);
        }
    }

    @Override
    public List<KeyValuePair> getExternalInfos() {
        synchronized (syncNativePeerObj) {
            return nativeGetExternalInfos(nativePeer);
        }
    }

    @Override
    public PeerMicState getMicState() {
        synchronized (syncNativePeerObj) {
            return nativeGetMicState(nativePeer);
        }
    }

    @Override
    public PeerState getState() {
        synchronized (syncNativePeerObj) {
            return nativeGetState(nativePeer);
        }
    }

    @Override
    public PeerVideoState getVideoState() {
        synchronized (syncNativePeerObj) {
            return nativeGetVideoState(nativePeer);
        }
    }

    /**
     * Returns the value cached by the constructor rather than asking native code, so it takes no
     * lock.
     */
    @Override
    public String id() {
        return id;
    }

    @Override
    public boolean isHolder() {
        synchronized (syncNativePeerObj) {
            return nativeIsHolder(nativePeer);
        }
    }

    @Override
    public boolean isLocalSelf() {
        synchronized (syncNativePeerObj) {
            return nativeIsLocalSelf(nativePeer);
        }
    }

    @Override
    public boolean isOwner() {
        synchronized (syncNativePeerObj) {
            return nativeIsOwner(nativePeer);
        }
    }

    @Override
    public boolean isSpy() {
        synchronized (syncNativePeerObj) {
            return nativeIsSpy(nativePeer);
        }
    }

    @Override
    public RoomMember member() {
        return member;
    }

    /**
     * Returns the native result code unchanged; the unmute and viewOn/viewOff methods below do the
     * same.
     */
    @Override
    public int muteRemoteAudio() {
        synchronized (syncNativePeerObj) {
            return nativeMuteRemoteAudio(nativePeer);
        }
    }

    @Override
    public int muteRemoteVideo() {
        synchronized (syncNativePeerObj) {
            return nativeMuteRemoteVideo(nativePeer);
        }
    }

    /**
     * A non-null view is stored on the Java side and its native handle is attached; null passes 0
     * to detach and then clears the stored reference.
     */
    @Override
    public void setDeskView(RtcVideoView view) {
        synchronized (syncNativePeerObj) {
            if (view != null) {
                rtcDeskView = view;
                nativeSetRtcDeskView(nativePeer, view.getNativeRtcVideoView());
            } else {
                nativeSetRtcDeskView(nativePeer, 0);
                rtcDeskView = null;
            }
        }
    }

    /**
     * Taken without the lock and always returns 0; setting null makes later Observer callbacks
     * drop their events.
     */
    @Override
    public int setObserver(PeerObserver observer) {
        externalObserver = observer;
        return 0;
    }

    /**
     * Sets the flag and frees the native peer in one locked block; the nested synchronized in
     * dispose re-enters the same lock, since Java monitors are reentrant.
     */
    public void setRemoved() {
        synchronized (syncNativePeerObj) {
            bRemoved = true;
            dispose();
        }
    }

    /**
     * Same attach/detach pattern as setDeskView, for the camera video view.
     */
    @Override
    public void setVideoView(RtcVideoView view) {
        synchronized (syncNativePeerObj) {
            if (view != null) {
                rtcVideoView = view;
                nativeSetRtcVideoView(nativePeer, view.getNativeRtcVideoView());
            } else {
                nativeSetRtcVideoView(nativePeer, 0);
                rtcVideoView = null;
            }
        }
    }

    @Override
    public int unmuteRemoteAudio() {
        synchronized (syncNativePeerObj) {
            return nativeUnmuteRemoteteAudio(nativePeer);
        }
    }

    @Override
    public int unmuteRemoteVideo() {
        synchronized (syncNativePeerObj) {
            return nativeUnmuteRemoteteVideo(nativePeer);
        }
    }

    @Override
    public int viewOff(MediaType mediaType) {
        synchronized (syncNativePeerObj) {
            return nativeViewOff(nativePeer, mediaType);
        }
    }

    @Override
    public int viewOn(MediaType mediaType) {
        synchronized (syncNativePeerObj) {
            return nativeViewOn(nativePeer, mediaType);
        }
    }

    /**
     * All native methods take the nativePeer handle as galrelixPeer, except nativeInitialize,
     * which creates it.
     */
    private native String nativeClientType(long galrelixPeer);

    private native void nativeEnableStreamStats(long galrelixPeer, boolean enable, int reportInterval);

    private native PeerDevicePermissionState nativeGetDevicePermissionState(long galrelixPeer);

    private native PeerDsState nativeGetDsState(long galrelixPeer);

    private native List<KeyValuePair> nativeGetExternalInfos(long galrelixPeer);

    private native PeerMicState nativeGetMicState(long galrelixPeer);

    private native PeerState nativeGetState(long galrelixPeer);

    private native PeerVideoState nativeGetVideoState(long galrelixPeer);

    private native String nativeId(long galrelixPeer);

    private native long nativeInitialize(Observer observer, long nativeClientImpl);

    private native boolean nativeIsHolder(long galrelixPeer);

    private native boolean nativeIsLocalSelf(long galrelixPeer);

    private native boolean nativeIsOwner(long galrelixPeer);

    private native boolean nativeIsSpy(long galrelixPeer);

    private native RoomMember nativeMember(long galrelixPeer);

    private native int nativeMuteRemoteAudio(long galrelixPeer);

    private native int nativeMuteRemoteVideo(long galrelixPeer);

    private native void nativeSetRtcDeskView(long galrelixPeer, long rtcView);

    private native void nativeSetRtcVideoView(long galrelixPeer, long rtcView);

    private native void nativeUninitialize(long galrelixPeer);

    private native int nativeUnmuteRemoteteAudio(long galrelixPeer);

    private native int nativeUnmuteRemoteteVideo(long galrelixPeer);

    private native int nativeViewOff(long galrelixPeer, MediaType mediaType);

    private native int nativeViewOn(long galrelixPeer, MediaType mediaType);

    /**
     * Receives native callbacks on the native thread. Each method checks externalObserver before
     * posting and again inside the posted task, because the observer can be replaced or cleared
     * between the post and the run.
     */
    public class Observer {
        @CalledByNative("Observer")
        public void onDsStateChange(PeerDsState dsState) {
            if (externalObserver != null) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null) {
                        externalObserver.onDsStateChange(dsState);
                    }
                });
            }
        }

        @CalledByNative("Observer")
        public void onMicStateChange(PeerMicState state) {
            if (externalObserver != null) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null) {
                        externalObserver.onMicStateChange(state);
                    }
                });
            }
        }

        @CalledByNative("Observer")
        public void onStateChange(PeerState state) {
            if (externalObserver != null) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null) {
                        externalObserver.onStateChange(state);
                    }
                });
            }
        }

        @CalledByNative("Observer")
        public void onStreamStats(PeerStats stats) {
            if (externalObserver != null) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null) {
                        externalObserver.onStreamStats(stats);
                    }
                });
            }
        }

        @CalledByNative("Observer")
        public void onVideoStateChange(PeerVideoState videoState) {
            if (externalObserver != null) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null) {
                        externalObserver.onVideoStateChange(videoState);
                    }
                });
            }
        }
    }

}
