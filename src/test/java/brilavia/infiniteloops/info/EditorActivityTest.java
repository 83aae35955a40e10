/*
 * Checks EditorActivity against a stored custom pack own, with a tray icon and three stickers, and
 * against an identifier nothing was stored under.
 */
package brilavia.infiniteloops.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /**
     * A TabbedActivity is set up first so Host.store has an activity to write the pack and its
     * images with. The editor then receives the identifier as Utils.INTENT_IDENTIFIER.
     */
    private EditorActivity open(String identifier) {
        TabbedActivity app = Robolectric.setupActivity(TabbedActivity.class);
        Host.store(app, "{\"identifier\":\"own\",\"name\":\"Own\",\"custom\":true,\"tray_image_file\":\"t\",\"stickers\":[{},{},{}]}");
        Intent intent = new Intent(app, EditorActivity.class).putExtra(Utils.INTENT_IDENTIFIER, identifier);
        return Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStoredPackAndATapKeepsTheScreenOpen() {
        EditorActivity editor = open("own");
        assertNotNull(editor.trayIcon.getDrawable());
        assertEquals(3, editor.recyclerView.getAdapter().getItemCount());
        // The three stickers are expected in a grid of five columns.
        assertEquals(5, ((GridLayoutManager) editor.recyclerView.getLayoutManager()).getSpanCount());

        Host.row(editor.recyclerView, 1).findViewById(R.id.iv).performClick();
        assertFalse(editor.isFinishing());
    }

    @Test
    public void staysBlankForAnUnknownPack() {
        EditorActivity editor = open("nope");
        assertNull(editor.trayIcon.getDrawable());
        // For an unknown pack the editor sets neither a tray image nor a sticker adapter.
        assertNull(editor.recyclerView.getAdapter());
    }
}
