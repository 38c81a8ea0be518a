package com.syvinor.hindiapp.utility;

import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Watch counts not yet sent to the server, keyed by video id. Stored as JSON (Gson) in pref
 * "LocalStockUpload" by WatchCountRecorder and sent by VolleyRequestManager.sendWatchCountToServer.
 */
public class LocalStockData {
    public Map<String, WatchCountObject> dataObjects = new HashMap<>();

    public LocalStockData() {
    }
}
