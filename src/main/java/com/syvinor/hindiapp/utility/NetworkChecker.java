/*
 * One shared instance answers connection questions from system services: each public method takes
 * a Context, looks up the service through the application context, and turns a null context or a
 * missing service into a negative answer ("No Network", false or "") instead of an exception.
 * checkInternetConnection and getNetworkType both read the active NetworkInfo through
 * getActiveNetworkInfo, and getNetworkType hands mobile subtypes on to getMobileNetworkClass.
 * Nothing is cached between calls, so each call reflects the network at that moment.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connection state from the ConnectivityManager: whether a network is connected, and its type
 * and operator for the support mail.
 */
public class NetworkChecker {
    /**
     * Created lazily by getInstance; the class has no other fields, so one instance serves every
     * caller.
     */
    private static NetworkChecker mInstance;

    /**
     * synchronized so that two first calls made at once cannot each create their own instance.
     */
    public static synchronized NetworkChecker getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkChecker();
        }
        return mInstance;
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context yields null here, which both callers read as "not connected".
        if (context == null) {
            return null;
        }
        // A missing ConnectivityManager also gives null rather than a NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * True when a network is connected. It does not prove that the internet is reachable; see
     * InternetCheckTask for that.
     */
    @SuppressWarnings("deprecation")
    public boolean checkInternetConnection(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * "Wifi", "Ethernet", "2G", "3G", "4G", "5G" or "Mobile"; "No Network" when nothing is
     * connected.
     */
    @SuppressWarnings("deprecation")
    public String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as "No Network" too, matching
        // checkInternetConnection.
        if (info == null || !info.isConnected()) {
            return "No Network";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "Wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "Ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                // The mobile subtype picks the label, e.g. TelephonyManager.NETWORK_TYPE_LTE gives
                // "4G".
                return getMobileNetworkClass(info.getSubtype());
            default:
                // Other transports report the platform's own type name, such as "BLUETOOTH";
                // "Mobile" is used only when that name is null.
                return info.getTypeName() != null ? info.getTypeName() : "Mobile";
        }
    }

    /**
     * Groups a TelephonyManager subtype into a generation label; any subtype not listed, including
     * unknown ones, falls through to "Mobile".
     */
    private String getMobileNetworkClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE, so a mobile connection over Wi-Fi calling reports "4G".
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "Mobile";
        }
    }

    /**
     * The mobile operator's name, "" when unknown.
     */
    public String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Both a missing TelephonyManager and a null operator name end as "".
        String name = tm != null ? tm.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }
}
