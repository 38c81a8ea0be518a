package com.syvinor.hindiapp.spotify

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One page: items start at offset, limit caps its size, total counts all. next is null on the
 * last page and previous on the first.
 */
@Keep
data class AlbumTracks(
    val href: String,
    val items: List<Tracks>,
    val limit: Int,
    val next: String?,
    val offset: Int,
    val previous: String?,
    val total: Int
) : Serializable
