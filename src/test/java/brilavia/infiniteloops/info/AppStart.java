/*
 * Starts the sticker server and launches the activity through the app's launch intent. It then
 * runs the main looper until the online list and its first tray icon have loaded. After that it
 * prints the title, each tab with its packs and sticker counts, and the editor sheet, then draws
 * the window into target/screenshot.png. The server must start before the activity is built,
 * because startStickerServer points Utils.sticker_packs_url at it.
 */
package brilavia.infiniteloops.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stickerserver.StickerServer;

/**
 * The app's start (README): launches the launcher activity as Android does, with the sticker
 * server stand-in running, and reports what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StickerServer server = Host.startStickerServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final TabbedActivity activity = Robolectric.buildActivity(TabbedActivity.class, launch).setup().get();
        // The pager's first child is taken as the online page. Its pack list shares the
        // mineStickerRecycler id with the stored-pack tab.
        final RecyclerView online = activity.viewPager.getChildAt(0).findViewById(R.id.mineStickerRecycler);
        // Waits up to ten seconds for the pack list to arrive and lay out. The result of loopUntil
        // is ignored, so after a timeout the run carries on and prints whatever is there.
        Host.loopUntil(() -> online.getAdapter() != null && online.getChildCount() > 0);
        // Then the first row's tray icon, fetched by Volley.
        Host.loopUntil(() -> ((ImageView) online.getChildAt(0).findViewById(R.id.tray_icon)).getDrawable() != null);

        System.out.println("Screen: " + activity.getTitle());
        for (int i = 0; i < activity.tabs.getTabCount(); i++) {
            System.out.println("Tab: " + activity.tabs.getTabAt(i).getText());
            printRows(activity.viewPager.getChildAt(i).findViewById(R.id.mineStickerRecycler));
        }
        System.out.println("Editor sheet:");
        printRows(activity.bottoSheetRecycler);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static void printRows(RecyclerView list) {
        // A hidden list, a list without an adapter, or one with no items prints a single line.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            System.out.println("  (no packs)");
            return;
        }
        // Only rows that are laid out are counted, which may be fewer than the adapter's items.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView stickers = list.getChildAt(i).findViewById(R.id.stickerRecycler);
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.category)).getText()
                    + ": " + stickers.getAdapter().getItemCount() + " stickers");
        }
    }
}
