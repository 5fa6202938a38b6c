package com.quavafen.colorball.module.main.data;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.utils.PreferenceHelper;

/**
 * SharedPreferences backed storage for main tab content, with in-memory content cache.
 */
public class MainCacheStore {

    public static final String CONTENT_LIST_KEY = "main_content_list";
    public static final String PHONE_STATE_KEY = "PHONE_STATE_CACHE";
    private static final String EMPTY_STRING = "";
    private Context context;
    private PreferenceHelper store;
    private String contentCache;

    public MainCacheStore(Context context) {
        this.context = context;
        store = PreferenceHelper.getInstance(context);
    }

    private String loadContentList() {
        return store.getString(CONTENT_LIST_KEY, EMPTY_STRING);
    }

    public void setPhoneStateCached(boolean value) {
        store.putBoolean(PHONE_STATE_KEY, value);
        store.commit();
    }

    public boolean isPhoneStateCached() {
        return store.getBoolean(PHONE_STATE_KEY, false);
    }

    public String getContentList() {
        // contentCache holds a list only after setContentList, so until then every read goes to
        // preferences; an empty string from either source means no cached list.
        if (TextUtils.isEmpty(contentCache)) {
            return loadContentList();
        } else {
            return contentCache;
        }
    }

    public void setContentList(String value) {
        // An empty JSON object is never stored, so a previously saved list survives such a
        // response; a null value throws here.
        if (value.equals("{}")) {
            return;
        }
        contentCache = value;
        store.putString(CONTENT_LIST_KEY, contentCache);
        store.commit();
    }

    /**
     * Empties the stored copy and contentCache, so getContentList returns no list.
     */
    public void clearContentList() {
        contentCache = EMPTY_STRING;
        store.putString(CONTENT_LIST_KEY, EMPTY_STRING);
        store.commit();
    }
}
