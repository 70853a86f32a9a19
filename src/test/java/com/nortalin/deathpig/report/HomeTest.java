/*
 * Exercises the home tab inside MainActivity against the server the Jobs helper provides. The home
 * helper builds MainActivity from the login intent and waits for five articles and the head count.
 * figures() reads the selected batch's contract figures, keyed by the KV_BCID value in KvUtil, so
 * expected values follow whichever batch is current. Tests cover the figures and articles, the
 * batch switch, the start button's permission, role and location gates, and the report tile's need
 * for a batch list.
 */
package com.nortalin.deathpig.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.InformationActivity;
import com.nortalin.deathpig.content.InformationInfoActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataExplainActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataFirstActivity;
import com.nortalin.deathpig.utils.KvUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab (HomeNewFragment): batch figures, latest articles, batch switch and the tiles' gates. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Building from the login intent reproduces the screen login opens. The wait covers both
     * asynchronous loads: the five latest articles and a non-empty head count.
     */
    private MainActivity home(Intent main) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView heads = activity.findViewById(R.id.tv_shangmiao);
        RecyclerView articles = activity.findViewById(R.id.rv);
        Jobs.waitUntil(() -> articles.getAdapter().getItemCount() == 5 && heads.getText().length() > 0);
        return activity;
    }

    /**
     * Reads KV_BCID at call time, so after a batch switch it returns the new batch's figures; the
     * first data element is taken as that contract.
     */
    private static JsonObject figures() throws Exception {
        return Jobs.api("/farmerApp/FarmingTechnologyApp/getBreedingContractList.do",
                "{\"contractid\":\"" + KvUtil.getString("KV_BCID") + "\"}").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /**
     * Both overloads read a TextView's text. This one starts from the activity's decor view, and
     * the other from any view, such as a list row.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBatchFiguresAndLatestArticles() throws Exception {
        MainActivity main = home(Jobs.login());
        JsonObject f = figures();
        assertEquals(f.get("reallyamount").getAsString(), text(main, R.id.tv_shangmiao));
        // The cumulative count is shown with the 头 unit appended, while the head count above is
        // shown bare.
        assertEquals(f.get("obamount").getAsString() + "头", text(main, R.id.tv_leijisitaoshu));
        // Asking for five articles mirrors the home list, so item 0 of both must share a title.
        JsonArray latest = Jobs.api("/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do", "{\"pageSize\":\"5\"}").getAsJsonArray("data");
        RecyclerView articles = main.findViewById(R.id.rv);
        assertEquals(latest.get(0).getAsJsonObject().get("title").getAsString(),
                text(articles.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));

        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        InformationInfoActivity article = Robolectric.buildActivity(InformationInfoActivity.class, Reports.last()).setup().get();
        assertEquals(latest.get(0).getAsJsonObject().get("title").getAsString(), text(article, R.id.tv_info_title));

        Reports.tap(main, R.id.ll_more);
        InformationActivity more = Robolectric.buildActivity(InformationActivity.class, Reports.last()).setup().get();
        RecyclerView all = more.findViewById(R.id.rv_information);
        // The "more" screen must end with as many items as a 20-item page from the API returns.
        int stored = Jobs.api("/farmerApp/FarmingTechnologyApp/getFarmingTechnologyList.do", "{\"pageSize\":\"20\"}").getAsJsonArray("data").size();
        Jobs.waitUntil(() -> all.getAdapter().getItemCount() == stored);
    }

    @Test
    public void batchSwitchReloadsFiguresAndGatesTilesOfABatchWithoutPigs() throws Exception {
        MainActivity main = home(Jobs.login());
        Reports.tap(main, R.id.ll_top_batch);
        ArrayList<View> rows = new ArrayList<>();
        // The batch picker's row is found by its label text in the latest dialog and tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "PC2024002(待送苗)", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // Picking that batch must store its contract id C24002 before figures are read again.
        assertEquals("C24002", KvUtil.getString("KV_BCID"));
        String heads = figures().get("reallyamount").getAsString();
        // The figures reload asynchronously, so the test waits for the new head count instead of
        // asserting at once.
        Jobs.waitUntil(() -> heads.equals(text(main, R.id.tv_shangmiao)));
        assertEquals("PC2024002(待送苗)", text(main, R.id.tv_batch));
        // For this batch the report tile and the weighing tile only toast; the null from
        // Reports.last shows that nothing was started.
        Reports.tap(main, R.id.ll_tab1);
        assertEquals("合同批次尚未上苗，无法进行死淘上报", ShadowToast.getTextOfLatestToast());
        Reports.tap(main, R.id.ll_tab4);
        assertEquals("合同批次尚未上苗，无法进行AI估重", ShadowToast.getTextOfLatestToast());
        assertNull(Reports.last());
    }

    @Test
    public void startReportPassesItsGatesInOrder() {
        MainActivity main = home(Jobs.login());
        Reports.tap(main, R.id.btn_start);
        // The first tap, before permissions are granted, shows a prompt dialog.
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Jobs.grantAll();
        // With KV_PEOPLE_TYPE set to 3 the start is refused by toast; 1 gets past that check.
        KvUtil.put("KV_PEOPLE_TYPE", "3");
        Reports.tap(main, R.id.btn_start);
        assertEquals("您无权限进行死淘上报!", ShadowToast.getTextOfLatestToast());
        KvUtil.put("KV_PEOPLE_TYPE", "1");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With location switched off the next gate toasts; switching it back on lets the tap
        // through.
        shadowOf(lm).setLocationEnabled(false);
        Reports.tap(main, R.id.btn_start);
        assertEquals("请打开手机位置开关", ShadowToast.getTextOfLatestToast());
        shadowOf(lm).setLocationEnabled(true);
        Reports.tap(main, R.id.btn_start);
        // The one-slot array lets the lambda keep the intent it found, since locals a lambda
        // captures must be effectively final. The wait allows for the start coming later.
        Intent[] next = new Intent[1];
        Jobs.waitUntil(() -> (next[0] = Reports.last()) != null);
        assertEquals(DeathUpdataFirstActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void reportTileNeedsABatch() {
        Intent login = Jobs.login();
        // With a batch list present, the tile opens the report hub.
        Reports.tap(home(login), R.id.ll_tab1);
        assertEquals(DeathUpdataExplainActivity.class.getName(), Reports.last().getComponent().getClassName());
        // After KV_BCLIST is emptied and a new MainActivity is built, the tile toasts and starts
        // nothing.
        KvUtil.put("KV_BCLIST", "");
        Reports.tap(Robolectric.buildActivity(MainActivity.class, login).setup().get(), R.id.ll_tab1);
        assertEquals("暂无批次", ShadowToast.getTextOfLatestToast());
        assertNull(Reports.last());
    }
}
