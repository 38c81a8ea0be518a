package com.syvinor.hindiapp.utility;

import android.content.Context;

import androidx.annotation.NonNull;

import p1.a_2;

public class GlideModuleConfiguration extends a_2 {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull v0.d_2 builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes. The product is int math, widened to long on
        // assignment.
        long diskCacheSizeInBytes = 10 * 1024 * 1024; // 10 MB
        builder.c(new c1.g_2(diskCacheSizeInBytes));
        int numWorkers = 3;
        builder.b(numWorkers);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull v0.c_2 glide, @NonNull v0.h_2 registry) {
    }
}
