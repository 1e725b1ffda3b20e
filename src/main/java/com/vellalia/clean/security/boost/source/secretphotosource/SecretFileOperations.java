/*
 * Declares background encrypt, decrypt and delete operations on CategoryFile lists, each with its
 * own callback. Each callback gets progress per file, with the list size and a zero-based index,
 * and then completion. The distinct method names let one class implement all three callbacks at
 * once.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;

import java.util.List;

public interface SecretFileOperations {
    interface EncryptCallback{
        void onFileProcessed3(CategoryFile file,int count,int index);
        void onComplete3();
    }

    interface DecryptCallback{
        void onFileProcessed(CategoryFile file,int count,int index);
        void onComplete();
    }

    interface DeleteCallback{
        void onFileProcessed2(CategoryFile file,int count,int index);
        void onComplete2();
    }
    void encrypt(List<CategoryFile> list, EncryptCallback callback);
    void decrypt(List<CategoryFile> list, DecryptCallback callback);
    void delete(List<CategoryFile> list, DeleteCallback callback);
}
