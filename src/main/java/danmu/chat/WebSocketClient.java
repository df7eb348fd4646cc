package danmu.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * The chat socket under DanmuClient: one WebSocket connection (Java-WebSocket) whose events are
 * handed to the MessageListener on the main thread; text frames are parsed as JSON objects.
 */
public class WebSocketClient {
    private org.java_websocket.client.WebSocketClient client;
    private MessageListener listener;
    private int connectionCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Connects to the chat address, passing the user fields as query parameters. DanmuClient's
     * callers fill its slots with the sign-in ticket (first), the chat token (businessId) and the
     * chat address the token answer names (appKey), so the address is the last argument.
     */
    public void connectWithWsAddress(String ticket, String userId, String weight, String version,
                                     MessageListener listener, String token, String wsAddress) {
        if (wsAddress == null) {
            return;
        }
        Uri uri = Uri.parse(wsAddress).buildUpon()
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("weight", weight)
                .appendQueryParameter("version", version)
                .appendQueryParameter("token", token)
                .appendQueryParameter("ticket", ticket)
                .build();
        connect(uri.toString(), listener);
    }

    public void connect(String url, MessageListener messageListener) {
        close(false);
        this.listener = messageListener;
        final int connection = ++connectionCount;
        try {
            client = new org.java_websocket.client.WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(final ServerHandshake handshake) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && connection == connectionCount) {
                                listener.onConnected(handshake);
                            }
                        }
                    });
                }

                @Override
                public void onMessage(String message) {
                    final JSONObject json;
                    try {
                        json = new JSONObject(message);
                    } catch (JSONException e) {
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && connection == connectionCount) {
                                listener.onMessage(json);
                            }
                        }
                    });
                }

                @Override
                public void onClose(final int code, final String reason, boolean remote) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && connection == connectionCount) {
                                listener.onClose(code, reason);
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception ex) {
                }
            };
            client.connect();
        } catch (Exception e) {
            client = null;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public boolean isOpen() {
        return client != null && client.isOpen();
    }

    public void send(String msg) {
        if (isOpen()) {
            client.send(msg);
        }
    }

    /** Closes the connection; without notify the listener still hears the close. */
    public void close(boolean notify) {
        if (notify) {
            listener = null;
        }
        if (client != null) {
            client.close();
            client = null;
        }
    }
}
