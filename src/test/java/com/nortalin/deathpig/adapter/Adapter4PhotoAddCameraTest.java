/*
 * Builds a real RecyclerView with two photos and a path-less PictureInfo as the trailing camera
 * tile, under a maximum of two. It checks that only photo tiles show a delete icon. A tap on the
 * camera tile while the grid is full should give a toast and add no camera fragment. After one
 * photo is removed and the list refreshed, the same tap should give no toast and add the camera
 * fragment.
 */
package com.nortalin.deathpig.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.PictureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The trailing camera tile refuses more photos once the grid holds the maximum. */
@RunWith(RobolectricTestRunner.class)
public class Adapter4PhotoAddCameraTest {
    /**
     * Finding a fragment under this tag in the activity's support fragment manager is how the test
     * knows the camera was opened.
     */
    private static final String CAMERA = "PictureOnlyCameraFragment"; // what PictureSelector's openCamera adds

    @Test
    public void cameraTileRefusedAtTheMaximum() {
        List<PictureInfo> data = new ArrayList<>();
        data.add(photo("/sdcard/a.png"));
        data.add(photo("/sdcard/b.png"));
        // A PictureInfo without a path stands at position 2 as the camera tile.
        data.add(new PictureInfo());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(grid);
        // The second argument is the maximum: with two photos already in the list, the grid is
        // full.
        Adapter4PhotoAddCamera adapter = new Adapter4PhotoAddCamera(data, 2);
        grid.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // PictureSelector ignores taps in the first 600 ms of uptime

        assertEquals(View.VISIBLE, tile(grid, 0, R.id.imageView_delete).getVisibility());
        // The camera tile has no delete icon.
        assertEquals(View.GONE, tile(grid, 2, R.id.imageView_delete).getVisibility());
        tile(grid, 2, R.id.imageView_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多可拍2张照片", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CAMERA));

        // Removing b.png leaves one photo, and the camera tile moves to position 1.
        data.remove(1);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the toast from the first tap, so the null check below can only pass if the second
        // tap shows none.
        ShadowToast.reset();
        tile(grid, 1, R.id.imageView_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CAMERA));
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out; all three rows
     * fit on screen here.
     */
    private static View tile(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static PictureInfo photo(String path) {
        PictureInfo p = new PictureInfo();
        p.setPath(path);
        return p;
    }
}
