package com.jallevo.educatednumbers;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

public class DrawDialogs {

    private static final String[] STATE_KEYS = new String[] { "drawDate", "drawID", "selectedCouple", "restNumbers", "delay" };

    static class CombinationLoadTask extends AsyncTask<String[], Void, DrawRowsResult> {
        
        boolean validateFilters;
        boolean validateStandardFilters;
        boolean hasLevelFilter;
        View parentView;
        Context context;
        int position;
        ListView resultList;
        String selectedCouple;
        int mode;
        boolean isSpecial;
        ArrayList<NumberBall> numbers;
        String drawDate;
        AppSettings couple;
        ProgressDialog progressDialog;
        ListView historyList;
        boolean showResults;
        boolean showHistory;
        String title;
        String delay;
        String message;
        String restNumbers;
        Map<Integer, String> filterMap;
        ItemOptions callback;

        CombinationLoadTask(Context context, String drawDate, AppSettings couple, boolean isSpecial, int mode, Map<Integer, String> filterMap, String restNumbers, String selectedCouple, String delay, boolean validateFilters, boolean validateStandardFilters, boolean hasLevelFilter, String title, ListView resultList, int position, ArrayList<NumberBall> numbers, ListView historyList, boolean showResults, String message, boolean showHistory, View parentView, ItemOptions callback) {
            this.context = context;
            this.drawDate = drawDate;
            this.couple = couple;
            this.isSpecial = isSpecial;
            this.mode = mode;
            this.filterMap = filterMap;
            this.restNumbers = restNumbers;
            this.selectedCouple = selectedCouple;
            this.delay = delay;
            this.validateFilters = validateFilters;
            this.validateStandardFilters = validateStandardFilters;
            this.hasLevelFilter = hasLevelFilter;
            this.title = title;
            this.resultList = resultList;
            this.position = position;
            this.numbers = numbers;
            this.historyList = historyList;
            this.showResults = showResults;
            this.message = message;
            this.showHistory = showHistory;
            this.parentView = parentView;
            this.progressDialog = new ProgressDialog(context);
            this.callback = callback;
        }

