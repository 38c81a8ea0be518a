package com.syvinor.hindiapp.utility;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RawRes;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.service.SoundService;

import java.util.ArrayList;
import java.util.Locale;

import app.display.Logger;
import app.locale.LocaleSettings;

/**
 * Click and category sound effects, played through SoundService while the sound switch (pref
 * "Game_sound_key") is on. Background music is BackgroundMusicPlayer's job.
 */
public class SoundPlayer {
    private static final String TAG = "SoundPlayer";
    private static final String SOUND_PREF_KEY = "Game_sound_key";
    /** Sound of each icon of the home screen's category strip, by icon position. */
    private static final ArrayList<Integer> mCategorySounds = new ArrayList<>();
    /**
     * The effect state last sent to SoundService, which reads the pref only when it is created.
     */
    private static Boolean mServiceEffectState = null;

    private static boolean isSoundOn() {
        return PreferenceData.getInstance().getBooleanData(SOUND_PREF_KEY);
    }

    public static void playSound(@RawRes int resId) {
        Context context = AppController.getInstance();
        if (context == null || resId == 0) {
            return;
        }
        boolean soundOn = isSoundOn();
        // Keeps the service's own flag in step with the switch, so a service created while the
        // sound was off does not stay silent (and the other way round).
        if (mServiceEffectState == null || mServiceEffectState != soundOn) {
            mServiceEffectState = soundOn;
            SoundService.Companion.toggleEffects(context, soundOn);
        }
        if (!soundOn) {
            return;
        }
        SoundService.Companion.playSound(context, resId);
    }

    /**
     * Resolves the sound of each category icon of the current video language, in the icon strip's
     * order (the catalogue's categories without Search when Popular and Recent exist, and without
     * Popular and Recent themselves). A category plays raw "<category id>_sound" when the app has
     * one, otherwise the memory-game click.
     */
    public static void getCategorySound(Activity activity) {
        Context context = activity != null ? activity : AppController.getInstance();
        mCategorySounds.clear();
        if (context == null) {
            return;
        }
        ArrayList<String> categories = new ArrayList<>();
        ArrayList<String> catalogue = LanguageVideoCatalog.INSTANCE.getCategoryNameList(LocaleSettings.getLanguage());
        if (catalogue != null) {
            categories.addAll(catalogue);
        }
        if (categories.contains("Popular") && categories.contains("Recent")) {
            categories.remove("Search");
            categories.remove("Popular");
            categories.remove("Recent");
        }
        for (String categoryId : categories) {
            String name = categoryId.replace(" ", "").toLowerCase(Locale.ENGLISH) + "_sound";
            int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            mCategorySounds.add(resId != 0 ? resId : R.raw.game_click_memory);
        }
        Logger.log(TAG, "getCategorySound " + categories);
    }

    /**
     * Plays the sound of the tapped category icon.
     */
    public static void playCategorySound(int position, Activity activity) {
        if (mCategorySounds.isEmpty()) {
            getCategorySound(activity);
        }
        if (position >= 0 && position < mCategorySounds.size()) {
            playSound(mCategorySounds.get(position));
        } else {
            playSound(R.raw.game_click_memory);
        }
    }
}
