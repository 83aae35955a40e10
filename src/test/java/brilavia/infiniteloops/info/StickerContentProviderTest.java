/*
 * Checks the content provider WhatsApp reads a pack from: a custom pack with a publisher, a tray
 * and three stickers (two with emojis, one with no fields at all) is stored, then metadata,
 * sticker rows and image bytes are read back through the ContentResolver under the app's
 * authority. It also checks that the add-to-WhatsApp button launches the add-pack request only
 * when an activity for the enable action is installed, and that unknown packs and files give no
 * rows or a FileNotFoundException.
 */
package brilavia.infiniteloops.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import brilavia.infiniteloops.info.fragments.MineFragment;
import brilavia.infiniteloops.info.model.ContentModel;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Must match the authority the provider declares; the test also requires the launch intent to
     * carry exactly this value.
     */
    private static final String AUTHORITY = "brilavia.infiniteloops.info.provider.StickerContentProvider";
    private TabbedActivity activity;
    private ContentResolver resolver;
    private ContentModel.StickerPacksBean pack;

    @Before
    public void storeACustomPack() {
        activity = Robolectric.setupActivity(TabbedActivity.class);
        resolver = activity.getContentResolver();
        // Later checks compare against the returned pack, not the JSON literals: the third sticker
        // has no image_file here, yet its file is read from the returned pack and served.
        pack = Host.store(activity, "{\"identifier\":\"own\",\"name\":\"Own\",\"custom\":true,\"publisher\":\"Me\","
                + "\"tray_image_file\":\"t\",\"stickers\":[{\"emojis\":[\"😀\",\"😎\"]},{\"emojis\":[\"😺\"]},{}]}");
        Host.fragment(activity, MineFragment.class).onRefresh();
    }

    private Cursor query(String path) {
        return resolver.query(Uri.parse("content://" + AUTHORITY + "/" + path), null, null, null, null);
    }

    private int rows(String path) {
        // The cursor is closed by try-with-resources once its count is read.
        try (Cursor cursor = query(path)) {
            return cursor.getCount();
        }
    }

    private void tapWhatsapp() {
        // Looks the fragment and its list up again each call and taps row 0, the only stored pack.
        Host.row(Host.list(Host.fragment(activity, MineFragment.class)), 0).findViewById(R.id.addToWhatsapp).performClick();
    }

    @Test
    public void whatsappReadsTheAddedPackThroughTheProvider() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.AddStickerPack");
        // Registers a fake WhatsApp activity with the enable action in Robolectric's package
        // manager, so the app finds a handler; the next test shows that without it nothing starts.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp,
                new IntentFilter("com.whatsapp.intent.action.ENABLE_STICKER_PACK"));
        tapWhatsapp();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The pack is sent with startActivityForResult under WhatsappUtils.ADD_PACK, carrying the
        // pack's id, name and provider authority.
        assertEquals(WhatsappUtils.ADD_PACK, started.requestCode);
        assertEquals("own", started.intent.getStringExtra(WhatsappUtils.EXTRA_STICKER_PACK_ID));
        assertEquals("Own", started.intent.getStringExtra(WhatsappUtils.EXTRA_STICKER_PACK_NAME));
        String authority = started.intent.getStringExtra(WhatsappUtils.EXTRA_STICKER_PACK_AUTHORITY);
        assertEquals(AUTHORITY, authority);

        Cursor metadata = query("metadata");
        // With only "own" stored, the metadata path gives one row.
        assertEquals(1, metadata.getCount());
        metadata.moveToFirst();
        assertEquals("own", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals("Own", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("Me", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_publisher")));
        String tray = metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon"));
        assertEquals(pack.getTray_image_file(), tray);
        metadata.close();

        Cursor stickers = query("stickers/own");
        // Every stored sticker becomes a row, including the one with no emojis.
        assertEquals(3, stickers.getCount());
        stickers.moveToFirst();
        // A sticker's emojis are joined with a comma and no space.
        assertEquals("😀,😎", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        stickers.close();
        for (String file : new String[]{tray, pack.getStickers().get(2).getImage_file()}) {
            try (InputStream in = resolver.openInputStream(Uri.parse("content://" + authority + "/stickers_asset/own/" + file))) {
                // The buffer is sized to the stored file, and one read must fill it completely.
                byte[] read = new byte[(int) Utils.getImagePath(activity, file, "own").length()];
                assertEquals(read.length, in.read(read));
                assertArrayEquals(Files.readAllBytes(Utils.getImagePath(activity, file, "own").toPath()), read);
            }
        }
    }

    @Test
    public void withoutWhatsappTheTapStartsNothing() {
        tapWhatsapp();
        // No WhatsApp handler is registered here, so the tap starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownPacksAndFilesAreNotServed() throws Exception {
        // A second, non-custom pack is stored directly; metadata lists every stored pack, custom
        // or not.
        Utils.addMyStickers(activity, Host.pack("{\"identifier\":\"other\",\"name\":\"Other\",\"stickers\":[]}"));
        assertEquals(2, rows("metadata"));
        Cursor single = query("metadata/own");
        assertEquals(1, single.getCount());
        single.moveToFirst();
        // Column 0 of a metadata row holds the pack identifier.
        assertEquals("own", single.getString(0));
        single.close();

        // Unknown identifiers give empty cursors rather than errors, while an unknown asset file
        // throws.
        assertEquals(0, rows("metadata/nope"));
        assertEquals(0, rows("stickers/nope"));
        try {
            resolver.openInputStream(Uri.parse("content://" + AUTHORITY + "/stickers_asset/own/nope.webp"));
            fail("an unknown file was served");
        } catch (FileNotFoundException expected) {
        }
    }
}
