/*
 * Converts member voice status codes between the native layer and three Java constants; swigToEnum
 * resolves an incoming code and swigValue() gives a constant's code.
 */
package com.jd.galrelix;

/**
 * Voice status codes are mirrored from galrelix_conference_definesJNI. toString gives the constant's
 * name, and swigValue() gives its native integer.
 */
public final class MemberVoiceStatus {
  public final static MemberVoiceStatus kMemberVoiceOn = new MemberVoiceStatus("kMemberVoiceOn", galrelix_conference_definesJNI.kMemberVoiceOn_get());
  public final static MemberVoiceStatus kMemberVoiceOff = new MemberVoiceStatus("kMemberVoiceOff", galrelix_conference_definesJNI.kMemberVoiceOff_get());
  public final static MemberVoiceStatus kMemberVoiceInvalid = new MemberVoiceStatus("kMemberVoiceInvalid", galrelix_conference_definesJNI.kMemberVoiceInvalid_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A code of 1, for instance, is checked against swigValues[1] first; only when that entry
   * carries a different code, or the code is negative or 3 or more, does the loop compare all
   * three entries in turn. A code none of them carries throws IllegalArgumentException.
   */
  public static MemberVoiceStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MemberVoiceStatus.class + " with value " + swigValue);
  }

  private MemberVoiceStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Each constant is built here, so swigValue keeps the native code exactly, whatever its size or
   * sign.
   */
  private MemberVoiceStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MemberVoiceStatus(String swigName, MemberVoiceStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static MemberVoiceStatus[] swigValues = { kMemberVoiceOn, kMemberVoiceOff, kMemberVoiceInvalid };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
