/*
 * Groups CategoryFile entries under a folder name and path; entries are only appended here, never
 * removed or sorted.
 */
package com.vellalia.clean.security.boost.source.secretphotosource.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolder {
    private String name;
    private String path;
    /**
     * getFiles returns this same list, so changes made through it alter the folder.
     */
    private List<CategoryFile> files = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<CategoryFile> getFiles() {
        return files;
    }

    public void addFile(CategoryFile categoryFile){
        this.files.add(categoryFile);
    }

    @Override
    public String toString(){
        return "Name:"+name+" Path:"+path;
    }
}
