package com.syvinor.hindiapp.manager;

/**
 * The type Unused holder h.
 */
public final class UnusedHolderH {

}
