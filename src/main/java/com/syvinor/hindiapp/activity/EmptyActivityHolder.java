/*
 * Final class with no members; nothing in it can be used.
 */
package com.syvinor.hindiapp.activity;

public final class EmptyActivityHolder {}
