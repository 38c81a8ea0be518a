/*
 * Collects analytics event data through a fluent chain in which every setter returns the same
 * manager, and ends the chain with startTracking. Each read of instance builds a new manager with
 * its own empty Bundle, so separate chains share no state. startTracking checks the event name and
 * the bundle, then clears the bundle, so each chain is meant to be finished once.
 */
package com.syvinor.hindiapp.manager

import android.os.Bundle
import androidx.annotation.Keep

@Keep
class AnalyticsManager {

    private var bundle: Bundle? = null
    private var eventName: String? = null

    companion object {
        const val TAG = "AnalyticsManager"

        /**
         * A computed getter, not a cached singleton: every access returns a fresh manager with a
         * new empty Bundle.
         */
        val instance: AnalyticsManager
            get() {
                val util = AnalyticsManager()
                util.bundle = Bundle()
                return util
            }
    }

    /**
     * Clears and drops the bundle, so later bundle?. calls do nothing.
     */
    private fun destroy() {
        bundle?.clear()
        bundle = null
    }

    private fun print() {
    }

    private fun printError() {
    }

    fun setId(id: String?): AnalyticsManager {
        return this
    }

    fun setItemName(itemName: String?): AnalyticsManager {
        return this
    }

    fun setPrice(price: String?): AnalyticsManager {
        return this
    }

    fun setCurrency(currency: String?): AnalyticsManager {
        return this
    }

    fun setLevel(level: Int?): AnalyticsManager {
        return this
    }

    fun setVariant(variant: String?): AnalyticsManager {
        return this
    }

    fun setMedium(medium: String?): AnalyticsManager {
        return this
    }

    fun setSearch(search: String?): AnalyticsManager {
        return this
    }

    fun setSource(src: String?): AnalyticsManager {
        return this
    }

    fun setCategory(category: String?): AnalyticsManager {
        return this
    }

    fun startDate(value: String?): AnalyticsManager {
        return this
    }

    fun endDate(value: String?): AnalyticsManager {
        return this
    }

    fun setLocation(location: String?): AnalyticsManager {
        return this
    }

    fun setValue(value: String?): AnalyticsManager {
        return this
    }

    fun setValue(value: Long?): AnalyticsManager {
        return setValue(value?.toString())
    }

    fun setEventName(eventName: String?): AnalyticsManager {
        // Spaces and hyphens become underscores, e.g. "sign-up now" turns into "sign_up_now"; a
        // null name stays null.
        this.eventName = eventName?.replace("[ -]".toRegex(), "_")
        return this
    }

    fun subscriptionMode(value: String?): AnalyticsManager {
        // Null modes are skipped, so the key SubscriptionMode is written only with a real value.
        if (value != null) {
            bundle?.putString("SubscriptionMode", value)
        }
        return this
    }

    /**
     * this function ends chain in analytics
     * -- use this function as last call
     */
    @JvmOverloads
    fun startTracking(eventName: String? = this.eventName) {
        // A missing name or an empty bundle stops the chain before print and destroy, e.g.
        // instance.setEventName("open").startTracking() with nothing put into the bundle ends
        // here.
        if (eventName == null || bundle?.isEmpty == true) {
            printError()
            return
        }
        this.eventName = eventName
        print()
        destroy()
    }
}
