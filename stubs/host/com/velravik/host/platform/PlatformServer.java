/*
 * Stand-in for the cloud platform (a sign-in service that also commands devices), run in process
 * by tests and by the start: one HTTPS server on 127.0.0.1 at a free port, with a self-signed key
 * made by keytool at start. Every request is a POST of the SDK's request JSON; the server ignores
 * the path, dispatches on "cmd" and always answers HTTP 200 with {"code":N, "body":...}.
 * Files (firmware, portraits) are served over plain HTTP on a second port, GET /file/NAME; uploads
 * come in pieces, PUT /file/NAME with Content-Range, and HEAD /file/NAME answers the length held.
 * Starting it sets the system property velravik.platform to "127.0.0.1:PORT".
 */
package com.velravik.host.platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlatformServer {

    /**
     * Answers one command: gets the whole request (cmd, request_id, body, and the caller's
     * "token" from the URL) and returns the whole response, see ok() and error().
     * May throw PlatformState.Fail to answer an error code.
     */
    public interface Handler {
        JsonObject handle(JsonObject request, PlatformState state);
    }

    public static final String PROPERTY = "velravik.platform";
    private static final String PASS = "standin";
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static File sKeyStore;
    private static PlatformServer sRunning;

    static {
        AccountHandlers.register();
        DeviceHandlers.register();
        MessageHandlers.register();
        CloudHandlers.register();
        PlayersHandlers.register();
        IotCommands.register();
    }

    /**
     * Registers (or replaces) the handler of a command.
     */
    public static void on(String cmd, Handler handler) {
        HANDLERS.put(cmd, handler);
    }

    public final PlatformState state;
    private final HttpsServer mApi;
    private final HttpServer mFiles;

    private PlatformServer() throws Exception {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        mFiles = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mFiles.createContext("/", handler);
        mFiles.setExecutor(Executors.newCachedThreadPool());
        state = new PlatformState("http://127.0.0.1:" + mFiles.getAddress().getPort() + "/file/");
        mApi = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mApi.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        mApi.createContext("/", handler);
        mApi.setExecutor(Executors.newCachedThreadPool());
        mFiles.start();
        mApi.start();
    }

    /**
     * Starts the stand-in once per process (later calls return the running one) and points the
     * SDK at it.
     */
    public static synchronized PlatformServer start() {
        if (sRunning == null) {
            try {
                sRunning = new PlatformServer();
            } catch (Exception e) {
                throw new IllegalStateException("platform stand-in did not start", e);
            }
            System.setProperty(PROPERTY, "127.0.0.1:" + sRunning.getPort());
        }
        return sRunning;
    }

    /**
     * @return the running stand-in, null if none
     */
    public static synchronized PlatformServer current() {
        return sRunning;
    }

    /**
     * Stops the running stand-in; the next start() begins with empty state.
     */
    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mApi.stop(0);
            sRunning.mFiles.stop(0);
            sRunning = null;
            System.clearProperty(PROPERTY);
        }
    }

    public int getPort() {
        return mApi.getAddress().getPort();
    }

    public static JsonObject ok(JsonElement body) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        if (body != null) {
            response.add("body", body);
        }
        return response;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonObject error(int code) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        return response;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        String type = "application/json";
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(Math.min(path.length(), "/file/".length()));
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // how much of an uploaded file is held
            byte[] held = state.file(name);
            if (held != null) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(held.length));
            }
            exchange.sendResponseHeaders(held == null ? 404 : 200, -1);
            exchange.close();
            return;
        }
        if ("PUT".equals(exchange.getRequestMethod())) {
            boolean taken = state.putPiece(name, exchange.getRequestHeaders().getFirst("Content-Range"), readAll(exchange.getRequestBody()));
            exchange.sendResponseHeaders(taken ? 200 : 416, -1);
            exchange.close();
            return;
        }
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/file/")) {
            out = state.file(name);
            type = "application/octet-stream";
        } else {
            JsonObject request = new JsonParser().parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            request.addProperty("token", query(exchange.getRequestURI().getRawQuery(), "token"));
            out = dispatch(request).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject dispatch(JsonObject request) {
        String cmd = request.has("cmd") ? request.get("cmd").getAsString() : null;
        Handler handler = cmd == null ? null : HANDLERS.get(cmd);
        if (handler == null) {
            return error(PlatformState.ERR_UNKNOWN_CMD);
        }
        synchronized (state) {
            try {
                return handler.handle(request, state);
            } catch (PlatformState.Fail fail) {
                return error(fail.code);
            }
        }
    }

    private static String query(String rawQuery, String key) throws IOException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /**
     * A self-signed key for 127.0.0.1, made once per process with the JDK's keytool.
     */
    private static SSLContext sslContext() throws Exception {
        if (sKeyStore == null) {
            File file = File.createTempFile("platform-standin", ".p12");
            file.delete();
            file.deleteOnExit();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
            readAll(process.getInputStream());
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            sKeyStore = file;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(sKeyStore);
        try {
            keyStore.load(in, PASS.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
