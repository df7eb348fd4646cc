/*
 * Closed set of 44 hangup causes as a typesafe enumeration, each constant pairing its Java name
 * with an integer fetched from galrelix_conference_definesJNI during class initialization.
 * swigValues lists the constants in declaration order. swigToEnum turns an integer back into a
 * constant by first trying it as an index into that array and then scanning. swigValue and
 * toString return a constant's number and name. Numbers need not be contiguous or unique: lookups
 * still resolve, but a number no constant carries makes swigToEnum throw.
 */
package com.jd.galrelix;

public final class CallHangupCause {
  /**
   * Every constant below uses the two-argument constructor, so its number is whatever its getter
   * returns, not its place in this list. The place only sets its index in swigValues.
   */
  public final static CallHangupCause kHangupCauseUnKnown = new CallHangupCause("kHangupCauseUnKnown", galrelix_conference_definesJNI.kHangupCauseUnKnown_get());
  public final static CallHangupCause kHangupCausePeerHangup = new CallHangupCause("kHangupCausePeerHangup", galrelix_conference_definesJNI.kHangupCausePeerHangup_get());
  public final static CallHangupCause kHangupCauseMySelfHangup = new CallHangupCause("kHangupCauseMySelfHangup", galrelix_conference_definesJNI.kHangupCauseMySelfHangup_get());
  public final static CallHangupCause kHangupCauseCallTimeOut = new CallHangupCause("kHangupCauseCallTimeOut", galrelix_conference_definesJNI.kHangupCauseCallTimeOut_get());
  public final static CallHangupCause kHangupCauseNetworkError = new CallHangupCause("kHangupCauseNetworkError", galrelix_conference_definesJNI.kHangupCauseNetworkError_get());
  public final static CallHangupCause kHangupCauseConfEnd = new CallHangupCause("kHangupCauseConfEnd", galrelix_conference_definesJNI.kHangupCauseConfEnd_get());
  public final static CallHangupCause kHangupCauseOtherDeviceIn = new CallHangupCause("kHangupCauseOtherDeviceIn", galrelix_conference_definesJNI.kHangupCauseOtherDeviceIn_get());
  public final static CallHangupCause kHangupCauseAdminKick = new CallHangupCause("kHangupCauseAdminKick", galrelix_conference_definesJNI.kHangupCauseAdminKick_get());
  public final static CallHangupCause kHangupCauseRecoveryFailure = new CallHangupCause("kHangupCauseRecoveryFailure", galrelix_conference_definesJNI.kHangupCauseRecoveryFailure_get());
  public final static CallHangupCause kHangupCauseStartMediaError = new CallHangupCause("kHangupCauseStartMediaError", galrelix_conference_definesJNI.kHangupCauseStartMediaError_get());
  public final static CallHangupCause kHangupCauseAsOwnerTerimateConf = new CallHangupCause("kHangupCauseAsOwnerTerimateConf", galrelix_conference_definesJNI.kHangupCauseAsOwnerTerimateConf_get());
  public final static CallHangupCause kHangupCausePeerReject = new CallHangupCause("kHangupCausePeerReject", galrelix_conference_definesJNI.kHangupCausePeerReject_get());
  public final static CallHangupCause kHangupCausePeerAnswerTimeout = new CallHangupCause("kHangupCausePeerAnswerTimeout", galrelix_conference_definesJNI.kHangupCausePeerAnswerTimeout_get());
  public final static CallHangupCause kHangupCauseOtherDeviceReject = new CallHangupCause("kHangupCauseOtherDeviceReject", galrelix_conference_definesJNI.kHangupCauseOtherDeviceReject_get());
  public final static CallHangupCause kHangupCauseDeskShareEnd = new CallHangupCause("kHangupCauseDeskShareEnd", galrelix_conference_definesJNI.kHangupCauseDeskShareEnd_get());
  public final static CallHangupCause kHangupCauseDeskShareTimeOut = new CallHangupCause("kHangupCauseDeskShareTimeOut", galrelix_conference_definesJNI.kHangupCauseDeskShareTimeOut_get());
  /**
   * The Srv_-named constants start here. Nothing in this class treats them differently from the
   * others.
   */
  public final static CallHangupCause kHangupCauseSrv_RequestErr = new CallHangupCause("kHangupCauseSrv_RequestErr", galrelix_conference_definesJNI.kHangupCauseSrv_RequestErr_get());
  public final static CallHangupCause kHangupCauseSrv_AuthError = new CallHangupCause("kHangupCauseSrv_AuthError", galrelix_conference_definesJNI.kHangupCauseSrv_AuthError_get());
  public final static CallHangupCause kHangupCauseSrv_PermissionError = new CallHangupCause("kHangupCauseSrv_PermissionError", galrelix_conference_definesJNI.kHangupCauseSrv_PermissionError_get());
  public final static CallHangupCause kHangupCauseSrv_AlreadyJoined = new CallHangupCause("kHangupCauseSrv_AlreadyJoined", galrelix_conference_definesJNI.kHangupCauseSrv_AlreadyJoined_get());
  public final static CallHangupCause kHangupCauseSrv_ConfAlreadyEnd = new CallHangupCause("kHangupCauseSrv_ConfAlreadyEnd", galrelix_conference_definesJNI.kHangupCauseSrv_ConfAlreadyEnd_get());
  public final static CallHangupCause kHangupCauseSrv_ConfExpire = new CallHangupCause("kHangupCauseSrv_ConfExpire", galrelix_conference_definesJNI.kHangupCauseSrv_ConfExpire_get());
  public final static CallHangupCause kHangupCauseSrv_ConfUserNotIn = new CallHangupCause("kHangupCauseSrv_ConfUserNotIn", galrelix_conference_definesJNI.kHangupCauseSrv_ConfUserNotIn_get());
  public final static CallHangupCause kHangupCauseSrv_ConfUserBusy = new CallHangupCause("kHangupCauseSrv_ConfUserBusy", galrelix_conference_definesJNI.kHangupCauseSrv_ConfUserBusy_get());
  public final static CallHangupCause kHangupCauseSrv_ReachMaxLimit = new CallHangupCause("kHangupCauseSrv_ReachMaxLimit", galrelix_conference_definesJNI.kHangupCauseSrv_ReachMaxLimit_get());
  public final static CallHangupCause kHangupCauseSrv_SystemError = new CallHangupCause("kHangupCauseSrv_SystemError", galrelix_conference_definesJNI.kHangupCauseSrv_SystemError_get());
  public final static CallHangupCause kHangupCauseSrv_ConnectOtherSystemError = new CallHangupCause("kHangupCauseSrv_ConnectOtherSystemError", galrelix_conference_definesJNI.kHangupCauseSrv_ConnectOtherSystemError_get());
  public final static CallHangupCause kHangupCauseSrv_MessageNotSupportError = new CallHangupCause("kHangupCauseSrv_MessageNotSupportError", galrelix_conference_definesJNI.kHangupCauseSrv_MessageNotSupportError_get());
  public final static CallHangupCause kHangupCauseSrv_ClientSdkVerNotSupported = new CallHangupCause("kHangupCauseSrv_ClientSdkVerNotSupported", galrelix_conference_definesJNI.kHangupCauseSrv_ClientSdkVerNotSupported_get());
  public final static CallHangupCause kHangupCauseSrv_PeerClientSdkVerNotSupprted = new CallHangupCause("kHangupCauseSrv_PeerClientSdkVerNotSupprted", galrelix_conference_definesJNI.kHangupCauseSrv_PeerClientSdkVerNotSupprted_get());
  public final static CallHangupCause kHangupCauseSrv_PeerClientNotOnline = new CallHangupCause("kHangupCauseSrv_PeerClientNotOnline", galrelix_conference_definesJNI.kHangupCauseSrv_PeerClientNotOnline_get());
  public final static CallHangupCause kHangupCauseSrv_PeerClientOSVerNotSupprted = new CallHangupCause("kHangupCauseSrv_PeerClientOSVerNotSupprted", galrelix_conference_definesJNI.kHangupCauseSrv_PeerClientOSVerNotSupprted_get());
  /**
   * StateMachine_-named constants start here and are ordinary members like the rest.
   */
  public final static CallHangupCause kHangupCauseStateMachine_wrongevent = new CallHangupCause("kHangupCauseStateMachine_wrongevent", galrelix_conference_definesJNI.kHangupCauseStateMachine_wrongevent_get());
  public final static CallHangupCause kHangupCauseStateMachine_is_calling = new CallHangupCause("kHangupCauseStateMachine_is_calling", galrelix_conference_definesJNI.kHangupCauseStateMachine_is_calling_get());
  public final static CallHangupCause kHangupCauseStateMachine_busycall = new CallHangupCause("kHangupCauseStateMachine_busycall", galrelix_conference_definesJNI.kHangupCauseStateMachine_busycall_get());
  public final static CallHangupCause kHangupCauseStateMachine_timeout = new CallHangupCause("kHangupCauseStateMachine_timeout", galrelix_conference_definesJNI.kHangupCauseStateMachine_timeout_get());
  public final static CallHangupCause kHangupCauseStateMachine_is_not_ready = new CallHangupCause("kHangupCauseStateMachine_is_not_ready", galrelix_conference_definesJNI.kHangupCauseStateMachine_is_not_ready_get());
  /**
   * Named with kErrorCode_ rather than kHangupCause, yet it is a full member of this type and sits
   * between the StateMachine_ and later Srv_ entries in swigValues.
   */
  public final static CallHangupCause kErrorCode_VoipRegisterWithNoUser_Or_Token = new CallHangupCause("kErrorCode_VoipRegisterWithNoUser_Or_Token", galrelix_conference_definesJNI.kErrorCode_VoipRegisterWithNoUser_Or_Token_get());
  public final static CallHangupCause kHangupCauseSrv_OtherClientOffline = new CallHangupCause("kHangupCauseSrv_OtherClientOffline", galrelix_conference_definesJNI.kHangupCauseSrv_OtherClientOffline_get());
  public final static CallHangupCause kHangupCauseSrv_PeerClientTypeNotSupport = new CallHangupCause("kHangupCauseSrv_PeerClientTypeNotSupport", galrelix_conference_definesJNI.kHangupCauseSrv_PeerClientTypeNotSupport_get());
  public final static CallHangupCause kHangupCauseSrv_RemoteControlExsit = new CallHangupCause("kHangupCauseSrv_RemoteControlExsit", galrelix_conference_definesJNI.kHangupCauseSrv_RemoteControlExsit_get());
  public final static CallHangupCause kHangupCauseSrv_RemoteControlNotExist = new CallHangupCause("kHangupCauseSrv_RemoteControlNotExist", galrelix_conference_definesJNI.kHangupCauseSrv_RemoteControlNotExist_get());
  public final static CallHangupCause kHangupCauseSrv_GatewayCallExsit = new CallHangupCause("kHangupCauseSrv_GatewayCallExsit", galrelix_conference_definesJNI.kHangupCauseSrv_GatewayCallExsit_get());
  /**
   * Last in swigValues as well, so when the index shortcut misses, the scan in swigToEnum reaches
   * it after all 43 earlier entries.
   */
  public final static CallHangupCause kHangupCauseSrv_GatewayCallNotExist = new CallHangupCause("kHangupCauseSrv_GatewayCallNotExist", galrelix_conference_definesJNI.kHangupCauseSrv_GatewayCallNotExist_get());

