/*
 * Holds one message entry: its ids, type, title, language and text, all as strings.
 */
package com.syvinor.hindiapp.kotlinFilterUtility

import androidx.annotation.Keep

@Keep
data class Message(var Id:String,var Videoid:String,var Type:String,var Title:String,var language:String,var Message:String)
