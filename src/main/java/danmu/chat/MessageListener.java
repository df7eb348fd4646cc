package danmu.chat;

import socket.protocol.handshake.HandshakeInfo;

import org.json.JSONObject;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need.
 */
public abstract class MessageListener {
    public void onMessage(JSONObject obj){}
    public void onConnected(HandshakeInfo data){}
    public void onClose(int code, String reason){}
    public void connectedTimeOut(){}
}
