/*
 * Drives the sticker picker of TabbedActivity under Robolectric: each test stores an empty custom
 * pack "own", triggers a pick, answers the pending activity-for-result with a red PNG from the
 * cache dir, then checks what Utils persisted for the pack and what the pack lists show. The index
 * given to openImagePicker picks the target: an existing index replaces that sticker, -1 replaces
 * the tray, and a cancelled pick changes nothing. Every assertion re-reads the pack from storage
 * through stored(), so it sees what was written and not a stale object.
 */
package brilavia.infiniteloops.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import brilavia.infiniteloops.info.fragments.MineFragment;
import brilavia.infiniteloops.info.model.ContentModel;

/**
 * Native graphics make Bitmap.compress write a real PNG and BitmapFactory read real bounds; the
 * stored-file and image-size checks depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    private TabbedActivity activity;
    private MineFragment mine;
    private RecyclerView list;

    @Before
    public void storeAPackAndStart() {
        // The activity is built before the pack is stored, so its list starts without it;
        // onRefresh afterwards reloads the list so row 0 is the "own" pack.
        activity = Robolectric.setupActivity(TabbedActivity.class);
        Utils.addMyStickers(activity, Host.pack("{\"identifier\":\"own\",\"name\":\"Own\",\"custom\":true,\"stickers\":[]}"));
        mine = Host.fragment(activity, MineFragment.class);
        list = Host.list(mine);
        mine.onRefresh();
    }

    private ContentModel.StickerPacksBean stored() {
        // Looks the pack up by identifier each time instead of keeping one object, so every call
        // reflects the latest saved state.
        return Utils.getStickerBeanPack(activity, "own");
    }

    /** Hands back the image the user picked, as the system picker would. */
    private void pick(int resultCode) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Utils.STICKER_REQUEST, picker.requestCode);
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A 200x200 opaque red image; PNG is lossless, so the quality argument of 100 does not
        // change the output.
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result to the activity with the picker's own request code and a file: URI,
        // as the system picker would hand back a content location.
        shadowOf(activity).receiveResult(picker.intent, resultCode, new Intent().setData(Uri.fromFile(file)));
    }

    private void addSticker() throws Exception {
        // Row 0 is the only stored pack, so each call appends one sticker to "own".
        Host.row(list, 0).findViewById(R.id.addSticker).performClick();
        pick(Activity.RESULT_OK);
    }

    private int stickersShown(RecyclerView packs) {
        // Works for any pack list: it reads the nested sticker list of row 0, used below for both
        // the Mine tab and the bottom sheet.
        return ((RecyclerView) Host.row(packs, 0).findViewById(R.id.stickerRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void aPickedImageBecomesTheNextSticker() throws Exception {
        addSticker();
        assertEquals(1, stored().getStickers().size());
        String file = stored().getStickers().get(0).getImage_file();
        // The picked image arrives as PNG but is stored under a .webp name, so the pick converts
        // it rather than copying it.
        assertTrue(file.endsWith(".webp"));
        assertTrue(Utils.getImagePath(activity, file, "own").isFile());
        // Both the Mine tab and the activity's bottom-sheet list show the new sticker, so a pick
        // refreshes both views.
        assertEquals(1, stickersShown(list));
        assertEquals(1, stickersShown(activity.bottoSheetRecycler));
    }

    @Test
    public void theIndexPicksTrayReplaceOrAppendAndACancelChangesNothing() throws Exception {
        addSticker();
        addSticker();
        String first = stored().getStickers().get(0).getImage_file();
        String second = stored().getStickers().get(1).getImage_file();

        // Index 1 targets the second sticker: only it changes, the first keeps its file and the
        // count stays 2.
        activity.openImagePicker(stored(), 1);
        pick(Activity.RESULT_OK);
        assertEquals(first, stored().getStickers().get(0).getImage_file());
        assertNotEquals(second, stored().getStickers().get(1).getImage_file());
        assertEquals(2, stored().getStickers().size());

        // -1 targets the tray; unlike stickers it is stored as .png, and the sticker count is
        // untouched.
        activity.openImagePicker(stored(), -1);
        pick(Activity.RESULT_OK);
        assertTrue(stored().getTray_image_file().endsWith(".png"));
        assertEquals(2, stored().getStickers().size());

        // Index 2 equals the current size; with RESULT_CANCELED the count stays 2, so a cancel
        // adds nothing.
        activity.openImagePicker(stored(), 2);
        pick(Activity.RESULT_CANCELED);
        assertEquals(2, stored().getStickers().size());
    }

    @Test
    public void theEditorSheetOpensThePickerForAStickerOrTheTray() throws Exception {
        addSticker();
        addSticker();
        View row = Host.row(activity.bottoSheetRecycler, 0);
        // The editor sheet's row hides the pack title that the Mine tab shows.
        assertEquals(View.GONE, row.findViewById(R.id.category).getVisibility());
        String second = stored().getStickers().get(1).getImage_file();
        RecyclerView stickers = row.findViewById(R.id.stickerRecycler);
        // Tapping the sticker at position 1 in the sheet opens the picker for that index, so the
        // pick replaces the second sticker.
        Host.row(stickers, 1).findViewById(R.id.iv).performClick();
        pick(Activity.RESULT_OK);
        assertNotEquals(second, stored().getStickers().get(1).getImage_file());

        // The row is fetched again because the sheet list may be rebound after the previous pick.
        Host.row(activity.bottoSheetRecycler, 0).findViewById(R.id.iv_tray_icon).performClick();
        pick(Activity.RESULT_OK);
        assertTrue(Utils.getImagePath(activity, stored().getTray_image_file(), "own").isFile());
    }

    @Test
    public void aTappedStickerOpensThePackDialogAtIt() throws Exception {
        for (int i = 0; i < 3; i++) {
            addSticker();
        }
        // Taps the third sticker (position 2) in the Mine tab's nested list.
        Host.row((RecyclerView) Host.row(list, 0).findViewById(R.id.stickerRecycler), 2).findViewById(R.id.iv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewPager pager = dialog.findViewById(R.id.stickerPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The dialog's pager holds one page per sticker and opens on the tapped one, so 3 pages
        // with current item 2.
        assertEquals(2, pager.getCurrentItem());
        // Idling the main looper lets the pager lay out its pages before their drawables are read.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The visible page is the child whose left edge equals the pager's scroll offset; the
            // others are off-screen neighbours.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = ((ImageView) pager.getChildAt(i)).getDrawable();
            }
        }
        // Only the bounds of the stored file are decoded, because its size can differ from the
        // 200x200 input; the shown drawable must match that file.
        BitmapFactory.Options file = new BitmapFactory.Options();
        file.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Utils.getImagePath(activity, stored().getStickers().get(2).getImage_file(), "own").getPath(), file);
        assertEquals(file.outWidth + "x" + file.outHeight, shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight());

        Host.row(list, 0).findViewById(R.id.category).performClick();
        // Tapping the pack title opens the same dialog at the first sticker.
        assertEquals(0, ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.stickerPager)).getCurrentItem());
    }
}
