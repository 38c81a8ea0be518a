/*
 * Shows a home screen for one video category at a time: a header with a dropdown of categories, a
 * horizontal strip of category icons at the bottom, and between them a single row or two-row grid
 * of that category's videos. onCreate loads the category names for the current language and the
 * video ids of the category at the shared AppConstants.dropDownItemPos. onViewCreated then runs
 * footerView and setAdapter in that order, because the second reads sizes and possibly refilled
 * ids from the first. Dropdown picks arrive through onLanguageClick, which reloads the ids and
 * re-marks the icon. Icon taps map back to a dropdown index, shifted by 2 when Popular and Recent
 * are left off the strip. The screen also opens the player, search and a parental dialog, and
 * reports the watch count to the server once per session or at most once a day.
 */
package com.syvinor.hindiapp.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.Logger
import app.resources.ResourceHelper
import app.ui.ids.ViewIds
import app.util.AppNavigator
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.adapter.CatVideoListAdapter
import com.syvinor.hindiapp.adapter.CategoryIconAdapter
import com.syvinor.hindiapp.customview.CustomHomeTabHeaderView
import com.syvinor.hindiapp.customview.CustomTextView
import com.syvinor.hindiapp.dialog.ParentalControlDialog
import com.syvinor.hindiapp.dialog.ParentalControlDialog.SubmitListener
import com.syvinor.hindiapp.manager.ActivityNavigator
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.manager.LocaleContextWrapper
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.model.ConfigurationData
import com.syvinor.hindiapp.model.VideoDataClass
import com.syvinor.hindiapp.model.VideoPropertyVO
import com.syvinor.hindiapp.utility.LanguageVideoCatalog
import com.syvinor.hindiapp.utility.LinearSmoothScrollManager
import com.syvinor.hindiapp.utility.NetworkChecker
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer
import com.syvinor.hindiapp.volley.AppConfig
import com.syvinor.hindiapp.volley.VolleyRequestManager
import listener.ButtonClickListener
import listener.HomeTabListener
import listeners.YtListListener
import callbacks.ShowEmptyLabel
import app.constants.AppConstants
import app.locale.LocaleSettings

/**
 * Serves as its own listener for the header, the video adapter, the icon adapter and the parental
 * dialog, so every callback below works on this fragment's state.
 */
class YtHomeFragment : Fragment(), HomeTabListener, YtListListener, SubmitListener, ButtonClickListener, CategoryIconAdapter.CategoryIconListener, ShowEmptyLabel {

