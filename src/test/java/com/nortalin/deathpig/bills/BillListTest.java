/*
 * Drives the bill list screens under Robolectric and checks each one against what the server's
 * bill list endpoint reports before and after the action. Each test reads the expected bills
 * through Bills.onServer and builds the list activity. It then waits through Bills.rows until the
 * list shows exactly that many rows, clicks a row's button and follows the started intent, dialog
 * or toast. Pending bills are queried with farmerconfirm 0 and confirmed ones with 1, so a
 * successful sign or confirm is checked by the bill's id appearing under 1.
 */
package com.nortalin.deathpig.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.PaintMainActivity;
import com.nortalin.deathpig.content.affirm.DrugPickActivity;
import com.nortalin.deathpig.content.affirm.MaterialsPickActivity;
import com.nortalin.deathpig.content.affirm.MonthlyBillActivity;
import com.nortalin.deathpig.content.affirm.SeedlingPickActivity;
import com.nortalin.deathpig.utils.KvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The bill lists and their row button (sign, preview, direct confirm, signature first). */
@RunWith(RobolectricTestRunner.class)
public class BillListTest {
    /**
     * Runs Jobs.login() before every test; its return value is not used here, only its effect on
     * the app's state.
     */
    @Before
    public void signIn() {
        Jobs.login();
    }

    @Test
    public void signingAfterTheVoidNoticeOpensTheServersPageWhichClosesWhenSigned() {
        JsonObject bill = Bills.onServer("4", 0).get(0).getAsJsonObject();
        Activity list = Robolectric.buildActivity(SeedlingPickActivity.class).setup().get();
        // The server list is fetched again for the count, so rows waits for exactly as many rows
        // as are pending now.
        View row = Bills.rows(list, Bills.onServer("4", 0).size()).getChildAt(0);
        assertEquals(bill.get("checknumber").getAsString(), ((TextView) row.findViewById(R.id.tv_danjubianhao)).getText().toString());
        row.findViewById(R.id.btn_submit).performClick();
        // The notice dialog appears asynchronously after the click, so the test polls until
        // Robolectric has recorded one.
        Jobs.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("之前的单据已作废，以现有单据为准！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the notice is what starts the signing page, and Jobs.next then returns that
        // started intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent sign = Jobs.next(list);
        assertEquals(AgentWebActivity.class.getName(), sign.getComponent().getClassName());
        String url = sign.getStringExtra("url");
        // Only the prefix is fixed, so extra query parameters after billId do not fail the test;
        // the url doubles as the failure message to show the actual value.
        assertTrue(url, url.startsWith(Jobs.server().apiBase() + "/sign/page?billId=" + bill.get("id").getAsString()));
        // Built with the same intent, so the activity loads exactly the url the list passed in.
        AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, sign).setup().get();
        // The WebView is searched for under ll_content because AgentWeb adds its own view there
        // instead of using one from the layout.
        WebView view = Bills.webView(web.findViewById(R.id.ll_content));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // What the page's sign button does: the server's sign action, then android.closeWebView().
        Bills.http(url.replace("/sign/page?", "/sign/confirm?"), null);
        ((AgentWebActivity.AndroidInterface) shadowOf(view).getJavascriptInterface("android")).closeWebView();
        // closeWebView, called through the page's JavaScript bridge, must finish the activity.
        assertTrue(web.isFinishing());
        // After the confirm call, the bill's id must be listed among the confirmed type 4 bills.
        assertTrue(Bills.onServerHas("4", 1, bill.get("id").getAsString()));
    }

    @Test
    public void aConfirmedBillOpensItsPreviewWithItsDocument() {
        JsonArray confirmed = Bills.onServer("4", 1);
        JsonObject bill = confirmed.get(confirmed.size() - 1).getAsJsonObject();   // the oldest, never voiding another
        Activity list = Robolectric.buildActivity(SeedlingPickActivity.class).setup().get();
        // Waiting for the pending rows first means the tab click happens after the initial load,
        // so the later count of confirmed rows cannot be met by the pending list.
        Bills.rows(list, Bills.onServer("4", 0).size());
        // laidOut binds the tab bar's children so row can find the one holding the confirmed
        // label.
        Bills.row(Bills.laidOut(list.findViewById(R.id.rv_tab)), "已确认").performClick();
        // The last row matches the last server element only if the screen lists confirmed bills in
        // the server's order.
        View row = Bills.rows(list, confirmed.size()).getChildAt(confirmed.size() - 1);
        Button button = row.findViewById(R.id.btn_submit);
        // On confirmed rows the submit button is relabelled for viewing details instead of
        // signing.
        assertEquals("查看详情", button.getText().toString());
        button.performClick();
        Intent preview = Jobs.next(list);
        assertEquals(AgentWebActivity.class.getName(), preview.getComponent().getClassName());
        // The preview url is built from documentId, the same id travels separately as
        // documentId_download, and the checknumber is sent in the extra named date.
        assertEquals(Jobs.server().apiBase() + "/doc/view?documentId=" + bill.get("documentId").getAsString(), preview.getStringExtra("url"));
        assertEquals(bill.get("documentId").getAsString(), preview.getStringExtra("documentId_download"));
        assertEquals(bill.get("checknumber").getAsString(), preview.getStringExtra("date"));
    }

