/*
 * Stores per-install settings in the private SharedPreferences file "tv", one key per value,
 * behind typed getters and setters. Every setter writes through one shared editor and commits
 * synchronously, so the value is on disk when the call returns. Other readers, such as
 * SearchActivity's favourites check, see it at once. Getters return an empty string, 0, or "2" for
 * the version when a key was never written.
 */
package com.tormevo.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    Context _context;
    private static String TAG = SessionManager.class.getSimpleName();
    SharedPreferences pref;
    /**
     * Created once per instance and reused by every setter; each commit writes all edits pending
     * on it.
     */
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "tv";
    private static final String lang = "lang";
    private static final String version = "version";
    private static final String banner = "banner";
    private static final String code = "code";
    private static final String id = "id";
    private static final String ads = "ads";
    private static final String initial = "initial";
    private static final String appid = "appid";
    private static final String unity = "unity";
    private static final String ads_status = "adsstatus";
    private static final String rate = "rate";
    private static final String fav = "fav";
    private static final String is_id = "is_id";
    private static final String is_lang = "is_lang";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * The result is boxed from getInt's primitive, so it is never null; an absent key gives 0.
     */
    public Integer getRate() {
        return pref.getInt(rate, 0);
    }

    /**
     * The argument is unboxed, so passing null throws a NullPointerException before anything is
     * stored.
     */
    public void setRate(Integer value) {
        editor.putInt(rate, value);
        editor.commit();

    }

    public String getIs_id() {
        return pref.getString(is_id, "");
    }

    public void setIs_id(String value) {
        editor.putString(is_id, value);
        editor.commit();

    }

    /**
     * Ids are joined by "/" and split by SearchActivity; the empty default splits into one empty
     * entry, which matches no row there.
     */
    public String getFav() {
        return pref.getString(fav, "");
    }

    public void setFav(String value) {
        editor.putString(fav, value);
        editor.commit();

    }
    public String getLang() {
        return pref.getString(lang, "");
    }

    public void setLang(String value) {
        editor.putString(lang, value);
        editor.commit();

    }
    public String getId() {
        return pref.getString(id, "");
    }

    public void setId(String value) {
        editor.putString(id, value);
        editor.commit();

    }

    /**
     * This is the only string getter with a non-empty default: an install that never stored a
     * version reports "2".
     */
    public String getVersion() {
        return pref.getString(version, "2");
    }

    public void setVersion(String value) {
        editor.putString(version, value);
        editor.commit();

    }
   public String getCode() {
        return pref.getString(code, "");
    }

    public void setCode(String value) {
        editor.putString(code, value);
        editor.commit();

    }
    public String getInitial() {
        return pref.getString(initial, "");
    }

    public void setInitial(String value) {
        editor.putString(initial, value);
        editor.commit();

    }
    public String getBanner() {
        return pref.getString(banner, "");
    }

    public void setBanner(String value) {
        editor.putString(banner, value);
        editor.commit();

    }

    public String getAppid() {
        return pref.getString(appid, "");
    }

    public void setAppid(String value) {
        editor.putString(appid, value);
        editor.commit();

    }

    public String getUnityid() {
        return pref.getString(unity, "");
    }

    public void setUnityid(String value) {
        editor.putString(unity, value);
        editor.commit();

    }

    /**
     * The int key "ads" and the string key "adsstatus" are separate values, written independently.
     */
    public void setAds(int i) {
        editor.putInt(ads, i);
        editor.commit();
     }

    public int getAds() {
        return pref.getInt(ads, 0);
    }

    public void setAds_status(String i) {
        editor.putString(ads_status, i);
        editor.commit();
     }

    public String getAds_status() {
        return pref.getString(ads_status, "");
    }

}
