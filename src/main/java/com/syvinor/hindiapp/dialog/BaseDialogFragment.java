/*
 * Base dialog that handles three lifecycle points for its subclasses: it catches the
 * IllegalStateException that dismiss can throw, checks on each resume whether the string resources
 * still match the language stored in LocaleSettings, and prepares the window in onStart before the
 * dialog is shown. The onStart step keeps the window unfocusable until the show listener fires and
 * gives it the activity's system UI visibility flags.
 */
package com.syvinor.hindiapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.locale.LocaleSettings;
import app.display.Logger;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.manager.LocaleContextWrapper;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public void dismiss() {
        // super.dismiss commits a fragment transaction, and that throws IllegalStateException once
        // the host's state has been saved; here the exception is printed instead of crashing the
        // app.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        Logger.log("LocaleBaseActivity", "BaseDialogFragment onResume called " + getString(R.string.lang_ref) + " --Lan-- "
                + LocaleSettings.getLocaleLanguage());
        // R.string.lang_ref resolves against the current configuration, so a mismatch with the
        // stored language means the resources are still in an older locale.
        if (!getString(R.string.lang_ref).equals(LocaleSettings.getLocaleLanguage())) {
            Logger.log("LocaleBaseActivity", "BaseDialogFragment before called " + getString(R.string.lang_ref) + " --Lan-- "
                    + LocaleSettings.getLocaleLanguage());

            // requireNonNull throws if the fragment is no longer attached to an activity.
            LocaleContextWrapper.refreshLocale(Objects.requireNonNull(getActivity()), LocaleSettings.getLocaleLanguage(),
                    2);
            Logger.log("LocaleBaseActivity", "BaseDialogFragment called after " + getString(R.string.lang_ref) + " --Lan-- "
                    + LocaleSettings.getLocaleLanguage());
        }
        // The locale refresh runs before super.onResume, so the resumed fragment already sees the
        // refreshed resources.
        super.onResume();
    }

    @Override
    public void onStart() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Not focusable until shown, with the activity's system UI visibility copied to the dialog
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(Objects.requireNonNull(getActivity()).getWindow().getDecorView().getSystemUiVisibility());
            // The listener runs later, when the dialog appears, so it checks the dialog and window
            // again before using them.
            getDialog().setOnShowListener(dialog -> {
                if (getDialog() != null && getDialog().getWindow() != null && getDialog().isShowing()) {
                    getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        // Pushes the window's changed attributes, without the not-focusable flag,
                        // to the window manager for the decor view that is already on screen.
                        wm.updateViewLayout(getDialog().getWindow().getDecorView(), getDialog().getWindow().getAttributes());

                    }
                }
            });
        }
        // DialogFragment.onStart shows the dialog, so the flags and the listener have to be set
        // before this call.
        super.onStart();
    }
}
