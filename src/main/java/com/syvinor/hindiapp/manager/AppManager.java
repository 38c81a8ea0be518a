/*
 * Hands out shared helpers from one lazily created instance: the alpha animation, the subscription
 * dialog helper and the unlock-screen animation are each built on first request and then reused,
 * while the parental control dialog is built anew on every call.
 */
package com.syvinor.hindiapp.manager;

import com.syvinor.hindiapp.animation.AlphaAnimation;
import com.syvinor.hindiapp.animation.UnlockScreenAnimation;
import com.syvinor.hindiapp.dialog.ParentalControlDialog;
import com.syvinor.hindiapp.utility.SubscriptionDialogHelper;

public class AppManager {


    private static AppManager mInstance;
    private AlphaAnimation mAlphaAnimInstance = null;
    private UnlockScreenAnimation mUnlockScreenAnimInstance = null;

    public static AppManager getInstance() {

        if (null == mInstance) {
            mInstance = new AppManager();
        }

        return mInstance;
    }

    /**
     * Synchronized on this instance, so two threads asking at the same time still get one shared
     * AlphaAnimation.
     */
    synchronized public AlphaAnimation getAlphaAnimInstance() {

        if (null == mAlphaAnimInstance) {

            mAlphaAnimInstance = new AlphaAnimation();
        }

        return mAlphaAnimInstance;
    }

    /**
     * Nothing is cached here, so callers must not expect to get back a dialog they were handed
     * earlier.
     */
    synchronized public ParentalControlDialog getParentalControlDialog() {
        return new ParentalControlDialog();
    }

    private SubscriptionDialogHelper subscriptionValidationInstance;

    /**
     * Created on first request and reused after that, under the same instance lock as the other
     * synchronized getters.
     */
    synchronized public SubscriptionDialogHelper getSubscriptionValidation() {

        if (null == subscriptionValidationInstance) {
            subscriptionValidationInstance = new SubscriptionDialogHelper();
        }

        return subscriptionValidationInstance;
    }

    public UnlockScreenAnimation getUnlockScreenAnimInstance() {

        if (null == mUnlockScreenAnimInstance) {

            mUnlockScreenAnimInstance = new UnlockScreenAnimation();
        }

        return mUnlockScreenAnimInstance;
    }
}
