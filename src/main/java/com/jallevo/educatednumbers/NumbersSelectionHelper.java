/*
 * Lets the user build, store and reuse sets of integers through a popup: six comma-joined text
 * buckets (a main, a standard and an excluded bucket for the primary numbers, and the same three
 * for bonus numbers) are filled one value at a time via wireInputs, turned into a NumberSelection
 * on Save, and persisted as a JSON array under one SharedPreferences key by saveSelectedNumbers.
 * When the dialog opens, the stored array is parsed back into a list that is both the
 * SelectionAdapter's backing data and the source written back when a row is swiped away. Tapping a
 * row marks it as the single selected entry, a long press copies its lists into the buckets for
 * editing, and Select hands the marked entry to the preset controls or to the callback before
 * closing the popup. The bucket TextViews are the working state shared by every input handler and
 * the Save handler, so their text must stay in the comma-separated integer form that parseNumbers
 * reads.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no static state; all live state sits in the dialog built by
 * showNumbersDialog and in SharedPreferences.
 */
public class NumbersSelectionHelper {

    /**
     * One stored entry: six integer lists, any of which may be empty, plus a selected flag. The
     * lists are public and mutable and are shared by reference with the adapter and, after Select,
     * with the preset holder.
     */
    public static class NumberSelection {
        public NumberSelection() {
        }

        /**
         * Main bucket; when Select goes to the preset controls, values from ballsStandard are
         * merged into it.
         */
        public ArrayList<Integer> balls = new ArrayList<>();
        public ArrayList<Integer> ballsStandard = new ArrayList<>();
        public ArrayList<Integer> ballsExcluded = new ArrayList<>();
        /**
         * Bonus counterparts of the three lists above, with the same roles; the bonus buckets can
         * only be typed into when the bonus layout is shown.
         */
        public ArrayList<Integer> bonusBalls = new ArrayList<>();
        public ArrayList<Integer> bonusBallsStandard = new ArrayList<>();
        public ArrayList<Integer> bonusBallsExcluded = new ArrayList<>();
        /**
         * UI-only flag for the row chosen in the list; saveSelectedNumbers never writes it, so
         * every loaded entry starts unselected.
         */
        boolean selected = false;
    }

    /**
     * Turns bucket text such as "3,12,40" into [3, 12, 40]. The text must split on commas into
     * plain integer strings: an empty string splits into one empty token and Integer.valueOf then
     * throws NumberFormatException, which is why callers check the length first.
     */
    private static ArrayList<Integer> parseNumbers(String numbers) {
        ArrayList<String> integerList = new ArrayList<>(Arrays.asList(numbers.split(",")));
        ArrayList<Integer> resultList = new ArrayList<>();

        for (int index = 0; index < integerList.size(); index++) {
            resultList.add(Integer.valueOf(integerList.get(index)));
        }

        return resultList;
    }

