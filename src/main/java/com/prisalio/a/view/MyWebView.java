package com.prisalio.a.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows course, book and answer content; content is plain HTML, so JavaScript
 * stays off.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML; BookReaderFragment's layout declares R.id.wv as this type.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