  /**
   * Returns the number taken from the getter at construction. Passing it to swigToEnum gives this
   * constant back unless an earlier entry in swigValues has the same number.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Yields the Java constant name, for example kHangupCauseAdminKick, so printing a cause shows
   * its name; swigValue gives the number.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Resolves a number in two stages: a constant-time index check when numbers line up with array
   * positions, then a full scan for any layout. It never returns null.
   */
  public static CallHangupCause swigToEnum(int swigValue) {
    // The bounds tests come before the array access, so a negative number or one of 44 or more
    // stops before indexing and goes to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Walks all 44 entries in declaration order and returns the first whose number matches, which
    // decides the result when numbers repeat.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached only when no constant carries the number. The message includes the class and the
    // rejected value.
    throw new IllegalArgumentException("No enum " + CallHangupCause.class + " with value " + swigValue);
  }

  /**
   * Takes its number from the shared swigNext counter and advances it; for example, a counter of 7
   * gives this instance 7 and leaves the counter at 8.
   */
  private CallHangupCause(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Stores the given number and sets swigNext to one past it; for example, a getter result of 12
   * leaves the counter at 13.
   */
  private CallHangupCause(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's number, giving a second name for the same value, and moves swigNext
   * past it.
   */
  private CallHangupCause(String swigName, CallHangupCause swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Initialized after all 44 constants above, so it holds them, already built, in declaration
   * order. swigToEnum relies on that order for both its index shortcut and its duplicate rule.
   */
  private static CallHangupCause[] swigValues = { kHangupCauseUnKnown, kHangupCausePeerHangup, kHangupCauseMySelfHangup, kHangupCauseCallTimeOut, kHangupCauseNetworkError, kHangupCauseConfEnd, kHangupCauseOtherDeviceIn, kHangupCauseAdminKick, kHangupCauseRecoveryFailure, kHangupCauseStartMediaError, kHangupCauseAsOwnerTerimateConf, kHangupCausePeerReject, kHangupCausePeerAnswerTimeout, kHangupCauseOtherDeviceReject, kHangupCauseDeskShareEnd, kHangupCauseDeskShareTimeOut, kHangupCauseSrv_RequestErr, kHangupCauseSrv_AuthError, kHangupCauseSrv_PermissionError, kHangupCauseSrv_AlreadyJoined, kHangupCauseSrv_ConfAlreadyEnd, kHangupCauseSrv_ConfExpire, kHangupCauseSrv_ConfUserNotIn, kHangupCauseSrv_ConfUserBusy, kHangupCauseSrv_ReachMaxLimit, kHangupCauseSrv_SystemError, kHangupCauseSrv_ConnectOtherSystemError, kHangupCauseSrv_MessageNotSupportError, kHangupCauseSrv_ClientSdkVerNotSupported, kHangupCauseSrv_PeerClientSdkVerNotSupprted, kHangupCauseSrv_PeerClientNotOnline, kHangupCauseSrv_PeerClientOSVerNotSupprted, kHangupCauseStateMachine_wrongevent, kHangupCauseStateMachine_is_calling, kHangupCauseStateMachine_busycall, kHangupCauseStateMachine_timeout, kHangupCauseStateMachine_is_not_ready, kErrorCode_VoipRegisterWithNoUser_Or_Token, kHangupCauseSrv_OtherClientOffline, kHangupCauseSrv_PeerClientTypeNotSupport, kHangupCauseSrv_RemoteControlExsit, kHangupCauseSrv_RemoteControlNotExist, kHangupCauseSrv_GatewayCallExsit, kHangupCauseSrv_GatewayCallNotExist };
  /**
   * Runs after the constants are created, so the counter ends at zero once class initialization
   * completes, whatever the constructors set earlier.
   */
  private static int swigNext = 0;
  /**
   * Final, so a constant's number cannot change after construction, and swigToEnum can compare
   * against it.
   */
  private final int swigValue;
  /**
   * The name returned by toString; it plays no part in swigToEnum lookups.
   */
  private final String swigName;
}
