package com.vellalia.clean.security.boost.secretphoto.adapter;

import android.content.Context;
import android.view.View;

import com.adapter.list.multitype.CommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.List;

/**
 * Grid cells of an album's photos to pick for hiding: a thumbnail with a check mark on the picked
 * ones. A tap hands the photo to the listener.
 */
public class PhotoAdapter extends CommonAdapter<CategoryFile> {
    private final PhotoClickListener listener;

    public PhotoAdapter(Context context, int layoutId, List<CategoryFile> files, PhotoClickListener listener) {
        super(context, layoutId, files);
        this.listener = listener;
    }

    @Override
    protected void convert(GenericViewHolder holder, final CategoryFile file, int position) {
        SimpleDraweeView thumbnail = holder.getView(R.id.photo_list_item_img);
        GalleryAdapter.loadThumbnail(thumbnail, file.getPath());
        holder.getView(R.id.photo_list_item_check_img).setVisibility(file.isSelected() ? View.VISIBLE : View.GONE);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhotoClick(file);
                }
            }
        });
    }

    public interface PhotoClickListener {
        void onPhotoClick(CategoryFile file);
    }
}
