package com.vellalia.clean.security.boost.secretphoto.adapter;

import android.content.Context;
import android.view.View;

import com.adapter.list.multitype.CommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;

import java.util.List;

/**
 * Album cards: the newest photo as cover, the album name and its photo count. A tap on a card hands
 * its album to the listener.
 */
public class FolderAdapter extends CommonAdapter<PhotoFolder> {
    private final FolderClickListener listener;

    public FolderAdapter(Context context, int layoutId, List<PhotoFolder> folders, FolderClickListener listener) {
        super(context, layoutId, folders);
        this.listener = listener;
    }

    @Override
    protected void convert(GenericViewHolder holder, final PhotoFolder folder, int position) {
        List<CategoryFile> files = folder.getFiles();
        holder.setText(R.id.secret_photo_folder_name_tv, folder.getName());
        holder.setText(R.id.secret_photo_folder_count_tv, String.valueOf(files.size()));
        SimpleDraweeView cover = holder.getView(R.id.secret_photo_folder_cover_img);
        if (!files.isEmpty()) {
            GalleryAdapter.loadThumbnail(cover, files.get(0).getPath());
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFolderClick(folder);
                }
            }
        });
    }

    public interface FolderClickListener {
        void onFolderClick(PhotoFolder folder);
    }
}
