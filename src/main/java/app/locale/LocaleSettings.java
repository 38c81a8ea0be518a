package app.locale;

import com.syvinor.hindiapp.utility.PreferenceData;

/**
 * The app language (a locale code such as "en" or "ta") and the video language (a language id
 * such as "hindi" or "tamil"), both kept in PreferenceData so that every screen reads the same
 * choice.
 */
public final class LocaleSettings {

    private LocaleSettings() {
    }

    /** True: the app offers several languages. False would be the single-language build. */
    public static final boolean IS_MULTIPLE_LANGUAGE = true;

    /** The single-language build's index into LanguageConfig.LocalizationCode ("es"). */
    public static final int LANGUAGE_APP_INDEX = 3;

    /** PreferenceData key of the video language id. */
    public static final String LANGUAGE_kEY = "com.syvinor.hindiapp.video_lang";

    /** PreferenceData key of the app locale code, tested by AppBaseActivity and ConfigDataActivity. */
    private static final String LOCALE_KEY = "com.syvinor.hindiapp.app_localization_lang";

    /** The video language of the bundled catalogue, read while none is stored. */
    private static final String DEFAULT_LANGUAGE = "hindi";

    /**
     * The video language id. Never null: the catalogue's language while none is stored.
     */
    public static String getLanguage() {
        String language = PreferenceData.getInstance().getStringData(LANGUAGE_kEY, DEFAULT_LANGUAGE);
        return language != null ? language : DEFAULT_LANGUAGE;
    }

    public static void setLanguage(String language) {
        PreferenceData.getInstance().setStringData(LANGUAGE_kEY, language);
    }

    /**
     * The app locale code. Never null: "" while none is stored, which the callers test for.
     */
    public static String getLocaleLanguage() {
        String code = PreferenceData.getInstance().getStringData(LOCALE_KEY, "");
        return code != null ? code : "";
    }

    public static void setLocaleLanguage(String code) {
        PreferenceData.getInstance().setStringData(LOCALE_KEY, code);
    }
}