    /**
     * Copies the list into a new JSONArray in order, keeping duplicates; an empty list gives [].
     */
    private static JSONArray toJsonArray(ArrayList<Integer> resultList) {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < resultList.size(); index++) {
            jsonArray.put(resultList.get(index));
        }
        return jsonArray;
    }

    /**
     * Writes the entries to the "userNumbersSelectionStorage" preference as an object whose
     * "userNumbersSelection" array holds one object per entry with six integer arrays. With
     * appendToExisting true the stored array is read first and the new entries go after it; with
     * false the stored array is replaced, which is how the swipe handler rewrites the whole list.
     */
    static void saveSelectedNumbers(Context context, ArrayList<NumberSelection> selectedNumbers, boolean appendToExisting) {
        SharedPreferences preferences = AppUtils.getPreferences(context);

        try {
            // The fallback, used when nothing is stored yet, holds an empty list, so the first
            // save appends to nothing.
            JSONObject jsonObject = new JSONObject(preferences.getString("userNumbersSelectionStorage", "{'userNumbersSelection' : []}"));
            // getString returns the stored array as JSON text, which is parsed again into a
            // JSONArray that can be extended.
            JSONArray jsonArray = appendToExisting ? new JSONArray(jsonObject.getString("userNumbersSelection")) : new JSONArray();

            for (int index = 0; index < selectedNumbers.size(); index++) {
                JSONObject itemJsonObject = new JSONObject();
                itemJsonObject.put("balls", toJsonArray(selectedNumbers.get(index).balls));
                itemJsonObject.put("ballsStandard", toJsonArray(selectedNumbers.get(index).ballsStandard));
                itemJsonObject.put("ballsExcluded", toJsonArray(selectedNumbers.get(index).ballsExcluded));
                itemJsonObject.put("bonusBalls", toJsonArray(selectedNumbers.get(index).bonusBalls));
                itemJsonObject.put("bonusBallsStandard", toJsonArray(selectedNumbers.get(index).bonusBallsStandard));
                itemJsonObject.put("bonusBallsExcluded", toJsonArray(selectedNumbers.get(index).bonusBallsExcluded));
                jsonArray.put(itemJsonObject);
            }

            // A new object is built so the stored value carries only the list key, whatever else
            // the old one held.
            jsonObject = new JSONObject();
            jsonObject.put("userNumbersSelection", jsonArray);

            // apply schedules the disk write without blocking the caller.
            preferences
                    .edit()
                    .putString("userNumbersSelectionStorage", jsonObject.toString())
                    .apply();

        } catch (JSONException e) {
            // Any JSON failure skips the write entirely, leaving the stored value as it was.
            AppUtils.logError("saveSelectedNumbers", e.toString());
        }
    }

    /**
     * Wires one bucket: an EditText, its add button and the TextView holding the bucket's sorted
     * comma-separated numbers. The TextViews passed as inputNumbersStandard and
     * inputNumbersExcluded are the bucket's two siblings in the same group, used only to block
     * values already placed there; the save button and the three other-group containers are passed
     * so any edit can recompute whether there is anything to save. inputStartIndex and
     * inputMaxLength are the inclusive bounds for a typed value.
     */
    private static void wireInputs(final int inputStartIndex,
                                   final int inputMaxLength,
                                   final Button inputAddButton,
                                   final EditText inputInputBox,
                                   final TextView inputNumbersContainer,
                                   final TextView inputNumbersStandard,
                                   final TextView inputNumbersExcluded,
                                   final Button inputSaveButton,
                                   final TextView inputBonusBallsContainer,
                                   final TextView inputBonusBallsStandard,
                                   final TextView inputBonusBallsExcluded
    ) {
        // Add toggles: a value not in the bucket is inserted and one already there is removed, so
        // the same button undoes an entry.
        inputAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputValue = inputInputBox.getText().toString();

                if (inputValue.length() > 0) {
                    // Round-tripping through parseInt normalises the text, e.g. "07" becomes "7",
                    // so it matches the entries already in the bucket.
                    inputValue = String.valueOf(Integer.parseInt(inputValue));
                    ArrayList<String> numbersList;

                    // An empty bucket is special-cased because splitting "" would give one empty
                    // token that later fails Integer.valueOf.
                    if (inputNumbersContainer.getText().toString().length() > 0) {
                        numbersList = new ArrayList<>(Arrays.asList(inputNumbersContainer.getText().toString().split(",")));
                    } else {
                        numbersList = new ArrayList<>();
                    }

                    if (!numbersList.contains(inputValue)) {
                        numbersList.add(inputValue);
                    } else {
                        // remove(Object) drops the first matching string; the bucket holds no
                        // duplicates because values are only added when absent.
                        numbersList.remove(inputValue);
                    }

                    if (numbersList.size() > 0) {
                        ArrayList<Integer> intList = new ArrayList<>();

                        for (int index = 0; index < numbersList.size(); index++) {
                            intList.add(Integer.valueOf(numbersList.get(index)));
                        }

                        // Sorting as integers keeps numeric order: [3, 12, 5] becomes 3, 5, 12,
                        // whereas a string sort would put "12" before "3".
                        Collections.sort(intList);

                        ArrayList<String> strList = new ArrayList<>();

                        for (int index = 0; index < intList.size(); index++) {
                            strList.add(String.valueOf(intList.get(index)));
                        }
                        inputNumbersContainer.setText(SpanUtils.joinStrings(strList, ",", true, false));

                    } else {
                        // Removing the last value leaves empty text, which the save and parse
                        // checks treat as an empty list.
                        inputNumbersContainer.setText(null);
                    }

                    // Clearing the input fires the TextWatcher below, which recomputes both
                    // buttons; the bucket text is already updated at that point, so the save
                    // button reflects the new contents.
                    inputInputBox.setText(null);
                    // Keeps add disabled after the clear, matching what the watcher decides for
                    // empty input.
                    inputAddButton.setEnabled(false);
                }
            }
        });

        inputInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recomputes both buttons on every edit of this input; apart from the clear handler,
            // nothing else refreshes the save button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputValue = inputInputBox.getText().toString();

                // Add is enabled only for a non-empty value inside [inputStartIndex,
                // inputMaxLength] that neither sibling bucket holds; the length test comes first,
                // so empty input never reaches parseInt. With bounds 1 and 49, "50" disables it,
                // and "7" disables it when 7 sits in a sibling. The own bucket is not checked
                // because pressing add on a present value removes it. Typed text must parse as an
                // int, or parseInt throws NumberFormatException.
                inputAddButton.setEnabled(inputValue.length() > 0
                        && Integer.parseInt(inputValue) >= inputStartIndex
                        && Integer.parseInt(inputValue) <= inputMaxLength
                        && !(inputNumbersStandard.getText().toString().length() > 0
                        ? new ArrayList<String>(Arrays.asList(inputNumbersStandard.getText().toString().split(",")))
                        : new ArrayList<String>()).contains(String.valueOf(Integer.parseInt(inputValue)))
                        && !(inputNumbersExcluded.getText().toString().length() > 0
                        ? new ArrayList<String>(Arrays.asList(inputNumbersExcluded.getText().toString().split(",")))
                        : new ArrayList<String>()).contains(String.valueOf(Integer.parseInt(inputValue)))
                );
                // Save is enabled when any of the six buckets has text; across all six wiring
                // calls these arguments cover every bucket exactly once.
                inputSaveButton.setEnabled(inputNumbersContainer.getText().toString().length() > 0
                        || inputNumbersStandard.getText().toString().length() > 0
                        || inputNumbersExcluded.getText().toString().length() > 0
                        || inputBonusBallsContainer.getText().toString().length() > 0
                        || inputBonusBallsStandard.getText().toString().length() > 0
                        || inputBonusBallsExcluded.getText().toString().length() > 0
                );

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The add button starts disabled until a valid value is typed.
        inputAddButton.setEnabled(false);

    }

    /**
     * Binds the NumberSelection list to rows. It keeps the caller's list itself rather than a
     * copy, so the dialog's inserts, removals and selection changes must be followed by a notify
     * call to show up.
     */
    private static class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {

        private Context context;
        /**
         * Supplies the bounds shown as each row's range labels.
         */
        private AppSettings settings;
        private ItemClickListener clickListener;
        private ItemLongClickListener longClickListener;
        private ArrayList<NumberSelection> items;

        SelectionAdapter(Context context, AppSettings settings, ArrayList<NumberSelection> input) {
            this.context = context;
            this.settings = settings;
            this.items = input;
        }

        /**
         * Shows one list in textView, hiding the view when the list is empty. A non-null title is
         * prefixed as "title: "; the spans cover title.length() + 1 characters, the title and its
         * colon, so for a title "Std" the first four characters "Std:" are shrunk to 60% and
         * greyed while the numbers keep full size. The selected row is drawn bold.
         */
        private static void setNumbersText(ArrayList<Integer> numbersList, final TextView textView, boolean itemSelected, String title) {
            if (numbersList.size() > 0) {
                if (title != null) {
                    SpannableString taggedContent = new SpannableString(title + ": " + SpanUtils.joinIntegers(numbersList, ",", false));
                    taggedContent.setSpan(new RelativeSizeSpan(0.6f), 0, title.length() + 1, 0);
                    taggedContent.setSpan(new ForegroundColorSpan(Color.GRAY), 0, title.length() + 1, 0);
                    textView.setText(taggedContent);
                } else {
                    textView.setText(SpanUtils.joinIntegers(numbersList, ",", false));
                }
                textView.setTypeface(Typeface.DEFAULT, itemSelected ? Typeface.BOLD : Typeface.NORMAL);
                textView.setVisibility(View.VISIBLE);

            } else {
                textView.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.numbersSelectionItem, parent, false);
            return new SelectionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectionViewHolder holder, int listIndex) {
            NumberSelection currentNumberSelection = this.items.get(listIndex);

            // Even positions get one background and odd positions the other; below, each group's
            // block is hidden when all three of its lists are empty.
            holder.rowContainer.setBackgroundColor(
                    context.getResources().getColor(
                            listIndex % 2 == 0 ? ColorIds.selectionRowEven : ColorIds.selectionRowOdd));

            // Standard Numbers

            holder.standardLayout.setVisibility(
                    currentNumberSelection.balls.size()
                            + currentNumberSelection.ballsStandard.size()
                            + currentNumberSelection.ballsExcluded.size() > 0
                            ? View.VISIBLE
                            : View.GONE);

            // Range labels use the same bounds wireInputs enforces: startIndex and maxLength here,
            // pageIndex and offset for the bonus group.
            holder.rangeText.setText(
                    MessageFormat.format(context.getResources().getString(StringIds.numbersRangeFormat),
                            this.settings.settings.startIndex,
                            this.settings.settings.maxLength));

            // The main bucket is shown without a title; only the standard and excluded lists get
            // labels.
            setNumbersText(currentNumberSelection.balls, holder.ballsText, currentNumberSelection.selected, null);

            setNumbersText(currentNumberSelection.ballsStandard,
                    holder.standardText, currentNumberSelection.selected, context.getResources().getString(StringIds.standardNumbersLabel));

            setNumbersText(currentNumberSelection.ballsExcluded,
                    holder.excludedText, currentNumberSelection.selected, context.getResources().getString(StringIds.excludedNumbersLabel));

            // -------------------------------------------------------------------------------------
            // Bonus Numbers

            holder.bonusLayout.setVisibility(
                    currentNumberSelection.bonusBalls.size()
                            + currentNumberSelection.bonusBallsStandard.size()
                            + currentNumberSelection.bonusBallsExcluded.size() > 0
                            ? View.VISIBLE
                            : View.GONE);

            holder.bonusRangeText.setText(
                    MessageFormat.format(context.getResources().getString(StringIds.numbersRangeFormat),
                            this.settings.settings.pageIndex,
                            this.settings.settings.offset));

            setNumbersText(currentNumberSelection.bonusBalls,
                    holder.bonusBallsText, currentNumberSelection.selected, null);

            setNumbersText(currentNumberSelection.bonusBallsStandard,
                    holder.bonusStandardText, currentNumberSelection.selected, context.getResources().getString(StringIds.standardNumbersLabel));

            setNumbersText(currentNumberSelection.bonusBallsExcluded,
                    holder.bonusExcludedText, currentNumberSelection.selected, context.getResources().getString(StringIds.excludedNumbersLabel));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns the live backing list, the same object as selectedNumbers in showNumbersDialog.
         */
        private ArrayList<NumberSelection> getItems() {
            return this.items;
        }

        private NumberSelection getItem(int index) {
            return items.get(index);
        }

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
            this.longClickListener = itemLongClickListener;
        }

        /**
         * Tap callback; it receives the entry itself so the handler can flip its selected flag in
         * place.
         */
        public interface ItemClickListener {
            void onItemClick(NumberSelection selected);
        }

        /**
         * Long-press callback with the row position and its entry.
         */
        public interface ItemLongClickListener {
            void onItemLongClick(int position, NumberSelection target);
        }

        /**
         * Inner rather than static so its listeners reach the adapter's listeners and items
         * through SelectionAdapter.this.
         */
        class SelectionViewHolder extends RecyclerView.ViewHolder {

            LinearLayout rowContainer;
            LinearLayout standardLayout;
            TextView rangeText;
            TextView ballsText;
            TextView standardText;
            TextView excludedText;
            LinearLayout bonusLayout;
            TextView bonusRangeText;
            TextView bonusBallsText;
            TextView bonusStandardText;
            TextView bonusExcludedText;

            /**
             * Looks up every row view once and installs handlers that resolve the row's current
             * entry at click time, so a recycled holder reports the entry it shows now.
             */
            SelectionViewHolder(View itemView) {
                super(itemView);

                this.rowContainer = itemView.findViewById(ViewIds.selectionRowContainer);
                this.standardLayout = itemView.findViewById(ViewIds.selectionStandardLayout);
                this.rangeText = itemView.findViewById(ViewIds.selectionRangeText);
                this.ballsText = itemView.findViewById(ViewIds.selectionBallsText);
                this.standardText = itemView.findViewById(ViewIds.selectionStandardText);
                this.excludedText = itemView.findViewById(ViewIds.selectionExcludedText);
                this.bonusLayout = itemView.findViewById(ViewIds.selectionBonusLayout);
                this.bonusRangeText = itemView.findViewById(ViewIds.selectionBonusRangeText);
                this.bonusBallsText = itemView.findViewById(ViewIds.selectionBonusBallsText);
                this.bonusStandardText = itemView.findViewById(ViewIds.selectionBonusStandardText);
                this.bonusExcludedText = itemView.findViewById(ViewIds.selectionBonusExcludedText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION means the row is being removed or not yet laid out; the
                        // listener is skipped then so getItem is never called with -1.
                        if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            clickListener.onItemClick(getAdapter().getItem(getAdapterPosition()));
                        }
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            longClickListener.onItemLongClick(getAdapterPosition(), getAdapter().getItem(getAdapterPosition()));
                        }
                        // Returning true consumes the long press, so the tap listener does not
                        // also fire.
                        return true;
                    }
                });
            }

            /**
             * Gives the anonymous listeners the outer adapter, whose private getItem they call.
             */
            final SelectionAdapter getAdapter() {
                return SelectionAdapter.this;
            }
        }
    }

    // The generator screen's name for this dialog.
    public static void showCustomNumbersDialog(Context context, AppSettings settings, PresetControls presetControls, PresetHolder.Preset preset,
                                               SelectionCallback discard, NumberSelection editable) {
        // Pure delegate; every argument passes through unchanged.
        showNumbersDialog(context, settings, presetControls, preset, discard, editable);
    }

    /**
     * Opens the numbers popup and wires every control in it. presetControls with presetHolder, or
     * discard, decide where Select sends the chosen entry; with presetControls and discard both
     * null, Select only closes the popup. The stored list is loaded once per call, so each opening
     * reflects what earlier dialogs saved.
     */
    public static void showNumbersDialog(final Context context, final AppSettings settings,
                                         final PresetControls presetControls,
                                         final PresetHolder.Preset presetHolder,
                                         final SelectionCallback discard,
                                         final NumberSelection editable) {

        // The holder exposes the inflated contentView used for every lookup below and the popup
        // that Discard and Select dismiss.
        final DialogFactory.PopupHolder dialog = DialogFactory.showPopup(context, LayoutIds.numbersSelectionDialog);

        final TextView
                inputNumbersContainer = dialog.contentView.findViewById(ViewIds.primaryNumbersText);         // Primary Bucket
        EditText inputNumbers = dialog.contentView.findViewById(ViewIds.primaryNumbersInput);                // Primary Bucket input
        Button addNumbers = dialog.contentView.findViewById(ViewIds.primaryNumbersAddButton);                // Primary Bucket add

        final TextView
                inputNumbersStandard = dialog.contentView.findViewById(ViewIds.primaryStandardText);         // Primary Standard Numbers Container
        EditText inputStandardNumbers = dialog.contentView.findViewById(ViewIds.primaryStandardInput);       // Primary Standard Numbers input
        Button addStandardNumbers = dialog.contentView.findViewById(ViewIds.primaryStandardAddButton);       // Primary Standard Numbers add

        final TextView
                inputNumbersExcluded = dialog.contentView.findViewById(ViewIds.primaryExcludedText);         // Excluded Numbers Container
        EditText inputExcludedNumbers = dialog.contentView.findViewById(ViewIds.primaryExcludedInput);       // Excluded Numbers input
        Button addExcludedNumbers = dialog.contentView.findViewById(ViewIds.primaryExcludedAddButton);       // Excluded Numbers add

        final TextView
                inputBonusNumbersContainer = dialog.contentView.findViewById(ViewIds.bonusNumbersText);      // Bonus Numbers Container
        EditText inputBonusNumbers = dialog.contentView.findViewById(ViewIds.bonusNumbersInput);             // Bonus Numbers input
        Button addBonusNumbers = dialog.contentView.findViewById(ViewIds.bonusNumbersAddButton);             // Bonus Numbers add

        final TextView
                inputBonusNumbersStandard = dialog.contentView.findViewById(ViewIds.bonusStandardText);      // Bonus Standard Numbers Container
        EditText inputStandardBonusNumbers = dialog.contentView.findViewById(ViewIds.bonusStandardInput);    // Bonus Standard input
        Button addStandardBonusNumbers = dialog.contentView.findViewById(ViewIds.bonusStandardAddButton);    // Bonus Standard add

        final TextView
                inputBonusNumbersExcluded = dialog.contentView.findViewById(ViewIds.bonusExcludedText);      // Bonus Excluded Numbers Container
        EditText inputExcludedBonusNumbers = dialog.contentView.findViewById(ViewIds.bonusExcludedInput);    // Excluded Bonus Numbers input
        Button addExcludedBonusNumbers = dialog.contentView.findViewById(ViewIds.bonusExcludedAddButton);    // Excluded Bonus Numbers add

        final Button saveNumbersSelection = dialog.contentView.findViewById(ViewIds.saveSelectionButton);    // Save button
        View clearDialog = dialog.contentView.findViewById(ViewIds.clearSelectionButton);                   // Clear Boxes button
        // Clears all six buckets but not the typed inputs; save is disabled directly because the
        // TextWatchers only run on typing.
        clearDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNumbersContainer.setText(null);
                inputNumbersStandard.setText(null);
                inputNumbersExcluded.setText(null);
                inputBonusNumbersContainer.setText(null);
                inputBonusNumbersStandard.setText(null);
                inputBonusNumbersExcluded.setText(null);
                saveNumbersSelection.setEnabled(false);
            }
        });

        Button secondaryActionButton = dialog.contentView.findViewById(ViewIds.secondaryActionButton);       // Looked up but not wired here
        final Button selectNumbersSelection = dialog.contentView.findViewById(ViewIds.selectSelectionButton); // Select button

        Button discardButton = dialog.contentView.findViewById(ViewIds.discardSelectionButton);              // Discard button
        // Closes without saving; entries already saved or swiped away stay as they are in storage.
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //noinspection ConstantConditions
                dialog.popup.dismiss();
            }
        });

        // -----------------------------------------------------------------------------------------
        // Configure inputs

        // Primary Numbers

        wireInputs(settings.settings.startIndex,
                settings.settings.maxLength,
                addNumbers,
                inputNumbers,
                inputNumbersContainer,
                inputNumbersStandard,
                inputNumbersExcluded,
                saveNumbersSelection,
                inputBonusNumbersContainer,
                inputBonusNumbersStandard,
                inputBonusNumbersExcluded);

        // Each call rotates the roles: the bucket being wired takes the container slot and its two
        // siblings fill the other two, so a value placed in one primary bucket cannot be added to
        // another. Here the standard bucket blocks values held by the main and excluded buckets.
        wireInputs(settings.settings.startIndex,
                settings.settings.maxLength,
                addStandardNumbers,
                inputStandardNumbers,
                inputNumbersStandard,
                inputNumbersContainer,
                inputNumbersExcluded,
                saveNumbersSelection,
                inputBonusNumbersContainer,
                inputBonusNumbersStandard,
                inputBonusNumbersExcluded);

        // Excluded bucket, blocked by values in the main and standard buckets; all three primary
        // buckets share startIndex and maxLength as bounds.
        wireInputs(settings.settings.startIndex,
                settings.settings.maxLength,
                addExcludedNumbers,
                inputExcludedNumbers,
                inputNumbersExcluded,
                inputNumbersContainer,
                inputNumbersStandard,
                saveNumbersSelection,
                inputBonusNumbersContainer,
                inputBonusNumbersStandard,
                inputBonusNumbersExcluded);

        // Bonus Numbers

        if (settings.settings.isExpanded) {
            // Bonus buckets get controls only in expanded mode; they use pageIndex and offset as
            // bounds, and the primary buckets fill the cross-group slots so the save check still
            // spans all six.
            LinearLayout bonusNumbersLayout = dialog.contentView.findViewById(ViewIds.bonusNumbersLayout);   // Expanded Numbers Layout
            bonusNumbersLayout.setVisibility(View.VISIBLE);

            wireInputs(settings.settings.pageIndex,
                    settings.settings.offset,
                    addBonusNumbers,
                    inputBonusNumbers,
                    inputBonusNumbersContainer,
                    inputBonusNumbersStandard,
                    inputBonusNumbersExcluded,
                    saveNumbersSelection,
                    inputNumbersContainer,
                    inputNumbersStandard,
                    inputNumbersExcluded);

            wireInputs(settings.settings.pageIndex,
                    settings.settings.offset,
                    addStandardBonusNumbers,
                    inputStandardBonusNumbers,
                    inputBonusNumbersStandard,
                    inputBonusNumbersContainer,
                    inputBonusNumbersExcluded,
                    saveNumbersSelection,
                    inputNumbersContainer,
                    inputNumbersStandard,
                    inputNumbersExcluded);

            wireInputs(settings.settings.pageIndex,
                    settings.settings.offset,
                    addExcludedBonusNumbers,
                    inputExcludedBonusNumbers,
                    inputBonusNumbersExcluded,
                    inputBonusNumbersContainer,
                    inputBonusNumbersStandard,
                    saveNumbersSelection,
                    inputNumbersContainer,
                    inputNumbersStandard,
                    inputNumbersExcluded);
        } else {
            // With the layout gone the bonus add buttons get no listeners; bonus buckets can still
            // receive text from a long-pressed entry, and Save then stores it.
            LinearLayout bonusNumbersLayout = dialog.contentView.findViewById(ViewIds.bonusNumbersLayout);   // Expanded Numbers Layout
            bonusNumbersLayout.setVisibility(View.GONE);
        }
        // -----------------------------------------------------------------------------------------

        final ArrayList<NumberSelection> selectedNumbers = new ArrayList<>();

        // Parses the stored entries into NumberSelection objects in stored order; the same
        // fallback as saveSelectedNumbers gives an empty list when nothing is stored.
        try {
            JSONObject jsonObject = new JSONObject(AppUtils.getPreferences(context)
                    .getString("userNumbersSelectionStorage", "{'userNumbersSelection' : []}"));
            JSONArray jsonArray = new JSONArray(jsonObject.getString("userNumbersSelection"));

            for (int iterator = 0; iterator < jsonArray.length(); iterator++) {
                NumberSelection selectedNumber = new NumberSelection();

                // Each of the six keys is optional and a missing one leaves that list empty;
                // values are read through toString so Integer.valueOf accepts numbers stored as
                // JSON ints or as numeric strings.
                if (((JSONObject) jsonArray.get(iterator)).has("balls")) {
                    JSONArray items = (JSONArray) ((JSONObject) jsonArray.get(iterator)).get("balls");
                    for (int index = 0; index < items.length(); index++) {
                        selectedNumber.balls.add(Integer.valueOf(items.get(index).toString()));
                    }
                }

                if (((JSONObject) jsonArray.get(iterator)).has("ballsStandard")) {
                    JSONArray items = (JSONArray) ((JSONObject) jsonArray.get(iterator)).get("ballsStandard");
                    for (int index = 0; index < items.length(); index++) {
                        selectedNumber.ballsStandard.add(Integer.valueOf(items.get(index).toString()));
                    }
                }

                if (((JSONObject) jsonArray.get(iterator)).has("ballsExcluded")) {
                    JSONArray items = (JSONArray) ((JSONObject) jsonArray.get(iterator)).get("ballsExcluded");
                    for (int index = 0; index < items.length(); index++) {
                        selectedNumber.ballsExcluded.add(Integer.valueOf(items.get(index).toString()));
                    }
                }

                if (((JSONObject) jsonArray.get(iterator)).has("bonusBalls")) {
                    JSONArray items = (JSONArray) ((JSONObject) jsonArray.get(iterator)).get("bonusBalls");
                    for (int index = 0; index < items.length(); index++) {
                        selectedNumber.bonusBalls.add(Integer.valueOf(items.get(index).toString()));
                    }
                }

                if (((JSONObject) jsonArray.get(iterator)).has("bonusBallsStandard")) {
                    JSONArray items = (JSONArray) ((JSONObject) jsonArray.get(iterator)).get("bonusBallsStandard");
                    for (int index = 0; index < items.length(); index++) {
                        selectedNumber.bonusBallsStandard.add(Integer.valueOf(items.get(index).toString()));
                    }
                }

                if (((JSONObject) jsonArray.get(iterator)).has("bonusBallsExcluded")) {
                    JSONArray items = (JSONArray) ((JSONObject) jsonArray.get(iterator)).get("bonusBallsExcluded");
                    for (int index = 0; index < items.length(); index++) {
                        selectedNumber.bonusBallsExcluded.add(Integer.valueOf(items.get(index).toString()));
                    }
                }

                // An entry is added only after all six keys are read, so one that fails mid-way is
                // dropped.
                selectedNumbers.add(selectedNumber);

            }

        } catch (JSONException e) {
            // On a parse failure the entries read before it are kept and the dialog still opens.
            AppUtils.logError("saveSelectedNumbers", e.toString());
        }

        final RecyclerView listViewer = dialog.contentView.findViewById(ViewIds.selectionList);
        listViewer.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares selectedNumbers, so every change below goes through that one list.
        final SelectionAdapter adapter = new SelectionAdapter(context, settings, selectedNumbers);
        listViewer.setAdapter(adapter);

        // Single-choice toggle, with the Select button tracking whether a row is marked.
        adapter.setOnItemClickListener(new SelectionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(NumberSelection item) {
                // Picking an unmarked row unmarks all others first, so at most one entry is
                // selected at a time.
                if (!item.selected) {
                    for (int index = 0; index < selectedNumbers.size(); index++) {
                        selectedNumbers.get(index).selected = false;
                    }
                    item.selected = true;
                    selectNumbersSelection.setEnabled(true);
                } else {
                    item.selected = false;
                    selectNumbersSelection.setEnabled(false);
                }
                // A full refresh is needed because the previously bold row may be anywhere in the
                // list.
                adapter.notifyDataSetChanged();
            }
        });

        // Loads the pressed entry into the six buckets for editing, with empty lists becoming
        // empty text so they pass the length checks, and clears any selection. The entry stays in
        // the list; saving the edited buckets adds a new entry rather than changing this one.
        adapter.setOnItemLongClickListener(new SelectionAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, NumberSelection target) {
                inputNumbersContainer.setText(target.balls.size() > 0 ? SpanUtils.joinIntegers(target.balls, ",", false) : null);
                inputNumbersStandard.setText(target.ballsStandard.size() > 0 ? SpanUtils.joinIntegers(target.ballsStandard, ",", false) : null);
                inputNumbersExcluded.setText(target.ballsExcluded.size() > 0 ? SpanUtils.joinIntegers(target.ballsExcluded, ",", false) : null);
                inputBonusNumbersContainer.setText(target.bonusBalls.size() > 0 ? SpanUtils.joinIntegers(target.bonusBalls, ",", false) : null);
                inputBonusNumbersStandard.setText(target.bonusBallsStandard.size() > 0 ? SpanUtils.joinIntegers(target.bonusBallsStandard, ",", false) : null);
                inputBonusNumbersExcluded.setText(target.bonusBallsExcluded.size() > 0 ? SpanUtils.joinIntegers(target.bonusBallsExcluded, ",", false) : null);
                for (int index = 0; index < selectedNumbers.size(); index++) {
                    selectedNumbers.get(index).selected = false;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // -----------------------------------------------------------------------------------------
        // Swiping

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            // Drag reordering is off: the drag flags are 0 and every move is refused.
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            // Only right swipes are enabled, so RIGHT is the only case reached. A swipe deletes
            // the entry and rewrites storage from the whole in-memory list, so both hold the same
            // entries in display order.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                switch (direction) {
                    case ItemTouchHelper.RIGHT:
                        // Drop the swiped entry and store the remaining list
                        selectedNumbers.remove(adapter.getItem(viewHolder.getAdapterPosition()));
                        adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                        // appendToExisting false replaces the stored array with the list now
                        // shown.
                        saveSelectedNumbers(context, adapter.getItems(), false);
                        break;
                }
            }
        });

        itemTouchHelper.attachToRecyclerView(listViewer);
        // -----------------------------------------------------------------------------------------

        // Save button listener
        saveNumbersSelection.setOnClickListener(new View.OnClickListener() {
            // Builds one entry from the six buckets, appends it to storage and shows it at the
            // top. Empty buckets give empty lists instead of going through parseNumbers, which
            // cannot read "".
            @Override
            public void onClick(View v) {
                ArrayList<NumberSelection> itemList = new ArrayList<>();
                NumberSelection module = new NumberSelection();

                module.balls = inputNumbersContainer.getText().toString().length() > 0
                        ? parseNumbers(inputNumbersContainer.getText().toString()) : new ArrayList<Integer>();

                module.ballsStandard = inputNumbersStandard.getText().toString().length() > 0
                        ? parseNumbers(inputNumbersStandard.getText().toString()) : new ArrayList<Integer>();

                module.ballsExcluded = inputNumbersExcluded.getText().toString().length() > 0
                        ? parseNumbers(inputNumbersExcluded.getText().toString()) : new ArrayList<Integer>();

                module.bonusBalls = inputBonusNumbersContainer.getText().toString().length() > 0
                        ? parseNumbers(inputBonusNumbersContainer.getText().toString()) : new ArrayList<Integer>();

                module.bonusBallsStandard = inputBonusNumbersStandard.getText().toString().length() > 0
                        ? parseNumbers(inputBonusNumbersStandard.getText().toString()) : new ArrayList<Integer>();

                module.bonusBallsExcluded = inputBonusNumbersExcluded.getText().toString().length() > 0
                        ? parseNumbers(inputBonusNumbersExcluded.getText().toString()) : new ArrayList<Integer>();

                itemList.add(module);
                // With append true the entry goes after those already stored, while the in-memory
                // list gets it at index 0, so on the next opening it is listed last.
                saveSelectedNumbers(context, itemList, true);
                // Nothing compares with existing entries, so saving the same buckets twice stores
                // two entries.
                selectedNumbers.add(0, module);

                // Inserting at 0 and scrolling there keeps the new row in view.
                adapter.notifyItemInserted(0);
                listViewer.scrollToPosition(0);
            }
        });

        // Select stays disabled until a row is tapped.
        selectNumbersSelection.setEnabled(false);
        selectNumbersSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither target set, the click only dismisses the popup.
                if (presetControls != null || discard != null) {
                    int selectedItemIndex = -1;

                    // Finds the first marked entry; the loop stops once one is found, and the tap
                    // handler keeps at most one marked.
                    for (int listIndex = 0; listIndex < adapter.getItems().size() && selectedItemIndex < 0; listIndex++) {
                        if (adapter.getItems().get(listIndex).selected) {
                            selectedItemIndex = listIndex;
                        }
                    }

                    if (selectedItemIndex > -1) {
                        // Copies the entry into the preset, turning empty lists into null. The
                        // lists are assigned, not copied, so the preset and the in-memory entry
                        // share the same ArrayList objects.
                        if (presetControls != null && presetHolder != null) {
                            presetHolder.balls = adapter.getItems().get(selectedItemIndex).balls.size() > 0
                                    ? adapter.getItems().get(selectedItemIndex).balls : null;
                            presetHolder.ballsStandard = adapter.getItems().get(selectedItemIndex).ballsStandard.size() > 0
                                    ? adapter.getItems().get(selectedItemIndex).ballsStandard : null;
                            presetHolder.ballsExcluded = adapter.getItems().get(selectedItemIndex).ballsExcluded.size() > 0
                                    ? adapter.getItems().get(selectedItemIndex).ballsExcluded : null;
                            presetHolder.bonusBalls = adapter.getItems().get(selectedItemIndex).bonusBalls.size() > 0
                                    ? adapter.getItems().get(selectedItemIndex).bonusBalls : null;
                            presetHolder.bonusBallsStandard = adapter.getItems().get(selectedItemIndex).bonusBallsStandard.size() > 0
                                    ? adapter.getItems().get(selectedItemIndex).bonusBallsStandard : null;
                            presetHolder.bonusBallsExcluded = adapter.getItems().get(selectedItemIndex).bonusBallsExcluded.size() > 0
                                    ? adapter.getItems().get(selectedItemIndex).bonusBallsExcluded : null;

                            // Standard numbers are merged into the main list without duplicates:
                            // balls [3, 9] and standard [9, 20] give [3, 9, 20]. Because balls is
                            // the entry's own list, the in-memory entry gains these values too. If
                            // balls was empty it is null here and no merge happens.
                            if (presetHolder.balls != null && presetHolder.ballsStandard != null) {
                                for (int index = 0; index < presetHolder.ballsStandard.size(); index++) {
                                    if (!presetHolder.balls.contains(presetHolder.ballsStandard.get(index))) {
                                        presetHolder.balls.add(presetHolder.ballsStandard.get(index));
                                    }
                                }
                            }

                            // Same merge for the bonus lists, under the same null rule.
                            if (presetHolder.bonusBalls != null && presetHolder.bonusBallsStandard != null) {
                                for (int index = 0; index < presetHolder.bonusBallsStandard.size(); index++) {
                                    if (!presetHolder.bonusBalls.contains(presetHolder.bonusBallsStandard.get(index))) {
                                        presetHolder.bonusBalls.add(presetHolder.bonusBallsStandard.get(index));
                                    }
                                }
                            }
                            // Hands the filled preset over, then asks the controls to refresh
                            // their selection.
                            presetControls.setPreset(presetHolder, false);
                            presetControls.refreshSelection();

                        } else if (discard != null) {
                            // Without preset controls the chosen entry itself goes to the
                            // callback.
                            discard.restoreSelection(adapter.getItems().get(selectedItemIndex));

                        } else {
                            // Reached when presetControls is set but presetHolder is null and
                            // there is no callback.
                            AppUtils.showToast(context,
                                    context.getResources().getString(StringIds.selectionErrorMessage),
                                    Toast.LENGTH_LONG, true);
                        }

                    } else {
                        // Reached when no row is marked; the popup still closes after the message.
                        AppUtils.showToast(context,
                                context.getResources().getString(StringIds.selectionErrorMessage),
                                Toast.LENGTH_LONG, true);
                    }
                }
                //noinspection ConstantConditions
                dialog.popup.dismiss();
            }
        });
    }

}
