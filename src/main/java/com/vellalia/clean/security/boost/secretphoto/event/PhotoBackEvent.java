package com.vellalia.clean.security.boost.secretphoto.event;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

/**
 * Progress of a photo being moved back out of the private gallery, posted by SecretPhotoService: one event per file, then one with selected set
 * when the whole batch is done.
 */
public class PhotoBackEvent {
    private CategoryFile file;
    private int index;
    private int total;
    private boolean selected;

    public CategoryFile getFile() {
        return file;
    }

    public void setFile(CategoryFile file) {
        this.file = file;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
