package com.zenvero.yunreader.ui.widget.swipelistview;

/**
 * The menu that a SwipeMenuCreator fills; nothing in the app builds one yet.
 */
public class SwipeMenu {
}