    var catAdapter: CatVideoListAdapter? = null
    var catIconAdapter: CategoryIconAdapter? = null
    /**
     * Ids of the videos in the selected category, in catalog order; it is also the playlist handed
     * to the player, so it may hold ids that getItemList leaves out of the grid.
     */
    var catVideoList: ArrayList<String>? = ArrayList()
    /**
     * Category names for the current language, indexed the same way as
     * AppConstants.dropDownItemPos and the header dropdown.
     */
    var categoryIdList: ArrayList<String>? = ArrayList()
    /**
     * Copy of categoryIdList shown as icons; when Popular and Recent are removed it is two entries
     * shorter, and the position mappings below test exactly that size difference.
     */
    var tempCatList: ArrayList<String>? = ArrayList()
    /**
     * Both are set in footerView and read by setAdapter, so footerView must run first.
     */
    var footerHeight: Int = 0
    var offsetMargin: Int = 0
    /**
     * Locale language captured when the fragment is constructed; onResume compares against it to
     * notice a change made while the fragment was away.
     */
    private var launchLocalLang: String = LocaleSettings.getLocaleLanguage()
    var customHomeTabHeaderView: CustomHomeTabHeaderView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val language: String = LocaleSettings.getLanguage()
        val videoCatalogList: ArrayList<String>? =
            LanguageVideoCatalog.getCategoryNameList(language)
        videoCatalogList?.let {
            categoryIdList?.addAll(it)
        }
        // Handle the Search item
        if (categoryIdList?.contains("Search") == true) {
            if (categoryIdList?.contains("Popular") == true) {
                if (categoryIdList?.contains("Recent") == true) {
                    categoryIdList?.remove("Search")
                }
            }
        }
        if (catVideoList != null && catVideoList!!.size > 0) catVideoList?.clear()
        // The index is shared through AppConstants and can outlive this fragment; when it is not
        // below the list size, the video list is left empty instead of failing.
        if ((categoryIdList?.size ?: 0) > AppConstants.dropDownItemPos) {
            val videoList =
                getCatVideoList(categoryIdList?.get(AppConstants.dropDownItemPos))
            videoList?.let {
                catVideoList?.addAll(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_yt_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customHomeTabHeaderView = view.findViewById(R.id.headerLyt)
        SoundPlayer.getCategorySound(activity)
        // footerView goes first: it computes footerHeight and offsetMargin and may move the
        // selection from 0 to 2 and refill catVideoList, all of which setAdapter reads.
        footerView()
        setAdapter()
        checkAndUpdateVideoWatchCountToServer()
    }


    // Sends the video watch count to server, per session or at most once a day
    fun checkAndUpdateVideoWatchCountToServer() {
        // Without a connection, or before the LocalStockUpload preference key exists, nothing is
        // sent and no timestamp is written.
        if (!NetworkChecker.getInstance().checkInternetConnection(activity)) {
            return
        }
        if (!PreferenceData.getInstance().IsKeyContains("LocalStockUpload")) {
            return
        }
        if (ConfigurationData.getInstance().isVideoAnanlyticsBySession()) {
            sendDataToMostViewedCountServerBySession()
        } else {
            var mIsAllowToSend = false
            val key = "***viewedcounttimestamkey*&&&*"

            val now = System.currentTimeMillis()
            mIsAllowToSend = if (PreferenceData.getInstance().IsKeyContains(key)) {

                // get saved time stamp
                val mTimeStamp: Long = PreferenceData.getInstance().getTimeStamp(key)

                val expire = now - mTimeStamp

                // convert to day
                val expiredAfterDays = expire / (1000 * 60 * 60 * 24)

                if (expiredAfterDays > 0) {
                    // The new timestamp is saved before sending, so a send that does not reach the
                    // server is not retried from here for another day.
                    PreferenceData.getInstance().setTimeStamp(key, System.currentTimeMillis())
                    true
                } else {
                    false
                }
            } else {
                // First run with no stored timestamp: stamp now and send at once.
                PreferenceData.getInstance().setTimeStamp(key, System.currentTimeMillis())
                true
            }
            if (mIsAllowToSend) {
                VolleyRequestManager.getInstance().sendWatchCountToServer()
            }
        }
    }

    // Sends the video watch count to server once per session
    private fun sendDataToMostViewedCountServerBySession() {
        try {
            // The flag lives in AppConstants, not in the fragment, so recreating the fragment in
            // the same process does not send again. It is set before the request, so an exception
            // from the send still leaves it set.
            if (!AppConstants.mEverySessionWatchCountUpdated && PreferenceData.getInstance()
                    .IsKeyContains("LocalStockUpload")
            ) {
                AppConstants.mEverySessionWatchCountUpdated = true
                // send data to server
                VolleyRequestManager.getInstance().sendWatchCountToServer()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    fun footerView() {
        // Sizes are fractions of the screen. A height of 1080 gives a footer of 259 (259.956
        // truncated), and a width of 1920 gives an offset of 158, so 158 × 0.825 passes 130 above.
        footerHeight =
            (ScreenMetrics.Height * 0.2407f).toInt()
        offsetMargin =
            (ScreenMetrics.Width * 0.0825f).toInt()

        /* Set RecyclerView height */
        LayoutParamsHelper.initParams(
            requireView().findViewById(ViewIds.recycler),
            0,
            footerHeight,
            (offsetMargin * 0.825f).toInt()
        )

        /*  set RecyclerView layout manager */
        requireView().findViewById<RecyclerView>(ViewIds.recycler)
            ?.layoutManager = activity?.let {
            // Stays null if the fragment is not attached to an activity.
            LinearLayoutManager(
                it,
                LinearLayoutManager.HORIZONTAL, false
            )
        }

        // copy the categories for the icon list (afresh when the view is created again)
        if (categoryIdList != null) {
            tempCatList?.clear()
            tempCatList?.addAll(categoryIdList!!)
        }

        // remove Popular and Recent from the icon list
        if (tempCatList?.contains("Popular") == true) {
            if (tempCatList?.contains("Recent") == true) {
                tempCatList?.remove("Popular")
                tempCatList?.remove("Recent")
                // Once Popular and Recent are off the icon list, a default of 0 is moved to 2,
                // which maps to icon 0 through the offset of 2 below; the grid list that onCreate
                // filled for 0 is refilled for 2.
                if (AppConstants.dropDownItemPos == 0) {
                    AppConstants.dropDownItemPos = 2
                    catVideoList?.clear()
                    getCatVideoList(categoryIdList?.get(2))?.let { catVideoList?.addAll(it) }
                }
            }
        }

        // set menu headers and dropdown menu
        activity?.let {
            // setDropdownMenu receives the index already adjusted above, so the header and the
            // icon strip start on the same category.
            customHomeTabHeaderView?.setMenuHeaders(it, this)
            customHomeTabHeaderView?.setDropdownMenu(AppConstants.dropDownItemPos, categoryIdList)
        }

        // Built after the removals, so the strip shows only the entries left in tempCatList.
        catIconAdapter = activity?.let { CategoryIconAdapter(it, this, tempCatList) }
        catIconAdapter?.setItemHeight(footerHeight)
        // set adapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler)
            ?.adapter = catIconAdapter

        // get Ddm position
        val ddList: ArrayList<*>? = tempCatList
        val idList: ArrayList<*>? = categoryIdList
        // Maps the dropdown index to an icon index. It is unchanged when nothing was removed.
        // Otherwise it shifts down by 2, and indexes 0 and 1 have no icon and yield -1; for
        // example, 5 becomes 3. The shift holds only while the removed names sit at indexes 0 and
        // 1 of categoryIdList.
        val iconPos =
            if (ddList?.size == idList?.size) AppConstants.dropDownItemPos else if (AppConstants.dropDownItemPos > 1) AppConstants.dropDownItemPos - 2 else -1

        // selected postion
        catIconAdapter?.setSelPosition(iconPos)
    }

    fun setAdapter() {
        val isMobile = context?.resources?.getBoolean(R.bool.is_mobile) == true
        // Phones get a single scrolling row; other devices get a horizontal grid of two rows.
        if (isMobile) {
            requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)?.layoutManager =
                activity?.let { LinearSmoothScrollManager(it, LinearLayoutManager.HORIZONTAL, false) }
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)?.layoutManager =
                activity?.let { GridLayoutManager(it, 2, GridLayoutManager.HORIZONTAL, false) }
        }

        // Null while the fragment is not attached, in which case the RecyclerView below gets no
        // adapter.
        catAdapter =
            activity?.let {
                CatVideoListAdapter(
                    it, this, getItemList(
                        catVideoList
                    ), this
                )
            }

        // Adapter View Height
        val adaptViewHeight = (customHomeTabHeaderView?.getHeaderHeight() ?: 0) + footerHeight
        // Space left between header and footer. With Height 1080, header 150 and footer 259: 1080
        // − 409 = 671. The top margin is then 150 + (671 − 664.29) / 2 = 153.355, truncated to
        // 153, and 153 × 1.2 = 183.6 passes 183 below.
        val adapViewHeight: Int = ScreenMetrics.Height - adaptViewHeight
        val adapterTopMargin =
            ((customHomeTabHeaderView?.getHeaderHeight() ?: 0) + ((adapViewHeight - (0.99f * adapViewHeight)) / 2)).toInt()

        Logger.log(TAG, "adaptViewHeight headerLyt:: " + customHomeTabHeaderView?.getHeaderHeight() +
                    ", id_home_footer:: " + footerHeight + ", adaptViewHeight:: " + adaptViewHeight +
                    ", adapterTopMargin:: " + adapterTopMargin + ", Height " + ScreenMetrics.Height
        )

        // set layout params
        LayoutParamsHelper.initParams(
            requireView().findViewById<RelativeLayout>(ViewIds.id_my_recycler_view_lyt),
            0,
            adapViewHeight,
            0,
            (adapterTopMargin * 1.2f).toInt()
        )

        catAdapter?.setMarginOffset(offsetMargin)
        catAdapter?.setAdapViewHeight(adapViewHeight)
        // setAdapter
        requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)?.adapter = catAdapter
    }

    override fun onListItemClicked(position: Int) {
        // Without a connection the player is not opened, and a dialog is shown through the
        // subscription validation instead.
        if (!NetworkChecker.getInstance().checkInternetConnection(activity)) {
            AppManager.getInstance().getSubscriptionValidation().setActiveInternetView(
                activity, getString(R.string.al_act_internet_req_title), "",
                getString(R.string.al_internet_req_try_again_msg),
                getString(R.string.al_ok_btn), "",
                null, 1029
            )
            return
        }
        val bundle = Bundle()
        bundle.putStringArrayList("myPlaylist", catVideoList)
        // The whole category list is passed as the playlist, with the tapped id as the starting
        // video. The position is the grid's, which lists only the ids it could show.
        bundle.putString("videoId", catAdapter?.myPlaylistId?.get(position))
        bundle.putBoolean("isRecommendedList", false)
        bundle.putString("player_language", LocaleSettings.getLanguage())
        ActivityNavigator.getInstance().setVideoPlayerActivity(activity, bundle, true)
    }

    /**
     * Left empty; these callbacks need no work on this screen.
     */
    override fun onAnimationEnd() {

    }

    override fun showNoResultFound(isResultFound: Boolean) {

    }

    /**
     * PARENT_OPEN_CODE is the code registered in onHeaderTabClick when the parental dialog is
     * shown, so a submit from that dialog opens settings.
     */
    override fun OnSubmitBtnClickListener(code: Int) {
        if (code == PRO_APP_CODE) {
            val appPackageName = ResourceHelper.getString(activity, R.string.pro_app_package_name)
            AppNavigator.openOrDownloadOtherAppNavigation(activity, appPackageName)
        } else if (code == PARENT_OPEN_CODE) {
            ActivityNavigator.getInstance().setSettingsActivity(activity)
        }
    }

    /**
     * Turns ids into display rows and skips any id without a valid property key. The result can
     * therefore be shorter than the input, and its positions can differ from mPlayList's. A null
     * list yields an empty one.
     */
    private fun getItemList(mPlayList: ArrayList<String>?): ArrayList<Any> {
        var propertyList: VideoPropertyVO
        val itemList: ArrayList<Any> = ArrayList()
        if (null != mPlayList) {
            for (videoId in mPlayList) {
                if (AppDataManager.getInstance().getVideoPropertyKeyValid(videoId)) {
                    val mLatestList = AppConfig.getInstance().getLatest_Video()
                    val thumbUrl: String? =
                        AppDataManager.getInstance().getVideoThumbUrl(videoId)
                    val mOnlyForFreeUser: Boolean =
                        AppDataManager.getInstance().getmOnlyForFreeUserVideoList().contains(videoId)
                    // get latest Tag
                    val mIsLatest: Boolean =
                        mLatestList.contains(videoId)
                    // key of the saved download progress
                    val currentVideoYmdKey = "$videoId-%-original"
                    // Progress defaults to 0 when no preference entry exists. Otherwise it is read
                    // from preferences the first time, then served from the shared in-memory map,
                    // so the row shows the map's value once it is cached.
                    var downloadPercentage = 0
                    if (PreferenceData.getInstance().IsKeyContains(currentVideoYmdKey)) {
                        if (!AppConstants.mVideoDownloadProgressMap.containsKey(currentVideoYmdKey)) {
                            AppConstants.mVideoDownloadProgressMap[currentVideoYmdKey] =
                                PreferenceData.getInstance().getData(
                                    currentVideoYmdKey
                                )
                        }
                        downloadPercentage = AppConstants.mVideoDownloadProgressMap[currentVideoYmdKey]!!
                    }
                    propertyList = AppDataManager.getInstance().getVideoPropertyList(videoId)
                    val mDisplayName = propertyList.getmDisplayName()
                    val mCategoryName = propertyList.getVideoCategoryName()
                    val sizeList = propertyList.getVideoSizes()
                    val mCompilationYoutubeId = propertyList.getmCompilationYoutubeId()
                    val tags = propertyList.getSearchTag()
                    itemList.add(
                        VideoDataClass(
                            videoId, mDisplayName, mCategoryName, thumbUrl,
                            sizeList, mCompilationYoutubeId, tags, downloadPercentage,
                            mOnlyForFreeUser, mIsLatest
                        )
                    )
                }
            }
        }
        Logger.log(TAG, "itemList:: " + itemList.size)
        return itemList
    }

    override fun onButtonClick(selPos: Int) {

    }

    override fun onHeaderTabClick(mView: View?) {
        // The click sound plays for every header tab, including ids not handled below.
        SoundPlayer.playSound(R.raw.gamebuttonclicked)
        when (mView?.id) {
            R.id.id_search_layout -> {
                ActivityNavigator.getInstance()
                    .setSearchScreenActivity(activity)
            }

            R.id.id_parent_layout -> {
                val inst: ParentalControlDialog? = AppManager.getInstance().getParentalControlDialog()
                inst?.let {
                    it.show(childFragmentManager, "ParentalControlFragment")
                    it.setDialogListener(this, PARENT_OPEN_CODE)
                }
            }
        }
    }

    override fun onLanguageClick(pos: Int) {
        // The shared index is updated first so a recreated fragment reopens on this category. pos
        // indexes categoryIdList with an unchecked get, so it must be a valid index.
        AppConstants.dropDownItemPos = pos
        if (catVideoList != null) catVideoList!!.clear()
        val videoList = getCatVideoList(
            categoryIdList?.get(pos)
        )
        videoList?.let {
            catVideoList?.addAll(it)
        }

        if (catVideoList?.isEmpty() == true) {
            videoList?.let {
                catVideoList?.addAll(it)
            }
        }
        val itemList =
            getItemList(catVideoList)
        catAdapter?.refresh(itemList)
        // Returns to the first item so the new category does not open scrolled part way.
        requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)?.scrollToPosition(0)

        // get Ddm position
        val ddList: ArrayList<*>? = tempCatList
        val idList: ArrayList<*>? = categoryIdList
        // Same mapping as in footerView, recomputed because the selected index has just changed.
        val iconPos =
            if (ddList?.size == idList?.size) AppConstants.dropDownItemPos else if (AppConstants.dropDownItemPos > 1) AppConstants.dropDownItemPos - 2 else -1

        // selected postion
        catIconAdapter?.setSelPosition(iconPos)
    }

    /**
     * Returns null for a null category; callers then add nothing.
     */
    fun getCatVideoList(videoCategory: String?): ArrayList<String>? {
        var videoList: ArrayList<String>? = null
        if (null != videoCategory) {
            videoList = LanguageVideoCatalog.getVideoWithCategory(
                LocaleSettings.getLanguage(), videoCategory)
        }
        return videoList
    }

    override fun onCatIconSelcted(position: Int) {
        SoundPlayer.playCategorySound(position, activity)
        val ddList: java.util.ArrayList<*>? = tempCatList
        val idList: java.util.ArrayList<*>? = categoryIdList
        // Inverse of the icon mapping: with Popular and Recent off the strip, icon 3 becomes
        // dropdown index 5. Only the header's selection is set here.
        val setDDPos = if (ddList?.size == idList?.size) position else position + 2

        Logger.log(TAG, "setDDList:: pos $position, newPos:: $setDDPos")

        // dropdown item selected pos
        customHomeTabHeaderView?.setSelItemPos(setDDPos)
    }

    override fun onResume() {
        super.onResume()
        // After the locale refresh only the two header labels are re-read from resources; other
        // views keep the text they already have.
        if (launchLocalLang != LocaleSettings.getLocaleLanguage()) {
            LocaleContextWrapper.refreshLocale(
                activity!! as Context,
                LocaleSettings.getLocaleLanguage(),
                7
            )
            launchLocalLang = LocaleSettings.getLocaleLanguage()
            activity?.findViewById<CustomTextView>(ViewIds.id_search_txt)?.text = getString(R.string.manage_videos_search)
            activity?.findViewById<CustomTextView>(ViewIds.id_parent_txt)?.text = getString(R.string.parent)
        }
    }

    companion object {
        val TAG: String = "YTHomeFragment"
        /**
         * Submit codes checked in OnSubmitBtnClickListener.
         */
        val PRO_APP_CODE = 100
        val PARENT_OPEN_CODE = 101
    }
}
