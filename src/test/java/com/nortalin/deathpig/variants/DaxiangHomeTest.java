/*
 * Checks the home screen that the farmer of company code 10123 reaches. It loads the batch figures
 * and the articles, and the batch popup then switches the figure, the stored batch code and the
 * batch label together. The start button turns away account 13800000032 with a toast and opens no
 * screen.
 */
package com.nortalin.deathpig.variants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Daxiang home (HomeDaxiangFragment, picked by company 10123). */
@RunWith(RobolectricTestRunner.class)
public class DaxiangHomeTest {

    @Test
    public void showsTheBatchFiguresAndArticlesAndSwitchesBatch() {
        MainActivity main = Variants.login("10123", Variants.DAXIANG);
        TextView heads = main.findViewById(R.id.tv_shangmiao);
        RecyclerView articles = main.findViewById(R.id.rv);
        // Both loads finish after setup, so the test waits for the first batch's figure 160 and
        // five article rows before it switches batch. A check made at once would see an empty
        // screen.
        Jobs.waitUntil(() -> "160".equals(heads.getText().toString()) && articles.getAdapter().getItemCount() == 5);
        Variants.click(main, R.id.ll_top_batch);
        // The popup row is matched by its full text, batch code plus status, and Variants.pick
        // taps the first view that has that text.
        Variants.pick("DX2025002(饲养中)");
        Jobs.waitUntil(() -> "90".equals(heads.getText().toString()));
        // Only the bare batch code is persisted under KV_BATCHCODE, while the label keeps the
        // status suffix.
        assertEquals("DX2025002", KvUtil.getString("KV_BATCHCODE"));
        assertEquals("DX2025002(饲养中)", ((TextView) main.findViewById(R.id.tv_batch)).getText().toString());
    }

    @Test
    public void onlyTheFarmerOrHisAgentMayReport() {
        MainActivity main = Variants.login("10123", "13800000032");
        Variants.click(main, R.id.btn_start);
        // The toast says the account has no permission to report deaths.
        assertEquals("您无权限进行死淘上报!", ShadowToast.getTextOfLatestToast());
        // A null next activity proves that the refused tap started no report screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
