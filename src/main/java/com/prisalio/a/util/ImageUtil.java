/*
 * Loads pictures into ImageViews with Glide, each call starting from a fresh option set that shows
 * the place_holder drawable while loading and on error and center-crops the result. show and
 * showPlain resolve a relative source through getImageURI, while showUrl and both showCircle
 * overloads load the given url or resource id as is.
 */
package com.prisalio.a.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisalio.a.R;

public class ImageUtil {

  /**
   * Glide.with on an Activity binds the request to that activity's lifecycle; the Context
   * overloads bind to the context passed.
   */
  public static void show(Activity activity, ImageView iv, String source) {
    RequestOptions requestOptions = getCommonRequestOptions();
    requestOptions.centerCrop();
    Glide.with(activity).load(getImageURI(source)).apply(requestOptions).into(iv);
  }

  /**
   * Uses the common options alone, and those already center-crop, so it crops like show.
   */
  public static void showPlain(Activity activity, ImageView iv, String source) {
    RequestOptions requestOptions = getCommonRequestOptions();
    Glide.with(activity).load(getImageURI(source)).apply(requestOptions).into(iv);
  }

  public static void showPlain(Context context, ImageView iv, String source) {
    RequestOptions requestOptions = getCommonRequestOptions();
    Glide.with(context).load(getImageURI(source)).apply(requestOptions).into(iv);
  }

  public static void show(Context context, ImageView iv, String source) {
    RequestOptions requestOptions = getCommonRequestOptions();
    requestOptions.centerCrop();
    Glide.with(context).load(getImageURI(source)).apply(requestOptions).into(iv);
  }

  public static void showUrl(Context context, ImageView iv, String url) {
    RequestOptions requestOptions = getCommonRequestOptions();
    Glide.with(context).load(url).apply(requestOptions).into(iv);
  }

  public static void showCircle(Context context, ImageView iv, String url) {
    RequestOptions requestOptions = getCommonRequestOptions();
    requestOptions.circleCrop();
    Glide.with(context).load(url).apply(requestOptions).into(iv);
  }

  public static void showCircle(Context context, ImageView iv, int resId) {
    RequestOptions requestOptions = getCommonRequestOptions();
    requestOptions.circleCrop();
    Glide.with(context).load(resId).apply(requestOptions).into(iv);
  }

  /**
   * A new instance per call keeps per-call changes such as circleCrop out of other requests.
   */
  private static RequestOptions getCommonRequestOptions() {
    RequestOptions requestOptions = new RequestOptions();
    requestOptions.placeholder(R.drawable.place_holder);
    requestOptions.error(R.drawable.place_holder);
    requestOptions.centerCrop();
    return requestOptions;
  }

  public static String getImageURI(String source) {
    return String.format(System.getProperty("prisalio.image_prefix", Consts.IMAGE_PREFIX), source);
  }
}
