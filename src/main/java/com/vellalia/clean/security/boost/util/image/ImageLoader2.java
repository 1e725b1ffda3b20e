package com.vellalia.clean.security.boost.util.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * A builder that loads one URI (http, file or res) into a SimpleDraweeView through Fresco.
 */
public class ImageLoader2 {

    public static class Builder {
        private final SimpleDraweeView view;
        private final String uri;
        private ControllerListener<? super ImageInfo> controllerListener;
        private int placeholderRes;
        private ScalingUtils.ScaleType scaleType;
        private ResizeOptions resizeOptions;

        public Builder(Context context, SimpleDraweeView view, String uri) {
            this.view = view;
            this.uri = uri;
        }

        public Builder setControllerListener(ControllerListener<? super ImageInfo> listener) {
            this.controllerListener = listener;
            return this;
        }

        /**
         * 0 removes the placeholder.
         */
        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setScaleType(ScalingUtils.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setResizeOptions(ResizeOptions resizeOptions) {
            this.resizeOptions = resizeOptions;
            return this;
        }

        public void load() {
            if (placeholderRes != 0) {
                view.getHierarchy().setPlaceholderImage(placeholderRes);
            } else {
                view.getHierarchy().setPlaceholderImage(null);
            }
            if (scaleType != null) {
                view.getHierarchy().setActualImageScaleType(scaleType);
            }
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(
                    TextUtils.isEmpty(uri) ? Uri.EMPTY : Uri.parse(uri));
            if (resizeOptions != null) {
                request.setResizeOptions(resizeOptions);
            }
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request.build())
                    .setControllerListener(controllerListener)
                    .setOldController(view.getController())
                    .build();
            view.setController(controller);
        }
    }
}
