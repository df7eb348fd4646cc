/*
 * Callback interface that an application registers through setObserver to hear room events.
 * RoomImpl invokes every method from a task posted to its main-thread handler, never directly from
 * the native callback. onInviting may be replayed later if it arrived before any observer was set.
 * onRemovePeer receives the peer before it is marked removed.
 */
package com.jd.galrelix;

import java.util.List;

public interface RoomObserver {
    public void onDesktopShareOff(Peer peer);

    public void onDesktopShareOn(Peer peer);

    public void onDesktopSharekick();

    public void onInviting(Peer peer, List<KeyValuePair> list);

    public void onJoinFailed();

    public void onJoinSuccess();

    public void onLeavedRoom();

    public void onNewPeer(Peer peer);

    public void onReadyToSendAudioFrame();

    public void onReadyToSendDeskshareVideoFrame();

    public void onReadyToSendVideoFrame();

    public void onReceiveMessage(String content);

    public void onReceiveNotify(Peer peer, String content, List<KeyValuePair> list);

    public void onRemoteControlCamera(Peer peer, boolean sw);

    public void onRemoteControlMic(Peer peer, boolean sw);

    public void onRemoteKick(Peer peer, boolean isOwnerKick, String uniqueId, KickType type);

    public void onRemovePeer(Peer peer);

    public void onRequestOpenMultiPath();

    public void onRoomDegrade(DegradeType type);

    public void onRoomOffline(String reason);

    public void onRoomOnline();

    public void onRoomReConnectTimeout();

    public void onRoomStreamStateChange(StreamState type);
}
