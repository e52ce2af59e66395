/*
 * Glide module that replaces the default disk cache with an LRU cache in MyConfig.PHOTO_CACHE_PATH
 * and registers no extra components.
 */
package com.pelnevo.ccfa.center.tool;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.pelnevo.mlearning.app.MyConfig;

/**
 * Glide 配置：图片的磁盘缓存放在 MyConfig.PHOTO_CACHE_PATH，
 * 系统设置里显示与清除的就是这个目录。
 */
public class GlideConfiguration implements GlideModule {

    /**
     * 磁盘缓存大小
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // DiskLruCacheFactory takes the directory and the byte limit. 250 * 1024 * 1024 is
        // 262,144,000 bytes, and past that the least recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(MyConfig.PHOTO_CACHE_PATH, DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
