/*
 * Runs the Online tab against a local StickerServer started before each test and stopped after,
 * which lists a plain pack "Cats" with three stickers and a reward pack "Dogs". A finished
 * download stores the pack, with stickers as 512x512 WebP and the tray as a 96x96 PNG, then asks
 * for an app restart, seen as a started ProcessPhoenix activity. The tests also cover refreshing
 * with the server down, a response arriving after the tab is removed, starting offline, and the
 * reward gate.
 */
package brilavia.infiniteloops.info.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import brilavia.infiniteloops.info.Host;
import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.TabbedActivity;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.model.ContentModel;
import stickerserver.StickerServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineFragmentTest {
    private StickerServer server;
    private TabbedActivity activity;
    private OnlineFragment online;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        // The server starts before the app so the first load of the list reaches it.
        server = Host.startStickerServer();
        startApp();
    }

    private void startApp() {
        activity = Robolectric.setupActivity(TabbedActivity.class);
        online = Host.fragment(activity, OnlineFragment.class);
        list = Host.list(online);
        // The adapter is set only once the server's answer arrives, so startApp waits for it and
        // fails if it never comes.
        assertTrue(Host.loopUntil(() -> list.getAdapter() != null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void tapDownload(int row) {
        Host.row(list, row).findViewById(R.id.addToWhatsapp).performClick();
    }

    private boolean restartAsked() {
        // Consumes the oldest started intent; a download's end is seen when that intent targets a
        // class named ProcessPhoenix.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().endsWith("ProcessPhoenix");
    }

    @Test
    public void listsTheServersPacks() {
        // Cats is a plain pack, so no premium mark; Dogs is a reward pack, so it has one, and
        // Online rows never offer delete.
        assertEquals(2, list.getAdapter().getItemCount());
        View cats = Host.row(list, 0);
        View dogs = Host.row(list, 1);
        assertEquals("Cats", ((TextView) cats.findViewById(R.id.category)).getText());
        assertEquals("Dogs", ((TextView) dogs.findViewById(R.id.category)).getText());
        assertEquals(3, ((RecyclerView) cats.findViewById(R.id.stickerRecycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, cats.findViewById(R.id.premium).getVisibility());
        assertEquals(View.VISIBLE, dogs.findViewById(R.id.premium).getVisibility());
        assertEquals(View.GONE, cats.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void refreshStopsTheSpinnerEvenWhenTheServerIsDown() {
        android.support.v4.widget.SwipeRefreshLayout swipe = online.getView().findViewById(R.id.swipe_container);
        // The server is stopped after the first load, so the refresh fails; the spinner must still
        // stop and the two packs already listed stay.
        server.stop();
        swipe.setRefreshing(true);
        online.onRefresh();
        assertTrue(Host.loopUntil(() -> !swipe.isRefreshing()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aResponseAfterTheTabIsGoneIsDropped() {
        online.onRefresh();
        // The tab is removed right after a refresh starts; looping a full second of wall-clock
        // time lets the answer arrive with no fragment, and the test passes as long as nothing
        // throws.
        activity.getSupportFragmentManager().beginTransaction().remove(online).commitNow();
        long end = System.currentTimeMillis() + 1000;
        assertTrue(Host.loopUntil(() -> System.currentTimeMillis() > end));
    }

    @Test
    public void downloadsAPlainPackThenSaysItExists() throws Exception {
        tapDownload(0);
        assertTrue(Host.loopUntil(this::restartAsked));

        ContentModel.StickerPacksBean stored = Utils.getStickerBeanPack(activity, "cats");
        List<ContentModel.StickerPacksBean.StickersBean> stickers = stored.getStickers();
        assertEquals(3, stickers.size());
        for (ContentModel.StickerPacksBean.StickersBean sticker : stickers) {
            File file = Utils.getImagePath(activity, sticker.getImage_file(), "cats");
            assertTrue(sticker.getImage_file().endsWith(".webp"));
            // A WebP file is a RIFF container whose bytes 8 to 11 read "WEBP", so this checks the
            // real format and not just the name.
            assertEquals("WEBP", new String(Files.readAllBytes(file.toPath()), 8, 4, "US-ASCII"));
            assertSize(file, 512);
        }
        assertTrue(stored.getTray_image_file().endsWith(".png"));
        assertSize(Utils.getImagePath(activity, stored.getTray_image_file(), "cats"), 96);

        // A pack already stored is not fetched again; the tap only shows a toast.
        tapDownload(0);
        assertEquals("Sticker pack already exists.", ShadowToast.getTextOfLatestToast());
        // The restarted app shows the stored pack with the check icon.
        startApp();
        ImageButton button = Host.row(list, 0).findViewById(R.id.addToWhatsapp);
        assertEquals(R.drawable.check, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPackListedAfterAnOfflineStartDownloads() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = network.getActiveNetworkInfo();
        // Clearing the active network makes the restarted app start offline; the network returns
        // before the tap, and row 0 must still download.
        shadowOf(network).setActiveNetworkInfo(null);
        startApp();
        shadowOf(network).setActiveNetworkInfo(info);
        tapDownload(0);
        assertTrue(Host.loopUntil(this::restartAsked));
    }

    private static void assertSize(File file, int size) {
        // Decodes only the bounds and requires a square of the given side, so 512 means 512x512.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(size, options.outWidth);
        assertEquals(size, options.outHeight);
    }

    @Test
    public void aRewardPackDownloadsOnlyOnceTheRewardIsGranted() {
        tapDownload(1);
        // Without a loaded rewarded video, tapping the reward pack shows a toast, opens no dialog
        // and stores nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(restartAsked());
        assertNull(Utils.getStickerBeanPack(activity, "dogs"));
        assertEquals("The video is not loaded yet, please try again.", ShadowToast.getTextOfLatestToast());

        // Calling onRewarded directly grants the reward, which starts the download and then the
        // restart request.
        online.rv.onRewarded(null);
        assertTrue(Host.loopUntil(this::restartAsked));
        // The server gives this pack no tray: its first sticker becomes the tray icon.
        String tray = Utils.getStickerBeanPack(activity, "dogs").getTray_image_file();
        assertTrue(Utils.getImagePath(activity, tray, "dogs").isFile());
    }
}
