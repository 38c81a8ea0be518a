/*
 * Serializable record of one album: its artists, markets, images, release date with its precision,
 * and track count. @Keep stops code shrinkers from renaming or removing its fields.
 */
package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Albums(
    val album_group: String,
    val album_type: String,
    val artists: List<Artists>,
    val available_markets: List<String>,
    val external_urls: ExternalUrls,
    val href: String,
    val id: String,
    val images: List<Images>,
    val name: String,
    val release_date: String,
    val release_date_precision: String,
    val total_tracks: Int,
    val type: String,
    val uri: String
) : Serializable
