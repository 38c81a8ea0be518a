package com.syvinor.hindiapp.utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Reads the catalogue ("plist", which is JSON text) into the tree the app works on: objects
 * become LinkedHashMaps in key order, arrays become ArrayLists, scalars stay as JSON gives them
 * (String, Integer, Boolean, ...) and JSON null becomes null.
 */
public class PlistParser {

    /**
     * Throws JSONException for text that is not a JSON object.
     */
    public LinkedHashMap<String, Object> getData(String plistData) throws JSONException {
        return toMap(new JSONObject(plistData));
    }

    private LinkedHashMap<String, Object> toMap(JSONObject object) throws JSONException {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private ArrayList<Object> toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    private Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
