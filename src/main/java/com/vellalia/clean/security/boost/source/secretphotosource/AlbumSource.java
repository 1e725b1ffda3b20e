package com.vellalia.clean.security.boost.source.secretphotosource;

import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;

import d.f_2;

import java.util.List;

/**
 * Loads image folders from the device media store.
 */
public interface AlbumSource {
    f_2<List<PhotoFolder>> loadAlbums();
}
