/*
 * Callbacks the app implements to follow room creation and removal, login state, invalid calls and
 * audio device errors; RtcClientImpl posts each one to its handler, and the default methods may be
 * omitted.
 */
package com.jd.galrelix;

public interface RtcClientObserver {
    void onNewRoom(Room room);
    void onRemoveRoom(Room room);
    default void onCreateRoomSuccess(Room room) {
    }
    void onCreateRoomFailed(int errorCode, String errorMsg);

    void onLoginSuccess();
    void onLoginFailed(String errorMsg);
    void onLoginReconnected();
    void onLoginDisconnected(String errorMsg);
    // 被踢了
    void onLoginKick();
    void onLogout();


    // 调用无效时的回调
    default void onInvalidFunctionCall(String functionName,
                               String errorMsg) {
    }

    // 语音设备出现不能处理的异常
    default void onAudioDeviceError(boolean isSpeaker, String errorMsg) {
    }

}