    @Test
    public void directConfirmMovesTheBillToConfirmedOnTheServer() {
        Activity list = Robolectric.buildActivity(DrugPickActivity.class).setup().get();
        int pending = Bills.onServer("5", 0).size();
        String id = Bills.onServer("5", 0).get(0).getAsJsonObject().get("id").getAsString();
        // Tapping the title expands the row so its nested rv_child list is bound; the row is then
        // fetched again from the re-laid-out list.
        Bills.rows(list, pending).getChildAt(0).findViewById(R.id.ll_title).performClick();
        View row = Bills.rows(list, pending).getChildAt(0);
        RecyclerView items = row.findViewById(R.id.rv_child);
        // The nested list's last child must be the total row, so the expanded items end with a sum
        // line.
        assertEquals("合计", ((TextView) items.getChildAt(items.getChildCount() - 1).findViewById(R.id.tv1)).getText().toString());
        // For type 5 the submit button confirms directly and reports by toast, with no signing
        // page.
        row.findViewById(R.id.btn_submit).performClick();
        Jobs.waitUntil(() -> ShadowToast.showedToast("确认成功！"));
        assertTrue(Bills.onServerHas("5", 1, id));
        // Waits for one row fewer; when pending was 1, Bills.rows instead waits for the single
        // placeholder row that has no tv_date.
        Bills.rows(list, pending - 1);
    }

    @Test
    public void withoutASignatureConfirmAsksForOneFirst() {
        // KV_ISSIGNNAME is set to "2" before the screen starts, which sends the confirm click to
        // the signature pad instead of the server, as the next lines assert.
        KvUtil.put("KV_ISSIGNNAME", "2");
        ActivityController<MaterialsPickActivity> c = Robolectric.buildActivity(MaterialsPickActivity.class).setup();
        String id = Bills.onServer("2", 0).get(0).getAsJsonObject().get("id").getAsString();
        Bills.rows(c.get(), Bills.onServer("2", 0).size()).getChildAt(0).findViewById(R.id.btn_submit).performClick();
        Intent paint = Jobs.next(c.get());
        assertEquals(PaintMainActivity.class.getName(), paint.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("请先维护签名再进行确认！"));
        assertFalse(Bills.onServerHas("2", 1, id));

        // The list is paused and stopped while the painter is in front, so its restart below
        // follows the same lifecycle as returning from the pad.
        c.pause().stop();
        Activity painter = Robolectric.buildActivity(PaintMainActivity.class, paint).setup().get();
        View pad = ((ViewGroup) painter.findViewById(R.id.fl_sign)).getChildAt(0);
        // The three events share downTime t and form one stroke from (10,10) through (80,40) to
        // (120,30), giving the pad something to save.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 120, 30, 0));
        // Saving must finish the painter.
        painter.findViewById(R.id.btn_sign_save).performClick();
        assertTrue(painter.isFinishing());

        // After restart and resume the row is found again, and the same click now confirms.
        c.restart().resume();
        Bills.rows(c.get(), Bills.onServer("2", 0).size()).getChildAt(0).findViewById(R.id.btn_submit).performClick();
        Jobs.waitUntil(() -> ShadowToast.showedToast("确认成功！"));
        assertTrue(Bills.onServerHas("2", 1, id));
    }

    @Test
    public void monthlyBillHidesOtherMaterialMoneyByItsOwnSetting() {
        // As a re-login stores the company's settings: other material's money hidden, drugs' shown.
        KvUtil.put("KV_USERCONFIG", "[{\"configKey\":\"print_has_money_qtwl\",\"configValue\":\"2\"},"
                + "{\"configKey\":\"print_has_money_ydly\",\"configValue\":\"1\"}]");
        // The setting is stored before the screen starts, so the rows are bound with it.
        Activity list = Robolectric.buildActivity(MonthlyBillActivity.class).setup().get();
        View row = Bills.rows(list, Bills.onServer("8", 0).size()).getChildAt(0);
        // print_has_money_qtwl set to "2" hides the other-material money label, while
        // print_has_money_ydly set to "1" leaves the drug money label shown.
        assertEquals(View.GONE, row.findViewById(R.id.tv_qitawuliao_money_key).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_lingyao_money_key).getVisibility());
    }
}
