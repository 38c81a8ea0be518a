package com.syvinor.hindiapp.utility;

/**
 * Screen size of the landscape app, filled by AppController.getDeviceMetrics(). Width is always
 * the larger side and Height the smaller one, so DeviceRatio is at least 1 (about 1.33 on 4:3
 * tablets, 1.78 on 16:9 phones, 2 and above on tall phones).
 */
public class ScreenMetrics {
    public static int Width = 0;
    public static int Height = 0;
    /** Width / Height. */
    public static float DeviceRatio = 16f / 9f;
    /** "large" for large and xlarge screens, otherwise "normal". */
    public static String DeviceScreenSize = "normal";
    /** Screen diagonal in inches. */
    public static double DeviceInch = 5;
    /** The 16:9 ratio the layouts are designed for. */
    public static float mDefaultRatio = 16f / 9f;
}
