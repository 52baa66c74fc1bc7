/*
 * Fills a given swipe menu for the swipe list view.
 */
package com.zenvero.yunreader.ui.widget.swipelistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
