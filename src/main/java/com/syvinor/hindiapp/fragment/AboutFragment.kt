/*
 * Shows an About page in a web view framed below the menu header, and forces the host activity
 * into landscape. onCreateView sets the orientation and inflates the layout. onViewCreated hides
 * the activity's settings button panel and reaches getTextFile through setTextParams. getTextFile
 * sizes the panels, gives the web view a rounded white background, loads the page and routes link
 * taps: the support mail link goes to MailUtil, and any other link goes to the system. After the
 * parental control dialog is submitted, the fragment opens a web address taken from a string
 * resource.
 */
package com.syvinor.hindiapp.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.resources.ResourceHelper
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.dialog.ParentalControlDialog
import com.syvinor.hindiapp.utility.DrawableFactory
import com.syvinor.hindiapp.utility.MailUtil
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer
import app.constants.AppConstants

class AboutFragment : Fragment(),View.OnClickListener,ParentalControlDialog.SubmitListener {



    companion object {

        /**
         * Each call returns a new fragment, and nothing is shared between instances.
         */
        @Synchronized
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // The sensor landscape setting allows either landscape direction.
        activity?.requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        return inflater.inflate(R.layout.fragment_about, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.findViewById<RelativeLayout>(ViewIds.id_settings_btn_panel) )?.visibility = View.GONE

        // The panel is hidden before the page setup runs.
        setTextParams(view)

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun getTextFile(view: View) {

        val webView: WebView =view.findViewById(R.id.webView)
        val welcome_card_panel: RelativeLayout =view.findViewById(R.id.content_area)


        // The panel fills 95% of the screen below the header and is centred in that space; for
        // example, with a height of 1080, a header of 120 and a width of 1920, it is 1824 by 912
        // at left 48 and top 24 + 120 = 144.
        val panelHeight= ScreenMetrics.Height- AppConstants.mMenuHeaderHeight
        val wvPanelHeight=(panelHeight*0.95f).toInt()
        val wvPanelWidth=(ScreenMetrics.Width*0.95f).toInt()
        val wvPanelTop=((panelHeight-wvPanelHeight)/2f).toInt()+ AppConstants.mMenuHeaderHeight
        val wvPanelLeft=((ScreenMetrics.Width-wvPanelWidth)/2f).toInt()
        LayoutParamsHelper.setRelativeParams(welcome_card_panel,wvPanelWidth,wvPanelHeight,wvPanelLeft,wvPanelTop)
        // The web view takes 90% of the panel in each direction, which is 1641 by 820 in that
        // example.
        LayoutParamsHelper.setRelativeParams(webView,(wvPanelWidth*0.9f).toInt(),(wvPanelHeight*0.9f).toInt())

        // The same radius, 95% times 42% of the screen width, goes into all eight array entries,
        // so every corner is rounded equally (766 for a width of 1920).
        val webViewRadius= (ScreenMetrics.Width.toDouble() * 0.95 * 0.42f.toDouble()).toFloat()
        val shape=DrawableFactory.draw(ResourceHelper.getColor(activity, R.color.whitemain),0,0, floatArrayOf(webViewRadius, webViewRadius, webViewRadius, webViewRadius, webViewRadius, webViewRadius, webViewRadius, webViewRadius))


        webView.background= shape


        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode= WebSettings.LOAD_DEFAULT
        webView.loadUrl(getString(R.string.path_about_htm))
        // The support mail link opens the mail composer, any other link is handed to the system
        webView.webViewClient = object : WebViewClient() {
            // Returning true keeps the web view from loading the link itself, and returning false
            // lets it load.
            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String?
            ): Boolean {
                if (url != null) {
                    if(url== getString(R.string.txt_mail_syvinor)){
                        MailUtil.sendSupportMail(activity)
                    } else {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                    return true
                }
                return false
            }

            // On API 24 and later this overload is called instead of the string version above.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest): Boolean {
                val uri = request.url
                if (uri != null) {
                    // The mail string is parsed so that it can be compared with the request's Uri.
                    if(uri== Uri.parse(getString(R.string.txt_mail_syvinor))){
                        MailUtil.sendSupportMail(activity)
                    } else {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * This only forwards to getTextFile.
     */
    private fun setTextParams(view: View) {
         getTextFile(view)
    }

    /**
     * Every clicked view plays the button click sound.
     */
    override fun onClick(v: View) {
        SoundPlayer.playSound(R.raw.gamebuttonclicked)
        when (v.id) {
            else -> {
            }
        }
    }
    /**
     * The parental control type is not read, so every submit opens the same address in a viewer
     * chosen by the system.
     */
    override fun OnSubmitBtnClickListener(parentalControlType: Int) {
        val url = getString(R.string.url_chuchu_tv)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
