package com.syvinor.hindiapp.manager;

/**
 * The type Unused holder e.
 */
public final class UnusedHolderE {

}
