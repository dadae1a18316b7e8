/*
 * Stand-in for the app's servers (the hosts of config/Domain, net/Api, zgxd/net/ApiZG and the
 * analytics module), which are not part of this project: a plain HTTP server on loopback. It
 * answers each request from the JSON given for the request's path (no JSON: 404), keeps a record
 * of every request, and while it runs the app's XApi requests (XApi.SERVER_PROPERTY) and every
 * other connection to an outside host come to it.
 */
package com.selrevio.poststore.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvavel.ule.basenet.XApi;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn {

    /**
     * Top-level key of a reply: true has the stand-in send "data" AES-encrypted with the key and
     * IV of the request's token, as the code decrypts it (the key itself is not sent).
     */
    public static final String ENCRYPT_KEY = "encrypt";

    private static final String TOKEN_HEADER = "X-Emp-Token";
    private static final String TIMESTAMP_HEADER = "X-Emp-Timestamp";
    /** The encrypted form field. */
    private static final String FORM_PARAM = "p";

    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ProxySelector oldProxySelector;
    private String oldServer;

    /**
     * One request as the stand-in received it: the host it was meant for, its path, its headers
     * (names in any case) and its form fields, the encrypted "p" decrypted.
     */
    public static class Call {
        public final String host;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> form;

        Call(String host, String path, Map<String, String> headers, Map<String, String> form) {
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.form = form;
        }
    }

    /**
     * Replies from a folder: the file folder/a/b.do.json answers the path /a/b.do.
     */
    public static BackendStandIn fromFolder(File folder) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        addFolder(standIn, folder, folder);
        return standIn;
    }

    private static void addFolder(BackendStandIn standIn, File root, File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Not a folder: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFolder(standIn, root, file);
            } else if (file.getName().endsWith(".json")) {
                String relative = root.toURI().relativize(file.toURI()).getPath();
                standIn.reply("/" + relative.substring(0, relative.length() - ".json".length()),
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Answers requests for the path (e.g. "/ylxduser/user/getUserInfo.do") with the JSON.
     */
    public BackendStandIn reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /**
     * Starts on a free loopback port, points XApi at it and sends every connection to an outside
     * host here too, where it finds no reply (an https tunnel is refused).
     */
    public BackendStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        oldServer = System.getProperty(XApi.SERVER_PROPERTY);
        System.setProperty(XApi.SERVER_PROPERTY, getUrl());
        oldProxySelector = ProxySelector.getDefault();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean loopback = "localhost".equals(host) || "127.0.0.1".equals(host);
                return Collections.singletonList(loopback ? Proxy.NO_PROXY : proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return this;
    }

    public void stop() {
        ProxySelector.setDefault(oldProxySelector);
        if (oldServer == null) {
            System.clearProperty(XApi.SERVER_PROPERTY);
        } else {
            System.setProperty(XApi.SERVER_PROPERTY, oldServer);
        }
        server.stop(0);
    }

    /**
     * The base URL, e.g. http://127.0.0.1:40123/
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Every request so far, in the order received.
     */
    public List<Call> getCalls() {
        return calls;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), header.getValue().get(0));
        }
        String host = headers.containsKey(XApi.ORIGINAL_HOST_HEADER) ? headers.get(XApi.ORIGINAL_HOST_HEADER)
                : uri.getHost() != null ? uri.getHost() : headers.get("Host");
        Map<String, String> form = readForm(exchange);

        // The key and IV of the request's token: a signed call's (token and timestamp), or, when
        // only that decrypts the form, a login's (token alone).
        String token = headers.get(TOKEN_HEADER);
        byte[] key = null;
        byte[] iv = null;
        if (token != null) {
            key = CalcKeyIvUtils.getKey(token, headers.get(TIMESTAMP_HEADER));
            iv = CalcKeyIvUtils.getIv(token);
            String p = form.get(FORM_PARAM);
            if (p != null) {
                String plain = decrypt(key, iv, p);
                if (plain == null) {
                    key = CalcKeyIvUtils.getLoginKey(token);
                    iv = CalcKeyIvUtils.getLoginIv(token);
                    plain = decrypt(key, iv, p);
                }
                if (plain != null) {
                    form.put(FORM_PARAM, plain);
                }
            }
        }
        calls.add(new Call(host, path, headers, form));

        String json = path == null ? null : replies.get(path);
        if (json == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        JsonElement reply = JsonParser.parseString(json);
        if (reply.isJsonObject()) {
            JsonObject object = reply.getAsJsonObject();
            JsonElement encrypt = object.remove(ENCRYPT_KEY);
            JsonElement data = object.get("data");
            if (encrypt != null && encrypt.getAsBoolean() && data != null && key != null) {
                String text = data.isJsonPrimitive() ? data.getAsString() : data.toString();
                object.addProperty("data", EncryptUtils.getEncodeParam(text, key, iv));
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A login takes the session token from this header: the request's own, or for a request
        // without one (the handover login of MainActivityJump) a new one made here.
        exchange.getResponseHeaders().set(TOKEN_HEADER,
                token != null ? token : UUID.randomUUID().toString().replace("-", ""));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("application/x-www-form-urlencoded") || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    /**
     * The plain JSON text, or null when this key does not decrypt it.
     */
    private static String decrypt(byte[] key, byte[] iv, String cipherText) {
        try {
            String plain = AESUtils.decode(new String(key, StandardCharsets.UTF_8), iv, cipherText);
            String trimmed = plain.trim();
            return trimmed.startsWith("{") || trimmed.startsWith("[") ? plain : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
