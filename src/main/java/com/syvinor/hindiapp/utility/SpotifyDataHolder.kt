package com.syvinor.hindiapp.utility

/**
 * The catalogue's first "SpotifyMusic-Android" entry; null until ConfigDataActivity sets it, and
 * null hides the home screen's MUSIC icon.
 */
object SpotifyDataHolder {
    private var mSpotifyData: SpotifyMusicInfo? = null

    fun getSpotifyData(): SpotifyMusicInfo? = mSpotifyData

    fun setSpotifyData(spotifyData: SpotifyMusicInfo?) {
        mSpotifyData = spotifyData
    }
}
