/*
 * Declares an empty final utility class in the custom-view package.
 */
package com.syvinor.hindiapp.customview;

public final class CustomViewUtils {
}
