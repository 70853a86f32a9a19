/*
 * Drives the Daxiang death report through Robolectric. recorded() signs in and then calls
 * record(), which walks the home start button, the first screen's photo check and step 2's
 * location fix and video, and returns step 2. One test submits from step 2, checks that each media
 * URL of the server record names a stored object, then deletes the record from the history. The
 * other saves two drafts, uploads one from the draft list and the other from its detail with a
 * burial video added, and checks that the draft list ends empty. record() uses the main field, so
 * recorded() must run first in each test.
 */
package com.nortalin.deathpig.variants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.daxiangdeath.DaxiangDeathDetailsActivity;
import com.nortalin.deathpig.content.daxiangdeath.DaxiangDeathListActivity;
import com.nortalin.deathpig.content.daxiangdeath.DaxiangDeathUpdataFirstActivity;
import com.nortalin.deathpig.content.daxiangdeath.DaxiangDeathUpdataSecondCustomWaterActivity;
import com.nortalin.deathpig.content.daxiangdeath.DaxiangDeathUpdataTSActivity;
import com.nortalin.deathpig.content.daxiangdeath.DaxiangDeathUpdataTSInfoActivity;
import com.nortalin.deathpig.model.DeaDamoy;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Daxiang report, from the home's start button to the stored record (directly or through a draft), its history and deletion. */
@RunWith(RobolectricTestRunner.class)
public class DaxiangReportTest {
    /**
     * Set by recorded(). A second record() call in the same test starts again from this home
     * screen.
     */
    private MainActivity main;

    @Test
    public void reportWithTwoPhotosAndVideoEndsStoredWithItsMedia() {
        Activity second = recorded();
        Variants.click(second, R.id.btn_submit);
        Variants.answer("本笔死淘信息提交成功。");
        // After the success dialog, step 2 must finish with result code 77.
        assertEquals(77, shadowOf(second).getResultCode());
        // newest() takes the first row of the server list for batch DX2025001 and contract C25301,
        // which is the record just submitted as long as nothing else was uploaded in between.
        JsonObject r = Variants.newest("DX2025001", "C25301");
        // Each URL must name an object the storage really holds; it is not enough for the field to
        // be present.
        assertNotNull(Variants.stored(r.get("video").getAsString()));
        assertNotNull(Variants.stored(r.get("videoimg").getAsString()));
        assertNotNull(Variants.stored(r.get("noCodePhoto").getAsString()));
        // The record must be the first history row, its detail deletes it, and the server list
        // must then lack its id.
        Variants.deleteFromHistory(main, DaxiangDeathListActivity.class, DaxiangDeathDetailsActivity.class, r);
    }

    @Test
    public void draftsAreUploadedFromTheListAndFromTheDetailWithTheBurialVideo() throws Exception {
        // Saves two drafts: recorded() signs in for the first, and record() reuses main for the
        // second.
        Variants.click(recorded(), R.id.btn_save);
        Variants.click(record(), R.id.btn_save);
        Variants.click(main, R.id.ll_zancunshangchuan);
        Intent ts = Jobs.next(main);
        assertEquals(DaxiangDeathUpdataTSActivity.class.getName(), ts.getComponent().getClassName());
        Activity drafts = Robolectric.buildActivity(DaxiangDeathUpdataTSActivity.class, ts).setup().get();
        RecyclerView rv = drafts.findViewById(R.id.recyclerView);
        // This is the adapter's own data list, so rows the screen removes later show up here
        // without reading it again.
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        assertEquals(2, rows.size());
        // The first draft's no-code photo path is kept before the upload so that its bytes can be
        // compared with the stored object.
        String noCodePhoto = ((DeaDamoy) rows.get(0)).getTempImgFilePath2();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_update).performClick();
        // The confirmation dialog comes first and the success dialog second; answering in another
        // order would wait for a dialog that is not showing.
        Variants.answer("您是否要上传该死淘暂存记录？");
        Variants.answer("本笔死淘信息提交成功。");
        JsonObject uploaded = Variants.newest("DX2025001", "C25301");
        // Equal bytes prove that the upload sent the draft's own photo file, not a new capture.
        assertArrayEquals(Files.readAllBytes(Paths.get(noCodePhoto)), Variants.stored(uploaded.get("noCodePhoto").getAsString()));
        // The uploaded draft leaves the list, which moves the remaining draft to position 0.
        assertEquals(1, rows.size());
        // Tapping the row itself, not its upload button, opens the draft's detail, whose intent is
        // taken from the draft list.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity info = Robolectric.buildActivity(DaxiangDeathUpdataTSInfoActivity.class, Jobs.next(drafts)).setup().get();
        // The burial video is added only here, in the detail, just before the upload.
        Variants.click(info, R.id.img_video2_upload);
        Variants.shoot(info);
        Variants.click(info, R.id.btn_submit);
        Variants.answer("您是否要上传该死淘暂存记录？");
        Variants.answer("本笔死淘信息提交成功。");
        // A successful upload from the detail finishes the detail screen.
        assertTrue(info.isFinishing());
        JsonObject r = Variants.newest("DX2025001", "C25301");
        assertNotNull(Variants.stored(r.get("buryVideo").getAsString()));
        assertNotNull(Variants.stored(r.get("video").getAsString()));
        assertNotNull(Variants.stored(r.get("noCodePhoto").getAsString()));
        // A new draft list built from the same intent must load no rows, which shows the drafts
        // are gone from wherever the list reads them, not just from the old adapter.
        drafts = Robolectric.buildActivity(DaxiangDeathUpdataTSActivity.class, ts).setup().get();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) drafts.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
    }

    /** Signs in, then {@link #record()}. */
    private Activity recorded() {
        main = Variants.login("10123", Variants.DAXIANG);
        return record();
    }

    /** Home start, the two photos (both required), then step 2 with a fix and the ear-cut video. */
    private Activity record() {
        shadowOf(main).clearNextStartedActivities();   // what the last report left (the camera's intents)
        Variants.click(main, R.id.btn_start);
        // Robolectric records started activities without launching them, so each screen is built
        // by hand from the intent it was sent.
        Intent firstIntent = Jobs.next(main);
        assertEquals(DaxiangDeathUpdataFirstActivity.class.getName(), firstIntent.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(DaxiangDeathUpdataFirstActivity.class, firstIntent).setup().get();
        Variants.click(first, R.id.img_photo);
        Variants.shoot(first);
        Variants.click(first, R.id.btn_start);
        // With one photo the start button is refused with a toast asking for the photo information
        // to be completed, so the second photo is required.
        assertEquals("请先完善照片信息", ShadowToast.getTextOfLatestToast());
        Variants.click(first, R.id.img_photo2);
        Variants.shoot(first);
        Variants.click(first, R.id.btn_start);
        // The first screen starts step 2 for a result, so the intent comes from the for-result
        // queue.
        Intent secondIntent = shadowOf(first).getNextStartedActivityForResult().intent;
        Activity second = Robolectric.buildActivity(DaxiangDeathUpdataSecondCustomWaterActivity.class, secondIntent).setup().get();
        TextView address = second.findViewById(R.id.tv_address);
        // Jobs.fix runs in each check, so location fixes keep being fed until the address field is
        // filled.
        Jobs.waitUntil(() -> Jobs.fix() && address.getText().length() > 0);
        Variants.click(second, R.id.img_video);
        Variants.shoot(second);
        Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // "视频处理中": the watermark step (RxFFmpeg)
        // Step 2 is returned with its video processed and is ready for submit or save.
        return second;
    }
}
