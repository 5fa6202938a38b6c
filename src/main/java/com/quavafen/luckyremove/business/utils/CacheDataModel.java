/*
 * Keeps a few values in the preference store that PreferencesManager.getCachePrivatePreference
 * returns for the context: the main content text, a phone-state flag, a first-calendar-permission
 * flag and the last calendar event title. The main content is also held in memory in mCache, and
 * getMainTabCache prefers that copy over the stored one. Each setter pairs a put with a commit on
 * the same store.
 */
package com.quavafen.luckyremove.business.utils;

import android.content.Context;
import android.text.TextUtils;

public class CacheDataModel {

    public static final String MAIN_DATA_CACHE = "main_content_list";//首页所有内容
    private static final String CALENDAR_CACHE = "CALENDAR_CACHE";//日历标志

    public static final String PHONE_STATE_CACHE = "PHONE_STATE_CACHE";//手机状态缓存
    private static final String IS_FIRST_GET_CALENDAR_PERMISSION = "IS_FIRST_GET_CALENDAR_PERMISSION";//第一次获取日历权限
    private static final String DEFAULT_CONTENT = "";

    private PreferencesManager mSp;
    private Context mContext;

    /**
     * In-memory copy of the main content. It is null until addCacheContent or clearCache sets it,
     * so reads fall through to the store at first.
     */
    private String mCache;

    public CacheDataModel(Context context) {
        mContext = context;
        mSp = PreferencesManager.getCachePrivatePreference(mContext);
    }

    private String getCacheFromSP() {
        return mSp.getString(MAIN_DATA_CACHE, DEFAULT_CONTENT);
    }

    //手机状态是否缓存--------------------------------------------

    /**
     * 更新手机状态缓存
     * @param flag true:已经缓存
     */
    public void savePhoneStateCache(boolean flag){
        mSp.putBoolean(PHONE_STATE_CACHE, flag);
        mSp.commit();
    }

    public boolean hasPhoneStateCache(){
        return mSp.getBoolean(PHONE_STATE_CACHE, false);
    }

    /**
     * An empty or null mCache means nothing was set through this instance, so the stored value is
     * returned instead, or "" if nothing is stored.
     */
    public String getMainTabCache() {
        if (TextUtils.isEmpty(mCache)) {
            return getCacheFromSP();
        }
        return mCache;
    }

    public void addCacheContent(String mainData) {
        // The literal "{}" leaves both the memory and stored copies unchanged, so any earlier
        // content keeps being returned.
        if (mainData.equals("{}")) {
            return;
        }
        mCache = mainData;
        mSp.putString(MAIN_DATA_CACHE, mCache);
        mSp.commit();

    }

    /**
     * Resets the stored copy and the in-memory one, so getMainTabCache returns "" after clearing.
     */
    public void clearCache() {
        mCache = DEFAULT_CONTENT;
        mSp.putString(MAIN_DATA_CACHE, DEFAULT_CONTENT);
        mSp.commit();

    }

    /**
     * Reads true until setFirstGetCalendarPermission stores another value.
     */
    public boolean isFirstGetCalendarPermission(){
        return mSp.getBoolean(IS_FIRST_GET_CALENDAR_PERMISSION, true);
    }

    public void setFirstGetCalendarPermission(boolean isFirst){
        mSp.putBoolean(IS_FIRST_GET_CALENDAR_PERMISSION, isFirst);
        mSp.commit();
    }

    public void setCalendarTitle(String calendarTitle){
        mSp.putString(CALENDAR_CACHE, calendarTitle);
        mSp.commit();
    }

    public String getCalendarTitle(){
        return mSp.getString(CALENDAR_CACHE, DEFAULT_CONTENT);
    }

}
