/*
 * Builds per-language lists of video ids and category names from languagePlistData, which maps
 * each language to its categories' CategoryVO records, and caches them. Each lookup first checks
 * its cache map, keyed by the language or by the language followed by a category or type string.
 * On a miss it walks languagePlistData and stores the result. The filter methods start from
 * getVideosId and keep only the ids that also appear in lists from AppDataManager or from the
 * caller. A cache entry counts only when it is a non-empty list, so results computed while
 * languagePlistData is empty are rebuilt on the next call.
 */
package com.syvinor.hindiapp.utility

import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.model.CategoryVO
import java.util.Collections
import java.util.LinkedHashMap

object LanguageVideoCatalog {

    /**
     * Maps a language key to category keys, then to CategoryVO. The inner insertion order sets the
     * order used by getCategoryNameList and getVideosId.
     */
    val languagePlistData: LinkedHashMap<String, LinkedHashMap<String, CategoryVO>> = LinkedHashMap()

    // Per-language caches
    val mSelectedLanguageVideoId = LinkedHashMap<String, ArrayList<String>?>()
    val mSelectedLanguageNameList = LinkedHashMap<String, ArrayList<String>?>()
    /**
     * Keyed by language plus category id with no separator, e.g. "hi" and "Songs" give "hiSongs".
     * Filled by getCategoryDisplayName and getCategoryNameList.
     */
    val mSelectedLanguageDisplyNameList = LinkedHashMap<String, String>()
    val mLanguageWithCategoryList = LinkedHashMap<String, ArrayList<String>?>()
    /**
     * Keyed by language plus the type string passed to getPopularRecentVideos.
     */
    val mLanguageWithYoutubeValues = LinkedHashMap<String, ArrayList<String>?>()
    val mLanguageWithFreeVideos = LinkedHashMap<String, ArrayList<String>?>()

    val PopularVideoList: String = "PopularVideoList"

    /**
     * Only the source map is emptied. The cache maps keep their entries, so keys already cached
     * still return their earlier lists.
     */
    fun clearValues() {
        languagePlistData.clear()
    }

    /**
     * An entry counts as present only when the key exists and its list is non-null and non-empty,
     * so a cached empty list is rebuilt on every call.
     */
    fun containsKey(map: LinkedHashMap<String, ArrayList<String>?>?, key: String): Boolean {
        if (map != null && map.containsKey(key) && map[key] != null) {
            return map[key]!!.isNotEmpty()
        }
        return false
    }

    /**
     * Orders video ids by the display name AppDataManager holds for each, ignoring case. An id
     * with no property list throws through !!, and an empty list is returned unchanged.
     */
    fun getAlphabetOrder(mList: ArrayList<String>): ArrayList<String>? {
        var mList = mList
        val mArrayList = ArrayList<String>()
        val mAlphaList = ArrayList<String>()
        val mPlList = java.util.HashMap<String, String>()
        if (mList.size > 0) {
            for (mId in mList) {
                val mPlistObject = AppDataManager.getInstance().getVideoPropertyList(mId)
                var mKey = mPlistObject!!.getmDisplayName()
                // Make duplicate display names unique
                while (mPlList.containsKey(mKey)) {
                    val mExistingId = mPlList[mKey]!!
                    // Appends the length of the id already stored under that name, and repeats
                    // until the name is free. "Tea" taken by id "abc" becomes "Tea3", and the
                    // suffix then takes part in the sort.
                    mKey += mExistingId.length
                }
                mPlList[mKey] = mId
                mAlphaList.add(mKey)
            }
            // Collections.sort is stable, so names that differ only in case keep their order from
            // mList.
            Collections.sort(mAlphaList, String.CASE_INSENSITIVE_ORDER)
            for (mSortedId in mAlphaList) {
                mArrayList.add(mPlList[mSortedId].toString())
            }
            mList = mArrayList
        }
        return mList
    }

    fun getCategoryDisplayName(language: String, mCategoryName: String): String? {
        val mDisplay: String
        val mKey = language + mCategoryName

        // The cached display name is returned only when mSelectedLanguageNameList holds a
        // non-empty list under the combined key. Otherwise the name is looked up again and
        // rewritten in the cache.
        if (containsKey(mSelectedLanguageNameList, mKey)) {
            return mSelectedLanguageDisplyNameList[mKey]
        }

        val mLanguageMap = languagePlistData[language]
        // Falls back to the raw category name when the language or the category is absent.
        mDisplay = if (mLanguageMap == null || !mLanguageMap.containsKey(mCategoryName)) {
            mCategoryName
        } else {
            val mCatVO = mLanguageMap[mCategoryName]
            mCatVO!!.categoryDisplayName
        }
        mSelectedLanguageDisplyNameList[mKey] = mDisplay
        return mDisplay
    }

