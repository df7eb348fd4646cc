/*
 * Routes messages, chosen by their what code, onto the BroadcastView it holds. Codes 1–6 pass an
 * Integer or a finish call to the view's stream controller, link status view and invite dialog; 37
 * changes the view's status; 101 and 102 bracket a product explanation and report it; 103 exits
 * the broadcast; 14 runs a connection check that schedules itself again. The start time stored by
 * 101 is reused by 102's end report, so the reported span is only meaningful when 101 came before
 * 102.
 */
package app.broadcast.publish;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;

import app.tools.android.util.LogUtils2;

public class BroadcastMessageHandler extends Handler {
    /**
     * The log tag is the view's class name, so this handler's log lines carry the same tag as the
     * view.
     */
    public static final String TAG = BroadcastView.class.getName();
    public BroadcastView broadcastView;
    public BroadcastMessageHandler(BroadcastView broadcastView) {
        this.broadcastView = broadcastView;
    }
    /**
     * Written only by code 101 and left at 0 until then, so a 102 that arrives with no earlier 101
     * reports a start time of 0.
     */
    public long explainStartTime = 0;
    public long explainEndTime = 0;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Codes 1, 3 and 5 expect an Integer payload; a payload of any other type makes
                // the cast throw ClassCastException.
                broadcastView.streamController.update((Integer) msg.obj);
                break;
            case 2:
                broadcastView.streamController.finish();
                break;
            case 3:
                broadcastView.linkStatusView.update((Integer) msg.obj);
                break;
            case 4:
                broadcastView.linkStatusView.finish();
                break;
            case 5:
                broadcastView.inviteDialog.update((Integer) msg.obj);
                break;
            case 6:
                broadcastView.inviteDialog.finish();
                break;

            case 37:
                // Unlike codes 1, 3 and 5, a null payload here is skipped instead of being cast
                // and passed on.
                if (msg.obj != null) {
                    broadcastView.changeStatus((Integer) msg.obj);
                }
                break;
            case 101: // explaining of a product started
                String productId = (String) msg.obj;
                // This static call records the product id before explainManager is checked, so it
                // happens even when no manager is set.
                BroadcastView.setExplainIng(productId);
                if (broadcastView.explainManager != null) {
                    // The manager is reset before the new product is set, so state from an earlier
                    // explanation does not carry over.
                    broadcastView.explainManager.reset();
                    broadcastView.explainManager.setCurrentProduct(productId);
                    explainStartTime = System.currentTimeMillis();
                    broadcastView.explainManager.reportExplainStart(explainStartTime, productId,0);

                }
                // No name is looked up without a manager, and the tip appears only for a non-empty
                // name; with a null manager no tip is shown.
                String productName = broadcastView.explainManager != null
                        ? broadcastView.explainManager.getProductName(productId) : null;
                if (broadcastView.propPresenter != null && !TextUtils.isEmpty(productName)) {
                    broadcastView.propPresenter.showTip("正在讲解" + productName);
                }
                break;
            case 102: // explaining of a product finished
                // Whether or not a manager exists, the fixed marker "success" replaces the
                // recorded product id.
                BroadcastView.setExplainIng("success");
                String productId2 = (String) msg.obj;
                if (broadcastView.explainManager != null) {
                    broadcastView.explainManager.reset();
                    explainEndTime = System.currentTimeMillis();
                     // The span comes from the start of the last 101, for example start 1000 and
                     // end 61000 is 60 seconds; the trailing argument is 1 here, where the start
                     // report passed 0.
                     broadcastView.explainManager.reportExplainEnd(explainStartTime, explainEndTime, productId2,1);
                }
                break;

            case 103: // exit the broadcast once it was requested
                // Only a Boolean true payload sets the pending flag. False, null or another type
                // leaves the flag as it was, so a bare 103 still exits if an earlier request set
                // the flag.
                if(msg.obj instanceof Boolean &&(Boolean)msg.obj){
                    broadcastView.exitPending = (Boolean)msg.obj;
                }
                if(broadcastView.exitPending){
                    // The flag is cleared before exiting, so a second 103 does not trigger a
                    // second exit.
                    broadcastView.exitPending = false;
                    broadcastView.exitBroadcast();
                }
                break;
            case 14: // websocket heartbeat check, repeated every minute
                long interval = System.currentTimeMillis() - broadcastView.propPresenter.lastMessageTime;
                LogUtils2.debug(TAG, "interval:" + interval + "  lastStatisResult:" + broadcastView.propPresenter.lastMessageTime);
                // With the last message 70 s ago, interval is 70000 > 60000: queued checks are
                // removed so none fire after the disconnect. Otherwise the next check is queued 60
                // s out and keepAlive is sent.
                if (interval > 60000L) {
                    broadcastView.messageHandler.removeMessages(14);
                    LogUtils2.info(TAG, "$$$$ websocket begin to disconnect websocket");
                    broadcastView.disconnectWebSocket();
                    broadcastView.showNotifyAnchorMsg("消息连接失败,重连中...");
                }else{
                    LogUtils2.info(TAG, "$$$$ websocket status is ok");
                    broadcastView.messageHandler.sendEmptyMessageDelayed(14, 60000L);
                    broadcastView.keepAlive();
                }
                break;
            default:
                break;
        }
    }
}
