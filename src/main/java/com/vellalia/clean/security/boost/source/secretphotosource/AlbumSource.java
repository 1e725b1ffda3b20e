/*
 * Declares an Rx source that emits photo folders as one list.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import com.vellalia.clean.security.boost.source.secretphotosource.model.PhotoFolder;

import rx.Observable;

import java.util.List;

public interface AlbumSource {
    Observable<List<PhotoFolder>> loadAlbums();
}
