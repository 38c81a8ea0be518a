/*
 * Glide module settings: a 10 MB LRU memory cache and debug-level Glide logging.
 * registerComponents adds nothing.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class GlideModuleConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 10 × 1024 × 1024 = 10,485,760 bytes; the product fits in an int before it is widened to
        // long.
        long memoryCacheSizeInBytes = 10 * 1024 * 1024; // 10 MB
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeInBytes));
        builder.setLogLevel(Log.DEBUG);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
