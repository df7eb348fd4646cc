/*
 * Java side of a room backed by a native object. Room commands hold syncNativeRoomObj while
 * forwarding to a native method with the nativeRoom handle. Native events arrive on the inner
 * Observer and are re-posted to the main-thread handler for the application's RoomObserver. Peers
 * live in a map keyed by user id: they are created lazily when native reports a new peer, an
 * invitation or a kick, and dropped on onRemovePeer or disposal. Without force, dispose releases
 * the native room only after two things have happened, in either order: setRemoved has marked the
 * room removed, and any join has been answered by onLeavedRoom.
 */
package com.jd.galrelix;

import android.media.projection.MediaProjection;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.CalledByNative;

public class RoomImpl extends Room {
    public static final String TAG = "RoomImpl";

    /**
     * ne is passed through to nativeInitialize unchanged. The internal observer is created first
     * because it is handed to nativeInitialize so native code can call back into it.
     */
    public RoomImpl(long ne, Handler mainThreadHandler, PeerConnectionClient pcc) {
        super();
        this.mainThreadHandler = mainThreadHandler;
        this.pcc = pcc;
        internalObserver = new Observer();
        peerMaps = new HashMap<String, Peer>();
        nativeRoom = nativeInitialize(internalObserver, ne);
        // No invitation is pending until onInviting finds no observer set.
        bNeedDelayInvitingNotify = false;
        inviterInfo = null;

        // These are read only after nativeRoom is set. The cached values stay readable after
        // dispose zeroes the handle, since id() and numberId() never call native code.
        this.id = nativeId(nativeRoom);
        this.numberId = nativeNumberId(nativeRoom);
        // Stays false until join, so a room that never joined is released as soon as setRemoved
        // runs.
        this.needCallLeave = false;

    }

    /**
     * True once setRemoved has run. It does not say whether the native room has been released yet.
     */
    @Override
    public boolean IsInvalid() {
        synchronized (syncNativeRoomObj) {
            return bRemoved;
        }

    }

    /**
     * Marks every peer removed and releases the native room. Without force it returns early while
     * the room is not yet removed or a join is still unanswered. For example, join followed by
     * setRemoved leaves bRemoved true and needCallLeave true, so release waits for the task that
     * onLeavedRoom posts. Java monitors are reentrant, so setRemoved may call this while already
     * holding the lock.
     */
    public void dispose(boolean force) {
        synchronized (syncNativeRoomObj) {
            if (!force) {
                if (!bRemoved || needCallLeave)//需要房间正式通知房间结束才回放释放
                    return;
            }
            deleteAllPeers();
            nativeUninitialize(nativeRoom);
            nativeRoom = 0;
        }
    }

    @Override
    public void enableMultiPath(boolean enable) {
        synchronized (syncNativeRoomObj) {
            nativeEnableMultiPath(nativeRoom, enable);
        }
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public int invite(RoomMember roomMember, List<KeyValuePair> list) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved || null == roomMember) {
                return -1;
            }

