/*
 * Holds one local image's full-size and thumbnail content URIs, its rotation value, and its
 * selection and edit flags; each URI getter returns the other URI when its own is empty, so either
 * address alone is enough.
 */
package com.zenvero.yunreader.utils.album;

import com.zenvero.yunreader.utils.StringUtil;

import java.io.Serializable;

public class ImageFileInfo implements Serializable{
	private String normalUri;			//原始大小的地址
	private String thumbNailUri;		//缩略图的地址
	/**
	 * ImageFilesLoader fills this with its rotation formula, so it holds 360 for an unrotated
	 * image and can be negative for some rotations.
	 */
	private int orientation;			//图片的方向
	private boolean isSelected = false;		//是否被选中
	private boolean isEditModel = false;

	public String getNormalUri() {
		return StringUtil.isEmpty(normalUri)?thumbNailUri:normalUri;
	}
	public void setNormalUri(String nativeUri) {
		this.normalUri = nativeUri;
	}
	public String getThumbNailUri() {
		return StringUtil.isEmpty(thumbNailUri)?normalUri:thumbNailUri;
	}
	public void setThumbNailUri(String thumbNailUri) {
		this.thumbNailUri = thumbNailUri;
	}
	public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isEditModel() {
		return isEditModel;
	}
	public void setEditModel(boolean isEditModel) {
		this.isEditModel = isEditModel;
	}
	
	
}
