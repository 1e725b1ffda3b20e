package com.vellalia.clean.security.boost.util.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco's pipeline for the app: downsampled RGB_565 decoding, a bitmap memory cache of a
 * quarter of the app's heap class (at most 32 MB), and two disk caches in the cache folder
 * (40 MB for images, 10 MB for small ones such as icons).
 */
public class FrescoConfigFactory {

    private static final int MB = 1024 * 1024;

    public static ImagePipelineConfig createConfig(Context context) {
        final Context appContext = context.getApplicationContext();
        final int memoryCacheSize = getMemoryCacheSize(appContext);

        DiskCacheConfig mainDiskCache = DiskCacheConfig.newBuilder(appContext)
                .setBaseDirectoryPath(appContext.getCacheDir())
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(40L * MB)
                .setMaxCacheSizeOnLowDiskSpace(10L * MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(2L * MB)
                .build();
        DiskCacheConfig smallDiskCache = DiskCacheConfig.newBuilder(appContext)
                .setBaseDirectoryPath(appContext.getCacheDir())
                .setBaseDirectoryName("image_small_cache")
                .setMaxCacheSize(10L * MB)
                .setMaxCacheSizeOnLowDiskSpace(5L * MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(1L * MB)
                .build();

        return ImagePipelineConfig.newBuilder(appContext)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return new MemoryCacheParams(memoryCacheSize, Integer.MAX_VALUE,
                                memoryCacheSize, Integer.MAX_VALUE, memoryCacheSize / 4);
                    }
                })
                .setMainDiskCacheConfig(mainDiskCache)
                .setSmallImageDiskCacheConfig(smallDiskCache)
                .build();
    }

    private static int getMemoryCacheSize(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int heapMb = manager != null ? manager.getMemoryClass() : 32;
        return Math.min(heapMb * MB / 4, 32 * MB);
    }
}
