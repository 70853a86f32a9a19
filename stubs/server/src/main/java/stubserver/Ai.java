/*
 * Part of the stand-in for the company's AI weighing service (the app's MainConfig points it at
 * -Ddeathpig.ai), for running the app here. A pinhole-camera estimate over the photo img_url names:
 *
 *   /weight_infer/camera_equf {img_url, distance}
 *       The calibration photo shows a reference board of known width (stub.ai.refWidth, default 100,
 *       in the unit the body length should come out in: cm) at the measured distance. The board's
 *       width in pixels is the extent of the photo's non-background pixels (the whole width when the
 *       board fills the frame). Focal length in pixels: camera_equf = boardPx * distance / refWidth.
 *   /weight_infer/pig_weight {img_url, distance, camera_equf}
 *       The pig's extent in the photo (non-background bounding box): the longer side is the body
 *       length, the shorter the body breadth (top view). Real size = px * distance / camera_equf (cm).
 *       Heart girth ~ 3.4 * breadth (a body of depth 1.2 x breadth); weight (kg) = girth^2 * length / 14400.
 *
 * Replies carry code as a string, as HttpAiResultBean reads it: "200" with the value, else an error
 * code and message.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

final class Ai {
    private final Hosts hosts;

    Ai(Hosts hosts) {
        this.hosts = hosts;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject req = StubServer.jsonBody(StubServer.body(ex));
        JsonObject res = new JsonObject();
        try {
            if (path.endsWith("/weight_infer/camera_equf")) {
                double distance = num(req, "distance");
                if (!(distance > 0)) throw new AiError("400", "distance must be greater than 0");
                BufferedImage img = image(req);
                int[] box = foreground(img);
                double boardPx = box == null ? img.getWidth() : box[2];
                double ref = Double.parseDouble(System.getProperty("stub.ai.refWidth", "100"));
                double f = round(boardPx * distance / ref);
                res.addProperty("code", "200");
                res.addProperty("message", "camera_equf from a " + (int) boardPx + " px reference over " + img.getWidth() + "x" + img.getHeight());
                res.addProperty("camera_equf", f);
            } else if (path.endsWith("/weight_infer/pig_weight")) {
                double distance = num(req, "distance");
                double f = num(req, "camera_equf");
                if (!(distance > 0)) throw new AiError("400", "distance must be greater than 0");
                if (!(f > 0)) throw new AiError("400", "camera_equf must be greater than 0 (calibrate first)");
                BufferedImage img = image(req);
                int[] box = foreground(img);
                if (box == null) throw new AiError("422", "no pig found in the photo");
                double lengthPx = Math.max(box[2], box[3]), breadthPx = Math.min(box[2], box[3]);
                double length = lengthPx * distance / f, breadth = breadthPx * distance / f;
                double girth = 3.4 * breadth;
                double weight = round(girth * girth * length / 14400.0);
                res.addProperty("code", "200");
                res.addProperty("message", String.format("length %.1f cm, breadth %.1f cm", length, breadth));
                res.addProperty("pig_weight", weight);
            } else {
                throw new AiError("404", "no such service: " + path);
            }
        } catch (AiError e) {
            res = new JsonObject();
            res.addProperty("code", e.code);
            res.addProperty("message", e.getMessage());
        }
        StubServer.sendJson(ex, res);
    }

    private static final class AiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        AiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static double num(JsonObject o, String k) throws AiError {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? Double.parseDouble(o.get(k).getAsString().trim()) : Double.NaN;
        } catch (NumberFormatException e) {
            throw new AiError("400", k + " is not a number");
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The photo img_url names: read from the object-storage stand-in when it serves that host, else fetched. */
    private BufferedImage image(JsonObject req) throws AiError {
        if (!req.has("img_url") || req.get("img_url").isJsonNull()) throw new AiError("400", "img_url is missing");
        String url = req.get("img_url").getAsString();
        byte[] data = hosts.fetch(url);
        try {
            if (data == null && Hosts.bucketKey(url) == null) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(15000);
                if (c.getResponseCode() == 200) {
                    try (InputStream in = c.getInputStream()) {
                        data = in.readAllBytes();
                    }
                }
            }
            if (data == null) throw new AiError("404", "image not found: " + url);
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) throw new AiError("415", "not a readable image: " + url);
            return img;
        } catch (IOException e) {
            throw new AiError("502", "cannot fetch " + url + ": " + e.getMessage());
        }
    }

    /**
     * Bounding box {x, y, w, h} of the pixels that differ from the background colour (the median of the
     * border pixels), ignoring rows / columns with fewer than 1% foreground; null when none stands out.
     */
    static int[] foreground(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int step = Math.max(1, (int) Math.sqrt((double) w * h / 1_000_000));
        int n = 0;
        int[] rs = new int[2 * (w + h) / step + 4], gs = new int[rs.length], bs = new int[rs.length];
        for (int x = 0; x < w; x += step) {
            for (int y : new int[]{0, h - 1}) { int p = img.getRGB(x, y); rs[n] = p >> 16 & 255; gs[n] = p >> 8 & 255; bs[n++] = p & 255; }
        }
        for (int y = 0; y < h; y += step) {
            for (int x : new int[]{0, w - 1}) { int p = img.getRGB(x, y); rs[n] = p >> 16 & 255; gs[n] = p >> 8 & 255; bs[n++] = p & 255; }
        }
        int br = median(rs, n), bg = median(gs, n), bb = median(bs, n);
        int cols = (w + step - 1) / step, rows = (h + step - 1) / step;
        int[] colCount = new int[cols], rowCount = new int[rows];
        for (int y = 0, j = 0; y < h; y += step, j++) {
            for (int x = 0, i = 0; x < w; x += step, i++) {
                int p = img.getRGB(x, y);
                int d = Math.abs((p >> 16 & 255) - br) + Math.abs((p >> 8 & 255) - bg) + Math.abs((p & 255) - bb);
                if (d > 60) { colCount[i]++; rowCount[j]++; }
            }
        }
        int[] cx = span(colCount, Math.max(1, rows / 100)), ry = span(rowCount, Math.max(1, cols / 100));
        if (cx == null || ry == null) return null;
        return new int[]{cx[0] * step, ry[0] * step, Math.min(w, (cx[1] - cx[0] + 1) * step), Math.min(h, (ry[1] - ry[0] + 1) * step)};
    }

    private static int[] span(int[] counts, int min) {
        int a = -1, b = -1;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] >= min) { if (a < 0) a = i; b = i; }
        }
        return a < 0 ? null : new int[]{a, b};
    }

    private static int median(int[] v, int n) {
        int[] c = Arrays.copyOf(v, n);
        Arrays.sort(c);
        return c[n / 2];
    }
}
