/*
 * Bridges two native callback base classes to one LivePublisher.Observer: VideoCallback extends
 * VideoMediaCallBackInterface and AudioCallback extends EndpointCallback. Each override either
 * passes its arguments unchanged to the observer method of the same name or has an empty body,
 * which drops the event. Registration failure, conference join and statistics info are logged
 * through LogUtils before they are forwarded. The two adapters hold no state of their own and read
 * the enclosing instance's observer field on every call.
 */
package com.jd.galrelix.livesdk;

import com.jd.galrelix.ConferenceCallEvent;
import com.jd.galrelix.ConferenceId;
import com.jd.galrelix.ConferenceIdList;
import com.jd.galrelix.ConferenceInfo;
import com.jd.galrelix.ConferenceInfoList;
import com.jd.galrelix.ConferenceMember;
import com.jd.galrelix.ConferenceMemberList;
import com.jd.galrelix.ConferenceMemberRelationShipList;
import com.jd.galrelix.DeskshareInviteInfo;
import com.jd.galrelix.Deskshare_Mode;
import com.jd.galrelix.EndpointCallback;
import com.jd.galrelix.InviteInfo;
import com.jd.galrelix.KeyValuePairList;
import com.jd.galrelix.MediaEvent;
import com.jd.galrelix.MemberRole;
import com.jd.galrelix.MemberStatusList;
import com.jd.galrelix.StringList;
import com.jd.galrelix.VideoMediaCallBackInterface;

import java.util.Locale;

/**
 * Adapts the native galrelix callback interfaces to a single LivePublisher.Observer. Both callback
 * objects are created once per instance, and the getters always return those same objects.
 */
class NativeCallback {
    /**
     * Field initializers run before the constructor body, so both adapters exist before observer
     * is assigned; that does no harm because they keep only a reference to this enclosing object
     * and look up observer when an event arrives.
     */
    private final AudioCallback audioCallback = new AudioCallback();
    private final VideoCallback videoCallback = new VideoCallback();

    /**
     * Final and not checked for null: with a null observer every forwarding override would throw
     * NullPointerException, while the empty overrides would still return normally.
     */
    private final LivePublisher.Observer observer;

    NativeCallback(LivePublisher.Observer observer) {

        this.observer = observer;
    }

    /**
     * A non-static inner class, so it reaches observer through the enclosing NativeCallback; its
     * private constructor means only NativeCallback creates it.
     */
    class VideoCallback extends VideoMediaCallBackInterface {

        private VideoCallback() {
        }

        @Override
        public void OnVideoMediaStatus(eVideoMediaStatus status, String reason) {

            observer.OnVideoMediaStatus(status, reason);
        }

        @Override
        public void OnMediaVideoJoined(int sourceId) {

            observer.OnMediaVideoJoined(sourceId);
        }

        @Override
        public void OnMediaVideoLeaved(int sourceId, int status) {

            observer.OnMediaVideoLeaved(sourceId, status);
        }

        @Override
        public void OnMediaVideoMyShare(boolean connected, int code) {

            observer.OnMediaVideoMyShare(connected, code);
        }

        /**
         * sourceId and the long listener value go to the observer as they arrive, with no
         * conversion or lookup; OnVideoSourceRemoving below does the same.
         */
        @Override
        public void OnVideoSourceAdded(int sourceId, long listener) {

            observer.OnVideoSourceAdded(sourceId, listener);
        }

        @Override
        public void OnVideoSourceRemoving(int sourceId, long listener) {

            observer.OnVideoSourceRemoving(sourceId, listener);
        }
    }

    /**
     * Receives signalling, registration, conference, desk-share, clarity, degrade and media events
     * from EndpointCallback. Overrides with an empty body keep the event from the observer, so
     * surfacing one needs both a forwarding call here and a matching observer method.
     */
    class AudioCallback extends EndpointCallback {

        private AudioCallback() {
        }

        @Override
        public void OnSignalConnected() {

            observer.OnSignalConnected();
        }

        @Override
        public void OnSignalDisconnected() {

            observer.OnSignalDisconnected();
        }

        /**
         * Logs before forwarding, so the failure is recorded even if the observer throws; for
         * example eCode 3 with name "abc" logs "register failed[code=3, desc=abc]!".
         */
        @Override
        public void OnRegisterFailureWithInfo(int eCode, String szRegisterName) {

            LogUtils.d(String.format(Locale.CHINESE,
                    "register failed[code=%d, desc=%s]!",
                    eCode, szRegisterName));

            observer.OnRegisterFailureWithInfo(eCode, szRegisterName);
        }

        @Override
        public void OnRegisterSuccess() {

            observer.OnRegisterSuccess();
        }

        /**
         * Calling notifications stop here; nothing reaches the observer.
         */
        @Override
        public void OnCallCalling(ConferenceId callId) {
            //empty
        }

        @Override
        public void OnClarityMessage(int status, int value) {

            observer.OnClarityMessage(status, value);
        }

        @Override
        public void OnConferenceChangeRole(ConferenceId id, ConferenceMember target, MemberRole role) {
            //empty
        }

        @Override
        public void OnConferenceDesktopSyncState(ConferenceId id, MemberStatusList memberStatusList, int result) {
            //empty
        }

        @Override
        public void OnConferenceInviteFailure(ConferenceId conferenceId, ConferenceMember member, int result) {
            //empty
        }

        @Override
        public void OnConferenceInviteCancel(ConferenceId conferenceId, int result, String szReserved) {
            //empty
        }

        @Override
        public void OnConferenceCallEvent(ConferenceId id, ConferenceCallEvent value) {
            //empty
        }

        @Override
        public void OnDeskShareJoined(ConferenceId conferenceId, Deskshare_Mode mode) {
            //empty
        }

