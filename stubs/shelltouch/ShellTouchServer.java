// Stand-in for the phone's shell-privileged touch server (a device-side host program) that
// ShellInputReader sends finger events to: accepts connections and records every line it receives.
package shelltouch;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ShellTouchServer implements Closeable {
    public final ServerSocket serverSocket;
    /** Event lines in arrival order: "delayMs action pointer x y". */
    public final List<String> received = new ArrayList<>();
    public final List<Socket> clients = new ArrayList<>();

    /** Listens on the loopback interface; port 0 picks a free port. */
    public ShellTouchServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "shell-touch-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Waits until at least count lines arrived or timeoutMs passed; returns the lines. */
    public List<String> awaitLines(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (received.size() < count && System.currentTimeMillis() < end) {
                received.wait(Math.max(1L, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(received);
        }
    }

    private void acceptLoop() {
        try {
            while (!serverSocket.isClosed()) {
                Socket client = serverSocket.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                Thread reader = new Thread(() -> readLoop(client), "shell-touch-client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException closed) {
            // close() ends the loop.
        }
    }

    private void readLoop(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                synchronized (received) {
                    received.add(line);
                    received.notifyAll();
                }
            }
        } catch (IOException closed) {
            // The client went away.
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        synchronized (clients) {
            for (Socket client : clients) {
                client.close();
            }
        }
    }
}
