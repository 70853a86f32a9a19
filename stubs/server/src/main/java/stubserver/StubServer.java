/*
 * Stand-in for the company's server, its object storage (Aliyun OSS), the STS credential servers,
 * the AI weighing service and the fixed web hosts the app names, for running the app here (under
 * Robolectric or by hand). It is not the company's software: it is written from the app's callers.
 *
 * Listeners (all on 127.0.0.1):
 *   stub.api.port (18080)  company API, plus the signing / real-name / document pages it hands out
 *   stub.ai.port  (18086)  AI service (/weight_infer/camera_equf, /weight_infer/pig_weight)
 *   7080                   STS credential servers (sts.example, sts-server.example, sts-auth.example)
 *   80 (http), 443 (https) object storage, media hosts, update check, policy / home pages; routed by Host
 *                          (served by RawHttp, which writes header names as OSS does)
 * Runs point the fixed names at 127.0.0.1 with -Djdk.net.hosts.file=stubs/server/hosts and trust the
 * generated certificate with -Djavax.net.ssl.trustStore=target/stub-server/stub.jks (password changeit).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The loopback address every listener binds (-Dstub.bind; the hosts file must name the same one). */
    static final String BIND = System.getProperty("stub.bind", "127.0.0.1");


    /** Every https host name the app names (E.md section 3); they go into the certificate's SAN. */
    static final String[] BUCKETS = {"video-bcy-v1", "media-bucket-v1", "video-bucket-v1", "sample-bucket", "video-bucket", "media-bucket"};
    static final String OSS_HOST = "oss-cn-beijing.aliyuncs.com";
    static final String[] MEDIA_HOSTS = {"media-bucket-v1.example", "media-bucket.example", "video-bucket.example",
            "video-bucket.oss.example", "video-bucket-v1.oss.example", "sample-bucket.oss.example"};
    static final String[] UPDATE_HOSTS = {"www.updates.example", "www.update-host.example"};
    static final String[] PAGE_HOSTS = {"www.policy-site.example", "www.app-vendor.example", "app-home.example"};
    static final String[] STS_HOSTS = {"sts.example", "sts-server.example", "sts-auth.example"};
    static final String DEMO_HOST = "demo.example";
    static final int STS_PORT = 7080;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer instance;

    final int apiPort = Integer.getInteger("stub.api.port", 18080);
    final int aiPort = Integer.getInteger("stub.ai.port", 18086);
    final Api api;
    final Hosts hosts;
    final Ai ai;
    private final List<HttpServer> servers = new ArrayList<>();

    private StubServer() throws Exception {
        File seedFile = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        Api.resolveDates(seed);
        hosts = new Hosts(seed);
        api = new Api(seed, hosts);
        ai = new Ai(hosts);
        File ks = new File(System.getProperty("stub.keystore", "target/stub-server/stub.jks"));
        ensureKeystore(ks);
        // In-process runs: trust the stand-in's certificate unless the run already names a trust store.
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", ks.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        listen(apiPort, null, ex -> api.handle(ex), true);
        listen(aiPort, null, ex -> ai.handle(ex), true);
        listen(STS_PORT, null, ex -> hosts.sts(ex), false);
        HttpHandler fixed = ex -> {
            if (DEMO_HOST.equals(host(ex))) api.handle(ex); else hosts.handle(ex);
        };
        listen(80, null, fixed, false);
        listen(443, sslContext(ks), fixed, false);
    }

    /** Starts every listener once per JVM; later calls return the same instance. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start: " + e, e);
            }
        }
        return instance;
    }

    /** The company API base address to enter in the app's server setup. */
    public String apiBase() {
        return "http://" + BIND + ":" + apiPort;
    }

    /** The AI service address runs pass as -Ddeathpig.ai. */
    public String aiBase() {
        return "http://" + BIND + ":" + aiPort;
    }

    /** The last code sendCode.do issued to that phone (any type), or null. */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    /** Every entry addLog.do received (JSON text), oldest first. */
    public List<String> logs() {
        return api.logLines();
    }

    /** The bytes stored in the object-storage stand-in under bucket/key, or null. */
    public byte[] storedObject(String bucket, String key) {
        return hosts.get(bucket, key);
    }

    /** Every stored object as "bucket/key", oldest first. */
    public List<String> storedObjectKeys() {
        return hosts.keys();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--keystore")) {
            // The build makes the certificate before the tests, whose first HTTPS client reads the trust store.
            ensureKeystore(new File(System.getProperty("stub.keystore", "target/stub-server/stub.jks")));
            return;
        }
        StubServer s = start();
        String ks = System.getProperty("javax.net.ssl.trustStore");
        String cwd = new File("").getAbsolutePath() + File.separator;
        if (ks.startsWith(cwd)) ks = ks.substring(cwd.length());
        StringBuilder b = new StringBuilder();
        b.append("\nStand-in server running (company API, object storage, STS, AI, fixed web hosts).\n\n");
        b.append("Server address to enter in the app's server setup: ").append(s.apiBase()).append('\n');
        b.append("Company number (g001): ").append(s.api.g001()).append("\n\n");
        b.append("Seeded accounts (account / plain password / isQz / identities; the app sends the MD5 hex of the password):\n");
        for (String line : s.api.accountLines()) b.append("  ").append(line).append('\n');
        b.append("\nJVM settings a run of the app needs:\n");
        b.append("  -Djdk.net.hosts.file=").append(new File("stubs/server/hosts").getPath()).append('\n');
        b.append("  -Djavax.net.ssl.trustStore=").append(ks).append('\n');
        b.append("  -Djavax.net.ssl.trustStorePassword=changeit\n");
        b.append("  -Ddeathpig.ai=").append(s.aiBase()).append('\n');
        b.append("\nSMS codes from sendCode.do are printed below as they are issued. Ctrl-C stops.\n");
        System.out.println(b);
        Thread.currentThread().join();
    }

    // ---- listeners and keystore ---------------------------------------------------------------

    /** Ports 80 and 443 (the fixed hosts) use RawHttp, which writes header names as OSS does; the others the JDK's HttpServer. */
    private void listen(int port, SSLContext ssl, HttpHandler h, boolean required) throws IOException {
        HttpHandler guarded = ex -> {
            try {
                h.handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                try {
                    send(ex, 500, "text/plain; charset=utf-8", ("stub error: " + t).getBytes(StandardCharsets.UTF_8));
                } catch (Throwable ignored) {
                }
            } finally {
                ex.close();
            }
        };
        InetSocketAddress addr = new InetSocketAddress(BIND, port);
        HttpServer srv;
        try {
            if (port == 80 || port == 443) {
                new RawHttp(port, ssl, guarded);
                return;
            }
            srv = HttpServer.create(addr, 64);
        } catch (IOException e) {
            if (required) throw new IOException("cannot bind " + BIND + ":" + port + ": " + e.getMessage(), e);
            System.err.println("[stub] WARNING: cannot bind " + BIND + ":" + port + " (" + e.getMessage()
                    + "); the hosts served there will not answer. Ports below 1024 need root.");
            return;
        }
        srv.createContext("/", guarded);
        srv.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-" + port);
            t.setDaemon(true);
            return t;
        }));
        srv.start();
        servers.add(srv);
    }

    static List<String> httpsNames() {
        List<String> n = new ArrayList<>();
        n.add(OSS_HOST);
        n.add("*." + OSS_HOST);
        for (String b : BUCKETS) n.add(b + "." + OSS_HOST);
        n.addAll(List.of(MEDIA_HOSTS));
        n.addAll(List.of(UPDATE_HOSTS));
        n.addAll(List.of(PAGE_HOSTS));
        n.add(DEMO_HOST);
        n.add("localhost");
        return n;
    }

    /** Generates the key pair with the JDK's keytool when the file is missing, and adds its certificate as a trusted entry. */
    private static void ensureKeystore(File ks) throws Exception {
        if (ks.exists()) return;
        File dir = ks.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        StringBuilder san = new StringBuilder("SAN=");
        for (String n : httpsNames()) san.append("dns:").append(n).append(',');
        san.append("ip:127.0.0.1");
        String path = ks.getAbsolutePath();
        File cer = new File(dir, "stub.cer");
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stub.server.local, O=Stand-in server", "-ext", san.toString(),
                "-keystore", path, "-storepass", "changeit", "-keypass", "changeit");
        run(keytool, "-exportcert", "-rfc", "-alias", "stub", "-keystore", path, "-storepass", "changeit", "-file", cer.getAbsolutePath());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub-trusted", "-keystore", path, "-storepass", "changeit",
                "-file", cer.getAbsolutePath());
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private static SSLContext sslContext(File ks) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- small HTTP helpers used by the other classes -------------------------------------------

    static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        h = h.toLowerCase();
        int c = h.lastIndexOf(':');
        if (c > 0 && h.indexOf(']') < c) h = h.substring(0, c);
        return h;
    }

    /** scheme://host[:port] as the client addressed this server. */
    static String origin(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        boolean tls = ex instanceof RawHttp.Exchange ? ((RawHttp.Exchange) ex).isTls() : ex instanceof com.sun.net.httpserver.HttpsExchange;
        return (tls ? "https://" : "http://") + (h == null ? "127.0.0.1" : h);
    }

    static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    static JsonObject jsonBody(byte[] b) {
        String s = new String(b, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // a form body: a=b&c=d
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> q : parseQuery(s).entrySet()) o.addProperty(q.getKey(), q.getValue());
        return o;
    }

    static Map<String, String> query(HttpExchange ex) {
        return parseQuery(ex.getRequestURI().getRawQuery());
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head || data == null || code == 204 || code == 304) {
            if (head && data != null && ex instanceof RawHttp.Exchange) ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendText(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }
}
