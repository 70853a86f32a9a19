/*
 * Serves content URIs for the tests' camera. insert maps a new item to a file path and hands back
 * an id, query reports that file's path in the _data column, and delete removes the file. Ids are
 * one-based positions in an in-memory list, so items last only as long as this provider instance.
 * update always returns 0 and getType always returns null.
 */
package com.nortalin.deathpig.variants;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store ("media" authority), which Robolectric lacks: an inserted item is a file under
 * external storage (RELATIVE_PATH/DISPLAY_NAME), named by its _data column, where the camera writes the shot
 * and PictureSelector reads it back.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Position i holds the item with id i+1. Entries are never removed, so ids stay stable after a
     * delete.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        // Without RELATIVE_PATH the file goes under DCIM. For example, RELATIVE_PATH Pictures and
        // DISPLAY_NAME a.jpg give Pictures/a.jpg under external storage.
        File f = new File(new File(Environment.getExternalStorageDirectory(), dir == null ? "DCIM" : dir),
                values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // Only the folder is created here; the file itself appears when the camera writes to the
        // path.
        f.getParentFile().mkdirs();
        files.add(f);
        // The id is the new list size, so the first insert returns the given URI with /1 appended.
        return ContentUris.withAppendedId(uri, files.size());
    }

    private File file(Uri uri) {
        try {
            // An id that is not a number or that falls outside the list makes the call throw, and
            // null is returned instead.
            return files.get((int) ContentUris.parseId(uri) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // With no projection, the cursor has the _ID and _data columns.
        String[] cols = projection == null ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA} : projection;
        MatrixCursor c = new MatrixCursor(cols);
        File f = file(uri);
        // An unknown id gives an empty cursor, not null.
        if (f != null) {
            Object[] row = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                // Columns other than _data and _ID stay null in the row.
                if (MediaStore.MediaColumns.DATA.equals(cols[i])) row[i] = f.getAbsolutePath();
                if (MediaStore.MediaColumns._ID.equals(cols[i])) row[i] = ContentUris.parseId(uri);
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        File f = file(uri);
        // Returns 1 only when the file existed and was deleted, and the list keeps the entry
        // either way.
        return f != null && f.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