            if (null == list) {
                list = new ArrayList<KeyValuePair>();
            }
            return nativeInvite(nativeRoom, roomMember, list);
        }
    }

    @Override
    public boolean isAudioOnly() {
        synchronized (syncNativeRoomObj) {
            return nativeIsAudioOnly(nativeRoom);
        }
    }

    @Override
    public boolean isLocked() {
        synchronized (syncNativeRoomObj) {
            return nativeIsLocked(nativeRoom);
        }
    }

    @Override
    public boolean isSupportPstn() {
        synchronized (syncNativeRoomObj) {
            return nativeIsSupportPstn(nativeRoom);
        }
    }

    @Override
    public int join(List<RoomMember> roomMemberList, List<KeyValuePair> list) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            if (null == roomMemberList) {
                roomMemberList = new ArrayList<RoomMember>();
            }
            if (null == list) {
                list = new ArrayList<KeyValuePair>();
            }
            // This is set before the native call, whatever that call returns, so dispose(false)
            // holds release until onLeavedRoom clears the flag.
            needCallLeave = true;
            return nativeJoin(nativeRoom, roomMemberList, list);
        }
    }

    /**
     * Unlike invite, a null member is not rejected here; it is passed straight to native code.
     */
    @Override
    public int kick(RoomMember roomMember) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            return nativeKick(nativeRoom, roomMember);
        }
    }

    /**
     * Not guarded by bRemoved, so it still reaches native code after setRemoved, while release
     * waits on onLeavedRoom.
     */
    @Override
    public int leave(boolean close) {
        synchronized (syncNativeRoomObj) {
            return nativeLeave(nativeRoom, close);
        }
    }

    /**
     * Scans the peer map and returns the first peer reporting isLocalSelf, or null when none is
     * known yet. HashMap order is unspecified, so if several peers match, which one is returned is
     * arbitrary.
     */
    @Override
    public Peer localSelf() {
        synchronized (syncNativeRoomObj) {
            for (Peer peer : peerMaps.values()) {
                if (peer.isLocalSelf()) {
                    return peer;
                }
            }
            return null;
        }
    }

    @Override
    public int muteAudio() {
        synchronized (syncNativeRoomObj) {
            return nativeMuteAudio(nativeRoom);
        }
    }

    @Override
    public int muteDeskShare() {
        synchronized (syncNativeRoomObj) {
            return nativeMuteDeskShare(nativeRoom);
        }

    }

    @Override
    public int muteVideo() {
        synchronized (syncNativeRoomObj) {
            return nativeMuteVideo(nativeRoom);
        }
    }

    @Override
    public boolean needAutoJoin() {
        synchronized (syncNativeRoomObj) {
            return nativeNeedAutoJoin(nativeRoom);
        }
    }

    @Override
    public long numberId() {
        return this.numberId;
    }

    /**
     * Same scan as localSelf but using isOwner. Returns null when the owner has not been reported
     * as a peer, whereas ownerId asks native code and may name a user who has no Peer here.
     */
    @Override
    public Peer owner() {
        synchronized (syncNativeRoomObj) {
            for (Peer peer : peerMaps.values()) {
                if (peer.isOwner()) {
                    return peer;
                }
            }
            return null;
        }
    }

    @Override
    public String ownerId() {
        synchronized (syncNativeRoomObj) {
            return nativeOwnerId(nativeRoom);
        }
    }

    @Override
    public void queryStreamLiveStatus() {
        synchronized (syncNativeRoomObj) {
            nativeQueryStreamLiveStatus(nativeRoom);
        }
    }

    @Override
    public int record(boolean enable) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            return nativeRecord(nativeRoom, enable);
        }
    }

    @Override
    public int reject() {
        synchronized (syncNativeRoomObj) {
            return nativeReject(nativeRoom);
        }
    }

    /**
     * This command and the next three return -1 once the room is removed, without reaching native
     * code.
     */
    @Override
    public int remoteMuteAllOthersAudio() {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            return nativeRemoteMuteAllOthersAudio(nativeRoom);
        }
    }

    @Override
    public int remoteUnmuteAllOthersAudio() {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            return nativeRemoteUnmuteAllOthersAudio(nativeRoom);
        }
    }

    @Override
    public int retrieveDeskShare() {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            return nativeRetrieveDeskShare(nativeRoom);
        }
    }

    /**
     * Unlike invite and join, a null list is forwarded as it is.
     */
    @Override
    public int sendNotify(String content, List<KeyValuePair> list) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved)
                return -1;
            return nativeSendNotify(nativeRoom, content, list);
        }
    }

    /**
     * Runs under syncNativeRoomObj, like onInviting. Stores the observer, then replays one invitation that arrived while no
     * observer was set. The replay is posted to the main thread, like every other callback.
     */
    @Override
    public int setObserver(RoomObserver observer) {
        synchronized (syncNativeRoomObj) {
            this.externalObserver = observer;

            // Only the most recent stored invitation exists, because onInviting overwrites
            // inviterInfo. Passing a null observer still consumes it: the record is cleared here,
            // and the posted task finds no observer.
            if (bNeedDelayInvitingNotify) {
                if (null != inviterInfo) {
                    final List<KeyValuePair> fInviteInfos = inviterInfo.getInviteInfos();
                    final Peer fInviter = inviterInfo.getInviter();

                    if (null != fInviter) {
                        mainThreadHandler.post(() -> {
                            if (RoomImpl.this.externalObserver != null)
                                RoomImpl.this.externalObserver.onInviting(fInviter, fInviteInfos);
                        });
                    }

                    this.bNeedDelayInvitingNotify = false;
                    inviterInfo = null;
                }
            }
        }

        return 0;
    }

    // setRemoved避免java端已经删除，但native端未删除时出现的各种异常
    public void setRemoved() {
        // bRemoved is set before dispose, so guarded commands fail from now on and dispose's own
        // check can pass. Release still waits if a join has not yet been answered by onLeavedRoom.
        synchronized (syncNativeRoomObj) {
            this.bRemoved = true;
            dispose(false);
        }
    }

    @Override
    public String topic() {
        synchronized (syncNativeRoomObj) {
            return nativeTopic(nativeRoom);
        }
    }

    @Override
    public RoomType type() {
        synchronized (syncNativeRoomObj) {
            return nativeType(nativeRoom);
        }
    }

    @Override
    public String uniqueId() {
        synchronized (syncNativeRoomObj) {
            return nativeUniqueId(nativeRoom);
        }
    }

    @Override
    public int unmuteAudio() {
        synchronized (syncNativeRoomObj) {
            return nativeUnmuteAudio(nativeRoom);
        }
    }

    /**
     * Returns -1 when the room is removed or either argument is null. The projection is handed to
     * pcc before the native unmute is requested.
     */
    @Override
    public int unmuteDeskShare(MediaProjection mediaProjection, List<StreamProfile> list) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved || null == list || null == mediaProjection)
                return -1;
            pcc.setDeskShareMediaProjection(mediaProjection);

            return nativeUnmuteDeskShare(nativeRoom, list);
        }
    }

    /**
     * Requires a non-null profile list; otherwise, or when the room is removed, returns -1.
     */
    @Override
    public int unmuteVideo(List<StreamProfile> list) {
        synchronized (syncNativeRoomObj) {
            if (bRemoved || null == list)
                return -1;
            return nativeUnmuteVideo(nativeRoom, list);
        }
    }

    @Override
    public int reject(RejectReason reason) {
        synchronized (syncNativeRoomObj) {
            return nativeRejectWithReason(nativeRoom, reason);
        }
    }

    /**
     * Runs from dispose, under its lock. The map is swapped for a new empty one before peers are
     * marked, so peerMaps is empty afterwards. Each PeerImpl gets setRemoved; other Peer types are
     * dropped without it. An empty map returns at once.
     */
    private void deleteAllPeers() {
        if (peerMaps.size() <= 0) {
            return;
        }

        Map<String, Peer> original = peerMaps;
        peerMaps = new HashMap<String, Peer>();

        Collection<Peer> vPeer = original.values();
        Iterator<Peer> it = vPeer.iterator();
        while (it.hasNext()) {
            Peer peer = it.next();
            if (peer instanceof PeerImpl) {
                ((PeerImpl) peer).setRemoved();
            }
        }
    }

    /**
     * Looks up and removes by userId alone. Returns null when the user is unknown, and the caller
     * then reports nothing.
     */
    private Peer getAndDeletePeer(long handle, String userId) {
        synchronized (syncNativeRoomObj) {
            Peer peer = peerMaps.get(userId);
            if (peer != null) {
                peerMaps.remove(userId);
            }
            return peer;
        }
    }

    /**
     * Peers are keyed by userId only. An existing entry is returned whatever handle is passed;
     * handle is used only to build a new PeerImpl. With bCreate false, an unknown user yields null
     * and the calling callback drops the event. Only onInviting, onNewPeer and onRemoteKick pass
     * true.
     */
    private Peer getOrCreatePeer(long handle, String userId, boolean bCreate) {
        synchronized (syncNativeRoomObj) {
            Peer peer = peerMaps.get(userId);
            if (peer == null && bCreate) {
                peer = new PeerImpl(handle, mainThreadHandler);
                peerMaps.put(userId, peer);
            }

            return peer;
        }
    }

    // Internal Observer
    public class Observer {
        /**
         * Only the enclosing room creates it, in its constructor.
         */
        private Observer() {}

        /**
         * Every callback follows one pattern. If no observer is set, it posts nothing. Otherwise
         * it posts to the main-thread handler, and the task checks the observer again when it
         * runs, because setObserver may change it between post and run. Here an unknown user is
         * ignored, since no peer is created.
         */
        @CalledByNative("Observer")
        public void onDesktopShareOff(long handle, String userId) {
            final Peer peer = getOrCreatePeer(handle, userId, false);
            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onDesktopShareOff(peer);

                    });
                }
            }
        }

        @CalledByNative("Observer")
        public void onDesktopShareOn(long handle, String userId) {
            final Peer peer = getOrCreatePeer(handle, userId, false);
            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onDesktopShareOn(peer);

                    });
                }
            }
        }

        @CalledByNative("Observer")
        public void onDesktopSharekick() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onDesktopSharekick();

                });
            }
        }

        @CalledByNative("Observer")
        public void onInviting(long handle, String userId, List<KeyValuePair> inviteInfos) {
            final Peer peer = getOrCreatePeer(handle, userId, true);//因为离开的房间是通过onRemove来通知执行，而没有通知peer，所以被邀请add peer时，不能为空
            final List<KeyValuePair> fInviteInfos = inviteInfos;
            // This block holds the same lock as setObserver, so an observer set concurrently
            // either gets the invitation posted here or finds it stored for replay. A later
            // invitation overwrites an earlier stored one.
            synchronized (syncNativeRoomObj) {
                if (null != peer) {
                    if (null != externalObserver) {
                        mainThreadHandler.post(() -> {
                            if (externalObserver != null)
                                externalObserver.onInviting(peer, fInviteInfos);
                        });
                    }
                }
                if (externalObserver == null) {
                    bNeedDelayInvitingNotify = true;
                    inviterInfo = new InviterInfo(peer, fInviteInfos);
                }
            }
        }

        @CalledByNative("Observer")
        public void onJoinFailed() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onJoinFailed();
                });
            }
        }

        @CalledByNative("Observer")
        public void onJoinSuccess() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onJoinSuccess();
                });
            }
        }

        /**
         * Both branches post the same cleanup to the main thread: needCallLeave is cleared and
         * dispose(false) is retried. Release therefore happens here if setRemoved already ran, and
         * otherwise later in setRemoved. With an observer, onLeavedRoom is delivered first in the
         * same task, before the native room is released.
         */
        @CalledByNative("Observer")
        public void onLeavedRoom() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onLeavedRoom();
                    needCallLeave = false;
                    dispose(false);
                });
            } else {
                mainThreadHandler.post(() -> {
                    needCallLeave = false;
                    dispose(false);
                });
            }
        }

        /**
         * A repeated report for the same userId reuses the existing Peer and notifies again.
         */
        @CalledByNative("Observer")
        public void onNewPeer(long handle, String userId) {
            final Peer peer = getOrCreatePeer(handle, userId, true);
            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onNewPeer(peer);
                    });
                }
            }
        }

        @CalledByNative("Observer")
        public void onReadyToSendAudioFrame() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onReadyToSendAudioFrame();
                });
            }
        }

        @CalledByNative("Observer")
        public void onReadyToSendDeskshareVideoFrame() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onReadyToSendDeskshareVideoFrame();
                });
            }
        }

        @CalledByNative("Observer")
        public void onReadyToSendVideoFrame() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onReadyToSendVideoFrame();
                });
            }
        }

        @CalledByNative("Observer")
        public void onReceiveMessage(String message) {
            final String fMessage = message;
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onReceiveMessage(fMessage);
                });
            }
        }

        /**
         * Notifications from users without a Peer are dropped.
         */
        @CalledByNative("Observer")
        public void onReceiveNotify(long handle, String userId, String content, List<KeyValuePair> list) {
            final Peer peer = getOrCreatePeer(handle, userId, false);
            final String fContent = content;
            final List<KeyValuePair> fList = list;

            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onReceiveNotify(peer, fContent, fList);
                    });
                }
            }
        }

        /**
         * Like onRemoteControlMic, this is ignored when the user has no Peer.
         */
        @CalledByNative("Observer")
        public void onRemoteControlCamera(long handle, String userId, boolean sw) {
            final Peer peer = getOrCreatePeer(handle, userId, false);
            final boolean fSw = sw;
            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onRemoteControlCamera(peer, fSw);
                    });
                }
            }
        }

        @CalledByNative("Observer")
        public void onRemoteControlMic(long handle, String userId, boolean sw) {
            final Peer peer = getOrCreatePeer(handle, userId, false);
            final boolean fSw = sw;
            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onRemoteControlMic(peer, fSw);
                    });
                }
            }
        }

        /**
         * Creates the peer if needed, so a kick is reported even for a user not yet seen.
         */
        @CalledByNative("Observer")
        public void onRemoteKick(long handle, String userId, boolean isOwnerKick, String uniqueId, KickType type) {
            final Peer peer = getOrCreatePeer(handle, userId, true);
            if (null != peer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onRemoteKick(peer, isOwnerKick, uniqueId, type);

                    });
                }
            }
        }

        /**
         * The entry leaves the map at once, so later lookups miss it. PeerImpl.setRemoved waits
         * until after the observer has seen the peer; without an observer it runs immediately on
         * the calling thread.
         */
        @CalledByNative("Observer")
        public void onRemovePeer(long handle, String userId) {
            final Peer fPeer = getAndDeletePeer(handle, userId);
            if (null != fPeer) {
                if (null != externalObserver) {
                    mainThreadHandler.post(() -> {
                        if (externalObserver != null)
                            externalObserver.onRemovePeer(fPeer);
                        if (fPeer instanceof PeerImpl)
                            ((PeerImpl) fPeer).setRemoved();
                    });
                } else {
                    if (fPeer instanceof PeerImpl)
                        ((PeerImpl) fPeer).setRemoved();
                }
            }
        }

        @CalledByNative("Observer")
        public void onRequestOpenMultiPath() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onRequestOpenMultiPath();
                });
            }
        }

        @CalledByNative("Observer")
        public void onRoomDegrade(DegradeType type) {
            final DegradeType fDegradeType = type;
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onRoomDegrade(fDegradeType);

                });
            }
        }

        @CalledByNative("Observer")
        public void onRoomOffline(String reason) {
            final String fS = reason;
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onRoomOffline(fS);
                });
            }
        }

        @CalledByNative("Observer")
        public void onRoomOnline() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onRoomOnline();
                });
            }
        }

        @CalledByNative("Observer")
        public void onRoomReConnectTimeout() {
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onRoomReConnectTimeout();
                });
            }
        }

        @CalledByNative("Observer")
        public void onRoomStreamStateChange(StreamState type) {
            final StreamState fStreamState = type;
            if (null != externalObserver) {
                mainThreadHandler.post(() -> {
                    if (externalObserver != null)
                        externalObserver.onRoomStreamStateChange(fStreamState);
                });
            }
        }
    }

    /**
     * Guards nativeRoom, bRemoved, peerMaps and the pending-invitation fields. It is initialised
     * at its declaration, so it exists before the constructor body runs.
     */
    public Object syncNativeRoomObj = new Object();
    public boolean bRemoved;
    /**
     * Handle returned by nativeInitialize and passed to the other native calls; dispose sets it to
     * 0.
     */
    public long nativeRoom;

    public Observer internalObserver;
    /**
     * Keyed by the userId that native callbacks supply.
     */
    public Map<String, Peer> peerMaps;
    /**
     * Set by setObserver and may be null. While it is null, callbacks deliver nothing, though an
     * invitation is stored.
     */
    public RoomObserver externalObserver;

    public PeerConnectionClient pcc;

    public boolean bNeedDelayInvitingNotify;//为了防止onInviting时，未回放，app未setObserver
    /**
     * The latest invitation that arrived with no observer set; it is cleared when setObserver
     * replays it.
     */
    public InviterInfo inviterInfo;

    public String id;
    public long numberId;
    public boolean needCallLeave;//防止发现房间未解散情况下就调用了释放底层room

    /**
     * All observer notifications are posted here, as is the cleanup after leaving.
     */
    public final Handler mainThreadHandler;

    /**
     * Holds an inviter and its invite data between onInviting and setObserver. The constructor
     * overwrites the list initialiser, so inviteInfos is whatever onInviting received, possibly
     * null.
     */
    public class InviterInfo {
        public List<KeyValuePair> inviteInfos = new ArrayList<KeyValuePair>();

        public Peer inviter;

        public InviterInfo(Peer inviter, List<KeyValuePair> inviteInfos) {
            this.inviter = inviter;
            this.inviteInfos = inviteInfos;
        }

        public List<KeyValuePair> getInviteInfos() {
            return inviteInfos;
        }

        public Peer getInviter() {
            return inviter;
        }

        public void setInviteInfos(List<KeyValuePair> inviteInfos) {
            this.inviteInfos = inviteInfos;
        }

        public void setInviter(Peer inviter) {
            this.inviter = inviter;
        }
    }

    /**
     * Each native method below takes the handle from nativeInitialize as its first argument.
     */
    private native void nativeEnableMultiPath(long nativeRoom, boolean bEnable);

    private native String nativeId(long nativeRoom);

    private native int nativeInvite(long nativeRoom, RoomMember roomMember, List<KeyValuePair> list);

    private native boolean nativeIsAudioOnly(long nativeRoom);

    private native boolean nativeIsLocked(long nativeRoom);

    private native boolean nativeIsSupportPstn(long nativeRoom);

    private native int nativeJoin(long nativeRoom, List<RoomMember> roomMemberList, List<KeyValuePair> list);

    private native int nativeKick(long nativeRoom, RoomMember roomMember);

    private native int nativeLeave(long nativeRoom, boolean close);

    private native int nativeMuteAudio(long nativeRoom);

    private native int nativeMuteDeskShare(long nativeRoom);

    private native int nativeMuteVideo(long nativeRoom);

    private native boolean nativeNeedAutoJoin(long nativeRoom);

    private native long nativeNumberId(long nativeRoom);

    private native String nativeOwnerId(long nativeRoom);

    private native void nativeQueryStreamLiveStatus(long nativeRoom);

    private native int nativeRecord(long nativeRoom, boolean enable);

    private native int nativeReject(long nativeRoom);

    private native int nativeRejectWithReason(long nativeRoom, RejectReason reason);

    private native int nativeRemoteMuteAllOthersAudio(long nativeRoom);

    private native int nativeRemoteUnmuteAllOthersAudio(long nativeRoom);

    private native int nativeRetrieveDeskShare(long nativeRoom);

    private native int nativeSendNotify(long nativeRoom, String content, List<KeyValuePair> list);

    private native String nativeTopic(long nativeRoom);

    private native RoomType nativeType(long nativeRoom);

    private native String nativeUniqueId(long nativeRoom);

    private native int nativeUnmuteAudio(long nativeRoom);

    private native int nativeUnmuteDeskShare(long nativeRoom, List<StreamProfile> list);

    private native int nativeUnmuteVideo(long nativeRoom, List<StreamProfile> list);

    /**
     * Returns the handle stored in nativeRoom. The observer passed here is the one whose callbacks
     * native code invokes.
     */
    private native long nativeInitialize(Observer observer, long ne);

    /**
     * Called only from dispose, which then sets nativeRoom to 0.
     */
    private native void nativeUninitialize(long nativeRoom);
}
