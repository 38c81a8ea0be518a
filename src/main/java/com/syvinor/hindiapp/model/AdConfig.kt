/*
 * Reads advertisement and HLS streaming settings from the nested plist map held by AppDataManager
 * and turns each into a typed value with a fixed default. Every member follows the same path: it
 * fetches plistData from the AppDataManager singleton, looks up a top-level section
 * (Advertisements or HLS-Configuration), casts it to LinkedHashMap, and for some settings descends
 * through DFP and Android sub-maps before reading one key. Nothing is cached, so each read
 * reflects what plistData holds at that moment, and members return their defaults until that map
 * contains the section. A flag read from the plist counts as on only when its text equals YES, in
 * any letter case.
 */
package com.syvinor.hindiapp.model

import android.annotation.SuppressLint
import app.display.Logger
import java.util.Locale

object AdConfig {
    /**
     * Tag passed to Logger by the three ad-unit getters that log the unit they resolved.
     */
    private val logTag = "Advertisement"

    /**
     * Returns the video ad interval: the plist's VideoAdsInterval (or 2 when absent), multiplied
     * by 60.
     */
    fun videoAdsInterval(): Int {
        var parseIntInterval = 2
        // Unlike most members below, this guard also skips an empty plistData. A null
        // AppDataManager instance still throws here because of the non-null assertion.
        if (AppDataManager.getInstance()!!.plistData != null && !(AppDataManager.getInstance()
                ?.plistData?.isEmpty()!!) && AppDataManager.getInstance()!!.plistData!!
                .containsKey("Advertisements")
        ) {
            val valueAdvertisements: Any? =
                AppDataManager.getInstance()!!.plistData!!["Advertisements"]
            // The safe-cast type still lets a null section through, but the assertion on the next
            // line then throws. A section that is some other map type throws ClassCastException.
            val mapAdvertisements = valueAdvertisements as LinkedHashMap<*, *>?
            if (mapAdvertisements!!.containsKey("VideoAdsInterval")) {
                val valueVideoAdInterval = mapAdvertisements["VideoAdsInterval"]
                // A key present with a null value becomes the text "null" here, and parseInt then
                // throws NumberFormatException, which nothing in this getter catches.
                val strVideoAdInterval = valueVideoAdInterval.toString()
                parseIntInterval = Integer.parseInt(strVideoAdInterval)
            }
        }
        // Scaling happens after the default is chosen. With no plist value, 2 becomes 120; with
        // VideoAdsInterval "5", the result is 300.
        parseIntInterval *= 60
        return parseIntInterval
    }

