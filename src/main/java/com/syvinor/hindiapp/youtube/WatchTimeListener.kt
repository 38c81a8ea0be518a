/*
 * Receives each non-drag playback second reported by CustomPlayerUiController.
 */
package com.syvinor.hindiapp.youtube

interface WatchTimeListener {

    fun updateWatchDuration(currentSeconds:Float)
}
