/*
 * Shows HTML fragments in a WebView by wrapping them in the Consts page templates and loading them
 * as UTF-8 text/html against a base URL.
 */
package com.prisalio.a.util;

import android.webkit.WebView;

public class WebViewUtil {

  /**
   * Title and content are inserted into the page as is, so both may carry markup.
   */
  public static void showBookContent(WebView wv, String base_url, String title, String content) {
    wv.loadDataWithBaseURL(base_url, getBookContentHTML(title, content), "text/html", "utf-8", null);
  }

  public static void showContent(WebView wv, String content) {
    wv.loadDataWithBaseURL(Consts.WEBVIEW_BASE_URL, getContentHTML(content), "text/html", "utf-8", null);
  }

  private static String getContentHTML(String content) {
    //user-scalable=no 不允许缩放
    return Consts.CONTENT_WRAPPER_START+content+ Consts.CONTENT_WRAPPER_END;
  }

  private static String getBookContentHTML(String title, String content) {
    return Consts.BOOK_CONTENT_WRAPPER_START + title
      + Consts.BOOK_CONTENT_WRAPPER_CENTER + content + Consts.BOOK_CONTENT_WRAPPER_END;
  }

  public static String getOnlineBaseUrl(String id) {
    return String.format("%s?t=%s", Consts.WEBVIEW_BASE_URL, id);
  }

  public static String getLocalBaseUrl(String dir,String id) {
    return String.format("file://%s/?t=%s", dir, id);
  }
}
