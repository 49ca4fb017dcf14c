// Stand-in for the app's own server (error reports, presence; ApiClient.baseUrl points at it): an
// HTTP server on loopback that answers every POST with 200 {} and keeps each request for the run.
package com.zallafen.android.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AppServer {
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

    public final HttpServer server;
    /** Every request so far, oldest first; read it under its own lock. */
    public final List<Request> requests = new ArrayList<>();

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer stand = new AppServer(http);
        http.createContext("/", stand::handle);
        http.start();
        return stand;
    }

    /** The value for ApiClient.baseUrl (or -Dzallafen.api.base). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The first request to path, waiting up to timeoutMillis for it; null if none came. */
    public Request waitFor(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requests) {
            while (true) {
                for (Request request : requests) {
                    if (request.path.equals(path)) {
                        return request;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                body.toString(StandardCharsets.UTF_8.name()));
        synchronized (requests) {
            requests.add(request);
            requests.notifyAll();
        }
        System.out.println("app server: " + request);
        boolean post = request.method.equals("POST");
        byte[] reply = (post ? "{}" : "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(post ? 200 : 405, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Runs the stand-in on its own: port (default 8765); prints each request. */
    public static void main(String[] args) throws IOException {
        AppServer stand = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("app server: listening on " + stand.baseUrl());
    }
}
