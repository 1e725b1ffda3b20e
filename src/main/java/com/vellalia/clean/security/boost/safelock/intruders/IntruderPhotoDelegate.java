/*
 * Binds one intruder photo cell. A marker is shown only for records flagged new, and a thumbnail
 * is loaded from the record's file path. A click handler reports the record and its grid index to
 * the optional listener.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.util.image.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class IntruderPhotoDelegate implements ItemDelegate<IntruderRecord> {

    private OnPhotoClickListener clickListener;

    @Override
    public boolean isForViewType(IntruderRecord item, int position) {
        // Matches every record, so all cells share one layout.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.safe_lock_intruders_photo_item;
    }

    @Override
    public void convert(GenericViewHolder holder, final IntruderRecord item, final int position) {
        ImageView newImg = holder.getView(R.id.app_lock_photo_new_image);
        // INVISIBLE rather than GONE keeps the marker's space, so cells with and without it stay
        // aligned.
        newImg.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);

        SimpleDraweeView icon = holder.getView(R.id.app_lock_photo_icon_img);
        Uri uri = new Uri.Builder()
                .scheme("file")
                .path(item.getPath())
                .build();
        ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
        options.context = icon.getContext().getApplicationContext();
        options.url = uri.toString();
        options.diskCacheStrategy = 2;
        options.view = icon;
        options.cornerRadiusRes = R.dimen.layout_dimens_4;
        options.failureImageRes = R.drawable.browser_safe_border_normal_bg;
        options.backgroundRes = R.drawable.browser_safe_border_normal_bg;
        options.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        // Asks the loader for a 144 by 144 thumbnail of the file rather than the full-size image
        // used in the detail pager.
        ImageLoader.loadThumbnail(uri, 144, 144, options);
        View layout = holder.getView(R.id.app_lock_photo_layout);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; position is the index captured when the cell was bound.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onPhotoClick(item, position);
                }
            }
        });
    }

    public IntruderPhotoDelegate setPhotoClickListener(OnPhotoClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(IntruderRecord item, int position);
    }
}
