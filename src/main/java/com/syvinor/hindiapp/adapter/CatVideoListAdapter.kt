/*
 * Binds a mixed list of VideoDataClass entries and other objects to a RecyclerView, sizing each
 * card from the screen width and from a height the host supplies. The IDs of the video entries are
 * mirrored into myPlaylistId, which is handed to a lazily built VideoSearchFilter. Filtered
 * results come back through filterPublishResult, which swaps in the new list and IDs and tells
 * ShowEmptyLabel whether anything matched. Hosts should call setAdapViewHeight before holders are
 * created, because card sizes are fixed in each holder's constructor, while marginOffset is read
 * on every bind. Clicks play a sound and report the adapter position to YtListListener.
 */
package com.syvinor.hindiapp.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.Logger
import app.resources.ResourceHelper
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.customview.CustomTextView
import com.syvinor.hindiapp.customview.GlideImageView
import com.syvinor.hindiapp.customview.ProgressWheel
import com.syvinor.hindiapp.customview.VideoSearchFilter
import com.syvinor.hindiapp.model.VideoDataClass
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer
import callbacks.ShowEmptyLabel
import listeners.YtListListener

class CatVideoListAdapter(
    val context: Context,
    var mYTListListener: YtListListener,
    private var itemList: ArrayList<Any>?,
    var mShowEmptyLabel: ShowEmptyLabel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, VideoSearchFilter.VideoFilterCallback {

    /**
     * Left spacing in pixels for the leading card or cards; every other card gets 5% of it,
     * applied in onBindViewHolder.
     */
    private var marginOffset: Int = 0
    /**
     * Upper bound for card height, read only in the VideoViewHolder constructor, so a later change
     * affects only holders created afterwards; left at 0, the fit check always fires and the panel
     * height becomes 0.
     */
    private var adapViewHeight: Int = 0
    private var userFilter: VideoSearchFilter? = null
    /**
     * IDs of the VideoDataClass items in list order; non-video items are skipped.
     */
    var myPlaylistId = arrayListOf<String>()

    inner class VideoViewHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {


        init {
            itemView.setOnClickListener(this)

            val mPanelDrawable = ResourceHelper.getDrawable(context, R.drawable.panel_home_yt1)!!

            // Nullable Boolean: if resources is null, the width takes the 0.985 branch and the fit
            // check below uses the doubled height, because both comparisons are against a definite
            // true or false.
            val isMobile = context.resources?.getBoolean(R.bool.is_mobile)

            var mPanelWidth = if (isMobile == false)
                ( (ScreenMetrics.Width / 2.65f ) * 0.75f ).toInt()
            else
                ( (ScreenMetrics.Width / 2.65f ) * 0.985f ).toInt()

            // Keeps the panel drawable's aspect ratio; for example, a 1080 px screen on mobile
            // gives a width of 401, and a 400x300 drawable gives a height of 300.
            var mPanelHeight = ( mPanelWidth.toFloat() / mPanelDrawable.intrinsicWidth * mPanelDrawable.intrinsicHeight ).toInt()

            // Shrink the panel so that it fits the adapter view height
            if ((if (isMobile == true) mPanelHeight else mPanelHeight * 2) > adapViewHeight) {
                // The non-mobile check compares twice the panel height, yet on either device the
                // fitted height is the view height halved and cut by 4%; for example, view 400
                // gives 192, then width 192/300*400 = 256 for a 400x300 drawable.
                mPanelHeight = (adapViewHeight / 2.0f * 0.96f ).toInt()
                mPanelWidth = ( mPanelHeight.toFloat() / mPanelDrawable.intrinsicHeight * mPanelDrawable.intrinsicWidth ).toInt()
            }

            // All inner sizes are fractions of the panel; a 256x192 panel gives margin 3,
            // thumbnail 247x147 and icon 38.
            val mPanelMargin = ( mPanelWidth * 0.015f ).toInt()
            val mThumbWidth = ( mPanelWidth * 0.965f ).toInt()
            val mThumbHeight = ( mPanelHeight * 0.77f ).toInt()
            val mIconHeight = ( mPanelHeight * 0.2f ).toInt()

            Logger.log(
                TAG, "mPanelWidth:: $mPanelWidth, " +
                        "mPanelHeight:: $mPanelHeight, mPanelMargin:: " +
                        "$mPanelMargin, mThumbWidth:: $mThumbWidth," +
                        " mThumbHeight:: $mThumbHeight, adapViewHeight:: $adapViewHeight"
            )

            itemView.findViewById<ImageView>(ViewIds.id_panel).background = mPanelDrawable

            LayoutParamsHelper.initParams(
                itemView.findViewById<ImageView>(ViewIds.id_panel),
                mPanelWidth,
                mPanelHeight,
                0, 0, 0
            )

            LayoutParamsHelper.initParams(
                itemView.findViewById<GlideImageView>(ViewIds.video_thumb_img),
                mThumbWidth,
                mThumbHeight,
                mPanelMargin, mPanelMargin, mPanelMargin
            )

            LayoutParamsHelper.initParams(
                itemView.findViewById<RelativeLayout>(ViewIds.cat_root), 0, 0,
                ( mPanelMargin * 1 ).toInt(), ( mPanelMargin * 0.1f ).toInt(),
                ( mPanelMargin * 1 ).toInt(), ( mPanelMargin * 0.1f ).toInt()
            )

            LayoutParamsHelper.initParams(
                itemView.findViewById<CustomTextView>(ViewIds.video_tittle_txt),
                ( mThumbWidth * 0.95f ).toInt(), ( mPanelHeight * 0.16f ).toInt(),
                ( mPanelWidth * 0.05f ).toInt(), ( mPanelHeight * 0.814 ).toInt()
            )

            LayoutParamsHelper.initParams(
                itemView.findViewById<ProgressWheel>(ViewIds.progress_wheel1),
                mIconHeight, mIconHeight
            )

            // Set in raw pixels, so the title scales with the card rather than with the user's
            // font size setting; a 247 px thumbnail gives about 11.1 px text.
            val textSize = mThumbWidth * 0.045f
            itemView.findViewById<CustomTextView>(ViewIds.video_tittle_txt).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSize
            )
        }


        override fun onClick(view: View?) {
            val position = adapterPosition
            // adapterPosition is -1 (NO_POSITION) while the holder has no bound item or a layout
            // update is pending; such taps are dropped.
            if (position < 0)
                return
            SoundPlayer.playSound(R.raw.game_click_memory)
            mYTListListener.onListItemClicked(position)
        }
    }

        init {
            // Stable IDs are just positions (see getItemId), so an ID follows the slot, not the
            // video, across refresh and filtering.
            setHasStableIds(true)
            myPlaylistId.clear()
            itemList?.forEach {
                if (it is VideoDataClass) {
                    myPlaylistId.add(it.mVideoId)
                }
            }
        }

        /**
         * Built on first request with whichever myPlaylistId object is current then; later calls
         * return that same filter.
         */
        override fun getFilter(): VideoSearchFilter {
            if (userFilter == null) {
                userFilter =
                    VideoSearchFilter(
                        myPlaylistId,
                        this
                    )
            }
            return userFilter as VideoSearchFilter
        }

        /**
         * A null argument leaves that piece of state unchanged; an empty result list shows the
         * empty label, and a non-empty one hides it. A full rebind follows in every case.
         */
        override fun filterPublishResult(all: ArrayList<Any>?, playListId: ArrayList<String>?) {
            all?.let {
                itemList = it
                mShowEmptyLabel.showNoResultFound(it.size <= 0)
            }

            playListId?.let {
                myPlaylistId = it
            }

            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            itemList?.let {
                return it.size
            }
            return 0
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Every non-video item becomes AD_ADAPTER; onCreateViewHolder inflates the same card for
         * both types, and onBindViewHolder fills only video items.
         */
        override fun getItemViewType(position: Int): Int {
            itemList?.let {
                return if (it[position] is VideoDataClass) {
                    DEFAULT_ADAPTER
                } else {
                    AD_ADAPTER
                }
            }
            return AD_ADAPTER
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val anyObject = itemList?.get(position)

            if (anyObject is VideoDataClass) {
                // Margins are re-applied on every bind rather than in the holder constructor,
                // because a recycled holder that once showed the first card would otherwise keep
                // its wide margin.
                val margin = context.resources?.getBoolean(R.bool.is_mobile) == true
                // On mobile only position 0 gets the full offset; with marginOffset 40, the others
                // get 2.
                if (margin) {
                    if (position == 0)
                        LayoutParamsHelper.initParams(
                            holder.itemView.findViewById<RelativeLayout>(
                                ViewIds.cat_root
                            ), 0, 0, marginOffset
                        )
                    else
                        LayoutParamsHelper.initParams(
                            holder.itemView.findViewById<RelativeLayout>(
                                ViewIds.cat_root
                            ), 0, 0, (marginOffset * 0.05f).toInt()
                        )
                } else {
                    // Off mobile, positions 0 and 1 both get the full offset and the others 5%,
                    // each paired with a second value of 10% (4 for an offset of 40).
                    if (position != 0 && 1 != position)
                        LayoutParamsHelper.initParams(
                            holder.itemView.findViewById<RelativeLayout>(
                                ViewIds.cat_root
                            ), 0, 0, (marginOffset * 0.05f).toInt(), (marginOffset * 0.1f).toInt()
                        )
                    else
                        LayoutParamsHelper.initParams(
                            holder.itemView.findViewById<RelativeLayout>(
                                ViewIds.cat_root
                            ), 0, 0, marginOffset, (marginOffset * 0.1f).toInt()
                        )
                }

                Logger.log(
                    TAG,
                    "anyObject.mThumbnailName pos " + (anyObject as VideoDataClass).mThumbnailName +
                            ", marginOffset:: $marginOffset"
                )

                holder.itemView.findViewById<GlideImageView>(ViewIds.video_thumb_img)
                    .load(anyObject.mThumbnailName)
                holder.itemView.findViewById<CustomTextView>(ViewIds.video_tittle_txt).text =
                    anyObject.mDisplayName
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutView = LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_yt_cat_home, parent, false
            )
            return VideoViewHolder(
                layoutView,
                context
            )
        }

        fun refresh(itemList: ArrayList<Any>) {
            // Empties the previous list object in place before switching to the new one, unless
            // the caller passes that same list again.
            if (this.itemList !== itemList) this.itemList?.clear()
            this.itemList = itemList

            // Cleared and refilled in place rather than replaced, so any holder of this list
            // object sees the new IDs.
            myPlaylistId.clear()
            itemList.forEach {
                if (it is VideoDataClass) {
                    myPlaylistId.add(it.mVideoId)
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Read on the next bind; call notifyDataSetChanged or refresh for visible cards to pick it
         * up.
         */
        fun setMarginOffset(offset: Int) {
            marginOffset = offset
        }

        fun setAdapViewHeight(height: Int) {
            adapViewHeight = height
        }

        companion object {
            const val TAG = "YTCatVideoListAdapter"

            /**
             * View-type codes returned by getItemViewType; both share one layout in
             * onCreateViewHolder.
             */
            const val DEFAULT_ADAPTER = 100
            const val AD_ADAPTER = 101
        }
    }
