/*
 * Typesafe enumeration of six audio file formats, each constant holding its Java name and an
 * integer fetched from galrelix_conference_definesJNI during class initialization. swigValues
 * keeps the constants in declaration order so swigToEnum can turn a number back into a constant,
 * and swigValue and toString return the number and the name.
 */
package com.jd.galrelix;

public final class AudioFileFormat {
  public final static AudioFileFormat kFileFormatWavFile = new AudioFileFormat("kFileFormatWavFile", galrelix_conference_definesJNI.kFileFormatWavFile_get());
  public final static AudioFileFormat kFileFormatCompressedFile = new AudioFileFormat("kFileFormatCompressedFile", galrelix_conference_definesJNI.kFileFormatCompressedFile_get());
  public final static AudioFileFormat kFileFormatPreencodedFile = new AudioFileFormat("kFileFormatPreencodedFile", galrelix_conference_definesJNI.kFileFormatPreencodedFile_get());
  public final static AudioFileFormat kFileFormatPcm16kHzFile = new AudioFileFormat("kFileFormatPcm16kHzFile", galrelix_conference_definesJNI.kFileFormatPcm16kHzFile_get());
  public final static AudioFileFormat kFileFormatPcm8kHzFile = new AudioFileFormat("kFileFormatPcm8kHzFile", galrelix_conference_definesJNI.kFileFormatPcm8kHzFile_get());
  public final static AudioFileFormat kFileFormatPcm32kHzFile = new AudioFileFormat("kFileFormatPcm32kHzFile", galrelix_conference_definesJNI.kFileFormatPcm32kHzFile_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 3, if swigValues[3] carries 3 it is returned at once. Otherwise all six entries are
   * compared, and if two constants share a number the earlier one wins.
   */
  public static AudioFileFormat swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AudioFileFormat.class + " with value " + swigValue);
  }

  private AudioFileFormat(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AudioFileFormat(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AudioFileFormat(String swigName, AudioFileFormat swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AudioFileFormat[] swigValues = { kFileFormatWavFile, kFileFormatCompressedFile, kFileFormatPreencodedFile, kFileFormatPcm16kHzFile, kFileFormatPcm8kHzFile, kFileFormatPcm32kHzFile };
  /**
   * Its initializer runs after the constants above, so whatever the two-argument constructor wrote
   * here while creating them is replaced by zero when class initialization finishes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
