/*
 * Pages through a list of CategoryFile, one zoomable photo per page, loading each image from the
 * file's path. The adapter owns its list: setFiles copies items in and removeFile drops one, and
 * both notify the pager. The pager then rebuilds every page, because getItemPosition reports
 * POSITION_NONE. Taps on any page go to the single OnTapListener, if one is set.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.photoview.PhotoView;
import com.vellalia.clean.security.boost.plugins.photoview.PhotoViewAttacher;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    public OnTapListener listener;
    /**
     * Never null, because it is only cleared, filled or shrunk, never replaced. getFiles returns
     * this same live list, so edits made through it skip notifyDataSetChanged.
     */
    private List<CategoryFile> files = new ArrayList<>();
    private final LayoutInflater inflater;
    private Context context;

    public PhotoPagerAdapter(Context context) {
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    public List<CategoryFile> getFiles() {
        return files;
    }

    public void setFiles(List<CategoryFile> files) {
        // Copies the caller's items rather than keeping their list, so later changes to that list
        // are not seen until setFiles runs again.
        this.files.clear();
        this.files.addAll(files);
        notifyDataSetChanged();
    }

    public void removeFile(int position) {
        // position must be within 0 to getCount() - 1, or List.remove throws
        // IndexOutOfBoundsException.
        files.remove(position);
        notifyDataSetChanged();
    }

    // Forces pages to be recreated whenever the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryFile categoryFile = files.get(position);
        // Inflated with attachToRoot false and added by hand below, because a PagerAdapter's
        // instantiateItem must add the page to the container itself.
        View view = inflater.inflate(R.layout.secret_photo_details_item, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.private_photo_details_img);
        PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The listener is read at tap time, so one set after pages exist still receives
                // taps.
                if (listener != null) {
                    listener.onTap();
                }
            }
        });
        photoView.setImageUriLocal(new File(categoryFile.getPath()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnTapListener(OnTapListener listener) {
        this.listener = listener;
    }

    public interface OnTapListener {
        void onTap();
    }
}
