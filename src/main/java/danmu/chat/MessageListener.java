/*
 * Defines socket event callbacks, each with an empty default body, so subclasses override only the
 * ones they need.
 */
package danmu.chat;

import org.java_websocket.handshake.ServerHandshake;

import org.json.JSONObject;

public abstract class MessageListener {
    public void onMessage(JSONObject obj){}
    public void onConnected(ServerHandshake data){}
    public void onClose(int code, String reason){}
    public void connectedTimeOut(){}
}
