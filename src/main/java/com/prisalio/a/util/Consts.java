/*
 * Holds the app's shared constants: base addresses for the API, images and web pages, the HTML
 * templates WebViewUtil wraps content in, key strings, mode codes and page post ids. Nothing here
 * is computed; other classes read these values directly, and OrmUtil filters rows on the USER_ID
 * column name.
 */
package com.prisalio.a.util;

/**
 * 常量工具类
 */
public class Consts {

  /**
   * Only a number is stored here; the unit is set by whichever caller reads it.
   */
  public static final long TIME_OUT = 5L;

  //服务器地址
public static final String ENDPOINT = "http://api.app.example/v1/";


  //图片地址
  public static final String IMAGE_PREFIX = "http://res.app.example/%s";
  public static final String TRUE = "TRUE";
  /**
   * Opens the book page and leaves an h2 open, so the title goes right after it and
   * BOOK_CONTENT_WRAPPER_CENTER closes it before the content; the viewport turns off zoom and
   * images are capped at the screen width.
   */
  public static final String BOOK_CONTENT_WRAPPER_START = "<!DOCTYPE html><html><head><title></title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"><style type=\"text/css\"> body{font-family: Helvetica Neue,Helvetica,PingFang SC,Hiragino Sans GB,Microsoft YaHei,\\5FAE\\8F6F\\96C5\\9ED1,Arial,sans-serif;word-wrap: break-word;word-break: normal;} h2{text-align: center;} img {max-width: 100%;} pre{word-wrap: break-word!important;overflow: auto;}</style></head><body><h2>";
  public static final String BOOK_CONTENT_WRAPPER_CENTER = "</h2>";
  public static final String BOOK_CONTENT_WRAPPER_END = "</body></html>";

  /**
   * Each of these keys holds its own name as its value.
   */
  public static final String CONTENT = "CONTENT";
  public static final String TITLE = "TITLE";
  public static final String DETAIL = "DETAIL";
  public static final String CHAPTER_INDEX = "CHAPTER_INDEX";
  public static final String SECTION_INDEX = "SECTION_INDEX";
  public static final String PRICE = "PRICE";
  public static final String LAST_SECTION = "LAST_SECTION";
  public static final String CHAPTERS = "CHAPTERS";
  public static final String TRUE1 = "TRUE1";
  public static final String IS_BUY = "IS_BUY";
  public static final String ID = "ID";
  public static final String ID2 = "ID2";
  public static final String DATA = "DATA";
  public static final String BANNER = "BANNER";
  public static final String STRING = "STRING";
  public static final String INT = "INT";
  public static final String P = "P";

  /**
   * USER_ID doubles as the column name OrmUtil queries on, so changing its value changes those
   * queries.
   */
  public static final String BOOK_ID = "book_id";
  public static final String USER_ID = "user_id";
  public static final String MODEL = "model";
  public static final String COURSE_ID = "course_id";
  public static final String SECTION_ID = "section_id";
  public static final String PAGE = "page";

  public static final Integer USER_MODEL = 300;

  //课程详情中的评论模式
  public static final int COURSE_DETAIL_MODEL = 0;
  //书籍详情中的评论模式
  public static final int BOOK_DETAIL_MODEL = 10;
  //我的提问模式
  public static final int MY_QUESTION_MODEL = 20;
  //我的回答模式
  public static final int MY_ANSWER_QUESTION_MODEL = 30;
  //用户详情中的问题模式
  public static final int USER_DETAIL_QUESTION_MODEL = 40;
  //用户回答模式
  public static final int USER_DETAIL_ANSWER_QUESTION_MODEL = 50;

  /**
   * Continues the mode codes above, which step by 10 from 0.
   */
  public static final int BOOK_SECTION = 60;

  public static final int MAIN = 70;

  public static final String URL = "URL";

  /**
   * Base for WebViewUtil.showContent and for getOnlineBaseUrl, which appends ?t= and an id.
   */
  public static final String WEBVIEW_BASE_URL = "http://app.example/";

  public static final String USER_AGREEMENT_POST_ID = "1";
  public static final String CONTACT_US_POST_ID = "2";
  public static final String ABOUT_US_POST_ID = "3";

  /**
   * Same head and style as the book wrapper but without the h2, so the content starts straight in
   * the body.
   */
  public static final String CONTENT_WRAPPER_START = "<!DOCTYPE html><html><head><title></title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"><style type=\"text/css\"> body{font-family: Helvetica Neue,Helvetica,PingFang SC,Hiragino Sans GB,Microsoft YaHei,\\5FAE\\8F6F\\96C5\\9ED1,Arial,sans-serif;word-wrap: break-word;word-break: normal;} h2{text-align: center;} img {max-width: 100%;} pre{word-wrap: break-word!important;overflow: auto;}</style></head><body>";
  public static final String CONTENT_WRAPPER_END = "</body></html>";

  /**
   * Passed to both Bugly.init and CrashReport.initCrashReport in UpdateUtil.
   */
  public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
  public static final String ORDERS_COUNT = "ORDERS_COUNT";
}
