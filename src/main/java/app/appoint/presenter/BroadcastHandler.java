package app.appoint.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;

import com.blankj.utilcode.util.LogUtils;

/**
 * Runs broadcast UI actions by message code. Codes 1 to 6 show or hide the makeup, filter and
 * beauty buttons. Codes 101, 102 and 104 drive product explanation, 103 ends the broadcast, 37
 * forwards a status code, 14 watches the websocket, and 15 and 16 (the live-duration alarms) show
 * the duration caution.
 */
public class BroadcastHandler extends Handler {
    public long explainStartTime = 0L;
    public long explainEndTime = 0L;
    public FXBroadcastView broadcastView;
    public static final String TAG = BroadcastView.class.getName();

    public BroadcastHandler(FXBroadcastView broadcastView) {
        this.broadcastView = broadcastView;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                broadcastView.linkInviteDialog.restoreAcceptButton();
                break;
            case 5:
                // Codes 1, 3 and 5 must carry an Integer in obj.
                broadcastView.linkInviteDialog.showCountdown((Integer)msg.obj);
                break;
            case 3:
                broadcastView.controlPanel.updateLinkMicProgress((Integer)msg.obj);
                break;
            case 2:
                broadcastView.linkMicController.resumeView();
                break;
            case 1:
                broadcastView.linkMicController.updateMode((Integer)msg.obj);
                break;
            case 4:
                broadcastView.controlPanel.clearLinkCountdown();
                break;
            case 101:
                // obj is the sku id. Any current explanation is stopped before the new product is
                // pushed, and the start time is kept for code 102.
                final String skuId = (String) msg.obj;
                FXBroadcastView.setExplainIng(skuId);
                if (broadcastView.explainPanel != null) {
                    broadcastView.explainPanel.stopExplain();
                    broadcastView.explainPanel.pushProduct(skuId);
                    explainStartTime = System.currentTimeMillis();
                    broadcastView.explainPanel.startExplain(explainStartTime,
                            skuId, 0);
                }
                String productName = broadcastView.explainPanel != null
                        ? broadcastView.explainPanel.getProductName(skuId) : null;
                if (broadcastView.chatManager != null && !TextUtils.isEmpty(productName)) {
                    broadcastView.chatManager.sendNotice(
                            "正在讲解" + productName);
                }
                broadcastView.onProductChanged(skuId);
                break;
            case 102:
                FXBroadcastView.setExplainIng("success");
                String productId = (String) msg.obj;
                if (broadcastView.explainPanel != null) {
                    broadcastView.explainPanel.stopExplain();
                    explainEndTime = System.currentTimeMillis();
                    // The explanation spans from the last 101 until now. If no 101 came first, the
                    // start time is 0.
                    broadcastView.explainPanel.onExplainAction(explainStartTime,
                            explainEndTime, productId, 1);
                }
                broadcastView.hideVirtualInfo();
                break;
            case 103:
                // Only a true value is stored, so once exitRequested is set this handler never
                // clears it, and every later 103 exits again.
                if (msg.obj != null && msg.obj instanceof Boolean) {
                    if ((Boolean) msg.obj) {
                        broadcastView.exitRequested = (boolean) msg.obj;
                    }
                }
                if (broadcastView.exitRequested) {
                    broadcastView.exitBroadcast();
                }
                break;
            case 104:
                broadcastView.hideVirtualInfo();
                break;
            case 15:
            case 16:
                broadcastView.showDurationCaution(msg.what);
                break;

            case 37: {
                if (msg.obj == null) {
                    // Returns before handling when no status code is attached.
                    return;
                }
                broadcastView.changeLiveStatus((Integer) msg.obj );
            }
            break;
            case 14:// websocket 状态改变
            {
                // Each healthy check reschedules itself 60 s ahead. If the last statistics result
                // is more than 60 s old, for example last at 0 and now at 61000, the socket is
                // rebuilt with a fresh token and the check is re-armed; onConnectedMsg replaces it
                // once the new socket is up.
                long last = broadcastView.chatManager.lastMessageTime;
                long now = System.currentTimeMillis();
                long interval = now - last;
                LogUtils.e(
                        TAG, "interval:" +
                                interval +
                                "  lastStatisResult:" +
                                broadcastView.chatManager.lastMessageTime);
                if (interval > 60000L) {
                    //time > 60s
                    //第一步：断开websocket
                    broadcastView.messageHandler.removeMessages(14);//防止再发送消息
                    LogUtils.i(TAG, "$$$$ websocket begin to disconnect websocket");
                    broadcastView.chatManager.stopWebSocket();
                    broadcastView.connectSocket();
                    broadcastView.messageHandler.sendEmptyMessageDelayed(14, 60000L);
                    broadcastView.showNotifyAnchorMsg("消息连接失败,重连中...");
                } else {
                    //重新发送，继续监控
                    LogUtils.i(TAG, "$$$$ websocket status is ok");
                    broadcastView.messageHandler.sendEmptyMessageDelayed(14,
                            60000L);
                    broadcastView.reconnectSocket();
                }
            }
            break;
        }
    }
}
