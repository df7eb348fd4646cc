/*
 * Represents a conference member's participation state as one of ten constants that each pair a
 * name with a native code. A code arriving from native code is turned back into a constant through
 * swigToEnum, and swigValue() supplies the code when passing a state the other way. All state is
 * static and fixed once the class has initialized.
 */
package com.jd.galrelix;

/**
 * Each participation state constant carries its name and a native integer. The integer is read
 * from galrelix_conference_definesJNI during class initialization.
 */
public final class MemberParticipateStatus {
  public final static MemberParticipateStatus kMemberParticipateOut = new MemberParticipateStatus("kMemberParticipateOut", galrelix_conference_definesJNI.kMemberParticipateOut_get());
  public final static MemberParticipateStatus kMemberParticipateIn = new MemberParticipateStatus("kMemberParticipateIn", galrelix_conference_definesJNI.kMemberParticipateIn_get());
  public final static MemberParticipateStatus kMemberParticipateEntering = new MemberParticipateStatus("kMemberParticipateEntering", galrelix_conference_definesJNI.kMemberParticipateEntering_get());
  public final static MemberParticipateStatus kMemberParticipatePSTNCalling = new MemberParticipateStatus("kMemberParticipatePSTNCalling", galrelix_conference_definesJNI.kMemberParticipatePSTNCalling_get());
  public final static MemberParticipateStatus kMemberParticipateBusy = new MemberParticipateStatus("kMemberParticipateBusy", galrelix_conference_definesJNI.kMemberParticipateBusy_get());
  public final static MemberParticipateStatus kMemberParticipateReject = new MemberParticipateStatus("kMemberParticipateReject", galrelix_conference_definesJNI.kMemberParticipateReject_get());
  public final static MemberParticipateStatus kMemberParticipateAcceptTimeout = new MemberParticipateStatus("kMemberParticipateAcceptTimeout", galrelix_conference_definesJNI.kMemberParticipateAcceptTimeout_get());
  public final static MemberParticipateStatus kMemberParticipateInviting = new MemberParticipateStatus("kMemberParticipateInviting", galrelix_conference_definesJNI.kMemberParticipateInviting_get());
  public final static MemberParticipateStatus kMemberParticipateRemoveOut = new MemberParticipateStatus("kMemberParticipateRemoveOut", galrelix_conference_definesJNI.kMemberParticipateRemoveOut_get());
  public final static MemberParticipateStatus kMemberParticipateInvalid = new MemberParticipateStatus("kMemberParticipateInvalid", galrelix_conference_definesJNI.kMemberParticipateInvalid_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Uses the code as an index into swigValues first: with ten entries, a code of 4 is returned at
   * once if swigValues[4] carries code 4. The length and non-negative checks come before the read,
   * so a code such as 12 or -1 cannot go out of bounds and drops to the scan, which returns the
   * first constant with that code. A code no constant carries throws IllegalArgumentException
   * naming the class and the code.
   */
  public static MemberParticipateStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MemberParticipateStatus.class + " with value " + swigValue);
  }

  private MemberParticipateStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant above is built through this constructor; it stores the native code as given and
   * moves swigNext one past it.
   */
  private MemberParticipateStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MemberParticipateStatus(String swigName, MemberParticipateStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lists the constants in declaration order, which is the order the scan in swigToEnum checks
   * them; it must follow the declarations above, or it would be built from null fields.
   */
  private static MemberParticipateStatus[] swigValues = { kMemberParticipateOut, kMemberParticipateIn, kMemberParticipateEntering, kMemberParticipatePSTNCalling, kMemberParticipateBusy, kMemberParticipateReject, kMemberParticipateAcceptTimeout, kMemberParticipateInviting, kMemberParticipateRemoveOut, kMemberParticipateInvalid };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
