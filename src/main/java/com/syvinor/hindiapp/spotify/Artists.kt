package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Simplified Spotify artist object.
 */
@Keep
data class Artists(
    val external_urls: ExternalUrls,
    val href: String,
    val id: String,
    val name: String,
    val type: String,
    val uri: String
) : Serializable
