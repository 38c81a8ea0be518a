package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Spotify Web API external_urls: the open.spotify.com link of an object.
 */
@Keep
data class ExternalUrls(
    val spotify: String
) : Serializable
