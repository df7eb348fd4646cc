/*
 * Translates microphone status codes between the native layer and three Java constants, with
 * swigValue() giving the code and swigToEnum recovering a constant from a code.
 */
package com.jd.galrelix;

/**
 * Each microphone status constant takes its integer from galrelix_conference_definesJNI at class
 * initialization, not from a Java literal.
 */
public final class MemberMicStatus {
  public final static MemberMicStatus kMemberMicClosed = new MemberMicStatus("kMemberMicClosed", galrelix_conference_definesJNI.kMemberMicClosed_get());
  public final static MemberMicStatus kMemberMicOpened = new MemberMicStatus("kMemberMicOpened", galrelix_conference_definesJNI.kMemberMicOpened_get());
  public final static MemberMicStatus kMemberMicInvalid = new MemberMicStatus("kMemberMicInvalid", galrelix_conference_definesJNI.kMemberMicInvalid_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With three entries, a code of 0, 1 or 2 is returned straight from its index when the entry
   * there carries that code; any other code, including a negative one, falls to a linear scan, and
   * a code no constant carries throws IllegalArgumentException.
   */
  public static MemberMicStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MemberMicStatus.class + " with value " + swigValue);
  }

  private MemberMicStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MemberMicStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MemberMicStatus(String swigName, MemberMicStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static MemberMicStatus[] swigValues = { kMemberMicClosed, kMemberMicOpened, kMemberMicInvalid };
  /**
   * Static initializers run in textual order, so this runs after the constants above are
   * constructed.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
