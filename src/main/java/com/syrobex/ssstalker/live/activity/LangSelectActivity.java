/*
 * Base activity of the app's screens. Each screen registers with ResourceManager in onCreate and
 * unregisters in onDestroy. Each also gets the saved language applied before it inflates its
 * layout, since subclasses call super.onCreate first. The language is kept as a language tag under
 * Stalker_Language; an empty value leaves the system language in place.
 */
package com.syrobex.ssstalker.live.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.syrobex.ui.animation.PrefsHelper;

import java.util.Locale;

/**
 * Base of the app's screens. The language picked on the language screen is kept in the settings
 * and applied to each screen as it opens; each open screen is listed in ResourceManager, so that
 * quitting closes them all.
 */
public class LangSelectActivity extends Activity {
    private static final String LANGUAGE_KEY = "Stalker_Language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceManager.getInstance().addActivity(this);
        String language = PrefsHelper.getStringPreference(this, LANGUAGE_KEY, "");
        if (language.length() > 0) {
            // forLanguageTag reads back what toLanguageTag wrote in applyLocale, so en-US returns
            // as language en with country US.
            updateLocale(Locale.forLanguageTag(language));
        }
    }

    @Override
    protected void onDestroy() {
        ResourceManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Sets the app language from a bare language code such as "en". */
    public void setAppLanguage(String language) {
        // A bare code gives a locale without a country, saved as, e.g., the tag en.
        applyLocale(new Locale(language));
    }

    /** Sets the app language to a language-plus-country locale and keeps it for the next screens. */
    public void applyLocale(Locale locale) {
        // Saved before it is applied, so every screen opened afterwards applies it in its own
        // onCreate.
        PrefsHelper.putPreference(this, LANGUAGE_KEY, locale.toLanguageTag());
        updateLocale(locale);
    }

    private void updateLocale(Locale locale) {
        // setDefault also changes the process-wide default used to format dates and numbers, not
        // only this screen's strings.
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
