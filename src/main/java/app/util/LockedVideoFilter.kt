/*
 * Filters lists of video ids against the locked-id list held by the AppDataManager singleton,
 * either picking out the locked entries or removing them.
 */
package app.util

import com.syvinor.hindiapp.model.AppDataManager

/**
 * Restricted/locked video helpers. Reads the locked-ID list off
 * AppDataManager — no Context required.
 */
object LockedVideoFilter {

    /**
     * The result follows the locked list's order and keeps its duplicates; a null or empty locked
     * list gives an empty list.
     */
    fun getLockedVideosFromArray(mList: ArrayList<String>): ArrayList<String> {
        var mLockedList = ArrayList<String>()
        if (AppDataManager.getInstance().getmLockedIDList() != null &&
            !AppDataManager.getInstance().getmLockedIDList().isEmpty()
        ) {
            mLockedList = ArrayList()
            for (value in AppDataManager.getInstance().getmLockedIDList()) {
                if (mList.contains(value)) mLockedList.add(value)
            }
        }
        return mLockedList
    }

    /**
     * Changes and returns the same list passed in; removeAll drops every occurrence of each locked
     * id.
     */
    fun removeLockedVideos(mPlayList: ArrayList<String>): ArrayList<String> {
        if (AppDataManager.getInstance().getmLockedIDList() != null &&
            !AppDataManager.getInstance().getmLockedIDList().isEmpty() &&
            mPlayList.size > 0
        ) {
            mPlayList.removeAll(AppDataManager.getInstance().getmLockedIDList())
        }
        return mPlayList
    }
}
