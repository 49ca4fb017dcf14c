package com.zallafen.android.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * The shell input channel ("real finger"): finger events queued by GestureTracker go to the
 * shell-privileged touch server on the phone, one text line each, "delayMs action pointer x y"
 * (action as MotionEvent: 0 down, 1 up, 2 move). readLoop is the body of the thread
 * "zallafen-shell-input" (AppTask 5) and reconnects while running is set. The server listens on
 * this phone's loopback, at the port in prefs "shell_input_port".
 */
public final class ShellInputReader {
    public static final ShellInputReader INSTANCE = new ShellInputReader();
    public static final Object LOCK = new Object();
    public static Thread thread;
    public static volatile boolean running;
    public static volatile long startedAt;
    public static volatile boolean stopped;
    /** True while connected to the touch server; InputController then sends input this way. */
    public static volatile boolean sending;
    public static final ArrayDeque<String> queue = new ArrayDeque<>();
    public static volatile int sent;
    public static volatile int reconnectCount;

    public static int sentCount() {
        return sent;
    }

    public static int reconnects() {
        return reconnectCount;
    }

    /** Queues one finger event; dropped while no server is connected. */
    public static void enqueue(long delayMs, int action, int pointer, float x, float y) {
        synchronized (LOCK) {
            if (!sending) {
                return;
            }
            queue.addLast(delayMs + " " + action + " " + pointer + " " + x + " " + y);
            LOCK.notifyAll();
        }
    }

    public static void readLoop() {
        boolean connectedBefore = false;
        try {
            while (running) {
                int port = AppPreferences.getInt(7012, "shell_input_port");
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress("localhost", port), 2000);
                    Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    synchronized (LOCK) {
                        queue.clear();
                        if (connectedBefore) {
                            reconnectCount++;
                        }
                        sending = true;
                    }
                    connectedBefore = true;
                    DebugLog.INSTANCE.log("Shell input connected");
                    while (running) {
                        String line;
                        synchronized (LOCK) {
                            if (queue.isEmpty()) {
                                LOCK.wait(250L);
                            }
                            line = queue.pollFirst();
                        }
                        // Lifts fingers that got no update in time.
                        ModuleTask.RESET_TIMERS.get();
                        if (line != null) {
                            out.write(line);
                            out.write('\n');
                            out.flush();
                            sent++;
                        }
                    }
                } catch (IOException e) {
                    if (sending) {
                        DebugLog.INSTANCE.log("Shell input disconnected: " + e.getClass().getSimpleName());
                    }
                } finally {
                    synchronized (LOCK) {
                        sending = false;
                        queue.clear();
                    }
                    // The server lifts every finger when the connection ends.
                    ModuleTask.RESET_STATE.get();
                }
                if (running) {
                    Thread.sleep(1000L);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            stopped = true;
        }
    }
}
