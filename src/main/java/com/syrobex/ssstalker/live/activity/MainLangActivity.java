/*
 * Shows thirteen language rows and, on a click, applies the chosen language and opens the
 * PlaybackState activity. onCreate inflates the layout and makes this activity the click listener
 * of every row. It then stores the rows and their icons in fields and only after that calls
 * setupFocusListeners, whose listeners read those fields. Each row's focus listener passes the row
 * to one shared ViewFocusAnimator and swaps the row's icon between a highlighted drawable and a
 * plain one. onClick turns the clicked row's view id into a language code or a Locale and starts
 * the next screen.
 */
package com.syrobex.ssstalker.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrobex.R;
import com.syrobex.ui.animation.ViewFocusAnimator;

import java.util.Locale;

/**
 * Gets setAppLanguage and applyLocale from LangSelectActivity. One instance is the click listener
 * for all thirteen rows, so onClick can only tell them apart by view id.
 */
public class MainLangActivity extends LangSelectActivity implements View.OnClickListener {
    /**
     * Icons of the Turkish, Swedish, Norwegian and Danish rows. They are declared apart from the
     * other nine but handled the same way: found in onCreate, with their background swapped by the
     * row's focus listener.
     */
    private ImageView turkishIcon;
    private ImageView swedishIcon;
    private ImageView norwegianIcon;
    private ImageView danishIcon;

    /**
     * The thirteen clickable rows. The layout must declare each one as a FrameLayout, or the casts
     * in onCreate throw ClassCastException.
     */
    private FrameLayout langEnglish;
    private FrameLayout langFrench;
    private FrameLayout langSpanish;
    private FrameLayout langPortuguese;
    private FrameLayout langItalian;
    private FrameLayout langGerman;
    private FrameLayout langPolish;
    private FrameLayout langDutch;
    private FrameLayout langArabic;
    private FrameLayout langTurkish;
    private FrameLayout langSwedish;
    private FrameLayout langNorwegian;
    private FrameLayout langDanish;

    /**
     * Icons of the first nine rows. If an id is missing from the layout, the field stays null and
     * the NullPointerException only appears when that row first gains or loses focus.
     */
    private ImageView englishIcon;
    private ImageView frenchIcon;
    private ImageView spanishIcon;
    private ImageView portugueseIcon;
    private ImageView italianIcon;
    private ImageView germanIcon;
    private ImageView polishIcon;
    private ImageView dutchIcon;
    private ImageView arabicIcon;

    /**
     * One animator instance serves every focus listener; each call passes in the view it should
     * style.
     */
    ViewFocusAnimator focusHelper = new ViewFocusAnimator();
    /**
     * Every listener writes 0 here when its row gains focus, whichever row that is.
     */
    private int focusedIndex = 0;

