/*
 * Builds ordered lists of video ids for the recommendation, popular, category and search screens
 * of the current language. The device watch history is read from the Room database on a background
 * thread into the shared mLocalAvgList, and its readers take this object's lock. localAvgList
 * cleans that list of duplicates and locked videos, then tops it up from every category to 25 ids
 * when it is shorter. The search helpers turn a query into terms, drop short words and the
 * conjunction list, and match or score ids against each video's display name and search tag from
 * AppDataManager. The popular list comes from the saved global rank file, with the watch history
 * used when that file gives nothing.
 */
package com.syvinor.hindiapp.utility

import androidx.annotation.Keep
import app.display.Logger
import app.util.LockedVideoFilter
import com.syvinor.hindiapp.application.AppController
import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountDatabase
import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountObject
import com.syvinor.hindiapp.manager.FileManager
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.model.VideoPropertyVO
import app.locale.LocaleSettings
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object RecommendedVideo {
    /**
     * Watched ids of the current language, refilled in place by assignLocalAvgList and rewritten
     * in place by the localAvgList getter. Callers that hold the list object see both kinds of
     * change.
     */
    val mLocalAvgList = ArrayList<String>()
    private val mGlobalDurationList = LinkedHashMap<String, ArrayList<String>>()
    var mGlobalViewDataCount: Int = 1262
    private const val mPercentageVal = 100
    private var dynamicSize = 12
    private var dynamicSize20 = 20
    /**
     * removeConjunction drops a word only on an exact, case-sensitive match with an entry. Every
     * entry has at least three letters, so these words survive the length filters and have to be
     * removed here. A repeated entry does no harm, because the lookup stops at the first hit.
     */
    private var conjunction = arrayOf(
        "about", "after", "against", "along",
        "although", "among", "and", "are",
        "around", "because", "because", "been",
        "before", "behind", "below", "beneath",
        "but", "can", "case", "concerning",
        "could", "despite", "did", "does",
        "during", "either", "even", "even",
        "except", "for", "from", "had",
        "has", "have", "how", "however",
        "inside", "instead", "into", "like",
        "may", "might", "must", "near",
        "neither", "off", "onto", "otherwise",
        "ought", "past", "regard", "regarding",
        "shall", "should", "since", "since",
        "spite", "through", "throughout", "toward",
        "underneath", "unless", "until", "upon",
        "upto", "was", "were", "what", "when",
        "whether", "will", "with", "with",
        "with", "within", "without", "would",
        "the", "hey","her"
    )


    /**
     * Holds the object lock, so it cannot interleave with the refill in assignLocalAvgList or with
     * the synchronized readers of mLocalAvgList.
     */
    @Synchronized
    fun clearGlobalValue() {
        if (mGlobalDurationList.size > 0) {
            mGlobalDurationList.clear()
        }
        if (mLocalAvgList.size > 0) {
            mLocalAvgList.clear()
        }
    }

    /**
     * Keeps, in input order, the ids whose category name equals mCategoryName. The !! throws a
     * NullPointerException for any id that AppDataManager has no property for.
     */
    private fun GetLatestVideosFromSelectedCategory(
        currentLanNewListArray: ArrayList<String>,
        mCategoryName: String?
    ): ArrayList<String> {
        val arrayList = ArrayList<String>()
        for (videoid in currentLanNewListArray) {
            val mVideoProperty: VideoPropertyVO = AppDataManager.getInstance().getVideoPropertyList(videoid)!!
            val mCat = mVideoProperty.getVideoCategoryName()
            if (mCat == mCategoryName) {
                arrayList.add(videoid)
            }
        }
        return arrayList
    }

    /**
     * Sorts a copy of the entries, so the map is left as it was. sortWith is stable, so entries
     * with equal values keep the map's iteration order.
     */
    private fun <K, V : Comparable<V>> entriesSortedByValuesAscending(map: Map<K, V>): List<Map.Entry<K, V>> {
        val sortedEntries: MutableList<Map.Entry<K, V>> = ArrayList<Map.Entry<K, V>>(
            map.entries
        )
        sortedEntries.sortWith(
            Comparator { e1: Map.Entry<K, V>, e2: Map.Entry<K, V> ->
                e1.value.compareTo(
                    e2.value
                )
            })
        return sortedEntries
    }

    /**
     * Same as the ascending sort but with the comparison swapped, so the largest value comes
     * first. Ties keep map order.
     */
    private fun <K, V : Comparable<V>> entriesSortedByValuesDescending(map: Map<K, V>): List<Map.Entry<K, V>> {
        val sortedEntries: MutableList<Map.Entry<K, V>> = ArrayList<Map.Entry<K, V>>(
            map.entries
        )
        sortedEntries.sortWith(
            Comparator { e1: Map.Entry<K, V>, e2: Map.Entry<K, V> ->
                e2.value.compareTo(
                    e1.value
                )
            })
        return sortedEntries
    }

    /**
     * Used by getMatchingMaximum, where the map is a LinkedHashMap. Equal scores therefore stay in
     * the order of the ids that were passed in.
     */
    private fun <K, V : Comparable<V>> entriesSortedByValuesDescendingFloat(map: Map<K, V>): List<Map.Entry<K, V>> {
        val sortedEntries: MutableList<Map.Entry<K, V>> = ArrayList<Map.Entry<K, V>>(
            map.entries
        )
        sortedEntries.sortWith(
            Comparator { e1: Map.Entry<K, V>, e2: Map.Entry<K, V> ->
                e2.value.compareTo(
                    e1.value
                )
            })
        return sortedEntries
    }

    /**
     * Starts from a lock-filtered copy of mLocalAvgList and appends unseen, unlocked videos from
     * each real category, sharing the free places up to 25 between the categories. It is reached
     * from the localAvgList getter, which already holds the object lock.
     */
    private val recommendedVideoListCatBased: ArrayList<String>
        get() {
            // Copied into a new list so that removing categories below leaves the catalog's own
            // list unchanged. If the catalog returns null, the !! further down throws a
            // NullPointerException.
            val mCompleteCatList: ArrayList<String>? = LanguageVideoCatalog
                .getCategoryNameList(
                    LocaleSettings.getLanguage(),
                )?.let { ArrayList(it) }

            val mTempCatList = ArrayList<String>()
            if (mCompleteCatList != null) {
                if (mCompleteCatList.contains("Popular")) {
                    mCompleteCatList.remove("Popular")
                }
                if (mCompleteCatList.contains("Recent")) {
                    mCompleteCatList.remove("Recent")
                }
                if (mCompleteCatList.contains("Search")) {
                    mCompleteCatList.remove("Search")
                }
                // The loop walks this snapshot while it removes from mCompleteCatList, which
                // avoids a ConcurrentModificationException. The three pseudo-categories are
                // already gone, so every category left has a real video list.
                mTempCatList.addAll(mCompleteCatList)

                // Drop categories that have no videos left after removing locked ones
                for (key in mTempCatList) {
                    val mTempArrayList = ArrayList<String>()
                    val mLang = LocaleSettings.getLanguage()
                    val mCategoryList =
                        LanguageVideoCatalog.getVideoWithCategory(mLang, key)!!
                    mTempArrayList.addAll(mCategoryList)
                    LockedVideoFilter.removeLockedVideos(mTempArrayList)
                    if (mTempArrayList.isEmpty()) {
                        mCompleteCatList.remove(key)
                    }
                }
            }


            val tempList = ArrayList<String>()
            // A copy, so the additions below never reach the shared mLocalAvgList.
            tempList.addAll(mLocalAvgList)

            val mLocalAvgListTemp = LockedVideoFilter.removeLockedVideos(tempList)
            Logger.d(
                "getRecommendedVideo ",
                "mCatBasedList >>>>$mLocalAvgListTemp, mCatBasedList size = ${mLocalAvgListTemp.size}"
            )

            // Counts the categories not yet visited, including the current one. It is decremented
            // after each category, so the division below spreads what is left over the remaining
            // categories.
            var mRegSize = mCompleteCatList!!.size

            // The loop iterates a read-only copy of the category names.
            val myList = mCompleteCatList.toList()

            for (mCatName in myList) {

                Logger.d("getRecommendedVideo ", "catName >>>>$mCatName")

                val mRegCatList = ArrayList<String>()
                val mLang = LocaleSettings.getLanguage()
                val mCategoryList =
                    LanguageVideoCatalog.getVideoWithCategory(mLang, mCatName)!!
                mRegCatList.addAll(mCategoryList)
                val mTempArrayListRemvLock = LockedVideoFilter.removeLockedVideos(mRegCatList)
                if (mTempArrayListRemvLock.isNotEmpty()) {
                    val differentStrings: MutableList<String> = ArrayList()
                    // Keeps this category's unlocked ids that are not already in the result, in
                    // category order.
                    for (string in mTempArrayListRemvLock) {
                        if (!mLocalAvgListTemp.contains(string)) {
                            differentStrings.add(string)
                        }
                    }
                    val mAvgListTemp = differentStrings


                    // Share the slots still free up to 25 among the categories not yet visited
                    if (mAvgListTemp.isNotEmpty()) {
                        // Integer share of the places left. Example: 7 ids and 4 categories give
                        // (25-7)/4 = 4, making 11. The later shares are 14/3 = 4, 10/2 = 5 and 5/1
                        // = 5, ending at 25. A category with fewer ids than its share leaves more
                        // for the ones after it, and the total never goes past 25.
                        val mCatListSiz = (25 - mLocalAvgListTemp.size) / mRegSize

                        if (mAvgListTemp.size > mCatListSiz) {
                            val mAvgListTempSubList = mAvgListTemp.take(mCatListSiz)

                            mLocalAvgListTemp.addAll(mAvgListTempSubList)
                        } else {
                            mLocalAvgListTemp.addAll(mAvgListTemp)
                        }
                    }
                }
                // Decremented for every visited category, even one that added nothing, so the last
                // category divides by 1.
                mRegSize = mRegSize - 1
            }

            Logger.d("getRecommendedVideo ", "mCatBasedList >>>>$mLocalAvgListTemp")

            return mLocalAvgListTemp
        }

    /**
     * Reads a JSON array of ids stored under latest_video_id and trims whitespace and control
     * characters from each. The catalog filter then narrows them for the language. Any exception,
     * such as bad JSON or a null from the filter, is printed and gives an empty list, because the
     * result is only filled at the last step.
     */
    fun GetCurrentLatestVideos(selectLanguage: String): ArrayList<String> {
        val mLatestVideoList = ArrayList<String>()
        try {
            if (PreferenceData.getInstance().IsKeyContains("latest_video_id")) {
                val mLatestVideoString = PreferenceData.getInstance().getStringData("latest_video_id")
                val mLatestVideo = JSONArray(mLatestVideoString)
                if (mLatestVideo.length() > 0) {
                    val mLatestIdList = ArrayList<String>()
                    for (i in 0 until mLatestVideo.length()) {
                        mLatestIdList.add(mLatestVideo.getString(i).trim { it <= ' ' })
                    }
                    val mFilteredList = LanguageVideoCatalog.getFilterLatestVideos(selectLanguage, mLatestIdList)!!
                    mLatestVideoList.addAll(mFilteredList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mLatestVideoList
    }

    fun assignLocalAvgList(mLanguageName: String) {
        // This runs the database read off the calling thread. The call returns before the list is
        // refilled; the refill itself holds this object's lock, as do the readers of mLocalAvgList,
        // so a read sees the old or the new list, never a part of one.
        Thread {
            // The database read happens outside the lock, so readers are not held up during the
            // query. The lock is only taken for the clear and addAll.
            val mWatchedList = getWatchedDeviceList(
                mLanguageName
            )
            synchronized(this) {
                if (mLocalAvgList.size > 0) {
                    mLocalAvgList.clear()
                }
                mLocalAvgList.addAll(mWatchedList)
            }
        }.start()
    }

    /**
     * Holds the object lock for the whole cleanup and for the category top-up it may start.
     */
    val localAvgList: ArrayList<String>
        @Synchronized get() {
            Logger.d(
                "getRecommendedVideo ",
                "mLocalAvgList 1 >>>>$mLocalAvgList, mLocalAvgList size = ${mLocalAvgList.size}"
            )


            val mLocalAvgListTemp = ArrayList<String>()

            // removeDuplicate works in place. Here it de-duplicates mLocalAvgList itself, keeping
            // the first place of each id, and then copies the result into the temporary list.
            mLocalAvgListTemp.addAll(removeDuplicate(mLocalAvgList))
            Logger.d(
                "getRecommendedVideo ",
                "mLocalAvgList 1 >>>>$mLocalAvgListTemp, mLocalAvgListTemp size = ${mLocalAvgListTemp.size}"
            )

            LockedVideoFilter.removeLockedVideos(mLocalAvgListTemp)
            // The shared list is rewritten with the de-duplicated, unlocked ids, so later readers
            // such as getAvgCategoryFilter see the cleaned list.
            mLocalAvgList.clear()

            if (mLocalAvgListTemp.size > 0) {
                mLocalAvgList.addAll(mLocalAvgListTemp)
            }
            // With 25 or more ids, the shared list object itself is returned rather than a copy,
            // so a later refill by assignLocalAvgList shows through it. Below 25, the
            // category-based top-up is returned instead.
            if (mLocalAvgList.size >= 25) {
                return mLocalAvgList
            } else if (mLocalAvgList.size < 25) {
                return recommendedVideoListCatBased
            } else if (mLocalAvgList.size >= 25) {
                val limitedValues = mLocalAvgList.take(25) as ArrayList<String>
                return limitedValues
            }else{
                return mLocalAvgList
            }
        }

    /**
     * The "Popular" ids of the current video language, best first: the global rank list that
     * VolleyRequestManager saved, or, while there is none, the videos watched on this device.
     * Ids outside the language catalog are dropped. Null means neither source has any.
     */
    fun getCategoryPopularList(): ArrayList<String>? {
        val mReturnList = ArrayList<String>()
        val LanguageName = LocaleSettings.getLanguage()
        // No id list for the language means there is no way to filter, so null is returned at
        // once.
        val mLanguageIds = LanguageVideoCatalog.getVideosId(LanguageName) ?: return null
        // globalRankList is sorted by rank, so the ids come out best first. A repeated id keeps
        // only its first place.
        for (mRankData in globalRankList) {
            if (mLanguageIds.contains(mRankData.videoId) && !mReturnList.contains(mRankData.videoId)) {
                mReturnList.add(mRankData.videoId)
            }
        }
        if (mReturnList.isEmpty()) {
            // mLocalAvgList is refilled on a background thread, so a copy is read.
            for (videoId in removeDuplicate(synchronized(this) { ArrayList(mLocalAvgList) })) {
                if (mLanguageIds.contains(videoId)) mReturnList.add(videoId)
            }
        }
        // An empty result becomes null, so callers tell no data apart from an empty list by the
        // null.
        return if (mReturnList.isEmpty()) null else mReturnList
    }

    /**
     * The file globalranklist holds the most-watched response, whose "videoWatchDetails" maps each
     * video id to {videoWatchCount, rank}. The entries come sorted by rank, lowest first; a missing
     * or unreadable file gives an empty list.
     */
    private val globalRankList: List<GlobalRankData>
        get() {
            val mRankList = ArrayList<GlobalRankData>()
            try {
                // A null read, such as a missing file, returns the empty list without parsing.
                val response = FileManager.getInstance().readPlistDataFromFile(
                    AppController.getInstance(), FileManager.getInstance().mGlobalRankList
                ) ?: return mRankList
                val mWatchDetails = JSONObject(response).optJSONObject("videoWatchDetails") ?: return mRankList
                for (key in mWatchDetails.keys()) {
                    val mDetail = mWatchDetails.optJSONObject(key) ?: continue
                    // The videoId falls back to the JSON key, and a missing rank becomes
                    // Int.MAX_VALUE, so unranked entries sort after all ranked ones.
                    mRankList.add(
                        GlobalRankData(
                            mDetail.optString("videoId", key),
                            mDetail.optString("videoWatchCount"),
                            mDetail.optInt("rank", Int.MAX_VALUE)
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs after the catch as well, so entries parsed before a failure are still
            // returned, in rank order. sortBy is stable, so equal ranks keep the file's key order.
            mRankList.sortBy { it.rank }
            return mRankList
        }

    /**
     * Scores every id against the terms and returns the ids that matched at least once, highest
     * score first. A term counts for the name when it is found as a whole word or as a substring.
     * Once any term has matched the name, nameLayerFound stays 1 for that video, so the search tag
     * is only checked for terms that come before the first name hit. An empty comparisonArray
     * scores nothing and returns an empty list.
     */
    fun getMatchingMaximum(
        videoIds: ArrayList<String>,
        comparisonArray: ArrayList<String>
    ): ArrayList<String> {
        val mVideoListFinal = ArrayList<String>()
        val values = LinkedHashMap<String, Float>()
        val mSize = comparisonArray.size
        Logger.d("funlearnnnn", "--comparisonArray--$comparisonArray")
        for (key in videoIds) {
            var nameLayerCount: Int
            var searchLayerCount: Int
            val mVideoProperty: VideoPropertyVO = AppDataManager.getInstance().getVideoPropertyList(key)
            val mName = mVideoProperty.getmDisplayName().lowercase(Locale.getDefault())

            val mVideoSearchTag = mVideoProperty.getSearchTag().lowercase(Locale.getDefault())

            nameLayerCount = 0
            searchLayerCount = 0

            var nameLayerFound = 0

            // Example with terms [x, y, z, w], where x and y are in the tag only and z is in the
            // name. Counts reach name 1 and search 2, and w is never checked against the tag.
            for (mVar in comparisonArray) {
                if (isContain(mName, mVar)) {
                    nameLayerCount = nameLayerCount + 1
                    nameLayerFound = 1
                } else if (mName.contains(mVar)) {
                    nameLayerCount = nameLayerCount + 1
                    nameLayerFound = 1
                }
                if (nameLayerFound == 0) {
                    if (isContain(mVideoSearchTag, mVar)) {
                        searchLayerCount = searchLayerCount + 1
                    } else if (mVideoSearchTag.contains(mVar)) {
                        searchLayerCount = searchLayerCount + 1
                    }
                }
            }


            // Name matches weigh 50, search tag matches 40, both relative to the number of terms
            if (nameLayerCount >= 1) {
                var mScore = 0f
                if (searchLayerCount > 1) {
                    mScore =
                        ((nameLayerCount.toFloat() / mSize) * 50) + ((searchLayerCount.toFloat() / mSize) * 40)
                } else {
                    mScore = (nameLayerCount.toFloat() / mSize) * 50
                }
                values.put(key, mScore)
            } else if (searchLayerCount >= 1) {
                values.put(key, (searchLayerCount.toFloat() / mSize) * 40)
            }
        }

        // Duplicates in videoIds already collapse into one map key, and equal scores keep the
        // input order.
        for (entry in entriesSortedByValuesDescendingFloat(values)) {
            mVideoListFinal.add(entry.key)
        }

        return removeDuplicate(mVideoListFinal)
    }

    /**
     * Returns the ids of every watch-count row, in the order the DAO returns them, that are in the
     * language's catalog. Duplicates are kept. The catalog list is fetched again for every row,
     * and the !! throws when the language has no id list.
     */
    fun getWatchedDeviceList(mLanguageName: String): ArrayList<String> {
        val mWatchedCountList: List<WatchCountObject> =
            WatchCountDatabase.getINSTANCE().daoWatchCount()
                .fetchAllVideos()

        val mWatchListTemp = ArrayList<String>()
        for (watchCountObj in mWatchedCountList) {
            mWatchListTemp.add(watchCountObj.videoId)
        }

        val mWatchListTempFinal: MutableList<String> = ArrayList()

        for (mCatValue in mWatchListTemp) {
            val categoryVideoList: ArrayList<String>? = LanguageVideoCatalog.getVideosId(mLanguageName)
            if (categoryVideoList!!.contains(mCatValue)) {
                mWatchListTempFinal.add(mCatValue)
            }
        }
        // The list was created as an ArrayList, so this cast succeeds.
        return mWatchListTempFinal as ArrayList<String>
    }


    /**
     * Matches terms against the commonSearchTags strings, which are kept per category name, plus
     * an "All" entry that is checked first. The terms are compared as given against the lowercased
     * tag string, so a term with capital letters does not match. Any exception is swallowed and
     * returns whatever was gathered up to that point.
     */
    fun getCommonSearchList(mSplitList: List<String>): ArrayList<String> {
        val mReturnList = ArrayList<String>()

        try {
            if (AppDataManager.getInstance().commonSearchTags.size > 0) {
                val mCategoryName: MutableList<String> = ArrayList()

                mCategoryName.add("All")

                val mCompleteCatList = LanguageVideoCatalog
                    .getCategoryNameList(LocaleSettings.getLanguage())!!

                for (mVar in mCompleteCatList) {
                    // The pseudo-categories are skipped without regard to case, so only real
                    // categories can add their videos.
                    if ((mVar.lowercase(Locale.getDefault()) == "popular") || (mVar.lowercase(Locale.getDefault()) == "recent")
                        || (mVar.lowercase(Locale.getDefault()) == "search")
                    ) {
                        continue
                    }
                    mCategoryName.add(mVar)
                }
                val mSplitSize = mSplitList.size

                for (key in mCategoryName) {
                    var mInnerBreak = false
                    var mInnerCount = 0
                    for (mValue in mSplitList) {
                        if (AppDataManager.getInstance().commonSearchTags.containsKey(key)) {
                            val mVideoSearchTag: String? = AppDataManager.getInstance()
                                .commonSearchTags[key]!!.lowercase(Locale.getDefault())

                            if (mVideoSearchTag!!.contains(mValue)) {
                                if (key != "All") {
                                    mInnerCount = mInnerCount + 1
                                    // A one-term search needs one matching term. Longer searches
                                    // need two before the category's videos are added, once.
                                    if ((mSplitSize == 1) || (mInnerCount == 2)) {
                                        val categoryVideoList: ArrayList<String> =
                                            LanguageVideoCatalog
                                                .getVideoWithCategory(
                                                    LocaleSettings.getLanguage(),
                                                    key
                                                )!!
                                        mReturnList.addAll(categoryVideoList)
                                    }
                                } else {
                                    // A term found in the "All" tags returns every id of the
                                    // language at once. "All" is checked first, so no category has
                                    // added ids before this.
                                    val categoryVideoList: ArrayList<String> =
                                        LanguageVideoCatalog
                                            .getVideosId(LocaleSettings.getLanguage())!!
                                    mReturnList.addAll(categoryVideoList)
                                    mInnerBreak = true
                                    break
                                }
                            }
                        }
                    }
                    if (mInnerBreak) {
                        return mReturnList
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return mReturnList
    }


    /**
     * Wraps subItem in word boundaries without quoting it, so regex metacharacters in a term act
     * as regex. A pattern that does not compile gives false through the catch. Example: "song" is
     * found in "dance song" but not in "songs".
     */
    fun isContain(source: String, subItem: String): Boolean {
        try {
            val regex = "\\b" + subItem + "\\b"
            val pattern: Pattern = Pattern.compile(regex)
            val matcher: Matcher = pattern.matcher(source)
            return matcher.find()
        } catch (e: Exception) {
            return false
        }
    }


    /**
     * A query without a space gives an empty list. Otherwise the words with more than two letters
     * that are not conjunctions are paired, and videos matching both words of some pair come
     * first. When fewer than 20 match, videos matching any single word are appended in word order,
     * and a final de-duplication keeps each id at its first place.
     */
    private fun getSearchFilter(
        mSearch: String,
        mVideoList: ArrayList<String>
    ): ArrayList<String> {
        var mReturnList = ArrayList<String>()
        if (mSearch.contains(" ")) {
            var mSplitList: List<String> = mSearch.split(" ")

            mSplitList = getThreeLetterWords(mSplitList)
            // getThreeLetterWords returns an ArrayList, so this cast succeeds.
            mSplitList = removeConjunction(mSplitList as ArrayList<String>)
            mSplitList = mSplitList.toList()

            Logger.d("tesssremoveConjunction", " >>>>$mSplitList")

            // Every ordered pair of remaining words
            val mTempArrayList: ArrayList<twoWord> = ArrayList<twoWord>()
            // Pairs are chosen by each word's first index, so for [a, b, c] they are (a,b), (a,c)
            // and (b,c). A repeated word pairs only through its first position, and a single
            // remaining word gives no pairs.
            for (mSplit1 in mSplitList) {
                for (mSplit2 in mSplitList) {
                    if (mSplitList.indexOf(mSplit1) < mSplitList.indexOf(mSplit2)) {
                        mTempArrayList.add(twoWord(mSplit1, mSplit2))
                    }
                }
            }
            val mRecheck: ArrayList<String> = ArrayList<String>()
            for (key in mVideoList) {
                if (validateStringArray(key, mTempArrayList)) {
                    mRecheck.add(key)
                }
            }
            mReturnList = ArrayList<String>()
            mReturnList.addAll(mRecheck)
            mReturnList = removeDuplicate(mReturnList)
            if (mReturnList.size < 20) {
                for (s in mSplitList) {
                    val mValidator: ArrayList<String> = ArrayList<String>()
                    for (key in mVideoList) {
                        if (validateString(key, s)) {
                            mValidator.add(key)
                        }
                    }
                    mReturnList.addAll(mValidator)
                }
            }
        }
        Logger.d("tesssmsize", " >mVideoListsearch Result>>> " + mReturnList.size)
        mReturnList = removeDuplicate(mReturnList)

        return mReturnList
    }

    /**
     * Keeps words longer than two characters. This also drops the empty strings that repeated
     * spaces leave after a split.
     */
    private fun getThreeLetterWords(mSplitList: List<String>): ArrayList<String> {
        val mAfterThree: ArrayList<String> = ArrayList<String>()

        for (mVar in mSplitList) {
            if (mVar.length > 2) {
                mAfterThree.add(mVar)
            }
        }

        return mAfterThree
    }

    /**
     * Returns a new list without the words that exactly match the conjunction array, in their
     * original order.
     */
    fun removeConjunction(mSplitList: ArrayList<String>): ArrayList<String> {
        val mArrayFilter: ArrayList<String> = ArrayList<String>()

        for (key in mSplitList) {
            var mInnerBreak = false
            for (textValue in conjunction) {
                if (key == textValue) {
                    mInnerBreak = true
                    break
                }
            }
            if (!mInnerBreak) {
                mArrayFilter.add(key)
            }
        }

        return mArrayFilter
    }

    /**
     * Checks the lowercased search tag first and only then the lowercased display name. The word
     * itself is not lowercased.
     */
    fun validateString(strings: String, searchWord: String): Boolean {
        val mVideoProperty: VideoPropertyVO = AppDataManager.getInstance().getVideoPropertyList(strings)
        val mVideoSearchTag = mVideoProperty.getSearchTag().lowercase(Locale.getDefault())
        if (!mVideoSearchTag.contains(searchWord)) {
            val mName = mVideoProperty.getmDisplayName().lowercase(Locale.getDefault())
            return mName.contains(searchWord)
        } else {
            return true
        }
    }

    /**
     * Each word of a pair may be found in the tag or in the name on its own. An empty pair list
     * returns false.
     */
    fun validateStringArray(
        videoId: String,
        searchWord: ArrayList<twoWord>
    ): Boolean {
        val mVideoProperty: VideoPropertyVO = AppDataManager.getInstance().getVideoPropertyList(videoId)
        val mVideoSearchTag = mVideoProperty.getSearchTag().lowercase(Locale.getDefault())
        val mName = mVideoProperty.getmDisplayName().lowercase(Locale.getDefault())
        var mValidator: Boolean


        // True as soon as both words of one pair occur in the search tag or the name
        mValidator = false

        for (twoWord in searchWord) {
            mValidator = (mVideoSearchTag.contains(twoWord.firstWord)
                    || mName.contains(twoWord.firstWord))
                    && (mVideoSearchTag.contains(twoWord.secondWord)
                    || mName.contains(twoWord.secondWord))

            if (mValidator) {

                break
            }
        }
        return mValidator
    }


    /**
     * Reorders categoryVideo so that the ids also in mLocalAvgList come first, in mLocalAvgList
     * order, followed by the rest in category order. Example: local [c, x, a] and category [a, b,
     * c] give [c, a, b]. An empty local list returns the same list object that was passed in.
     */
    @Synchronized
    fun getAvgCategoryFilter(categoryVideo: ArrayList<String>): ArrayList<String> {
        if (mLocalAvgList.size == 0) {
            return categoryVideo
        }
        val commonListTemp: ArrayList<String> = ArrayList<String>()
        val commonList: ArrayList<String> = ArrayList<String>()
        val finalList: ArrayList<String> = ArrayList<String>()
        for (key in mLocalAvgList) {
            if (categoryVideo.contains(key)) {
                commonListTemp.add(key)
            }
        }

        commonList.addAll(commonListTemp)

        val differentStrings: MutableList<String> = ArrayList<String>()
        for (string in categoryVideo) {
            if (!commonList.contains(string)) {
                differentStrings.add(string)
            }
        }

        finalList.addAll(commonList)
        finalList.addAll(differentStrings)

        return finalList
    }

    /**
     * Returns the watched ids of the language that are in mList, in database order, not in mList
     * order. Each call runs the database query on the calling thread.
     */
    fun getWatchedCategoryList(mList: ArrayList<String>, mLanguageName: String): ArrayList<String> {
        Logger.d("tesssmmCategoryList", " >>>>" + mList.size)


        val mWatchedDeviceList = getWatchedDeviceList(mLanguageName)

        val mFinalList = ArrayList<String>()

        for (mCatValue in mWatchedDeviceList) {
            if (mList.contains(mCatValue)) {
                mFinalList.add(mCatValue)
            }
        }

        return mFinalList
    }

    /**
     * Example: watched [c, a] and mList [a, b, c, d] give [c, a, b, d]. The database query runs on
     * the calling thread.
     */
    fun getWatchedListFull(mList: ArrayList<String>, mLanguageName: String): ArrayList<String> {
        val mFinalList = ArrayList<String>()
        val mWatchedDeviceList = getWatchedDeviceList(mLanguageName)

        // Watched videos first, then the rest of the list
        val mWatchedInList = ArrayList<String>()
        for (mCatValue in mWatchedDeviceList) {
            if (mList.contains(mCatValue)) {
                mWatchedInList.add(mCatValue)
            }
        }
        mFinalList.addAll(mWatchedInList)

        val mRemaining = ArrayList<String>()
        for (mValue in mList) {
            if (!mFinalList.contains(mValue)) {
                mRemaining.add(mValue)
            }
        }
        mFinalList.addAll(mRemaining)

        return mFinalList
    }

    /**
     * Returns the same list when it already fits. Otherwise it returns a new list holding the
     * first size ids.
     */
    fun getSubList(mostWatchedVideoList: ArrayList<String>, size: Int): ArrayList<String> {
        var mostWatchedVideoList: ArrayList<String> = mostWatchedVideoList
        if (mostWatchedVideoList.size > size) {
            mostWatchedVideoList =
                ArrayList<String>(mostWatchedVideoList.subList(0, size))
        }
        return mostWatchedVideoList
    }

    /**
     * De-duplicates in place and returns the same list, keeping each id's first place through the
     * LinkedHashSet. Example: [a, b, a, c] becomes [a, b, c]. The cast succeeds because the copy
     * is an ArrayList.
     */
    fun removeDuplicate(mVideoList: ArrayList<String>): ArrayList<String> {
        if (mVideoList.size == 0) {
            return mVideoList
        }
        val mWatchListTempFinal: MutableList<String?> = ArrayList<String?>(LinkedHashSet<String>(mVideoList))
        mVideoList.clear()
        mVideoList.addAll(mWatchListTempFinal as ArrayList<String>)
        return mVideoList
    }

    /**
     * A query without a space is returned as its only term. Otherwise it splits on single spaces
     * and keeps the words longer than two characters. When no word is longer than two, it keeps
     * those longer than one. Example: "is it" gives [is, it], and "top 10 songs" gives [top,
     * songs, 10].
     */
    fun getAndConditionTerms(filterPattern: String): ArrayList<String> {
        var finalList = ArrayList<String>()
        if (filterPattern.contains(" ")) {
            var mConjunctionFilter = 1

            val mTempArrayList = ArrayList<String>()
            val mAfterSplit = filterPattern.split(" ").dropLastWhile { it.isEmpty()}

            mTempArrayList.addAll(mAfterSplit)

            // Without any word longer than two letters, two-letter words are kept too
            if (getThreeLetterWords(mTempArrayList).size == 0) {
                mConjunctionFilter = 0
            }

            for (value in mAfterSplit) {
                if (mConjunctionFilter == 1 && value.length > 2) {
                    finalList.add(value)
                } else if (mConjunctionFilter == 0 && value.length > 1) {
                    finalList.add(value)
                }
            }


            // Add every group of digits as its own term
            val pattern: Pattern = Pattern.compile("\\d+")
            val matcher: Matcher = pattern.matcher(filterPattern)
            while (matcher.find()) {
                val numericValue: String = matcher.group()
                if (numericValue.isNotEmpty() && !finalList.contains(numericValue)) {
                    finalList.add(numericValue)
                }
            }

            finalList = removeConjunction(finalList)

            // When every term was filtered out, the fallback depends on the number of split parts.
            // "the and for" has three parts and becomes [abc], while a two-part query is kept
            // whole.
            if (finalList.size == 0) {
                if (mAfterSplit.size > 2) {
                    finalList.add("abc")
                } else {
                    finalList.add(filterPattern)
                }
            }
        } else {
            finalList.add(filterPattern)
        }

        return finalList
    }


    /**
     * One ordered pair of search words, built by getSearchFilter and checked by
     * validateStringArray.
     */
    @Keep
    data class twoWord(var firstWord: String, var secondWord: String)

    @Keep
    data class WatchDataFromQuitApp(
        var videoId: String,
        var songWatchedDuration: Int,
        var optimizedVideoWatchCount: Int,
        var itemCat: String,
        var itemSrc: String,
        var medium: String
    ) : Serializable

    /**
     * One entry of the global rank file as parsed by globalRankList. The watch count is kept as
     * text, and a missing rank is Int.MAX_VALUE.
     */
    @Keep
    data class GlobalRankData(
        var videoId: String,
        var videoWatchCount: String,
        var rank: Int
    ) :
        Serializable
}
