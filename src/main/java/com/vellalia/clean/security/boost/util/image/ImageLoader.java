package com.vellalia.clean.security.boost.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads an image into a SimpleDraweeView through Fresco, styled by the options.
 */
public class ImageLoader {

    /** diskCacheStrategy: the main disk cache. */
    public static final int DISK_CACHE_DEFAULT = 0;
    /** diskCacheStrategy: the small-image disk cache. */
    public static final int DISK_CACHE_SMALL = 1;
    /** diskCacheStrategy: no disk cache (local or private images). */
    public static final int DISK_CACHE_NONE = 2;

    /**
     * Resource ids of 0 mean "not set".
     */
    public static class ImageOptions {
        public Context context;
        public String url;
        public SimpleDraweeView view;
        public int diskCacheStrategy;
        public int cornerRadiusRes;
        public int borderColorRes;
        public int borderWidthRes;
        public int placeholderRes;
        public int failureImageRes;
        public int backgroundRes;
        public ScalingUtils.ScaleType scaleType;
    }

    public static void load(ImageOptions options) {
        show(options, newRequest(options).build());
    }

    /**
     * Decodes at about width x height instead of the full size.
     */
    public static void loadThumbnail(Uri uri, int width, int height, ImageOptions options) {
        ImageRequestBuilder builder = newRequest(options);
        builder.setSource(uri);
        builder.setResizeOptions(new ResizeOptions(width, height));
        show(options, builder.build());
    }

    private static ImageRequestBuilder newRequest(ImageOptions options) {
        Uri uri = TextUtils.isEmpty(options.url) ? Uri.EMPTY : Uri.parse(options.url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (options.diskCacheStrategy == DISK_CACHE_SMALL) {
            builder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        } else if (options.diskCacheStrategy == DISK_CACHE_NONE) {
            builder.disableDiskCache();
        }
        return builder;
    }

    private static void show(ImageOptions options, ImageRequest request) {
        SimpleDraweeView view = options.view;
        Context context = options.context != null ? options.context : view.getContext();
        Resources resources = context.getResources();
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (options.placeholderRes != 0) {
            hierarchy.setPlaceholderImage(options.placeholderRes);
        }
        if (options.failureImageRes != 0) {
            hierarchy.setFailureImage(options.failureImageRes);
        }
        if (options.backgroundRes != 0) {
            hierarchy.setBackgroundImage(ContextCompat.getDrawable(context, options.backgroundRes));
        }
        if (options.scaleType != null) {
            hierarchy.setActualImageScaleType(options.scaleType);
        }
        if (options.cornerRadiusRes != 0 || options.borderWidthRes != 0) {
            RoundingParams rounding = RoundingParams.fromCornersRadius(
                    options.cornerRadiusRes != 0 ? resources.getDimension(options.cornerRadiusRes) : 0f);
            if (options.borderWidthRes != 0) {
                int color = options.borderColorRes != 0 ? ContextCompat.getColor(context, options.borderColorRes) : 0;
                rounding.setBorder(color, resources.getDimension(options.borderWidthRes));
            }
            hierarchy.setRoundingParams(rounding);
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
