/*
 * Backs a pager that shows intruder photos full size, one page per record. The adapter keeps its
 * own list, which setPhotos replaces and removePhotoAt shrinks, and each change notifies the
 * pager. Because every page reports POSITION_NONE, all current pages are then rebuilt from the
 * updated list.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.util.image.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class IntruderDetailPagerAdapter extends PagerAdapter {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and never reassigned; getPhotos returns this same list, so edits made
     * through it do not notify the pager.
     */
    private List<IntruderRecord> photos = new ArrayList<>();

    public IntruderDetailPagerAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    public List<IntruderRecord> getPhotos() {
        return photos;
    }

    public void setPhotos(List<IntruderRecord> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    /**
     * An index outside 0..size-1 makes the list throw IndexOutOfBoundsException before any
     * notification.
     */
    public void removePhotoAt(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }

    // Forces the pager to rebuild its pages whenever the data changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, because instantiateItem returns the inflated view
        // itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IntruderRecord item = photos.get(position);
        // Inflated without attaching because the view is added to the container explicitly once
        // its image is set up.
        View itemView = inflater.inflate(R.layout.safe_lock_intruders_details_item,
                container, false);
        SimpleDraweeView iv = (SimpleDraweeView) itemView.findViewById(R.id.app_lock_intruders_details_img);
        // Turns the record's stored file path into a file-scheme URI string for the image loader.
        Uri uri = new Uri.Builder()
                .scheme("file")
                .path(item.getPath())
                .build();
        ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
        options.context = iv.getContext().getApplicationContext();
        options.url = uri.toString();
        options.diskCacheStrategy = 2;
        options.view = iv;
        options.cornerRadiusRes = R.dimen.layout_dimens_0;
        options.failureImageRes = R.drawable.browser_safe_border_normal_bg;
        options.backgroundRes = R.drawable.browser_safe_border_normal_bg;
        // Center crop fills the page and trims whatever overflows the view's aspect ratio.
        options.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        ImageLoader.load(options);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which is also the object it returned.
        container.removeView((View) object);
    }
}
