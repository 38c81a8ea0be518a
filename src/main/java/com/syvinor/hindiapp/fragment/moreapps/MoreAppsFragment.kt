/*
 * Shows a horizontally scrolling list of other apps with a detail area (icon, brand, title,
 * description and an open or install button) for whichever one is selected. onViewCreated calls
 * init, which sizes views from screen metrics, wires click and swipe listeners, builds the adapter
 * over the shared apps list and then starts initData. initData gets the JSON from a stored file
 * off the main thread, parses it with Gson, drops this app's own package and, back on the UI
 * thread, fills apps and shows the first entry. Next and prev buttons, swipes and item clicks
 * change the selection, and each path ends in updateUI. The adapter's selPos and mSelectedApp
 * together hold the selection, and onDestroyView clears the list and releases the swipe listeners.
 */
package com.syvinor.hindiapp.fragment.moreapps

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import app.constants.AppConstants
import decoration.SpaceItemDecoration
import app.ui.ids.ViewIds
import app.listener.ItemClickListener
import app.display.Logger
import app.resources.ResourceHelper
import swipe.RecyclerSwipeListener
import swipe.SwipeTouchListener
import app.util.AppNavigator
import app.util.LayoutParamsHelper

import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.customview.CustomTextView
import com.syvinor.hindiapp.customview.GlideImageView
import com.syvinor.hindiapp.customview.ProgressWheel
import com.syvinor.hindiapp.manager.FileManager
import com.syvinor.hindiapp.service.SoundService
import com.syvinor.hindiapp.utility.CenterLayoutManager
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.ViewVisibilityUtils

import java.util.Locale

/**
 * Registers itself as the list's item-click listener, the click listener for the arrows and action
 * button, and the swipe callback, so every navigation input lands in this class.
 */
