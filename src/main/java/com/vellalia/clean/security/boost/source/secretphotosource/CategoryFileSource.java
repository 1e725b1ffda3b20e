package com.vellalia.clean.security.boost.source.secretphotosource;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import d.f_2;

import java.util.List;

/**
 * Loads a list of files as CategoryFile entries.
 */
public interface CategoryFileSource {
    f_2<List<CategoryFile>> loadFiles();
}
