package com.nortalin.deathpig.variants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.utils.DoubleUtils;
import com.maning.mndialoglibrary.MProgressDialog;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.utils.KvUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps the variant flows share: a company's farmer signs in, the camera and GPS answer, the server is read. */
final class Variants {
    static final String LIYUAN = "13800000021", DAXIANG = "13800000031";

    private Variants() {
    }

    /** Signs in (Jobs.login) with the report screens' permissions granted, and opens the main tabs. */
    static MainActivity login(String g001, String account) {
        Jobs.grantAll();
        return Robolectric.buildActivity(MainActivity.class, Jobs.login(g001, account, Jobs.FARMER_PASSWORD)).setup().get();
    }

    /** A tap; the main looper runs after it, as ButterKnife's listeners ignore a second tap until then. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the camera screen (CameraViewPhotoActivity / VideoNewNewActivity) the host just opened: its
     * system camera intent gets a file, and the screen's result goes back to the host.
     */
    static void shoot(Activity host) {
        Intent screen = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(activityClass(screen), screen).setup().get();
        answerCapture(camera);
        Jobs.waitUntil(camera::isFinishing);
        shadowOf(host).receiveResult(screen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * Taps the photo grid's camera tile (Adapter4PhotoAddCamera) and answers PictureSelector's system camera
     * intent: the shot is written to the media store item it names; waits until the stamped photo joins the grid.
     */
    static void snap(Activity host, RecyclerView grid) {
        if (host.getPackageManager().resolveActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0) == null) {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        }
        // PictureSelector drops a tap within 600 ms of its last one, kept in a static that outlives the test
        // (the clock restarts with each test): it is cleared before and after the tap.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<?> data = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        int size = data.size();
        grid.findViewHolderForAdapterPosition(size - 1).itemView.findViewById(R.id.imageView_photo).performClick();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        try (Cursor c = host.getContentResolver().query(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            write(c.getString(0), "photo");
        }
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Jobs.waitUntil(() -> data.size() == size + 1 && !MProgressDialog.isShowing());
    }

    /** Feeds GPS fixes and taps until the tap starts a screen for a result (before a fix it opens the settings). */
    static void tapWithFix(Activity screen, int id) {
        Jobs.waitUntil(() -> {
            Jobs.fix();
            click(screen, id);
            ShadowActivity.IntentForResult started = shadowOf(screen).peekNextStartedActivityForResult();
            return started != null && started.requestCode >= 0;
        });
    }

    /** Writes a small file where the system camera intent the activity started asks for it, and answers OK. */
    private static void answerCapture(Activity activity) {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = activity.getContentResolver().openOutputStream(out)) {
            os.write((capture.getAction() + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    private static void write(String path, String what) {
        try (OutputStream os = new FileOutputStream(new File(path))) {
            os.write((what + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the dialog with this message and taps its positive button. */
    static void answer(String message) {
        AlertDialog[] d = new AlertDialog[1];
        Jobs.waitUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
                && message.equals(String.valueOf(shadowOf(d[0]).getMessage())));
        d[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row with this text in the list popup (XPopup) just shown. */
    static void pick(String text) {
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the home's history tile: the record is the list's first row; its detail deletes it on the server,
     * and the list, still open, reloads without it.
     */
    static void deleteFromHistory(MainActivity main, Class<? extends Activity> list, Class<? extends Activity> detail,
                                  JsonObject record) {
        String id = record.get("id").getAsString();
        click(main, R.id.ll_lishijilu);
        Activity history = Robolectric.buildActivity(list, Jobs.next(main)).setup().get();
        RecyclerView rv = history.findViewById(R.id.rv);
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        Jobs.waitUntil(() -> !rows.isEmpty());
        assertEquals(id, ((DeathInfo) rows.get(0)).getId());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Robolectric.buildActivity(detail, shadowOf(history).getNextStartedActivityForResult().intent).setup().get();
        click(details, R.id.tv_right);
        answer("确定要删除该笔死淘上报信息吗？");
        Jobs.waitUntil(() -> details.isFinishing() && rows.stream().noneMatch(row -> id.equals(((DeathInfo) row).getId())));
        JsonArray left = records(record.get("batchcode").getAsString(), record.get("contractid").getAsString());
        for (int i = 0; i < left.size(); i++) {
            assertNotEquals(id, left.get(i).getAsJsonObject().get("id").getAsString());
        }
    }

    /** The batch's newest record on the server. */
    static JsonObject newest(String batchCode, String contractId) {
        return records(batchCode, contractId).get(0).getAsJsonObject();
    }

    /** The server's death records of a batch, newest first, as the app's list call returns them. */
    static JsonArray records(String batchCode, String contractId) {
        JsonObject body = new JsonObject();
        body.addProperty("token", KvUtil.getToken());
        body.addProperty("pageSize", "100");
        body.addProperty("batchCode", batchCode);
        body.addProperty("contractId", contractId);
        return Jobs.api("/farmerApp/FarmingTechnologyApp/getDecontaMinateList.do", body.toString()).getAsJsonArray("data");
    }

    /** The object a record's URL names, as the stand-in object storage holds it. */
    static byte[] stored(String url) {
        String key = url.replaceFirst("^https?://[^/]+/", "").replaceFirst("\\?.*$", "");
        return Jobs.server().storedObject("video-bcy-v1", key);
    }
}
