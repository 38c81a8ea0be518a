/*
 * Mutable data class holding six nullable strings: a type, an ID, a playlist URI, a schema name,
 * and the token swap and refresh URLs. Its custom toString labels the output SpotifyMusic.
 */
package com.syvinor.hindiapp.utility

data class SpotifyMusicInfo(
    var Type: String? = null,
    var ID: String? = null,
    var playlistURI: String? = null,
    var SchemaName: String? = null,
    var TokenSwapURL: String? = null,
    var TokenRefreshURL: String? = null
) {
    override fun toString(): String =
        "SpotifyMusic(Type=$Type, ID=$ID, playlistURI=$playlistURI, SchemaName=$SchemaName, TokenSwapURL=$TokenSwapURL, TokenRefreshURL=$TokenRefreshURL)"
}
