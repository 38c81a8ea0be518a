/*
 * Reports on, dismisses and shows dialog fragments in an AppCompatActivity by looking them up
 * under fixed tags in its support fragment manager. setActiveInternetView writes the dialog texts
 * into static fields of ActiveInternetDialog.ActiveInternetText. It then shows a new
 * ActiveInternetDialog under "InternetDialog" or "Dialog", chosen by screen code. The close
 * methods find the dialog by the same tags, and closeActiveInternetView resets the DialogState
 * flags that setActiveInternetView sets. The activeInternetDialog field is shared:
 * setActiveInternetView stores the dialog it shows, and both check methods overwrite it with
 * whatever they find, including null.
 */
package com.syvinor.hindiapp.utility;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import appstate.DialogState;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.dialog.ActiveInternetDialog;
import com.syvinor.hindiapp.dialog.BaseDialogFragment;
import listener.DialogDismissListener;
import app.display.Logger;

public class SubscriptionDialogHelper implements NetworkTimestampManager.TimestampListener {

    private static final String log = "SubscriptionValidation";

    /**
     * Screen code of the last dialog built by setActiveInternetView, read back by getScreenCode.
     */
    private int mScreenCode;


    public static boolean checkIsDialogShowing(AppCompatActivity mActivity) {
        // True if any of the three tags holds a visible BaseDialogFragment.
        boolean isDialogShowing = isDialogVisible(mActivity, "InternetDialog") ||
                isDialogVisible(mActivity, "Dialog") ||
                isDialogVisible(mActivity, "ParentalControlFragment");

        return isDialogShowing;
    }

    @Override
    public void AppLastActiveTimeStamp(long mCurrentTimeStamp) {

    }


