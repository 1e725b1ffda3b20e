/*
 * Declares the app-lock settings contract: whether a package counts as locked relative to the app
 * in front, usage-access state, the memo hint, intruder-capture settings and records, and locked
 * and unlocked states for secret photos and safe messages. In AppLockStore, the implementation in
 * this package, most getters and setters read and write a persistent key-value store, so a value
 * set once is returned by later reads until it is changed.
 */
package com.vellalia.clean.security.boost.source.applock;

import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.flags.FlagHolder;

public interface AppLockSettings extends FlagHolder {

    /**
     * 获取app哪个页面密码
     */
    int getPasswordStyle();

    /**
     * 判断app 包名是否被锁
     */
    boolean isOtherPackageLocked(String pkg, String topPackageName);

    /**
     * 获取最上层包名
     */
    String getTopPackageName();

    /**
     * 是否需要权限
     */
    boolean hasRequiredPermission();

    boolean isNoActionUsageAccess();

    void setNoActionUsageAccess(boolean noActionUsageAccess);

    /**
     * 获取用户创建输入的memo 提示语
     */
    String getMemoAnswer();

    /**
     * 设置用户输入的memo
     */
    void setMemoAnswer(String memoAnswer);

    /**
     * 获取用户所选的 memo position
     */
    int getMemoPosition();

    /**
     * 设置memo position
     */
    void setMemoPosition(int memoPosition);

    //for intruders
    boolean isIntruderSwitchOn();

    int getIntruderWrongNum();

    /**
     * AppLockStore re-sorts the stored records newest first after each add.
     */
    void addIntruderRecord(IntruderRecord record);

    long getIntruderActivityShowTime();

    int getNewIntruderPhotoCount();

    void setNewIntruderPhotoCount(int count);

    /**
     * 管理隐私照片
     */
    boolean isSecretPhotoLocked();

    boolean isSecretPhotoLockedOnScreenOff();

    boolean isUnlockSecretPhoto();

    void setUnlockSecretPhoto(boolean open);

    /**
     * 管理隐私消息
     */
    boolean isSafeMessageLocked();

    boolean isSafeMessageLockedOnScreenOff();

    boolean isUnlockSafeMessage();

    void setUnlockSafeMessage(boolean open);
}
