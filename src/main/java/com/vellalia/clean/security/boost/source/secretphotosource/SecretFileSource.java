/*
 * Lists the folder SecretFileManager hides photos in and emits one sorted CategoryFile per entry,
 * then completes. If the folder is missing, or a regular file stands in its place, an empty list
 * is emitted.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import android.content.Context;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecretFileSource implements CategoryFileSource {

    private Context context;

    public SecretFileSource(Context context) {
        this.context = context;
    }
    @Override
    public Observable<List<CategoryFile>> loadFiles() {
        return Observable.create(new Observable.OnSubscribe<List<CategoryFile>>() {
            @Override
            public void call(Subscriber<? super List<CategoryFile>> subscriber) {

                File secretFolder = new File(SecretFileManager.secretDir);
                List<CategoryFile> files = new ArrayList<>();
                if(!secretFolder.exists()||!secretFolder.isDirectory()){
                    subscriber.onNext(files);
                    subscriber.onCompleted();
                    return;
                }
                File[] listFiles = secretFolder.listFiles();
                for (File f : listFiles) {
                    CategoryFile photoFile = new CategoryFile();
                    photoFile.setPath(f.getAbsolutePath());
                    // The stored file name is what SecretFileManager.decryptFile passes to
                    // decryptName to find the restore path.
                    photoFile.setName(f.getName());
                    photoFile.setDateModified(f.lastModified());
                    // Size and modification time come straight from the hidden file on disk.
                    photoFile.setSize(f.length());
                    files.add(photoFile);
                }
                Collections.sort(files);
                subscriber.onNext(files);
                subscriber.onCompleted();
            }
        });
    }
}