    /**
     * Ad timer value: AdTimer from the plist (default 8), capped at 8 and then multiplied by 60.
     */
    val adTimerCount: Int
        get() {
            var parseIntTimeCount = 8
            if (AppDataManager.getInstance()!!.plistData != null && !AppDataManager.getInstance()!!.plistData!!
                    .isEmpty() && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisements = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisements!!.containsKey("AdTimer")) {
                    val value = mapAdvertisements["AdTimer"]
                    val strTimeCount = value.toString()
                    // Non-numeric text throws NumberFormatException, the same as in
                    // videoAdsInterval.
                    parseIntTimeCount = Integer.parseInt(strTimeCount)
                }
            }
            val multiplicationValue = 60
            // Only the upper bound is clamped. For example, "12" becomes 8 and then 480, and "5"
            // gives 300. Zero gives 0 and a negative value stays negative, such as "-1" giving
            // -60.
            if (parseIntTimeCount > 8) {
                parseIntTimeCount = 8
            }
            parseIntTimeCount *= multiplicationValue
            return parseIntTimeCount
        }

    /**
     * True only when Advertisements has AdParentalConfirmation whose text is YES, ignoring case. A
     * missing section, a missing key or any other text returns false.
     */
    val isAdParentalConfirmation: Boolean
        get() {
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisements = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisements!!.containsKey("AdParentalConfirmation")) {
                    val adParentalConfirmation = mapAdvertisements["AdParentalConfirmation"]
                    val strAdParentalConfirmation = adParentalConfirmation.toString()
                    // The emptiness check is redundant with the equals test that follows, since an
                    // empty string never equals YES. It does not change the result.
                    if (strAdParentalConfirmation.isNotEmpty()) {
                        if (strAdParentalConfirmation.equals("YES", ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    /**
     * Same YES test as isAdParentalConfirmation, but for the CustomAdDisplay-Android key. It
     * defaults to false.
     */
    fun isCustomAdShown(): Boolean {
            var showCustomAd = false
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("CustomAdDisplay-Android")) {
                    val valueAdDisplayAndroid = mapAdvertisement["CustomAdDisplay-Android"]
                    val strAdDisplayAndroid = valueAdDisplayAndroid.toString()
                    if (strAdDisplayAndroid.isNotEmpty()) {
                        if (strAdDisplayAndroid.equals("YES", ignoreCase = true)) {
                            showCustomAd = true
                        }
                    }
                }
            }
            return showCustomAd
        }

    /**
     * Same YES test, reading KinderGartenAdDisplay. The local variable keeps the showCustomAd name
     * from the getters above, though it holds this dialog's flag.
     */
    val isKindergartenAppDialogShown: Boolean
        @SuppressLint("DefaultLocale") get() {
            var showCustomAd = false
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("KinderGartenAdDisplay")) {
                    val valueAdDisplayAndroid = mapAdvertisement["KinderGartenAdDisplay"]
                    val strAdDisplayAndroid = valueAdDisplayAndroid.toString()
                    if (strAdDisplayAndroid.isNotEmpty()) {
                        if (strAdDisplayAndroid.equals("YES", ignoreCase = true)) {
                            showCustomAd = true
                        }
                    }
                }
            }
            return showCustomAd
        }

    /**
     * Same YES test, reading AmazonAdDisplay. It returns false unless the plist sets that key to
     * YES.
     */
    val isShopAtAmazonDialogShown: Boolean
        @SuppressLint("DefaultLocale") get() {
            var showCustomAd = false
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("AmazonAdDisplay")) {
                    val valueAdDisplayAndroid = mapAdvertisement["AmazonAdDisplay"]
                    val strAdDisplayAndroid = valueAdDisplayAndroid.toString()
                    if (strAdDisplayAndroid.isNotEmpty()) {
                        if (strAdDisplayAndroid.equals("YES", ignoreCase = true)) {
                            showCustomAd = true
                        }
                    }
                }
            }
            return showCustomAd
        }

    /**
     * Returns the raw BannerAdCountCheck text, not a number and not a boolean, with "3" when the
     * section or key is absent. Callers do their own parsing, and a present null value comes back
     * as "null".
     */
    fun isCustomAdSessionCount(): String {
            var sessionCount = "3"
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("BannerAdCountCheck")) {
                    val valueSessionCount = mapAdvertisement["BannerAdCountCheck"]
                    sessionCount = valueSessionCount.toString()
                }
            }
            return sessionCount
        }

    /**
     * Defaults to true: banner ads stay on unless Advertisements → DFP → Android has ShowBannerAds
     * set to text other than YES.
     */
    val bannerAdBoolean: Boolean
        get() {
            var showBannerAds = true
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("ShowBannerAds")) {
                            val valueBannerAd = mapAndroid["ShowBannerAds"]
                            val strBannerAd = valueBannerAd.toString()
                            // The default only flips one way, from true to false. An empty string
                            // or "NO" gives false, and "yes" keeps true.
                            if (strBannerAd.isEmpty() || !strBannerAd.equals("YES", ignoreCase = true)) {
                                showBannerAds = false
                            }
                        }
                    }
                }
            }
            return showBannerAds
        }

    /**
     * VastLoadTimeout (default 8) multiplied by 1000, so the default yields 8000 and "5" yields
     * 5000.
     */
    val imaVastTimeout: Int
        get() {
            var parseIntDefault = 8
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisements = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisements!!.containsKey("VastLoadTimeout")) {
                    val valueVastTimeout = mapAdvertisements["VastLoadTimeout"]
                    val strVastTimeout = valueVastTimeout.toString()
                    // This parse has no range check. Zero gives 0, and non-numeric text throws
                    // NumberFormatException.
                    parseIntDefault = Integer.parseInt(strVastTimeout)
                }
            }
            parseIntDefault *= 1000
            return parseIntDefault
        }

    /**
     * Returns adBandwidthThreshold_android parsed as an integer, with no scaling, or 60 when the
     * key is absent.
     */
    val adBandWidthThreshold: Int
        get() {
            var bandWidth = 60
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("adBandwidthThreshold_android")) {
                    val valueBandwidth = mapAdvertisement["adBandwidthThreshold_android"]
                    val strBandwidth = valueBandwidth.toString()
                    bandWidth = Integer.parseInt(strBandwidth)
                }
            }
            return bandWidth
        }

    /**
     * Returns the ShowEndCard value as raw text, without case normalisation, or "NO" when the
     * section or key is missing. Callers compare the text themselves.
     */
    val isShowEndCard : String
        get() {
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisements = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisements!!.containsKey("ShowEndCard")) {
                    // Calling toString() on a null map value in Kotlin gives "null" rather than
                    // throwing, so a key present with no value returns "null".
                    val showEndCard = mapAdvertisements["ShowEndCard"].toString()
                    return showEndCard
                }
            }
            return "NO"
        }

    /**
     * Resolves the banner ad unit from Advertisements → DFP → Android → BannerAdUnit. Returns null
     * when any level is missing.
     */
    val bannerAdUnit: String?
        get() {
            var strBannerAdUnit: String? = null
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("BannerAdUnit")) {
                            val objBannerAdUnitValue = mapAndroid["BannerAdUnit"]
                            strBannerAdUnit = objBannerAdUnitValue.toString()
                        }
                        // The log line runs whenever the Android map exists, even if BannerAdUnit
                        // is absent. In that case it records null.
                        Logger.log(logTag, "setAdvertisementData getBannerAdUnit $strBannerAdUnit")
                    }
                }
            }
            return strBannerAdUnit
        }

    /**
     * Same DFP → Android walk as bannerAdUnit, reading VideoAdUnit. Returns null when any level is
     * missing, and logs whenever the Android map is found.
     */
    val videoAdUnit: String?
        get() {
            var strVideoAdUnit: String? = null
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("VideoAdUnit")) {
                            val objVideoAdUnitValue = mapAndroid["VideoAdUnit"]
                            strVideoAdUnit = objVideoAdUnitValue.toString()
                        }
                        Logger.log(logTag, "setAdvertisementData getVideoAdUnit $strVideoAdUnit")
                    }
                }
            }
            return strVideoAdUnit
        }

    /**
     * Same walk, reading InterstitialAdUnit. A null result means the plist had no such entry, and
     * callers must handle it.
     */
    val interstitialAdUnit: String?
        get() {
            var strInterstitialAdUnit: String? = null
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("InterstitialAdUnit")) {
                            val objInterstitialAdUnitValue = mapAndroid["InterstitialAdUnit"]
                            strInterstitialAdUnit = objInterstitialAdUnitValue.toString()
                        }
                        Logger.log(logTag, "setAdvertisementData getInterstitialAdUnit $strInterstitialAdUnit")
                    }
                }
            }
            return strInterstitialAdUnit
        }

    /**
     * Defaults to true, like bannerAdBoolean: the flag turns false only when TabBlackAreaBannerAds
     * exists under DFP → Android with text other than YES.
     */
    val tabBlackAreaBannerAds: Boolean
        get() {
            var tabBlackArea = true
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("TabBlackAreaBannerAds")) {
                            val valueBannerAd = mapAndroid["TabBlackAreaBannerAds"]
                            val strBannerAd = valueBannerAd.toString()
                            if (strBannerAd.isEmpty() || !strBannerAd.equals("YES", ignoreCase = true)) {
                                tabBlackArea = false
                            }
                        }
                    }
                }
            }
            return tabBlackArea
        }

    /**
     * Unlike the other ad-unit getters, this one starts from a fixed non-null ID instead of null.
     * Callers receive that ID whenever the DFP → Android path or the NativeAdUnit key is absent,
     * and null only if they go through the declared nullable type.
     */
    val nativeAdUnit: String?
        get() {
            var adUnit: String? = "/00000000/YOUR_NATIVE_AD_UNIT_ID"
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("NativeAdUnit")) {
                            val objNativeAdUnitValue = mapAndroid["NativeAdUnit"]
                            // A plist value overrides the starting ID. A present null value
                            // becomes the text "null".
                            adUnit = objNativeAdUnitValue.toString()
                        }
                        Logger.log(logTag, "setAdvertisementData NativeAdUnit $adUnit")
                    }
                }
            }
            return adUnit
        }

    /**
     * Native ads default to on. ShowNativeAds under DFP → Android switches them off with any text
     * other than YES.
     */
    val nativeAdBoolean: Boolean
        get() {
            var showNativeAd = true
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueAdvertisements = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapAdvertisement = valueAdvertisements as LinkedHashMap<*, *>?
                if (mapAdvertisement!!.containsKey("DFP")) {
                    val valueDfp = mapAdvertisement["DFP"]
                    val mapDfp = valueDfp as LinkedHashMap<*, *>?
                    if (mapDfp!!.containsKey("Android")) {
                        val valueAndroid = mapDfp["Android"]
                        val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                        if (mapAndroid!!.containsKey("ShowNativeAds")) {
                            val valueNativeAd = mapAndroid["ShowNativeAds"]
                            val strNativeAd = valueNativeAd.toString()
                            if (strNativeAd.isEmpty() || !strNativeAd.equals("YES", ignoreCase = true)) {
                                showNativeAd = false
                            }
                        }
                    }
                }
            }
            return showNativeAd
        }

    /**
     * Takes no input and returns false on every call, whatever plistData contains.
     */
    fun removeAdsScreenVideoPlayer(): Boolean {
        return false
    }

    /**
     * HLS defaults to enabled. HLS-Configuration → Android → HLS-Enabled turns it off with any
     * text other than YES. This reads a different top-level section than the ad getters.
     */
    val isHlsEnable: Boolean
        get() {
            var enableHls = true
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("HLS-Configuration")
            ) {
                val valueHlsConfig = AppDataManager.getInstance()!!.plistData!!["HLS-Configuration"]
                val mapHlsConfig = valueHlsConfig as LinkedHashMap<*, *>?
                if (mapHlsConfig!!.containsKey("Android")) {
                    val valueAndroid = mapHlsConfig["Android"]
                    val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                    if (mapAndroid!!.containsKey("HLS-Enabled")) {
                        val valueHlsEnabled = mapAndroid["HLS-Enabled"]
                        val strHlsEnabled = valueHlsEnabled.toString()
                        // An empty string disables HLS in the same way as "NO", because only YES
                        // keeps the default true.
                        if (strHlsEnabled.isEmpty() || !strHlsEnabled.equals("YES", ignoreCase = true)) {
                            enableHls = false
                        }
                    }
                }
            }
            return enableHls
        }

    /**
     * Returns TabMaxHDSize from HLS-Configuration → Android as raw text, or "576p" when the
     * section or key is absent. No format check is applied.
     */
    fun tabMaxHDSize(): String {
        var maxHDSize: String = "576p"
        if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                .containsKey("HLS-Configuration")
        ) {
            val valueHlsConfig = AppDataManager.getInstance()!!.plistData!!["HLS-Configuration"]
            val mapHlsConfig = valueHlsConfig as LinkedHashMap<*, *>?
            if (mapHlsConfig!!.containsKey("Android")) {
                val valueAndroid = mapHlsConfig["Android"]
                val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                if (mapAndroid!!.containsKey("TabMaxHDSize")) {
                    val valueTabMaxHDSize = mapAndroid["TabMaxHDSize"]
                    maxHDSize = valueTabMaxHDSize.toString()
                }
            }
        }
        return maxHDSize
    }


    /**
     * Same lookup as tabMaxHDSize but reads PhoneMaxHDSize, also defaulting to "576p".
     */
    fun phoneMaxHDSize(): String {
        var maxHDSize: String = "576p"
        if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                .containsKey("HLS-Configuration")
        ) {
            val valueHlsConfig = AppDataManager.getInstance()!!.plistData!!["HLS-Configuration"]
            val mapHlsConfig = valueHlsConfig as LinkedHashMap<*, *>?
            if (mapHlsConfig!!.containsKey("Android")) {
                val valueAndroid = mapHlsConfig["Android"]
                val mapAndroid = valueAndroid as LinkedHashMap<*, *>?
                if (mapAndroid!!.containsKey("PhoneMaxHDSize")) {
                    val valuePhoneMaxHDSize = mapAndroid["PhoneMaxHDSize"]
                    maxHDSize = valuePhoneMaxHDSize.toString()
                }
            }
        }
        return maxHDSize
    }


    /**
     * The IMA-Ads flag sits directly under Advertisements, not under DFP. Its text is lower-cased
     * with the default locale and compared to "yes", so "YES" and "Yes" both give true.
     */
    val isImaAdsEnable: Boolean
        get() {
            // Defaults to false, unlike the DFP flags, so IMA ads stay off unless the plist
            // enables them.
            var enableAds = false
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val valueImaAds = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val mapImaAds = valueImaAds as LinkedHashMap<*, *>?
                if (mapImaAds!!.containsKey("IMA-Ads")) {
                    val valueAds = mapImaAds["IMA-Ads"]
                    val stringVal = valueAds.toString()
                    enableAds = stringVal.lowercase(Locale.getDefault()) == "yes"
                }
            }
            return enableAds
        }

    /**
     * IMA-Mid-AdsAndroid defaults to true when absent, but when present it is true only if its
     * lower-cased text is "yes". For example, "No" gives false and "YES" gives true.
     */
    val isImaMidAdsEnable: Boolean
        get() {

            var showMidRoll = true
            if (AppDataManager.getInstance()!!.plistData != null && AppDataManager.getInstance()!!.plistData!!
                    .containsKey("Advertisements")
            ) {
                val adsData = AppDataManager.getInstance()!!.plistData!!["Advertisements"]
                val imaAdData = adsData as LinkedHashMap<*, *>?
                if (imaAdData!!.containsKey("IMA-Mid-AdsAndroid")) {
                    val isImaAds = imaAdData["IMA-Mid-AdsAndroid"]
                    val value = isImaAds.toString()
                    // A key present with a null value becomes the text "null", which is not "yes",
                    // so mid-roll turns off.
                    showMidRoll = value.lowercase(Locale.getDefault()) == "yes"
                }
            }

            return showMidRoll
        }
}
