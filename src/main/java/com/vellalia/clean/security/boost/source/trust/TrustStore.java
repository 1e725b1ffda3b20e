package com.vellalia.clean.security.boost.source.trust;

import java.util.List;

/**
 * 获取信任列表
 */
public interface TrustStore {
    /**
     * 获取信任列表
     */
    List<String> getTrustList();

    /**
     * 添加到信任列表
     *
     * @param packageName 包名
     */
    void addTrusted(String packageName);

    /**
     * 从信任列表移除
     *
     * @param packageName 包名
     */
    void removeTrusted(String packageName);

    /**
     * 是否在信任列表中
     *
     * @param packageName 包名
     */
    boolean isTrusted(String packageName);
}
