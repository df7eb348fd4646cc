/*
 * Callback that receives a single string result code, with four codes defined.
 */
package com.jd.lib.mediamaker.picker;

/**
 * 返回码
 */
public interface SelectionCallback {
    String CODE_ONE = "1";
    String CODE_TWO = "2";
    String CODE_THREE = "3";
    String CODE_FOUR = "4";
    void onResult(String code);
}
