/*
 * Part of the stand-in for the company's hosts (object storage and the fixed web hosts), for running
 * the app here: a small HTTP/1.1 listener for ports 80 and 443. The JDK's HttpServer rewrites every
 * response header name to "Etag" / "X-oss-request-id" form, while the OSS SDK looks headers up as
 * "ETag" or in lower case (its CaseInsensitiveHashMap only falls back to lower case), so the upload's
 * ETag would read as null. This listener writes header names as OSS does ("ETag", "Content-MD5",
 * lower-case "x-oss-*") and hands each request to the same HttpHandler as an HttpExchange.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpPrincipal;

import javax.net.ssl.SSLContext;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accepts connections on one loopback socket and serves each on a daemon pool thread. It parses
 * requests in a keep-alive loop and reads each whole body before calling the handler. It writes
 * the buffered response only after the handler returns. The JDK's HttpServer, by contrast, streams
 * both the request body and the response body.
 */
final class RawHttp {
    private final ServerSocket socket;
    private final HttpHandler handler;
    private final boolean tls;
    private final ExecutorService pool;

    RawHttp(int port, SSLContext ssl, HttpHandler handler) throws IOException {
        InetAddress lo = InetAddress.getByName(StubServer.BIND);
        this.socket = ssl == null ? new ServerSocket(port, 64, lo) : ssl.getServerSocketFactory().createServerSocket(port, 64, lo);
        this.handler = handler;
        this.tls = ssl != null;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-raw-" + port);
            t.setDaemon(true);
            return t;
        });
        pool.execute(this::acceptLoop);
    }

    boolean isTls() {
        return tls;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                if (rl.length < 3) return;
                Headers req = new Headers();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) req.add(h.substring(0, c).trim(), h.substring(c + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(req.getFirst("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                byte[] body = readBody(in, req);
                URI uri;
                try {
                    uri = URI.create(rl[1]);
                } catch (IllegalArgumentException e) {
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                Exchange ex = new Exchange(this, s, rl[0], uri, rl[2], req, body);
                try {
                    handler.handle(ex);
                } catch (Throwable t) {
                    t.printStackTrace();
                    ex.code = 500;
                }
                boolean close = "close".equalsIgnoreCase(req.getFirst("Connection")) || "HTTP/1.0".equals(rl[2]);
                write(out, ex, close);
                if (close) return;
            }
        } catch (IOException ignored) {
            // client went away
        }
    }

    private static byte[] readBody(InputStream in, Headers req) throws IOException {
        if ("chunked".equalsIgnoreCase(req.getFirst("Transfer-Encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (true) { String t = readLine(in); if (t == null || t.isEmpty()) break; }
                    break;
                }
                b.write(in.readNBytes(n));
                readLine(in);
            }
            return b.toByteArray();
        }
        String len = req.getFirst("Content-Length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static final Map<Integer, String> REASONS = new HashMap<>(Map.of(200, "OK", 204, "No Content", 206, "Partial Content",
            304, "Not Modified", 400, "Bad Request", 403, "Forbidden", 404, "Not Found", 405, "Method Not Allowed", 500, "Internal Server Error"));

    private static void write(OutputStream out, Exchange ex, boolean close) throws IOException {
        byte[] body = ex.buf.toByteArray();
        boolean noBody = "HEAD".equals(ex.method) || ex.code == 204 || ex.code == 304;
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(ex.code).append(' ').append(REASONS.getOrDefault(ex.code, "Status")).append("\r\n");
        String headLength = ex.rsp.getFirst("Content-Length");
        for (Map.Entry<String, List<String>> e : ex.rsp.entrySet()) {
            if (e.getKey().equalsIgnoreCase("Content-Length") || e.getKey().equalsIgnoreCase("Connection")) continue;
            for (String v : e.getValue()) h.append(wireName(e.getKey())).append(": ").append(v).append("\r\n");
        }
        if (ex.code != 204 && ex.code != 304) {
            h.append("Content-Length: ").append("HEAD".equals(ex.method) && headLength != null ? headLength : String.valueOf(body.length)).append("\r\n");
        }
        if (close) h.append("Connection: close\r\n");
        h.append("\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!noBody) out.write(body);
        out.flush();
    }

    /** Header names as OSS writes them: ETag, Content-MD5, lower-case x-oss-*, else Title-Case. */
    static String wireName(String n) {
        String l = n.toLowerCase(Locale.ROOT);
        if (l.equals("etag")) return "ETag";
        if (l.equals("content-md5")) return "Content-MD5";
        if (l.startsWith("x-")) return l;
        StringBuilder s = new StringBuilder();
        for (String p : l.split("-", -1)) {
            if (s.length() > 0) s.append('-');
            if (!p.isEmpty()) s.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        }
        return s.toString();
    }

    /** One request / response, buffered in memory. */
    static final class Exchange extends HttpExchange {
        final RawHttp server;
        final Socket socket;
        final String method, protocol;
        final URI uri;
        final Headers req, rsp = new Headers();
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in;
        OutputStream out = buf;
        int code = 200;
        private final Map<String, Object> attrs = new HashMap<>();

        Exchange(RawHttp server, Socket socket, String method, URI uri, String protocol, Headers req, byte[] body) {
            this.server = server;
            this.socket = socket;
            this.method = method;
            this.uri = uri;
            this.protocol = protocol;
            this.req = req;
            this.in = new ByteArrayInputStream(body);
        }

        boolean isTls() {
            return server.isTls();
        }

        @Override public Headers getRequestHeaders() { return req; }
        @Override public Headers getResponseHeaders() { return rsp; }
        @Override public URI getRequestURI() { return uri; }
        @Override public String getRequestMethod() { return method; }
        /**
         * Null here, unlike the JDK's exchange, which gives the HttpContext the handler was
         * registered on.
         */
        @Override public HttpContext getHttpContext() { return null; }
        /**
         * Does nothing here, unlike the JDK's close, which ends the exchange. In this listener,
         * serve writes the response after the handler returns and then keeps or closes the socket.
         */
        @Override public void close() { }
        @Override public InputStream getRequestBody() { return in; }
        @Override public OutputStream getResponseBody() { return out; }
        /**
         * Only records the code and ignores the length, unlike the JDK. The JDK writes the status
         * line and headers at once and uses the length to choose a fixed Content-Length, chunked
         * encoding or no body. Here write sends them later, with Content-Length taken from the
         * bytes left in buf.
         */
        @Override public void sendResponseHeaders(int rCode, long responseLength) { code = rCode; }
        @Override public InetSocketAddress getRemoteAddress() { return (InetSocketAddress) socket.getRemoteSocketAddress(); }
        @Override public int getResponseCode() { return code; }
        @Override public InetSocketAddress getLocalAddress() { return (InetSocketAddress) socket.getLocalSocketAddress(); }
        @Override public String getProtocol() { return protocol; }
        @Override public Object getAttribute(String name) { return attrs.get(name); }
        @Override public void setAttribute(String name, Object value) { attrs.put(name, value); }
        @Override public void setStreams(InputStream i, OutputStream o) { if (i != null) in = i; if (o != null) out = o; }
        @Override public HttpPrincipal getPrincipal() { return null; }
    }
}
