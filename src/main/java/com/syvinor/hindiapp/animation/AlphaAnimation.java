package com.syvinor.hindiapp.animation;

/**
 * The shared alpha-animation holder that AppManager.getAlphaAnimInstance creates once. No screen
 * asks for it, so it declares no members.
 */
public class AlphaAnimation {
}
