/*
 * Empty final class with no members or behavior.
 */
package com.syvinor.hindiapp.utility;

public final class ReservedUtils {
}
