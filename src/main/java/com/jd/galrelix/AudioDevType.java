/*
 * Typesafe enumeration of two audio device kinds, each constant pairing its Java name with an
 * integer read from galrelix_conference_definesJNI when the class is initialized. swigToEnum maps
 * an integer back to its constant, and toString returns the name rather than the number.
 */
package com.jd.galrelix;

public final class AudioDevType {
  public final static AudioDevType kAudioPlayoutDevice = new AudioDevType("kAudioPlayoutDevice", galrelix_conference_definesJNI.kAudioPlayoutDevice_get());
  public final static AudioDevType kAudioRecordDevice = new AudioDevType("kAudioRecordDevice", galrelix_conference_definesJNI.kAudioRecordDevice_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, then scans both entries. An input such as -1 or 2
   * skips the index shortcut and throws IllegalArgumentException if neither constant carries it.
   */
  public static AudioDevType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioDevType.class + " with value " + swigValue);
  }

  private AudioDevType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioDevType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioDevType(String swigName, AudioDevType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AudioDevType[] swigValues = { kAudioPlayoutDevice, kAudioRecordDevice };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
