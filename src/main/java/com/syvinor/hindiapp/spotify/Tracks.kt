package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Simplified Spotify track object, one item of an AlbumTracks page.
 */
@Keep
data class Tracks(
    val artists: List<Artists>,
    val duration_ms: Int,
    val external_urls: ExternalUrls,
    val href: String,
    val id: String,
    val name: String,
    val track_number: Int,
    val type: String,
    val uri: String
) : Serializable
