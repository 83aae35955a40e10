/*
 * Covers the Mine tab: the placeholder text when nothing is stored, the buttons each pack row
 * shows by kind (custom, reward, full), where the tray icon comes from, deleting packs, and
 * creating packs through the floating button's name dialog. Packs stored after the activity starts
 * appear only after onRefresh, so tests store first and refresh second.
 */
package brilavia.infiniteloops.info.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import brilavia.infiniteloops.info.Host;
import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.TabbedActivity;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.model.ContentModel;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private TabbedActivity activity;
    private MineFragment mine;
    private RecyclerView list;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(TabbedActivity.class);
        mine = Host.fragment(activity, MineFragment.class);
        list = Host.list(mine);
    }

    private static String stickers(int count) {
        // Builds a JSON array of count identical stickers: stickers(2) gives
        // [{"image_file":"x"},{"image_file":"x"}], and 0 gives [].
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"image_file\":\"x\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void showsThePlaceholderWithNoPackStored() {
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.writtentext).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void listsStoredPacksWithTheButtonsOfTheirKind() {
        // Rows follow storage order, so own, got and full are rows 0, 1 and 2.
        Host.store(activity, "{\"identifier\":\"own\",\"name\":\"Own\",\"custom\":true,\"tray_image_file\":\"t\",\"stickers\":" + stickers(2) + "}");
        Host.store(activity, "{\"identifier\":\"got\",\"name\":\"Got\",\"reward\":true,\"stickers\":" + stickers(3) + "}");
        Host.store(activity, "{\"identifier\":\"full\",\"name\":\"Full\",\"custom\":true,\"stickers\":" + stickers(30) + "}");
        mine.onRefresh();

        assertEquals(View.GONE, mine.getView().findViewById(R.id.writtentext).getVisibility());
        View own = Host.row(list, 0);
        View got = Host.row(list, 1);
        View full = Host.row(list, 2);
        assertEquals("Own", ((TextView) own.findViewById(R.id.category)).getText());
        assertEquals(2, ((RecyclerView) own.findViewById(R.id.stickerRecycler)).getAdapter().getItemCount());
        // A custom pack with room shows add, WhatsApp and delete buttons but no premium mark.
        assertEquals(View.VISIBLE, own.findViewById(R.id.addSticker).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.addToWhatsapp).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.premium).getVisibility());
        // A reward pack cannot be edited or sent to WhatsApp and shows the premium mark instead.
        assertEquals(View.GONE, got.findViewById(R.id.addSticker).getVisibility());
        assertEquals(View.GONE, got.findViewById(R.id.addToWhatsapp).getVisibility());
        assertEquals(View.VISIBLE, got.findViewById(R.id.premium).getVisibility());
        // A custom pack of 30 stickers counts as full and loses its add button.
        assertEquals(View.GONE, full.findViewById(R.id.addSticker).getVisibility());
        // A stored tray comes from storage, a missing one is the default sticker.
        assertNotEquals(R.drawable.sticker, shadowOf(((ImageView) own.findViewById(R.id.iv_tray_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.sticker, shadowOf(((ImageView) got.findViewById(R.id.iv_tray_icon)).getDrawable()).getCreatedFromResId());
        // A row recycled from a pack with room loses the add button for a full pack.
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(own), 2);
        assertEquals(View.GONE, own.findViewById(R.id.addSticker).getVisibility());
    }

    @Test
    public void deleteRemovesThePackAndReloads() throws Exception {
        // Both packs are empty, and deletion works on whichever pack is row 0.
        Host.store(activity, "{\"identifier\":\"a\",\"name\":\"A\",\"stickers\":[]}");
        Host.store(activity, "{\"identifier\":\"b\",\"name\":\"B\",\"stickers\":[]}");
        mine.onRefresh();

        Host.row(list, 0).findViewById(R.id.delete).performClick();
        // Deleting row 0 removes "a" from storage and rebinds the list to one row.
        assertNull(Utils.getStickerBeanPack(activity, "a"));
        assertEquals(1, list.getAdapter().getItemCount());
        Host.row(list, 0).findViewById(R.id.delete).performClick();
        // Deleting every pack leaves an empty stored list, not null as when nothing was ever
        // stored, and brings back the placeholder.
        assertEquals(0, Utils.getMyStickersFromContentJSON(activity).size());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.writtentext).getVisibility());
    }

    private void newPack(String name) {
        // The floating button opens a name dialog; the EditText is the first child of the frame
        // AlertDialog keeps for a custom view.
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the stored packs are read after it saved.
        Host.loopUntil(() -> !dialog.isShowing());
    }

    @Test
    public void theFabStoresANewCustomPack() throws Exception {
        newPack("Party");
        newPack("Work");

        List<ContentModel.StickerPacksBean> packs = Utils.getMyStickersFromContentJSON(activity);
        // Packs are stored in creation order, so "Party" comes first.
        assertEquals(2, packs.size());
        ContentModel.StickerPacksBean party = packs.get(0);
        assertEquals("Party", party.getName());
        assertTrue(party.isCustom());
        assertNotNull(party.getStickers());
        assertEquals(0, party.getStickers().size());
        // The identifier is generated, not taken from the name: 5 to 9 uppercase letters or
        // digits, different for each pack.
        assertTrue(party.getIdentifier().matches("[A-Z0-9]{5,9}"));
        assertNotEquals(party.getIdentifier(), packs.get(1).getIdentifier());
        assertEquals("Party", ((TextView) Host.row(list, 0).findViewById(R.id.category)).getText());
        // A new custom pack is empty, so its row offers the add button.
        assertEquals(View.VISIBLE, Host.row(list, 0).findViewById(R.id.addSticker).getVisibility());
        // A pack named like a stored one is stored beside it.
        newPack("Party");
        assertEquals(3, Utils.getMyStickersFromContentJSON(activity).size());
    }

    @Test
    public void anEmptyNameStoresNothing() throws Exception {
        // A name of spaces only is rejected after trimming.
        newPack("  ");
        // Nothing was ever stored in this test, so the lookup gives null instead of an empty list.
        assertNull(Utils.getMyStickersFromContentJSON(activity));
        assertEquals("Please enter a name for the pack.", ShadowToast.getTextOfLatestToast());
    }
}
