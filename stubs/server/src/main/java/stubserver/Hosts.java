/*
 * Part of the stand-in for the company's hosts, for running the app here: the object storage
 * (Aliyun OSS on oss-cn-beijing.aliyuncs.com and its bucket subdomains, plus the media hosts the app
 * writes into records), the STS credential servers, the update-check pages with their APK, and the
 * policy / privacy / home pages. Signatures are not checked: any signed request is accepted.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class Hosts {

    /** One stored object. */
    static final class Obj {
        final byte[] data;
        final String type;
        final String etag;
        final long modified;
        final long crc;

        Obj(byte[] data, String type) {
            this.data = data;
            this.crc = crc64(data);
            this.type = type == null || type.isEmpty() ? guessType("") : type;
            this.etag = md5Hex(data).toUpperCase(Locale.ROOT);
            this.modified = System.currentTimeMillis();
        }
    }

    private final Map<String, Obj> objects = new LinkedHashMap<>();          // "bucket/key" -> object
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new LinkedHashMap<>(); // multipart
    private final JsonObject update;
    private final JsonObject pages;
    private final AtomicLong stsCount = new AtomicLong();

    Hosts(JsonObject seed) {
        update = seed.getAsJsonObject("update");
        pages = seed.getAsJsonObject("pages");
        if (seed.has("media")) {
            for (var e : seed.getAsJsonArray("media")) {
                JsonObject m = e.getAsJsonObject();
                String[] bk = bucketKey(m.get("url").getAsString());
                int w = m.get("w").getAsInt(), h = m.get("h").getAsInt();
                if ("video".equals(m.get("draw").getAsString())) {
                    put(bk[0], bk[1], Media.movie(w, h, m.get("frames").getAsInt()), "video/quicktime");
                } else {
                    put(bk[0], bk[1], Media.jpeg(Media.pig(w, h, m.get("len").getAsInt(), m.get("girth").getAsInt(), 0, bk[1].hashCode())), "image/jpeg");
                }
            }
        }
    }

    // ---- store --------------------------------------------------------------------------------

    synchronized Obj put(String bucket, String key, byte[] data, String type) {
        Obj o = new Obj(data, type == null || type.isEmpty() || type.startsWith("application/octet-stream") || type.startsWith("application/x-www-form-urlencoded") ? guessType(key) : type);
        objects.remove(bucket + "/" + key);
        objects.put(bucket + "/" + key, o);
        return o;
    }

    synchronized byte[] get(String bucket, String key) {
        Obj o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data;
    }

    synchronized List<String> keys() {
        return new ArrayList<>(objects.keySet());
    }

    /**
     * Finds an object by bucket and key; when the bucket doesn't hold it, the newest object with that
     * key in any bucket (the app's records name media hosts that differ from the bucket it uploaded to).
     */
    synchronized Obj find(String bucket, String key) {
        Obj o = objects.get(bucket + "/" + key);
        if (o != null) return o;
        Obj found = null;
        for (Map.Entry<String, Obj> e : objects.entrySet()) {
            if (e.getKey().substring(e.getKey().indexOf('/') + 1).equals(key)) found = e.getValue();
        }
        return found;
    }

    /** The object a stored media URL names (any of the served hosts), or null. */
    byte[] fetch(String url) {
        String[] bk = bucketKey(url);
        if (bk == null) return null;
        Obj o = find(bk[0], bk[1]);
        if (o == null) o = prefixSnapshot(bk[0], bk[1]);
        return o == null ? null : o.data;
    }

    /** bucket and key of a URL on the OSS host, its bucket subdomains or the media hosts; null for other hosts. */
    static String[] bucketKey(String url) {
        String rest = url.replaceFirst("^[a-zA-Z]+://", "");
        int slash = rest.indexOf('/');
        String host = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        path = java.net.URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        if (host.equals(StubServer.OSS_HOST)) {                 // path style: /bucket/key
            int s = path.indexOf('/');
            return s < 0 ? new String[]{path, ""} : new String[]{path.substring(0, s), path.substring(s + 1)};
        }
        if (host.endsWith("." + StubServer.OSS_HOST) || List.of(StubServer.MEDIA_HOSTS).contains(host)) {
            return new String[]{host.substring(0, host.indexOf('.')), path};
        }
        return null;
    }

    // ---- routing for ports 80 / 443 -------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        String host = StubServer.host(ex);
        if (host.equals(StubServer.OSS_HOST) || host.endsWith("." + StubServer.OSS_HOST) || List.of(StubServer.MEDIA_HOSTS).contains(host)) {
            oss(ex, host);
        } else if (List.of(StubServer.UPDATE_HOSTS).contains(host)) {
            update(ex);
        } else if (List.of(StubServer.PAGE_HOSTS).contains(host)) {
            page(ex, host);
        } else if (List.of(StubServer.STS_HOSTS).contains(host)) {
            sts(ex);
        } else {
            StubServer.sendText(ex, 404, "text/plain; charset=utf-8", "no stand-in for host " + host);
        }
    }

    // ---- object storage -----------------------------------------------------------------------

    private void oss(HttpExchange ex, String host) throws IOException {
        String[] bk = bucketKey(StubServer.origin(ex) + ex.getRequestURI().getRawPath());
        String bucket = bk[0], key = bk[1];
        Map<String, String> q = StubServer.query(ex);
        String method = ex.getRequestMethod();
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        ex.getResponseHeaders().set("Server", "AliyunOSS");
        ex.getResponseHeaders().set("Date", httpDate(System.currentTimeMillis()));
        // Any other request on a bucket with no key, such as creating or deleting a bucket, gets
        // an empty 200 and changes nothing, because buckets exist here only as key prefixes. Real
        // OSS answers DeleteBucket with 204 and refuses with 409 when the bucket still holds
        // objects.
        if (key.isEmpty()) {
            if ("GET".equals(method)) listBucket(ex, bucket, q.getOrDefault("prefix", ""));
            else StubServer.send(ex, 200, null, new byte[0]);
            return;
        }
        switch (method) {
            case "PUT": {
                byte[] data = StubServer.body(ex);
                if (q.containsKey("partNumber") && q.containsKey("uploadId")) {
                    TreeMap<Integer, byte[]> parts;
                    synchronized (this) {
                        parts = uploads.get(q.get("uploadId"));
                    }
                    if (parts == null) { ossError(ex, 404, "NoSuchUpload", "upload id not found"); return; }
                    synchronized (this) {
                        parts.put(Integer.parseInt(q.get("partNumber")), data);
                    }
                    ex.getResponseHeaders().set("ETag", "\"" + md5Hex(data).toUpperCase(Locale.ROOT) + "\"");
                    StubServer.send(ex, 200, null, new byte[0]);
                    return;
                }
                // A copy answers with an empty 200 body and takes its Content-Type from this
                // request or from the key's extension. Real OSS CopyObject returns a
                // CopyObjectResult XML body and, by default, keeps the source object's metadata,
                // including its Content-Type.
                String copy = ex.getRequestHeaders().getFirst("x-oss-copy-source");
                if (copy != null) {
                    String[] src = copy.replaceFirst("^/", "").split("/", 2);
                    Obj s = find(src[0], src.length > 1 ? src[1] : "");
                    if (s == null) { ossError(ex, 404, "NoSuchKey", "copy source not found"); return; }
                    data = s.data;
                }
                Obj o = put(bucket, key, data, ex.getRequestHeaders().getFirst("Content-Type"));
                ex.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
                ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(o.crc));
                ex.getResponseHeaders().set("Content-MD5", java.util.Base64.getEncoder().encodeToString(md5(data)));
                System.out.println("[oss] stored " + bucket + "/" + key + " (" + data.length + " bytes)");
                StubServer.send(ex, 200, null, new byte[0]);
                return;
            }
            case "POST": {
                StubServer.body(ex);
                if (q.containsKey("uploads")) {
                    String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
                    synchronized (this) {
                        uploads.put(id, new TreeMap<>());
                    }
                    xml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                } else if (q.containsKey("uploadId")) {
                    TreeMap<Integer, byte[]> parts;
                    synchronized (this) {
                        parts = uploads.remove(q.get("uploadId"));
                    }
                    if (parts == null) { ossError(ex, 404, "NoSuchUpload", "upload id not found"); return; }
                    // The CompleteMultipartUpload body was read and dropped above, so every part
                    // uploaded under this id is joined in part-number order, whatever the body
                    // lists, and no part size is checked. Real OSS joins only the listed parts,
                    // checks their ETags, rejects parts under 100 KB other than the last, and
                    // gives the finished object an ETag that is not the MD5 of its whole content,
                    // unlike the one put computes here.
                    java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                    for (byte[] p : parts.values()) all.write(p);
                    byte[] data = all.toByteArray();
                    Obj o = put(bucket, key, data, null);
                    ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(o.crc));
                    System.out.println("[oss] stored " + bucket + "/" + key + " (" + data.length + " bytes, multipart)");
                    xml(ex, 200, "<CompleteMultipartUploadResult><Location>" + esc(StubServer.origin(ex) + "/" + key) + "</Location><Bucket>"
                            + esc(bucket) + "</Bucket><Key>" + esc(key) + "</Key><ETag>\"" + o.etag + "\"</ETag></CompleteMultipartUploadResult>");
                } else {
                    ossError(ex, 400, "InvalidArgument", "unsupported POST");
                }
                return;
            }
            case "DELETE": {
                synchronized (this) {
                    if (q.containsKey("uploadId")) uploads.remove(q.get("uploadId"));
                    else objects.remove(bucket + "/" + key);
                }
                StubServer.send(ex, 204, null, null);
                return;
            }
            case "GET":
            case "HEAD": {
                Obj o = find(bucket, key);
                String process = q.get("x-oss-process");
                // Any x-oss-process value starting with video/snapshot gets the video's first JPEG
                // frame, or a drawn placeholder, and the t, w, h and f parameters are ignored.
                // Real OSS seeks to the time that t gives and encodes the frame in the format that
                // f asks for.
                if (o != null && process != null && process.startsWith("video/snapshot")) {
                    StubServer.send(ex, 200, "image/jpeg", Media.snapshot(o.data, key));
                    return;
                }
                if (o == null) o = prefixSnapshot(bucket, key);
                if (o == null) { ossError(ex, 404, "NoSuchKey", "The specified key does not exist."); return; }
                serve(ex, o);
                return;
            }
            default:
                ossError(ex, 405, "MethodNotAllowed", method);
        }
    }

    /** A key that extends a stored video's key (a first-frame suffix) answers with that video's first frame. */
    private synchronized Obj prefixSnapshot(String bucket, String key) {
        Obj best = null;
        int bestLen = 0;
        for (Map.Entry<String, Obj> e : objects.entrySet()) {
            String k = e.getKey().substring(e.getKey().indexOf('/') + 1);
            if (key.startsWith(k) && key.length() > k.length() && k.length() > bestLen && e.getValue().type.startsWith("video/")) {
                best = e.getValue();
                bestLen = k.length();
            }
        }
        return best == null ? null : new Obj(Media.snapshot(best.data, key), "image/jpeg");
    }

    private void serve(HttpExchange ex, Obj o) throws IOException {
        ex.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
        ex.getResponseHeaders().set("Last-Modified", httpDate(o.modified));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(o.crc));
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ab = range.substring(6).split("-", -1);
            long n = o.data.length;
            long a, b;
            if (ab[0].isEmpty()) { a = Math.max(0, n - Long.parseLong(ab[1])); b = n - 1; }
            else { a = Long.parseLong(ab[0]); b = ab[1].isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(ab[1])); }
            if (a <= b && a < n) {
                byte[] part = java.util.Arrays.copyOfRange(o.data, (int) a, (int) b + 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + n);
                StubServer.send(ex, 206, o.type, part);
                return;
            }
        }
        StubServer.send(ex, 200, o.type, o.data);
    }

    private void listBucket(HttpExchange ex, String bucket, String prefix) throws IOException {
        // Every matching key comes back in one page with IsTruncated false, in the map's insertion
        // order (a re-put key moves to the end because put removes it first), and max-keys, marker
        // and delimiter are ignored. Real OSS lists keys in lexicographic order, at most max-keys
        // per page (100 by default), and groups keys under a delimiter into CommonPrefixes.
        StringBuilder b = new StringBuilder("<ListBucketResult><Name>").append(esc(bucket)).append("</Name><Prefix>")
                .append(esc(prefix)).append("</Prefix><IsTruncated>false</IsTruncated>");
        synchronized (this) {
            for (Map.Entry<String, Obj> e : objects.entrySet()) {
                if (!e.getKey().startsWith(bucket + "/")) continue;
                String k = e.getKey().substring(bucket.length() + 1);
                if (!k.startsWith(prefix)) continue;
                b.append("<Contents><Key>").append(esc(k)).append("</Key><ETag>\"").append(e.getValue().etag)
                        .append("\"</ETag><Size>").append(e.getValue().data.length).append("</Size></Contents>");
            }
        }
        xml(ex, 200, b.append("</ListBucketResult>").toString());
    }

    private static void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        xml(ex, status, "<Error><Code>" + code + "</Code><Message>" + esc(msg) + "</Message><RequestId>"
                + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>" + esc(StubServer.host(ex)) + "</HostId></Error>");
    }

    private static void xml(HttpExchange ex, int status, String body) throws IOException {
        StubServer.sendText(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
    }

    // ---- STS ----------------------------------------------------------------------------------

    /** The JSON OSSAuthCredentialsProvider reads: StatusCode 200 and the four credential strings. */
    void sts(HttpExchange ex) throws IOException {
        StubServer.body(ex);
        long n = stsCount.incrementAndGet();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", "STS.stub" + String.format("%06d", n));
        o.addProperty("AccessKeySecret", md5Hex(("secret" + n + System.nanoTime()).getBytes(StandardCharsets.UTF_8)));
        o.addProperty("SecurityToken", UUID.randomUUID() + "." + UUID.randomUUID());
        o.addProperty("Expiration", f.format(new Date(System.currentTimeMillis() + 3600_000L)));
        StubServer.sendJson(ex, o);
    }

    // ---- update check -------------------------------------------------------------------------

    private void update(HttpExchange ex) throws IOException {
        StubServer.body(ex);
        String path = ex.getRequestURI().getPath();
        String name = update.get("version_name").getAsString();
        int code = Integer.getInteger("stub.update.versionCode", update.get("version_code").getAsInt());
        String apk = update.get("apk").getAsString();
        boolean force = Boolean.parseBoolean(System.getProperty("stub.update.isForce", update.get("isForce").getAsString()));
        if (path.endsWith("/check.jsp")) {
            JsonObject o = new JsonObject();
            o.addProperty("version_name", name);
            o.addProperty("version_code", code);
            o.addProperty("log", update.get("log").getAsString());
            o.addProperty("isForce", force);
            o.addProperty("apk_url", StubServer.origin(ex) + path.substring(0, path.lastIndexOf('/') + 1) + apk);
            StubServer.sendJson(ex, o);
        } else if (path.endsWith("/" + apk)) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + apk + "\"");
            StubServer.send(ex, 200, "application/vnd.android.package-archive", Media.apk(name, code, update.get("log").getAsString()));
        } else {
            StubServer.sendText(ex, 404, "text/plain; charset=utf-8", "not found");
        }
    }

    // ---- policy / privacy / home pages ----------------------------------------------------------

    private void page(HttpExchange ex, String host) throws IOException {
        String path = ex.getRequestURI().getPath();
        String which = path.endsWith("/sy.html") ? "sy" : path.endsWith("/ys.html") ? "ys"
                : host.equals("app-home.example") && (path.equals("/") || path.equals("/index.html")) ? "home" : null;
        if (which == null || !pages.has(which)) {
            StubServer.sendText(ex, 404, "text/html; charset=utf-8", "<html><body><h1>404</h1></body></html>");
            return;
        }
        JsonObject p = pages.getAsJsonObject(which);
        StubServer.sendText(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(p.get("title").getAsString()) + "</title></head><body><h2>"
                + esc(p.get("title").getAsString()) + "</h2><p>" + esc(p.get("body").getAsString()) + "</p><p><small>" + esc(host)
                + "</small></p></body></html>");
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String guessType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".mov")) return "video/quicktime";
        if (k.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String httpDate(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : md5(b)) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (reflected, init and xor-out all ones). */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        return ~crc;
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int i = 0; i < 8; i++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC_TABLE[n] = c;
        }
    }
}
