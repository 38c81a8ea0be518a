/*
 * Declares an empty, final class with no members in this package.
 */
package com.syvinor.hindiapp.fragment;

public final class FragmentPlaceholder {}