    /**
     * Uses no cache. Throws when the language is absent (!!) or the category is not in it
     * (getValue).
     */
    fun getCategoryListMap(language: String, mCategoryName: String): ArrayList<LinkedHashMap<Any, Any>>? {
        val mLanguageMap = languagePlistData[language]
        val mCategoryVO = mLanguageMap!!.getValue(mCategoryName)
        return mCategoryVO.videoList
    }

    fun getCategoryNameList(language: String): ArrayList<String>? {
        val mArrayList: ArrayList<String>?
        if (containsKey(mSelectedLanguageNameList, language)) {
            return mSelectedLanguageNameList[language]
        }

        val mLanguageMap = languagePlistData[language]
        mArrayList = ArrayList()
        val mCategoryDisplayNameList = ArrayList<String>()
        if (mLanguageMap != null) {
            for (mCatVO in mLanguageMap.values) {
                // Ids and display names are collected separately, and the loop below pairs them by
                // index. The pairing lines up only when every category has both values.
                if (mCatVO.categoryDisplayName != null) {
                    mCategoryDisplayNameList.add(mCatVO.categoryDisplayName.toString())
                }
                if (mCatVO.categoryId != null) {
                    mArrayList.add(mCatVO.categoryId.toString())
                }
            }
        }
        // cache for later
        mSelectedLanguageNameList[language] = mArrayList
        // Cache display names individually
        for ((mIndex, mName) in mCategoryDisplayNameList.withIndex()) {
            val mKey = "${language}${mArrayList[mIndex]}"
            mSelectedLanguageDisplyNameList[mKey] = mName
        }
        return mArrayList
    }

    /**
     * Keeps the downloaded ids that belong to the language, in the order of AppDataManager's
     * downloaded list. The result is not cached, so each call reads the current downloads.
     */
    fun getFilterDownload(language: String): ArrayList<String>? {
        val mLanguageIdList = getVideosId(language)
        var isOrderedFilteredArray: ArrayList<String> = ArrayList()

        if (!mLanguageIdList.isNullOrEmpty()) {
            val mDownloadedVideoList = AppDataManager.getInstance().downloadedVideoList
            val mTempList = ArrayList<String>()
            for (mModel in mDownloadedVideoList) {
                if (mLanguageIdList.contains(mModel)) {
                    mTempList.add(mModel)
                }
            }
            isOrderedFilteredArray = mTempList
        }
        return isOrderedFilteredArray
    }

    /**
     * Cached per language after the first non-empty result. The order follows totalFreeVideoList.
     */
    fun getFilterFreeVideos(language: String): ArrayList<String>? {
        if (containsKey(mLanguageWithFreeVideos, language)) {
            return mLanguageWithFreeVideos[language]
        }

        val mLanguageIdList = getVideosId(language)
        var isOrderedFilteredArray: ArrayList<String> = ArrayList()

        if (!mLanguageIdList.isNullOrEmpty()) {
            val mTotalFreeVideoList = AppDataManager.getInstance().totalFreeVideoList

            val mTempList = ArrayList<String>()
            for (mModel in mTotalFreeVideoList) {
                if (mLanguageIdList.contains(mModel)) {
                    mTempList.add(mModel)
                }
            }
            isOrderedFilteredArray = mTempList
        }
        mLanguageWithFreeVideos[language] = isOrderedFilteredArray
        return isOrderedFilteredArray
    }

    /**
     * The order follows mLatestVideo. If the language has no ids, the result is empty.
     */
    fun getFilterLatestVideos(language: String, mLatestVideo: ArrayList<String>): ArrayList<String>? {
        val mLanguageIdList = getVideosId(language)
        var isOrderedFilteredArray: ArrayList<String> = ArrayList()

        if (!mLanguageIdList.isNullOrEmpty()) {
            val mTempList = ArrayList<String>()
            for (mModel in mLatestVideo) {
                if (mLanguageIdList.contains(mModel)) {
                    mTempList.add(mModel)
                }
            }
            isOrderedFilteredArray = mTempList
        }
        return isOrderedFilteredArray
    }

    /**
     * Unlike getFilterDownload, the order follows the language's id list, and the downloaded list
     * is fetched from AppDataManager once for every id.
     */
    fun getFilterPendingDownloadList(language: String): ArrayList<String>? {
        val mLanguageIdList = getVideosId(language)
        val isOrderedFilteredArray: ArrayList<String> = ArrayList()

        if (!mLanguageIdList.isNullOrEmpty()) {
            for (mModel in mLanguageIdList) {
                if (AppDataManager.getInstance().downloadedVideoList.contains(mModel)) {
                    isOrderedFilteredArray.add(mModel)
                }
            }
        }
        return isOrderedFilteredArray
    }

