// A small stand-in for EasyRefreshLayout (com.ajguan.library), written from the app's callers.
package com.ajguan.library;

/**
 * Load-more modes of EasyRefreshLayout; NONE (no load-more) is the only one the app uses.
 */
public enum LoadModel {
    NONE
}
