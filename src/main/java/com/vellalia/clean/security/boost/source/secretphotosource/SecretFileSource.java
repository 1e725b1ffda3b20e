package com.vellalia.clean.security.boost.source.secretphotosource;

import android.content.Context;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import d.f_2;
import d.l;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists every entry in the hidden secret directory, whose names are the encrypted names
 * SecretFileManager wrote.
 */
public class SecretFileSource implements CategoryFileSource {

    private Context context;

    public SecretFileSource(Context context) {
        this.context = context;
    }
    @Override
    public f_2<List<CategoryFile>> loadFiles() {
        return f_2.a(new f_2.a_2<List<CategoryFile>>() {
            @Override
            public void a(l<? super List<CategoryFile>> subscriber) {

                File secretFolder = new File(SecretFileManager.secretDir);
                List<CategoryFile> files = new ArrayList<>();
                // A missing directory, or a regular file at that path, yields an empty list rather
                // than an error.
                if(!secretFolder.exists()||!secretFolder.isDirectory()){
                    subscriber.a(files);
                    subscriber.H_();
                    return;
                }
                File[] listFiles = secretFolder.listFiles();
                // Subdirectories are listed as entries too; nothing filters by type.
                for (File f : listFiles) {
                    CategoryFile photoFile = new CategoryFile();
                    photoFile.setPath(f.getAbsolutePath());
                    photoFile.setName(f.getName());
                    photoFile.setDateModified(f.lastModified());
                    photoFile.setSize(f.length());
                    files.add(photoFile);
                }
                // Same ordering CategoryFile defines for album files.
                Collections.sort(files);
                subscriber.a(files);
                subscriber.H_();
            }
        });
    }
}
