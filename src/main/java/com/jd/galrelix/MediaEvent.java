/*
 * Maps native media event codes to a fixed set of Java constants and back: swigValue() hands a
 * constant's code to native calls, and swigToEnum turns a code received from native code into the
 * matching constant. The constants, the lookup array and the counter are all static, set up once
 * in declaration order when the class initializes.
 */
package com.jd.galrelix;

/**
 * Each media event constant carries a native integer code, read from galrelix_conference_definesJNI
 * when the class initializes rather than taken from a Java literal.
 */
public final class MediaEvent {
  public final static MediaEvent kMediaEvent_Disconnect = new MediaEvent("kMediaEvent_Disconnect", galrelix_conference_definesJNI.kMediaEvent_Disconnect_get());
  public final static MediaEvent kMediaEvent_NetworkNotstable = new MediaEvent("kMediaEvent_NetworkNotstable", galrelix_conference_definesJNI.kMediaEvent_NetworkNotstable_get());
  public final static MediaEvent kMediaEvent_NetworkRecover = new MediaEvent("kMediaEvent_NetworkRecover", galrelix_conference_definesJNI.kMediaEvent_NetworkRecover_get());
  public final static MediaEvent kMediaEvent_InitRecordError = new MediaEvent("kMediaEvent_InitRecordError", galrelix_conference_definesJNI.kMediaEvent_InitRecordError_get());
  public final static MediaEvent kMediaEvent_InitSpeakerError = new MediaEvent("kMediaEvent_InitSpeakerError", galrelix_conference_definesJNI.kMediaEvent_InitSpeakerError_get());
  public final static MediaEvent kMediaEvent_MediaLostPlayAudio = new MediaEvent("kMediaEvent_MediaLostPlayAudio", galrelix_conference_definesJNI.kMediaEvent_MediaLostPlayAudio_get());
  public final static MediaEvent kMediaEvent_MediaStats = new MediaEvent("kMediaEvent_MediaStats", galrelix_conference_definesJNI.kMediaEvent_MediaStats_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an array index first: with seven entries, a code of 2 passes both bounds
   * checks and is returned at once if swigValues[2] holds code 2. Otherwise, as for a code of 9 or
   * -1, the loop scans every entry and returns the first match, so a repeated code resolves to the
   * earlier constant; no match throws IllegalArgumentException.
   */
  public static MediaEvent swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MediaEvent.class + " with value " + swigValue);
  }

  private MediaEvent(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MediaEvent(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MediaEvent(String swigName, MediaEvent swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constant declarations, since static fields initialize in textual order and
   * an earlier array would hold nulls.
   */
  private static MediaEvent[] swigValues = { kMediaEvent_Disconnect, kMediaEvent_NetworkNotstable, kMediaEvent_NetworkRecover, kMediaEvent_InitRecordError, kMediaEvent_InitSpeakerError, kMediaEvent_MediaLostPlayAudio, kMediaEvent_MediaStats };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
