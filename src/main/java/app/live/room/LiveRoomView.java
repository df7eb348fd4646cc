/*
 * The callback surface that the chat connection drives on the room screen. Most methods are
 * one-way notifications carrying pushed text or numbers; only getLiveKind and isExitBroadcast
 * return values that the caller reads back.
 */
package app.live.room;

import app.live.model.SpannedTextModel;

/**
 * The live room screen as the chat connection (LiveMessageManager) drives it: room messages,
 * viewer actions, co-streaming signals and the live status changes the server pushes.
 */
public interface LiveRoomView {
    void addWelcome(String welcome);

    void anchorAddProduct();

    void anchorOverAnswer();

    void anchorStartAnswer(String message);

    void authorSendMsg(String msg);

    void connectLianMaiSuccess(String pushInfo);

    void createChat();

    void exitBroadcast();

    String getLiveKind();

    boolean isExitBroadcast();

    void joinLive(String tip);

    void lindRefused(String uniMsg);

    void linkDegrade();

    void linkEndFail(String errmsg);

    void onConnectedMsg();

    void pauseBroadcast();

    void payAttention(String text);

    void receiveCancelMsg(String notify);

    void receiveFail(String errmsg);

    void receiveLianMaiInvation(String invation);

    void requestFail(String errmsg);

    void resumeBroadcast();

    void showBroadcastMsg(String msg);

    /**
     * buttonVisibility is a boxed Boolean, so an implementation that unboxes it must allow for
     * null.
     */
    void showErrorMsgView(String tipText, String errorText, Boolean buttonVisibility);

    /**
     * Takes a start time and a duration, whereas showPingouLottery takes an end time; both carry a
     * winner flag.
     */
    void showLottery(long startTime, long activityId, int duringTime, boolean winner);

    void showNotifyAnchorMsg(String anchorText);

    void showPingouLottery(long endTime, long id, boolean winner);

    void showWarningMsg(String msg);

    void stopLink(String uniMsg);

    void thumbsUp(long currentPoints);

    void updateStatistics(int onlineAll, int viewers);

    void viewerAddProduct(String qmallRiskCode, String qmallProductName);

    void viewerAskExplain(String msg);

    void viewerDrawViewer(String msg);

    void viewerSendMsg(SpannedTextModel model);

    void viewerShare(String msg);
}
