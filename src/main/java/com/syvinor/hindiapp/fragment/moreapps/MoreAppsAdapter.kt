/*
 * Shows LMoreAppItems as icon tiles in a RecyclerView and marks one selected tile with an
 * indicator. Tile sizes are worked out once in init from 30% of the screen height and applied in
 * each AppViewHolder's init. selPos holds the selection, and changing it rebinds the old row and
 * the new row. Tapping a row that is not selected moves the selection there and then reports the
 * item to the optional listener.
 */
package com.syvinor.hindiapp.fragment.moreapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.Logger
import app.listener.ItemClickListener
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.customview.GlideImageView
import com.syvinor.hindiapp.customview.ProgressWheel
import com.syvinor.hindiapp.utility.ScreenMetrics

class MoreAppsAdapter(
    context: Context,
    private val appList: ArrayList<LMoreAppItems>,
    val listener: ItemClickListener<LMoreAppItems>? = null) : RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder>() {

    companion object{
        const val mTag = "LearnThumbAdapter"
    }

    private var mInflater: LayoutInflater? = null
    private var mFrameWidth = 0
    private var mFrameHeight = 0
    private var mIndicatorHeight = 0

    /**
     * It starts at 0, so the first item shows as selected before any tap; for example, moving from
     * 2 to 5 in a list of six notifies row 5 and then row 2.
     */
    var selPos :Int=0
    set(value) {
        val oldPos = field
        field = value
        // Refresh the new and the previous selection, if they are in range
        if (value >= 0 && appList.size - 1 >= value) {
            notifyItemChanged(value)
        }
        if (oldPos >= 0 && appList.size - 1 >= oldPos) {
            notifyItemChanged(oldPos)
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
        // For a screen height of 1080 the frame width is 324, the indicator 40 and the frame
        // height 284.
        setItemSize( (ScreenMetrics.Height.toDouble() * 0.3).toInt())
        // The ids are the positions, so each id stays stable only as long as the list keeps its
        // order.
        setHasStableIds(true)
    }


    private fun setItemSize(mWidth : Int){
        mFrameWidth = mWidth
        mIndicatorHeight =(mFrameWidth * 0.125).toInt()
        mFrameHeight = mFrameWidth - mIndicatorHeight
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val appItems = appList[position]
        // INVISIBLE keeps the indicator's space, so the tile layout does not shift when the
        // selection changes.
        if(position==selPos){
            (holder.itemView.findViewById<ImageView>(ViewIds.panel_indicator) )?.visibility = View.VISIBLE
        }
        else{
            (holder.itemView.findViewById<ImageView>(ViewIds.panel_indicator) )?.visibility = View.INVISIBLE
        }
        Logger.log("dsfdsf","url"+appItems.app_icon_url)

        (holder.itemView.findViewById<View>(ViewIds.img) as GlideImageView?)?.load(appItems.app_icon_url)

        (holder.itemView.findViewById<View>(ViewIds.root) as RelativeLayout?)?.setOnClickListener {
            // Tapping the row that is already selected does nothing, and the listener is not
            // called.
            if (selPos == position)
                return@setOnClickListener
            // Setting selPos rebinds both rows before the listener hears of the tap.
            selPos = position
            listener?.onItemClick(it.id,position,appItems)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): AppViewHolder {
        // init always sets mInflater, so the non-null assertion holds.
        val view = mInflater!!.inflate(R.layout.adapter_more_apps, parent, false)
        return AppViewHolder(view)
    }

    /**
     * It is an inner class so that it can read the sizes computed in the adapter's init.
     */
    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            (itemView.findViewById<View>(ViewIds.panel_indicator) as ImageView).alpha=0.1f
            // The indicator is mIndicatorHeight tall with 27% of that as bottom padding, which is
            // 40 and 10 in the 1080 example.
            LayoutParamsHelper.initParams((itemView.findViewById<View>(ViewIds.panel_indicator) as ImageView),0,mIndicatorHeight)
            (itemView.findViewById<View>(ViewIds.panel_indicator) as ImageView)
                    .setPaddingRelative(0,0,0,(mIndicatorHeight.toDouble() * 0.27).toInt())

            // The icon is a square of 80% of the frame height, with 10% of the frame height for
            // each of the other values (227 and 28 for a frame height of 284).
            LayoutParamsHelper.setRelativeLayoutParams((itemView.findViewById<View>(ViewIds.img) as GlideImageView),(mFrameHeight*0.8).toInt(),(mFrameHeight*0.8).toInt(),0,(mFrameHeight*0.1).toInt(),(mFrameHeight*0.1).toInt(),(mFrameHeight*0.1).toInt())
            // The progress wheel is a square of 30% of the frame height, and its last value is
            // half the frame height.
            LayoutParamsHelper.setRelativeParams((itemView.findViewById<View>(ViewIds.download_progress) as ProgressWheel),(mFrameHeight*0.3).toInt(),(mFrameHeight*0.3).toInt(),0, mFrameHeight/2)

        }
    }

}
