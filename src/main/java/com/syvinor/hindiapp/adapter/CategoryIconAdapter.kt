/*
 * Shows a row of category icons whose drawable names are built from the category strings,
 * switching each between "_normal" and "_active" art around one selected index. The host sets the
 * square frame size with setItemHeight before holders are created, selects with setSelPosition,
 * which rebinds the old and new positions, and reads the selection back through selCatPos or
 * selCatTag. Taps go to CategoryIconListener with the bound position; the adapter itself never
 * changes the selection on a tap. The inflater is dropped on detach and recreated on attach, and
 * destroy clears it together with the recycler reference.
 */
package com.syvinor.hindiapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.Logger
import app.resources.ResourceHelper
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.utility.ScreenMetrics

class CategoryIconAdapter(
    var context: Context, val listener: CategoryIconListener,
    val categoryList: ArrayList<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater: LayoutInflater?
    var mFrameHeight = 0
    /**
     * -1 means nothing is selected; selCatTag then yields null.
     */
    private var itemSelPos = -1
    private var itemChildCount = 0
    private var recycler: RecyclerView? = null
    var topMarign : Int = 0


    interface CategoryIconListener {
        fun onCatIconSelcted(pos: Int)
    }

    inner class CategoryIconHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        init {
            Logger.log(TAG, "ThumbHolder mFrameHeight:: $mFrameHeight")

                // Reset to 0 in every holder constructor; both this constructor and
                // onBindViewHolder pass it as the root's margin.
                topMarign = 0

            // On screens with a ratio above 2.08, the icon is shortened to 82% of the frame; a 100
            // px frame gives 100x82, otherwise 100x100.
            if (ScreenMetrics.DeviceRatio > 2.08f) {
                LayoutParamsHelper.initParams(
                    rootView.findViewById<ImageView>(ViewIds.iconImg),
                    (mFrameHeight * 1f).toInt(), (mFrameHeight * 0.82f).toInt()
                )
            } else {
                LayoutParamsHelper.initParams(
                    rootView.findViewById<ImageView>(ViewIds.iconImg),
                    (mFrameHeight * 1f).toInt(), (mFrameHeight * 1f).toInt()
                )
            }

            LayoutParamsHelper.initParams(
                rootView.findViewById<RelativeLayout>(ViewIds.id_root),
                (mFrameHeight * 1f).toInt(), (mFrameHeight * 1f).toInt(), 0,
                topMarign
            )

        }
    }

    init {
        mInflater = LayoutInflater.from(context)
        setHasStableIds(true)
    }

    fun destroy() {
        mInflater = null
        recycler = null
    }

    val selCatPos: Int
        get() = itemSelPos

    val childCount: Int
        get() = itemChildCount

    override fun getItemCount(): Int {
        categoryList?.let {
            return it.size
        }
        return 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Giving each position its own view type means a holder is only ever recycled for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
        mInflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        Logger.log(TAG, "categoryList:: ic_" + categoryList?.get(position) + "_normal")

        // The whole bind is skipped if the list is null or contains "Search" anywhere, leaving
        // that icon without art or a click listener.
        if (categoryList != null && !categoryList.contains("Search")) {
            // The drawable name is built from the tag; a tag of "music" resolves "ic_music_active"
            // when selected and "ic_music_normal" otherwise.
            if (itemSelPos == position) {

                holder.itemView.findViewById<ImageView>(ViewIds.iconImg).setImageDrawable(
                    ResourceHelper.getDrawable(
                        context,
                        ResourceHelper.getDrawableId(
                            context, "ic_" + categoryList[position] + "_active"
                        )
                    )
                )
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.iconImg).setImageDrawable(
                    ResourceHelper.getDrawable(
                        context,
                        ResourceHelper.getDrawableId(context, "ic_" + categoryList[position] + "_normal")
                    )
                )
            }

            LayoutParamsHelper.initParams(
                holder.itemView.rootView.findViewById<RelativeLayout>(ViewIds.id_root),
                (mFrameHeight * 1f).toInt(), (mFrameHeight * 1f).toInt(), 0,
                topMarign
            )

            // The listener captures position from this bind. setSelPosition triggers rebinds, so the
            // index stays current.
            holder.itemView.findViewById<ImageView>(ViewIds.iconImg).setOnClickListener {
                listener.onCatIconSelcted(
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // mInflater is null after onDetachedFromRecyclerView or destroy until the next attach
        // recreates it, so creating a holder in between throws.
        val layoutView = mInflater!!.inflate(
            R.layout.adapter_yt_cat_icon, parent, false
        )
        return CategoryIconHolder(
            layoutView
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mInflater = null
    }

    fun setItemHeight(height: Int) {
        this.mFrameHeight = height
    }

    /**
     * getOrNull turns the -1 "no selection" index, or any out-of-range one, into null instead of
     * throwing.
     */
    val selCatTag: String?
        get() = categoryList?.getOrNull(itemSelPos)

    fun setSelPosition(pos: Int) {
        val oldPos = this.itemSelPos
        this.itemSelPos = pos

        // Rebinding both positions moves the "_active" art from the old icon to the new one.
        notifyItemChanged(pos)
        notifyItemChanged(oldPos)
    }

    companion object {
        const val TAG = "YTCategoryIconAdapter"
    }
}