class MoreAppsFragment() : Fragment(), ItemClickListener<LMoreAppItems>, View.OnClickListener,
    SwipeTouchListener.SwipeCallback {

    /**
     * Its selPos is what onClick reads as the current index when working out the next or previous
     * position.
     */
    var mAdapter: MoreAppsAdapter? = null
    private var mRecyclerSwipeListener: RecyclerSwipeListener? = null

    /**
     * The app that the action button opens. It is set by initData, scrollTo and onItemClick.
     */
    var mSelectedApp: LMoreAppItems? = null
    private var mSwipeListener: SwipeTouchListener? = null

    /**
     * Passed to the adapter in init and only filled through addAll in initData, so
     * notifyDataSetChanged there makes the list show the new entries.
     */
    internal val apps: ArrayList<LMoreAppItems> = ArrayList<LMoreAppItems>()


    private fun fbAnalyticsEventTracking(action: String?, appName: String?) {
    }

    /**
     * Returns at once with no activity, because the views and listeners below need one.
     */
    private fun init() {
        if (activity == null) {
            return
        }
        // This panel belongs to the activity's layout, not this fragment's view, so it stays
        // hidden after this screen goes away.
        val settingsPanel = activity?.findViewById<RelativeLayout>(ViewIds.id_settings_btn_panel)
        settingsPanel?.visibility = View.GONE
        // Example: screen height 1080 with a header of 80 gives (1000 × 0.2) = 200. Screen width
        // 1920 gives 384.
        val height = ((ScreenMetrics.Height - AppConstants.mMenuHeaderHeight) * 0.2).toInt()
        val width = (0.2 * ScreenMetrics.Width.toDouble()).toInt()

        // With width 384, the button is 384 × 0.3265 = 125 pixels high.
        val buttonHeight = (width.toDouble() * 0.3265).toInt()

        // The menu header height is passed as the last of the four offsets for the root layout.
        LayoutParamsHelper.initParams(
            this.requireView().findViewById<ConstraintLayout>(ViewIds.root),
            0,
            0,
            0,
            AppConstants.mMenuHeaderHeight
        )
        // With height 200, the description's offset is 200 × 0.058 = 11.
        LayoutParamsHelper.initParams(
            requireView().findViewById<CustomTextView>(ViewIds.id_apps_desc),
            0,
            0,
            0,
            (height.toDouble() * 0.058).toInt()
        )
        // Example: base icon size 40 gives iconSize 70 and padding 70 − 30.4 = 39. Each arrow is
        // then padded 19 pixels on all sides, which leaves a drawn image of about 32.
        val iconSize: Int = (LayoutParamsHelper.iconSize() * 1.75f).toInt()
        val padding: Int = (iconSize - LayoutParamsHelper.iconSize() * 0.76f).toInt()
        LayoutParamsHelper.initParams(
            requireView().findViewById<ImageView>(ViewIds.next),
            iconSize,
            iconSize
        )
        LayoutParamsHelper.padding(requireView().findViewById<ImageView>(ViewIds.next), padding / 2)
        LayoutParamsHelper.initParams(
            requireView().findViewById<ImageView>(ViewIds.prev),
            iconSize,
            iconSize
        )
        LayoutParamsHelper.padding(requireView().findViewById<ImageView>(ViewIds.prev), padding / 2)
        LayoutParamsHelper.initParams(
            requireView().findViewById<CustomTextView>(ViewIds.action_btn),
            width,
            buttonHeight,
            0
        )

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these are raw pixels. With height 200, the
        // button text is 40, the brand name and title are 56 and the description is 36.
        requireView().findViewById<CustomTextView>(ViewIds.action_btn)
            ?.setTextSize(0, (height * 0.2f).toFloat())
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_brand_name)
            ?.setTextSize(0, (height * 0.28f).toFloat())
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_title)
            ?.setTextSize(0, (height * 0.28f).toFloat())
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_desc)
            ?.setTextSize(0, (height * 0.18f).toFloat())

        // Lets a long description scroll inside its fixed bounds instead of growing the layout.
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_desc)?.movementMethod =
            ScrollingMovementMethod()

        requireView().findViewById<CustomTextView>(ViewIds.action_btn)?.background =
            ResourceHelper.getDrawable(activity, R.drawable.pink_btn)

        // updateUI shows this wheel before every icon load, so the thumb has an indicator while
        // the image downloads.
        requireView().findViewById<GlideImageView>(ViewIds.thumb)
            ?.setLoaderView(requireView().findViewById<ProgressWheel>(ViewIds.download_progress))

        requireView().findViewById<ImageView>(ViewIds.next)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.prev)?.setOnClickListener(this)
        requireView().findViewById<CustomTextView>(ViewIds.action_btn)?.setOnClickListener(this)

        // Both listeners report to this fragment. Swipes over the root, title or description go
        // through mSwipeListener, and swipes over the list go through the recycler listener, so
        // each one reaches onSwipeLeft or onSwipeRight.
        mSwipeListener = SwipeTouchListener(activity, this)
        mRecyclerSwipeListener = RecyclerSwipeListener(activity, this)
        requireView().findViewById<ConstraintLayout>(ViewIds.root)
            ?.setOnTouchListener(mSwipeListener)
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_title)
            ?.setOnTouchListener(mSwipeListener)
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_desc)
            ?.setOnTouchListener(mSwipeListener)
        mRecyclerSwipeListener?.let {
            requireView().findViewById<RecyclerView>(ViewIds.recycler)?.addOnItemTouchListener(it)
        }
        // The selection starts at index 0, where prev is hidden because prev does not wrap.
        updatePrevIconVisibility(0)

        // The activity check at the top of init guards this !!.
        mAdapter = MoreAppsAdapter(activity!!, apps, this)

        //for recyclerview apps
        requireView().findViewById<RecyclerView>(ViewIds.recycler)?.apply {
            itemAnimator = null
            layoutManager = CenterLayoutManager(
                activity!!,
                RecyclerView.HORIZONTAL,
                false,
            )
            addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.space_4dp),
                    resources.getDimensionPixelSize(R.dimen.space_2dp),
                    resources.getDimensionPixelSize(R.dimen.space_4dp),
                    0
                )
            )
            setHasFixedSize(true)
            adapter = mAdapter
        }
        // Runs only after the adapter is attached, so the notifyDataSetChanged call in initData
        // reaches the adapter in use.
        initData()
    }


    private fun initData() {
        // File access and JSON parsing run off the main thread. Only the uiThread block touches
        // views.
        doAsync {
            // On first use the file does not exist yet, so it is written from the raw more_apps
            // resource and that content is used. Otherwise it is read back, and a null read ends
            // the task with nothing shown.
            val plistStr: String =
                if (!FileManager.getInstance()
                        .checkPlistIsAvailable(activity, FileManager.getInstance().mMoreAppsFileName)
                ) {
                    FileManager.getInstance().writePlistFile(
                        activity,
                        R.raw.more_apps,
                        FileManager.getInstance().mMoreAppsFileName
                    )
                } else {
                    FileManager.getInstance()
                        .readPlistDataFromFile(
                            activity,
                            FileManager.getInstance().mMoreAppsFileName
                        )
                        ?: return@doAsync
                }

            val loadedApps = Gson()
                .fromJson(plistStr, Array<LMoreAppItems>::class.java)
                .toMutableList() as ArrayList<LMoreAppItems>

            // This app itself is not listed
            loadedApps.removeAll {
                // With no activity, packageName is null, so only entries whose identifier is null
                // are removed.
                it.app_bundle_identifier == activity?.packageName
            }

            uiThread {
                // With no entries the detail area stays blank and next stays hidden. Nothing is
                // shown once the view is gone (the user left while the list was loading).
                if (loadedApps.isEmpty() || view == null) {
                    return@uiThread
                }
                // Appends to the list. onDestroyView clears it, so a recreated view does not show
                // each entry twice.
                apps.addAll(loadedApps)
                mSelectedApp = apps[0]
                mAdapter?.notifyDataSetChanged()
                updateUI(apps.first())
                // next appears only once there is data. onClick still ignores next and prev when
                // there is at most one app.
                ViewVisibilityUtils.showHideView(
                    requireView().findViewById<ImageView>(ViewIds.next),
                    true
                )
                val view = requireView().findViewById<RecyclerView>(ViewIds.recycler)
                // Posting waits until the list has laid out its first item, so the holder below
                // has a measured height.
                view?.post {
                    // Fit the list panel to the first item once it is laid out
                    if (activity != null && !isRemoving && !isDetached) {
                        // When no holder exists yet for position 0, the panel keeps its size from
                        // the layout.
                        val holder =
                            requireView().findViewById<RecyclerView>(ViewIds.recycler)?.findViewHolderForAdapterPosition(0)
                        if (holder != null) {
                            // Example: an item 150 pixels high with a 20-pixel indicator gives 135
                            // and 18.
                            LayoutParamsHelper.initParams(
                                requireView().findViewById<View>(ViewIds.id_recyclerview),
                                0,
                                (holder.itemView.height * 0.9).toInt(),
                                0,
                                (holder.itemView.findViewById<ImageView>(ViewIds.panel_indicator)
                                    ?.height!! * 0.9).toInt()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * position must be within 0 until apps.size. Selection state and the detail area update in a posted
     * task, after the scroll request.
     */
    private fun scrollTo(position: Int) {
        // The scroll starts first. The posted block below then updates the selection on a later
        // pass of the main thread.
        requireView().findViewById<RecyclerView>(ViewIds.recycler)
            ?.smoothScrollToPosition(position)
        Logger.log("MoreAppsDialog", "scrollTo:: $position ")
        requireView().findViewById<RecyclerView>(ViewIds.recycler)?.post {
            mSelectedApp = apps[position]
            // Writing selPos here keeps next and prev in step with the item now shown.
            mAdapter?.selPos = position
            updatePrevIconVisibility(position)
            updateUI(mSelectedApp)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.moreapps_items, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying apps lets a later initData start from an empty list.
        apps.clear()
        mAdapter = null
        requireView().findViewById<RecyclerView>(ViewIds.recycler)?.adapter = null
        mSelectedApp = null
        // Releases both swipe listeners before dropping them. init creates new ones if the view is
        // created again.
        mSwipeListener?.release()
        mRecyclerSwipeListener?.release()
        mSwipeListener = null
        mRecyclerSwipeListener = null
    }

    /**
     * Forwarding through performClick means swipes get the same bounds checks and sound as tapping
     * the arrows. A left swipe acts as next and a right swipe acts as prev.
     */
    override fun onSwipeLeft() {
        requireView().findViewById<ImageView>(ViewIds.next)?.performClick()
    }

    override fun onSwipeRight() {
        requireView().findViewById<ImageView>(ViewIds.prev)?.performClick()
    }


    /**
     * Hidden only at index 0. The last item keeps next visible because next wraps around.
     */
    private fun updatePrevIconVisibility(position: Int) {
        ViewVisibilityUtils.showHideView(
            requireView().findViewById<ImageView>(ViewIds.prev),
            position != 0
        )
    }

    override fun onClick(view: View) {
        var nextPos: Int
        val id = view.getId()
        var currentPos: Int? = null
        when (id) {
            // Does nothing without a selected app that has a package identifier. Otherwise it
            // plays the click sound and hands the identifier to AppNavigator to open or download
            // that app.
            R.id.action_btn -> {
                val lMoreAppItems = mSelectedApp
                if (lMoreAppItems != null && lMoreAppItems.app_bundle_identifier != null) {
                    SoundService.playSound(
                        activity?.getApplicationContext(),
                        R.raw.gamebuttonclicked
                    )
                    AppNavigator.openOrDownloadOtherAppNavigation(
                        activity!!,
                        mSelectedApp?.app_bundle_identifier ?: ""
                    )
                    val selectedApp = mSelectedApp
                    // The label comes from checking whether the app is installed, with "Open App"
                    // or "Open Play Store" passed together with the app name.
                    fbAnalyticsEventTracking(
                        if (AppNavigator.appInstalledOrNot(selectedApp?.app_bundle_identifier ?: "", activity)) "Open App" else "Open Play Store",
                        if (mSelectedApp == null) null else mSelectedApp!!.app_name
                    )
                }
            }

            R.id.id_close_btn -> {
                activity?.onBackPressed()
            }

            // Wraps from the last index to 0. Example: with 5 apps, selPos 4 goes to 0 and selPos
            // 2 goes to 3.
            R.id.next -> {
                if (apps.size <= 1) {
                    return
                }
                SoundService.playSound(activity?.getApplicationContext(), R.raw.gamebuttonclicked)
                if (mAdapter?.selPos == apps.size - 1) {
                    nextPos = 0
                } else {
                    nextPos = mAdapter?.selPos?.plus(1)!!
                }
                this.scrollTo(nextPos)
            }

            // prev does not wrap: at index 0 it returns before playing a sound. Otherwise it moves
            // back one, so selPos 3 scrolls to 2.
            R.id.prev -> {
                if (apps.size <= 1) {
                    return
                }
                if ((mAdapter?.selPos ?: 0) == 0) {
                    return
                }
                SoundService.playSound(activity?.getApplicationContext(), R.raw.gamebuttonclicked)
                if (mAdapter?.selPos == 0) {
                    currentPos = apps.size
                } else {
                    currentPos = mAdapter?.selPos
                }
                this.scrollTo(currentPos!! + -1)
            }
        }
    }

    /**
     * Updates the selection and detail area straight from the tapped item, without scrolling and
     * without writing selPos itself.
     */
    override fun onItemClick(id: Int, position: Int, item: LMoreAppItems) {
        SoundService.playSound(activity?.applicationContext, R.raw.gamebuttonclicked)
        mSelectedApp = item
        updatePrevIconVisibility(position)
        updateUI(item)
    }

    /**
     * A null item leaves the detail area as it is.
     */
    internal fun updateUI(t: LMoreAppItems?) {
        if (t == null) {
            return
        }
        // Shows the progress wheel and the action button before the icon load starts. The thumb
        // was given the wheel as its loader view in init.
        ViewVisibilityUtils.showHideView(
            requireView().findViewById<ProgressWheel>(ViewIds.download_progress),
            true
        )
        ViewVisibilityUtils.showHideView(
            requireView().findViewById<CustomTextView>(ViewIds.action_btn),
            true
        )

        requireView().findViewById<GlideImageView>(ViewIds.thumb)?.load(t.app_icon_url)
        // Brand name and title are upper-cased with the device's default locale, while the
        // description is shown unchanged.
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_brand_name)?.text =
            t.brand_name.uppercase(Locale.getDefault())
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_title)?.text =
            t.app_name.uppercase(Locale.getDefault())
        requireView().findViewById<CustomTextView>(ViewIds.id_apps_desc)?.text = t.app_desc
        val appInstalledOrNot: Boolean =
            AppNavigator.appInstalledOrNot(t.app_bundle_identifier, activity)
        // The label is "open" when the identifier is installed and "install" otherwise, and is
        // worked out again on each selection.
        requireView().findViewById<CustomTextView>(ViewIds.action_btn)?.text =
            if (appInstalledOrNot) ResourceHelper.getString(activity, R.string.welcome_open) else ResourceHelper.getString(
                activity,
                R.string.welcome_install
            )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // init calls requireView, so it can only run here, after onCreateView has returned the
        // inflated layout.
        init()
    }

    companion object {
        /**
         * The same string that scrollTo uses as its log tag.
         */
        const val TAG: String = "MoreAppsDialog"

        fun newInstance(): MoreAppsFragment {
            val moreAppsFragment = MoreAppsFragment();
            return moreAppsFragment
        }
    }
}
