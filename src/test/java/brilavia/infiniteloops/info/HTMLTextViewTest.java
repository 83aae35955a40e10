/*
 * Checks that HTMLTextView treats text given through setText as HTML.
 */
package brilavia.infiniteloops.info;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HTMLTextViewTest {
    @Test
    public void textSetAfterConstructionIsShownAsHtml() {
        HTMLTextView view = new HTMLTextView(RuntimeEnvironment.getApplication());
        view.setText("<b>Bold</b> text");
        assertEquals("Bold text", view.getText().toString());
        // The tags are gone from the text, and the bold tag becomes one StyleSpan covering the
        // first four characters, Bold.
        assertEquals(1, ((Spanned) view.getText()).getSpans(0, 4, StyleSpan.class).length);
    }
}
