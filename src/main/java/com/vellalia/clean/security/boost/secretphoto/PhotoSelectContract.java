/*
 * Two sides of the selection flow. Presenter is handed a Callback through onResult and receives
 * per-file progress as (file, count, total), plus one closing call each for select, deselect and
 * delete. Callback takes the chosen files to load, restore or delete.
 */
package com.vellalia.clean.security.boost.secretphoto;

import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.List;

public interface PhotoSelectContract {

    interface Presenter extends ValueCallback<Callback> {
        void deleteAll();

        void onDelete(CategoryFile file, int selectCount, int total);

        void deselectAll();

        void onDeselect(CategoryFile file, int selectCount, int total);

        void selectAll();

        void onSelect(CategoryFile file, int selectCount, int total);
    }

    interface Callback {
        void onDeleted(List<CategoryFile> selects);

        void onLoaded(List<CategoryFile> selects);

        void onRestored(List<CategoryFile> selects);
    }
}
