// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the trigger types of a
// gesture sticker. Types below 100 are hand gestures (the hand type is the type itself), 100..199
// mouth shapes (mouth type = type - 100), 200 and up eye blinks (eye type 1 single, 2 double).
package com.jd.libareffects;

public class GestureExpressionType {
    public static final int MOUTH_BASE = 100;
    public static final int BLINK_BASE = 200;
    public static final int EYE_SINGLE_BLINK = 1;
    public static final int EYE_DOUBLE_BLINK = 2;

    public static boolean isGesture(int type) {
        return type >= 0 && type < MOUTH_BASE;
    }

    public static boolean isMouth(int type) {
        return type >= MOUTH_BASE && type < BLINK_BASE;
    }

    public static boolean isBlink(int type) {
        return type >= BLINK_BASE;
    }

    public static int getGestureType(int type) {
        return type;
    }

    public static int getMouthType(int type) {
        return type - MOUTH_BASE;
    }

    public static boolean isSingleBlinkType(int eyeType) {
        return eyeType == EYE_SINGLE_BLINK;
    }

    public static boolean isDoubleBlinkType(int eyeType) {
        return eyeType == EYE_DOUBLE_BLINK;
    }
}
