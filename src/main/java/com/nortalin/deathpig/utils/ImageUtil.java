/*
 * Places stamped photos in the app's pictures folder. It draws wrapped white text with a black
 * shadow along the bottom of a decoded copy of the source. It then writes the copy as PNG or JPEG
 * depending on the output name, and removes the file if the write fails.
 */
package com.nortalin.deathpig.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Stamped copies of photos: the text (address and time) drawn along the bottom. */
public class ImageUtil {

    /** Where a stamped photo of that name goes (the app's pictures folder). */
    public static String BuildPhotoPath(Context context, String fileName) {
        // getExternalFilesDir returns null when external storage is unavailable, and the mkdirs
        // call then throws NullPointerException.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Writes a copy of src to outPath with text drawn at the bottom left, wrapped to the width. */
    public static void buildPhoto(Context context, File src, String outPath, String text) {
        Bitmap source = BitmapFactory.decodeFile(src.getAbsolutePath());
        // When the source is missing or cannot be decoded, nothing is written and outPath is left
        // as it was.
        if (source == null) {
            return;
        }
        // Decoded bitmaps may be immutable, so the text is drawn on a mutable ARGB copy and the
        // original is freed at once.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        int width = bitmap.getWidth();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales with the width but never drops below 12 px: a 3000 px wide photo gets
        // 100 px text and a 50 px margin.
        paint.setTextSize(Math.max(12, width / 30f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        List<String> lines = new ArrayList<>();
        String rest = text == null ? "" : text;
        while (rest.length() > 0) {
            // breakText returns how many characters fit within the width minus both margins.
            // Forcing at least 1 keeps the loop moving when even a single character is too wide.
            int n = Math.max(1, paint.breakText(rest, true, width - 2 * margin, null));
            lines.add(rest.substring(0, n));
            rest = rest.substring(n);
        }
        Canvas canvas = new Canvas(bitmap);
        float lineHeight = paint.getTextSize() * 1.2f;
        // Starts high enough that the last line's baseline sits one margin above the bottom. With
        // height 4000, 100 px text and 3 lines, y = 4000 - 50 - 120 * 2 = 3710.
        float y = bitmap.getHeight() - margin - lineHeight * (lines.size() - 1);
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
        boolean written;
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            // Quality 90 matters only for JPEG; any name not ending in .png, in any case, is
            // written as JPEG.
            written = bitmap.compress(outPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            written = false;
        }
        // A failed compress or a stream error deletes the output file, so no partial image is left
        // behind.
        if (!written) {
            new File(outPath).delete();
        }
        bitmap.recycle();
    }
}
