/*
 * Stand-in for the alarm server that the app's AlarmSocketService reaches through _SocketHelper.
 *
 * A TCP server on 127.0.0.1 speaking the app's line protocol: one message per line. The app's
 * login (msg_type 119, token = the user's sid) comes as plain JSON; every other line, both ways,
 * is JSON encrypted with the app's AesCBC (AES-CBC, key = last 16 chars of the sid, iv = first 16,
 * Base64 without line breaks). Answers:
 *   119 login        -> {"msg_type":119,"code":0}, then the open alarms as a list (60) if any;
 *   102, 501-506, 511 -> {"msg_type":n,"code":0}; 503 marks the alarm as gone to (102), 505 ends
 *                       it (status 3 -> 301 cancelled with its reason, else 201 done); both are
 *                       refused (code 1 with a msg) for an alarm already finished or cancelled;
 *   510 alarm detail -> the alarm's progress (61): the stored alarm (alarm_uuid, status, addr, gps).
 * The alarms are the backend stand-in's (seeded, and those pushed here), so its list shows them.
 * pushAlarm sends a new alarm to the app (60), push any other message (57 finish, 59 overtime ...).
 * Runs under Robolectric, where AesCBC finds its cipher and android.util.Base64.
 */
package com.callevan.video_train.stub;

import com.callevan.video_train.modules.alarm.AesCBC;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class AlarmSocketServer {

    private final int port;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    // Every message the app sent, decrypted, in order
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    // The connection that logged in last: the app reconnects on a new socket
    private volatile Connection current;

    public AlarmSocketServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        acceptThread = new Thread(this::acceptLoop, "alarm-socket-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Closes the server and every connection; the app then tries to reconnect. Returns once the
     * accept loop has left, so the port is free to bind again.
     */
    public void stop() throws IOException {
        serverSocket.close();
        try {
            acceptThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Socket socket : sockets) {
            socket.close();
        }
        current = null;
    }

    /**
     * What the app sent, oldest first (login, operations ...), for tests to take.
     */
    public BlockingQueue<JsonObject> received() {
        return received;
    }

    /**
     * Keeps a new alarm and sends it to the app as an alarm list (60). Returns false when no app is
     * logged in; it then gets the alarm on its next login.
     */
    public boolean pushAlarm(JsonObject alarm) {
        if (!alarm.has("status")) {
            alarm.addProperty("status", 101);
        }
        if (!alarm.has("create_datetime")) {
            alarm.addProperty("create_datetime", BackendServer.now());
        }
        BackendServer backend = BackendServer.started;
        synchronized (backend) {
            backend.table("alarms").add(alarm);
        }
        return push(alarmList(Collections.singletonList(alarm)));
    }

    /**
     * Sends one message to the logged-in app. Returns false when there is none.
     */
    public boolean push(JsonObject message) {
        Connection connection = current;
        if (connection == null) {
            return false;
        }
        connection.send(message);
        return true;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                Thread thread = new Thread(() -> serve(socket), "alarm-socket-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            Connection connection = new Connection(new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true));
            String line;
            while ((line = in.readLine()) != null) {
                String text = line.startsWith("{") ? line : connection.decrypt(line);
                if (text != null) {
                    synchronized (BackendServer.started) {
                        handle(connection, new JsonParser().parse(text).getAsJsonObject());
                    }
                }
            }
        } catch (Exception e) {
            // connection closed or broken: the app reconnects
        } finally {
            sockets.remove(socket);
        }
    }

    private void handle(Connection connection, JsonObject message) {
        received.add(message);
        int msgType = message.get("msg_type").getAsInt();
        String uuid = message.has("alarm_uuid") ? message.get("alarm_uuid").getAsString() : null;
        JsonObject alarm = BackendServer.started.rowOrNull("alarms", a -> Objects.equals(uuid, BackendServer.s(a, "alarm_uuid")));
        // a finished (2xx) or cancelled (3xx) alarm is neither gone to nor ended again
        if ((msgType == 503 || msgType == 505) && alarm != null && BackendServer.i(alarm, "status") >= 200) {
            JsonObject refused = answer(msgType);
            refused.addProperty("code", 1);
            refused.addProperty("msg", "该报警已结束");
            connection.send(refused);
            return;
        }
        switch (msgType) {
            case 119:
                String sid = message.get("token").getAsString();
                connection.key = sid.substring(sid.length() - 16);
                connection.iv = sid.substring(0, 16);
                current = connection;
                connection.send(answer(119));
                List<JsonObject> open = new ArrayList<>();
                BackendServer.started.rows("alarms", a -> BackendServer.i(a, "status") == 101).forEach(open::add);
                if (!open.isEmpty()) {
                    connection.send(alarmList(open));
                }
                break;
            case 510:
                // An unknown alarm gets no answer
                if (alarm != null) {
                    JsonObject progress = alarm.deepCopy();
                    progress.addProperty("msg_type", 61);
                    connection.send(progress);
                }
                break;
            case 503:
                if (alarm != null) {
                    alarm.addProperty("status", 102);
                }
                connection.send(answer(msgType));
                break;
            case 505:
                if (alarm != null) {
                    JsonElement status = message.get("status");
                    alarm.addProperty("status", status != null && status.getAsInt() == 3 ? 301 : 201);
                    // a clear keeps its reason (by type, named as in the reason list) and remark
                    if (message.has("cancel_type")) {
                        BackendServer.started.db.getAsJsonObject("global_params").getAsJsonArray("cancel_type").forEach(r -> {
                            if (r.getAsJsonObject().get("type").equals(message.get("cancel_type"))) {
                                alarm.add("cancel_type_name", r.getAsJsonObject().get("content"));
                            }
                        });
                        alarm.add("cancel_remark", message.get("cancel_remark"));
                    }
                }
                connection.send(answer(msgType));
                break;
            default:
                connection.send(answer(msgType));
        }
    }

    private static JsonObject answer(int msgType) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg_type", msgType);
        answer.addProperty("code", 0);
        return answer;
    }

    /**
     * An alarm list message (60).
     */
    private static JsonObject alarmList(List<JsonObject> alarms) {
        JsonArray data = new JsonArray();
        for (JsonObject alarm : alarms) {
            data.add(alarm);
        }
        JsonObject list = new JsonObject();
        list.addProperty("msg_type", 60);
        list.add("data", data);
        return list;
    }

    private static class Connection {
        private final PrintWriter out;
        private String key;
        private String iv;

        Connection(PrintWriter out) {
            this.out = out;
        }

        String decrypt(String line) throws Exception {
            return key == null ? null : AesCBC.getInstance().decrypt(line, "utf-8", key, iv);
        }

        synchronized void send(JsonObject message) {
            try {
                out.println(AesCBC.getInstance().encrypt(message.toString(), "utf-8", key, iv).replaceAll("\\s", ""));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