    private static boolean isDialogVisible(AppCompatActivity mActivity, String tag) {
        Logger.debug(log, "\n");
        Logger.debug(log, "----------------------------------- isDialogVisible -----------------------------------");
        Logger.debug(log, "\t\t\t\t\t\ttag ->  " + tag);

        // False for a null activity, a missing tag, or a fragment that is not a
        // BaseDialogFragment. Otherwise the answer is isVisible, so an added but hidden dialog
        // counts as not showing.
        if (mActivity == null || mActivity.getSupportFragmentManager().findFragmentByTag(tag) == null || !(mActivity.getSupportFragmentManager().findFragmentByTag(tag) instanceof BaseDialogFragment)) {
            Logger.debug(log, "\t\t\t\t\t\tDialog not showing...");
            Logger.debug(log, "-----------------------------------       End       -----------------------------------");

            return false;
        }

        BaseDialogFragment fragment = (BaseDialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        Logger.debug(log, "\t\t\t\t\t\tisInLayout ->  " + (fragment != null && fragment.isInLayout()));
        Logger.debug(log, "\t\t\t\t\t\tisVisible ->  " + (fragment != null && fragment.isVisible()));
        Logger.debug(log, "\t\t\t\t\t\tisAdded ->  " + (fragment != null && fragment.isAdded()));
        Logger.debug(log, "\t\t\t\t\t\tisResumed ->  " + (fragment != null && fragment.isResumed()));
        Logger.debug(log, "-----------------------------------       End       -----------------------------------");
        Logger.debug(log, "\n");

        return fragment != null && fragment.isVisible();
    }


    public boolean checkActiveInternetViewShown(Activity activity) {
        if (activity == null) return false;

        try {
            AppCompatActivity mActivity = (AppCompatActivity) activity;
            // Looks under "InternetDialog" first, then "Dialog", and the result replaces the
            // shared field. A fragment of another type under either tag, or an activity that is
            // not an AppCompatActivity, throws ClassCastException, which is caught and yields
            // false.
            activeInternetDialog = (ActiveInternetDialog) mActivity.getSupportFragmentManager().findFragmentByTag("InternetDialog");

            if(activeInternetDialog == null) {
                activeInternetDialog = (ActiveInternetDialog) mActivity.getSupportFragmentManager().findFragmentByTag("Dialog");
            }

            if (activeInternetDialog == null) return false;

            Logger.info(log, "closeActiveInternetView 222222222 " + activeInternetDialog.isInLayout() + ", " + activeInternetDialog.isVisible()+ ", " + activeInternetDialog.isAdded() + ", " + activeInternetDialog.isResumed());

            return activeInternetDialog.isVisible();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean checkAlertDialogFragmentInLayout(Activity activity) {
        if (activity == null) return false;

        try {
            AppCompatActivity mActivity = (AppCompatActivity) activity;
            // Same as checkActiveInternetViewShown with the tag order reversed, so "Dialog" wins
            // when both exist; failures return false without a stack trace.
            activeInternetDialog = (ActiveInternetDialog) mActivity.getSupportFragmentManager().findFragmentByTag("Dialog");

            if(activeInternetDialog == null) {
                activeInternetDialog = (ActiveInternetDialog) mActivity.getSupportFragmentManager().findFragmentByTag("InternetDialog");
            }

            if (activeInternetDialog == null) return false;

            Logger.info(log, "checkAlertDialogFragmentInLayout 222222222 " + activeInternetDialog.isInLayout() + ", " + activeInternetDialog.isVisible() + ", " + activeInternetDialog.isAdded() + ", " + activeInternetDialog.isResumed());

            return activeInternetDialog.isVisible();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Last dialog stored or looked up; setActiveInternetView consults it to dismiss the previous
     * dialog before showing a new one.
     */
    private ActiveInternetDialog activeInternetDialog;

    public void closeActiveDialogView(Activity activity) {
        try {
            Logger.info(log, "closeActiveDialogView 222222222 closeActiveDialogView " + DialogState.isNetworkDialogOpened);
            AppCompatActivity mActivity = (AppCompatActivity) activity;
            // A null activity casts to null without error and returns here.
            if (mActivity == null)
                return;

            ActiveInternetDialog dialog = (ActiveInternetDialog) mActivity.getSupportFragmentManager().findFragmentByTag("Dialog");

            if (dialog == null) {
                return;
            }

            // Only an added dialog is dismissed, after its listener is unregistered. Unlike
            // closeActiveInternetView, this leaves the DialogState flags as they are.
            if (dialog.isAdded()) {
                Logger.info(log, "closeActiveInternetView closeActiveDialogView 222222222");
                dialog.unregisterListener();
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void closeActiveInternetView(Activity activity) {

        try {
            Logger.info(log, "closeActiveInternetView 222222222 closeActiveInternetView isNetworkDialogOpened " + DialogState.isNetworkDialogOpened);
            // Does nothing unless DialogState.isNetworkDialogOpened is set, and only the
            // "InternetDialog" tag is searched.
            if (DialogState.isNetworkDialogOpened) {

                AppCompatActivity mActivity = (AppCompatActivity) activity;
                if (mActivity == null)
                    return;

                ActiveInternetDialog dialog = (ActiveInternetDialog) mActivity.getSupportFragmentManager().findFragmentByTag("InternetDialog");
                if (dialog == null) {
                    return;
                }

                if (dialog.isAdded()) {
                    Logger.info(log, "closeActiveInternetView closeActiveInternetView 222222222" );
                    dialog.unregisterListener();
                    dialog.dismiss();
                    // Both flags are cleared only when a dialog was actually dismissed.
                    DialogState.isNetworkDialogOpened = false;
                    DialogState.mInternetDialogIsShown = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public int getScreenCode() {
        return mScreenCode;
    }

    public void setActiveInternetView(Activity activity, String planTittle, String planName,String planContent, String btn1Tittle,String btn2Tittle, DialogDismissListener mInfoListener, int mScreenCode) {
        try {
            if (activeInternetDialog != null) {
                // Keep the dialog open while a timer-driven screen is showing it
                if (activeInternetDialog.getScreenResultCode() == 110
                        || activeInternetDialog.getScreenResultCode() == 1045) {
                    Logger.info(log, "Timer is running dialog shown here " + activeInternetDialog.getScreenResultCode());
                } else {
                    // Any other previous dialog is dismissed and forgotten before the new one is
                    // built.
                    activeInternetDialog.dismiss();
                    activeInternetDialog = null;
                    DialogState.mInternetDialogIsShown = false;
                }
            }

            Logger.info(log, "planTittle " + planName);
            // The plan name is shown only with the limit-exceeded title; for every other title it
            // is blanked.
            if (!planTittle.equals(activity.getString(R.string.al_limit_exceed_title))) {
                planName = "";
            }

            Logger.info(log, "setActiveInternetView 222222222 btn1Tittle " + btn1Tittle);

            // A connect-now first button with no second button (empty or "null" by isNullOrEmpty)
            // marks a network dialog open. Otherwise only isNetworkDialogOpened is cleared, and
            // mInternetDialogIsShown keeps its value.
            if (btn1Tittle.equals(activity.getString(R.string.al_connect_now_btn)) && CommonUtils.isNullOrEmpty(btn2Tittle)) {
                DialogState.isNetworkDialogOpened = true;
                DialogState.mInternetDialogIsShown = true;
            } else {
                DialogState.isNetworkDialogOpened = false;
            }

            Logger.info(log, "setActiveInternetView 222222222");

            // Texts go into shared static fields, so they are set even if the destroyed-activity
            // check below returns without showing anything.
            ActiveInternetDialog.ActiveInternetText.mActiveInternetTittle = planTittle;
            ActiveInternetDialog.ActiveInternetText.mActiveInternetPlan = planName;
            ActiveInternetDialog.ActiveInternetText.mActiveInternetPlanContent = planContent;
            ActiveInternetDialog.ActiveInternetText.mActiveInternetConnectBtn1Txt = btn1Tittle;
            ActiveInternetDialog.ActiveInternetText.mActiveInternetConnectBtn2Txt = btn2Tittle;

            AppCompatActivity mActivity = (AppCompatActivity) activity;
            // A destroyed activity cannot host a new fragment, so nothing is shown.
            if (mActivity.isDestroyed()) {
                return;
            }

            activeInternetDialog = new ActiveInternetDialog();
            androidx.fragment.app.FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            activeInternetDialog.setInfoDialogButtonClickListener(mInfoListener);
            activeInternetDialog.setScreenCode(mScreenCode);
            this.mScreenCode = mScreenCode;

            // Screen codes 1027 and 8201 use the "InternetDialog" tag, which
            // closeActiveInternetView searches; all others use "Dialog", which
            // closeActiveDialogView searches.
            if (mScreenCode == 1027 || mScreenCode == 8201) {
                activeInternetDialog.show(mActivity.getSupportFragmentManager(), "InternetDialog");
            } else {
                activeInternetDialog.show(mActivity.getSupportFragmentManager(), "Dialog");
            }

            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
