/*
 * Calls Utils helpers directly on a launched TabbedActivity and reads back what Robolectric
 * recorded: started intents, the latest dialog and the activity's result.
 */
package brilavia.infiniteloops.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * JUnit builds a new test object for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final TabbedActivity activity = Robolectric.setupActivity(TabbedActivity.class);

    private Intent started() {
        // Takes the oldest unconsumed started intent, so each call returns the intent of the
        // helper called just before.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareMoreAppsAndEmailStartTheirIntents() {
        Utils.shareString(activity);
        // Sharing goes through a chooser; the ACTION_SEND intent with the store link sits in its
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Utils.applstoreLink));

        Utils.moreApps(activity);
        assertEquals("market", started().getData().getScheme());

        Utils.shareToGMail(activity);
        Intent email = started();
        assertEquals(activity.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(activity.getString(R.string.app_name)));
    }

    @Test
    public void adsThatNeverFillLeaveNothingOnScreen() {
        // With no ad ever loading, the progress dialog shown for the interstitial must still close
        // by itself.
        Utils.showInterstitials(activity);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(Host.loopUntil(() -> !progress.isShowing()));

        View footer = new View(activity);
        Utils.loadBannerAd(activity, activity.adView, footer);
        // The footer gets 50dp of bottom padding converted to pixels and rounded: at density 1.5,
        // 75 + 0.5 = 75.5 truncates to 75.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f), footer.getPaddingBottom());
    }

    @Test
    public void thePreviewDialogHandsTheImageBack() {
        Utils.resultWindow(activity, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((ImageView) preview.findViewById(R.id.cropped_image_view)).getDrawable() != null);
        // Confirming the preview finishes the activity; the test waits until it is finishing
        // before reading the result.
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.loopUntil(activity::isFinishing);

        // Utils.REQUEST_CODE is returned as the result code, and the image comes back as a string
        // extra that getBitmapFromIntent turns into a bitmap.
        assertEquals(Utils.REQUEST_CODE, shadowOf(activity).getResultCode());
        String file = shadowOf(activity).getResultIntent().getStringExtra(Utils.EDITED_IMAGE);
        assertFalse(Utils.getBitmapFromIntent(activity, file) == null);
    }
}
