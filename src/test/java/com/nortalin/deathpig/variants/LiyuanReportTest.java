/*
 * Drives the Liyuan death report through Robolectric. photographed() signs in as company 10122's
 * farmer and checks that the first screen refuses to go on until both photo grids hold shots and a
 * location fix exists, then returns step 2. From step 2 the tests do one of three things: submit
 * with a video, submit without one after a rejected contract, or save a draft and upload it from
 * the draft list. Each test checks the newest server record for batch LY2025001 and contract
 * C25201.
 */
package com.nortalin.deathpig.variants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.maning.mndialoglibrary.MProgressDialog;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.liyuandeath.LiyuanDeathDetailsActivity;
import com.nortalin.deathpig.content.liyuandeath.LiyuanDeathListActivity;
import com.nortalin.deathpig.content.liyuandeath.LiyuanDeathUpdataFirstActivity;
import com.nortalin.deathpig.content.liyuandeath.LiyuanDeathUpdataSecondCustomActivity;
import com.nortalin.deathpig.content.liyuandeath.LiyuanDeathUpdataTSActivity;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.PhotoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Liyuan report, from the home's start button to the stored record, its history and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class LiyuanReportTest {
    /**
     * Set by photographed(). The history and draft-list steps start from this home screen.
     */
    private MainActivity main;

    @Test
    public void reportWithVideoEndsStoredWithBothPhotoSets() {
        Activity second = photographed();
        // The video tile also needs a location fix, so tapWithFix keeps feeding fixes and tapping
        // until the tile starts a screen for a result.
        Variants.tapWithFix(second, R.id.img_video);
        Variants.shoot(second);
        // The video comes back with no progress dialog still showing.
        assertFalse(MProgressDialog.isShowing());
        Variants.click(second, R.id.btn_submit);
        Variants.answer("本笔死淘信息提交成功。");
        // A successful submit must finish step 2 with result code 77.
        assertEquals(77, shadowOf(second).getResultCode());
        JsonObject r = Variants.newest("LY2025001", "C25201");
        assertNotNull(Variants.stored(r.get("video").getAsString()));
        // Each photo set is stored as a single string, which PhotoUtil.strToPhotos turns back into
        // the grid's two pictures, and each picture must name a stored object.
        for (String set : new String[]{"videoimg", "obcheckimg"}) {
            List<PictureInfo> photos = PhotoUtil.strToPhotos(r.get(set).getAsString());
            assertEquals(2, photos.size());
            for (PictureInfo p : photos) assertNotNull(Variants.stored(p.getPath()));
        }
    }

    @Test
    public void reportWithoutVideoIsListedAndDeletedFromItsDetail() {
        Activity second = photographed();
        KvUtil.put("KV_BCID", "C-NONE");   // the server rejects it; the screen must stay usable
        Variants.click(second, R.id.btn_submit);
        // The rejection arrives as a toast that names the missing contract, so the test waits for
        // it.
        Jobs.waitUntil(() -> "合同不存在：C-NONE".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring KV_BCID to C25201 is what lets the second submit, on the same screen and not a
        // rebuilt one, succeed.
        KvUtil.put("KV_BCID", "C25201");
        Variants.click(second, R.id.btn_submit);
        Variants.answer("本笔死淘信息提交成功。");
        JsonObject r = Variants.newest("LY2025001", "C25201");
        // A report without video has no video field at all, rather than an empty one.
        assertFalse(r.has("video"));

        Variants.deleteFromHistory(main, LiyuanDeathListActivity.class, LiyuanDeathDetailsActivity.class, r);
    }

    @Test
    public void draftSavedWithoutVideoIsUploadedFromTheDraftList() {
        Activity second = photographed();
        // Saving a draft also finishes step 2 with result 77, as submitting does.
        Variants.click(second, R.id.btn_save);
        assertEquals(77, shadowOf(second).getResultCode());
        Variants.click(main, R.id.ll_zancunshangchuan);
        Activity drafts = Robolectric.buildActivity(LiyuanDeathUpdataTSActivity.class, Jobs.next(main)).setup().get();
        RecyclerView rv = drafts.findViewById(R.id.recyclerView);
        // This is the adapter's own list, so the row removed after upload shows as size 0 without
        // a reload.
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        assertEquals(1, rows.size());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_update).performClick();
        Variants.answer("您是否要上传该死淘暂存记录？");
        Variants.answer("本笔死淘信息提交成功。");
        assertEquals(0, rows.size());
        JsonObject r = Variants.newest("LY2025001", "C25201");
        // The uploaded draft kept both confirmation photos, and the second capture photo must have
        // a stored object.
        assertEquals(2, PhotoUtil.strToPhotos(r.get("obcheckimg").getAsString()).size());
        assertNotNull(Variants.stored(PhotoUtil.strToPhotos(r.get("videoimg").getAsString()).get(1).getPath()));
    }

    /** Home start, two photos in each grid (each grid required, then a fix), then step 2. */
    private Activity photographed() {
        main = Variants.login("10122", Variants.LIYUAN);
        TextView heads = main.findViewById(R.id.tv_shangmiao);
        Jobs.waitUntil(() -> "240".equals(heads.getText().toString()));   // the Liyuan home's batch figures
        MainConfig.AMAP_LATITUDE = 0;   // a fresh start has no fix yet
        Variants.click(main, R.id.btn_start);
        Intent firstIntent = Jobs.next(main);
        assertEquals(LiyuanDeathUpdataFirstActivity.class.getName(), firstIntent.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(LiyuanDeathUpdataFirstActivity.class, firstIntent).setup().get();
        // In turn, the toasts ask for death photos, then for confirmation photos, then for
        // location to be turned on and permitted.
        Variants.click(first, R.id.btn_start);
        assertEquals("请上传死淘照片", ShadowToast.getTextOfLatestToast());
        RecyclerView rv1 = first.findViewById(R.id.rv1), rv2 = first.findViewById(R.id.rv2);
        // Each snap taps the grid's last tile and waits for the grid to grow by one, so two calls
        // give two photos.
        Variants.snap(first, rv1);
        Variants.snap(first, rv1);
        Variants.click(first, R.id.btn_start);
        assertEquals("请上传死淘确认照片", ShadowToast.getTextOfLatestToast());
        Variants.snap(first, rv2);
        Variants.snap(first, rv2);
        Variants.click(first, R.id.btn_start);
        // Both grids are full, but AMAP_LATITUDE was set to 0, so the screen asks for location
        // first.
        assertEquals("请先开启定位功能，并给予定位权限", ShadowToast.getTextOfLatestToast());
        Variants.tapWithFix(first, R.id.btn_start);
        // Step 2 is started for a result, so its intent is taken from that queue and checked
        // before the screen is built.
        Intent secondIntent = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(LiyuanDeathUpdataSecondCustomActivity.class.getName(), secondIntent.getComponent().getClassName());
        return Robolectric.buildActivity(LiyuanDeathUpdataSecondCustomActivity.class, secondIntent).setup().get();
    }
}
