/*
 * A singleton over the private SharedPreferences file "MyPref", taken from AppController on the
 * first getInstance call. Getters return fixed defaults when a key is missing: false, 0, null, 0L
 * or 0f. Each setter opens its own editor and calls apply.
 */
package com.syvinor.hindiapp.utility;

import android.app.backup.BackupAgentHelper;
import android.content.SharedPreferences;

import com.syvinor.hindiapp.application.AppController;

public class PreferenceData extends BackupAgentHelper {

    /**
     * Set only together with mInstance in getInstance, so the instance methods need getInstance to
     * have run first.
     */
    private static SharedPreferences mPreference;
    private static PreferenceData mInstance;

    /**
     * synchronized so two threads making the first call still create a single instance and
     * preferences handle.
     */
    public static synchronized PreferenceData getInstance() {
        if (mInstance == null) {
            mInstance = new PreferenceData();
            String sharedPreferencesName = "MyPref";
            mPreference = AppController.getInstance().getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
        }
        return mInstance;
    }

    public boolean IsKeyContains(String Key) {
        return mPreference.contains(Key);
    }

    /**
     * True only when the stored int is exactly 1; a missing key reads as 0 and gives false.
     */
    public boolean IsVideoExits(String Key) {
        return (getData(Key) == 1);
    }

    public Boolean getBooleanData(String Key) {
        return mPreference.getBoolean(Key, false);
    }

    public int getData(String Key) {
        return getData(Key, 0);
    }

    public String getStringData(String Key) {
        return getStringData(Key, null);
    }

    public Long getTimeStamp(String Key) {
        return mPreference.getLong(Key, 0);
    }

    public float getVersionData(String Key) {
        return mPreference.getFloat(Key, 0);
    }

    public void removeKey(String Key) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.remove(Key);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public void setBooleanData(String Key, boolean value) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putBoolean(Key, value);
        editor.apply();
    }

    public void setData(String Key, int value) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putInt(Key, value);
        editor.apply();
    }

    public void setStringData(String Key, String value) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(Key, value);
        editor.apply();
    }

    public void setTimeStamp(String Key, long currentTimestamp) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(Key, currentTimestamp);
        editor.apply();
    }

    public void setVersionData(String Key, float value) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putFloat(Key, value);
        editor.apply();
    }

    public int getData(String Key, int defValue) {
        try {
            // getInt throws ClassCastException when the key holds another type; that exception is
            // caught and defValue is returned.
            return mPreference.getInt(Key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public String getStringData(String Key, String defaultValue) {
        // Unlike getData, a type mismatch here is not caught and reaches the caller.
        return mPreference.getString(Key, defaultValue);
    }

}
