/*
 * Checks media playback and download using Robolectric's shadow players. Setup logs in, gives
 * every data source an 8000 ms duration and collects each MediaPlayer created, and playing waits
 * until one of them is started on a given address. One test plays and downloads the demo video
 * from VideoPresentationActivity. The other records a video and previews it in GSYVideoActivity.
 */
package com.nortalin.deathpig.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.nortalin.deathpig.Jobs;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.GSYVideoActivity;
import com.nortalin.deathpig.content.VideoPresentationActivity;
import com.nortalin.deathpig.content.dead.DeathUpdataSecondCustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The demo video (VideoPresentationActivity: play, download) and playback of a recording (GSYVideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Every player created during a test, added by the create listener so playing can search them.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void signIn() {
        Jobs.login();
        // Every data source gets an 8000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Waits until a player plays that address. */
    private void playing(String address) {
        // The address is turned into a DataSource the same way, so it can be compared by equals
        // with the source each shadow player records.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(address));
        Jobs.waitUntil(() -> players.stream().anyMatch(p -> source.equals(shadowOf(p).getDataSource())
                && shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED));
    }

    @Test
    public void demoVideoIsPlayedAndDownloaded() throws Exception {
        // The demo address comes from the API, so both the player and the download must use what
        // the server returns.
        String address = Jobs.api("/farmerApp/FarmingTechnologyApp/getVideoDemo.do", "{}").getAsJsonObject("data").get("video").getAsString();
        VideoPresentationActivity demo = Robolectric.buildActivity(VideoPresentationActivity.class).setup().get();
        playing(address);
        Reports.tap(demo, R.id.ll_download);
        DownloadManager dm = (DownloadManager) demo.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The shadow's first request id is 0, which the completion broadcast below also uses.
        assertEquals(address, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());    // the first id is 0
        shadowOf(shadowOf(dm).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // After the request is marked successful, a completion broadcast for id 0 must lead to the
        // done toast; Reports.last idles the looper so the receiver runs.
        demo.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Reports.last();
        assertEquals("下载完成，请到系统默认下载文件夹内查看！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordedVideoIsPlayedBack() throws Exception {
        Jobs.grantAll();
        DeathUpdataSecondCustomActivity second = Reports.recorded();
        Reports.tap(second, R.id.img_video);
        // The neutral button of the video dialog starts the preview screen.
        Reports.answer(DialogInterface.BUTTON_NEUTRAL);    // 预览视频
        Intent preview = Reports.last();
        GSYVideoActivity playback = Robolectric.buildActivity(GSYVideoActivity.class, preview).setup().get();
        playing(preview.getStringExtra(GSYVideoActivity.VIDEOURL));
        // The INFO extra must appear as the text of tv_info.
        assertEquals(preview.getStringExtra("INFO"), ((TextView) playback.findViewById(R.id.tv_info)).getText().toString());
    }
}
