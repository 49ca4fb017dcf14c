// Stand-in for the Plus licence server (PlusLicense.baseUrl points at it): an HTTPS server on
// loopback that refuses every request with 403 {} and keeps each one for the run to read. It
// issues no licence, free or plus. Its certificate is made by keytool when it starts; a run that
// uses it trusts that certificate through trustingSocketFactory().
package com.zallafen.android.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class LicenseServer {
    private static final char[] PASSWORD = "stand-in".toCharArray();

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    public final HttpsServer server;
    /** Every request so far, oldest first; read it under its own lock. */
    public final List<Request> requests = new ArrayList<>();
    private final KeyStore keys;

    private LicenseServer(HttpsServer server, KeyStore keys) {
        this.server = server;
        this.keys = keys;
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) with a new self-signed certificate. */
    public static LicenseServer start(int port) throws IOException, GeneralSecurityException, InterruptedException {
        File file = File.createTempFile("licence-server", ".p12");
        file.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "1", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(PASSWORD)).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, PASSWORD);
        }
        file.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        LicenseServer stand = new LicenseServer(https, keys);
        https.createContext("/", stand::handle);
        https.start();
        return stand;
    }

    /** The value for PlusLicense.baseUrl (or -Dzallafen.plus.base). */
    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sockets that trust this server's certificate alone, for the run's HttpsURLConnection. */
    public SSLSocketFactory trustingSocketFactory() throws GeneralSecurityException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        return tls.getSocketFactory();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Request request = new Request(exchange.getRequestMethod(),
                exchange.getRequestURI().getPath(), body);
        synchronized (requests) {
            requests.add(request);
        }
        System.out.println("licence server: " + request + " -> 403");
        byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