        @Override
        protected DrawRowsResult doInBackground(String[]... params) {
            DrawPanels.ItemInfo itemData = null;
            if (this.callback != null) {
                itemData = this.callback.getItemInfo();
            }
            DrawRowsResult result = DrawDialogs.loadDrawRows(this.context, this.drawDate, this.couple, this.isSpecial, Integer.valueOf(params[0][0]), params[0][1], params[0][2]);
            for (DrawItem item : result.entries) {
                if (item.getGap().length() > 0 && DrawDialogs.hasGapOf(this.context, this.drawDate, this.couple, this.selectedCouple, item.getCombination(), DrawDialogs.STATE_KEYS, Integer.valueOf(item.getGap()))) {
                    item.setTextColor(-65536);
                }
                // Combinations already listed in the item info are shown struck through
                if (itemData != null && itemData.struckCombinations.contains(item.getCombination().replace(",", "-"))) {
                    item.setDisplayText("<strike>" + item.getCombination() + "</strike>");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(DrawRowsResult result) {
            this.progressDialog.dismiss();
            final PopupHolder popupHolder = createDialog(this.context, Integer.valueOf(LayoutIds.drawRowsPopup));
            ViewUtils.scrollHorizontalOnLayout(popupHolder.contentView, ViewIds2.rowsScrollView, true);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.defaultSectionLayout)).setVisibility(View.GONE);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.headerSectionLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.filterSectionLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.actionSectionLayout)).setVisibility(View.VISIBLE);
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.titleText)).setCompoundDrawablesWithIntrinsicBounds(this.isSpecial ? ViewIds.iconSpecial : ViewIds.iconNormal, 0, 0, 0);

            DrawDialogs.bindSubtitle(this.context, popupHolder.contentView, selectedCouple, "");
            DrawDialogs.bindHeader(this.context, popupHolder.contentView, this.delay);
            if (this.validateFilters) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.storeButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        NumbersStatsHelper.showStoreDialog(combLoadTask.context, combLoadTask.couple, combLoadTask.drawDate, combLoadTask.showResults, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.message, combLoadTask.showHistory, combLoadTask.restNumbers, "", combLoadTask.selectedCouple, combLoadTask.resultList, combLoadTask.position, combLoadTask.parentView);
                    }
                });
            }
            if (this.validateStandardFilters) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.saveButton));
                button.setText(this.context.getString(NumberStringIds.saveRowsLabel).replace(" ", "\n"));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DrawDialogs.startDrawSaveTask(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, Integer.valueOf(combLoadTask.selectedCouple), combLoadTask.filterMap, combLoadTask.showResults, combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 2 || this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeTwoButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DrawDialogs.startStatsTask(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, false, 2, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 2 || !this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeTwoSpecialButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DrawDialogs.startStatsTask(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, true, 2, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 3 || this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeThreeButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DrawDialogs.startStatsTask(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, false, 3, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 3 || !this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeThreeSpecialButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DrawDialogs.startStatsTask(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, true, 3, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (hasLevelFilter && (this.title == FirstChoiceKey.VALUE || !this.title.equals(AltNumberConstants.ALT_NUMBER_TEXT))) {
                DrawDialogs.bindChoiceButtons(this.context, this.drawDate, this.couple, this.restNumbers, this.title, this.resultList, this.position, this.numbers, this.historyList, this.showResults, this.message, this.showHistory, popupHolder, this.parentView);
            }
            if (this.mode != 2) {
                ((TextView) popupHolder.contentView.findViewById(ViewIds2.titleText)).setText(this.context.getString(this.isSpecial ? NumberStringIds.titleSpecialOther : NumberStringIds.titleOther));
                ((TextView) popupHolder.contentView.findViewById(ViewIds2.subtitleText)).setText(this.context.getResources().getString(NumberStringIds.rowsSubtitle));
            } else {
                ((TextView) popupHolder.contentView.findViewById(ViewIds2.titleText)).setText(this.context.getString(this.isSpecial ? NumberStringIds.titleSpecialModeTwo : NumberStringIds.titleModeTwo));
            }
            TextView title = (TextView) popupHolder.contentView.findViewById(ViewIds2.titleText);
            title.setPadding(ViewUtils.dpToPx(this.context, this.isSpecial ? 35 : 59), ViewUtils.dpToPx(this.context, 10), ViewUtils.dpToPx(this.context, this.isSpecial ? 35 : 59), ViewUtils.dpToPx(this.context, 5));
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.layoutInfoText)).setText(MessageFormat.format(this.context.getResources().getString(NumberStringIds.layoutInfoFormat), Integer.valueOf(this.couple.settings.numberCount), Integer.valueOf(this.couple.settings.drawCount)));
            DrawDialogs.buildBallLayout(this.context, this.couple, this.filterMap, (WrapedRowLayout) popupHolder.contentView.findViewById(ViewIds2.ballsLayout), false);
            ListView list = (ListView) popupHolder.contentView.findViewById(ViewIds2.rowsList);
            list.setDivider(null);
            list.setDividerHeight(0);
            list.setAdapter(new TextRowAdapter(this.context, result.entries));
            if (result.entries != null && result.entries.size() > 0) {
                list.setOnItemClickListener(new ItemClickListener(this, popupHolder, result));
                if (this.callback != null) {
                    list.setOnItemLongClickListener(new ItemLongClickListener(this, list));
                }
                ViewUtils.resetListSelection(list, 10);
                DrawItem item = (DrawItem) list.getItemAtPosition(0);
                DrawDialogs.showDrawHistory(this.context, this.drawDate, this.couple, popupHolder.contentView, result.label, item.getCombination(), item.getGap());
            } else {
                ViewUtils.resetListSelection(list, 10);
            }
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.firstCountText)).setText(String.valueOf(result.firstCount));
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.secondCountText)).setText(String.valueOf(result.secondCount));
            ViewUtils.setOrientationLocked(this.context, true);
        }

        @Override
        protected void onPreExecute() {
            ViewUtils.setOrientationLocked(this.context, false);
            this.progressDialog.setTitle(this.context.getString(NumberStringIds.loadingTitle));
            this.progressDialog.setMessage(this.context.getString(NumberStringIds.loadingMessage));
            this.progressDialog.show();
            super.onPreExecute();
        }

    }

    static class DrawRowsResult {
        public ArrayList<DrawItem> entries;
        public int firstCount;
        public String label;
        public int secondCount;

        private DrawRowsResult() {
            this.entries = new ArrayList<DrawItem>();
            this.firstCount = 0;
            this.secondCount = 0;
            this.label = "";
        }

    }

    public static class DualSliderPopup {
        public Button confirmButton;
        public SeekBar firstSeekBar;
        public PopupWindow popupWindow;
        public SeekBar secondSeekBar;
    }

    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }

    public static void showFilterDialog(final Context context, final AppSettings config, final View parent, final SelectionCallback callback, final NumbersStatsHelper.NumberStats[] stats, final NumbersSelectionHelper.NumberSelection selectedNumbers) {
        final PopupHolder popupHolder = new PopupHolder();
        popupHolder.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutIds.combinationFilterPopup, null);
        popupHolder.popup = new PopupWindow(context);
        popupHolder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popupHolder.popup.setContentView(popupHolder.contentView);
        popupHolder.popup.setWidth(-2);
        popupHolder.popup.setHeight(-2);
        popupHolder.popup.setFocusable(true);
        popupHolder.popup.setBackgroundDrawable(new ColorDrawable(0));
        popupHolder.popup.showAtLocation(popupHolder.contentView, Gravity.CENTER, 0, 0);
        final int current = Integer.valueOf(((TextView)parent.findViewById(ViewIds2.combinationCountText)).getText().toString());
        final TextView valueText = popupHolder.contentView.findViewById(ViewIds2.filterCountText);
        valueText.setText(String.valueOf(current));
        final Button okButton = (Button) popupHolder.contentView.findViewById(ViewIds2.okButton);
        okButton.setEnabled(false);
        okButton.setTextColor(Color.LTGRAY);
        final boolean validateFilters = AppUtils.getPreferences(context).getBoolean("combinationsValidateFilters", true);
        final CheckBox validateBox = (CheckBox) popupHolder.contentView.findViewById(ViewIds2.validateFiltersCheckBox);
        final RadioGroup levelGroup = (RadioGroup) popupHolder.contentView.findViewById(ViewIds2.filterLevelGroup);
        final boolean levelBasic = AppUtils.getPreferences(context).getBoolean("combinationsValidateFiltersLevelBasic", true);
        final CheckBox standardBox = (CheckBox) popupHolder.contentView.findViewById(ViewIds2.standardFiltersCheckBox);
        final boolean standardFilters = AppUtils.getPreferences(context).getBoolean("combinationsValidateStandardFilters", false);
        SeekBar slider = (SeekBar) popupHolder.contentView.findViewById(ViewIds2.filterCountSeekBar);
        slider.setMax(config.layout.maxNumber);
        slider.setProgress(current);
        // The OK button stays disabled while every control still matches its stored value
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < config.settings.minSelection) {
                    seekBar.setProgress(config.settings.minSelection);
                }
                valueText.setText(String.valueOf(seekBar.getProgress()));
                if (selectedNumbers.ballsStandard.size() >= slider.getProgress()) {
                    standardBox.setChecked(false);
                    standardBox.setEnabled(false);
                } else {
                    standardBox.setEnabled(true);
                }
                if (current == seekBar.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
                okButton.setEnabled(true);
                okButton.setTextColor(Color.BLACK);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < config.settings.minSelection) {
                    seekBar.setProgress(config.settings.minSelection);
                }
                valueText.setText(String.valueOf(seekBar.getProgress()));
                if (selectedNumbers.ballsStandard.size() >= slider.getProgress()) {
                    standardBox.setChecked(false);
                    standardBox.setEnabled(false);
                } else {
                    standardBox.setEnabled(true);
                }
               if (current == seekBar.getProgress()) {
                   if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                       okButton.setEnabled(false);
                       okButton.setTextColor(Color.LTGRAY);
                       return;
                   }
               }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        validateBox.setChecked(validateFilters);
        validateBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (current == slider.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        levelGroup.check(levelBasic ? ViewIds2.levelBasicRadio : ViewIds2.levelFullRadio);
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (current == slider.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        standardBox.setChecked(standardFilters && (selectedNumbers.ballsStandard.size() < slider.getProgress()));
        standardBox.setEnabled((selectedNumbers.ballsStandard.size() < slider.getProgress()));
        standardBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (current == slider.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        ((Button) popupHolder.contentView.findViewById(ViewIds2.okButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int selecteditem = Integer.valueOf(((TextView) popupHolder.contentView.findViewById(ViewIds2.filterCountText)).getText().toString());
                ((TextView)parent.findViewById(ViewIds2.combinationCountText)).setText(String.valueOf(selecteditem));
                NumbersStatsHelper.NumbersTotals totals = NumbersStatsHelper.computeTotals(config, stats, selectedNumbers);
                boolean isChecked = ((CheckBox)popupHolder.contentView.findViewById(ViewIds2.validateFiltersCheckBox)).isChecked();
                AppUtils.getPreferences(context).edit().putBoolean("combinationsValidateFilters", isChecked).apply();
                AppUtils.getPreferences(context).edit().putBoolean("combinationsValidateFiltersLevelBasic", ((RadioGroup) popupHolder.contentView.findViewById(ViewIds2.filterLevelGroup)).getCheckedRadioButtonId() == ViewIds2.levelBasicRadio).apply();
                AppUtils.getPreferences(context).edit().putBoolean("combinationsValidateStandardFilters", ((CheckBox) popupHolder.contentView.findViewById(ViewIds2.standardFiltersCheckBox)).isChecked()).apply();
                callback.onSelected(totals.combinations, totals.statistics, selecteditem);
                NumbersStatsHelper.setHeader(parent, null, null, isChecked);
                popupHolder.popup.dismiss();
            }
        });
        ((Button) popupHolder.contentView.findViewById(ViewIds2.cancelButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
            }
        });
    }

    private static View.OnTouchListener createDragListener(final PopupWindow popup) {
        return new View.OnTouchListener() {
            private int deltaX;
            private int deltaY;
            private int downX = 0;
            private int downY = 0;
            private int lastX;
            private int lastY;

            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        this.downX = (int) event.getRawX();
                        this.downY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        this.lastX = (int) event.getRawX();
                        this.lastY = (int) event.getRawY();
                        this.deltaX = this.lastX - this.downX;
                        this.deltaY = this.lastY - this.downY;
                        popup.update(this.deltaX, this.deltaY, -1, -1, true);
                        break;
                    }
                }
                return true;
            }
        };
    }

}
