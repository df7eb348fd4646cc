/*
 * Declares native methods implemented in "native-lib", which the static block loads when the class
 * is first initialised.
 */
package com.jd.videoeditor.jni;

public class AudioJniUtils {

    static {
        System.loadLibrary("native-lib");
    }


    public static native String putString(String value);
    public static native byte[] audioMix(byte[] audioData, byte[] bgmData, byte[] resultPcm, float audioData_valume, float bgmData_valume);
}