        @Override
        public void OnDeskShareLeaved(ConferenceId id, int result, String szReserved) {
            //empty
        }

        @Override
        public void OnDeskShareRemove(ConferenceId id) {
            //empty
        }

        @Override
        public void OnDeskShareInitBy(ConferenceId conferenceId, DeskshareInviteInfo info) {
            //empty
        }

        @Override
        public void OnAddMemberByOther(ConferenceId conferenceId, ConferenceMember operator, ConferenceMember dst, ConferenceInfo info) {
            //empty
        }

        @Override
        public void OnConferenceDurationExpire(ConferenceId conferenceId, int result) {
            //empty
        }

        @Override
        public void OnQueryMemberRelationShipResult(ConferenceMember conferenceMember, ConferenceMemberRelationShipList memberRelationShipList, String szReserved) {
            //empty
        }

        /**
         * The parameter type is com.jd.galrelix.MediaEvent, not LivePublisherSdk.MediaEvent. Any
         * mapping between the two is left to the observer.
         */
        @Override
        public void OnMediaStats(MediaEvent action, String str) {

            observer.OnMediaStats(action, str);
        }

        /**
         * Unlike OnMediaStats, this carries the conference id along with the action, and both are
         * forwarded unchanged.
         */
        @Override
        public void OnMediaEvent(ConferenceId id, MediaEvent action) {

            observer.OnMediaEvent(id, action);
        }

        @Override
        public void OnDeleteMemberByOther(ConferenceId conferenceId, ConferenceMember operator, ConferenceMember member) {
            //empty
        }

        @Override
        public void OnConferenceUpdateStatus(ConferenceId conferenceId, ConferenceInfo item) {
            //empty
        }

        @Override
        public void OnConferenceListRemoveResult(ConferenceIdList conferenceIds, String szReserved) {
            //empty
        }

        @Override
        public void OnConferenceListRelatedResult(ConferenceInfoList conferenceInfoList, ConferenceMember member) {
            //empty
        }

        @Override
        public void OnAudioDeviceChange(String fName, String fStatus) {
            //empty
        }

        /**
         * Muting by another member is dropped as well, so the observer is not told about it
         * through this adapter.
         */
        @Override
        public void OnConferenceMuteByOther(ConferenceId conferenceId, ConferenceMember dst, boolean isMute) {
            //empty

        }

        @Override
        public void OnConferenceInvite(InviteInfo info) {

            observer.OnConferenceInvite(info);
        }

        /**
         * The member status list and type are passed on unconverted, so the observer receives the
         * native list object itself.
         */
        @Override
        public void OnConferenceSyncState(ConferenceId callId, MemberStatusList item_members, int type) {

            observer.OnConferenceSyncState(callId, item_members, type);
        }

        @Override
        public void OnGetExternalAuthToken(ConferenceMember member, String token) {
            //empty
        }

        @Override
        public void OnConferenceStatisticsInfo(ConferenceId callId, KeyValuePairList list) {

            // Logs only the method name, not the list contents, and then forwards the list
            // unchanged.
            LogUtils.d("OnConferenceStatisticsInfo");

            observer.OnConferenceStatisticsInfo(callId, list);
        }

        @Override
        public void OnDeleteConferenceResult(ConferenceId conferenceId, int code) {
            //empty
        }

        @Override
        public void OnRecordConferenceResult(ConferenceId conferenceId, boolean isStart, long errorCode, String szReserved) {
            //empty
        }

        @Override
        public void OnCheckPasswordResult(ConferenceId conferenceId, ConferenceMember from, int code, ConferenceInfo item_list) {
            //empty
        }

        @Override
        public void OnConferenceQueryInfo(ConferenceId conferenceId, ConferenceInfo item_list) {
            //empty
        }

        @Override
        public void OnQueryMemberResult(ConferenceId conferenceId, ConferenceMemberList callMembers, short page) {
            //empty
        }

        @Override
        public void OnAddMemberResult(ConferenceId conferenceId, ConferenceMember operator, int eCode, String szReserved) {
            //empty
        }

        @Override
        public void OnDeleteMemberResult(ConferenceId conferenceId, ConferenceMember member, int eCode, String szReserved) {
            //empty
        }

        @Override
        public void OnModifyResult(ConferenceId conferenceId, ConferenceMember operator, ConferenceInfo item_list, StringList names, int bNeedPassCode) {
            //empty
        }

        @Override
        public void OnConferenceJoined(ConferenceId callId) {

            // callId.to_string() runs before the forward, so a null callId would throw here and
            // the observer would not be called.
            LogUtils.d(String.format(Locale.CHINESE,
                    "join conference id=%s",
                    callId.to_string()));

            observer.OnConferenceJoined(callId);
        }

        @Override
        public void OnConferenceLeaved(ConferenceId callId, int eCode, String szReserved) {

            // eCode and szReserved reach the observer exactly as the native side sent them.
            observer.OnConferenceLeaved(callId, eCode, szReserved);
        }

        @Override
        public void OnApplyConferenceIdResult(ConferenceId conferenceId, ConferenceInfo item_list) {

            observer.OnApplyConferenceIdResult(conferenceId, item_list);
        }

        @Override
        public void OnConferenceRemove(ConferenceId callId) {

            observer.OnConferenceRemove(callId);
        }

        /**
         * The degrade code is forwarded without interpretation.
         */
        @Override
        public void OnDegradePublish(int eCode) {

            observer.OnDegradePublish(eCode);
        }
    }

    /**
     * Returns the EndpointCallback adapter; it and the VideoMediaCallBackInterface adapter from
     * getVideoCallback both end at the same observer.
     */
    public AudioCallback getAudioCallback() {

        return audioCallback;
    }

    public VideoCallback getVideoCallback() {

        return videoCallback;
    }
}
