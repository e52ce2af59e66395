/*
 * Stand-in for xUtils 2 (com.lidroid:xutils), which no registry serves: the display settings a
 * BitmapLoadCallBack receives. The project never loads images through xUtils' BitmapUtils, so
 * only the type is needed.
 */
package com.lidroid.xutils.bitmap;

/**
 * Settings an image was shown with.
 */
public class BitmapDisplayConfig {
}
