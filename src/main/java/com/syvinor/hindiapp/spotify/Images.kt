package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One cover image size of a Spotify album.
 */
@Keep
data class Images(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
