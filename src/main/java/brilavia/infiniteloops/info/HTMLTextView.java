package brilavia.infiniteloops.info;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;

public class HTMLTextView extends AppCompatTextView {


    public HTMLTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Parses only the text present at construction; later setText calls show their text as
        // given.
        setText(Html.fromHtml(getText().toString()));
    }
}
