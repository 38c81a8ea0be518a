package com.syvinor.hindiapp.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import app.display.Logger;

import com.syvinor.hindiapp.R;

import app.locale.LocaleSettings;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * Applies the given language as default locale and updates the context's resources configuration.
     *
     * @param context        context whose resources get updated
     * @param languageLocale language code of the new locale
     * @param place          caller marker, only logged
     * @return the same context
     */
    public static Context refreshLocale(Context context, @NonNull String languageLocale, int place) {
        String lang_ref = context.getString(R.string.lang_ref);
        Logger.log("LocaleManager", "attachBaseContext " + lang_ref + "," + LocaleSettings.getLocaleLanguage() + ", place:: " + place);

        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Locale locale;
        locale = new Locale(languageLocale);
        Locale.setDefault(locale);
        context.createConfigurationContext(configuration);
        DisplayMetrics dm = res.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configuration.setLocale(locale);
        } else {
            //noinspection deprecation
            configuration.locale = locale;
        }
        res.updateConfiguration(configuration, dm);
        return context;
    }
}
