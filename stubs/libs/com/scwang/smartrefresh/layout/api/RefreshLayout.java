// A small stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written from the app's callers.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout as handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {
}
