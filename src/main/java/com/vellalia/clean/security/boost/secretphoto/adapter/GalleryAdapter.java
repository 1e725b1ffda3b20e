package com.vellalia.clean.security.boost.secretphoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.adapter.list.multitype.CommonAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.image.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Grid cells of the hidden photos: a thumbnail, with a check mark on the selected ones. A tap
 * hands the photo and its position to the listener.
 */
public class GalleryAdapter extends CommonAdapter<CategoryFile> {
    /**
     * Thumbnails are decoded at about this size instead of the full photo.
     */
    private static final int THUMBNAIL_SIZE = 240;

    private GalleryClickListener listener;

    public GalleryAdapter(Context context, int layoutId, List<CategoryFile> files) {
        super(context, layoutId, files);
    }

    public void setListener(GalleryClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(GenericViewHolder holder, final CategoryFile file, final int position) {
        SimpleDraweeView thumbnail = holder.getView(R.id.secret_gallery_item_img);
        loadThumbnail(thumbnail, file.getPath());
        holder.getView(R.id.secret_gallery_item_check_img).setVisibility(file.isSelected() ? View.VISIBLE : View.GONE);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGalleryClick(file, position);
                }
            }
        });
    }

    /**
     * Loads a local image file into the cell, cropped to fill it. Nothing is written to the disk
     * cache, so hidden photos leave no copy outside the vault.
     */
    static void loadThumbnail(SimpleDraweeView view, String path) {
        Uri uri = Uri.fromFile(new File(path));
        ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
        options.context = view.getContext().getApplicationContext();
        options.url = uri.toString();
        options.view = view;
        options.diskCacheStrategy = ImageLoader.DISK_CACHE_NONE;
        options.backgroundRes = R.color.secret_photo_thumbnail_bg;
        options.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        ImageLoader.loadThumbnail(uri, THUMBNAIL_SIZE, THUMBNAIL_SIZE, options);
    }

    public interface GalleryClickListener {
        void onGalleryClick(CategoryFile file, int pos);
    }
}
