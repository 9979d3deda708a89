/*
 * Builds the language-choice screen with Robolectric and checks two things. The focused
 * LangEnglish tile stays first in its parent with LangFrench to its right, and a tile click sets
 * the configuration's locale and starts PlaybackState. The default Locale is put back after each
 * test because tests in the JVM share it.
 */
package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syrobex.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainLangActivityTest {
    /**
     * Read when JUnit creates the test object, before the test body runs.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void theFocusedTileKeepsItsCell() {
        MainLangActivity activity = Robolectric.buildActivity(MainLangActivity.class).setup().get();
        View english = activity.findViewById(R.id.LangEnglish);
        english.requestFocus();
        assertTrue(english.isFocused());
        // The focused tile is still its parent's first child, and FOCUS_RIGHT from it reaches
        // LangFrench.
        assertEquals(english, ((ViewGroup) english.getParent()).getChildAt(0));
        assertEquals(R.id.LangFrench, english.focusSearch(View.FOCUS_RIGHT).getId());
    }

    @Test
    public void tileClickSetsTheLanguageAndOpensPlaybackState() {
        MainLangActivity activity = Robolectric.buildActivity(MainLangActivity.class).setup().get();

        activity.findViewById(R.id.LangPortuguese).performClick();

        // The Portuguese tile gives pt with region BR, not plain pt.
        assertEquals(new Locale("pt", "BR"), activity.getResources().getConfiguration().getLocales().get(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackState.class.getName(), next.getComponent().getClassName());
    }
}
