package com.zenvero.yunreader.ui.beans;

/**
 * 音乐（MusicsView 接口中的类型，代码未读取其属性）
 *
 */

public class MusicInfo {
}
