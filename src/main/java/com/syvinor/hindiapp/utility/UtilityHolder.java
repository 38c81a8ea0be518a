/*
 * A final class with no members, so it declares nothing to use.
 */
package com.syvinor.hindiapp.utility;

public final class UtilityHolder {
}
