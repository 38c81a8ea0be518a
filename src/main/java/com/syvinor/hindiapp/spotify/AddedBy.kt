/*
 * Serializable record of external links, href, id, type and uri; @Keep stops shrinkers renaming
 * it.
 */
package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AddedBy(
    val external_urls: ExternalUrls,
    val href: String,
    val id: String,
    val type: String,
    val uri: String
) : Serializable
