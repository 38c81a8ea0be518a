/*
 * Builds and opens a mail chooser, and puts together a support message with device details.
 * sendSupportMail collects the app version, install date, device model, OS, network, storage, RAM
 * and language settings into an HTML body. It derives a plain-text copy from that body and passes
 * both, with a fixed recipient, to sendMail. sendMail finds every activity that handles a mailto:
 * URI, builds one explicit ACTION_SEND intent per handler with the subject, recipients and both
 * bodies, and shows them in a single chooser. When no handler exists, it shows a dialog through
 * AppManager's subscription validation instead.
 */
package com.syvinor.hindiapp.utility

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.widget.Toast

import app.locale.LocaleSettings
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.model.LanguageConfig

class MailUtil {

    companion object {

        /**
         * Returns the device's total RAM in bytes as filled in by ActivityManager.getMemoryInfo,
         * or 0 for a null activity. If the system service is unavailable, the value of the
         * unfilled MemoryInfo is returned.
         */
        private fun getRamSize(activity: Activity?): Long {
            if (activity == null) return 0

            val activityManager =
                activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager?.getMemoryInfo(memoryInfo)

            return memoryInfo.totalMem
        }

        /**
         * Does nothing unless activity and subject are non-null and at least one of body or
         * plainBody is given.
         */
        fun sendMail(
            activity: Activity?,
            subject: String?,
            plainBody:String?,//Cannot include any html tags will render as plain text
            body: String?,// May include html tags
            toAddress: Array<String>?
        ) {
            if (activity != null) {
                if (subject != null) {
                    if (body != null || plainBody != null) {
                        // This mailto: SENDTO intent is only used to find apps that can handle
                        // mail; the intents that are actually launched are ACTION_SEND.
                        val emailIntent =
                            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        // A null package manager or query result becomes an empty list, so the
                        // empty branch below covers both cases.
                        val resolveInfos: MutableList<ResolveInfo>?=activity.packageManager?.queryIntentActivities(emailIntent, 0)?:ArrayList()

                        if (resolveInfos == null || resolveInfos.isEmpty()) {
                            // With no mail app installed, the user sees an explanatory dialog
                            // instead of an empty chooser.
                            AppManager.getInstance().subscriptionValidation.setActiveInternetView(
                                activity,
                                activity.getString(R.string.al_configuration_title),
                                "",
                                activity.getString(R.string.mail_client_not_installed_msg),
                                activity.getString(
                                    R.string.al_ok_btn
                                ), "", null, 1029
                            )
                        } else {
                            val resolvedIntentInfos: MutableList<Intent> =
                                ArrayList()
                            // Building one explicit intent per handler keeps the chooser to the
                            // apps found by the mailto: query, rather than every app that accepts
                            // ACTION_SEND.
                            for (resInfo in resolveInfos) {
                                Log.d("ShareTest", "package:: " + resInfo.activityInfo?.packageName)
                                val packageName = resInfo.activityInfo?.packageName!!
                                val intent: Intent = Intent(Intent.ACTION_SEND)
                                intent.type="text/email"
                                // Setting both the component and the package ties each intent to
                                // that exact activity.
                                intent.component = ComponentName(packageName, resInfo.activityInfo.name)
                                intent.setPackage(packageName)
                                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                                if (toAddress != null) {
                                    intent.putExtra(Intent.EXTRA_EMAIL, toAddress)
                                }
                                // The HTML body goes in EXTRA_HTML_TEXT and the plain body in
                                // EXTRA_TEXT. When both are supplied, apps that ignore HTML can
                                // still show the text version.
                                if(body!=null){
                                    intent.putExtra(Intent.EXTRA_HTML_TEXT, body)
                                }

                                if (plainBody != null) {
                                    intent.putExtra(Intent.EXTRA_TEXT, plainBody)
                                }
                                resolvedIntentInfos.add(intent)
                            }
                            if(resolvedIntentInfos.isNotEmpty()){
                                // createChooser takes a single base intent, so the first resolved
                                // intent becomes the base and the rest are attached as
                                // EXTRA_INITIAL_INTENTS. For example, three mail apps give one
                                // base intent plus an array of two.
                                val chooser = Intent.createChooser(resolvedIntentInfos.removeAt(0), "Select")
                                if(resolvedIntentInfos.isNotEmpty()){
                                    chooser.putExtra(
                                        Intent.EXTRA_INITIAL_INTENTS,
                                        resolvedIntentInfos.toTypedArray<Parcelable>()
                                    )
                                }
                                activity.startActivity(chooser)
                            }else{
                                Toast.makeText(
                                    activity,
                                    "No apps to share." , Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds the support mail and passes it to sendMail. Any exception while collecting
         * details is caught and only printed, and in that case no mail is opened.
         */
        fun sendSupportMail(activity: Activity?) {
            if (activity == null) return

            try {
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                val versionName = packageInfo.versionName

                val subject = activity.getString(R.string.support_mail_subject) +": Android - V"+versionName
                // A missing installation timestamp falls back to 0 before it is converted to a
                // date.
                var installationTime =
                    PreferenceData.getInstance().getTimeStamp("InstallationDate") ?: 0L
                val installationDate = NetworkTimestampManager.getInstance()
                    .convertTimeStampToDate(installationTime, 1)

                val bodyBuilder = StringBuilder()
                bodyBuilder.append("<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body>")
                bodyBuilder.append("<br><br><br><h3><b><span style='font-weight:bold;'>Additional device information for troubleshooting:</span></b></h3><br>")
                bodyBuilder.append("App Version : Android - V$versionName<br>")
                bodyBuilder.append("Installation Date : $installationDate<br>")
                bodyBuilder.append("Brand & Model : ${Build.MANUFACTURER} & ${Build.MODEL}<br>")
                bodyBuilder.append("OS Type & Version : Android & ${Build.VERSION.RELEASE}<br>")

                val networkType = NetworkChecker.getInstance().getNetworkType(activity)
                bodyBuilder.append("Network Type : $networkType<br>")

                // The operator line is added only when the network type is not "Wifi" and the
                // operator string is not empty.
                if (NetworkChecker.getInstance().getNetworkType(activity) != "Wifi") {
                    val networkOperator: String =
                        NetworkChecker.getInstance().getNetworkOperator(activity)
                    if (networkOperator.isNotEmpty()) {
                        bodyBuilder.append("Network Mode : $networkOperator<br>")
                    }
                }

                val availableMemory =
                    StorageUtil.formatSize(StorageUtil.getInstance().availableMemory)
                bodyBuilder.append("Available Device Space : $availableMemory<br>")

                val ramSize = StorageUtil.formatSize(getRamSize(activity))
                bodyBuilder.append("RAM : $ramSize<br>")

                // Language display names are matched by position. The index of the current locale
                // in LocalizationCode picks the name, and getOrNull drops the line when the locale
                // is not listed, since indexOf then returns -1.
                val languages = LanguageConfig.languageSupportMailNames

                val mappingDetails = languages.toList()

                val appLanguage = mappingDetails.getOrNull(
                    LanguageConfig.getInstance().LocalizationCode.indexOf(LocaleSettings.getLocaleLanguage())
                )

                if (appLanguage != null) {
                    bodyBuilder.append("App Language : $appLanguage<br>")
                }

                if (LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                    // The video language uses the same name list but is indexed by its position in
                    // languageIdsList. It is added only when multiple languages are enabled.
                    val videoLanguage = mappingDetails.getOrNull(
                        LanguageConfig.getInstance().languageIdsList.indexOf(LocaleSettings.getLanguage())
                    )

                    if (videoLanguage != null) {
                        bodyBuilder.append("Video Language : $videoLanguage<br>")
                    }
                }

                bodyBuilder.append("</body></html>")

                // Plain text version (fallback)
                val plainText = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(bodyBuilder.toString(), Html.FROM_HTML_MODE_LEGACY)?.toString()
                } else {
                    Html.fromHtml(bodyBuilder.toString())?.toString()
                }


                val toAddressArray = arrayOf("support@helpdesk.example")
                // Both versions go to sendMail, so mail apps that render HTML show the formatted
                // body and the others show the stripped text.
                sendMail(activity, subject, plainText,bodyBuilder.toString(), toAddressArray)
                bodyBuilder.clear()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
