package com.jd.lib.mediamaker.fade;

/**
 * Transition between two clips of the video editor.
 */
public enum FadeType {
    NONE,
    FADE
}
