/*
 * Maps member role codes from the native layer onto three constants and back through swigToEnum,
 * with toString returning the constant's name.
 */
package com.jd.galrelix;

/**
 * Each role constant's integer is read from galrelix_conference_definesJNI at class initialization,
 * so swigValue() returns whatever the native side defines.
 */
public final class MemberRole {
  public final static MemberRole kMemberRoleUser = new MemberRole("kMemberRoleUser", galrelix_conference_definesJNI.kMemberRoleUser_get());
  public final static MemberRole kMemberRoleAdmin = new MemberRole("kMemberRoleAdmin", galrelix_conference_definesJNI.kMemberRoleAdmin_get());
  public final static MemberRole kMemberOwner = new MemberRole("kMemberOwner", galrelix_conference_definesJNI.kMemberOwner_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With three roles, a code of at least 0 and below 3 is returned directly when the entry at that
   * index carries it; otherwise every entry is scanned, and an unknown code throws
   * IllegalArgumentException rather than returning null.
   */
  public static MemberRole swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + MemberRole.class + " with value " + swigValue);
  }

  private MemberRole(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MemberRole(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MemberRole(String swigName, MemberRole swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants so that it captures initialized instances; its order sets both
   * the direct-index positions and the scan order.
   */
  private static MemberRole[] swigValues = { kMemberRoleUser, kMemberRoleAdmin, kMemberOwner };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
