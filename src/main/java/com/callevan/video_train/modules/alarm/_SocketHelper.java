/*
 * Keeps a line-based TCP connection to the alarm server, whose host and port come from app
 * resources. Each outgoing message is sent as AES-CBC Base64 on one line, and each incoming line
 * is decrypted before it goes to the listener. setSocketListener must come first, because it
 * creates the thread pool that connects and sends. Each connect replaces the shared socket,
 * writer, reader and timer fields. A heartbeat timer and the read loop then run, and their errors
 * or a failed connect queue a reconnect until disconnect shuts the pool down.
 */
package com.callevan.video_train.modules.alarm;

import android.util.Log;

import com.callevan.video_train.modules.alarm.bean.BaseAlarmInfo;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class _SocketHelper {
    private static final String TAG = _SocketHelper.class.getSimpleName();
    private SocketListener socketListener;
    private ExecutorService mExecutorService;     // 获取到ExecutorService对象
    private PrintWriter printWriter;
    private BufferedReader in;
    private Socket socket;
    private Timer timer;// 定时器
    private static final int CONNECTION_RUN_TIME = 60000;

    private String sid;
    private String key;
    private String iv;

    public _SocketHelper(String sid) {
        this.sid = sid;
        // sid needs at least 16 characters or substring throws. For a 32-character sid, the IV is
        // characters 0 to 15 and the key is characters 16 to 31; with exactly 16, key and IV are
        // the same.
        key = sid.substring(sid.length() - 16);
        iv = sid.substring(0, 16);
        Log.e(TAG, "socket helper created");
    }


    public void sendAesCBC(String message) {
        try {
            // Encryption errors are printed and the message is dropped.
            sendMessage(replaceBlank(AesCBC.getInstance().encrypt(message, "utf-8", key, iv)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins tag, sid, every argument and the current millis with commas and no escaping. For
     * example, tag "500" with arguments 3 and x gives "500,<sid>,3,x,<millis>", and an argument
     * that contains a comma shifts every later field.
     */
    public void sendAesCBC(String tag, Object... objects) {
        StringBuilder stringBuilder = new StringBuilder(tag);

        stringBuilder.append(",");
        stringBuilder.append(sid);
        stringBuilder.append(",");

        for (Object object : objects) {
            stringBuilder.append(object);
            stringBuilder.append(",");
        }

        stringBuilder.append(System.currentTimeMillis());

        try {
            sendMessage(replaceBlank(AesCBC.getInstance().encrypt(stringBuilder.toString(), "utf-8", key, iv)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String message) {
        // Writes always run on the pool, so a caller on the UI thread does no network I/O.
        mExecutorService.execute(new SendMessage(message));
    }

    public void sendMessage(BaseAlarmInfo alarmInfo) {
        Gson gson = new Gson();
        String message = gson.toJson(alarmInfo);
        mExecutorService.execute(new SendMessage(message));
    }

    /**
     * 消息类
     */
    private class SendMessage implements Runnable {
        private String msg;

        SendMessage(String msg) {
            // Text that is valid UTF-16 comes back from this UTF-8 round trip unchanged.
            this.msg = new String(msg.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            // A message queued while no writer exists is dropped. The writer flushes on println,
            // so each message goes out as one line.
            if (printWriter != null) {
                printWriter.println(msg);
            }
        }
    }

    public void disconnect() {
        // Stop first: the reader that the close below ends must not reconnect
        mExecutorService.shutdown();
        // From here on sendMessage has no executor; only another setSocketListener call builds a
        // new pool.
        mExecutorService = null;
        try {
            if (printWriter != null) {
                // Closing on a separate thread means disconnect does not wait on the writer's
                // flush and close.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printWriter.close();
                    }
                }).start();
            }
            if (socket != null) {
                socket.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (timer != null) {
            // Stops heartbeats; a heartbeat already running may still call reconnect, which does
            // nothing now that the pool is shut down.
            timer.cancel();
        }
    }

    public static boolean ping(String ipAddress) {
        Log.e("Ping", "startPing...");
        int pingTimes = 1;
        int timeOut = 1;
        int ipLen = 2;
        boolean reachable = false;
        Process process = null;
        try {
            // Sends one echo request (-c 1) at a 0.2 s interval (-i 0.2) and waits 1 s for a reply
            // (-W 1). Exit code 0 means a reply came; an error or interruption gives false.
            String cmd = "ping -c " + pingTimes + " -i 0." + ipLen + " -W " + timeOut + " " + ipAddress;
            process = Runtime.getRuntime().exec(cmd);
            if (process.waitFor() == 0) {
                reachable = true;
            }
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "ping exception = " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return reachable;
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Because \s* also matches empty strings, which are replaced with nothing, every
            // whitespace character is removed. This joins encrypt's line-broken Base64 into one
            // line.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public void setSocketListener(SocketListener socketListener) {
        this.socketListener = socketListener;
        // Each call creates a new pool and starts a new connect task.
        mExecutorService = Executors.newCachedThreadPool();
        mExecutorService.execute(new ConnectService());
    }

    public interface SocketListener {
        void onConnected();

        void onReceived(String buffer);

        void onDisconnected();
    }

    private void reconnect() {
        // Reconnects only while the pool is live, and cancels the old timer first so it stops
        // sending heartbeats.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            if (timer != null) {
                timer.cancel();
            }
            mExecutorService.execute(new ConnectService());
        }
    }

    /**
     * 连接Socket 发起连接线程类
     */
    private class ConnectService implements Runnable {

        @Override
        public void run() {
            try {
                // The connect blocks on a pool thread, and host and port are read again on every
                // attempt.
                socket = new Socket(com.callevan.video_train.base.App.getInstance().getString(com.callevan.video_train.R.string.alarm_socket_host), com.callevan.video_train.base.App.getInstance().getResources().getInteger(com.callevan.video_train.R.integer.alarm_socket_port));
                // If the server sends nothing for 60 s, readLine throws and the reader closes this
                // socket and reconnects.
                socket.setSoTimeout(CONNECTION_RUN_TIME);

                printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)), true);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));//字符流，编码方式为utf-8
                socketListener.onConnected();

                //设置心跳发送频率
                timer = new Timer();
                // The first heartbeat goes after 1 s, then one every 5 s. sendUrgentData sends one
                // out-of-band byte, and a failure queues a new connect task.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            socket.sendUrgentData(0xFF); // 发送心跳包
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "socket连接异常，断线重连");
                            reconnect();
                        }
                    }
                }, 1000, 5000);
                //获得服务器反馈信息
                receiveMsg();
            } catch (Exception e) {
                // Unreachable server: try again after a heartbeat period, not at once in a tight loop
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ignored) {
                }
                reconnect();
            }
        }

        private void receiveMsg() {
            // Holds this loop's socket so the check below can tell whether a reconnect has already
            // replaced the shared field.
            Socket readSocket = socket;
            try {
                String readLine;
                //循环读取服务器返回信息，流结束时退出
                while ((readLine = in.readLine()) != null) {
                    try {
                        // decrypt returns null on failure, so the listener may receive null. When
                        // the stream ends normally, the loop exits without reconnecting.
                        String message = AesCBC.getInstance().decrypt(readLine, "utf-8", key, iv);
                        socketListener.onReceived(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "ErrorReceiveMsg: " + e);
                try {
                    // Closes the failed socket before any replacement is opened, so its resources
                    // are released.
                    readSocket.close();
                } catch (IOException ignored) {
                }
                // A failed heartbeat may already have opened the next socket
                if (readSocket == socket) {
                    reconnect();
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
