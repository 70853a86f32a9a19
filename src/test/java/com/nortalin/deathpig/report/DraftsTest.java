/*
 * Drives the drafts list against the server the Jobs helper provides. Setup logs in, grants
 * permissions, saves a recorded step-2 report as a draft and opens DeathUpdataTSActivity with that
 * draft's row bound. One test plays the draft's video, uploads it, and checks the stored report
 * and both objects in storage. The other deletes the draft and waits for the log entry that
 * carries its date.
 */
package com.nortalin.deathpig.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataTSActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The drafts list (DeathUpdataTSActivity): a saved draft is shown, uploaded, or deleted with a log entry. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {
    /**
     * The draft the setup saved, read back through the DAO so the tests can compare its file
     * paths, names and date.
     */
    private DeaDamoy draft;
    private View row;

    /** Saves a draft from step 2 and opens the drafts list, where it is the first row. */
    @Before
    public void saveADraft() throws Exception {
        Jobs.login();
        Jobs.grantAll();
        Reports.tap(Reports.recorded(), R.id.btn_save);
        List<DeaDamoy> saved = new DeaDamoyDaoUtils(RuntimeEnvironment.getApplication()).queryBeanByFarmerId(KvUtil.getString("KV_FARMERID"));
        // The last of the farmer's saved drafts is taken as the one just saved, because rows from
        // earlier tests can still be in the table.
        draft = saved.get(saved.size() - 1);
        RecyclerView rv = Robolectric.buildActivity(DeathUpdataTSActivity.class).setup().get().findViewById(R.id.recyclerView);
        // Rows bind asynchronously, so the holder at position 0 can still be null right after
        // setup; the next line would fail without this wait.
        Jobs.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        row = rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void savedDraftUploadsFromTheList() throws Exception {
        row.findViewById(R.id.img_death_video).performClick();
        Intent playback = Reports.last();
        assertEquals(GSYVideoActivity.class.getName(), playback.getComponent().getClassName());
        // Tapping the thumbnail must start GSYVideoActivity with the draft's temporary video path
        // as its URL extra.
        assertEquals(draft.getTempVideoFilePath(), playback.getStringExtra(GSYVideoActivity.VIDEOURL));

        // Count before the upload. A finished upload removes exactly one draft and then shows a
        // dialog, and the wait checks both together.
        int before = Reports.drafts();
        row.findViewById(R.id.btn_update).performClick();
        Reports.answer(DialogInterface.BUTTON_POSITIVE);    // 上传
        Jobs.waitUntil(() -> Reports.drafts() == before - 1 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // get(0) is the newest stored report, since the server list is newest first, so it is the
        // one this upload made.
        JsonObject stored = Reports.serverDeaths().get(0).getAsJsonObject();
        // The key is the configured video prefix plus the draft's file name. The stored address
        // only has to end with it, because the host in front is not checked here.
        String videoKey = MainConfig.objectMainVideoPath + draft.getTempVideoFileName();
        assertTrue(stored.get("video").getAsString().endsWith(videoKey));
        // Equal bytes show that the local video and image files reached the video-bcy-v1 bucket
        // unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get(draft.getTempVideoFilePath())), Jobs.server().storedObject("video-bcy-v1", videoKey));
        assertArrayEquals(Files.readAllBytes(Paths.get(draft.getTempImgFilePath())),
                Jobs.server().storedObject("video-bcy-v1", MainConfig.objectMainPhotoPath + draft.getTempImgFileName()));
    }

    @Test
    public void deletedDraftIsLogged() {
        // The count is asserted right after the dialog answer with no wait, while the log upload
        // is awaited separately below.
        int before = Reports.drafts();
        row.findViewById(R.id.btn_delete).performClick();
        Reports.answer(DialogInterface.BUTTON_POSITIVE);    // 删除
        assertEquals(before - 1, Reports.drafts());
        Jobs.waitUntil(() -> {
            List<String> logs = Jobs.server().logs();
            // Only the newest log entry is read, and it must hold the draft's ddate as its
            // createDate field.
            return !logs.isEmpty() && logs.get(logs.size() - 1).contains("\"createDate\":" + draft.getDdate());
        });
    }
}
