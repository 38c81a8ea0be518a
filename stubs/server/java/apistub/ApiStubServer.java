/*
 * STAND-IN, not the real server. The app's config / catalogue / watch-count server (its host in the
 * code, api.example, is a placeholder) can't be had, so this small replacement answers the requests
 * the app sends, computed from each request and the data folder beside it (stubs/server/data):
 *   POST /kidsong/languageytapirequest.php reqId=1   config: catalogue version check, encrypted URLs
 *   POST /kidsong/languageytapirequest.php reqId=12  watch-count upload: stored, status_code 200
 *   GET  /kidsong/catalogue.zip                      the catalogue (data/catalogue.json) as a zip
 *   GET  /kidsong/img/..., /kidsong/yt/...           thumbnail and ad images (a PNG per name)
 * It listens on 127.0.0.1 as an HTTP proxy: the JVM settings http(s).proxyHost/Port point the app's
 * connections at it (no code edit), and for the https call it answers CONNECT with TLS for
 * api.example (stubs/server/tls/server.p12; the app's JVM trusts tls/trust.p12).
 * Started by the README's start command and by the tests that need it (ApiStubServer.start).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Accepts connections on a loopback socket, gives each one its own daemon thread, and answers one
 * request per connection before closing it, as the Connection: close header announces.
 * Request.read parses the request line, headers and a Content-Length body. A CONNECT to the
 * configured host is acknowledged, and the same socket is then wrapped in a server-side TLS socket
 * so that one inner request can be read. A plain proxy request has its absolute URL split into
 * host and path. respond then checks the host and dispatches on the path: the API path merges
 * query and body form fields and picks config or upload by reqId, and the other paths build a zip
 * or a solid-colour PNG in memory. config draws a fresh random 8-byte key on every call, returns
 * its hex as "data", and encrypts each URL with that hex plus the fixed suffix, so the URLs in one
 * reply decrypt only with the key sent in that same reply. upload calls hold the instance lock, so
 * lines appended by concurrent connections do not interleave.
 */
public final class ApiStubServer {
    public static final String HOST = "api.example";
    /** The fixed part of the app's decryption key (ConfigDataActivity): key = data + this. */
    static final String KEY_SUFFIX = "YOUR_SECRET_KEY_SUFFIX";
    static final String API_PATH = "/kidsong/languageytapirequest.php";

    private final Path data;
    private final Path store;
    private final ServerSocket socket;
    private final SSLContext tls;
    private final SecureRandom random = new SecureRandom();

