package brilavia.infiniteloops.info;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;

public class HTMLTextView extends AppCompatTextView {


    public HTMLTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Parses the text present at construction; later text is parsed by setText.
        setText(Html.fromHtml(getText().toString()));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Plain text is parsed as HTML; text that is already styled is shown as it is.
        super.setText(text == null || text instanceof Spanned ? text : Html.fromHtml(text.toString()), type);
    }
}
