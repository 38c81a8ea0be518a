package com.syvinor.hindiapp.model;

import android.content.Context;

import com.syvinor.hindiapp.R;

import java.util.Locale;

/**
 * The languages the app offers. All arrays run in parallel: index i is the same language in
 * LocalizationCode (app locale), languageIdsList (video language id of the catalogue's
 * "VideoListing-<id>"), languageSpeechCode (voice search), languageSettingNames (language list in
 * Settings) and languageSupportMailNames (support mail report). The theme colours are colour
 * resource ids of the current video language.
 */
public class LanguageConfig {
    private static LanguageConfig mInstance;

    public String[] LocalizationCode = {"en", "hi", "ta", "es"};
    /** Device languages the app follows on first start (it has translations for all of them). */
    public String[] LoadedLocalizationCode = {"en", "hi", "ta", "es"};
    public String[] languageIdsList = {"english", "hindi", "tamil", "spanish"};
    public String[] languageSpeechCode = {"en-IN", "hi-IN", "ta-IN", "es-ES"};

    public static String[] languageSettingNames = {"English", "हिन्दी", "தமிழ்", "Español"};
    public static String[] languageSupportMailNames = {"English", "Hindi", "Tamil", "Spanish"};

    /** Colour resource ids; 0 until initTheme has run. */
    public int mLangPrimaryColor = 0;
    public int mLangGradientColor = 0;
    public int mLangDDBgColor = 0;

    public static synchronized LanguageConfig getInstance() {
        if (mInstance == null) {
            mInstance = new LanguageConfig();
        }
        return mInstance;
    }

    /**
     * Sets the three theme colours of the language: colours "clr_<id>_primary",
     * "clr_<id>_gradient" and "clr_<id>_dd_bg" when the app has them, else the shared ones.
     */
    public void initTheme(Context context, String languageId) {
        mLangPrimaryColor = getColorId(context, languageId, "primary", R.color.pinkone);
        mLangGradientColor = getColorId(context, languageId, "gradient", R.color.clr_dd_item_sel_bg);
        mLangDDBgColor = getColorId(context, languageId, "dd_bg", R.color.clr_yt_cat_dd_bg);
    }

    private int getColorId(Context context, String languageId, String role, int defaultId) {
        if (context == null || languageId == null) {
            return defaultId;
        }
        String name = "clr_" + languageId.toLowerCase(Locale.ENGLISH) + "_" + role;
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? id : defaultId;
    }

    /**
     * The app logo for a video language: the Spanish logo for "spanish", the main logo otherwise.
     */
    public int getChuChuLogo(Context context, String languageId) {
        return "spanish".equalsIgnoreCase(languageId) ? R.drawable.img_logo_home_es : R.drawable.img_logo;
    }

    /**
     * The language's flag drawable "ic_flag_<id>_<shape>" (e.g. ic_flag_hindi_oval); the shared
     * ic_flag_all_oval when the app has no own flag for it.
     */
    public int getLangFlag(Context context, String languageId, String shape) {
        if (context != null && languageId != null && shape != null) {
            String name = "ic_flag_" + languageId.toLowerCase(Locale.ENGLISH) + "_" + shape.toLowerCase(Locale.ENGLISH);
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.drawable.ic_flag_all_oval;
    }
}
