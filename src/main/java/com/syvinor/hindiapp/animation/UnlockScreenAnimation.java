package com.syvinor.hindiapp.animation;

/**
 * The shared unlock-screen animation holder that AppManager.getUnlockScreenAnimInstance creates
 * once. No screen asks for it, so it declares no members.
 */
public class UnlockScreenAnimation {
}
