/*
 * Holds one video's metadata, free or new flags and download progress as a mutable value that Java
 * serialization can carry.
 */
package com.syvinor.hindiapp.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Equality covers all ten properties, so instances differing only in mDownloadProgressVal compare
 * unequal; only mVideoId is non-null.
 */
@Keep
data class VideoDataClass(
    var mVideoId: String ,
    var mDisplayName: String? ,
    var mVideoCategoryName: String? ,
    var mThumbnailName: String? ,
    var mVideoSizes: String? ,
    var mCompilationYoutubeId: String? ,
    var SearchTags: String?,
    var mDownloadProgressVal: Int,
    var isFreeVideo: Boolean,
    var isNewVideo: Boolean,
) : Serializable {

}
