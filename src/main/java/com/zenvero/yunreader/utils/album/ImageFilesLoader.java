/*
 * Scans the device's external image store on its own thread, newest photos first by date taken,
 * and appends one ImageFileInfo per row to the images list. Each entry pairs a content URI for the
 * image with the URI of its thumbnail row, when one exists, and a rotation value. When the scan
 * ends it broadcasts an intent, so listeners should read getImages only after that broadcast,
 * because the list is filled from the worker thread.
 */
package com.zenvero.yunreader.utils.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地照片加载类
 */
public class ImageFilesLoader extends Thread {

	/**
	 * Column order matters: scanImages reads index 0 as the ID, index 1 as the path and index 2 as
	 * the orientation.
	 */
	private final static String[] STORE_IMAGES = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA, 
			MediaStore.Images.Media.ORIENTATION,
	};

	private final static String[] THUMBNAIL_STORE_IMAGE = {
			MediaStore.Images.Thumbnails._ID,
			MediaStore.Images.Thumbnails.DATA
	};

	private List<ImageFileInfo> images = new ArrayList<ImageFileInfo>();	//原始图像的地址
	private Map<String, List<ImageFileInfo>>	albums = new HashMap<String, List<ImageFileInfo>>(); //文件夹对应的地址
	private Context mContext;

	public ImageFilesLoader(Context context){
		this.mContext = context;
	}

	public List<ImageFileInfo> getImages() {
		return images;
	}
	public void setImages(List<ImageFileInfo> images) {
		this.images = images;
	}

	public Map<String, List<ImageFileInfo>> getAlbums() {
		return albums;
	}

	public void setAlbums(Map<String, List<ImageFileInfo>> albums) {
		this.albums = albums;
	}

	@Override
	public void run() {
		super.run();
		//先加载图片
		scanImages();
	}

	/*
	 * 取出SD卡中的照片
	 */
	private void scanImages() {
		Cursor mCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");
		while (mCursor.moveToNext()) {
			int picID = mCursor.getInt(0);
			String pathUrl = mCursor.getString(1);
			// Rows with a null or empty path are skipped.
			if(pathUrl != null && !pathUrl.equals("")){
				String thumUri =	getThumbnail(picID,pathUrl);
				String normalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(picID)).build().toString();
				ImageFileInfo imageFileInfo = new ImageFileInfo();
				imageFileInfo.setNormalUri(normalUri);
				imageFileInfo.setThumbNailUri(thumUri);
				int degree = mCursor.getInt(2);
				// A nonzero rotation gets 180 added before it is subtracted from 360: 90 gives 90,
				// 180 gives 0 and 270 gives -90, while 0 is left as is and yields 360.
				if(degree != 0){
					degree += 180; 
				}
				imageFileInfo.setOrientation(360 - degree);
				images.add(imageFileInfo);
			}
		}
		mCursor.close();
		//发送通知,告知已经加载完毕
		mContext.sendBroadcast(new Intent( "com.app.ishare.ACTION.PICS_LOAD_COMPLETED"));
	}


	/**
	 * 根据图像的ID查询对应的缩略图标
	 */
	private String getThumbnail(int imgID, String pathUrl) {
		String uri = null;
		Cursor cursor = mContext.getContentResolver().query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				THUMBNAIL_STORE_IMAGE,
				MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
				new String[] { imgID + "" }, null);
		// With no thumbnail row this returns null, and ImageFileInfo then falls back to the
		// full-size URI.
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			int thumID = cursor.getInt(0);
			uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(thumID)).build().toString();
			cursor.close();
		}else {
			cursor.close();
		}
		return uri;
	}

}
