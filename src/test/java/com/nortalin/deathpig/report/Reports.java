package com.nortalin.deathpig.report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.dead.DeathUpdataSecondCustomActivity;
import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.utils.KvUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** Steps the report tests share: tapping with a GPS fix, answering the camera, reading the server. */
final class Reports {
    /** A video the object-storage stand-in holds (the seeded demo). */
    static final String VIDEO = "https://video-bcy-v1.oss-cn-beijing.aliyuncs.com/demo/demo.mov";

    private Reports() {
    }

    /**
     * Taps a view and runs the main looper: ButterKnife ignores every click (in any later test too) until
     * its re-enabling post has run.
     */
    static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feeds GPS fixes until a tap on the view starts a screen for a result (before a fix it opens the settings). */
    static ShadowActivity.IntentForResult tapWithFix(Activity screen, int viewId) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        while (shadowOf(screen).getNextStartedActivityForResult() != null) ;
        Jobs.waitUntil(() -> {
            Jobs.fix();
            tap(screen, viewId);
            for (ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode >= 0) started[0] = r;
            }
            return started[0] != null;
        });
        last();
        return started[0];
    }

    /** The screen last started; earlier ones (e.g. the location settings) are dropped. */
    static Intent last() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return last;
    }

    /**
     * Runs the camera screen the caller started for a result, answers the capture intent it sends with a file
     * (a small JPEG, or bytes for a video) or a cancel, and hands its result back to the caller.
     */
    static Intent capture(Activity caller, ShadowActivity.IntentForResult toCamera, boolean photo, int result) throws Exception {
        Class<? extends Activity> camera = Class.forName(toCamera.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity cam = Robolectric.buildActivity(camera, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(cam).getNextStartedActivityForResult();
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (result == Activity.RESULT_OK) {
            try (OutputStream o = cam.getContentResolver().openOutputStream(out)) {
                if (photo) {
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
                } else {
                    o.write("ear-cut video".getBytes());
                }
            }
        }
        shadowOf(cam).receiveResult(capture.intent, result, null);
        Jobs.waitUntil(cam::isFinishing);
        Intent data = shadowOf(cam).getResultIntent();
        shadowOf(caller).receiveResult(toCamera.intent, shadowOf(cam).getResultCode(), data);
        last();
        return data;
    }

    /** The signed-in farmer's drafts (the app's table; its connection outlives a test, so compare counts). */
    static int drafts() {
        return new DeaDamoyDaoUtils(RuntimeEnvironment.getApplication()).queryBeanByFarmerId(KvUtil.getString("KV_FARMERID")).size();
    }

    /** Step 2 as step 1 opens it (a photo file and its name, the fix), with a video recorded. */
    static DeathUpdataSecondCustomActivity recorded() throws Exception {
        File photo = Files.write(Files.createTempFile("code", ".png"), "code photo".getBytes()).toFile();
        Intent fromFirst = new Intent(RuntimeEnvironment.getApplication(), DeathUpdataSecondCustomActivity.class)
                .putExtra("imgFilePath", photo.getPath()).putExtra("imgFileName", "g001_" + System.nanoTime() + ".png")
                .putExtra("imgDadAddress", "").putExtra("imgLat", 40.07).putExtra("imgLon", 116.66);
        DeathUpdataSecondCustomActivity second = Robolectric.buildActivity(DeathUpdataSecondCustomActivity.class, fromFirst).setup().get();
        capture(second, tapWithFix(second, R.id.img_video), false, Activity.RESULT_OK);
        return second;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
    }

    /** Stores one report for the signed-in farmer's batch through the server's upload, as another phone would. */
    static void uploadOne() throws Exception {
        String d = "{\"batchcode\":\"" + KvUtil.getString("KV_BATCHCODE") + "\",\"contractid\":\"" + KvUtil.getString("KV_BCID")
                + "\",\"farmerid\":\"" + KvUtil.getString("KV_FARMERID") + "\",\"dcode\":\"\",\"amount\":1,\"video\":\"" + VIDEO + "\"}";
        Jobs.api("/farmerApp/FarmingTechnologyApp/uploadDecontaMinate.do", "{\"data\":[" + d + "]}");
    }

    /** The server's death reports of the stored batch, newest first (up to 100). */
    static JsonArray serverDeaths() throws Exception {
        return Jobs.api("/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do",
                "{\"contractId\":\"" + KvUtil.getString("KV_BCID") + "\",\"pageSize\":\"100\"}").getAsJsonArray("data");
    }
}
