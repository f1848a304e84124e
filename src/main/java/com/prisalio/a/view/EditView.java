package com.prisalio.a.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Edits HTML content as styled text.
 */
public class EditView extends AppCompatEditText {

    public EditView(Context context) {
        super(context);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        // A null html gives an empty editor.
        setText(html == null ? "" : Html.fromHtml(html));
    }

    /**
     * The text as HTML: markup characters escaped, line breaks as br, other characters kept as
     * they are. An empty editor gives "", which StringUtils.isHtmlStringEmpty treats as empty.
     */
    public String getHtml() {
        // trim keeps leading and trailing blank lines from becoming br. "a\n<b>" gives
        // "a<br>&lt;b&gt;".
        return TextUtils.htmlEncode(getText().toString().trim()).replace("\n", "<br>");
    }
}
