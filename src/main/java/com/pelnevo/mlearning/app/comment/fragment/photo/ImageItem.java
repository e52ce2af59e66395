/*
 * Serializable data holder for one image: its id, its thumbnail and full paths, and a selection
 * flag that starts false.
 */
package com.pelnevo.mlearning.app.comment.fragment.photo;

import java.io.Serializable;

/**
 * 封装图片的数据结构
 */
public class ImageItem implements Serializable {
	public String imageId;//图片ID
	public String thumbnailPath;//缩略图路径
	public String imagePath;//图片路径
	public boolean isSelected = false;//是否选择(用于添加删除附件等)
}
