/*
 * A widget Filter that turns a search string into a list of video ids and then into display
 * objects for a callback. performFiltering builds the list: all ids for an empty query, otherwise
 * keyword matches plus common-search ids with duplicates removed. publishResults drops locked ids,
 * builds a VideoDataClass for each id that has valid properties, with its stored download
 * progress, and hands both lists to VideoFilterCallback. Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread.
 */
package com.syvinor.hindiapp.customview;

import android.widget.Filter;

import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.model.VideoDataClass;
import com.syvinor.hindiapp.model.VideoPropertyVO;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.RecommendedVideo;
import com.syvinor.hindiapp.volley.AppConfig;

import app.util.LockedVideoFilter;

import app.constants.AppConstants;

import java.util.ArrayList;

public class VideoSearchFilter extends Filter {

    /**
     * A copy of the ids taken at construction, so later changes to the caller's list do not change
     * what is searched.
     */
    private final ArrayList<String> originalList;
    private ArrayList<String> filteredList;
    /**
     * A scratch list of query terms, refilled on each non-empty pass.
     */
    private ArrayList<String> splitList=new ArrayList<>();
    private ArrayList<String> container=new ArrayList<>();

    private VideoFilterCallback YTUserFilterCallback;


    public VideoSearchFilter(ArrayList<String> mListData, VideoFilterCallback callback) {
        originalList = new ArrayList<String>(mListData);
        filteredList = new ArrayList<String>();
        YTUserFilterCallback = callback;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {


        // filteredList is reused for every pass; each result gets a copy of it, so a new pass does
        // not change the contents an earlier result, still being published, points to.
        filteredList.clear();
        final FilterResults results = new FilterResults();

        // An empty query returns every id unchanged.
        if (constraint.length() == 0) {
            filteredList.addAll(originalList);
        } else {
            // The query is normalised before it is split: "  (Song)  Hindi" is lowercased and
            // trimmed, its double space becomes one, and the parentheses are removed, leaving
            // "song hindi".
            String keyWord = constraint.toString().toLowerCase().trim().replaceAll("^\\s+|\\s+$", "").replace("  "," ").
                    replaceAll("\\(","").replaceAll("\\)","");
            splitList.clear();
            splitList.addAll(RecommendedVideo.INSTANCE.getAndConditionTerms(keyWord));
            // Keyword matches come before the common-search ids, and removeDuplicate is then
            // applied to the combined list.
            filteredList.addAll(RecommendedVideo.INSTANCE.getMatchingMaximum(originalList,splitList));
            filteredList.addAll(RecommendedVideo.INSTANCE.getCommonSearchList(splitList));
            RecommendedVideo.INSTANCE.removeDuplicate(filteredList);
        }

        results.values = new ArrayList<String>(filteredList);
        results.count = filteredList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        VideoDataClass videoVO;
        ArrayList<Object> mList = new ArrayList<Object>();
        ArrayList<String> mIdList=new ArrayList<>();

        if (results !=null) {
            // Locked videos are removed before any display objects are built, so mIdList holds
            // only the ids that remain.
            mIdList.addAll(LockedVideoFilter.INSTANCE.removeLockedVideos((ArrayList<String>) results.values));
            if (mIdList.size()>0) {
                for (String video_id : mIdList) {

                    // Ids without valid property data are skipped, so mList can be shorter than
                    // mIdList.
                    if (AppDataManager.getInstance().getVideoPropertyKeyValid(video_id)) {

                        VideoPropertyVO videoPropertyVO = AppDataManager.getInstance().getVideoPropertyList(video_id);

                        boolean isOnlyForFreeUser = AppDataManager.getInstance().getmOnlyForFreeUserVideoList().contains(video_id);
                        boolean isLatestVideo = AppConfig.getInstance().getLatest_Video().contains(video_id);

                        // Progress is stored under "<id>-%-original"; a value found in preferences
                        // is cached in the shared progress map, and downloadPer stays 0 when no
                        // value was stored.
                        String progressKey= video_id+ "-%-original";
                        int downloadPer=0;
                        if(PreferenceData.getInstance().IsKeyContains(progressKey)) {
                            if(!AppConstants.mVideoDownloadProgressMap.containsKey(progressKey))
                                AppConstants.mVideoDownloadProgressMap.put(progressKey, PreferenceData.getInstance().getData(progressKey));

                            if(AppConstants.mVideoDownloadProgressMap.containsKey(progressKey)) {
                                downloadPer = AppConstants.mVideoDownloadProgressMap.get(progressKey);
                            }

                        }


                        videoVO = new VideoDataClass(video_id, videoPropertyVO.getmDisplayName(),
                                videoPropertyVO.getVideoCategoryName(), AppDataManager.getInstance().getVideoThumbUrl(video_id),
                                videoPropertyVO.getVideoSizes(), videoPropertyVO.getmCompilationYoutubeId(),
                                videoPropertyVO.getSearchTag(), downloadPer, isOnlyForFreeUser, isLatestVideo);

                        mList.add(videoVO);

                    }
                }

            }
        }

        // The callback is called on every publish, with empty lists when nothing matched or
        // results is null.
        YTUserFilterCallback.filterPublishResult(mList, mIdList);

    }

    public interface VideoFilterCallback {
        void filterPublishResult(ArrayList<Object> mList, ArrayList<String> mIdList);
    }


}
