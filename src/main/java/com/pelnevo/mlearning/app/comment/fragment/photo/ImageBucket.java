/*
 * Plain data holder for one image folder: its name, its image count and the ImageItem entries it
 * holds.
 */
package com.pelnevo.mlearning.app.comment.fragment.photo;

import java.util.List;

/**
 * 封装图片文件夹
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
