/*
 * Lets an activity show a time-up screen that was deferred: if the WaitingForTimesUp flag is set,
 * it is cleared, any active subscription dialog is closed and the time-up activity is opened.
 */
package com.syvinor.hindiapp.timer;

import android.app.Activity;

import app.display.Logger;

import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.manager.AppManager;

import app.constants.AppConstants;

public class TimesUpPendingUtil {
    public static void PendingTrigger(Activity context) {
        Logger.log("TimesUpPendingUtil", "ConstantData.WaitingForTimesUp " + AppConstants.WaitingForTimesUp);
        if (AppConstants.WaitingForTimesUp) {
            // Cleared before acting, so later calls do nothing until the flag is set again.
            AppConstants.WaitingForTimesUp = false;
            AppManager.getInstance().getSubscriptionValidation().closeActiveDialogView(context);
            ActivityNavigator.getInstance().setTimeUpActivity(context);
        }
    }
}
