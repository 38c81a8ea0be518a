/*
 * An entry in the more-apps list, with texts, store and icon URLs and an optional list of
 * features.
 */
package com.syvinor.hindiapp.fragment.moreapps

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LMoreAppItems(
    var brand_name: String,
    var app_name: String,
    var app_desc: String,
    var app_bundle_identifier: String,
    var app_url: String,
    var app_icon_url: String,
    var app_feature: ArrayList<String>?
) : Serializable
