/*
 * Binds a list of video ids to thumbnail panels in a RecyclerView, loading each thumbnail URL from
 * AppDataManager through GlideImageLoader. Each view holder sizes its background, image and
 * progress wheel once, at creation, from mThumbPanelHeight and the aspect ratio of the normal
 * thumb drawable. mAdapterType picks both the inner image geometry and which ThumbListener
 * callback a click fires. For type 3, binding also gives row 0 the active background and shifts
 * every row's left margin. refreshList swaps the whole list and redraws every row.
 */
package com.syvinor.hindiapp.kotlinadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.application.AppController
import com.syvinor.hindiapp.customview.ProgressWheel
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.utility.GlideImageLoader
import com.syvinor.hindiapp.utility.ScreenMetrics

import app.display.Logger

import app.util.LayoutParamsHelper

import java.util.ArrayList

import listener.ThumbListener

// Adapter type 3 is the main thumbnail list, any other type is the unlock thumbnail list
class ThumbAdapter(private var mVideoList: ArrayList<String>, val mAdapterType: Int, private var mAdaptorPosition: Int, var mThumbPanelHeight: Int, val context: Context, val mThumbListener: ThumbListener?) : RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder>() {

    override fun getItemCount(): Int {
        return mVideoList.size
    }

    fun refreshList(mVideoList: ArrayList<String>) {
        // The caller's list is held by reference, so later changes to it show up after the next
        // notify.
        this.mVideoList = mVideoList
        notifyDataSetChanged()
    }

    fun updatePosition(mAdaptorPosition: Int) {
        this.mAdaptorPosition = mAdaptorPosition
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        // Each item is a video id; the holder's progress wheel is passed to the loader along with
        // the image view.
        var ThumbUrl = AppDataManager.getInstance().getVideoThumbUrl(mVideoList[position])
        Logger.log("ururur",ThumbUrl)
        GlideImageLoader.getInstance().loadImage(ThumbUrl, holder.mPanelImage, holder.mProgressWheel)
        // Both branches set the background and margin on every bind, so recycled holders never
        // keep row 0's active look. Example with width 200: row 0 gets +20, other rows get -10,
        // which makes panels overlap.
        if (mAdapterType == 3) {
            if (position == 0) {
                holder.mPanelBgImage?.background = ResourcesCompat.getDrawable(AppController.getInstance().resources, R.drawable.ic_vp_fs_thumb_active, null)
                if (holder.parentparams != null) {
                    holder.parentparams!!.leftMargin = (holder.mThumbPanelWidth * 0.1).toInt()
                }
                // Reassigning layoutParams makes the view lay out again with the changed margin
                // held in the same params object.
                holder.mParentView?.layoutParams = holder.parentparams
            } else {
                holder.mPanelBgImage!!.background = ResourcesCompat.getDrawable(AppController.getInstance().resources, R.drawable.ic_vp_fs_thumb_normal, null)
                if (holder.parentparams != null) {
                    holder.parentparams!!.leftMargin = -(holder.mThumbPanelWidth * 0.05).toInt()
                }
                holder.mParentView!!.layoutParams = holder.parentparams
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_player_thumb, parent, false)
        return ThumbViewHolder(view)

    }

    /**
     * Inner class, so it reads mThumbPanelHeight, mAdapterType and mThumbListener from the
     * adapter.
     */
    inner class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var mPanelImage: ImageView? = null
        var mPanelBgImage: ImageView? = null
        val mProgressWheel: ProgressWheel
        var mThumbPanelWidth: Int = 0
        var parentparams: RelativeLayout.LayoutParams? = null
        var mParentView: RelativeLayout? = null
        private var mNewThumbHeight = 0

        init {
            mPanelImage = itemView.findViewById(R.id.id_panelview)
            mPanelBgImage = itemView.findViewById(R.id.id_pack_panel_bg)
            mParentView = itemView.findViewById(R.id.id_parentview)
            mProgressWheel = itemView.findViewById(R.id.progress_wheel1)
            mParentView!!.setOnClickListener(this)
            // The height is read once here, so a later change to mThumbPanelHeight only affects
            // holders created afterwards.
            mNewThumbHeight = mThumbPanelHeight
            val drawableThumb = ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_vp_fs_thumb_normal, null)!!
            // Width keeps the drawable's aspect ratio: height 300 with a 100x150 drawable gives
            // 300/150*100 = 200.
            mThumbPanelWidth = (mNewThumbHeight / drawableThumb.intrinsicHeight.toFloat() * drawableThumb.intrinsicWidth).toInt()
            setPanelImage()
            setProgressWheel()
        }

        /**
         * With a null listener the !! throws, the catch prints the trace, and the click has no
         * other effect.
         */
        private fun getClickedView() {
            try {
                if (mAdapterType == 3) {
                    mThumbListener!!.OnThumbItemClickListener(adapterPosition)
                } else {
                    mThumbListener!!.OnUnlockThumbItemClickListener(adapterPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private fun setPanelImage() {

            var mImageParams: RelativeLayout.LayoutParams? = null
            // The ratios scale the image inside the panel frame. For type 3 with width 200 and
            // height 300, this gives a 173x215 image with left margin 10 and top margin 33.
            when (mAdapterType) {
                3 -> {
                    mImageParams = RelativeLayout.LayoutParams((mThumbPanelWidth / 1.156f).toInt(), (mNewThumbHeight / 1.390f).toInt())
                    mImageParams.leftMargin = (mThumbPanelWidth / 19.12f).toInt()
                    mImageParams.topMargin = (mNewThumbHeight / 8.828f).toInt()
                }
                4 -> {
                    // Any value other than "large" takes the else layout.
                    if (ScreenMetrics.DeviceScreenSize == "large" ) {
                        mImageParams = RelativeLayout.LayoutParams((mThumbPanelWidth / 1.156f).toInt(), (mNewThumbHeight / 1.370f).toInt())
                        mImageParams.leftMargin = (mThumbPanelWidth / 12.00f).toInt()
                        mImageParams.topMargin = (mNewThumbHeight / 5.940f).toInt()
                    } else {
                        mImageParams = RelativeLayout.LayoutParams((mThumbPanelWidth / 1.01f).toInt(), (mNewThumbHeight / 1.390f).toInt())
                        mImageParams.leftMargin = (mThumbPanelWidth / 30.04f).toInt()
                        mImageParams.topMargin = (mNewThumbHeight / 5.740f).toInt()
                    }
                }
            }

            // The two params objects are separate: the background's params stay fixed, while
            // parentparams is kept in a field so onBindViewHolder can change its leftMargin.
            val mParentParams = RelativeLayout.LayoutParams(mThumbPanelWidth, mNewThumbHeight)
            parentparams = RelativeLayout.LayoutParams(mThumbPanelWidth, mNewThumbHeight)
            mPanelBgImage!!.layoutParams = mParentParams
            mParentView!!.layoutParams = parentparams
            mPanelImage!!.layoutParams = mImageParams
        }

        private fun setProgressWheel() {
            // The wheel is square, with a side of height/6.4: a height of 320 gives 50.
            val width = (mNewThumbHeight / 6.4f).toInt()
            LayoutParamsHelper.setRelativeLayoutParams(mProgressWheel, width, width)
        }

        override fun onClick(v: View?) {
            getClickedView()
        }
    }
}
