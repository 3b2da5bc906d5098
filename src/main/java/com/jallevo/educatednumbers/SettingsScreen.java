/*
 * Moves the app's preferences between SharedPreferences and the settings view, and binds the
 * filter and criteria widgets by reflection. populateSettings reads every stored value into
 * switches, check boxes, radio groups, seek bars and the language spinner, and installs listeners
 * that keep labels and limits in step. saveSettings reads the same widgets back under the same
 * keys and value types, and reports whether the chosen language differs from the running one.
 * handleVersionChange shows the first-run dialog once and records the version. On the instance
 * side, the VIEW_NAMES table maps field names to resource id names, bindViews fills the view
 * fields from a root view, and fitBars trims bar arrays to the size a criterion needs, so
 * bindViews must run before fitBars or findTextViewsByIds.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static members work only on the parameters they are given and share nothing but mapKeys; an
 * instance holds the views found by its last bindViews call, and a field whose view was not found
 * keeps whatever an earlier binding put there.
 */
public class SettingsScreen {

    /**
     * One row of the language spinner. code is the value written under usrChooseLanguage and
     * compared against the detected and saved codes, with the empty code meaning follow the
     * system; detected and selected stay false until setupLanguageSpinner sets them on each call.
     */
    private static class LanguageItem {
        String code;
        String name;
        String englishName;
        String icon;
        boolean detected;
        boolean selected;

        /**
         * The icon resource id arrives as an Integer so the Auto row can pass null; every other
         * row passes an id from ViewIds.
         */
        LanguageItem(String code, String name, String englishName, Integer icon) {
            this.code = code;
            this.name = name;
            this.englishName = englishName;
            // Stored as a decimal string because the adapter's rows are maps of strings, e.g. an
            // id of 42 becomes "42"; a null id stays null rather than becoming the text "null".
            this.icon = (icon == null) ? null : Integer.toString(icon);
        }
    }

    /**
     * Keys of each adapter row, paired by position with the imgViews ids in setupLanguageSpinner,
     * so the k-th key's value lands in the k-th view. Index 0 is also read back as the language
     * code in onItemSelected and saveSettings, so reordering this array breaks the display and
     * both readers. Being static, bindViews skips it.
     */
    private static String[] mapKeys = {"lang", "langName", "langNameEN", "langIcon", "isDetected", "isSelected", "seperator"};

