// Stand-in for the live chat server (the WebSocket address the chat token answer names): a local
// WebSocket endpoint that keeps the room each client opens and hands every group message to that
// room, the sender included; a run or a test can push a viewer's message into a room.
package backend.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Messages are JSON envelopes {id, type, aid, from, body}. "auth" is answered with auth_result
 * and an aid; "create_chat_group" puts the client in the room body.groupid and is answered with
 * create_chat_group_result; "chat_group_message" goes to every client of the room (body.groupid,
 * else the sender's room) and is kept; a heartbeat is answered with itself (the client counts any
 * message as a sign that the connection lives).
 */
public class ChatStandIn extends WebSocketServer {
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private ChatStandIn() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** Starts on a free port of 127.0.0.1 and waits until it listens. */
    public static ChatStandIn startLocal() throws InterruptedException {
        ChatStandIn chat = new ChatStandIn();
        chat.setReuseAddr(true);
        chat.start();
        chat.started.await(5, TimeUnit.SECONDS);
        return chat;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** Group messages kept so far (what the clients sent to their rooms). */
    public List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    public void clear() {
        messages.clear();
    }

    /** Sends a message to every client in the room (e.g. a viewer's comment). */
    public void push(String room, JsonObject message) {
        for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
            if (room.equals(e.getValue()) && e.getKey().isOpen()) {
                e.getKey().send(message.toString());
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = message.has("type") ? message.get("type").getAsString() : "";
        JsonElement body = message.get("body");
        String group = body != null && body.isJsonObject() && body.getAsJsonObject().has("groupid")
                ? body.getAsJsonObject().get("groupid").getAsString() : rooms.get(conn);
        JsonObject answer = new JsonObject();
        if ("auth".equals(type)) {
            answer.addProperty("type", "auth_result");
            answer.addProperty("aid", UUID.randomUUID().toString());
            conn.send(answer.toString());
        } else if ("create_chat_group".equals(type) && group != null) {
            rooms.put(conn, group);
            JsonObject result = new JsonObject();
            result.addProperty("groupid", group);
            answer.addProperty("type", "create_chat_group_result");
            answer.add("body", result);
            conn.send(answer.toString());
        } else if ("chat_group_message".equals(type) && group != null) {
            messages.add(message);
            push(group, message);
        } else if ("client_heartbeat".equals(type)) {
            conn.send(text);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        rooms.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
