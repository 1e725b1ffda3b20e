/*
 * Declares an Rx source that emits category files as one list.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import rx.Observable;

import java.util.List;

public interface CategoryFileSource {
    Observable<List<CategoryFile>> loadFiles();
}
