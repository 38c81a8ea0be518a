/*
 * Records one viewing of a video in two stores: a Room table of per-video totals, reached through
 * WatchCountDao, and a JSON LocalStockData map saved in PreferenceData under "LocalStockUpload".
 * Each call adds one view, the given optimized watch count and the watched duration to the video's
 * entry in both stores, and creates the entry where it is absent. It then asks RecommendedVideo to
 * recompute its local averages for the current language. An exception is caught and printed, so a
 * step that throws can leave one store changed and the other not, with nothing reported to the
 * caller.
 */
package com.syvinor.hindiapp.utility;

import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountDatabase;
import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountDao;
import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountObject;
import com.google.gson.Gson;
import app.locale.LocaleSettings;
import app.display.Logger;

public class WatchCountRecorder {
    private static final String logTag = "PushData";


    public static void insertData(final String videoId, final long watchedTime, final int optVideoWatchCount) {

        // A zero or negative watch time returns before any count changes, so it does not count as
        // a view.
        if(watchedTime<=0){
            return;
        }
        try {
            Gson jsonConverter = new Gson();
            WatchCountDao watchCountDao = WatchCountDatabase.getINSTANCE().daoWatchCount();
            boolean isNewVideo = true;
            // With an empty table the lookup is skipped, and the video is treated as new.
            if (watchCountDao.fetchAllVideos().size() != 0) {
                WatchCountObject watchCountObject = watchCountDao.fetchVideoById(videoId);
                if (watchCountObject != null) {
                    if (watchCountObject.getVideoId().equals(videoId)) {
                        isNewVideo = false;

                        /*Update Local Upload Stock */
                        boolean  isLocalArrayContains = false;
                        LocalStockData localStockData = null;
                        if (PreferenceData.getInstance().IsKeyContains("LocalStockUpload")) {
                            localStockData = jsonConverter.fromJson(PreferenceData.getInstance().getStringData("LocalStockUpload"), LocalStockData.class);
                            if( localStockData.dataObjects.containsKey(videoId)){
                                WatchCountObject watchCountModel =  localStockData.dataObjects.get(videoId);

                                if(watchCountModel!=null) {
                                    if (watchCountModel.getVideoId().equals(videoId)) {
                                        isLocalArrayContains = true;
                                        // For example, stored totals of 3 views, 5 optimized and
                                        // 120 duration, with optVideoWatchCount 2 and watchedTime
                                        // 40, become 4, 7 and 160.
                                        watchCountModel.setViewCount(watchCountModel.getViewCount() + 1);
                                        watchCountModel.setOptimizedVideoWatchCount(watchCountModel.getOptimizedVideoWatchCount() + optVideoWatchCount);
                                        watchCountModel.setSongWatchedDuration(watchCountModel.getSongWatchedDuration() + watchedTime);
                                        localStockData.dataObjects.put(videoId, watchCountModel);
                                        String json = jsonConverter.toJson(localStockData);
                                        PreferenceData.getInstance().setStringData("LocalStockUpload", json);
                                        Logger.log("PushData", "LocalStockUpload updated " + json);
                                    }
                                }
                            }
                        }

                        // When the preference map lacks this video, its entry restarts at one view
                        // while the database row keeps its totals, so the two stores can differ.
                        // Other entries already parsed into localStockData are kept.
                        if(!isLocalArrayContains){
                            if(localStockData == null){
                                localStockData = new LocalStockData();
                            }
                            WatchCountObject watchCountModel = new WatchCountObject();
                            watchCountModel.setVideoId(videoId);
                            watchCountModel.setViewCount(1);
                            watchCountModel.setOptimizedVideoWatchCount(optVideoWatchCount);
                            watchCountModel.setSongWatchedDuration(watchedTime);
                            localStockData.dataObjects.put(videoId, watchCountModel);
                            String json = jsonConverter.toJson(localStockData);
                            PreferenceData.getInstance().setStringData("LocalStockUpload", json);
                        }


                        /*Update database Watch Count*/
                        watchCountObject.setViewCount(watchCountObject.getViewCount() + 1);
                        watchCountObject.setOptimizedVideoWatchCount(watchCountObject.getOptimizedVideoWatchCount() + optVideoWatchCount);
                        watchCountObject.setSongWatchedDuration(watchCountObject.getSongWatchedDuration() + watchedTime);
                        // The row is updated whichever preference branch ran before it.
                        watchCountDao.updateWatchCount(watchCountObject);
                        Logger.log("PushData", "tesss LocalUpload updated " + watchCountObject.getViewCount());
                    }
                }
            }
            if (isNewVideo) {
                WatchCountObject watchCountObject = new WatchCountObject();
                watchCountObject.setVideoId(videoId);
                watchCountObject.setViewCount(1);
                watchCountObject.setOptimizedVideoWatchCount(optVideoWatchCount);
                watchCountObject.setSongWatchedDuration(watchedTime);
                Logger.log(logTag, "tesss insertOnlySingleVideo updated " + watchCountObject.getViewCount());
                watchCountDao.insertOnlySingleVideo(watchCountObject);

                // When fromJson yields null, a new empty map is started.
                LocalStockData localStockData = jsonConverter.fromJson(PreferenceData.getInstance().getStringData("LocalStockUpload"), LocalStockData.class);
                if(localStockData == null){
                    localStockData = new LocalStockData();
                }
                // The object just inserted into the database also becomes the preference entry,
                // replacing any entry already stored for this id.
                localStockData.dataObjects.put(videoId, watchCountObject);
                String json = jsonConverter.toJson(localStockData);
                PreferenceData.getInstance().setStringData("LocalStockUpload", json);
            }
            // Runs after the existing-video path and the new-video path alike.
            RecommendedVideo.INSTANCE.assignLocalAvgList(LocaleSettings.getLanguage());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
