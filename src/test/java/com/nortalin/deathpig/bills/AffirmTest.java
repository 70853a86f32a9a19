/*
 * Signs in, opens MainActivity with the login intent and switches to the second tab's
 * AffirmFragment through the Bills helpers. The first test compares every tile's badge with the
 * number of bills of its type that Bills.onServer reports, then taps 领料 and expects
 * MaterialsPickActivity. The second test picks another batch from the dialog and waits for the
 * reload. It then checks the stored KV_BCID, the 合同 badge and the header text, and that 代养费
 * answers with a toast.
 */
package com.nortalin.deathpig.bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.affirm.MaterialsPickActivity;
import com.nortalin.deathpig.content.fragment.AffirmFragment;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The confirmation grid. */
@RunWith(RobolectricTestRunner.class)
public class AffirmTest {
    /**
     * Each pair holds a tile title and the bill type code passed to Bills.onServer. Map equality
     * ignores order but needs the same keys, so a tile missing from the grid, or one not listed
     * here, fails the test.
     */
    private static final String[][] TILES = {{"合同", "1"}, {"领苗", "4"}, {"领料", "2"}, {"退料", "3"}, {"领药", "5"}, {"退药", "12"},
            {"其他物料领用", "9"}, {"其他物料退用", "13"}, {"出栏", "6"}, {"代养费", "7"}, {"月度账单", "8"}, {"授权管理", "10"}};

    private MainActivity main;

    /**
     * Root view of the fragment, set by grid(); the batch test reads the header controls from it.
     */
    private View grid;

    /**
     * The adapter is set only after the fragment's data arrives, so the method waits for it before
     * handing the list to Bills.laidOut.
     */
    private RecyclerView grid() {
        grid = Bills.tab(main, R.id.img_tab2, AffirmFragment.class).getView();
        RecyclerView rv = grid.findViewById(R.id.rv);
        Jobs.waitUntil(() -> rv.getAdapter() != null);
        return Bills.laidOut(rv);
    }

    /** Title -> badge ("0" when hidden) of every tile shown. */
    private static Map<String, String> badges(RecyclerView rv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View tile = rv.getChildAt(i);
            TextView num = tile.findViewById(R.id.tv_num);
            m.put(((TextView) tile.findViewById(R.id.tv_title)).getText().toString(),
                    num.getVisibility() == View.VISIBLE ? num.getText().toString() : "0");
        }
        return m;
    }

    @Test
    public void tilesCountPendingBillsAndOpenTheirScreens() {
        main = Robolectric.buildActivity(MainActivity.class, Jobs.login()).setup().get();
        RecyclerView rv = grid();
        Map<String, String> expected = new LinkedHashMap<>();
        for (String[] t : TILES) expected.put(t[0], String.valueOf(Bills.onServer(t[1], 0).size()));
        assertEquals(expected, badges(rv));

        Bills.row(rv, "领料").performClick();
        // The fragment starts screens through its host, so the started intent is read from
        // MainActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialsPickActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchingBatchReloadsCountsAndBreedingCostNeedsData() {
        main = Robolectric.buildActivity(MainActivity.class, Jobs.login()).setup().get();
        RecyclerView rv = grid();
        grid.findViewById(R.id.ll_top_batch).performClick();
        // The latest dialog is the batch picker opened by the tap above.
        Bills.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "PC2024002(待送苗)").performClick();
        // Waits until the requests made by the batch switch are answered and handled, before the
        // stored batch and the badges are read.
        Jobs.settle();
        assertEquals("C24002", KvUtil.getString("KV_BCID"));
        // The grid is read again through Bills.laidOut so that the badges reflect the reload.
        assertEquals(String.valueOf(Bills.onServer("1", 0).size()), badges(Bills.laidOut(rv)).get("合同"));
        assertEquals("PC2024002(待送苗)", ((TextView) grid.findViewById(R.id.tv_batch)).getText().toString());
        Bills.row(rv, "代养费").performClick();
        // With no data for the batch, this tile opens nothing and only shows a toast.
        assertEquals("暂无代养费数据", ShadowToast.getTextOfLatestToast());
    }
}
