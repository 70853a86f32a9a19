/*
 * Covers the history screens against the server's data. DeathListActivity pages stored reports 20
 * at a time and opens a record's detail, and DCodeListActivity lists the codes the server returns.
 * A JPush open broadcast starts the history list. Expected values come from the same API
 * endpoints, so the tests hold for whatever data is seeded, and Reports.last drains started
 * screens so each assertion sees only the newest one.
 */
package com.nortalin.deathpig.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.code.DCodeDetailsActivity;
import com.nortalin.deathpig.content.code.DCodeListActivity;
import com.nortalin.deathpig.content.code.DeathListActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataExplainActivity;
import com.nortalin.deathpig.utils.KvUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The batch's report history (paged by pickDate, a record's detail, opened by a notification tap) and the code history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Test
    public void historyListsStoredReportsAndPages() throws Exception {
        // Logs in as a given account, then uploads reports until its batch has at least 21. That
        // way a first page of 20 cannot hold them all and load-more has something to fetch.
        Jobs.login("g001", "13800000005", Jobs.FARMER_PASSWORD);
        while (Reports.serverDeaths().size() < 21) Reports.uploadOne();
        JsonArray stored = Reports.serverDeaths();
        DeathListActivity list = Robolectric.buildActivity(DeathListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        // The first page must fill to 20 rows before the next page is requested.
        Jobs.waitUntil(() -> rows.getData().size() == 20);
        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoLoadMore();
        // Two pages cap the list at 40: with 21 stored reports it reaches 21, and with 100 it
        // reaches 40.
        Jobs.waitUntil(() -> rows.getData().size() == Math.min(40, stored.size()));

        ((RecyclerView) list.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap's started intent is replayed into a real DCodeDetailsActivity so its fields
        // can be read.
        Intent detail = Reports.last();
        DCodeDetailsActivity details = Robolectric.buildActivity(DCodeDetailsActivity.class, detail).setup().get();
        // Row 0 must match the first record the API returns. A freshly uploaded report must show
        // the unreviewed status text.
        assertEquals(stored.get(0).getAsJsonObject().get("batchcode").getAsString(),
                ((TextView) details.findViewById(R.id.tv_picimingcheng)).getText().toString());
        assertEquals("未审核", ((TextView) details.findViewById(R.id.tv_shenhezhuangtai)).getText().toString());
    }

    /** The code history the hub opens lists the farmer's used codes as the server keeps them. */
    @Test
    public void codeHistoryListsUsedCodes() throws Exception {
        Jobs.login();
        // Fetches the farmer's used codes directly, to get the expected list size and first code.
        JsonArray used = Jobs.api("/farmerApp/FarmingTechnologyApp/syncCodeCaChe.do",
                "{\"companyID\":\"g001\",\"parameter\":\"" + KvUtil.getString("KV_FARMERID") + "\",\"remark\":\"1\"}").getAsJsonArray("data");
        DeathUpdataExplainActivity hub = Robolectric.buildActivity(DeathUpdataExplainActivity.class).setup().get();
        Reports.tap(hub, R.id.tv_right_list);
        DCodeListActivity codes = Robolectric.buildActivity(DCodeListActivity.class, Reports.last()).setup().get();
        RecyclerView rv = codes.findViewById(R.id.rv_dcode);
        // Waits for both the full data set and a bound first row, since the data can arrive before
        // layout binds a holder.
        Jobs.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == used.size() && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(used.get(0).getAsJsonObject().get("dcode").getAsString(),
                ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dcode)).getText().toString());
    }

    @Test
    public void notificationTapOpensHistory() {
        Jobs.login();
        Application app = RuntimeEnvironment.getApplication();
        // A JPush receive broadcast with type notify_opened must start DeathListActivity.
        Intent tap = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").putExtra("type", "notify_opened");
        app.sendBroadcast(tap);
        Intent history = Reports.last();
        assertEquals(DeathListActivity.class.getName(), history.getComponent().getClassName());
        Robolectric.buildActivity(DeathListActivity.class, history).setup();
        // Sent again while the list is open, the tap must start it with FLAG_ACTIVITY_SINGLE_TOP.
        app.sendBroadcast(tap);    // while the history is open
        assertTrue((Reports.last().getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // A different type value still ends in the history list.
        app.sendBroadcast(new Intent(tap).putExtra("type", "multi_action"));
        assertEquals(DeathListActivity.class.getName(), Reports.last().getComponent().getClassName());
    }
}
