/*
 * Holds one notification schedule; the JSON key "Type" is mapped onto the type field.
 */
package com.syvinor.hindiapp.kotlinFilterUtility

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LocalNotification(@SerializedName("Type") var type: String, var Time: List<String>, var Days: List<Int>,val Messages:Array<Message>)