    private ApiStubServer(int port, Path dir, Path store) throws Exception {
        this.data = dir.resolve("data");
        this.store = store;
        Files.createDirectories(store);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("tls/server.p12"))) {
            ks.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the server on 127.0.0.1:port; dir is stubs/server, uploads go to store/uploads.jsonl. */
    public static ApiStubServer start(int port, Path dir, Path store) throws Exception {
        ApiStubServer server = new ApiStubServer(port, dir, store);
        Thread t = new Thread(server::acceptLoop, "api-stub");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public void stop() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        start(port, dir, Paths.get(args.length > 2 ? args[2] : "target/stub-server"));
        System.out.println("api stub listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "api-stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket conn = s) {
            Request req = Request.read(conn.getInputStream());
            if (req == null) {
                return;
            }
            if (req.method.equals("CONNECT")) {
                String host = req.target.split(":")[0];
                OutputStream out = conn.getOutputStream();
                if (!host.equals(HOST)) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(conn, host, 443, false)) {
                    ssl.setUseClientMode(false);
                    Request inner = Request.read(ssl.getInputStream());
                    if (inner != null) {
                        respond(ssl.getOutputStream(), inner, host);
                    }
                }
                return;
            }
            String host = req.headers.getOrDefault("host", "");
            if (req.target.startsWith("http://")) {
                String rest = req.target.substring(7);
                int slash = rest.indexOf('/');
                host = slash < 0 ? rest : rest.substring(0, slash);
                req.target = slash < 0 ? "/" : rest.substring(slash);
            }
            respond(conn.getOutputStream(), req, host.split(":")[0]);
        } catch (Exception e) {
            System.err.println("api stub: " + e);
        }
    }

    private void respond(OutputStream out, Request req, String host) throws Exception {
        String path = req.target.split("\\?")[0];
        if (!host.equals(HOST)) {
            send(out, 502, "text/plain", new byte[0]);
        } else if (path.equals(API_PATH) && req.method.equals("POST")) {
            Map<String, String> params = form(req.target.contains("?") ? req.target.substring(req.target.indexOf('?') + 1) : "");
            params.putAll(form(new String(req.body, StandardCharsets.UTF_8)));
            String reqId = params.getOrDefault("reqId", "");
            String json = reqId.equals("1") ? config(params)
                    : reqId.equals("12") ? upload(params)
                    : "{\"status_code\":400}";
            send(out, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/kidsong/catalogue.zip")) {
            send(out, 200, "application/zip", catalogueZip());
        } else if (path.startsWith("/kidsong/img/") || path.startsWith("/kidsong/yt/")) {
            send(out, 200, "image/png", image(path));
        } else {
            send(out, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * reqId=1. The app sends the catalogue version it holds ("version"); a lower one than
     * data/info.json's gets flag 1 and the (encrypted) zip URL of the newer catalogue, otherwise
     * flag 0 (the app keeps its copy).
     */
    String config(Map<String, String> params) throws Exception {
        JsonObject info = JsonParser.parseString(Files.readString(data.resolve("info.json"))).getAsJsonObject();
        float have = parseVersion(params.get("version"));
        float latest = parseVersion(info.get("version").getAsString());
        byte[] part = new byte[8];
        random.nextBytes(part);
        String key = hex(part);
        String secret = key + KEY_SUFFIX;
        String base = "http://" + HOST;
        JsonObject list = new JsonObject();
        list.addProperty("flag", have < latest ? 1 : 0);
        list.addProperty("zip_info", encrypt(secret, base + "/kidsong/catalogue.zip"));
        list.addProperty("more_apps_flag", 1);
        list.add("more_apps", JsonParser.parseString(Files.readString(data.resolve("more_apps.json"))));
        JsonObject information = new JsonObject();
        information.addProperty("BaseUrl", encrypt(secret, base + "/kidsong/img/"));
        information.addProperty("YTThumbUrl", encrypt(secret, base + "/kidsong/yt/"));
        information.add("version", info.get("version"));
        information.add("new_video_version", info.get("new_video_version"));
        information.add("newvideodetails", new JsonArray());
        information.add("list", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("data", key);
        reply.add("latest_video_id", info.get("latest_video_id"));
        reply.add("information", information);
        return reply.toString();
    }

    /** reqId=12: appends the upload (all form fields, videoWatchDetail as JSON) to uploads.jsonl. */
    synchronized String upload(Map<String, String> params) throws IOException {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equals("videoWatchDetail")) {
                record.add(e.getKey(), JsonParser.parseString(e.getValue()));
            } else {
                record.addProperty(e.getKey(), e.getValue());
            }
        }
        Files.writeString(store.resolve("uploads.jsonl"), record + "\n", StandardCharsets.UTF_8,
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        return "{\"status_code\":200}";
    }

    /** The catalogue as the app's ZipExtractor reads it: one entry, gifnoc.txt. */
    byte[] catalogueZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("gifnoc.txt"));
            zip.write(Files.readAllBytes(data.resolve("catalogue.json")));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 160x90 PNG in a colour taken from the requested path, so each thumbnail differs. */
    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * The scheme of the app's crypto.EncryptDecrypt: AES-256/CBC/PKCS5Padding, key = SHA-256 of the
     * secret, text = hex(iv) + hex(ciphertext).
     */
    String encrypt(String secret, String plain) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return hex(iv) + hex(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static float parseVersion(String v) {
        try {
            return v == null ? 0f : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** One HTTP/1.1 request: request line, headers (lower-case names), Content-Length body. */
    static final class Request {
        String method;
        String target;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            Request r = new Request();
            String[] parts = line.split(" ");
            r.method = parts[0];
            r.target = parts.length > 1 ? parts[1] : "/";
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            int length = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
            r.body = in.readNBytes(length);
            return r;
        }

        static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1; ) {
                if (c == '\n') {
                    return b.toString(StandardCharsets.ISO_8859_1).replace("\r", "");
                }
                b.write(c);
            }
            return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
        }
    }
}
