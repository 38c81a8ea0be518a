package com.syvinor.hindiapp.utility

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One cross-promotion ad of the catalogue's "CustomAdsPopup-Android" list, read with Gson.
 * JSON keys: AdID, ImageName (file name under the base thumbnail URL; ConfigDataActivity turns it
 * into the full URL), ImageLink (page opened on tap), AdPriority ("0" never shown, "1" the
 * new-user ad), SchemaName (the advertised app's package), Type ("app", "artist", "playlist").
 */
@Keep
data class CustomAd(
    @SerializedName("AdID") var adID: String? = null,
    @SerializedName("ImageName") var imageName: String? = null,
    @SerializedName("ImageLink") var imageLink: String? = null,
    @SerializedName("AdPriority") var adPriority: String? = null,
    @SerializedName("SchemaName") var schemaName: String? = null,
    @SerializedName("Type") var type: String? = null
)
