package com.nortalin.deathpig.bills;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.KvUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps of the bill tests: the server's view of the bills, lists laid out in full, views by text. */
final class Bills {
    private Bills() {
    }

    /** Reads a server URL (GET, or POST with a JSON body) as text. */
    static String http(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bills of the current batch of one type and state, as the server lists them now. */
    static JsonArray onServer(String type, int farmerconfirm) {
        JsonObject q = new JsonObject();
        q.addProperty("pageNum", 1);
        q.addProperty("pageSize", "100");
        q.addProperty("parameter", type);
        q.addProperty("farmerconfirm", farmerconfirm);
        q.addProperty("contractid", KvUtil.getString("KV_BCID"));
        return Jobs.api("/farmerApp/billController/selectDataList.do", q.toString()).getAsJsonObject("data").getAsJsonArray("dataList");
    }

    static boolean onServerHas(String type, int farmerconfirm, String id) {
        for (JsonElement e : onServer(type, farmerconfirm)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return true;
        }
        return false;
    }

    /** The screen's list once it shows rows of the given number. */
    static RecyclerView rows(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.rv);
        try {
            Jobs.waitUntil(() -> laidOut(rv).getChildCount() == (count == 0 ? 1 : count)
                    && (count == 0) == (rv.getChildAt(0).findViewById(R.id.tv_date) == null));
        } catch (AssertionError e) {
            throw new AssertionError("rows: " + rv.getChildCount() + " of " + rv.getAdapter().getItemCount() + ", wanted " + count);
        }
        return rv;
    }

    /** Lays the list out tall enough for every row (and nested list) to be bound. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv;
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row (child of rv) holding a view with exactly this text. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The WebView under v (AgentWeb puts its own into the page's parent). */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The tab's fragment of the main screen, once its tab (the parent of tabIcon) is tapped. */
    static <F extends Fragment> F tab(MainActivity main, int tabIcon, Class<F> type) {
        ((View) main.findViewById(tabIcon).getParent()).performClick();
        Jobs.waitUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
