/*
 * Checks the bill screens that group a contract's records by kind: the current batch's bill tab,
 * the settled batch list and one past batch's bill. Expected totals and row counts come from the
 * server's selectBill.do and selectRecords.do for the same contract the screen shows. checkGroup
 * expands each group header and compares the adapter's item count before and after the click. The
 * last test needs no server and binds one BeachAdapter row directly.
 */
package com.nortalin.deathpig.bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.BeachAdapter;
import com.nortalin.deathpig.content.BillActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.affirm.BreedCostActivity;
import com.nortalin.deathpig.content.fragment.BatchFragment;
import com.nortalin.deathpig.content.fragment.BillFragment;
import com.nortalin.deathpig.model.BeachBean;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The current batch's bill, the settled batches and a past batch's bill. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
    /** The server's selectRecords data ("1".."6" record lists) and selectBill data of a contract. */
    private static JsonObject server(String endpoint, String contractid) {
        // The body asks for all six record lists at once, with contractid inserted into the JSON
        // by string concatenation.
        String body = "{\"contractid\":\"" + contractid + "\",\"parameter\":\"1,2,3,4,5,6\"}";
        // Only the data object is returned; from selectRecords.do it holds arrays keyed "1" to
        // "6".
        return Jobs.api("/farmerApp/billController/" + endpoint, body).getAsJsonObject("data");
    }

    /** Waits for the group headers, opens the one titled title and checks its total and rows against the server. */
    private static void checkGroup(RecyclerView rv, String title, String total, int records) {
        // Polls until a header with the title is bound, laying the list out in full on each try.
        Jobs.waitUntil(() -> Bills.text(Bills.laidOut(rv), title) != null);
        View header = Bills.row(rv, title);
        assertEquals(total, ((TextView) header.findViewById(R.id.tv_num)).getText().toString());
        // Counted before the click so that only the items added by expanding this group are
        // measured.
        int before = rv.getAdapter().getItemCount();
        header.performClick();
        // Lays the list out again so the expanded items are bound; for example, 5 items before and
        // 3 records must give 5 + 1 + 3 = 9 items.
        Bills.laidOut(rv);
        assertEquals(before + 1 + records, rv.getAdapter().getItemCount());   // the column-title row, then the records
    }

    @Test
    public void currentBatchBillShowsTheServersGroupsAndOpensTheFee() {
        // Jobs.login() returns the intent that MainActivity is started with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Jobs.login()).setup().get();
        // Taps the tab holding img_tab3 and takes the list from the BillFragment it shows.
        RecyclerView rv = Bills.tab(main, R.id.img_tab3, BillFragment.class).getView().findViewById(R.id.rv_list);
        // The contract id stored in the app is used for both server queries, so the expectations
        // match what the screen loads.
        String contract = KvUtil.getString("KV_BCID");
        JsonObject info = server("selectBill.do", contract), records = server("selectRecords.do", contract);
        // Each group's total comes from selectBill.do, while its row count is the size of one
        // selectRecords.do list: "1" here, then "4" and "6".
        checkGroup(rv, "领苗数量", "共计：" + info.get("reallyamount").getAsString() + "头", records.getAsJsonArray("1").size());
        checkGroup(rv, "死淘数量", "共计：" + info.get("obamount").getAsString() + "头", records.getAsJsonArray("4").size());
        // This group's header shows an empty total.
        checkGroup(rv, "代养费", "", records.getAsJsonArray("6").size());
        Bills.laidOut(rv);
        // Laid out again after the last expansion so the view button inside it is bound before it
        // is searched for by text.
        Bills.text(rv, "查看").performClick();
        assertEquals(BreedCostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSettledBatchOpensItsOwnBill() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Jobs.login()).setup().get();
        // The img_tab4 tab shows BatchFragment, whose list has the id rv.
        RecyclerView rv = Bills.tab(main, R.id.img_tab4, BatchFragment.class).getView().findViewById(R.id.rv);
        // The settled batch is found by its batch code once the fragment's list has loaded.
        Jobs.waitUntil(() -> Bills.text(Bills.laidOut(rv), "PC2023001") != null);
        Bills.row(rv, "PC2023001").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), next.getComponent().getClassName());
        // The batch row passes its contract id to BillActivity, which then shows that contract's
        // bill.
        assertEquals("C23001", next.getStringExtra("contractid"));

        Activity bill = Robolectric.buildActivity(BillActivity.class, next).setup().get();
        // The bill screen's title shows the batch code.
        assertEquals("PC2023001", ((TextView) bill.findViewById(R.id.tv_contenttop_title)).getText().toString());
        JsonObject info = server("selectBill.do", "C23001"), records = server("selectRecords.do", "C23001");
        RecyclerView groups = bill.findViewById(R.id.rv_list);
        // This group is checked against xsAmount and record list "5" of the same contract.
        checkGroup(groups, "出栏数量", "共计：" + info.get("xsAmount").getAsString() + "头", records.getAsJsonArray("5").size());
    }

    @Test
    public void aSettledBatchWithoutFiguresShowsDashesNotNull() {
        // Only the batch code is set, so every figure stays unset.
        BeachBean batch = new BeachBean();
        batch.setBatchCode("PC0");
        // No activity is needed: a plain RecyclerView with a LinearLayoutManager is enough for
        // laidOut to bind the adapter's single row.
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new BeachAdapter(Collections.singletonList(batch)));
        View row = Bills.laidOut(rv).getChildAt(0);
        // Unset figures must show as a dash rather than the text null.
        assertEquals("-", ((TextView) row.findViewById(R.id.tv_lingmiaotoushu)).getText().toString());
        assertEquals("-", ((TextView) row.findViewById(R.id.tv_chenghuolv)).getText().toString());
    }
}
