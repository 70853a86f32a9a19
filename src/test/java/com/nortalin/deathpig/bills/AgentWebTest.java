/*
 * Signs in before each test. Each test then opens AgentWebActivity with title and url extras and
 * reaches the page's bridge, which the WebView registered under the name android. The first test
 * calls the bridge directly. closeWebViewAndAuth should set KV_ISREALNAMEAUTH to "1", post one
 * AuthSuccessMessageEvent and finish. startMainActivity should open MainActivity, toast and
 * finish. On the default path the download tests expect a PDF under external storage and an
 * ACTION_VIEW aimed at FileOpen.WPS_PACKAGE. With KV_ISBANGJI_QIANZHANG set to "1", they expect
 * the PDF in the app's own downloads folder and a dialog naming its path.
 */
package com.nortalin.deathpig.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.AuthSuccessMessageEvent;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.MainActivity;
import com.nortalin.deathpig.utils.FileOpen;
import com.nortalin.deathpig.utils.KvUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The document page: its URL, the page's bridge `android`, the PDF download and opening. */
@RunWith(RobolectricTestRunner.class)
public class AgentWebTest {
    @Before
    public void signIn() {
        Jobs.login();
    }

    private static AgentWebActivity open(Intent intent) {
        // setClass replaces any component in the intent, and setup runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(AgentWebActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), AgentWebActivity.class)).setup().get();
    }

    private static AgentWebActivity.AndroidInterface bridge(AgentWebActivity web) {
        WebView view = Bills.webView(web.findViewById(R.id.ll_content));
        // The shadow returns the object the activity added under "android"; the cast holds because
        // that object is the activity's AndroidInterface.
        return (AgentWebActivity.AndroidInterface) shadowOf(view).getJavascriptInterface("android");
    }

    /**
     * Counts AuthSuccessMessageEvent deliveries on the default bus; EventBus finds only public
     * subscriber methods.
     */
    public static class AuthEvents {
        int received;

        @Subscribe
        public void on(AuthSuccessMessageEvent e) {
            received++;
        }
    }

    @Test
    public void thePagesBridgeClosesMarksRealNameAndOpensMain() {
        String url = Jobs.server().apiBase() + "/auth/page?peopleType=1&id=F1001";
        AgentWebActivity web = open(new Intent().putExtra("title", "实名认证").putExtra("url", url));
        assertEquals(url, shadowOf(Bills.webView(web.findViewById(R.id.ll_content))).getLastLoadedUrl());
        AuthEvents events = new AuthEvents();
        EventBus.getDefault().register(events);
        // Setting "2" first means a "1" afterwards can only come from the bridge call.
        KvUtil.put("KV_ISREALNAMEAUTH", "2");
        bridge(web).closeWebViewAndAuth();
        // Unregisters before asserting, so a failed assertion cannot leave this subscriber on the
        // bus.
        EventBus.getDefault().unregister(events);
        assertEquals("1", KvUtil.getString("KV_ISREALNAMEAUTH"));
        assertEquals(1, events.received);
        assertTrue(web.isFinishing());

        // A second activity is needed because the first is already finishing.
        AgentWebActivity again = open(new Intent().putExtra("title", "实名认证").putExtra("url", url));
        bridge(again).startMainActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("实名认证成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    private static AgentWebActivity document() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        // Besides the url, the download reads the extra document and lock ids. The expected file
        // name is built from the title and the date extra: 领苗单(LM24001).pdf.
        return open(new Intent().putExtra("title", "领苗单").putExtra("url", Jobs.server().apiBase() + "/doc/view?documentId=DOCB4001")
                .putExtra("documentId_download", "DOCB4001").putExtra("contractlockid", "CLB4001").putExtra("date", "LM24001"));
    }

    @Test
    public void downloadSavesTheDocumentAsPdfAndOpensItInWps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs a package under FileOpen.WPS_PACKAGE so the view intent is aimed at it; the
        // package check below depends on this.
        PackageInfo wps = new PackageInfo();
        wps.packageName = FileOpen.WPS_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(wps);
        AgentWebActivity web = document();
        web.findViewById(R.id.btn_download).performClick();
        File pdf = new File(Environment.getExternalStorageDirectory(), "BuchouDocument/领苗单(LM24001).pdf");
        Intent[] view = new Intent[1];
        // The download runs in the background, so the test waits for the activity it starts.
        Jobs.waitUntil(() -> (view[0] = shadowOf(web).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(FileOpen.WPS_PACKAGE, view[0].getPackage());
        assertEquals("application/pdf", view[0].getType());
        // ISO-8859-1 maps each byte to one char, so the "%PDF" header check is exact.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void bangjiDownloadFetchesTheFileTheServerNamesAndSaysWhereItIs() throws Exception {
        // Switches the download to the path that fetches the file the server names.
        KvUtil.put("KV_ISBANGJI_QIANZHANG", "1");
        AgentWebActivity web = document();
        web.findViewById(R.id.btn_download).performClick();
        // The dialog appears only once the download has finished.
        Jobs.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("下载成功,已保存至/storage/emulated/0/Download/BuchouDocument/领苗单(LM24001).pdf",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The file itself is read from the app-specific downloads folder.
        File pdf = new File(web.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "领苗单(LM24001).pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
