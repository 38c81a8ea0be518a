package com.syvinor.hindiapp.utility

import android.view.View

/**
 * Show/hide helpers that accept a missing view.
 */
object ViewVisibilityUtils {

    /**
     * true makes the view VISIBLE, false makes it GONE. A null view is ignored.
     */
    fun showHideView(view: View?, isShow: Boolean) {
        view?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * True only for a view that is VISIBLE itself.
     */
    fun WidgetVisible(view: View?): Boolean {
        return view?.visibility == View.VISIBLE
    }
}
