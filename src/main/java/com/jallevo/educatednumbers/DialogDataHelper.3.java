package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Build;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class DialogDataHelper {

    // Tries up to three times, falling back to a commit that allows state loss
    private static void commitTransaction(Activity activity, FragmentTransaction fragmentTransaction) {
        for (int i = 3; i > 0; i--) {
            if (activity.isDestroyed() || activity.isFinishing() ||
                    activity.isChangingConfigurations() || fragmentTransaction == null) {
                return;
            }
            try {
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                return;
            } catch (IllegalStateException e) {
                AppUtils.sleepAndLog(190, null, null);
                try {
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                    return;
                } catch (IllegalStateException e2) {
                    AppUtils.sleepAndLog(190, null, null);
                    AppUtils.logDebug("commitFragmentTransaction", e2.toString());
                }
            }
        }
    }

    public static ActionBarDrawerToggle createDrawerToggle(final Activity mActivity,
                                                           ActionBar mActionBar,
                                                           Toolbar mToolBar,
                                                           final ListView drawerList,
                                                           MenuAdapter menuAdapter,
                                                           SpannableString spannableString,
                                                           String str,
                                                           final DrawerLayout drawerLayout,
                                                           final LinearLayout settingsDrawer,
                                                           final SettingsPanel panel,
                                                           final AppSettings settings,
                                                           final View view) {

        drawerLayout.setScrimColor(mActivity.getResources().getColor(android.R.color.transparent)); // Transparent background

        drawerList.setAdapter(menuAdapter);

        mActionBar.t(true);
        mActionBar.x(true);
        mActionBar.A(spannableString);
        mActionBar.z(str);
        if (Build.VERSION.SDK_INT >= 21) {
            mActionBar.setElevation(4.0f);
            mActionBar.r(mActivity.getResources().getDrawable(DrawableIds.actionBarBackground));
        } else {
            mActionBar.r(mActivity.getResources().getDrawable(DrawableIds.actionBarBackgroundLegacy));
        }

        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(mActivity,
                drawerLayout, mToolBar, NumberStringIds.drawerToggleDescription, NumberStringIds.drawerToggleDescription) {

            @Override
            public void c(View drawerView) {
                mActionBar.A(spannableString);
                mActivity.invalidateOptionsMenu();
            }

            // Refreshes the summary view when the settings drawer is reported
            @Override
            public void d(View drawerView) {
                mActionBar.A(spannableString);
                mActivity.invalidateOptionsMenu();
                if (drawerView.getId() == ViewIds.settingsDrawer) {
                    if (view != null) {
                        AppSettings settings2 = settings;
                        GameState filterState = DialogDataHelper.buildFilterState(panel, new GameState(settings2), false);
                        DialogDataHelper.updateSummaryViews(mActivity, settings2, view, filterState, true);
                    }
                }
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerLockMode(1, settingsDrawer);

        drawerToggle.l();

        return drawerToggle;
    }

    // Enables or disables the filter controls; the slider block at the end only when the settings allow it
    private static void setControlsEnabled(AppSettings appSettings, boolean enabled, SettingsPanel settingsPanel) {
        settingsPanel.slider1Check.setEnabled(enabled);
        settingsPanel.slider1.setEnabled(enabled);
        settingsPanel.choice1Default.setEnabled(enabled);
        settingsPanel.choice1Second.setEnabled(enabled);
        settingsPanel.slider2.setEnabled(enabled);
        settingsPanel.choice1Other.setEnabled(enabled);
        settingsPanel.choice2Default.setEnabled(enabled);
        settingsPanel.choice2Second.setEnabled(enabled);
        settingsPanel.choice2Other.setEnabled(enabled);
        settingsPanel.choice2Last.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars1) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars1Box.setEnabled(enabled);
        settingsPanel.bars2Check.setEnabled(enabled);
        settingsPanel.bars2SubCheck.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars2) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars2Box.setEnabled(enabled);
        settingsPanel.bars3Check.setEnabled(enabled);
        settingsPanel.bars3SubCheck.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars3) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars3Box.setEnabled(enabled);
        settingsPanel.bars4Check.setEnabled(enabled);
        settingsPanel.bars4SubCheck.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars4) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars4Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars6) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars6Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars7) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars7Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars8) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars8Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars9) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars9Box.setEnabled(enabled);
        settingsPanel.range1Check.setEnabled(enabled);
        settingsPanel.range1.setEnabled(enabled);
        settingsPanel.pickers1Check.setEnabled(enabled);
        settingsPanel.pickers1FirstCheck.setEnabled(enabled);
        settingsPanel.pickers1First.setEnabled(enabled);
        settingsPanel.pickers1FirstGroup.setEnabled(enabled);
        settingsPanel.pickers1SecondCheck.setEnabled(enabled);
        settingsPanel.pickers1Second.setEnabled(enabled);
        settingsPanel.pickers1SecondGroup.setEnabled(enabled);
        settingsPanel.range5Check.setEnabled(enabled);
        settingsPanel.range5.setEnabled(enabled);
        settingsPanel.pickers2Check.setEnabled(enabled);
        settingsPanel.pickers2FirstCheck.setEnabled(enabled);
        settingsPanel.pickers2First.setEnabled(enabled);
        settingsPanel.pickers2FirstGroup.setEnabled(enabled);
        settingsPanel.pickers2SecondCheck.setEnabled(enabled);
        settingsPanel.pickers2Second.setEnabled(enabled);
        settingsPanel.pickers2SecondGroup.setEnabled(enabled);
        settingsPanel.range6Check.setEnabled(enabled);
        settingsPanel.range6.setEnabled(enabled);
        settingsPanel.pickers3Check.setEnabled(enabled);
        settingsPanel.pickers3FirstCheck.setEnabled(enabled);
        settingsPanel.pickers3First.setEnabled(enabled);
        settingsPanel.pickers3FirstGroup.setEnabled(enabled);
        settingsPanel.pickers3SecondCheck.setEnabled(enabled);
        settingsPanel.pickers3Second.setEnabled(enabled);
        settingsPanel.pickers3SecondGroup.setEnabled(enabled);
        settingsPanel.range7Check.setEnabled(enabled);
        settingsPanel.range7.setEnabled(enabled);
        settingsPanel.range8Check.setEnabled(enabled);
        settingsPanel.range8.setEnabled(enabled);
        settingsPanel.pickers4Check.setEnabled(enabled);
        settingsPanel.pickers4FirstCheck.setEnabled(enabled);
        settingsPanel.pickers4First.setEnabled(enabled);
        settingsPanel.pickers4FirstGroup.setEnabled(enabled);
        settingsPanel.pickers4SecondCheck.setEnabled(enabled);
        settingsPanel.pickers4Second.setEnabled(enabled);
        settingsPanel.pickers4SecondGroup.setEnabled(enabled);
        settingsPanel.range9Check.setEnabled(enabled);
        settingsPanel.range9.setEnabled(enabled);
        settingsPanel.maxRangeCheck.setEnabled(enabled);
        settingsPanel.maxRangeSubCheck.setEnabled(enabled);
        settingsPanel.maxRange.setEnabled(enabled);
        settingsPanel.range10Check.setEnabled(enabled);
        settingsPanel.range10.setEnabled(enabled);
        settingsPanel.secondOptionCheck.setEnabled(enabled);
        settingsPanel.range16Check.setEnabled(enabled);
        settingsPanel.range16.setEnabled(enabled);
        settingsPanel.fullRange3Check.setEnabled(enabled);
        settingsPanel.fullRange3.setEnabled(enabled);
        settingsPanel.thirdOptionCheck.setEnabled(enabled);
        settingsPanel.range17Check.setEnabled(enabled);
        settingsPanel.range17.setEnabled(enabled);
        settingsPanel.fullRange4Check.setEnabled(enabled);
        settingsPanel.fullRange4.setEnabled(enabled);
        settingsPanel.extraControl1.setEnabled(enabled);
        settingsPanel.extraControl2.setEnabled(enabled);
        settingsPanel.extraControl3.setEnabled(enabled);
        settingsPanel.extraControl4.setEnabled(enabled);
        settingsPanel.extraControl5.setEnabled(enabled);
        settingsPanel.extraControl8.setEnabled(enabled);
        settingsPanel.extraControl9.setEnabled(enabled);
        settingsPanel.extraControl10.setEnabled(enabled);
        settingsPanel.extraControl11.setEnabled(enabled);
        settingsPanel.extraControl6.setEnabled(enabled);
        settingsPanel.extraControl7.setEnabled(enabled);
        settingsPanel.extraControl12.setEnabled(enabled);
        settingsPanel.extraControl13.setEnabled(enabled);
        if (appSettings.settings.slidersEnabled) {
            settingsPanel.slider3Check.setEnabled(enabled);
            settingsPanel.slider3.setEnabled(enabled);
            settingsPanel.slider3Group.setEnabled(enabled);
            settingsPanel.slider4.setEnabled(enabled);
            settingsPanel.slider4Group.setEnabled(enabled);
            settingsPanel.slider4Check.setEnabled(enabled);
        }
    }

    // Applies the saved picker values and range limit to the panel
    static void restoreState(SettingsPanel panel, SeekBarHelper seekBarHelper, FilterValues filterValues) {
        int[] firstValues = filterValues.firstPickerValues;
        if (firstValues != null) {
            panel.pickers5First = seekBarHelper.restorePicker(firstValues, filterValues.firstPickerSelection, panel.pickers5First, panel.pickers5FirstGroup, ViewIds.firstPicker);
        }
        int[] secondValues = filterValues.secondPickerValues;
        if (secondValues != null) {
            panel.pickers5Second = seekBarHelper.restorePicker(secondValues, filterValues.secondPickerSelection, panel.pickers5Second, panel.pickers5SecondGroup, ViewIds.secondPicker);
        }
        if (filterValues.rangeLimit > 0) {
            panel.range18 = seekBarHelper.updateRange(panel.range18, 0, filterValues.rangeLimit, 0);
        }
    }

    // Puts every filter control back to its default; the sliders start at the middle of their range
    public static void resetControls(SettingsPanel panel, int a, int b) {
        panel.slider1Check.setChecked(false);
        panel.slider1.setProgress((int) Math.floor(a / 2.0f));
        panel.choice1Default.setChecked(true);
        panel.choice1Second.setChecked(false);
        panel.choice1Third.setChecked(false);
        panel.choice1Extra.setChecked(false);
        panel.choice1Other.setChecked(false);
        panel.slider2.setProgress((int) Math.floor(a / 2.0f));
        panel.choice2Default.setChecked(true);
        panel.choice2Second.setChecked(false);
        panel.choice2Third.setChecked(false);
        panel.choice2Extra.setChecked(false);
        panel.choice2Other.setChecked(false);
        panel.choice2Last.setChecked(false);
        for (VerticalSeekBar bar : panel.bars1) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars1Box);
        panel.range1Check.setChecked(false);
        panel.range1.setSelectedMaxValue(panel.range1.getAbsoluteMinValue());
        panel.bars2Check.setChecked(false);
        panel.bars2SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars2) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars2Box);
        panel.range2Check.setChecked(false);
        panel.range2.setSelectedMaxValue(panel.range2.getAbsoluteMinValue());
        panel.bars3Check.setChecked(false);
        panel.bars3SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars3) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars3Box);
        panel.range3Check.setChecked(false);
        panel.range3.setSelectedMaxValue(panel.range3.getAbsoluteMinValue());
        panel.bars5Check.setChecked(false);
        panel.bars5SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars5) {
            bar.setProgress(0);
        }
        panel.range4Check.setChecked(false);
        panel.range4.setSelectedMaxValue(panel.range4.getAbsoluteMinValue());
        panel.pickers1Check.setChecked(false);
        panel.pickers1FirstCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers1First, null, null);
        panel.pickers1FirstGroup.check(panel.pickers1FirstGroup.getChildAt(0).getId());
        panel.pickers1SecondCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers1Second, null, null);
        panel.pickers1SecondGroup.check(panel.pickers1SecondGroup.getChildAt(0).getId());
        panel.range5Check.setChecked(false);
        panel.range5.setSelectedMaxValue(panel.range5.getAbsoluteMinValue());
        panel.pickers2Check.setChecked(false);
        panel.pickers2FirstCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers2First, null, null);
        panel.pickers2FirstGroup.check(panel.pickers2FirstGroup.getChildAt(0).getId());
        panel.pickers2SecondCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers2Second, null, null);
        panel.pickers2SecondGroup.check(panel.pickers2SecondGroup.getChildAt(0).getId());
        panel.range6Check.setChecked(false);
        panel.range6.setSelectedMaxValue(panel.range6.getAbsoluteMinValue());
        panel.pickers3Check.setChecked(false);
        panel.pickers3FirstCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers3First, null, null);
        panel.pickers3FirstGroup.check(panel.pickers3FirstGroup.getChildAt(0).getId());
        panel.pickers3SecondCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers3Second, null, null);
        panel.pickers3SecondGroup.check(panel.pickers3SecondGroup.getChildAt(0).getId());
        panel.range7Check.setChecked(false);
        panel.range7.setSelectedMaxValue(panel.range7.getAbsoluteMinValue());
        panel.range8Check.setChecked(false);
        panel.range8.setSelectedMaxValue(panel.range8.getAbsoluteMinValue());
        panel.pickers4Check.setChecked(false);
        panel.pickers4FirstCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers4First, null, null);
        panel.pickers4FirstGroup.check(panel.pickers4FirstGroup.getChildAt(0).getId());
        panel.pickers4SecondCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers4Second, null, null);
        panel.pickers4SecondGroup.check(panel.pickers4SecondGroup.getChildAt(0).getId());
        panel.range9Check.setChecked(false);
        panel.range9.setSelectedMaxValue(panel.range9.getAbsoluteMinValue());
        panel.maxRangeCheck.setChecked(false);
        panel.maxRangeSubCheck.setChecked(false);
        panel.maxRange.setSelectedMaxValue(panel.maxRange.getAbsoluteMaxValue());
        panel.range10Check.setChecked(false);
        panel.range10.setSelectedMaxValue(panel.range10.getAbsoluteMinValue());
        panel.bars6Check.setChecked(false);
        panel.bars6SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars6) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars6Box);
        panel.range11Check.setChecked(false);
        panel.range11.setSelectedMaxValue(0);
        panel.range12Check.setChecked(false);
        panel.range12.setSelectedMaxValue(0);
        panel.fullRange1Check.setChecked(false);
        panel.fullRange1.setSelectedMinValue(panel.fullRange1.getAbsoluteMinValue());
        panel.fullRange1.setSelectedMaxValue(panel.fullRange1.getAbsoluteMaxValue());
        panel.bars7Check.setChecked(false);
        panel.bars7SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars7) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars7Box);
        panel.range13Check.setChecked(false);
        panel.range13.setSelectedMaxValue(0);
        panel.bars8Check.setChecked(false);
        panel.bars8SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars8) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars8Box);
        panel.range14Check.setChecked(false);
        panel.range14.setSelectedMaxValue(0);
        panel.bars9Check.setChecked(false);
        panel.bars9SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars9) {
            bar.setProgress(0);
        }
        SeekBarHelper.resetBox(panel.bars9Box);
        panel.range15Check.setChecked(false);
        panel.range15.setSelectedMaxValue(0);

        panel.optionCheck.setChecked(false);
        panel.minRangeCheck.setChecked(false);
        panel.minRange.setSelectedMinValue(0);
        panel.fullRange2Check.setChecked(false);
        panel.fullRange2.setSelectedMinValue(panel.fullRange2.getAbsoluteMinValue());
        panel.fullRange2.setSelectedMaxValue(panel.fullRange2.getAbsoluteMaxValue());
        SeekBarHelper.resetBox(panel.extraBox);
        panel.secondOptionCheck.setChecked(false);
        panel.range16Check.setChecked(false);
        panel.range16.setSelectedMaxValue(panel.range16.getAbsoluteMinValue());
        panel.fullRange3Check.setChecked(false);
        panel.fullRange3.setSelectedMinValue(panel.fullRange3.getAbsoluteMinValue());
        panel.fullRange3.setSelectedMaxValue(panel.fullRange3.getAbsoluteMaxValue());
        panel.thirdOptionCheck.setChecked(false);
        panel.range17Check.setChecked(false);
        panel.range17.setSelectedMaxValue(panel.range17.getAbsoluteMinValue());
        panel.fullRange4Check.setChecked(false);
        panel.fullRange4.setSelectedMinValue(panel.fullRange4.getAbsoluteMinValue());
        panel.fullRange4.setSelectedMaxValue(panel.fullRange4.getAbsoluteMaxValue());

        panel.pickers5Check.setChecked(false);
        panel.pickers5FirstCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers5First, null, null);
        panel.pickers5FirstGroup.check(panel.pickers5FirstGroup.getChildAt(0).getId());
        panel.pickers5SecondCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers5Second, null, null);
        panel.pickers5SecondGroup.check(panel.pickers5SecondGroup.getChildAt(0).getId());
        panel.range18Check.setChecked(false);
        panel.range18.setSelectedMaxValue(panel.range18.getAbsoluteMinValue());
        panel.pickers6Check.setChecked(false);
        panel.pickers6FirstCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers6First, null, null);
        panel.pickers6FirstGroup.check(panel.pickers6FirstGroup.getChildAt(0).getId());
        panel.pickers6SecondCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.pickers6Second, null, null);
        panel.pickers6SecondGroup.check(panel.pickers6SecondGroup.getChildAt(0).getId());
        panel.range19Check.setChecked(false);
        panel.range19.setSelectedMaxValue(panel.range19.getAbsoluteMinValue());
        panel.range20Check.setChecked(false);
        panel.range20.setSelectedMaxValue(panel.range20.getAbsoluteMinValue());
        panel.range21Check.setChecked(false);
        panel.range21Check.setEnabled(false);
        panel.range21.setSelectedMaxValue(panel.range21.getAbsoluteMinValue());
        panel.bars4Check.setChecked(false);
        panel.bars4SubCheck.setChecked(false);
        SeekBarHelper.resetBox(panel.bars4Box);
        panel.bars4PickerCheck.setChecked(false);
        SeekBarHelper.resetPicker(panel.bars4Picker, null, null);
        panel.fourthOptionCheck.setChecked(false);
        panel.range22Check.setChecked(false);
        panel.range22.setSelectedMaxValue(panel.range22.getAbsoluteMinValue());
        panel.range23Check.setChecked(false);
        panel.range23.setSelectedMaxValue(panel.range23.getAbsoluteMinValue());

        panel.singlePicker1Check.setChecked(false);
        panel.singlePicker1Group.check(panel.singlePicker1Group.getChildAt(0).getId());
        SeekBarHelper.resetPicker(panel.singlePicker1, null, null);
        panel.singlePicker2Check.setChecked(false);
        panel.singlePicker2Group.check(panel.singlePicker2Group.getChildAt(0).getId());
        SeekBarHelper.resetPicker(panel.singlePicker2, null, null);
        panel.singlePicker3Check.setChecked(false);
        panel.singlePicker3Group.check(panel.singlePicker3Group.getChildAt(0).getId());
        SeekBarHelper.resetPicker(panel.singlePicker3, null, null);
        panel.slider3Check.setChecked(false);
        panel.slider3.setProgress((int) Math.floor(b / 2.0f));
        panel.slider3Group.check(panel.slider3Group.getChildAt(0).getId());
        panel.slider4Check.setChecked(false);
        panel.slider4.setProgress((int) Math.floor(b / 2.0f));
        panel.slider4Group.check(panel.slider4Group.getChildAt(0).getId());
    }

    static void updateLayoutValues(AppSettings appSettings, SettingsPanel settingsPanel,
                                   SeekBarHelper seekBarHelper, int a) {
        settingsPanel.range2 = seekBarHelper.updateRange(settingsPanel.range2, 0, a, 0);
        settingsPanel.bars2 = seekBarHelper.buildBars(appSettings.settings.barStates, 0, settingsPanel.bars2,
                settingsPanel.bars2Labels, settingsPanel.bars2Values, settingsPanel.bars2Box, ViewIds.barItem, ViewIds.barLabel);
    }
}
