/*
 * Part of the stand-in for the company's server and object storage, for running the app here: makes
 * the media the seed names (photos of pigs, a short MJPEG QuickTime video), video snapshot frames,
 * PDF documents and the update APK (a zip), all drawn or written here with the JDK only.
 */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    private Media() {
    }

    static final Color BACKGROUND = new Color(88, 112, 84);

    /** A photo of a pig seen from above: an ellipse len x breadth pixels (plus ears) on a concrete-like floor. */
    static BufferedImage pig(int w, int h, int len, int breadth, int dx, long seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, w, h);
        Random r = new Random(seed);
        for (int i = 0; i < w * h / 40; i++) {          // mild floor texture, well below the foreground threshold
            int v = r.nextInt(9) - 4;
            g.setColor(new Color(88 + v, 112 + v, 84 + v));
            g.fillRect(r.nextInt(w), r.nextInt(h), 2, 2);
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int x = (w - len) / 2 + dx, y = (h - breadth) / 2;
        g.setColor(new Color(236, 186, 172));
        g.fillOval(x, y, (int) (len * 0.86), breadth);                               // body
        g.fillOval(x + (int) (len * 0.70), y + breadth / 5, (int) (len * 0.30), breadth * 3 / 5); // head
        g.setColor(new Color(214, 150, 140));
        g.fillOval(x + (int) (len * 0.80), y + breadth / 6, breadth / 6, breadth / 6);  // ears
        g.fillOval(x + (int) (len * 0.80), y + breadth * 2 / 3, breadth / 6, breadth / 6);
        g.dispose();
        return img;
    }

    static byte[] jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A still frame for a video snapshot request: the first JPEG inside the video if there is one, else a drawn frame. */
    static byte[] snapshot(byte[] video, String name) {
        if (video != null) {
            if (video.length > 3 && (video[0] & 0xff) == 0xff && (video[1] & 0xff) == 0xd8) return video; // already a JPEG
            for (int i = 0; i + 1 < video.length; i++) {
                if ((video[i] & 0xff) == 0xff && (video[i + 1] & 0xff) == 0xd8 && i + 3 < video.length && (video[i + 2] & 0xff) == 0xff) {
                    for (int j = i + 2; j + 1 < video.length; j++) {
                        if ((video[j] & 0xff) == 0xff && (video[j + 1] & 0xff) == 0xd9) {
                            byte[] f = new byte[j + 2 - i];
                            System.arraycopy(video, i, f, 0, f.length);
                            return f;
                        }
                    }
                }
            }
        }
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        g.drawString("video frame", 12, 110);
        g.drawString(name.length() > 48 ? name.substring(name.length() - 48) : name, 12, 130);
        g.drawString((video == null ? 0 : video.length) + " bytes", 12, 150);
        g.dispose();
        return jpeg(img);
    }

    /** A short QuickTime movie (Photo-JPEG frames, 10 fps) of a pig crossing the frame. */
    static byte[] movie(int w, int h, int frames) {
        try {
            List<byte[]> fr = new ArrayList<>();
            for (int i = 0; i < frames; i++) {
                int dx = (int) ((i - frames / 2.0) / frames * w * 0.4);
                fr.add(jpeg(pig(w, h, w / 2, h / 3, dx, i)));
            }
            int scale = 600, per = 60, dur = per * frames;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(20); d.writeBytes("ftyp"); d.writeBytes("qt  "); d.writeInt(0x200); d.writeBytes("qt  ");
            int mdatSize = 8;
            for (byte[] f : fr) mdatSize += f.length;
            d.writeInt(mdatSize); d.writeBytes("mdat");
            int dataOffset = 28;
            for (byte[] f : fr) d.write(f);

            byte[] matrix = matrix();
            Box stsd = new Box("stsd").i(0).i(1).add(new Box("jpeg").z(6).s(1).s(0).s(0).i(0).i(0).i(512)
                    .s(w).s(h).i(72 << 16).i(72 << 16).i(0).s(1).pascal("Photo - JPEG", 32).s(24).s(-1));
            Box stts = new Box("stts").i(0).i(1).i(frames).i(per);
            Box stsc = new Box("stsc").i(0).i(1).i(1).i(frames).i(1);
            Box stsz = new Box("stsz").i(0).i(0).i(frames);
            for (byte[] f : fr) stsz.i(f.length);
            Box stco = new Box("stco").i(0).i(1).i(dataOffset);
            Box stbl = new Box("stbl").add(stsd).add(stts).add(stsc).add(stsz).add(stco);
            Box minf = new Box("minf").add(new Box("vmhd").i(1).s(0x40).s(0).s(0).s(0))
                    .add(new Box("hdlr").i(0).raw("dhlr").raw("alis").i(0).i(0).i(0).z(1))
                    .add(new Box("dinf").add(new Box("dref").i(0).i(1).add(new Box("alis").i(1))))
                    .add(stbl);
            Box mdia = new Box("mdia").add(new Box("mdhd").i(0).i(0).i(0).i(scale).i(dur).s(0).s(0))
                    .add(new Box("hdlr").i(0).raw("mhlr").raw("vide").i(0).i(0).i(0).z(1))
                    .add(minf);
            Box tkhd = new Box("tkhd").i(0x0f).i(0).i(0).i(1).i(0).i(dur).z(8).s(0).s(0).s(0).s(0).raw(matrix).i(w << 16).i(h << 16);
            Box mvhd = new Box("mvhd").i(0).i(0).i(0).i(scale).i(dur).i(0x10000).s(0x100).z(10).raw(matrix).z(24).i(2);
            Box moov = new Box("moov").add(mvhd).add(new Box("trak").add(tkhd).add(mdia));
            d.write(moov.bytes());
            d.flush();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] matrix() {
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(m);
        try {
            int[] v = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
            for (int x : v) d.writeInt(x);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return m.toByteArray();
    }

    /** A QuickTime / MP4 box being built. */
    private static final class Box {
        final String type;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(buf);

        Box(String type) {
            this.type = type;
        }

        Box i(int v) throws IOException { d.writeInt(v); return this; }
        Box s(int v) throws IOException { d.writeShort(v); return this; }
        Box z(int n) throws IOException { d.write(new byte[n]); return this; }
        Box raw(String s) throws IOException { d.writeBytes(s); return this; }
        Box raw(byte[] b) throws IOException { d.write(b); return this; }
        Box add(Box b) throws IOException { d.write(b.bytes()); return this; }

        Box pascal(String s, int len) throws IOException {
            byte[] b = s.getBytes(StandardCharsets.US_ASCII);
            d.writeByte(b.length);
            d.write(b);
            d.write(new byte[len - 1 - b.length]);
            return this;
        }

        byte[] bytes() throws IOException {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            DataOutputStream od = new DataOutputStream(o);
            od.writeInt(8 + buf.size());
            od.writeBytes(type);
            od.write(buf.toByteArray());
            return o.toByteArray();
        }
    }

    /**
     * A one-page-per-50-lines PDF of the given lines, set in the PDF reader's own Chinese font
     * (STSong-Light, UniGB-UCS2-H), so Chinese text needs no embedded font.
     */
    static byte[] pdf(List<String> lines) {
        List<String> objs = new ArrayList<>();
        int perPage = 50;
        int pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        // 1 catalog, 2 pages, 3 font, 4 cid font, 5 descriptor, then page/content pairs
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(6 + 2 * p).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objs.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R /DW 1000 >>");
        objs.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder c = new StringBuilder("BT /F1 12 Tf 15 TL 50 800 Td\n");
            for (int i = p * perPage; i < Math.min(lines.size(), (p + 1) * perPage); i++) {
                c.append('<');
                for (char ch : lines.get(i).toCharArray()) c.append(String.format("%04X", (int) ch));
                c.append("> Tj T*\n");
            }
            c.append("ET");
            byte[] content = c.toString().getBytes(StandardCharsets.US_ASCII);
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (7 + 2 * p) + " 0 R >>");
            objs.add("<< /Length " + content.length + " >>\nstream\n" + c + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offs.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offs) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An APK-shaped zip naming the version, for the update download. */
    static byte[] apk(String versionName, int versionCode, String log) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                z.write(("Manifest-Version: 1.0\nCreated-By: stand-in update server\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
                z.putNextEntry(new ZipEntry("assets/version.txt"));
                // The archive holds only a manifest and this text file, with no
                // AndroidManifest.xml, classes.dex or APK signature. So it carries an APK's file
                // name and MIME type, but Android's package installer rejects it as a package it
                // cannot parse.
                z.write(("package=com.nortalin.deathpig\nversionName=" + versionName + "\nversionCode=" + versionCode
                        + "\nlog=" + log + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
