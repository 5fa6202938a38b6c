/*
 * Caches the main tab content string and a phone-state flag in the cache preferences from
 * PreferencesManager. addCacheContent keeps the latest content both in a field and in preferences.
 * getMainTabCache uses the field first and reads the stored value when the field is empty.
 */
package com.quavafen.colorball.module.main.model;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.utils.PreferencesManager;

public class MainCacheDataModel {

    public static final String PHONE_STATE_CACHE = "PHONE_STATE_CACHE";
    public static final String MAIN_DATA_CACHE = "main_content_list";
    private static final String DEFAULT_CONTENT = "";

    private PreferencesManager mSp;

    private String mCache;
    private Context mContext;

    public MainCacheDataModel(Context context) {
        this.mContext = context;
        mSp = PreferencesManager.getCachePrivatePreference(context);
    }

    private String getCacheFromSP() {
        return mSp.getString(MAIN_DATA_CACHE, DEFAULT_CONTENT);
    }

    public void savePhoneStateCache(boolean isReadPhoneState) {
        mSp.putBoolean(PHONE_STATE_CACHE, isReadPhoneState);
        mSp.commit();
    }

    public boolean hasPhoneStateCache() {
        // Returns false until savePhoneStateCache has stored a value.
        return mSp.getBoolean(PHONE_STATE_CACHE, false);
    }

    public String getMainTabCache() {
        // A fresh instance has a null field, so the first read goes to preferences, which return
        // the empty string when nothing was stored.
        if (TextUtils.isEmpty(mCache)) {
            return getCacheFromSP();
        }
        return mCache;
    }

    public void addCacheContent(String cacheContent) {
        // An empty JSON object "{}" is ignored, so it never replaces content already cached. A
        // null argument throws here.
        if (cacheContent.equals("{}"))
            return;
        this.mCache = cacheContent;
        mSp.putString(MAIN_DATA_CACHE, mCache);
        mSp.commit();
    }

    public void clearCache() {
        // Only the stored copy is reset; the in-memory field is left as it was.
        mSp.putString(MAIN_DATA_CACHE, DEFAULT_CONTENT);
        mSp.commit();
    }
}
