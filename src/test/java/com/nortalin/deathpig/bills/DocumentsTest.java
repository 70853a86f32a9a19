/*
 * Checks that the breeding cost, contract list and authorisation screens each start
 * AgentWebActivity with the page that fits the document's state. page derives the expected url
 * from a bill as the server lists it now, so every assertion compares against current server data.
 * Pending items go to the signing page and all others to the document view.
 */
package com.nortalin.deathpig.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.affirm.AuthorizeActivity;
import com.nortalin.deathpig.content.affirm.BreedCostActivity;
import com.nortalin.deathpig.content.affirm.ContractListActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Breeding cost, contracts, agent authorisations: each opens its document page. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    /**
     * Runs Jobs.login() before every test, as the other bill tests do.
     */
    @Before
    public void signIn() {
        Jobs.login();
    }

    /**
     * Picks the url by farmerconfirm: "0" gives apiBase + "/sign/page?billId=" + id, and any other
     * value gives "/doc/view?documentId=" + documentId, so a confirmed bill with documentId 12
     * maps to apiBase + "/doc/view?documentId=12".
     */
    private static String page(JsonObject bill) {
        return Jobs.server().apiBase() + ("0".equals(bill.get("farmerconfirm").getAsString())
                ? "/sign/page?billId=" + bill.get("id").getAsString() : "/doc/view?documentId=" + bill.get("documentId").getAsString());
    }

    @Test
    public void breedingCostOpensTheBatchsFeeDocumentAndCloses() {
        // Takes the first pending fee if there is one, else the first confirmed fee, so the test
        // holds in either state; the pending list is queried twice when it is not empty.
        JsonArray fees = Bills.onServer("7", 0).size() > 0 ? Bills.onServer("7", 0) : Bills.onServer("7", 1);
        JsonObject fee = fees.get(0).getAsJsonObject();
        Activity cost = Robolectric.buildActivity(BreedCostActivity.class).setup().get();
        // The cost screen starts the document page by itself after loading, with no click.
        Intent doc = Jobs.next(cost);
        assertEquals(AgentWebActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("代养费", doc.getStringExtra("title"));
        assertEquals(page(fee), doc.getStringExtra("url"));
        // It also finishes itself once the page is started.
        assertTrue(cost.isFinishing());
    }

    @Test
    public void breedingCostWithoutDataSaysSoAndCloses() {
        // Switches the stored contract before the screen starts; for C24002 the test expects the
        // server to return no data.
        KvUtil.put("KV_BCID", "C24002");
        Activity cost = Robolectric.buildActivity(BreedCostActivity.class).setup().get();
        // Polls until the screen closes, then checks the toast it left behind.
        Jobs.waitUntil(cost::isFinishing);
        assertEquals("查询不到数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contractsOpenForSigningOrPreview() {
        JsonArray contracts = new JsonArray();
        // Pending contracts come first, then confirmed ones; each row is found by its name, so the
        // names must be distinct.
        contracts.addAll(Bills.onServer("1", 0));
        contracts.addAll(Bills.onServer("1", 1));
        Activity list = Robolectric.buildActivity(ContractListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list must show one row per contract in either state.
        Jobs.waitUntil(() -> Bills.laidOut(rv).getChildCount() == contracts.size());
        for (int i = 0; i < contracts.size(); i++) {
            JsonObject c = contracts.get(i).getAsJsonObject();
            Bills.row(rv, c.get("fileshowname").getAsString()).performClick();
            // Jobs.next returns the intent started by this click, so each iteration checks its own
            // contract.
            Intent doc = Jobs.next(list);
            assertEquals(c.get("fileshowname").getAsString(), doc.getStringExtra("title"));
            assertEquals(page(c), doc.getStringExtra("url"));
        }
    }

    @Test
    public void aPendingAuthorisationOpensItsSigningPage() {
        // The first pending authorisation is expected in the list's first row.
        JsonObject auth = Bills.onServer("10", 0).get(0).getAsJsonObject();
        Activity list = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        Button confirm = Bills.rows(list, Bills.onServer("10", 0).size()).getChildAt(0).findViewById(R.id.btn_submit);
        assertEquals("确认授权", confirm.getText().toString());
        confirm.performClick();
        Intent doc = Jobs.next(list);
        // The authorisation page carries a fixed title.
        assertEquals("授权经办人", doc.getStringExtra("title"));
        assertEquals(page(auth), doc.getStringExtra("url"));
    }
}
