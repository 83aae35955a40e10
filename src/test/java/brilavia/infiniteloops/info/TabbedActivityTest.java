/*
 * Launches TabbedActivity and checks its starting state: two labelled tabs whose two fragments
 * already have views, the toolbar serving as action bar, the banner and floating button visible,
 * and the bottom sheet collapsed.
 */
package brilavia.infiniteloops.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabbedActivityTest {
    @Test
    public void startsWithBothTabs() {
        TabbedActivity activity = Robolectric.setupActivity(TabbedActivity.class);
        assertEquals(2, activity.tabs.getTabCount());
        assertEquals("Online", activity.tabs.getTabAt(0).getText());
        assertEquals("My Stickers", activity.tabs.getTabAt(1).getText());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertNotNull(fragment.getView());
        }
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(activity.toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        // The banner view stays visible even though no ad ever loads in these tests.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(activity.designBottomSheet).getState());
    }
}
