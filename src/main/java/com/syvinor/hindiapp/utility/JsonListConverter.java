package com.syvinor.hindiapp.utility;

import org.json.JSONArray;

import java.util.ArrayList;

import app.display.Logger;

/**
 * Turns stored JSON arrays of strings (e.g. pref "spotify_follow_playlist_key") into lists.
 */
public class JsonListConverter {
    private static final String TAG = "JsonListConverter";
    private static JsonListConverter mInstance;

    public static synchronized JsonListConverter getInstance() {
        if (mInstance == null) {
            mInstance = new JsonListConverter();
        }
        return mInstance;
    }

    /**
     * ["a","b"] gives [a, b]; entries are kept as their string form. Text that is not a JSON
     * array gives an empty list.
     */
    public ArrayList<String> JSONArray2List(String json) {
        ArrayList<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    list.add(array.get(i).toString());
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "JSONArray2List: not a JSON array " + e.getLocalizedMessage());
        }
        return list;
    }
}