    /**
     * Must run after onCreate has filled the row and icon fields, because each listener is
     * registered on one of those fields and later reads them. Each listener first lets focusHelper
     * style the row. It then tests the row's own hasFocus(), which is also true while a child of
     * the row holds focus, and picks the focus or plain drawable for that row's icon.
     */
    public void setupFocusListeners() {
        langEnglish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The animator is called on both gain and loss; the callback's hasFocus argument
                // tells it which way to style the row.
                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langEnglish.hasFocus()) {
                    // Clearing the image source leaves only the background drawable visible, so
                    // the background swap is what the user sees.
                    englishIcon.setImageResource(0);
                    englishIcon.setBackground(getDrawable(R.drawable.englishfocus));
                    focusedIndex = 0;
                } else {
                    // On loss the plain drawable comes back, so only the row that holds focus
                    // shows a highlighted icon.
                    englishIcon.setImageResource(0);
                    englishIcon.setBackground(getDrawable(R.drawable.englishicon));

                }
            }
        });

        // French row: the same two steps, switching between frenchfocus and frenchicon.
        langFrench.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                // The test uses the row's own focus state, not the hasFocus argument passed to
                // this callback.
                if (langFrench.hasFocus()) {
                    frenchIcon.setImageResource(0);
                    frenchIcon.setBackground(getDrawable(R.drawable.frenchfocus));
                    focusedIndex = 0;
                } else {
                    frenchIcon.setImageResource(0);
                    frenchIcon.setBackground(getDrawable(R.drawable.frenchicon));

                }
            }
        });

        // Spanish row: styled by the shared animator, with the icon switching between spanishfocus
        // and spanishicon.
        langSpanish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langSpanish.hasFocus()) {
                    spanishIcon.setImageResource(0);
                    spanishIcon.setBackground(getDrawable(R.drawable.spanishfocus));
                    focusedIndex = 0;
                } else {
                    spanishIcon.setImageResource(0);
                    spanishIcon.setBackground(getDrawable(R.drawable.spanishicon));

                }
            }
        });

        // Portuguese row, switching between portuguesefocus and portugueseicon.
        langPortuguese.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langPortuguese.hasFocus()) {
                    portugueseIcon.setImageResource(0);
                    portugueseIcon.setBackground(getDrawable(R.drawable.portuguesefocus));
                    focusedIndex = 0;
                } else {
                    portugueseIcon.setImageResource(0);
                    portugueseIcon.setBackground(getDrawable(R.drawable.portugueseicon));
                }
            }
        });

        // Italian row, switching between italianfocus and italianicon.
        langItalian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langItalian.hasFocus()) {
                    italianIcon.setImageResource(0);
                    italianIcon.setBackground(getDrawable(R.drawable.italianfocus));
                    focusedIndex = 0;
                } else {
                    italianIcon.setImageResource(0);
                    italianIcon.setBackground(getDrawable(R.drawable.italianicon));

                }
            }
        });

        // German row, switching between germanfocus and germanicon.
        langGerman.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langGerman.hasFocus()) {
                    germanIcon.setImageResource(0);
                    germanIcon.setBackground(getDrawable(R.drawable.germanfocus));
                    focusedIndex = 0;
                } else {
                    germanIcon.setImageResource(0);
                    germanIcon.setBackground(getDrawable(R.drawable.germanicon));

                }
            }
        });

        // Polish row, switching between polishfocus and polishicon.
        langPolish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langPolish.hasFocus()) {
                    polishIcon.setImageResource(0);
                    polishIcon.setBackground(getDrawable(R.drawable.polishfocus));
                    focusedIndex = 0;
                } else {
                    polishIcon.setImageResource(0);
                    polishIcon.setBackground(getDrawable(R.drawable.polishicon));

                }
            }
        });

        // Dutch row, switching between dutchfocus and dutchicon.
        langDutch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langDutch.hasFocus()) {
                    dutchIcon.setImageResource(0);
                    dutchIcon.setBackground(getDrawable(R.drawable.dutchfocus));
                    focusedIndex = 0;
                } else {
                    dutchIcon.setImageResource(0);
                    dutchIcon.setBackground(getDrawable(R.drawable.dutchicon));

                }
            }
        });

        // Arabic row, the last of the nine icons declared in the second group, switching between
        // arabicfocus and arabicicon.
        langArabic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langArabic.hasFocus()) {
                    arabicIcon.setImageResource(0);
                    arabicIcon.setBackground(getDrawable(R.drawable.arabicfocus));
                    focusedIndex = 0;
                } else {
                    arabicIcon.setImageResource(0);
                    arabicIcon.setBackground(getDrawable(R.drawable.arabicicon));

                }
            }
        });

        // Turkish row, whose icon field is one of the four declared first, switching between
        // turkishfocus and turkishicon.
        langTurkish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langTurkish.hasFocus()) {
                    turkishIcon.setImageResource(0);
                    turkishIcon.setBackground(getDrawable(R.drawable.turkishfocus));
                    focusedIndex = 0;
                } else {
                    turkishIcon.setImageResource(0);
                    turkishIcon.setBackground(getDrawable(R.drawable.turkishicon));

                }
            }
        });

        // Swedish row, switching between swedishfocus and swedishicon.
        langSwedish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langSwedish.hasFocus()) {
                    swedishIcon.setImageResource(0);
                    swedishIcon.setBackground(getDrawable(R.drawable.swedishfocus));
                    focusedIndex = 0;
                } else {
                    swedishIcon.setImageResource(0);
                    swedishIcon.setBackground(getDrawable(R.drawable.swedishicon));

                }
            }
        });

        // Norwegian row, switching between norwegianfocus and norwegianicon.
        langNorwegian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langNorwegian.hasFocus()) {
                    norwegianIcon.setImageResource(0);
                    norwegianIcon.setBackground(getDrawable(R.drawable.norwegianfocus));
                    focusedIndex = 0;
                } else {
                    norwegianIcon.setImageResource(0);
                    norwegianIcon.setBackground(getDrawable(R.drawable.norwegianicon));

                }
            }
        });

        // Danish row, the last listener set up, switching between danishfocus and danishicon.
        langDanish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                focusHelper.setFocusStyle(view, hasFocus, getApplicationContext(), MainLangActivity.this);
                if (langDanish.hasFocus()) {
                    danishIcon.setImageResource(0);
                    danishIcon.setBackground(getDrawable(R.drawable.danishfocus));
                    focusedIndex = 0;
                } else {
                    danishIcon.setImageResource(0);
                    danishIcon.setBackground(getDrawable(R.drawable.danishicon));

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The view id is the only thing used to decide. A view with none of the thirteen ids
        // reaches the final else, returns, and starts nothing.
        int id = view.getId();
        Intent intent;
        // Six languages (en, fr, es, it, de, pl) go through setAppLanguage with a bare language
        // code. The other seven build a Locale with a country and pass it to applyLocale.
        if (id == R.id.LangEnglish) {
            setAppLanguage("en");
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangFrench) {
            setAppLanguage("fr");
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangSpanish) {
            setAppLanguage("es");
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangPortuguese) {
            // Portuguese carries a region: the Locale is pt with country BR, not plain pt.
            applyLocale(new Locale("pt", "BR"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangItalian) {
            setAppLanguage("it");
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangGerman) {
            setAppLanguage("de");
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangPolish) {
            setAppLanguage("pl");
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangDutch) {
            // Dutch and the five rows after it each pair a language with a country, for example nl
            // with NL and ar with AE.
            applyLocale(new Locale("nl", "NL"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangArabic) {
            applyLocale(new Locale("ar", "AE"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangTurkish) {
            applyLocale(new Locale("tr", "TR"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangSwedish) {
            applyLocale(new Locale("sv", "SE"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangNorwegian) {
            // Norwegian uses the language code no together with the country NO.
            applyLocale(new Locale("no", "NO"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else if (id == R.id.LangDanish) {
            applyLocale(new Locale("da", "DK"));
            intent = new Intent(MainLangActivity.this, PlaybackState.class);
        } else {
            return;
        }
        // Reached only after one branch has both applied a language and built the intent, so the
        // language step always runs before the next screen is started.
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first so that its setup is finished before this screen's content is
        // set.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_lang_select);
        // The same activity is registered for all thirteen rows, which is why onClick dispatches
        // by id.
        findViewById(R.id.LangEnglish).setOnClickListener(this);
        findViewById(R.id.LangFrench).setOnClickListener(this);
        findViewById(R.id.LangSpanish).setOnClickListener(this);
        findViewById(R.id.LangPortuguese).setOnClickListener(this);
        findViewById(R.id.LangItalian).setOnClickListener(this);
        findViewById(R.id.LangGerman).setOnClickListener(this);
        findViewById(R.id.LangPolish).setOnClickListener(this);
        findViewById(R.id.LangDutch).setOnClickListener(this);
        findViewById(R.id.LangArabic).setOnClickListener(this);
        findViewById(R.id.LangTurkish).setOnClickListener(this);
        findViewById(R.id.LangSwedish).setOnClickListener(this);
        findViewById(R.id.LangNorwegian).setOnClickListener(this);
        findViewById(R.id.LangDanish).setOnClickListener(this);

        // The rows are looked up again and kept as fields, because the focus listeners need typed
        // references to them.
        langEnglish = (FrameLayout) findViewById(R.id.LangEnglish);
        langFrench = (FrameLayout) findViewById(R.id.LangFrench);
        langSpanish = (FrameLayout) findViewById(R.id.LangSpanish);
        langPortuguese = (FrameLayout) findViewById(R.id.LangPortuguese);
        langItalian = (FrameLayout) findViewById(R.id.LangItalian);
        langGerman = (FrameLayout) findViewById(R.id.LangGerman);
        langPolish = (FrameLayout) findViewById(R.id.LangPolish);
        langDutch = (FrameLayout) findViewById(R.id.LangDutch);
        langArabic = (FrameLayout) findViewById(R.id.LangArabic);
        langTurkish = (FrameLayout) findViewById(R.id.LangTurkish);
        langSwedish = (FrameLayout) findViewById(R.id.LangSwedish);
        langNorwegian = (FrameLayout) findViewById(R.id.LangNorwegian);
        langDanish = (FrameLayout) findViewById(R.id.LangDanish);

        // Each icon id must exist in activity_lang_select; a missing one leaves its field null.
        englishIcon = (ImageView) findViewById(R.id.EnglishIcon);
        frenchIcon = (ImageView) findViewById(R.id.FrenchIcon);
        spanishIcon = (ImageView) findViewById(R.id.SpanishIcon);
        portugueseIcon = (ImageView) findViewById(R.id.PortugueseIcon);
        italianIcon = (ImageView) findViewById(R.id.ItalianIcon);
        germanIcon = (ImageView) findViewById(R.id.GermanIcon);
        polishIcon = (ImageView) findViewById(R.id.PolishIcon);
        dutchIcon = (ImageView) findViewById(R.id.DutchIcon);
        arabicIcon = (ImageView) findViewById(R.id.ArabicIcon);
        turkishIcon = (ImageView) findViewById(R.id.TurkishIcon);
        swedishIcon = (ImageView) findViewById(R.id.SwedishIcon);
        norwegianIcon = (ImageView) findViewById(R.id.NorwegianIcon);
        danishIcon = (ImageView) findViewById(R.id.DanishIcon);
        // Called last because every listener reads the fields assigned just above.
        setupFocusListeners();
    }
}