    /**
     * Builds a new list on every call: Auto at index 0, six fixed entries at indexes 1 to 6 in the
     * order written, then the remaining 32 sorted by English name. setupLanguageSpinner relies on
     * these positions when it turns the saved code into the spinner's initial index.
     */
    private static ArrayList<LanguageItem> buildLanguageList() {
        ArrayList<LanguageItem> langList = new ArrayList<>();
        // The empty code is what saveSettings treats as "use the system language", and the empty
        // English name leaves this row without the bullet separator.
        langList.add(new LanguageItem("", "Auto", "", null));
        langList.add(new LanguageItem("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03b1", "Hellenic", ViewIds.iconGreek));
        langList.add(new LanguageItem("fr", "Français", "French", ViewIds.iconFrench));
        langList.add(new LanguageItem("it", "Italiano", "Italian", ViewIds.iconItalian));
        langList.add(new LanguageItem("es", "Español", "Spanish", ViewIds.iconSpanish));
        langList.add(new LanguageItem("pt", "Português", "Portuguese", ViewIds.iconPortuguese));
        // English also has an empty English name, so like Auto it gets no bullet; it is the only
        // fixed entry besides Auto shown that way.
        langList.add(new LanguageItem("en", "English", "", ViewIds.iconEnglish));

        // remaining languages are listed after the fixed ones, sorted by English name
        ArrayList<LanguageItem> sortList = new ArrayList<>();
        sortList.add(new LanguageItem("ar", "العربية", "Arabic", ViewIds.iconArabic));
        sortList.add(new LanguageItem("bg", "\u0411\u044a\u043b\u0433\u0430\u0440\u0438\u044f", "Bulgarian", ViewIds.iconBulgarian));
        sortList.add(new LanguageItem("ca", "Català", "Catalan", ViewIds.iconCatalan));
        sortList.add(new LanguageItem("cs", "český", "Czech", ViewIds.iconCzech));
        sortList.add(new LanguageItem("da", "Dansk", "Danish", ViewIds.iconDanish));
        sortList.add(new LanguageItem("de", "Deutschland", "German", ViewIds.iconGerman));
        sortList.add(new LanguageItem("et", "Eesti", "Estonian", ViewIds.iconEstonian));
        sortList.add(new LanguageItem("fi", "Suomalainen", "Finnish", ViewIds.iconFinnish));
        sortList.add(new LanguageItem("he", "יהודי", "Hebrew", ViewIds.iconHebrew));
        sortList.add(new LanguageItem("hi", "हिन्दी", "Hinti", ViewIds.iconHindi));
        sortList.add(new LanguageItem("uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Ukrainian", ViewIds.iconUkrainian));
        sortList.add(new LanguageItem("hr", "Hrvatska", "Croatian", ViewIds.iconCroatian));
        sortList.add(new LanguageItem("hu", "\u039cagyar", "Hungarian", ViewIds.iconHungarian));
        sortList.add(new LanguageItem("lv", "Latvija", "Latvian", ViewIds.iconLatvian));
        sortList.add(new LanguageItem("nl", "Nederlands", "Dutch", ViewIds.iconDutch));
        sortList.add(new LanguageItem("pl", "Polski", "Polish", ViewIds.iconPolish));
        sortList.add(new LanguageItem("ro", "Românesc", "Romanian", ViewIds.iconRomanian));
        sortList.add(new LanguageItem("ru", "\u03a1\u0443\u0441\u0441\u043a\u0438\u0439", "Russian", ViewIds.iconRussian));
        sortList.add(new LanguageItem("sk", "Slovenský", "Slovak", ViewIds.iconSlovak));
        sortList.add(new LanguageItem("sl", "Slovenski", "Slovene", ViewIds.iconSlovene));
        sortList.add(new LanguageItem("sv", "Svenska", "Swedish", ViewIds.iconSwedish));
        sortList.add(new LanguageItem("th", "ไทย", "Thai", ViewIds.iconThai));
        sortList.add(new LanguageItem("tr", "Turkiska", "Turkish", ViewIds.iconTurkish));
        sortList.add(new LanguageItem("ur", "اردو", "Urdu", ViewIds.iconUrdu));
        sortList.add(new LanguageItem("af", "Afrikaans", "Afrikaans", ViewIds.iconAfrikaans));
        sortList.add(new LanguageItem("sq", "Shqipe", "Albanian", ViewIds.iconAlbanian));
        sortList.add(new LanguageItem("sr", "Srpski", "Serbian", ViewIds.iconSerbian));
        sortList.add(new LanguageItem("fil", "Filipino", "Filipino", ViewIds.iconFilipino));
        sortList.add(new LanguageItem("no", "Norsk", "Norwegian", ViewIds.iconNorwegian));
        sortList.add(new LanguageItem("mk", "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "Macedonian", ViewIds.iconMacedonian));
        sortList.add(new LanguageItem("ms", "Malay", "Malay", ViewIds.iconMalay));
        sortList.add(new LanguageItem("zh", "中文", "Chinese", ViewIds.iconChinese));

        // String.compareTo orders by UTF-16 code units, so the order is case-sensitive; every
        // English name here starts with a capital letter. Afrikaans, added near the end, sorts
        // first and lands at index 7 of the final list, while Urdu sorts last at index 38.
        Collections.sort(sortList, new Comparator<LanguageItem>() {
            public int compare(LanguageItem item1, LanguageItem item2) {
                return item1.englishName.compareTo(item2.englishName);
            }
        });

        // Appending after the fixed head keeps indexes 0 to 6 stable no matter how the sorted tail
        // changes.
        langList.addAll(sortList);
        return langList;
    }

    /**
     * Scans only the direct children of the group and returns the id of the first RadioButton
     * whose label equals str exactly, case included. saveSettings stores the checked button's
     * label, so this lookup is what turns a stored separator back into a radio choice. Returns -1
     * when no label matches, when str is null (equals is false) or when anything throws.
     */
    static int findRadioIdByText(RadioGroup rg, String str) {
        try {
            for (int i = 0; i < rg.getChildCount(); i++) {
                if (rg.getChildAt(i) instanceof RadioButton) {
                    RadioButton rb = (RadioButton) rg.getChildAt(i);
                    if (rb != null && rb.getText().toString().equals(str)) return rb.getId();
                }
            }
        } catch (Exception e) {
            // The -1 sends populateSettings down the custom-separator path, so a failed lookup
            // shows the stored text in the edit box instead of aborting the screen.
            AppUtils.logError("prefs get rbID txt", e.toString());
            return -1;
        }

        return -1;
    }

    /**
     * Requires view to contain every id used below; a missing one makes findViewById return null
     * and the next setter throw. Each key is read with the same type saveSettings writes: the
     * screen switches and silentUpdates are the strings "1"/"0", the other flags are booleans and
     * the counts ints. SharedPreferences throws ClassCastException when a key is read as a
     * different type than it was stored.
     */
    public static void populateSettings(final Context context, final AppSettings appSettings, final View view, final SharedPreferences preferences, String detected) {
        Switch sn = view.findViewById(ViewIds2.mainScreenSwitch);
        // An absent key reads as "", so the switch starts off; only the exact string "1" turns it
        // on.
        sn.setChecked(preferences.getString("mainScreenOn", "").equals("1"));

        sn = view.findViewById(ViewIds2.drawArchiveScreenSwitch);
        sn.setChecked(preferences.getString("drawArchiveScreenOn", "").equals("1"));

        sn = view.findViewById(ViewIds2.userArchiveScreenSwitch);
        sn.setChecked(preferences.getString("userArchiveScreenOn", "").equals("1"));

        sn = view.findViewById(ViewIds2.numbersStatsScreenSwitch);
        sn.setChecked(preferences.getString("numbersStatsScreenOn", "").equals("1"));

        sn = view.findViewById(ViewIds2.extendedStatsScreenSwitch);
        sn.setChecked(preferences.getString("extendedStatsScreenOn", "").equals("1"));

        sn = view.findViewById(ViewIds2.sharedNumbersStatsScreenSwitch);
        sn.setChecked(preferences.getString("sharedNumbersStatsScreenOn", "").equals("1"));

        CheckBox chk = view.findViewById(ViewIds2.silentUpdatesCheckBox);
        chk.setChecked(preferences.getString("silentUpdates", "").equals("1"));

        chk = view.findViewById(ViewIds2.publishColumnsCheckBox);
        // Defaults to true, so publishing columns is on until the user saves it off; the remaining
        // check boxes default to off.
        chk.setChecked(preferences.getBoolean("usrChoosePublishColumns", true));

        sn = view.findViewById(ViewIds2.combinationsStatsSwitch);
        sn.setChecked(preferences.getBoolean("calcNumbersStatsCombinationsStats", false));

        chk = view.findViewById(ViewIds2.allowBundledDrawDataDeleteCheckBox);
        chk.setChecked(preferences.getBoolean("usrSettingsAllowBundledDrawDataDelete", false));

        RadioGroup rg = view.findViewById(ViewIds2.csvFieldSeparatorGroup);
        EditText ett = view.findViewById(ViewIds2.csvCustomSeparatorEdit);
        // When the key has never been saved, the default separator from resources is matched
        // instead, so a first run normally lands on one of the radios.
        int foundradioId = findRadioIdByText(rg, preferences.getString("usrPrefsExportToCsvFieldSeparator", context.getResources().getString(StringIds.defaultCsvFieldSeparator)));
        // A matched radio leaves the edit box empty; otherwise the box shows the stored text. For
        // example, a stored "|" with no radio labelled "|" gives -1, so the box shows "|". This
        // read uses "" as its default, so an absent key whose resource default matches no radio
        // leaves the box empty.
        ett.setText((foundradioId > -1) ? "" : preferences.getString("usrPrefsExportToCsvFieldSeparator", ""));
        // Selecting the whole text lets the user overwrite the custom separator with one
        // keystroke.
        ett.selectAll();
        // The custom radio is checked on every miss, which is what makes saveSettings read the
        // edit box rather than a radio label.
        rg.check((foundradioId > -1) ? foundradioId : ViewIds2.csvCustomSeparatorRadio);

        chk = view.findViewById(ViewIds2.csvMultiLineHeadersCheckBox);
        chk.setChecked(preferences.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false));

        chk = view.findViewById(ViewIds2.csvLeadingZerosCheckBox);
        chk.setChecked(preferences.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false));

        // In the expanded mode both texts mention the jokers title, with carriage returns and
        // newlines turned into spaces so a multi-line title fits on one line. The formatted
        // template is only the default: a post text already saved under twitterPostText is shown
        // as is, in either mode.
        if (appSettings.settings.isExpanded) {
            TextView tv = view.findViewById(ViewIds2.twitterInfoText);
            String twitterTxt = context.getString(StringIds.twitterInfoWithJokers);
            // MessageFormat puts the title in place of {0} in the template; as usual for
            // MessageFormat, a single quote in the template text must be doubled to appear.
            tv.setText(MessageFormat.format(twitterTxt, context.getString(StringIds.jokersTitle).replaceAll("(\\r|\\n)", " ")));

            EditText ett2 = view.findViewById(ViewIds2.twitterPostTextEdit);
            String postTxtTemplate = context.getString(StringIds.twitterPostTemplateWithJokers);
            ett2.setText(preferences.getString("twitterPostText", MessageFormat.format(postTxtTemplate, context.getString(StringIds.jokersTitle).replaceAll("(\\r|\\n)", " "))));
        } else {
            TextView tv = view.findViewById(ViewIds2.twitterInfoText);
            tv.setText(context.getString(StringIds.twitterInfo));

            EditText ett2 = view.findViewById(ViewIds2.twitterPostTextEdit);
            ett2.setText(preferences.getString("twitterPostText", context.getString(StringIds.twitterPostDefault)));
        }

        chk = view.findViewById(ViewIds2.playSoundCheckBox);
        chk.setChecked(preferences.getBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", false));

        CheckBox restorePrevFiltersOnStart = view.findViewById(ViewIds2.restoreFiltersCheckBox);
        restorePrevFiltersOnStart.setChecked(preferences.getBoolean("usrChooseRestoreLastUsedFiltersOnStart", false));

        final TextView noOfColumnsTv = view.findViewById(ViewIds2.columnsCountText);
        final SeekBar noOfColumnsSb = view.findViewById(ViewIds2.columnsCountSeekBar);
        // The bar counts from zero while the column count starts at one, so progress is count - 1
        // and the maximum is handicap - 1. With handicap 10 and a stored count of 3, the bar holds
        // 2 and the label shows 3; saveSettings adds the one back.
        int defaultColumnsToGenerate = 1;
        noOfColumnsSb.setMax(appSettings.layout.handicap - 1);
        noOfColumnsSb.setProgress(preferences.getInt("usrPrefsColumnsToGenerateCount", defaultColumnsToGenerate) - 1);
        // All three callbacks write the label, so it follows dragging as well as setProgress calls
        // made elsewhere.
        noOfColumnsSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                noOfColumnsTv.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                noOfColumnsTv.setText(String.valueOf(seekBar.getProgress() + 1));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                noOfColumnsTv.setText(String.valueOf(seekBar.getProgress() + 1));
            }
        });
        // Setting the label by hand is needed because setProgress ran before the listener was
        // attached, so no callback reported the initial value.
        noOfColumnsTv.setText(String.valueOf(noOfColumnsSb.getProgress() + 1));

        final TextView noOfnumbersTv = view.findViewById(ViewIds2.numbersCountText);
        final SeekBar noOfNumbersSb = view.findViewById(ViewIds2.numbersCountSeekBar);
        // Unlike the column bar, this one stores the count itself as progress with no offset;
        // saveSettings writes getProgress() back unchanged.
        noOfNumbersSb.setProgress(preferences.getInt("defaultNumbersToGenerate", appSettings.settings.initialLevel));
        noOfNumbersSb.setMax(appSettings.settings.rowTotal);
        noOfNumbersSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the value between settings.baseSize and layout.startIndex. With baseSize 5
                // and startIndex 7, a drag to 3 snaps to 5 and a drag to 9 snaps to 7 and blinks
                // the limit warning. The setProgress call re-enters this callback with the clamped
                // value, which is in range, so the recursion ends after one step.
                if (seekBar.getProgress() < appSettings.settings.baseSize) {
                    seekBar.setProgress(appSettings.settings.baseSize);
                } else if (seekBar.getProgress() > appSettings.layout.startIndex) {
                    seekBar.setProgress(appSettings.layout.startIndex);
                    ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                }
                // The label formats numbersCountLabel with settings.startIndex and
                // settings.maxLength, then appends the current count in large bold red through
                // Html.fromHtml. It reads seekBar.getProgress() rather than progress, so after a
                // clamp it shows the corrected value.
                noOfnumbersTv.setText(Html.fromHtml(MessageFormat.format(context.getString(StringIds.numbersCountLabel), appSettings.settings.startIndex, appSettings.settings.maxLength) + ": <font color=red><big><b>" + seekBar.getProgress() + "</b></big></font>"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < appSettings.settings.baseSize) {
                    seekBar.setProgress(appSettings.settings.baseSize);
                } else if (seekBar.getProgress() > appSettings.layout.startIndex) {
                    seekBar.setProgress(appSettings.layout.startIndex);
                    ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < appSettings.settings.baseSize) {
                    seekBar.setProgress(appSettings.settings.baseSize);
                } else if (seekBar.getProgress() > appSettings.layout.startIndex) {
                    seekBar.setProgress(appSettings.layout.startIndex);
                    ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                }
            }
        });
        // Same text as in onProgressChanged, written once here because the stored value was
        // applied before the listener existed.
        noOfnumbersTv.setText(Html.fromHtml(MessageFormat.format(context.getString(StringIds.numbersCountLabel), appSettings.settings.startIndex, appSettings.settings.maxLength) + ": <font color=red><big><b>" + noOfNumbersSb.getProgress() + "</b></big></font>"));

        final TextView noOfJokersTv = view.findViewById(ViewIds2.jokersCountText);
        final SeekBar noOfJokersSb = view.findViewById(ViewIds2.jokersCountSeekBar);
        // The jokers bar is only shown and wired in expanded mode; otherwise both views are GONE
        // and no listener is attached, although saveSettings still reads and stores the bar's
        // progress.
        if (appSettings.settings.isExpanded) {
            // The default jokers count is settings.levelCount, the upper bound settings.handicap.
            noOfJokersSb.setProgress(preferences.getInt("defaultJokersToGenerate", appSettings.settings.levelCount));
            noOfJokersSb.setMax(appSettings.settings.handicap);
            noOfJokersSb.setVisibility(View.VISIBLE);
            noOfJokersSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The lower bound is settings.lengthLimit. Above layout.maxLength the bar is
                    // not set to that threshold but to layout.secondSliderLimit, so the test and
                    // the restored value come from two separate fields; with maxLength 20 and
                    // secondSliderLimit 18, a value of 21 becomes 18 and the warning blinks.
                    if (seekBar.getProgress() < appSettings.settings.lengthLimit) {
                        seekBar.setProgress(appSettings.settings.lengthLimit);
                    } else if (seekBar.getProgress() > appSettings.layout.maxLength) {
                        seekBar.setProgress(appSettings.layout.secondSliderLimit);
                        ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                    }
                    // The range part of the label, formatted from settings.pageIndex and
                    // settings.offset, is left out when settings.useCache is true, leaving only
                    // the title and the bold red count.
                    noOfJokersTv.setText(Html.fromHtml(context.getString(StringIds.jokersTitle) + (appSettings.settings.useCache ? "" : " " + MessageFormat.format(context.getString(StringIds.jokersRangeLabel), appSettings.settings.pageIndex, appSettings.settings.offset)) + ": <font color=red><big><b>" + seekBar.getProgress() + "</b></big></font>"));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getProgress() < appSettings.settings.lengthLimit) {
                        seekBar.setProgress(appSettings.settings.lengthLimit);
                    } else if (seekBar.getProgress() > appSettings.layout.maxLength) {
                        seekBar.setProgress(appSettings.layout.secondSliderLimit);
                        ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getProgress() < appSettings.settings.lengthLimit) {
                        seekBar.setProgress(appSettings.settings.lengthLimit);
                    } else if (seekBar.getProgress() > appSettings.layout.maxLength) {
                        seekBar.setProgress(appSettings.layout.secondSliderLimit);
                        ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                    }
                }
            });
            // Initial label for the value set before the listener was attached, built the same way
            // as in onProgressChanged.
            noOfJokersTv.setText(Html.fromHtml(context.getString(StringIds.jokersTitle) + (appSettings.settings.useCache ? "" : " " + MessageFormat.format(context.getString(StringIds.jokersRangeLabel), appSettings.settings.pageIndex, appSettings.settings.offset)) + ": <font color=red><big><b>" + noOfJokersSb.getProgress() + "</b></big></font>"));
            noOfJokersTv.setVisibility(View.VISIBLE);
        } else {
            noOfJokersTv.setVisibility(View.GONE);
            noOfJokersSb.setVisibility(View.GONE);
        }

        Spinner spinner = view.findViewById(ViewIds2.languageSpinner);
        TextView tvInfo = view.findViewById(ViewIds2.languageInfoText);
        // The stored code defaults to "", which matches the Auto row, so an unsaved language
        // choice starts on Auto.
        setupLanguageSpinner(context, spinner, tvInfo, detected, preferences.getString("usrChooseLanguage", ""));

        // seek bar steps are 5 draws each, starting at 20
        int hotColdNoOfDraws = preferences.getInt("hotColdNoOfDraws", 20);
        final TextView hotColdDrawsTv = view.findViewById(ViewIds2.hotColdDrawsText);
        SeekBar hotColdDrawsSb = view.findViewById(ViewIds2.hotColdDrawsSeekBar);
        // Integer division maps a stored count back to a step: 35 draws give (35 - 20) / 5 = 3. A
        // value off the five-step grid such as 37 also gives 3, so saving writes 35.
        hotColdDrawsSb.setProgress((hotColdNoOfDraws - 20) / 5);
        // Each callback turns the step back into draws, progress * 5 + 20, so step 0 reads 20 and
        // step 3 reads 35.
        hotColdDrawsSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hotColdDrawsTv.setText(String.valueOf((seekBar.getProgress() * 5) + 20));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                hotColdDrawsTv.setText(String.valueOf((seekBar.getProgress() * 5) + 20));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hotColdDrawsTv.setText(String.valueOf((seekBar.getProgress() * 5) + 20));
            }
        });
        // Written here because the progress was set before the listener, exactly as for the other
        // bars.
        hotColdDrawsTv.setText(String.valueOf((hotColdDrawsSb.getProgress() * 5) + 20));

        RadioGroup rgItemsGroupSeparatorStat = view.findViewById(ViewIds2.groupSeparatorGroup);
        // The stored value is 0, 5 or 10. 0 and any negative value select None, exactly 5 selects
        // Five, and any other positive value, 10 included, selects Ten.
        int nsgs = preferences.getInt("numbersStatsItemsGroupSeparator", 0);
        int selectedSid = ViewIds2.groupSeparatorNoneRadio;
        if (nsgs > 0) {
            selectedSid = ((nsgs == 5) ? ViewIds2.groupSeparatorFiveRadio : ViewIds2.groupSeparatorTenRadio);
        }
        // Looking the radio up and taking its id gives back selectedSid itself; if the layout
        // lacks that radio the lookup returns null and getId throws.
        rgItemsGroupSeparatorStat.check(view.findViewById(selectedSid).getId());
    }

    /**
     * Acts only when storedVersionNumber is negative, which this method treats as a first run: it
     * shows the first-run dialog and writes appVersionNumber under storedVersionNumber, so later
     * calls with the stored value do nothing. It writes to AppUtils.getPreferences(context), not
     * to a SharedPreferences passed in, and does not touch view.
     */
    public static void handleVersionChange(Context context, View view, int storedVersionNumber, int appVersionNumber) {
        if (storedVersionNumber < 0) {
            ViewUtils.showAlertDialog(context, context.getResources().getString(StringIds.firstRunDialogTitle), context.getResources().getString(StringIds.firstRunDialogMessage), 0, context.getResources().getString(StringIds.firstRunDialogButton));
            SharedPreferences.Editor editor = AppUtils.getPreferences(context).edit();
            editor.putInt("storedVersionNumber", appVersionNumber);
            editor.apply();
        }
    }

    /**
     * Builds one string map per language, shows them through a SimpleAdapter with the
     * languageSpinnerItem layout, and selects the saved language. The info text fades in while the
     * selection differs from saved and fades out when it matches again. detected and saved must be
     * non-null, since equals is called on them.
     */
    private static void setupLanguageSpinner(final Context context, Spinner spinner, final TextView tvInfo, String detected, final String saved) {
        ArrayList<LanguageItem> languages = buildLanguageList();
        ArrayList<HashMap<String, String>> hmlist = new ArrayList<>();
        // These view ids pair by position with mapKeys: code, name, English name, icon, detected
        // flag, selected flag and separator.
        int imgViews[] = {ViewIds2.languageCodeView, ViewIds2.languageNameView, ViewIds2.languageNameEnView, ViewIds2.languageIconView, ViewIds2.languageDetectedView, ViewIds2.languageSelectedView, ViewIds2.languageSeparatorView};
        // Stays 0, the Auto row, when saved matches no code, for example a code no longer in the
        // list.
        int savedIndex = 0;
        for (int i = 0; i < languages.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            LanguageItem li = languages.get(i);
            hashMap.put(mapKeys[0], li.code);
            hashMap.put(mapKeys[1], li.name);
            hashMap.put(mapKeys[2], li.englishName);
            hashMap.put(mapKeys[3], li.icon);
            // Exact equality with the code; an empty detected string would flag the Auto row,
            // whose code is "".
            li.detected = detected.equals(li.code);
            hashMap.put(mapKeys[4], Boolean.toString(li.detected));            
            // Codes in the list are all different, so at most one row is marked selected and
            // savedIndex is set at most once.
            if (saved.equals(li.code)) {
                li.selected = true;
                savedIndex = i;
            } else {
                li.selected = false;
            }
            hashMap.put(mapKeys[5], Boolean.toString(li.selected));
            // Rows with an English name get a bullet between the native and English names; Auto
            // and English, whose English names are empty, get "".
            hashMap.put(mapKeys[6], (li.englishName.length() > 0) ? "•" : "");
            hmlist.add(hashMap);
        }
        spinner.setAdapter(new SimpleAdapter(context, hmlist, LayoutIds.languageSpinnerItem, mapKeys, imgViews));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each item is one of the maps built above, so the cast holds; the code is read
                // back under mapKeys[0].
                HashMap<String, String> lm = (HashMap<String, String>) parent.getItemAtPosition(position);
                // Compares against the saved code captured when the spinner was set up, not
                // against later selections, so moving away and back again hides the info text.
                if (!saved.equals(lm.get(mapKeys[0]))) {
                    // The visibility tests keep a second selection from restarting a fade that
                    // already ran; fading in sets VISIBLE at once, because an INVISIBLE view does
                    // not draw the animation.
                    if (tvInfo.getVisibility() == View.INVISIBLE) {
                        Animation fadeIn = new AlphaAnimation(0f, 1f);
                        fadeIn.setDuration(730);
                        tvInfo.startAnimation(fadeIn);
                        tvInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tvInfo.getVisibility() == View.VISIBLE) {
                        Animation fadeOut = new AlphaAnimation(1f, 0f);
                        fadeOut.setDuration(730);
                        // The view only becomes INVISIBLE once the 730 ms fade ends, so the text
                        // stays visible while it fades; INVISIBLE rather than GONE keeps the
                        // layout from shifting.
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation animation) {
                                tvInfo.setVisibility(View.INVISIBLE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationStart(Animation animation) {
                            }
                        });
                        tvInfo.startAnimation(fadeOut);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Set after the listener so the spinner opens on the stored choice. When the listener
        // reports this row, its code equals saved and nothing is shown; when saved matched no row,
        // row 0's "" differs from saved and the info text fades in.
        spinner.setSelection(savedIndex);
        spinner.setFocusable(true);
        spinner.setFocusableInTouchMode(true);
    }

    /**
     * Reads the same widgets populateSettings filled and writes them with the same keys and types,
     * then applies all changes in one editor. Returns true when the chosen language, or the system
     * language for Auto, differs from the current default locale's language, which the caller can
     * use to restart.
     */
    public static boolean saveSettings(View view, SharedPreferences preferences) {
        boolean languageRequiresRestart = false;
        SharedPreferences.Editor editor = preferences.edit();
        Switch sn = view.findViewById(ViewIds2.mainScreenSwitch);
        // Written as the strings "1" and "0" because populateSettings reads these keys with
        // getString and compares against "1".
        editor.putString("mainScreenOn", (sn.isChecked() ? "1" : "0"));
        sn = view.findViewById(ViewIds2.drawArchiveScreenSwitch);
        editor.putString("drawArchiveScreenOn", (sn.isChecked() ? "1" : "0"));
        sn = view.findViewById(ViewIds2.userArchiveScreenSwitch);
        editor.putString("userArchiveScreenOn", (sn.isChecked() ? "1" : "0"));
        sn = view.findViewById(ViewIds2.numbersStatsScreenSwitch);
        editor.putString("numbersStatsScreenOn", (sn.isChecked() ? "1" : "0"));
        sn = view.findViewById(ViewIds2.extendedStatsScreenSwitch);
        editor.putString("extendedStatsScreenOn", (sn.isChecked() ? "1" : "0"));
        sn = view.findViewById(ViewIds2.sharedNumbersStatsScreenSwitch);
        editor.putString("sharedNumbersStatsScreenOn", (sn.isChecked() ? "1" : "0"));

        RadioGroup rgFieldSeperator = view.findViewById(ViewIds2.csvFieldSeparatorGroup);
        int selectedFieldSeperatorId = rgFieldSeperator.getCheckedRadioButtonId();
        // With the custom radio checked, the edit box text is stored as entered, even empty;
        // otherwise the checked button's own label is stored, which is exactly what
        // findRadioIdByText matches on the next populateSettings.
        if (selectedFieldSeperatorId == ViewIds2.csvCustomSeparatorRadio) {
            EditText ett = view.findViewById(ViewIds2.csvCustomSeparatorEdit);
            editor.putString("usrPrefsExportToCsvFieldSeparator", ett.getText().toString());
        } else {
            RadioButton rb = view.findViewById(selectedFieldSeperatorId);
            editor.putString("usrPrefsExportToCsvFieldSeparator", rb.getText().toString());
        }
        CheckBox ch = view.findViewById(ViewIds2.csvMultiLineHeadersCheckBox);
        editor.putBoolean("usrPrefsExportToCsvMultiLineHeaders", ch.isChecked());

        ch = view.findViewById(ViewIds2.csvLeadingZerosCheckBox);
        editor.putBoolean("usrPrefsExportToCsvAddLeadingZeros", ch.isChecked());

        CheckBox chk = view.findViewById(ViewIds2.silentUpdatesCheckBox);
        editor.putString("silentUpdates", (chk.isChecked() ? "1" : "0"));

        chk = view.findViewById(ViewIds2.publishColumnsCheckBox);
        editor.putBoolean("usrChoosePublishColumns", chk.isChecked());

        EditText ett = view.findViewById(ViewIds2.twitterPostTextEdit);
        // Stored as typed, so a saved text replaces the template default in populateSettings on
        // later visits, in either mode.
        editor.putString("twitterPostText", ett.getText().toString());

        SeekBar sb = view.findViewById(ViewIds2.numbersCountSeekBar);
        // The raw progress is stored, matching the way populateSettings passes the stored value
        // straight to setProgress.
        int noOfNumbers = sb.getProgress();
        editor.putInt("defaultNumbersToGenerate", noOfNumbers);

        sb = view.findViewById(ViewIds2.jokersCountSeekBar);
        int noOfJokers = sb.getProgress();
        // Saved whatever the mode; when the bar is hidden its progress is whatever the layout or
        // an earlier setting left there.
        editor.putInt("defaultJokersToGenerate", noOfJokers);

        chk = view.findViewById(ViewIds2.playSoundCheckBox);
        editor.putBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", chk.isChecked());

        CheckBox restorePrevFiltersOnStart = view.findViewById(ViewIds2.restoreFiltersCheckBox);
        editor.putBoolean("usrChooseRestoreLastUsedFiltersOnStart", restorePrevFiltersOnStart.isChecked());

        SeekBar hotColdDrawsSb = view.findViewById(ViewIds2.hotColdDrawsSeekBar);
        // Inverse of the mapping in populateSettings: step 3 is saved as 3 * 5 + 20 = 35 draws.
        editor.putInt("hotColdNoOfDraws", (hotColdDrawsSb.getProgress() * 5) + 20);

        sn = view.findViewById(ViewIds2.combinationsStatsSwitch);
        editor.putBoolean("calcNumbersStatsCombinationsStats", sn.isChecked());

        sb = view.findViewById(ViewIds2.columnsCountSeekBar);
        // Adds back the one that populateSettings subtracted, so progress 2 is saved as 3 columns.
        int noOfColumns = sb.getProgress() + 1;
        editor.putInt("usrPrefsColumnsToGenerateCount", noOfColumns);

        chk = view.findViewById(ViewIds2.allowBundledDrawDataDeleteCheckBox);
        editor.putBoolean("usrSettingsAllowBundledDrawDataDelete", chk.isChecked());

        RadioGroup rg = view.findViewById(ViewIds2.groupSeparatorGroup);
        int nsvgr = rg.getCheckedRadioButtonId();
        // None gives 0 and Five gives 5; any other id, the Ten radio or -1 when nothing is
        // checked, gives 10, matching the reading in populateSettings.
        int utStatGroupSeparatorStatValue = (nsvgr != ViewIds2.groupSeparatorNoneRadio && nsvgr != ViewIds2.groupSeparatorFiveRadio) ? 10 : ((nsvgr == ViewIds2.groupSeparatorNoneRadio) ? 0 : 5);
        editor.putInt("numbersStatsItemsGroupSeparator", utStatGroupSeparatorStatValue);

        Spinner spinner = view.findViewById(ViewIds2.languageSpinner);
        @SuppressWarnings("unchecked")
        HashMap<String, String> lm = (HashMap<String, String>) spinner.getSelectedItem();
        // The selected row is one of the maps built in setupLanguageSpinner, so index 0 of mapKeys
        // yields its language code, "" for Auto.
        String languageCodeSelectedInSpinner = lm.get(mapKeys[0]);
        String currentLanguage = Locale.getDefault().getLanguage();
        // An explicit choice needs a restart only when it differs from the default locale's
        // language: choosing "fr" while running "en" returns true, choosing "en" returns false.
        if (languageCodeSelectedInSpinner.length() > 0) {
            languageRequiresRestart = !languageCodeSelectedInSpinner.equals(currentLanguage);
        } else {
            // For Auto the system configuration's locale is used instead. Its toString is cut at
            // the first underscore, so "pt_BR" becomes "pt" and is compared with the current
            // language; a locale without an underscore, such as "fr", is compared whole.
            String systemLanguage = Resources.getSystem().getConfiguration().locale.toString();
            int sepaptorIndex = systemLanguage.contains("_") ? systemLanguage.indexOf("_") : systemLanguage.length();
            languageRequiresRestart = !systemLanguage.substring(0, sepaptorIndex).equals(currentLanguage);
        }

        // The code is stored even when it equals the current language, and "" records Auto, which
        // setupLanguageSpinner maps back to row 0.
        editor.putString("usrChooseLanguage", languageCodeSelectedInSpinner);
        // apply writes to disk asynchronously, so the return value is ready before the write is
        // done; the in-memory preferences already hold the new values.
        editor.apply();
        return languageRequiresRestart;
    }

    // The filter panel's widgets (SettingsPanel) and those of the criteria dialogs (ResultDialogs' bindX), each bound by
    // bindViews to the view whose id has the field's name; an array field takes the views <name>1, <name>2, ...
    public CheckBox firstBox;
    /**
     * RangeSeekBar is generic, but reflection sees only the raw class, so bindViews checks a view
     * against RangeSeekBar alone and the Integer type argument is never tested.
     */
    public RangeSeekBar<Integer> firstRange;
    public CheckBox secondBox;
    public RangeSeekBar<Integer> secondRange;
    public CheckBox thirdBox;
    public CheckBox fourthBox;
    public RangeSeekBar<Integer> thirdRange;
    public CheckBox fifthBox;
    public RangeSeekBar<Integer> fourthRange;
    public CheckBox sixthBox;
    public SeekBar firstSeek;
    public RadioGroup firstGroup;
    public CheckBox seventhBox;
    public SeekBar secondSeek;
    public RadioGroup secondGroup;
    public CheckBox toggleA;
    public CheckBox toggleB;
    public RadioGroup radioGroup;
    /**
     * Array fields are filled from numbered ids: this one takes the views panel9Bars1,
     * panel9Bars2, and so on, as far as they run without a gap.
     */
    public SeekBar[] panel9Bars;
    public CheckBox toggleC;
    public RangeSeekBar<Integer> rangeSlider;
    public CheckBox optionOneBox;
    public CheckBox optionTwoBox;
    public RadioGroup modeGroup;
    public RangeSeekBar<Integer> rangeOne;
    public CheckBox flagBox;
    public RadioGroup modeGroupTwo;
    public RangeSeekBar<Integer> rangeTwo;
    public CheckBox flagBoxTwo;
    public RangeSeekBar<Integer> rangeThree;
    public RangeSeekBar<Integer> mainBars;
    public RadioGroup mainContainer;
    public RangeSeekBar<Integer> mainLabel;
    public RangeSeekBar<Integer> panel12Range2;
    public RadioGroup secondContainer;
    public CheckBox optionThreeBox;
    public CheckBox optionFourBox;
    public RadioGroup modeGroupThree;
    public RangeSeekBar<Integer> rangeFour;
    public CheckBox flagBoxThree;
    public RadioGroup modeGroupFour;
    public RangeSeekBar<Integer> rangeFive;
    public CheckBox flagBoxFour;
    public RangeSeekBar<Integer> rangeSix;
    public CheckBox flagBoxFive;
    public CheckBox flagBoxSix;
    public RangeSeekBar<Integer> rangeSeven;
    public CheckBox flagBoxSeven;
    public RangeSeekBar<Integer> rangeEight;
    /**
     * Several fields of different declared types can share one id line, as here with panel13Bars.
     * Each field receives the views only if they are instances of its own component type;
     * otherwise it is left as it was.
     */
    public VerticalSeekBar[] seekBars;
    public TextView[] seekBarLabels;
    public View[] rowLayouts;
    public View extraRow;
    public CheckBox resetBox;
    public RangeSeekBar<Integer> countText;
    public CheckBox optionFiveBox;
    public CheckBox optionSixBox;
    public RangeSeekBar<Integer> rangeNine;
    public CheckBox optionSevenBox;
    public RadioGroup modeGroupSix;
    public RangeSeekBar<Integer> rangeTen;
    public RangeSeekBar<Integer> upperBars;
    public RadioGroup upperContainer;
    public RangeSeekBar<Integer> middleBars;
    public RadioGroup middleContainer;
    public RangeSeekBar<Integer> lowerBars;
    public RadioGroup lowerContainer;
    public CheckBox optionEightBox;
    public CheckBox optionNineBox;
    public RadioGroup modeGroupSeven;
    public SeekBar[] seekBarsTwo;
    public CheckBox optionTenBox;
    public RangeSeekBar<Integer> rangeEleven;
    public RangeSeekBar<Integer> statLabel;
    public RangeSeekBar<Integer> statBars;
    public RadioGroup statContainer;
    public CheckBox optionElevenBox;
    public CheckBox optionTwelveBox;
    public RangeSeekBar<Integer> rangeTwelve;
    public CheckBox optionThirteenBox;
    public RadioGroup modeGroupEight;
    public RangeSeekBar<Integer> rangeThirteen;
    public RangeSeekBar<Integer> countLabel;
    public RangeSeekBar<Integer> countLabelTwo;
    public VerticalSeekBar[] countBars;
    public TextView[] countContainer;
    public TextView countHeader;
    public RadioGroup countFooter;
    public SeekBar pairSeekBar;
    public TextView pairMinLabel;
    public TextView pairMaxLabel;
    public CheckBox pairContainer;
    public SeekBar pairSeekBarTwo;
    public TextView pairMinLabelTwo;
    public TextView pairMaxLabelTwo;
    public CheckBox pairContainerTwo;
    public RangeSeekBar<Integer> progressLabel;
    public VerticalSeekBar[] progressBars;
    public TextView[] progressContainer;
    public TextView progressHeader;
    public RadioGroup progressFooter;
    public RangeSeekBar<Integer> bandBars;
    public RadioGroup bandContainer;
    public RangeSeekBar<Integer> bandLabel;
    public RangeSeekBar<Integer> bandBarsTwo;
    public RadioGroup bandContainerTwo;
    public RangeSeekBar<Integer> bandLabelTwo;
    public RangeSeekBar<Integer> storedBars;
    public RadioGroup storedContainer;
    public RangeSeekBar<Integer> storedBarsTwo;
    public RadioGroup storedContainerTwo;
    public RangeSeekBar<Integer> storedLabel;
    public RangeSeekBar<Integer> firstCounter;
    public RangeSeekBar<Integer> firstLimitA;
    public RadioGroup firstLimitB;
    public RangeSeekBar<Integer> secondCounter;
    public RangeSeekBar<Integer> secondLimitA;
    public RadioGroup secondLimitB;
    public RangeSeekBar<Integer> thirdLimitA;
    public RadioGroup thirdLimitB;
    public RangeSeekBar<Integer> rangeA;
    public RangeSeekBar<Integer> rangeB;
    public CheckBox rangeC;
    public RangeSeekBar<Integer> rangeHolder;
    public RangeSeekBar<Integer> rangeOptions;
    public RangeSeekBar<Integer> tallyValue;
    public SeekBar extraSeekA;
    public TextView extraLabelA;
    public TextView extraValueA;
    public SeekBar extraSeekB;
    public TextView extraLabelB;
    public TextView extraValueB;
    public CheckBox checkBoxA;
    public CheckBox checkBoxB;
    public View optionRow;
    public CheckBox sixthFirstCheck;
    public RangeSeekBar<Integer> sixthFirstRange;
    public RadioGroup sixthFirstModeGroup;
    public CheckBox sixthSecondCheck;
    public RangeSeekBar<Integer> sixthSecondRange;
    public RadioGroup sixthSecondModeGroup;
    public CheckBox sixthThirdCheck;
    public RangeSeekBar<Integer> sixthThirdRange;
    public RadioGroup sixthThirdModeGroup;
    public CheckBox panelTwoFirstCheck;
    public CheckBox panelTwoSecondCheck;
    public RangeSeekBar<Integer> panelTwoFirstRange;
    public CheckBox panelTwoThirdCheck;
    public RadioGroup panelTwoModeGroup;
    public RangeSeekBar<Integer> panelTwoSecondRange;
    public CheckBox seekBarFirstCheck;
    public CheckBox seekBarSecondCheck;
    public RadioGroup seekBarOrderGroup;
    public SeekBar[] panel16Bars;
    public CheckBox seekBarThirdCheck;
    public RangeSeekBar<Integer> seekBarFirstRange;
    public CheckBox seekBarFourthCheck;
    public RangeSeekBar<Integer> seekBarSecondRange;
    public CheckBox seekBarFifthCheck;
    public RadioGroup seekBarModeGroup;
    public RangeSeekBar<Integer> seekBarThirdRange;
    public CheckBox basicFirstCheck;
    public SeekBar basicFirstSeekBar;
    public CheckBox basicSecondCheck;
    public CheckBox basicThirdCheck;
    public CheckBox basicFourthCheck;
    public CheckBox basicFifthCheck;
    public SeekBar basicSecondSeekBar;
    public CheckBox basicSixthCheck;
    public CheckBox basicSeventhCheck;
    public CheckBox basicEighthCheck;
    public CheckBox extraFirstCheck;
    public RangeSeekBar<Integer> extraRange;
    public CheckBox extraSecondCheck;
    public CheckBox extraThirdCheck;
    public CheckBox extraFourthCheck;
    public CheckBox extraFifthCheck;
    public CheckBox midFirstCheck;
    public CheckBox midSecondCheck;
    public RadioGroup midOrderGroup;
    public SeekBar[] midSeekBars;
    public CheckBox midThirdCheck;
    public RangeSeekBar<Integer> midRange;
    public CheckBox lateFirstCheck;
    public CheckBox lateSecondCheck;
    public RadioGroup lateFirstModeGroup;
    public RangeSeekBar<Integer> lateFirstRange;
    public CheckBox lateThirdCheck;
    public RadioGroup lateSecondModeGroup;
    public RangeSeekBar<Integer> lateSecondRange;
    public CheckBox lateFourthCheck;
    public RangeSeekBar<Integer> lateThirdRange;
    public CheckBox lateFifthCheck;
    public RangeSeekBar<Integer> lateFourthRange;
    public CheckBox tailFirstCheck;
    public CheckBox tailSecondCheck;
    public RadioGroup tailFirstModeGroup;
    public RangeSeekBar<Integer> tailFirstRange;
    public CheckBox tailThirdCheck;
    public RadioGroup tailSecondModeGroup;
    public RangeSeekBar<Integer> tailSecondRange;
    public CheckBox tailFourthCheck;
    public RangeSeekBar<Integer> tailThirdRange;
    public CheckBox summaryFirstCheck;
    public CheckBox summarySecondCheck;
    public RangeSeekBar<Integer> summaryFirstRange;
    public RangeSeekBar<Integer> summarySecondRange;
    public CheckBox statsFirstCheck;
    public CheckBox statsSecondCheck;
    public RangeSeekBar<Integer> statsFirstRange;
    public CheckBox statsThirdCheck;
    public RangeSeekBar<Integer> statsSecondRange;
    public CheckBox displayFirstCheck;
    public CheckBox displaySecondCheck;
    public SeekBar displayFirstSeekBar;
    public RadioGroup displayFirstModeGroup;
    public SeekBar displaySecondSeekBar;
    public RadioGroup displaySecondModeGroup;
    public RangeSeekBar<Integer> firstFilterRange;
    public RangeSeekBar<Integer> secondFilterRange;
    public RangeSeekBar<Integer> thirdFilterRange;
    public RangeSeekBar<Integer> fourthFilterRange;
    public RangeSeekBar<Integer> fifthFilterRange;
    public RangeSeekBar<Integer> sixthFilterRange;
    public RangeSeekBar<Integer> seventhFilterRange;
    public RangeSeekBar<Integer> eighthFilterRange;
    public RangeSeekBar<Integer> ninthFilterRange;
    public RangeSeekBar<Integer> tenthFilterRange;
    public RangeSeekBar<Integer> eleventhFilterRange;
    public RangeSeekBar<Integer> twelfthFilterRange;
    public RangeSeekBar<Integer> thirteenthFilterRange;
    public RangeSeekBar<Integer> fourteenthFilterRange;
    public RangeSeekBar<Integer> fifteenthFilterRange;
    public RangeSeekBar<Integer> sixteenthFilterRange;
    public RangeSeekBar<Integer> seventeenthFilterRange;
    public RangeSeekBar<Integer> eighteenthFilterRange;
    public RangeSeekBar<Integer> nineteenthFilterRange;
    public SeekBar[] firstSeekBarRow;
    public RangeSeekBar<Integer> twentiethFilterRange;
    public SeekBar[] secondSeekBarRow;
    public RangeSeekBar<Integer> twentyFirstFilterRange;
    public CheckBox slider1Check;
    public SeekBar slider1;
    public CheckBox choice1Default;
    public CheckBox choice1Second;
    public SeekBar slider2;
    public CheckBox choice1Other;
    public CheckBox choice2Default;
    public CheckBox choice2Second;
    public CheckBox choice2Other;
    public CheckBox choice2Last;
    public VerticalSeekBar[] bars1;
    public RadioGroup bars1Box;
    public CheckBox bars2Check;
    public CheckBox bars2SubCheck;
    public VerticalSeekBar[] bars2;
    public RadioGroup bars2Box;
    public CheckBox bars3Check;
    public CheckBox bars3SubCheck;
    public VerticalSeekBar[] bars3;
    public RadioGroup bars3Box;
    public CheckBox bars4Check;
    public CheckBox bars4SubCheck;
    public VerticalSeekBar[] bars4;
    public RadioGroup bars4Box;
    public VerticalSeekBar[] bars6;
    public RadioGroup bars6Box;
    public VerticalSeekBar[] bars7;
    public RadioGroup bars7Box;
    public VerticalSeekBar[] bars8;
    public RadioGroup bars8Box;
    public VerticalSeekBar[] bars9;
    public RadioGroup bars9Box;
    public CheckBox range1Check;
    public RangeSeekBar<Integer> range1;
    public CheckBox pickers1Check;
    public CheckBox pickers1FirstCheck;
    public RangeSeekBar<Integer> pickers1First;
    public RadioGroup pickers1FirstGroup;
    public CheckBox pickers1SecondCheck;
    public RangeSeekBar<Integer> pickers1Second;
    public RadioGroup pickers1SecondGroup;
    public CheckBox range5Check;
    public RangeSeekBar<Integer> range5;
    public CheckBox pickers2Check;
    public CheckBox pickers2FirstCheck;
    public RangeSeekBar<Integer> pickers2First;
    public RadioGroup pickers2FirstGroup;
    public CheckBox pickers2SecondCheck;
    public RangeSeekBar<Integer> pickers2Second;
    public RadioGroup pickers2SecondGroup;
    public CheckBox range6Check;
    public RangeSeekBar<Integer> range6;
    public CheckBox pickers3Check;
    public CheckBox pickers3FirstCheck;
    public RangeSeekBar<Integer> pickers3First;
    public RadioGroup pickers3FirstGroup;
    public CheckBox pickers3SecondCheck;
    public RangeSeekBar<Integer> pickers3Second;
    public RadioGroup pickers3SecondGroup;
    public CheckBox range7Check;
    public RangeSeekBar<Integer> range7;
    public CheckBox range8Check;
    public RangeSeekBar<Integer> range8;
    public CheckBox pickers4Check;
    public CheckBox pickers4FirstCheck;
    public RangeSeekBar<Integer> pickers4First;
    public RadioGroup pickers4FirstGroup;
    public CheckBox pickers4SecondCheck;
    public RangeSeekBar<Integer> pickers4Second;
    public RadioGroup pickers4SecondGroup;
    public CheckBox range9Check;
    public RangeSeekBar<Integer> range9;
    public CheckBox maxRangeCheck;
    public CheckBox maxRangeSubCheck;
    public RangeSeekBar<Integer> maxRange;
    public CheckBox range10Check;
    public RangeSeekBar<Integer> range10;
    public CheckBox secondOptionCheck;
    public CheckBox range16Check;
    public RangeSeekBar<Integer> range16;
    public CheckBox fullRange3Check;
    public RangeSeekBar<Integer> fullRange3;
    public CheckBox thirdOptionCheck;
    public CheckBox range17Check;
    public RangeSeekBar<Integer> range17;
    public CheckBox fullRange4Check;
    public RangeSeekBar<Integer> fullRange4;
    public View extraControl1;
    public View extraControl2;
    public View extraControl3;
    public View extraControl4;
    public View extraControl5;
    public View extraControl8;
    public View extraControl9;
    public View extraControl10;
    public View extraControl11;
    public View extraControl6;
    public View extraControl7;
    public View extraControl12;
    public View extraControl13;
    public CheckBox slider3Check;
    public SeekBar slider3;
    public RadioGroup slider3Group;
    public SeekBar slider4;
    public RadioGroup slider4Group;
    public CheckBox slider4Check;
    public CheckBox choice1Third;
    public CheckBox choice1Extra;
    public CheckBox choice2Third;
    public CheckBox choice2Extra;
    public CheckBox range2Check;
    public RangeSeekBar<Integer> range2;
    public CheckBox range3Check;
    public RangeSeekBar<Integer> range3;
    public CheckBox bars5Check;
    public CheckBox bars5SubCheck;
    public VerticalSeekBar[] bars5;
    public CheckBox range4Check;
    public RangeSeekBar<Integer> range4;
    public CheckBox bars6Check;
    public CheckBox bars6SubCheck;
    public CheckBox range11Check;
    public RangeSeekBar<Integer> range11;
    public CheckBox range12Check;
    public RangeSeekBar<Integer> range12;
    public CheckBox fullRange1Check;
    public RangeSeekBar<Integer> fullRange1;
    public CheckBox bars7Check;
    public CheckBox bars7SubCheck;
    public CheckBox range13Check;
    public RangeSeekBar<Integer> range13;
    public CheckBox bars8Check;
    public CheckBox bars8SubCheck;
    public CheckBox range14Check;
    public RangeSeekBar<Integer> range14;
    public CheckBox bars9Check;
    public CheckBox bars9SubCheck;
    public CheckBox range15Check;
    public RangeSeekBar<Integer> range15;
    public CheckBox optionCheck;
    public CheckBox minRangeCheck;
    public RangeSeekBar<Integer> minRange;
    public CheckBox fullRange2Check;
    public RangeSeekBar<Integer> fullRange2;
    public RadioGroup extraBox;
    public CheckBox pickers5Check;
    public CheckBox pickers5FirstCheck;
    public RangeSeekBar<Integer> pickers5First;
    public RadioGroup pickers5FirstGroup;
    public CheckBox pickers5SecondCheck;
    public RangeSeekBar<Integer> pickers5Second;
    public RadioGroup pickers5SecondGroup;
    public CheckBox range18Check;
    public RangeSeekBar<Integer> range18;
    public CheckBox pickers6Check;
    public CheckBox pickers6FirstCheck;
    public RangeSeekBar<Integer> pickers6First;
    public RadioGroup pickers6FirstGroup;
    public CheckBox pickers6SecondCheck;
    public RangeSeekBar<Integer> pickers6Second;
    public RadioGroup pickers6SecondGroup;
    public CheckBox range19Check;
    public RangeSeekBar<Integer> range19;
    public CheckBox range20Check;
    public RangeSeekBar<Integer> range20;
    public CheckBox range21Check;
    public RangeSeekBar<Integer> range21;
    public CheckBox bars4PickerCheck;
    public RangeSeekBar<Integer> bars4Picker;
    public CheckBox fourthOptionCheck;
    public CheckBox range22Check;
    public RangeSeekBar<Integer> range22;
    public CheckBox range23Check;
    public RangeSeekBar<Integer> range23;
    public CheckBox singlePicker1Check;
    public RadioGroup singlePicker1Group;
    public RangeSeekBar<Integer> singlePicker1;
    public CheckBox singlePicker2Check;
    public RadioGroup singlePicker2Group;
    public RangeSeekBar<Integer> singlePicker2;
    public CheckBox singlePicker3Check;
    public RadioGroup singlePicker3Group;
    public RangeSeekBar<Integer> singlePicker3;
    public TextView[] bars2Labels;
    public TextView bars2Values;
    public RangeSeekBar<Integer> primaryFirstRange;
    public RangeSeekBar<Integer> primarySecondRange;
    public RangeSeekBar<Integer> primaryThirdRange;
    public RangeSeekBar<Integer> singleFirstRange;
    public RangeSeekBar<Integer> singleSecondRange;
    public RangeSeekBar<Integer> secondaryFirstRange;
    public RangeSeekBar<Integer> secondarySecondRange;
    public RangeSeekBar<Integer> secondaryThirdRange;
    public CheckBox check1;
    public CheckBox check2;
    public RadioGroup group1;
    public CheckBox check3;
    public RadioGroup group2;
    public CheckBox check4;
    public CheckBox check5;
    public CheckBox panel2Check2;
    public RadioGroup panel2Group;
    public SeekBar[] panel2Bars;
    public CheckBox panel2Check3;
    public RangeSeekBar<Integer> panel2Range;
    public CheckBox panel3Check1;
    public CheckBox panel3Check2;
    public RangeSeekBar<Integer> panel3Range1;
    public RadioGroup panel3Group1;
    public CheckBox panel3Check3;
    public RangeSeekBar<Integer> panel3Range2;
    public RadioGroup panel3Group2;
    public CheckBox panel3Check4;
    public RangeSeekBar<Integer> panel3Range3;
    public CheckBox panel4Check1;
    public CheckBox panel4Check2;
    public RangeSeekBar<Integer> panel4Range1;
    public RadioGroup panel4Group1;
    public CheckBox panel4Check3;
    public RangeSeekBar<Integer> panel4Range2;
    public RadioGroup panel4Group2;
    public CheckBox panel4Check4;
    public RangeSeekBar<Integer> panel4Range3;
    public CheckBox panel4Check5;
    public CheckBox panel4Check6;
    public CheckBox panel4Check7;
    public RangeSeekBar<Integer> panel4Range4;
    public RangeSeekBar<Integer> panel4Range5;
    public RangeSeekBar<Integer> panel5Range1;
    public RangeSeekBar<Integer> panel5Range2;
    public RadioGroup panel5Group;
    public CheckBox panel5Check1;
    public CheckBox panel5Check2;
    public CheckBox panel5Check3;
    public CheckBox panel6Check1;
    public CheckBox panel6Check2;
    public RadioGroup panel6Group;
    public SeekBar[] panel6Bars;
    public CheckBox panel6Check3;
    public RangeSeekBar<Integer> panel6Range;
    public RangeSeekBar<Integer> panel7Range1;
    public RangeSeekBar<Integer> panel7Range2;
    public RadioGroup panel7Group;
    public CheckBox panel7Check1;
    public CheckBox panel7Check2;
    public CheckBox panel7Check3;
    public CheckBox panel8Check1;
    public CheckBox panel8Check2;
    public RadioGroup panel8Group;
    public SeekBar[] panel8Bars;
    public CheckBox panel8Check3;
    public RangeSeekBar<Integer> panel8Range;
    public CheckBox panel9Check1;
    public CheckBox panel9Check2;
    public RadioGroup panel9Group;
    public CheckBox panel9Check3;
    public RangeSeekBar<Integer> panel9Range;
    public CheckBox panel10Check1;
    public CheckBox panel10Check2;
    public RadioGroup panel10Group;
    public SeekBar[] panel10Bars;
    public CheckBox panel10Check3;
    public RangeSeekBar<Integer> panel10Range;
    public CheckBox panel11Check1;
    public CheckBox panel11Check2;
    public RadioGroup panel11Group;
    public SeekBar[] panel11Bars;
    public CheckBox panel11Check3;
    public RangeSeekBar<Integer> panel11Range;
    public CheckBox panel12Check1;
    public CheckBox panel12Check2;
    public RangeSeekBar<Integer> panel12Range1;
    public RadioGroup panel12Group1;
    public CheckBox panel12Check3;
    public RadioGroup panel12Group2;
    public CheckBox panel12Check4;
    public RangeSeekBar<Integer> panel12Range3;
    public CheckBox panel13Check1;
    public CheckBox panel13Check2;
    public SeekBar[] panel13Bars;
    public CheckBox panel13Check3;
    public RangeSeekBar<Integer> panel13Range;
    public CheckBox panel14Check1;
    public RangeSeekBar<Integer> panel14Range1;
    public RadioGroup panel14Group1;
    public CheckBox panel14Check2;
    public RangeSeekBar<Integer> panel14Range2;
    public RadioGroup panel14Group2;
    public CheckBox panel14Check3;
    public RangeSeekBar<Integer> panel14Range3;
    public RadioGroup panel14Group3;
    public CheckBox panel15Check1;
    public CheckBox panel15Check2;
    public RangeSeekBar<Integer> panel15Range1;
    public CheckBox panel15Check3;
    public RangeSeekBar<Integer> panel15Range2;
    public RadioGroup panel15Group;
    public RangeSeekBar<Integer> panel16Range3;
    public RadioGroup panel16Group2;
    public CheckBox panel16Check1;
    public CheckBox panel16Check2;
    public RadioGroup panel16Group1;
    public CheckBox panel16Check3;
    public RangeSeekBar<Integer> panel16Range1;
    public CheckBox panel16Check4;
    public RangeSeekBar<Integer> panel16Range2;
    public CheckBox panel16Check5;
    public CheckBox panel17Check1;
    public SeekBar panel17Seek1;
    public CheckBox panel17Check2;
    public CheckBox panel17Check3;
    public CheckBox panel17Radio1;
    public CheckBox panel17Radio2;
    public CheckBox panel17Check4;
    public SeekBar panel17Seek2;
    public CheckBox panel17Check5;
    public CheckBox panel17Check6;
    public CheckBox panel17Radio3;
    public CheckBox panel17Radio4;
    public RangeSeekBar<Integer> panel18Range;
    public CheckBox panel18Check1;
    public CheckBox panel18Check2;
    public CheckBox panel18Check3;
    public CheckBox panel18Check4;
    public CheckBox panel18Check5;
    public CheckBox panel19Check1;
    public CheckBox panel19Check2;
    public RadioGroup panel19Group;
    public SeekBar[] panel19Bars;
    public CheckBox panel19Check3;
    public RangeSeekBar<Integer> panel19Range;
    public CheckBox panel20Check1;
    public CheckBox panel20Check2;
    public RangeSeekBar<Integer> panel20Range1;
    public RadioGroup panel20Group1;
    public CheckBox panel20Check3;
    public RangeSeekBar<Integer> panel20Range2;
    public RadioGroup panel20Group2;
    public CheckBox panel20Check4;
    public RangeSeekBar<Integer> panel20Range3;
    public CheckBox panel20Check5;
    public RangeSeekBar<Integer> panel20Range4;
    public CheckBox panel21Check1;
    public CheckBox panel21Check2;
    public RangeSeekBar<Integer> panel21Range1;
    public RadioGroup panel21Group1;
    public CheckBox panel21Check3;
    public RangeSeekBar<Integer> panel21Range2;
    public RadioGroup panel21Group2;
    public CheckBox panel21Check4;
    public RangeSeekBar<Integer> panel21Range3;
    /**
     * Set by bindViews to the root it was given and skipped by the reflection loop;
     * findTextViewsByIds searches under it.
     */
    public View rootView;
    /**
     * Its first name on the id line is sbSmallBig, so it is bound to the view with that id name,
     * shared with panel17Seek1, basicFirstSeekBar, pairSeekBar and slider1.
     */
    public SeekBar smallBigSeekBar;
    public SeekBar smallBigJokerSeekBar;
    public RangeSeekBar<Integer> groupOfNumsVerticalAllocValues;
    public RadioGroup groupOfNumsVerticalAllocLimitsRelativeFilter;
    public RangeSeekBar<Integer> groupOfNumsSquaresAllocValues;
    public RangeSeekBar<Integer> groupOfNumsVerticalAllocMinDelay;
    public RadioGroup groupOfNumsSquaresAllocationFilter;
    public CheckBox showCheckA;
    public CheckBox showCheckB;
    public RadioGroup groupFirst;
    public SeekBar[] firstBars;
    public CheckBox firstCheck;
    public CheckBox secondShowCheckA;
    public CheckBox secondShowCheckB;
    public RadioGroup groupSecond;
    public CheckBox secondCheck;
    public CheckBox checkFifthA;
    public CheckBox checkFifthB;
    public SeekBar[] thirdBars;
    public RadioGroup thirdGroup;
    public CheckBox checkSixth;
    public RangeSeekBar<Integer> rangeFourth;
    public CheckBox checkFourthA;
    public CheckBox checkFourthB;
    public RadioGroup groupFourthA;
    public RangeSeekBar<Integer> rangeFourthA;
    public CheckBox checkThird;
    public RadioGroup groupSecondB;
    public RangeSeekBar<Integer> rangeSecond;
    public CheckBox checkFourth;
    public RangeSeekBar<Integer> rangeThird;
    public CheckBox checkSeventhA;
    public CheckBox checkSeventhB;
    public SeekBar[] fifthBars;
    public CheckBox checkEighth;
    public RangeSeekBar<Integer> rangeFifth;
    public RangeSeekBar<Integer> delayRangeSelector;
    public RadioGroup delayRangeSelection;
    public RangeSeekBar<Integer> primesSeekBar;
    public RangeSeekBar<Integer> cfRangeSelector;
    public RadioGroup cfRangeSelection;
    public RangeSeekBar<Integer> cfSeekBar;
    public RangeSeekBar<Integer> prDecSeekBar;
    public RangeSeekBar<Integer> leftRange;
    public VerticalSeekBar[] leftChart;
    public TextView[] leftMinText;
    public TextView leftMaxText;
    public RadioGroup leftTitle;
    /**
     * Declared as plain View, so any view with the matching id is accepted whatever its class; its
     * id line pairs it with tvExtendedCriteriaSave.
     */
    public View applyButton;
    public View cancelButton;
    public View resetButton;
    public View linkButton;
    public View helpButton;
    public View hotButton;
    public View coldButton;
    public View selectAllButton;
    public View clearButton;
    public View countTabButton;
    public View sumTabButton;
    public View gapTabButton;
    public View plusButton;
    public View secondPlusButton;
    public RangeSeekBar<Integer> middleRange;
    public VerticalSeekBar[] middleChart;
    public TextView[] middleMinText;
    public TextView middleMaxText;
    public RadioGroup middleTitle;
    public RangeSeekBar<Integer> upperRange;
    public VerticalSeekBar[] upperChart;
    public TextView[] upperMinText;
    public TextView upperMaxText;
    public RadioGroup upperTitle;
    public CheckBox gapFilterCheck;
    public CheckBox gapStrictCheck;
    public RadioGroup gapModeGroup;
    public RangeSeekBar<Integer> gapRangeBar;
    public CheckBox spanFilterCheck;
    public RadioGroup spanModeGroup;
    public RangeSeekBar<Integer> spanRangeBar;
    public CheckBox limitCheck;
    public RangeSeekBar<Integer> limitBar;
    public RangeSeekBar<Integer> rightRange;
    public VerticalSeekBar[] rightChart;
    public TextView[] rightMinText;
    public TextView rightMaxText;
    public RadioGroup rightTitle;
    public VerticalSeekBar[] sumChart;
    public TextView[] sumMinText;
    public TextView sumMaxText;
    public RadioGroup sumTitle;
    public CheckBox weightsCheck;
    public CheckBox weightsStrictCheck;
    public RadioGroup weightsModeGroup;
    public SeekBar[] weightBars;
    public CheckBox weightLimitCheck;
    public RangeSeekBar<Integer> weightLimitBar;

    // FILTER-map.md: each line is one view (an array: the views <first name>1, 2, ...) with the id R.id.<first name>;
    // every name on the line is bound to it. A field on no line is bound to R.id.<its own name>.
    private static final String[] VIEW_NAMES = {
            "check1 gapFilterCheck pickers5Check",
            "check2 gapStrictCheck pickers5FirstCheck",
            "pickers5First gapRangeBar primaryFirstRange",
            "group1 gapModeGroup pickers5FirstGroup",
            "check3 spanFilterCheck pickers5SecondCheck",
            "pickers5Second spanRangeBar primarySecondRange",
            "group2 spanModeGroup pickers5SecondGroup",
            "check4 limitCheck range18Check",
            "range18 limitBar primaryThirdRange",
            "check5 showCheckA bars2Check",
            "panel2Check2 showCheckB bars2SubCheck",
            "panel2Group groupFirst bars2Box",
            "panel2Bars firstBars bars2 secondSeekBarRow",
            "panel2Check3 firstCheck range2Check",
            "panel2Range range2 twentyFirstFilterRange",
            "panel3Check1 optionOneBox pickers2Check",
            "panel3Check2 optionTwoBox pickers2FirstCheck",
            "panel3Range1 rangeOne groupOfNumsVerticalAllocValues fourthFilterRange pickers2First",
            "panel3Group1 modeGroup groupOfNumsVerticalAllocLimitsRelativeFilter pickers2FirstGroup",
            "panel3Check3 flagBox pickers2SecondCheck",
            "panel3Range2 rangeTwo groupOfNumsVerticalAllocMinDelay fifthFilterRange pickers2Second",
            "panel3Group2 modeGroupTwo groupOfNumsSquaresAllocationFilter pickers2SecondGroup",
            "panel3Check4 flagBoxTwo range6Check",
            "panel3Range3 rangeThree groupOfNumsSquaresAllocValues sixthFilterRange range6",
            "panel4Check1 optionThreeBox pickers4Check",
            "panel4Check2 optionFourBox pickers4FirstCheck",
            "panel4Range1 rangeFour delayRangeSelector pickers4First seventhFilterRange",
            "panel4Group1 modeGroupThree delayRangeSelection pickers4FirstGroup",
            "panel4Check3 flagBoxThree pickers4SecondCheck",
            "panel4Range2 rangeFive cfRangeSelector pickers4Second ninthFilterRange",
            "panel4Group2 modeGroupFour cfRangeSelection pickers4SecondGroup",
            "panel4Check4 flagBoxFour range9Check",
            "panel4Range3 rangeSix primesSeekBar range9 eighthFilterRange",
            "panel4Check5 flagBoxFive maxRangeCheck",
            "panel4Check6 flagBoxSix maxRangeSubCheck",
            "panel4Range4 rangeSeven cfSeekBar maxRange tenthFilterRange",
            "panel4Check7 flagBoxSeven range10Check",
            "panel4Range5 rangeEight prDecSeekBar range10 eleventhFilterRange",
            "panel5Check1 optionElevenBox optionCheck",
            "panel5Check2 optionTwelveBox minRangeCheck",
            "panel5Range1 rangeTwelve firstCounter minRange thirteenthFilterRange",
            "panel5Check3 optionThirteenBox fullRange2Check",
            "panel5Group modeGroupEight firstLimitB extraBox",
            "panel5Range2 rangeThirteen firstLimitA fullRange2 twelfthFilterRange",
            "panel6Check1 optionEightBox",
            "panel6Check2 optionNineBox",
            "panel6Group modeGroupSeven bars1Box",
            "panel6Bars seekBarsTwo leftChart bars1 firstSeekBarRow",
            "panel6Check3 optionTenBox range1Check",
            "panel6Range rangeEleven leftRange range1 twentiethFilterRange",
            "panel7Check1 panelTwoFirstCheck thirdOptionCheck",
            "panel7Check2 panelTwoSecondCheck range17Check",
            "panel7Range1 panelTwoFirstRange secondCounter range17 seventeenthFilterRange",
            "panel7Check3 panelTwoThirdCheck fullRange4Check",
            "panel7Group panelTwoModeGroup secondLimitB",
            "panel7Range2 panelTwoSecondRange secondLimitA fullRange4 eighteenthFilterRange",
            "panel8Check1 secondShowCheckA bars8Check",
            "panel8Check2 secondShowCheckB bars8SubCheck",
            "panel8Group groupSecond bars8Box",
            "panel8Bars middleChart bars8",
            "panel8Check3 secondCheck range14Check",
            "panel8Range middleRange range14",
            "panel9Check1 toggleA bars9Check",
            "panel9Check2 toggleB bars9SubCheck",
            "panel9Group radioGroup bars9Box",
            "panel9Bars rightChart bars9",
            "panel9Check3 toggleC range15Check",
            "panel9Range rangeSlider rightRange range15",
            "panel10Check1 checkFifthA bars7Check",
            "panel10Check2 checkFifthB bars7SubCheck",
            "panel10Group thirdGroup bars7Box",
            "panel10Bars thirdBars upperChart bars7",
            "panel10Check3 checkSixth range13Check",
            "panel10Range rangeFourth upperRange range13",
            "panel11Check1 weightsCheck bars4Check",
            "panel11Check2 weightsStrictCheck bars4SubCheck",
            "panel11Group weightsModeGroup bars4Box",
            "panel11Bars weightBars sumChart bars4",
            "panel11Check3 weightLimitCheck bars4PickerCheck",
            "panel11Range weightLimitBar bars4Picker",
            "panel12Check1 checkFourthA pickers1Check",
            "panel12Check2 checkFourthB pickers1FirstCheck",
            "panel12Range1 rangeFourthA mainBars pickers1First firstFilterRange",
            "panel12Group1 groupFourthA mainContainer pickers1FirstGroup",
            "panel12Check3 checkThird pickers1SecondCheck",
            "panel12Range2 rangeSecond pickers1Second secondFilterRange",
            "panel12Group2 groupSecondB secondContainer pickers1SecondGroup",
            "panel12Check4 checkFourth range5Check",
            "panel12Range3 rangeThird mainLabel range5 thirdFilterRange",
            "panel13Check1 checkSeventhA bars5Check",
            "panel13Check2 checkSeventhB bars5SubCheck",
            "panel13Bars fifthBars seekBars bars5",
            "panel13Check3 checkEighth range4Check",
            "panel13Range rangeFifth countText range4 nineteenthFilterRange",
            "panel14Check1 sixthFirstCheck singlePicker1Check",
            "panel14Range1 sixthFirstRange upperBars singlePicker1",
            "panel14Group1 sixthFirstModeGroup upperContainer singlePicker1Group",
            "panel14Check2 sixthSecondCheck singlePicker2Check",
            "panel14Range2 sixthSecondRange middleBars singlePicker2",
            "panel14Group2 sixthSecondModeGroup middleContainer singlePicker2Group",
            "panel14Check3 sixthThirdCheck singlePicker3Check",
            "panel14Range3 sixthThirdRange lowerBars singlePicker3",
            "panel14Group3 sixthThirdModeGroup lowerContainer singlePicker3Group",
            "panel15Check1 optionFiveBox secondOptionCheck",
            "panel15Check2 optionSixBox range16Check",
            "panel15Range1 rangeNine statLabel range16 singleFirstRange fifteenthFilterRange",
            "panel15Check3 optionSevenBox fullRange3Check",
            "panel15Group modeGroupSix statContainer",
            "panel15Range2 rangeTen statBars fullRange3 singleSecondRange sixteenthFilterRange",
            "panel16Check1 seekBarFirstCheck bars6Check",
            "panel16Check2 seekBarSecondCheck bars6SubCheck",
            "panel16Group1 seekBarOrderGroup bars6Box",
            "panel16Bars countBars bars6",
            "panel16Check3 seekBarThirdCheck range11Check",
            "panel16Range1 seekBarFirstRange countLabel range11",
            "panel16Check4 seekBarFourthCheck range12Check",
            "panel16Range2 seekBarSecondRange countLabelTwo range12",
            "panel16Check5 seekBarFifthCheck fullRange1Check",
            "panel16Group2 seekBarModeGroup thirdLimitB",
            "panel16Range3 seekBarThirdRange thirdLimitA fullRange1",
            "panel17Check1 basicFirstCheck slider1Check",
            "sbSmallBig panel17Seek1 basicFirstSeekBar pairSeekBar slider1 smallBigSeekBar",
            "panel17Check2 basicSecondCheck choice1Third",
            "panel17Check3 basicThirdCheck choice1Extra",
            "panel17Radio1 basicFourthCheck choice1Second",
            "panel17Check4 basicFifthCheck choice2Other",
            "panel17Seek2 basicSecondSeekBar pairSeekBarTwo slider2",
            "panel17Check5 basicSixthCheck choice2Third",
            "panel17Check6 basicSeventhCheck choice2Extra",
            "panel17Radio3 basicEighthCheck choice2Second",
            "panel17Radio2 choice1Default",
            "panel17Radio4 choice2Default",
            "panel18Check1 extraFirstCheck",
            "panel18Range extraRange tallyValue fourteenthFilterRange",
            "panel18Check2 extraSecondCheck",
            "panel18Check3 extraThirdCheck",
            "panel18Check4 extraFourthCheck",
            "panel18Check5 extraFifthCheck",
            "panel19Check1 midFirstCheck bars3Check",
            "panel19Check2 midSecondCheck bars3SubCheck",
            "panel19Group midOrderGroup bars3Box",
            "panel19Bars midSeekBars progressBars bars3",
            "panel19Check3 midThirdCheck range3Check",
            "panel19Range midRange progressLabel range3",
            "panel20Check1 lateFirstCheck pickers3Check",
            "panel20Check2 lateSecondCheck pickers3FirstCheck",
            "panel20Range1 lateFirstRange bandBars pickers3First",
            "panel20Group1 lateFirstModeGroup bandContainer pickers3FirstGroup",
            "panel20Check3 lateThirdCheck pickers3SecondCheck",
            "panel20Range2 lateSecondRange bandBarsTwo pickers3Second",
            "panel20Group2 lateSecondModeGroup bandContainerTwo pickers3SecondGroup",
            "panel20Check4 lateFourthCheck range7Check",
            "panel20Range3 lateThirdRange bandLabel range7",
            "panel20Check5 lateFifthCheck range8Check",
            "panel20Range4 lateFourthRange bandLabelTwo range8",
            "panel21Check1 tailFirstCheck pickers6Check",
            "panel21Check2 tailSecondCheck pickers6FirstCheck",
            "panel21Range1 tailFirstRange storedBars pickers6First secondaryFirstRange",
            "panel21Group1 tailFirstModeGroup storedContainer pickers6FirstGroup",
            "panel21Check3 tailThirdCheck pickers6SecondCheck",
            "panel21Range2 tailSecondRange storedBarsTwo pickers6Second secondarySecondRange",
            "panel21Group2 tailSecondModeGroup storedContainerTwo pickers6SecondGroup",
            "panel21Check4 tailFourthCheck range19Check",
            "panel21Range3 tailThirdRange storedLabel range19 secondaryThirdRange",
            "firstBox summaryFirstCheck range20Check",
            "firstRange summaryFirstRange rangeA range20",
            "secondBox summarySecondCheck range21Check",
            "secondRange summarySecondRange rangeB range21",
            "thirdBox statsFirstCheck fourthOptionCheck checkBoxA",
            "fourthBox statsSecondCheck range22Check checkBoxB",
            "thirdRange statsFirstRange range22 rangeOptions",
            "fifthBox statsThirdCheck range23Check",
            "fourthRange statsSecondRange range23 rangeHolder",
            "sixthBox displayFirstCheck slider3Check",
            "sbSmallBigJoker firstSeek displayFirstSeekBar slider3 extraSeekA smallBigJokerSeekBar",
            "firstGroup displayFirstModeGroup slider3Group",
            "seventhBox displaySecondCheck slider4Check",
            "secondSeek displaySecondSeekBar slider4 extraSeekB",
            "secondGroup displaySecondModeGroup slider4Group",
            "panel2BarsLabel bars2Labels",
            "panel2BarsWarning bars2Values",
            "panel6BarsLabel leftMinText",
            "panel6Group leftTitle",
            "panel8BarsLabel middleMinText",
            "panel8Group middleTitle",
            "panel9BarsLabel rightMinText",
            "panel9Group rightTitle",
            "panel10BarsLabel upperMinText",
            "panel10Group upperTitle",
            "panel11BarsLabel sumMinText",
            "panel11Group sumTitle",
            "panel13BarsLabel seekBarLabels",
            "panel13Row rowLayouts",
            "panel16BarsLabel countContainer",
            "panel16Group1 countFooter",
            "panel19BarsLabel progressContainer",
            "panel19Group progressFooter",
            // the buttons of setClickListeners
            "tvExtendedCriteriaSave applyButton", "tvExtendedCriteriaRestore cancelButton", "tvExtendedCriteriaClear resetButton",
            "tvExtendedCriteriaSetSuggested linkButton", "firstHelpArrow helpButton", "secondHelpArrow hotButton",
            "thirdHelpArrow coldButton", "fourthHelpArrow selectAllButton", "fifthHelpArrow clearButton",
            "sixthHelpArrow countTabButton", "seventhHelpArrow sumTabButton", "eighthHelpArrow gapTabButton",
            "ninthHelpArrow plusButton", "tenthHelpArrow secondPlusButton",
    };
    /**
     * Field name to id name, filled once by the static block from VIEW_NAMES; names not in it are
     * their own id names.
     */
    private static final HashMap<String, String> ID_NAMES = new HashMap<>();

    static {
        // Each line is split on single spaces and every name, the first included, maps to the
        // first name, so a line's first name maps to itself. A name on two lines keeps the later
        // line's mapping because put overwrites; panel6Group, for example, heads two lines and
        // maps to itself either way.
        for (String line : VIEW_NAMES) {
            String[] names = line.split(" ");
            for (String name : names) ID_NAMES.put(name, names[0]);
        }
    }

    /**
     * For example gapRangeBar gives pickers5First, panel17Seek1 gives sbSmallBig, and rootView, on
     * no line, gives rootView.
     */
    static String idName(String fieldName) {
        String name = ID_NAMES.get(fieldName);
        return name != null ? name : fieldName;
    }

    /**
     * Walks every field declared in this class, in whatever order reflection returns; the order
     * does not matter because each field is bound independently. Single view fields get the view
     * whose id name idName gives, array fields the numbered run of views with that prefix. Nothing
     * is cleared first, so fields not found under this root keep their earlier values.
     */
    public void bindViews(View root) {
        rootView = root;
        Resources resources = root.getResources();
        String packageName = root.getContext().getPackageName();
        for (Field field : SettingsScreen.class.getDeclaredFields()) {
            // Static fields such as VIEW_NAMES and mapKeys are not views to bind, and skipping
            // rootView keeps the root assigned just above from being replaced by a lookup of an id
            // named rootView.
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("rootView")) continue;
            Class<?> type = field.getType();
            String idName = idName(field.getName());
            try {
                if (View.class.isAssignableFrom(type)) {
                    // getIdentifier returns 0 when the package has no id with that name, and the
                    // lookup is skipped; a defined id can still be absent from this root, in which
                    // case findViewById returns null.
                    int id = resources.getIdentifier(idName, "id", packageName);
                    View view = id != 0 ? root.findViewById(id) : null;
                    // isInstance is false for null and for a view of another class, so a missing
                    // or differently typed view leaves the field unchanged rather than throwing.
                    if (type.isInstance(view)) field.set(this, view);
                } else if (type.isArray() && View.class.isAssignableFrom(type.getComponentType())) {
                    ArrayList<View> views = new ArrayList<>();
                    // Numbering starts at 1 and stops at the first index whose id is undefined,
                    // absent under root or of the wrong class. If panel6Bars1 to panel6Bars3 exist
                    // but panel6Bars4 does not, the array holds three views even when panel6Bars5
                    // exists.
                    for (int i = 1; ; i++) {
                        int id = resources.getIdentifier(idName + i, "id", packageName);
                        View view = id != 0 ? root.findViewById(id) : null;
                        if (!type.getComponentType().isInstance(view)) break;
                        views.add(view);
                    }
                    // With no match at index 1 the field is left as it was rather than set to an
                    // empty array. Each array field gets its own new array, but fields on the same
                    // id line hold the same View objects.
                    if (views.size() > 0) {
                        Object array = Array.newInstance(type.getComponentType(), views.size());
                        for (int i = 0; i < views.size(); i++) Array.set(array, i, views.get(i));
                        field.set(this, array);
                    }
                }
            } catch (IllegalAccessException e) {
                // The fields are public, so this exception is not expected; it is logged and the
                // loop moves on to the next field.
                AppUtils.logDebug("SettingsScreen.bindViews", e.toString());
            }
        }
    }

    // Keeps the first count bars of panel N (and their labels) under all their names and hides the others: the
    // readers and FilterApplier take one bar per value of the criterion (decades, groups, ...).
    public void fitBars(int panel, int count) {
        // A field belongs to panel N when its id name is panelNBars or panelNBarsLabel, so every
        // alias on those id lines, such as leftChart and bars1 for panel 6, is trimmed together.
        String bars = "panel" + panel + "Bars", labels = bars + "Label";
        for (Field field : SettingsScreen.class.getDeclaredFields()) {
            String idName = idName(field.getName());
            // Matching on the mapped id name rather than on the field name is what catches the
            // aliases; static fields are excluded as in bindViews.
            if (Modifier.isStatic(field.getModifiers()) || !(idName.equals(bars) || idName.equals(labels))) continue;
            try {
                Object value = field.get(this);
                // Arrays already no longer than count, or never bound, are left alone; fitBars
                // only shrinks, so a larger count cannot bring back bars trimmed earlier until
                // bindViews builds the arrays again.
                if (!(value instanceof View[]) || ((View[]) value).length <= count) continue;
                View[] views = (View[]) value;
                // count must be zero or more, since a negative count indexes before the start of
                // the array. With ten bars and a count of 5, indexes 5 to 9 become GONE; aliases
                // share views, so the same view may be hidden more than once. Nothing in this
                // class makes them visible again.
                for (int i = count; i < views.length; i++) views[i].setVisibility(View.GONE);
                // The shortened copy replaces the field, so readers that walk the array see
                // exactly count bars.
                field.set(this, Arrays.copyOf(views, count));
            } catch (IllegalAccessException e) {
                AppUtils.logDebug("SettingsScreen.fitBars", e.toString());
            }
        }
    }

    // The drawer's bars for the game: decades, fives, grid/previous-grid/line groups; 5 delay and total groups, 3 hot/cold.
    public void fitBars(AppSettings config) {
        // Float division rounds any partial ten up: a maxLength of 49 or 45 gives 5 decade bars,
        // 50 gives 5 and 51 gives 6.
        fitBars(6, (int) Math.ceil(config.settings.maxLength / 10.0F));
        // The number of panel 16 bars comes from MathUtils.levelFor applied to the same maxLength.
        fitBars(16, MathUtils.levelFor(config.settings.maxLength));
        // Panels 8, 9 and 10 get one bar per element of the matching settings array, so a grid of
        // 4 sections keeps 4 bars.
        fitBars(8, config.settings.cellGrid.length);
        fitBars(9, config.settings.cellGridPrev.length);
        fitBars(10, config.settings.rowCells.length);
        // Fixed counts independent of the game: 5 for panels 2 and 19, 3 for panel 11, as the
        // per-criterion bind methods below also use.
        fitBars(2, 5);
        fitBars(19, 5);
        fitBars(11, 3);
    }

    /**
     * Searches below rootView, so bindViews must have run first or this throws on the null root.
     * Ids that resolve to no view or to a view that is not a TextView are skipped, so the result
     * keeps the order of ids but can be shorter; a null element in ids throws when unboxed.
     */
    public ArrayList<TextView> findTextViewsByIds(ArrayList<Integer> ids) {
        ArrayList<TextView> views = new ArrayList<>();
        for (Integer id : ids) {
            View view = rootView.findViewById(id);
            if (view instanceof TextView) views.add((TextView) view);
        }
        return views;
    }

    /**
     * Each bindX method rebinds all fields of this object to the given root; the ones that show
     * bars then cut the matching panel down to its bar count.
     */
    public void bindOddEven(View root) {
        bindViews(root);
    }

    public void bindHighLow(View root) {
        bindViews(root);
    }

    public void bindLastDigit(View root) {
        bindViews(root);
    }

    public void bindConsecutive(View root) {
        bindViews(root);
    }

    /**
     * Panel 11 is cut to 3 bars, the same count fitBars(AppSettings) uses.
     */
    public void bindRepeat(View root) {
        bindViews(root);
        fitBars(11, 3);
    }

    /**
     * Panel 2 is cut to 5 bars; its label aliases such as bars2Labels are trimmed in the same
     * pass.
     */
    public void bindGap(View root) {
        bindViews(root);
        fitBars(2, 5);
    }

    /**
     * Panel 19 is cut to 5 bars, along with the progressBars and progressContainer aliases.
     */
    public void bindFrequency(View root) {
        bindViews(root);
        fitBars(19, 5);
    }

    public void bindPattern(View root) {
        bindViews(root);
    }

    public void bindPrime(View root) {
        bindViews(root);
    }

    public void bindMultiple(View root) {
        bindViews(root);
    }

    public void bindHot(View root) {
        bindViews(root);
    }

    public void bindCold(View root) {
        bindViews(root);
    }

    public void bindPair(View root) {
        bindViews(root);
    }

    public void bindAverage(View root) {
        bindViews(root);
    }

    public void bindDeviation(View root) {
        bindViews(root);
    }

    public void bindSum(View root) {
        bindViews(root);
    }

    /**
     * decades comes from the caller instead of from maxLength, so for example 5 decades keep panel
     * 6 bars 1 to 5 and hide the rest.
     */
    public void bindDecade(View root, int decades) {
        bindViews(root);
        fitBars(6, decades);
    }

    /**
     * Panel 16 is cut to groups bars, the count fitBars(AppSettings) takes from
     * MathUtils.levelFor.
     */
    public void bindRange(View root, int groups, int first, int last) {
        bindViews(root);
        fitBars(16, groups);
    }

    /**
     * sections gives the number of panel 8 bars kept, matching the cellGrid length used by
     * fitBars(AppSettings).
     */
    public void bindGrid(View root, int sections) {
        bindViews(root);
        fitBars(8, sections);
    }

    /**
     * Panel 9 keeps sections bars, matching the cellGridPrev length used by fitBars(AppSettings).
     */
    public void bindPreviousGrid(View root, int sections) {
        bindViews(root);
        fitBars(9, sections);
    }

    /**
     * Panel 10 keeps sections bars, matching the rowCells length used by fitBars(AppSettings).
     */
    public void bindLine(View root, int sections) {
        bindViews(root);
        fitBars(10, sections);
    }
}
