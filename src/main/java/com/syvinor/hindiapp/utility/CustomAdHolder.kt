/*
 * Singleton that keeps one nullable CustomAd in customadDetails, which any code in the process can
 * read or replace.
 */
package com.syvinor.hindiapp.utility

object CustomAdHolder {
    var customadDetails: CustomAd? = null
}
