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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class SettingsScreen {

    private static class LanguageItem {
        String code;
        String name;
        String englishName;
        String icon;
        boolean detected;
        boolean selected;

        LanguageItem(String code, String name, String englishName, Integer icon) {
            this.code = code;
            this.name = name;
            this.englishName = englishName;
            this.icon = (icon == null) ? null : Integer.toString(icon);
        }
    }

    private static String[] mapKeys = {"lang", "langName", "langNameEN", "langIcon", "isDetected", "isSelected", "seperator"};

    private static ArrayList<LanguageItem> buildLanguageList() {
        ArrayList<LanguageItem> langList = new ArrayList<>();
        langList.add(new LanguageItem("", "Auto", "", null));
        langList.add(new LanguageItem("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03b1", "Hellenic", ViewIds.iconGreek));
        langList.add(new LanguageItem("fr", "Français", "French", ViewIds.iconFrench));
        langList.add(new LanguageItem("it", "Italiano", "Italian", ViewIds.iconItalian));
        langList.add(new LanguageItem("es", "Español", "Spanish", ViewIds.iconSpanish));
        langList.add(new LanguageItem("pt", "Português", "Portuguese", ViewIds.iconPortuguese));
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

        Collections.sort(sortList, new Comparator<LanguageItem>() {
            public int compare(LanguageItem item1, LanguageItem item2) {
                return item1.englishName.compareTo(item2.englishName);
            }
        });

        langList.addAll(sortList);
        return langList;
    }

    static int findRadioIdByText(RadioGroup rg, String str) {
        try {
            for (int i = 0; i < rg.getChildCount(); i++) {
                if (rg.getChildAt(i) instanceof RadioButton) {
                    RadioButton rb = (RadioButton) rg.getChildAt(i);
                    if (rb != null && rb.getText().toString().equals(str)) return rb.getId();
                }
            }
        } catch (Exception e) {
            AppUtils.logError("prefs get rbID txt", e.toString());
            return -1;
        }

        return -1;
    }

    public static void populateSettings(final Context context, final AppSettings appSettings, final View view, final SharedPreferences preferences, String detected) {
        Switch sn = view.findViewById(ViewIds2.mainScreenSwitch);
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
        chk.setChecked(preferences.getBoolean("usrChoosePublishColumns", true));

        sn = view.findViewById(ViewIds2.combinationsStatsSwitch);
        sn.setChecked(preferences.getBoolean("calcNumbersStatsCombinationsStats", false));

        chk = view.findViewById(ViewIds2.allowBundledDrawDataDeleteCheckBox);
        chk.setChecked(preferences.getBoolean("usrSettingsAllowBundledDrawDataDelete", false));

        RadioGroup rg = view.findViewById(ViewIds2.csvFieldSeparatorGroup);
        EditText ett = view.findViewById(ViewIds2.csvCustomSeparatorEdit);
        ett.setText(preferences.getString("usrPrefsExportToCsvCustomSeparator", ""));
        ett.selectAll();
        int foundradioId = findRadioIdByText(rg, preferences.getString("usrPrefsExportToCsvFieldSeparator", context.getResources().getString(StringIds.defaultCsvFieldSeparator)));
        rg.check((foundradioId > -1) ? foundradioId : ViewIds2.csvCustomSeparatorRadio);

        chk = view.findViewById(ViewIds2.csvMultiLineHeadersCheckBox);
        chk.setChecked(preferences.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false));

        chk = view.findViewById(ViewIds2.csvLeadingZerosCheckBox);
        chk.setChecked(preferences.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false));

        if (appSettings.settings.isExpanded) {
            TextView tv = view.findViewById(ViewIds2.twitterInfoText);
            String twitterTxt = context.getString(StringIds.twitterInfoWithJokers);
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
        int defaultColumnsToGenerate = 1;
        noOfColumnsSb.setMax(appSettings.layout.handicap - 1);
        noOfColumnsSb.setProgress(preferences.getInt("usrPrefsColumnsToGenerateCount", defaultColumnsToGenerate));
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
        noOfColumnsTv.setText(String.valueOf(noOfColumnsSb.getProgress() + 1));

        final TextView noOfnumbersTv = view.findViewById(ViewIds2.numbersCountText);
        final SeekBar noOfNumbersSb = view.findViewById(ViewIds2.numbersCountSeekBar);
        noOfNumbersSb.setProgress(preferences.getInt("defaultNumbersToGenerate", appSettings.settings.initialLevel));
        noOfNumbersSb.setMax(appSettings.settings.rowTotal);
        noOfNumbersSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < appSettings.settings.baseSize) {
                    seekBar.setProgress(appSettings.settings.baseSize);
                } else if (seekBar.getProgress() > appSettings.layout.startIndex) {
                    seekBar.setProgress(appSettings.layout.startIndex);
                    ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                }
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
        noOfnumbersTv.setText(Html.fromHtml(MessageFormat.format(context.getString(StringIds.numbersCountLabel), appSettings.settings.startIndex, appSettings.settings.maxLength) + ": <font color=red><big><b>" + noOfNumbersSb.getProgress() + "</b></big></font>"));

        final TextView noOfJokersTv = view.findViewById(ViewIds2.jokersCountText);
        final SeekBar noOfJokersSb = view.findViewById(ViewIds2.jokersCountSeekBar);
        if (appSettings.settings.isExpanded) {
            noOfJokersSb.setProgress(preferences.getInt("defaultJokersToGenerate", appSettings.settings.levelCount));
            noOfJokersSb.setMax(appSettings.settings.handicap);
            noOfJokersSb.setVisibility(View.VISIBLE);
            noOfJokersSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (seekBar.getProgress() < appSettings.settings.lengthLimit) {
                        seekBar.setProgress(appSettings.settings.lengthLimit);
                    } else if (seekBar.getProgress() > appSettings.layout.maxLength) {
                        seekBar.setProgress(appSettings.layout.secondSliderLimit);
                        ViewUtils.createBlinkAnimator((TextView)view.findViewById(ViewIds2.limitWarningText)).start();
                    }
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
            noOfJokersTv.setText(Html.fromHtml(context.getString(StringIds.jokersTitle) + (appSettings.settings.useCache ? "" : " " + MessageFormat.format(context.getString(StringIds.jokersRangeLabel), appSettings.settings.pageIndex, appSettings.settings.offset)) + ": <font color=red><big><b>" + noOfJokersSb.getProgress() + "</b></big></font>"));
            noOfJokersTv.setVisibility(View.VISIBLE);
        } else {
            noOfJokersTv.setVisibility(View.GONE);
            noOfJokersSb.setVisibility(View.GONE);
        }

        Spinner spinner = view.findViewById(ViewIds2.languageSpinner);
        TextView tvInfo = view.findViewById(ViewIds2.languageInfoText);
        setupLanguageSpinner(context, spinner, tvInfo, detected, preferences.getString("usrChooseLanguage", ""));

        // seek bar steps are 5 draws each, starting at 20
        int hotColdNoOfDraws = preferences.getInt("hotColdNoOfDraws", 20);
        final TextView hotColdDrawsTv = view.findViewById(ViewIds2.hotColdDrawsText);
        SeekBar hotColdDrawsSb = view.findViewById(ViewIds2.hotColdDrawsSeekBar);
        hotColdDrawsSb.setProgress((hotColdNoOfDraws - 20) / 5);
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
        hotColdDrawsTv.setText(String.valueOf((hotColdDrawsSb.getProgress() * 5) + 20));

        RadioGroup rgItemsGroupSeparatorStat = view.findViewById(ViewIds2.groupSeparatorGroup);
        int nsgs = preferences.getInt("numbersStatsItemsGroupSeparator", 0);
        int selectedSid = ViewIds2.groupSeparatorNoneRadio;
        if (nsgs > 0) {
            selectedSid = ((nsgs == 5) ? ViewIds2.groupSeparatorFiveRadio : ViewIds2.groupSeparatorTenRadio);
        }
        rgItemsGroupSeparatorStat.check(view.findViewById(selectedSid).getId());
    }

    public static void handleVersionChange(Context context, View view, int storedVersionNumber, int appVersionNumber) {
        if (storedVersionNumber < 0) {
            ViewUtils.showAlertDialog(context, context.getResources().getString(StringIds.firstRunDialogTitle), context.getResources().getString(StringIds.firstRunDialogMessage), 0, context.getResources().getString(StringIds.firstRunDialogButton));
            SharedPreferences.Editor editor = AppUtils.getPreferences(context).edit();
            editor.putInt("storedVersionNumber", appVersionNumber);
            editor.apply();
        }
    }

    private static void setupLanguageSpinner(final Context context, Spinner spinner, final TextView tvInfo, String detected, final String saved) {
        ArrayList<LanguageItem> languages = buildLanguageList();
        ArrayList<HashMap<String, String>> hmlist = new ArrayList<>();
        int imgViews[] = {ViewIds2.languageCodeView, ViewIds2.languageNameView, ViewIds2.languageNameEnView, ViewIds2.languageIconView, ViewIds2.languageDetectedView, ViewIds2.languageSelectedView, ViewIds2.languageSeparatorView};
        int savedIndex = 0;
        for (int i = 0; i < languages.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            LanguageItem li = languages.get(i);
            hashMap.put(mapKeys[0], li.code);
            hashMap.put(mapKeys[1], li.name);
            hashMap.put(mapKeys[2], li.englishName);
            hashMap.put(mapKeys[3], li.icon);
            li.detected = detected.equals(li.code);
            hashMap.put(mapKeys[4], Boolean.toString(li.detected));            
            if (saved.equals(li.code)) {
                li.selected = true;
                savedIndex = i;
            } else {
                li.selected = false;
            }
            hashMap.put(mapKeys[5], Boolean.toString(li.selected));
            hashMap.put(mapKeys[6], (li.englishName.length() > 0) ? "•" : "");
            hmlist.add(hashMap);
        }
        spinner.setAdapter(new SimpleAdapter(context, hmlist, LayoutIds.languageSpinnerItem, mapKeys, imgViews));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> lm = (HashMap<String, String>) parent.getItemAtPosition(position);
                if (!saved.equals(lm.get(mapKeys[0]))) {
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
        spinner.setSelection(savedIndex);
        spinner.setFocusable(true);
        spinner.setFocusableInTouchMode(true);
    }

    public static boolean saveSettings(View view, SharedPreferences preferences) {
        boolean languageRequiresRestart = false;
        SharedPreferences.Editor editor = preferences.edit();
        Switch sn = view.findViewById(ViewIds2.mainScreenSwitch);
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
        editor.putString("twitterPostText", ett.getText().toString());

        SeekBar sb = view.findViewById(ViewIds2.numbersCountSeekBar);
        int noOfNumbers = sb.getProgress();
        editor.putInt("defaultNumbersToGenerate", noOfNumbers);

        sb = view.findViewById(ViewIds2.jokersCountSeekBar);
        int noOfJokers = sb.getProgress();
        editor.putInt("defaultJokersToGenerate", noOfJokers);

        chk = view.findViewById(ViewIds2.playSoundCheckBox);
        editor.putBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", chk.isChecked());

        CheckBox restorePrevFiltersOnStart = view.findViewById(ViewIds2.restoreFiltersCheckBox);
        editor.putBoolean("usrChooseRestoreLastUsedFiltersOnStart", restorePrevFiltersOnStart.isChecked());

        SeekBar hotColdDrawsSb = view.findViewById(ViewIds2.hotColdDrawsSeekBar);
        editor.putInt("hotColdNoOfDraws", (hotColdDrawsSb.getProgress() * 5) + 20);

        sn = view.findViewById(ViewIds2.combinationsStatsSwitch);
        editor.putBoolean("calcNumbersStatsCombinationsStats", sn.isChecked());

        sb = view.findViewById(ViewIds2.columnsCountSeekBar);
        int noOfColumns = sb.getProgress();
        editor.putInt("usrPrefsColumnsToGenerateCount", noOfColumns);

        chk = view.findViewById(ViewIds2.allowBundledDrawDataDeleteCheckBox);
        editor.putBoolean("usrSettingsAllowBundledDrawDataDelete", chk.isChecked());

        RadioGroup rg = view.findViewById(ViewIds2.groupSeparatorGroup);
        int nsvgr = rg.getCheckedRadioButtonId();
        int utStatGroupSeparatorStatValue = (nsvgr != ViewIds2.groupSeparatorNoneRadio && nsvgr != ViewIds2.groupSeparatorFiveRadio) ? 10 : ((nsvgr == ViewIds2.groupSeparatorNoneRadio) ? 0 : 5);
        editor.putInt("numbersStatsItemsGroupSeparator", utStatGroupSeparatorStatValue);

        Spinner spinner = view.findViewById(ViewIds2.languageSpinner);
        @SuppressWarnings("unchecked")
        HashMap<String, String> lm = (HashMap<String, String>) spinner.getSelectedItem();
        String languageCodeSelectedInSpinner = lm.get(mapKeys[0]);
        String currentLanguage = Locale.getDefault().getLanguage();
        if (languageCodeSelectedInSpinner.length() > 0) {
            languageRequiresRestart = !languageCodeSelectedInSpinner.equals(currentLanguage);
        } else {
            String systemLanguage = Resources.getSystem().getConfiguration().locale.toString();
            int sepaptorIndex = systemLanguage.contains("_") ? systemLanguage.indexOf("_") : systemLanguage.length();
            languageRequiresRestart = !systemLanguage.substring(0, sepaptorIndex).equals(currentLanguage);
        }

        editor.putString("usrChooseLanguage", languageCodeSelectedInSpinner);
        editor.apply();
        return languageRequiresRestart;
    }
}
