package brilavia.infiniteloops.info;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stickerserver.StickerServer;

/** The host's part in tests and the start: the sticker server stand-in and a running main looper. */
public class Host {
    public static StickerServer startStickerServer() throws IOException {
        StickerServer server = new StickerServer(new File("stubs/stickerserver"));
        Utils.sticker_packs_url = server.packListUrl();
        return server;
    }

    /** Runs the main looper, its clock going on as time does, until done says so, for at most ten seconds. */
    public static boolean loopUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