    /**
     * The cache key is language plus typeString, e.g. "hiRecent". Any typeString other than
     * "Recent" takes the popular branch.
     */
    fun getPopularRecentVideos(language: String, typeString: String): ArrayList<String>? {
        val key = language + typeString
        if (containsKey(mLanguageWithYoutubeValues, key)) {
            return mLanguageWithYoutubeValues[key]
        }

        val trendingVideoList = ArrayList<String>()
        if (typeString == "Recent") {
            trendingVideoList.addAll(getVideosId(language)!!)
            // Descending order of the part after "_"
            trendingVideoList.sortWith { o1, o2 ->
                val v1 = o2.substringAfter("_")
                val v2 = o1.substringAfter("_")
                // Swapping o1 and o2 gives descending order. Suffixes compare as strings, so
                // "x_20" comes before "x_19", and an id without "_" compares by the whole id.
                v1.compareTo(v2)
            }
        } else {
            // The popular list is not filtered by language. The language's full id list is used
            // only when that list is null or empty.
            val mFromPlist = RecommendedVideo.getCategoryPopularList()
            if (mFromPlist != null) {
                trendingVideoList.addAll(mFromPlist)
            }
            if (trendingVideoList.size == 0) {
                trendingVideoList.addAll(getVideosId(language)!!)
            }
        }

        mLanguageWithYoutubeValues[key] = trendingVideoList
        return trendingVideoList
    }

    /**
     * Removes, in place, each category id whose entry in plistData's "CategoriesVideos" lacks a
     * "VideoListing-<language>" key, then returns the same list. Returns null when either argument
     * is empty.
     */
    fun getResetCategoriesList(language: String, categoryName: ArrayList<String>): ArrayList<String>? {
        if (language.isEmpty() || categoryName.isEmpty()) {
            return null
        }

        val mCAtList = ArrayList<Any?>()
        val mCategoriesList = AppDataManager.getInstance().plistData["CategoriesVideos"] as ArrayList<*>?
        if (mCategoriesList != null) {
            mCAtList.addAll(mCategoriesList)
        }
        val hashKey = "VideoListing-$language"

        // Drop categories that have no listing for this language
        for (mCAt in mCAtList) {
            // Every entry must be a LinkedHashMap, or the cast throws.
            val mMap = mCAt as LinkedHashMap<*, *>
            if (!mMap.containsKey(hashKey)) {
                categoryName.remove(mMap["CategoriesId"])
            }
        }
        return categoryName
    }

    /**
     * Ids follow the category's list order and keep duplicates. getValue throws if a video map has
     * no "YoutubeId".
     */
    fun getVideoWithCategory(language: String, mCategoryName: String): ArrayList<String>? {
        val mArrayList: ArrayList<String>?
        val mKey = language + mCategoryName

        if (containsKey(mLanguageWithCategoryList, mKey)) {
            return mLanguageWithCategoryList[mKey]
        }

        val mLanguageMap = languagePlistData[language]
        mArrayList = ArrayList()
        if (mLanguageMap != null && mLanguageMap.containsKey(mCategoryName)) {
            val mCatVO = mLanguageMap.getValue(mCategoryName)
            val mVideoList = mCatVO.videoList
            for (videoMap in mVideoList) {
                mArrayList.add(videoMap.getValue("YoutubeId").toString())
            }
        }
        mLanguageWithCategoryList[mKey] = mArrayList
        return mArrayList
    }

    /**
     * Merges the ids of all categories in order of first appearance and drops repeats: categories
     * [a,b] and [b,c] give [a,b,c].
     */
    fun getVideosId(language: String): ArrayList<String>? {
        if (containsKey(mSelectedLanguageVideoId, language)) {
            return mSelectedLanguageVideoId[language]
        }

        val mLanguageMap = languagePlistData[language]
        val idList = ArrayList<String>()
        if (mLanguageMap != null) {
            for (mCatVO in mLanguageMap.values) {
                if (mCatVO.videoList != null && mCatVO.videoList.size > 0) {
                    for (videoMap in mCatVO.videoList) {
                        val id = videoMap.getValue("YoutubeId").toString()
                        if (!idList.contains(id)) idList.add(id)
                    }
                }
            }
        }
        mSelectedLanguageVideoId[language] = idList
        return idList
    }
}
