/*
 * Stand-in for the app's API server (BasicConfig.getBaseUrl()), which can't be had here: a small HTTP server on
 * 127.0.0.1 at a free port, speaking the wire format NetworkManager uses. It holds its own RSA key pair, decrypts
 * each request (Base64 of RSA/ECB/PKCS1Padding blocks made with its public key), checks the HMAC-SHA1 sign with
 * BasicConfig's secret key and answers {succeed, msg, data, count} encrypted in blocks with its private key, Base64.
 * The endpoints and the in-memory state they work on are in Api; the state is seeded from seed.json.
 * Started by the tests (TestSupport.startServer) or by hand: main prints the base URL and the public key.
 */
package com.quatevia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {

    /** BasicConfig.getSecretKey(): the key of the requests' HMAC-SHA1 sign. */
    static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final String INVALID = "请求无效";

    private final HttpServer http;
    private final ExecutorService pool;
    private final KeyPair keys;
    private final String baseUrl;
    private final Api api;

    private ApiServer(HttpServer http, ExecutorService pool, KeyPair keys, JsonObject seed) {
        this.http = http;
        this.pool = pool;
        this.keys = keys;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.api = new Api(seed, baseUrl, keys.getPrivate());
    }

    /** Starts a server on 127.0.0.1 at a free port, its threads daemons, seeded from seed.json. */
    public static ApiServer start() throws Exception {
        final ApiServer[] made = new ApiServer[1];
        final Exception[] failed = new Exception[1];
        // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                made[0] = create();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failed[0] != null) throw failed[0];
        return made[0];
    }

    private static ApiServer create() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        ApiServer server = new ApiServer(http, pool, keys, readSeed());
        http.createContext("/", server::exchange);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The public key as BasicConfig holds it: Base64 of the X.509 encoding. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The last six-digit code "sent" by SMS to that mobile, or null. */
    public String lastSmsCode(String mobile) {
        return api.lastSmsCode(mobile);
    }

    /** The state as JSON text (users, orders, sms codes). */
    public String stateJson() {
        return api.stateJson();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // A doubled slash ("…//Acc/ValidCode") names the same path; the raw URI keeps it, where
            // getPath() would read "//Acc" as an authority.
            String path = ex.getRequestURI().toString();
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            path = path.replaceAll("/+", "/").replaceFirst("^/", "");
            if ("GET".equals(ex.getRequestMethod())) {
                int[] ad = api.adImage(path);
                if (ad == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "image/png", png(ad[0], ad[1], ad[2]));
                return;
            }
            if (!api.knows(path)) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(decrypt(body), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                text(ex, INVALID);
                return;
            }
            String type = string(request.get("type"));
            String auth = string(request.get("auth"));
            String data = string(request.get("data"));
            String time = number(request.get("time"));
            String sign = "auth" + auth + "data" + data + "time" + time + "type" + type;
            JsonObject answer;
            if (!hmacSha1(sign).equalsIgnoreCase(string(request.get("sign")))) {
                answer = Api.fail("签名验证失败");
            } else {
                JsonElement params = data.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(data);
                JsonObject p = params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
                answer = api.handle(path, p, auth);
                if (answer == null) {
                    text(ex, "invalid_token");
                    return;
                }
            }
            text(ex, Base64.getEncoder().encodeToString(encrypt(answer.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String string(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The time as the app's long prints it, whatever form the JSON number took. */
    private static String number(JsonElement e) {
        String s = string(e);
        try {
            return new BigDecimal(s).toBigIntegerExact().toString();
        } catch (Exception ex) {
            return s;
        }
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        reply(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private int keyBytes() {
        return ((RSAKey) keys.getPrivate()).getModulus().bitLength() / 8;
    }

    /** Base64 (line breaks allowed) of blocks encrypted with the public key, decrypted with the private key. */
    private byte[] decrypt(String base64) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(base64);
        int block = keyBytes();
        if (in.length == 0 || in.length % block != 0) throw new IllegalArgumentException("bad length");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) out.write(cipher.doFinal(in, i, block));
        return out.toByteArray();
    }

    /** Blocks of at most keyBytes-11 bytes, each encrypted with the private key. */
    private byte[] encrypt(byte[] plain) throws Exception {
        int block = keyBytes() - 11;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += block) out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
        return out.toByteArray();
    }

    static String hmacSha1(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** A solid-colour RGB PNG of the given size. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start();
        System.out.println("API server stand-in at " + server.baseUrl());
        System.out.println("public key: " + server.publicKey());
        Thread.currentThread().join();
    }
}
