/*
 * Runs the weight estimation screens end to end: calibration, one weighing and the history list.
 * shoot answers each camera request with a generated PNG whose light rectangle has a known pixel
 * size, so the focal length and weight the app derives can be asserted exactly. Calibration stores
 * the focal length on the server under the device id, and step one receives it as doubFocalLength.
 * The result screen's save is checked by reading the record back by its pig name. pickPen chooses
 * a pen from a dialog whose options load asynchronously.
 */
package com.nortalin.deathpig.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.EstimateAdapter;
import com.nortalin.deathpig.content.estimate.CameraNatarioActivity;
import com.nortalin.deathpig.content.estimate.EstimateActivity;
import com.nortalin.deathpig.content.estimate.EstimateCameraFirstActivity;
import com.nortalin.deathpig.content.estimate.EstimateCameraResultActivity;
import com.nortalin.deathpig.content.estimate.EstimateListActivity;
import com.nortalin.deathpig.model.EstimateBean;
import com.nortalin.deathpig.utils.DeviceIdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/** Calibrate, weigh, history, against the stand-in server, AI service and rangefinder (1500). */
@RunWith(RobolectricTestRunner.class)
public class EstimateTest {

    /**
     * Grants CAMERA to the application so the camera steps pass their permission check.
     */
    @Before
    public void setUp() {
        Jobs.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void calibrationStoresFocalLengthAndGoesOnToWeighing() throws Exception {
        // Calibration starts from the hub's ll_calibration entry, which starts the camera screen
        // that shoot answers.
        Activity hub = Robolectric.buildActivity(EstimateActivity.class).setup().get();
        hub.findViewById(R.id.ll_calibration).performClick();
        // a 300 px board over the rangefinder's 1500: camera_equf = 300 * 1500 / 100
        shoot(hub, 300, 200);
        Intent[] next = new Intent[1];
        Jobs.waitUntil(() -> (next[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(EstimateCameraFirstActivity.class.getName(), next[0].getComponent().getClassName());
        // 300 * 1500 / 100 = 4500, passed on as the string "4500.0".
        assertEquals("4500.0", next[0].getStringExtra("doubFocalLength"));
        // Reads the stored value back from the server by this device's id, expecting the same
        // 4500.0.
        JsonObject stored = Jobs.api("/farmerApp/rangingAddressController/getRangingAddressByKey.do",
                "{\"key\":\"" + DeviceIdUtils.getDeviceId(hub) + "\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("4500.0", stored.get("rangingValue").getAsString());
    }

    @Test
    public void weighingComputesAndSavesTheWeight() throws Exception {
        // Starts at step one as already calibrated, skipping the hub.
        Activity first = firstStep();
        first.findViewById(R.id.img_photo).performClick();
        // A 400 x 100 shape drawn with its top-left corner at (100, 150) in the 600 x 400 photo.
        shoot(first, 400, 100);
        // Option index 2 is saved as fence value L03, as asserted below.
        pickPen(first, 2);
        // A name unique to this run, so the query below finds this weighing and no earlier one.
        String name = "W" + System.nanoTime();
        ((EditText) first.findViewById(R.id.edt_zhuzhibiecheng)).setText(name);
        first.findViewById(R.id.btn_start).performClick();
        Intent[] next = new Intent[1];
        // Waits until step one has started the result screen with the computed weight.
        Jobs.waitUntil(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        // a 400 x 100 px pig at 1500 with camera_equf 4500: 133.3 cm long, 33.3 cm broad
        assertEquals(118.93, next[0].getDoubleExtra("actualAppraisal", 0), 0.001);

        Activity result = Robolectric.buildActivity(EstimateCameraResultActivity.class, next[0]).setup().get();
        // The result screen shows the same weight to two decimals with its unit.
        assertEquals("118.93公斤", ((TextView) result.findViewById(R.id.tv_shijiguzhong)).getText().toString());
        result.findViewById(R.id.btn_start).performClick();
        Jobs.waitUntil(result::isFinishing);
        // Saving finishes the result screen with code 77, and passing that code back to step one
        // must finish it too.
        assertEquals(77, shadowOf(result).getResultCode());
        shadowOf(first).receiveResult(next[0], 77, null);
        assertTrue(first.isFinishing());

        JsonObject saved = Jobs.api("/farmerApp/rangingDataController/selectRangingDataList.do",
                "{\"pigName\":\"" + name + "\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        // The saved record keeps the pen, weight and focal length that were used.
        assertEquals("L03", saved.get("fenceValue").getAsString());
        assertEquals(118.93, saved.get("actualAppraisal").getAsDouble(), 0.001);
        assertEquals(4500.0, saved.get("camera_equf").getAsDouble(), 0.001);
    }

    @Test
    public void weighingAsksForPhotoThenPen() throws Exception {
        Activity first = firstStep();
        // Starting without a photo only shows a toast asking for one.
        first.findViewById(R.id.btn_start).performClick();
        assertEquals("请拍摄估重照片", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        first.findViewById(R.id.img_photo).performClick();
        shoot(first, 400, 100);
        ((EditText) first.findViewById(R.id.edt_zhuzhibiecheng)).setText("A");
        // With a photo and a name but no pen, the toast now asks for the pen.
        first.findViewById(R.id.btn_start).performClick();
        assertEquals("请选择栏舍位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsWeighingsAndFiltersByPen() {
        Activity list = Robolectric.buildActivity(EstimateListActivity.class).setup().get();
        // rows is the adapter's data list, read again on each poll below.
        List<EstimateBean> rows = ((EstimateAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter()).getData();
        Jobs.waitUntil(() -> !rows.isEmpty());
        // Before filtering, records from at least two pens are listed.
        assertTrue(hasPen(rows, "L01") && hasPen(rows, "L02"));
        // Option index 1 shows the label checked below, and afterwards only L01 records may
        // remain.
        pickPen(list, 1);
        assertEquals("1号栏", ((TextView) list.findViewById(R.id.tv_lansheweizhi)).getText().toString());
        Jobs.waitUntil(() -> !rows.isEmpty());
        assertTrue(hasPen(rows, "L01") && !hasPen(rows, "L02"));
    }

    /**
     * True when any row's fence value equals pen.
     */
    private static boolean hasPen(List<EstimateBean> rows, String pen) {
        for (EstimateBean row : rows) {
            if (pen.equals(row.getFenceValue())) {
                return true;
            }
        }
        return false;
    }

    /** Step 1 as EstimateActivity opens it for a calibrated device. */
    private static Activity firstStep() {
        // doubFocalLength is passed as a string, in the same form calibration sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstimateCameraFirstActivity.class)
                .putExtra("doubFocalLength", "4500.0");
        return Robolectric.buildActivity(EstimateCameraFirstActivity.class, intent).setup().get();
    }

    /** Opens the pen picker once the pens have loaded and submits option index. */
    private static void pickPen(Activity activity, int index) {
        AlertDialog[] dialog = new AlertDialog[1];
        // Clicks the picker on every poll, since until the pens load the dialog is missing or has
        // too few options; the wait ends once a showing dialog has more than index entries.
        Jobs.waitUntil(() -> {
            activity.findViewById(R.id.ll_lansheweizhi).performClick();
            dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
            return dialog[0] != null && dialog[0].isShowing() && dialog[0].getListView().getCount() > index;
        });
        // Selects the option, then confirms with the positive button.
        shadowOf(dialog[0]).clickOnItem(index);
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the caller's CameraNatarioActivity: the system camera writes a photo with a w x h light shape on dark. */
    private static void shoot(Activity caller, int w, int h) throws Exception {
        // The caller must just have started CameraNatarioActivity, and this consumes that intent.
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(CameraNatarioActivity.class.getName(), open.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(CameraNatarioActivity.class, open).setup().get();
        // The camera screen in turn starts the system capture, whose EXTRA_OUTPUT uri receives the
        // photo.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        BufferedImage photo = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.WHITE);
        // Centres the shape: for 300 x 200 its top-left corner is at ((600 - 300) / 2, (400 - 200)
        // / 2) = (150, 100).
        g.fillRect((600 - w) / 2, (400 - h) / 2, w, h);
        g.dispose();
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = camera.getContentResolver().openOutputStream(out)) {
            ImageIO.write(photo, "png", o);
        }
        // The camera screen gets RESULT_OK, and whatever result it sets is then forwarded to the
        // caller.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(caller).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
