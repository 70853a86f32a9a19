/*
 * Walks the default death report through the real screens. The hub starts step 1, which needs a
 * code photo taken with a GPS fix, and step 2 needs an ear-cut video before it can submit, save or
 * go back. The Reports helpers tap, answer camera screens, and read drafts and server records;
 * setup logs in and grants permissions before every test. Draft counts are compared with a
 * "before" value because the draft table keeps rows between tests.
 */
package com.nortalin.deathpig.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.dead.DeathUpdataExplainActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataFirstActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataSecondCustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The default report: hub, step 1 (fix, code photo), step 2 (ear-cut video, draft, submit, save, back). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Public address prefix of the video-bcy-v1 bucket. Stored URLs are this prefix plus the
     * object key, which lets the test cut the key back out.
     */
    private static final String HOST = "https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/";

    @Before
    public void signIn() {
        Jobs.login();
        Jobs.grantAll();
    }

    @Test
    public void reportEndsOnServerWithPhotoAndVideoInStorage() throws Exception {
        int before = Reports.drafts();
        DeathUpdataExplainActivity hub = Robolectric.buildActivity(DeathUpdataExplainActivity.class).setup().get();
        Reports.tap(hub, R.id.btn_start);
        DeathUpdataFirstActivity first = Robolectric.buildActivity(DeathUpdataFirstActivity.class, Reports.last()).setup().get();
        // tapWithFix returns the camera start only once a fix exists, and capture writes a JPEG
        // and passes RESULT_OK back to step 1.
        Reports.capture(first, Reports.tapWithFix(first, R.id.img_photo), true, Activity.RESULT_OK);
        Reports.tap(first, R.id.btn_start);
        // This intent carries the photo's path and file name into step 2, and both are reused
        // later for the storage check.
        Intent toSecond = Reports.last();
        DeathUpdataSecondCustomActivity second = Robolectric.buildActivity(DeathUpdataSecondCustomActivity.class, toSecond).setup().get();
        String video = Reports.capture(second, Reports.tapWithFix(second, R.id.img_video), false, Activity.RESULT_OK).getStringExtra("video_url");
        // Recording the video already stores one draft, before any submit.
        assertEquals(before + 1, Reports.drafts());

        Reports.tap(second, R.id.btn_submit);
        // Submit finishes asynchronously and ends in a dialog, whose positive button can only be
        // tapped once it shows.
        Jobs.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Reports.answer(DialogInterface.BUTTON_POSITIVE);
        // After confirming, step 2 finishes with result code 77 and its draft is gone, so the
        // count is back to before.
        assertEquals(77, shadowOf(second).getResultCode());
        assertEquals(before, Reports.drafts());
        JsonObject stored = Reports.serverDeaths().get(0).getAsJsonObject();
        // The photo key is the photo prefix plus the file name from the step-1 intent, and the
        // stored videoimg must be HOST followed by that key.
        String photoKey = MainConfig.objectMainPhotoPath + toSecond.getStringExtra("imgFileName");
        assertEquals(HOST + photoKey, stored.get("videoimg").getAsString());
        assertArrayEquals(Files.readAllBytes(Paths.get(toSecond.getStringExtra("imgFilePath"))), Jobs.server().storedObject("video-bcy-v1", photoKey));
        // The video key is recovered by stripping HOST from the stored URL, then the stored bytes
        // are compared with the recorded file.
        String videoKey = stored.get("video").getAsString().substring(HOST.length());
        assertArrayEquals(Files.readAllBytes(Paths.get(video)), Jobs.server().storedObject("video-bcy-v1", videoKey));
        // The report must carry the fix's latitude, which starts with 40.07.
        assertTrue(stored.get("imgLat").getAsString().startsWith("40.07"));
    }

    @Test
    public void eachStepNeedsItsMedia() throws Exception {
        int before = Reports.drafts();
        DeathUpdataFirstActivity first = Robolectric.buildActivity(DeathUpdataFirstActivity.class).setup().get();
        // Cancelling the camera leaves step 1 without a photo, so the start tap toasts and starts
        // nothing.
        Reports.capture(first, Reports.tapWithFix(first, R.id.img_photo), true, Activity.RESULT_CANCELED);
        Reports.tap(first, R.id.btn_start);
        assertEquals("请先拍摄喷码照片", ShadowToast.getTextOfLatestToast());
        assertNull(Reports.last());

        // Step 2 is built with no step-1 intent. After a cancelled recording, submit toasts and no
        // draft is added.
        DeathUpdataSecondCustomActivity second = Robolectric.buildActivity(DeathUpdataSecondCustomActivity.class).setup().get();
        Reports.capture(second, Reports.tapWithFix(second, R.id.img_video), false, Activity.RESULT_CANCELED);
        Reports.tap(second, R.id.btn_submit);
        assertEquals("请录制割耳视频", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Reports.drafts());
    }

    @Test
    public void saveAndBackKeepOrDropTheDraft() throws Exception {
        int before = Reports.drafts();
        // Each recorded() call builds a new step 2 with a video. Save keeps its draft and finishes
        // with 77.
        DeathUpdataSecondCustomActivity saved = Reports.recorded();
        Reports.tap(saved, R.id.btn_save);
        assertEquals(77, shadowOf(saved).getResultCode());
        assertTrue(saved.isFinishing());

        DeathUpdataSecondCustomActivity kept = Reports.recorded();
        // Going back with the positive answer keeps the second draft, which gives before + 2.
        Reports.tap(kept, R.id.img_back_click);
        Reports.answer(DialogInterface.BUTTON_POSITIVE);    // 暂存
        assertTrue(kept.isFinishing());
        assertEquals(before + 2, Reports.drafts());

        DeathUpdataSecondCustomActivity dropped = Reports.recorded();
        // Tapping the video again offers a re-record. The negative answer starts the camera, and
        // that start is read after idling the looper.
        Reports.tap(dropped, R.id.img_video);
        Reports.answer(DialogInterface.BUTTON_NEGATIVE);    // 重新录制
        shadowOf(Looper.getMainLooper()).idle();
        Reports.capture(dropped, shadowOf(dropped).getNextStartedActivityForResult(), false, Activity.RESULT_OK);
        Reports.tap(dropped, R.id.img_back_click);
        // Going back with the negative answer leaves no draft for this third recording, so the
        // count stays at before + 2.
        Reports.answer(DialogInterface.BUTTON_NEGATIVE);    // 取消
        assertEquals(77, shadowOf(dropped).getResultCode());
        assertEquals(before + 2, Reports.drafts());
    }
}
