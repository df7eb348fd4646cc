// Stand-in for the native RTC engine's JNI constants (libgalrelix, SWIG-generated; not available):
// each constant getter returns the constant's position within its enum-like class, so the codes
// are distinct and swigToEnum finds them by index.
package com.jd.galrelix;

/**
 * Every getter here returns a fixed int, restarting at 0 for each group of constants (for example,
 * hangup causes run from 0 to 43), whereas a SWIG-generated JNI class declares these getters as
 * native methods that read each value from the loaded native library.
 */
public class galrelix_conference_definesJNI {
    public static int kAudioPlayoutDevice_get() {
        return 0;
    }

    public static int kAudioRecordDevice_get() {
        return 1;
    }

    public static int kFileFormatWavFile_get() {
        return 0;
    }

    public static int kFileFormatCompressedFile_get() {
        return 1;
    }

    public static int kFileFormatPreencodedFile_get() {
        return 2;
    }

    public static int kFileFormatPcm16kHzFile_get() {
        return 3;
    }

    public static int kFileFormatPcm8kHzFile_get() {
        return 4;
    }

    public static int kFileFormatPcm32kHzFile_get() {
        return 5;
    }

    public static int kHangupCauseUnKnown_get() {
        return 0;
    }

    public static int kHangupCausePeerHangup_get() {
        return 1;
    }

    public static int kHangupCauseMySelfHangup_get() {
        return 2;
    }

    public static int kHangupCauseCallTimeOut_get() {
        return 3;
    }

    public static int kHangupCauseNetworkError_get() {
        return 4;
    }

    public static int kHangupCauseConfEnd_get() {
        return 5;
    }

    public static int kHangupCauseOtherDeviceIn_get() {
        return 6;
    }

    public static int kHangupCauseAdminKick_get() {
        return 7;
    }

    public static int kHangupCauseRecoveryFailure_get() {
        return 8;
    }

    public static int kHangupCauseStartMediaError_get() {
        return 9;
    }

    public static int kHangupCauseAsOwnerTerimateConf_get() {
        return 10;
    }

    public static int kHangupCausePeerReject_get() {
        return 11;
    }

    public static int kHangupCausePeerAnswerTimeout_get() {
        return 12;
    }

    public static int kHangupCauseOtherDeviceReject_get() {
        return 13;
    }

    public static int kHangupCauseDeskShareEnd_get() {
        return 14;
    }

    public static int kHangupCauseDeskShareTimeOut_get() {
        return 15;
    }

    public static int kHangupCauseSrv_RequestErr_get() {
        return 16;
    }

    public static int kHangupCauseSrv_AuthError_get() {
        return 17;
    }

    public static int kHangupCauseSrv_PermissionError_get() {
        return 18;
    }

    public static int kHangupCauseSrv_AlreadyJoined_get() {
        return 19;
    }

    public static int kHangupCauseSrv_ConfAlreadyEnd_get() {
        return 20;
    }

    public static int kHangupCauseSrv_ConfExpire_get() {
        return 21;
    }

    public static int kHangupCauseSrv_ConfUserNotIn_get() {
        return 22;
    }

    public static int kHangupCauseSrv_ConfUserBusy_get() {
        return 23;
    }

    public static int kHangupCauseSrv_ReachMaxLimit_get() {
        return 24;
    }

    public static int kHangupCauseSrv_SystemError_get() {
        return 25;
    }

    public static int kHangupCauseSrv_ConnectOtherSystemError_get() {
        return 26;
    }

    public static int kHangupCauseSrv_MessageNotSupportError_get() {
        return 27;
    }

    public static int kHangupCauseSrv_ClientSdkVerNotSupported_get() {
        return 28;
    }

    public static int kHangupCauseSrv_PeerClientSdkVerNotSupprted_get() {
        return 29;
    }

    public static int kHangupCauseSrv_PeerClientNotOnline_get() {
        return 30;
    }

    public static int kHangupCauseSrv_PeerClientOSVerNotSupprted_get() {
        return 31;
    }

    public static int kHangupCauseStateMachine_wrongevent_get() {
        return 32;
    }

    public static int kHangupCauseStateMachine_is_calling_get() {
        return 33;
    }

    public static int kHangupCauseStateMachine_busycall_get() {
        return 34;
    }

    public static int kHangupCauseStateMachine_timeout_get() {
        return 35;
    }

    public static int kHangupCauseStateMachine_is_not_ready_get() {
        return 36;
    }

    public static int kErrorCode_VoipRegisterWithNoUser_Or_Token_get() {
        return 37;
    }

    public static int kHangupCauseSrv_OtherClientOffline_get() {
        return 38;
    }

    public static int kHangupCauseSrv_PeerClientTypeNotSupport_get() {
        return 39;
    }

    public static int kHangupCauseSrv_RemoteControlExsit_get() {
        return 40;
    }

    public static int kHangupCauseSrv_RemoteControlNotExist_get() {
        return 41;
    }

    public static int kHangupCauseSrv_GatewayCallExsit_get() {
        return 42;
    }

    public static int kHangupCauseSrv_GatewayCallNotExist_get() {
        return 43;
    }

    public static int kMediaEvent_Disconnect_get() {
        return 0;
    }

    public static int kMediaEvent_NetworkNotstable_get() {
        return 1;
    }

    public static int kMediaEvent_NetworkRecover_get() {
        return 2;
    }

    public static int kMediaEvent_InitRecordError_get() {
        return 3;
    }

    public static int kMediaEvent_InitSpeakerError_get() {
        return 4;
    }

    public static int kMediaEvent_MediaLostPlayAudio_get() {
        return 5;
    }

    public static int kMediaEvent_MediaStats_get() {
        return 6;
    }

    public static int kMemberMicClosed_get() {
        return 0;
    }

    public static int kMemberMicOpened_get() {
        return 1;
    }

    public static int kMemberMicInvalid_get() {
        return 2;
    }

    public static int kMemberParticipateOut_get() {
        return 0;
    }

    public static int kMemberParticipateIn_get() {
        return 1;
    }

    public static int kMemberParticipateEntering_get() {
        return 2;
    }

    public static int kMemberParticipatePSTNCalling_get() {
        return 3;
    }

    public static int kMemberParticipateBusy_get() {
        return 4;
    }

    public static int kMemberParticipateReject_get() {
        return 5;
    }

    public static int kMemberParticipateAcceptTimeout_get() {
        return 6;
    }

    public static int kMemberParticipateInviting_get() {
        return 7;
    }

    public static int kMemberParticipateRemoveOut_get() {
        return 8;
    }

    public static int kMemberParticipateInvalid_get() {
        return 9;
    }

    public static int kMemberRoleUser_get() {
        return 0;
    }

    public static int kMemberRoleAdmin_get() {
        return 1;
    }

    public static int kMemberOwner_get() {
        return 2;
    }

    public static int kMemberVoiceOn_get() {
        return 0;
    }

    public static int kMemberVoiceOff_get() {
        return 1;
    }

    public static int kMemberVoiceInvalid_get() {
        return 2;
    }

    public static int kVideoCallStatusClosed_get() {
        return 0;
    }

    public static int kVideoCallStatusOpened_get() {
        return 1;
    }

    public static int kVideoCallStatusInvalid_get() {
        return 2;
    }
}
