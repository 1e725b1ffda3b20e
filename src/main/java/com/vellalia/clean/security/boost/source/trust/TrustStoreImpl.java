/*
 * Keeps trusted package names as one JSON string under the "scan_trust_list" preference.
 * getTrustList decodes that string on every call. addTrusted and removeTrusted edit a decoded list
 * and write all of it back through saveTrustList, so no copy is cached in memory.
 */
package com.vellalia.clean.security.boost.source.trust;

import android.content.Context;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.trust.model.TrustListModel;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 信任列表
 */
public class TrustStoreImpl implements TrustStore {
    private Context context;
    private AppPreferences preferences;
    private Gson gson;

    public TrustStoreImpl(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws at
        // getApplicationContext.
        this.context = Preconditions.checkNotNull(context.getApplicationContext());
        preferences = new AppPreferences(this.context);
        gson = new Gson();
    }

    /**
     * 添加到信任列表
     *
     * @param packageName
     */
    @Override
    public void addTrusted(String packageName) {
        //返回一个全新的集合，防止对原来集合的修改
        List<String> list = new ArrayList<>();
        // Duplicates are not checked, so adding a name already present stores it twice, and
        // removeTrusted then drops only one copy.
        List<String> trustList = getTrustList();
        if (trustList != null && trustList.size() > 0) {
            list.addAll(trustList);
        }
        list.add(packageName);
        saveTrustList(list);
    }

    private void saveTrustList(List<String> list) {
        TrustListModel model = new TrustListModel();
        model.setTrustList(list);
        // For example, the list ["com.a"] is saved as {"trustList":["com.a"]}.
        preferences.put("scan_trust_list", gson.toJson(model));
    }

    @Override
    public List<String> getTrustList() {
        String str = preferences.getString("scan_trust_list", "");
        TrustListModel trustListModel = new TrustListModel();
        // An empty string means nothing has been saved yet, so the new model's empty list is
        // returned without decoding.
        if (!TextUtils.isEmpty(str)) {
            trustListModel = gson.fromJson(str, TrustListModel.class);
        }
        return trustListModel.getTrustList();
    }

    /**
     * 从信任列表移除
     *
     * @param packageName
     */
    @Override
    public void removeTrusted(String packageName) {
        //返回一个全新的集合，防止对原来集合的修改
        List<String> list = getTrustList();
        if (list != null) {
            // Removes only the first equal entry; an absent name leaves the list unchanged, but
            // the list is still saved.
            list.remove(packageName);
            saveTrustList(list);
        }
    }

    /**
     * 是否在信任列表中,返回true, packageName 在信任列表中, false, 不在信任列表
     *
     * @param packageName
     */
    @Override
    public boolean isTrusted(String packageName) {
        return getTrustList().contains(packageName);
    }
}
