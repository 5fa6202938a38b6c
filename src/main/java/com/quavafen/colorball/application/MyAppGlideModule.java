/*
 * Gives Glide an app-wide disk cache in a folder of the app's internal cache directory.
 */
package com.quavafen.colorball.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    /**
     * 150 * 1000000 is 150,000,000 bytes, a decimal size of about 143 MiB; Glide's cache removes
     * older entries once image_cache would grow past it.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 图片磁盘缓存：目录 image_cache，大小 150MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", 150 * 1000000));
    }
}
