// A small stand-in for RichText (com.zzhoujay.richtext), written from the app's callers.
package com.zzhoujay.richtext;

/**
 * The app only calls recycle(). Nothing in the app renders through RichText (rich content goes
 * through WebViews), so there are no caches to free and recycle does nothing.
 */
public class RichText {

    public static void recycle() {
    }
}
