package com.syvinor.hindiapp.manager;

/**
 * The type Unused holder f.
 */
public final class UnusedHolderF {

}
