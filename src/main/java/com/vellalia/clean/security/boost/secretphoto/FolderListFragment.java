/*
 * Shows photo folders in a two-column grid and reports the files of a tapped folder to a listener.
 * The presenter must be supplied through onResult before initView runs, because initView calls
 * presenter.loadPhotos at once. Results come back through showPhotos, which refills the list the
 * adapter already holds and toggles the empty layout. Folder taps reach onFolderClick and go to
 * FolderPickListener if one is set.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.secretphoto.adapter.FolderAdapter;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;
import com.vellalia.clean.security.boost.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FolderListFragment extends BaseFragment implements SecretPhotoContract.View2,
        FolderAdapter.FolderClickListener {
    @BindView(R.id.private_photo_add_list_folder_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.folder_list_empty_layout)
    View mEmptyLayout;

    private FolderAdapter adapter;
    private SecretPhotoContract.Presenter presenter;
    private FolderPickListener listener;

    /**
     * The adapter is built over this exact list, so its contents are replaced in place and the
     * reference is never reassigned.
     */
    private List<PhotoFolder> folders = new ArrayList<>();

    public static FolderListFragment newInstance() {

        return new FolderListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.secret_photo_add_folder_list_fragment;
    }

    @Override
    protected void initView(View view) {
        // The application context is used, so the adapter and layout manager do not keep this
        // fragment's host alive.
        Context context = SpeedApplication.getInstance();
        adapter = new FolderAdapter(context,
                R.layout.secret_photo_folder_list_item, folders, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        int spanCount = 2;
        // The 16 dp gap is converted to pixels for the device density; at density 2.0 this gives
        // 32 px between cells.
        int spacing = DisplayUtil.dpToPx(context, 16.0F);
        boolean includeEdge = true;

        // The span count passed here must match the layout manager's 2 columns so that the
        // decoration spaces the cells correctly.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mRecyclerView.setAdapter(adapter);
        presenter.loadPhotos();
    }

    @Override
    public void onFolderClick(PhotoFolder folder) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onFolderPicked(folder.getFiles());
        }
    }

    @Override
    public void showPhotos(List<PhotoFolder> list) {
        // The list is cleared and refilled so that the adapter sees the new folders, and the empty
        // layout shows only when the result has zero folders.
        folders.clear();
        folders.addAll(list);
        adapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(SecretPhotoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(FolderPickListener listener) {
        this.listener = listener;
    }

    public interface FolderPickListener {
        void onFolderPicked(List<CategoryFile> files);
    }
}
