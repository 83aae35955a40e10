/*
 * Helpers shared by the Robolectric tests and AppStart: starting the sticker server, finding
 * fragments and list rows, parsing and storing packs, and running the main looper until a
 * condition holds. Row lookups and waits go through loopUntil, so work posted to the main looper
 * runs before views are read.
 */
package brilavia.infiniteloops.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import brilavia.infiniteloops.info.model.ContentModel;
import stickerserver.StickerServer;

/** The host's part in tests and the start: the sticker server stand-in and a running main looper. */
public class Host {
    public static StickerServer startStickerServer() throws IOException {
        StickerServer server = new StickerServer(new File("stubs/stickerserver"));
        // Points the app's pack list URL at this server, so any fetch made after this call reaches
        // it.
        Utils.sticker_packs_url = server.packListUrl();
        return server;
    }

    /**
     * Returns the first support fragment of the given type, or null when the activity holds none.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The pack list of a tab's fragment. */
    public static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mineStickerRecycler);
    }

    /** Row i of a list, once the main looper has laid it out. */
    public static View row(final RecyclerView list, final int i) {
        loopUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static ContentModel.StickerPacksBean pack(String json) {
        // Gson fills the bean from the JSON fields; keys the JSON leaves out stay null or false.
        return new Gson().fromJson(json, ContentModel.StickerPacksBean.class);
    }

    /** Stores the pack with an image for its tray (if it names one) and for each sticker. */
    public static ContentModel.StickerPacksBean store(Activity activity, String json) {
        ContentModel.StickerPacksBean pack = pack(json);
        Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A pack with no tray_image_file keeps none. Otherwise the given name is replaced by the
        // file name processImageResult returns.
        if (pack.getTray_image_file() != null) {
            pack.setTray_image_file(Utils.processImageResult(image, activity, pack.getIdentifier(), -1));
        }
        for (ContentModel.StickerPacksBean.StickersBean sticker : pack.getStickers()) {
            // Index 0, not -1, so each image is stored as a sticker, and the JSON name is replaced
            // by the stored one.
            sticker.setImage_file(Utils.processImageResult(image, activity, pack.getIdentifier(), 0));
        }
        // The pack is written only after its image names are final, so contents.json refers to the
        // stored files.
        Utils.addMyStickers(activity, pack);
        return pack;
    }

    /** Runs the main looper, its clock going on as time does, until done says so, for at most ten seconds. */
    public static boolean loopUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs 20 ms of main-looper time, checks done, then sleeps 20 ms. It returns
        // true as soon as done holds, and false on a timeout or an interrupt.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
