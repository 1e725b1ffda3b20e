package com.vellalia.clean.security.boost.plugins.batterysaver;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for the battery saver's app grid. Cells that take a whole row, such as the list
 * header, get no spacing; every other cell gets the same gap on each side of its column and below
 * its row.
 */
public class BatterySaverItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 8;

    private final int spacing;

    public BatterySaverItemDecoration(Context context) {
        spacing = Math.round(SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, spacing);
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = params.getSpanIndex();
        // Each column gives up the same total width, so the cells stay equally wide.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = 0;
        outRect.bottom = spacing;
    }
}
