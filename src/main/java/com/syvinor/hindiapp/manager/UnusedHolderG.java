package com.syvinor.hindiapp.manager;

/**
 * The type Unused holder g.
 */
public final class UnusedHolderG {

}
