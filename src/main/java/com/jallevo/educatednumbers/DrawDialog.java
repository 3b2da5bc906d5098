/*
 * Builds and runs a draw-entry dialog with a draw id field, up to 50 number fields and up to 6
 * joker fields (text fields or spinners), and writes the entered columns into the SQLite tables
 * userarchivenumbers and userarchivejokers. The inflating constructors lay out the rows from
 * drawConfig into the shared viewHolder. buildDialog then fills an AlertDialog.Builder with
 * prefilled values and the next free draw id, and showDialog or showDialogWithWatchers creates the
 * dialog from that builder, attaches DrawInputWatcher listeners and sets the starting OK state.
 * Every save goes through saveDraw, which saveFromInputs, storeCombinations, publishDraws and
 * saveAll call once per column. The first constructor inflates nothing, so methods that read the
 * viewHolder field need one of the other two constructors.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DrawDialog {
    /**
     * Passed to openOrCreateDatabase by every method that opens its own connection; the open mode
     * comes from drawConfig.settings.cachedValue.
     */
    protected String databaseName;
    /**
     * Supplies the row counts (layout.numberCount, layout.jokerCount), the value ranges used in
     * saveFromInputs, and the isExpanded and useCache switches that choose which joker inputs
     * appear.
     */
    protected AppSettings drawConfig;
    /**
     * Only the second constructor sets this; saveDraw sends it with each uploaded column, so it
     * stays null for the other constructors.
     */
    protected String drawKey;
    Context context;
    /**
     * Holds the inflated dialog's views; null after the first constructor.
     */
    ViewHolder viewHolder;
    View dialogView;
    /**
     * Forwarded as saveDraw's sendToSvr flag by saveFromInputs, storeCombinations and
     * publishDraws; stays false unless the second constructor sets it.
     */
    boolean allowCombinations;

    /**
     * Builds no views, so dialogView and viewHolder stay null and only the database methods
     * (saveDraw, publishDraws, saveAll, and storeCombinations or saveFromInputs with a ViewHolder
     * from elsewhere) can be used.
     */
    public DrawDialog(Context context, AppSettings drawConfig, String databaseName ){
        this.context = context;
        this.drawConfig = drawConfig;
        this.databaseName = databaseName;
    }

    /**
     * Full entry layout: draw id, the configured number rows and, when isExpanded is set, the
     * joker rows. setupNumberRows runs before the fields are assigned, but it reads its drawConfig
     * argument, not the field, so the order is harmless.
     */
    public DrawDialog(Context context, AppSettings drawConfig, String databaseName, String drawKey, boolean allowCombinations){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.dialogView = inflater.inflate(LayoutIds.drawDialog, null);
        viewHolder = new ViewHolder(dialogView);
        setupNumberRows(context, drawConfig, viewHolder);
        this.databaseName = databaseName;
        this.drawConfig = drawConfig;
        this.drawKey = drawKey;
        this.allowCombinations = allowCombinations;
    }

    /**
     * Joker-only layout: every number row is hidden, the joker rows are set up whatever isExpanded
     * says, and both check boxes are shown. drawKey and allowCombinations keep their defaults
     * (null, false).
     */
    public DrawDialog(Context context, AppSettings drawConfig, String databaseName, boolean disableSync ){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.dialogView = inflater.inflate(LayoutIds.drawDialog, null);

        viewHolder = new ViewHolder(dialogView);

        // All 50 number slots are removed from the layout because this variant only takes joker
        // inputs.
        for (int i=(0); i<viewHolder.numberFields.length; i++) {
            viewHolder.numberFields[i].setVisibility(View.GONE);
            viewHolder.numberLabels[i].setVisibility(View.GONE);
        }

        setupInputRows(context, drawConfig, viewHolder);

        viewHolder.combinationCheckBox.setVisibility(View.VISIBLE);
        viewHolder.optionCheckBox.setVisibility(View.VISIBLE);
        // The option box can be ticked only when disableSync is true; it is still shown either
        // way.
        viewHolder.optionCheckBox.setEnabled(disableSync);

        DividerView divider = (DividerView) dialogView.findViewById(ViewIds2.jokerDivider);
        // The divider above the joker rows is shown only in expanded mode, even though the joker
        // rows themselves are set up in both modes.
        divider.setVisibility(drawConfig.settings.isExpanded ? View.VISIBLE : View.GONE);
        this.databaseName = databaseName;
        this.drawConfig = drawConfig;

    }

    /**
     * Makes a spinner drive a hidden EditText. The selected position is written as text, so saving
     * and the watchers read spinner choices through the same jokerFields as typed input.
     */
    private static void bindSpinner(ArrayAdapter<String> adapter,
                                    final EditText editText,
                                    final Spinner spinner,
                                    TextView label){
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank entry that setupInputRows puts first, so choosing it
                // clears the field. Choosing position 3 writes "3", which is the index into the
                // jokerValues resource array plus one.
                editText.setText(position > 0 ? String.valueOf(position) : "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The selected view only exists after layout, so its text size is set from a global layout
        // callback, which then unregisters itself so the size is applied once.
        spinner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        TextView textView = (TextView) spinner.getSelectedView();
                        float textSize = 12;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        ViewUtils.removeGlobalLayoutListener(textView, this);
                    }
                });

        label.setVisibility(View.VISIBLE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * Sets up the first jokerCount joker slots and hides the rest. When useCache is false the
     * slots are typed EditTexts chained for focus, and the last one gets a Done key. When useCache
     * is true, spinners replace them, but the EditTexts stay bound and hidden. jokerCount must not
     * exceed 6, the size of the joker arrays, or the loops throw ArrayIndexOutOfBoundsException;
     * with 0 every slot is hidden.
     */
    private void setupInputRows(Context context, AppSettings drawConfig, ViewHolder viewHolder) {
        if (!drawConfig.settings.useCache) {
            for(int i=0; i < drawConfig.layout.jokerCount; i++) {
                viewHolder.jokerFields[i].setVisibility(View.VISIBLE);
                viewHolder.jokerSpinners[i].setVisibility(View.GONE);

                // Each field sends focus down to the next, so the soft keyboard steps through the
                // joker row in order. The last field gets Done instead of a next target.
                if ((i+1) < drawConfig.layout.jokerCount) {
                    viewHolder.jokerFields[i].setNextFocusDownId(viewHolder.jokerFields[i + 1].getId());
                }
                else{
                    viewHolder.jokerFields[i].setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                viewHolder.jokerLabels[i].setVisibility(View.VISIBLE);
            }
        }
        else{
            // The resource array is copied into an ArrayList because the list from Arrays.asList
            // is fixed-size and the insert below would throw UnsupportedOperationException.
            List<String> values = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(ArrayRes.jokerValues)));
            values.add(0, "");

            // One adapter is shared by all spinners; each spinner still keeps its own selection.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, values);

            for(int i=0; i < drawConfig.layout.jokerCount; i++) {
                viewHolder.jokerSpinners[i].setVisibility(View.VISIBLE);
                bindSpinner(adapter, viewHolder.jokerFields[i], viewHolder.jokerSpinners[i], viewHolder.jokerLabels[i]);
                viewHolder.jokerFields[i].setVisibility(View.GONE);

                // Spinners are chained for focus like the text fields, but the last spinner gets
                // no IME action.
                if ((i+1) < drawConfig.layout.jokerCount) {
                    viewHolder.jokerSpinners[i].setNextFocusDownId(viewHolder.jokerSpinners[i + 1].getId());
                }
            }
        }

        //hide remaining
        for (int i=(drawConfig.layout.jokerCount); i<viewHolder.jokerFields.length; i++) {
            viewHolder.jokerFields[i].setVisibility(View.GONE);
            viewHolder.jokerSpinners[i].setVisibility(View.GONE);
            viewHolder.jokerLabels[i].setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first numberCount number slots, chains their focus, pads an odd count with one
     * invisible slot and hides the rest, then links the last number to the joker row or ends input
     * there. numberCount must be at least 1, because numberFields[numberCount - 1] is used. It may
     * be at most 49 when odd and 50 when even, because the padding slot at index numberCount must
     * exist.
     */
    private void setupNumberRows(Context context, AppSettings drawConfig, ViewHolder viewHolder) {
        for(int i=0; i < drawConfig.layout.numberCount; i++) {
            viewHolder.numberFields[i].setVisibility(View.VISIBLE);
            if ((i+1) < drawConfig.layout.numberCount) {
                viewHolder.numberFields[i].setNextFocusDownId(viewHolder.numberFields[i + 1].getId());
            }

            viewHolder.numberLabels[i].setVisibility(View.VISIBLE);
        }

        // keep the grid even by reserving the space of one extra cell
        int add = (drawConfig.layout.numberCount % 2 != 0) ? 1 : 0;

        if (add == 1){
            viewHolder.numberFields[drawConfig.layout.numberCount].setVisibility(View.INVISIBLE);
            viewHolder.numberLabels[drawConfig.layout.numberCount].setVisibility(View.INVISIBLE);
        }

        //hide remaining
        for (int i=(drawConfig.layout.numberCount + add); i<viewHolder.numberFields.length; i++) {
            viewHolder.numberFields[i].setVisibility(View.GONE);
            viewHolder.numberLabels[i].setVisibility(View.GONE);
        }

        // Focus moves from the draw id straight to the first number.
        viewHolder.drawField.setNextFocusDownId(viewHolder.numberFields[0].getId());

        if (drawConfig.settings.isExpanded) {
            // In expanded mode the last number hands focus to whichever joker input setupInputRows
            // is about to show (the first spinner when useCache is set, else the first text
            // field).
            viewHolder.numberFields[drawConfig.layout.numberCount - 1].setNextFocusDownId(drawConfig.settings.useCache ? viewHolder.jokerSpinners[0].getId() : viewHolder.jokerFields[0].getId());
            setupInputRows(context, drawConfig, viewHolder);
        }
        else{
            // Without jokers the last number ends input with Done. Only the joker fields and
            // labels are hidden here; the spinners keep the visibility set by the layout.
            viewHolder.numberFields[drawConfig.layout.numberCount - 1].setImeOptions(EditorInfo.IME_ACTION_DONE);

            for (int i=0; i<viewHolder.jokerFields.length; i++) {
                viewHolder.jokerFields[i].setVisibility(View.GONE);
                viewHolder.jokerLabels[i].setVisibility(View.GONE);
            }

        }
    }

    /**
     * Prepares the builder but does not show it; pass the result to showDialog. A non-null drawID
     * together with a non-null startDate means editing an existing column. Any other combination
     * means a new one. numbers and jokerNumbers are comma lists copied into the fields in order;
     * more than 50 numbers or 6 jokers would overrun the arrays.
     */
    public AlertDialog.Builder buildDialog(String drawID, String startDate, String numbers, String jokerNumbers) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(dialogView);
        // Puts the cursor after the prefilled text when a field gains focus, so typing appends
        // instead of inserting at the start.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    EditText editText = (EditText)view;
                    editText.setSelection(editText.getText().length());
                }
            }
        };

        ViewHolder viewHolder = getViewHolder();

        SQLiteDatabase db = context.openOrCreateDatabase(databaseName, drawConfig.settings.cachedValue, null);

        // The next draw id is the highest stored draw_id plus one, or 1 when the table is empty,
        // because ifnull turns the empty max into 0.
        Cursor cur = db.rawQuery("select ifnull(max(draw_id),0)+1 nextDrawID from drawsnumbers;", null);
        cur.moveToFirst();

        // The length of that next id caps what can be typed. If the highest draw is 999, the next
        // is 1000 and the field accepts at most 4 characters.
        viewHolder.drawField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cur.getString(cur.getColumnIndex("nextDrawID")).length())});
        cur.close();
        db.close();
        // Edit mode: the id is shown as a title and kept in the invisible drawField.
        // saveFromInputs reads titleView first, so a non-empty title means the existing draw is
        // saved. The button that fetches a new id is hidden.
        if (drawID != null && startDate != null) {
            //edit drawID
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(drawID);
            viewHolder.drawField.setVisibility(View.INVISIBLE);
            viewHolder.drawField.setText(drawID);//edit text field
            viewHolder.confirmButton.setVisibility(View.GONE);
        }
        else{
            // New mode: the drawField stays editable with the given id (if any), the title is
            // hidden, and the button that fetches the next id is offered.
            viewHolder.drawField.setText(drawID);
            viewHolder.drawField.setSelection(drawID != null ? drawID.length() : 0);
            viewHolder.drawField.setOnFocusChangeListener(focusChangeListener);
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.confirmButton.setVisibility(View.VISIBLE);
        }

        if (startDate != null) {
            ((TextView) dialogView.findViewById(ViewIds2.extraLabelCaption)).setVisibility(View.VISIBLE);
            viewHolder.extraLabel.setVisibility(View.VISIBLE);
            // saveFromInputs reads extraLabel back as the column id, so this value selects which
            // stored column is replaced. When it is hidden and empty, saving appends a new column
            // instead.
            viewHolder.extraLabel.setText(startDate);
        }
        else {
            ((TextView) dialogView.findViewById(ViewIds2.extraLabelCaption)).setVisibility(View.GONE);
            viewHolder.extraLabel.setVisibility(View.GONE);
        }

        if (numbers != null) {
            // split keeps an empty string as a single item, so an empty list sets only the first
            // field to empty text. The focus listener is attached only to fields that got a
            // prefilled value.
            String[] prefilledNumbers = numbers.split(",");
            for (int i = 0; i < prefilledNumbers.length; i++) {
                viewHolder.numberFields[i].setText(prefilledNumbers[i]);
                viewHolder.numberFields[i].setSelection(prefilledNumbers[i].length());
                viewHolder.numberFields[i].setOnFocusChangeListener(focusChangeListener);
            }
        }

        if (jokerNumbers != null) {
            String[] prefilledJNumbers = jokerNumbers.split(",");
            for (int i = 0; i < prefilledJNumbers.length; i++) {
                viewHolder.jokerFields[i].setText(prefilledJNumbers[i]);
                viewHolder.jokerFields[i].setSelection(prefilledJNumbers[i].length());
                viewHolder.jokerFields[i].setOnFocusChangeListener(focusChangeListener);
            }
        }

        // The next id is read again at click time instead of reusing the earlier query, so it
        // takes into account draws stored after the dialog was built. Each click opens and closes
        // its own connection.
        viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SQLiteDatabase db = context.openOrCreateDatabase(databaseName, drawConfig.settings.cachedValue, null);
                Cursor cur = db.rawQuery("select ifnull(max(draw_id),0)+1 nextDrawID from drawsnumbers;", null);
                cur.moveToFirst();
                String nextDrawID = cur.getString(cur.getColumnIndex("nextDrawID"));
                cur.close();
                db.close();

                viewHolder.drawField.setText(nextDrawID);
                viewHolder.drawField.setSelection(nextDrawID.length());
            }
        });

        return dialog;
    }

    /**
     * Creates the dialog from the builder from buildDialog, attaches the input watchers, shows it
     * and sets the OK button's first state from the same prefill values. It uses the viewHolder
     * field, so the instance must come from an inflating constructor. A null or blank numbers or
     * jokerNumbers counts as no prefill.
     */
    public void showDialog(AlertDialog.Builder builder, String drawID, String startDate, String numbers, String jokerNumbers) {
        String[] prefilledNumbers = numbers != null && numbers.trim().length()>0 ? numbers.split(",") : null;
        String[] prefilledJNumbers = jokerNumbers != null && jokerNumbers.trim().length()>0 ? jokerNumbers.split(",") : null;

        AlertDialog confirmDraw = builder.create();
        // Every one of the 50 number fields gets a watcher, hidden ones included. Each watcher
        // receives the dialog, the field arrays and the index of the field it watches, with -1 in
        // the slot for the kind of field it does not watch.
        for (int i=0; i<viewHolder.numberFields.length; i++) {
            viewHolder.numberFields[i].addTextChangedListener(new DrawInputWatcher(confirmDraw, viewHolder.drawField, null, null, viewHolder.numberFields, viewHolder.numberFields[i], i, viewHolder.jokerFields, -1, null, null, context, databaseName, drawConfig, false));
        }

        if (drawConfig.settings.isExpanded) {
            for (int i = 0; i < viewHolder.jokerFields.length; i++) {
                viewHolder.jokerFields[i].addTextChangedListener(new DrawInputWatcher(confirmDraw, viewHolder.drawField, null, null, viewHolder.numberFields, null, -1, viewHolder.jokerFields, i, null, null, context, databaseName, drawConfig, false));
            }
        }

        viewHolder.drawField.addTextChangedListener(new DrawInputWatcher(confirmDraw, viewHolder.drawField, null, null, viewHolder.numberFields, null, -1, viewHolder.jokerFields, -1, null, null, context, databaseName, drawConfig, false));

        // show must come before getButton, because the dialog's buttons only exist after it has
        // been created, and getButton would otherwise return null.
        confirmDraw.show();

        Button okButton = confirmDraw.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK starts enabled only when there is a draw id, at least baseSize prefilled numbers,
        // and, in expanded mode, at least lengthLimit prefilled jokers. For example, with baseSize
        // 6 and numbers "1,2,3,4,5", only 5 numbers are given, so OK starts disabled; after this
        // the watchers update it.
        okButton.setEnabled((drawID != null && drawID.length() > 0) && (prefilledNumbers != null && prefilledNumbers.length >= drawConfig.settings.baseSize) && ( !drawConfig.settings.isExpanded || (prefilledJNumbers != null && prefilledJNumbers.length >= drawConfig.settings.lengthLimit) ) ) ;

        if (drawID != null) {
            //focus next vacant after load prefilled data.
            for (int i = viewHolder.jokerFields.length-1; i > -1; i--) {
                if (viewHolder.jokerFields[i].getText().toString().length() == 0 ) {
                    viewHolder.jokerFields[i].requestFocus();
                }
            }

            for (int i = viewHolder.numberFields.length-1; i > -1; i--) {
                if (viewHolder.numberFields[i].getText().toString().length() == 0 ) {
                    viewHolder.numberFields[i].requestFocus();
                }
            }
        }
        else {
            viewHolder.drawField.requestFocus();
        }

        // The keyboard is forced open using the first number field even when another field holds
        // focus.
        ViewUtils.forceShowKeyboard(context, viewHolder.numberFields[0]);
    }
    /**
     * Variant for the joker-only constructor. It watches only the joker fields (in expanded mode)
     * and the draw id field, using the shorter DrawInputWatcher constructor, and always starts
     * with OK disabled. It reads the drawConfig argument, not the field, for isExpanded.
     */
    void showDialogWithWatchers(Context context, AppSettings drawConfig, AlertDialog.Builder builder) {

        AlertDialog confirmDraw = builder.create();

        if (drawConfig.settings.isExpanded) {
            for (int i = 0; i < viewHolder.jokerFields.length; i++) {
                viewHolder.jokerFields[i].addTextChangedListener(new DrawInputWatcher(
                        context, drawConfig, confirmDraw, viewHolder.drawField, null, null, viewHolder.jokerFields));
            }
        }
        viewHolder.drawField.addTextChangedListener(new DrawInputWatcher( context, drawConfig, confirmDraw, viewHolder.drawField, null, null, viewHolder.jokerFields));

        confirmDraw.show();
        Button okButton = confirmDraw.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(false) ;

        ViewUtils.forceShowKeyboard(this.context, viewHolder.numberFields[0]);
    }

    CheckBox getOptionCheckBox() {
        return this.viewHolder.optionCheckBox;
    }
    EditText getDrawField() {
        return this.viewHolder.drawField;
    }
    public ViewHolder getViewHolder() {
        return this.viewHolder;
    }
    // The combinations screen's names for the input rows and for the field that holds the keyboard.
    ViewHolder getDrawInputs() {
        return getViewHolder();
    }
    EditText getKeyboardView() {
        return getDrawField();
    }

    /**
     * Indexes the six-slot jokerFields array; an index of 6 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public EditText getNumberField(int index) {
        return this.viewHolder.jokerFields[index];
    }

    // Saves one column of a draw; without a column id a new column is appended and its info message returned.
    String saveDraw(Context context, SQLiteDatabase db, FcmChecker fcmChecker, String drawID, String setID,
                    List<String> row1, List<String> row2, boolean is_shared, boolean is_sync, boolean isCombinationCalc, boolean sendToSvr) {

        String sentInputs;
        String user_draw_info = null;
        // The flags are written as literal 0 or 1 into the INSERT text, next to the user_deleted
        // and user_input constants.
        String is_shared_str = is_shared ? "1" : "0" ;

        String is_sync_str = is_sync ? "1" : "0";
        String is_combination_calc_str = isCombinationCalc ? "1" : "0";

        // Every row of one call gets today's date in yyyy-MM-dd form, inserted as a literal.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        try {
            db.beginTransaction();

            if (setID == null || setID.length() <= 0) {
                // sentInputs starts with the draw id and gathers the stored values in order. Draw
                // 120 with numbers 3 and 7 and joker 2 becomes "120,3,7,*2", where the asterisk
                // marks jokers for the server.
                sentInputs = drawID;

                // The message carries the draw id, not the new column number.
                user_draw_info = MessageFormat.format(this.context.getResources().getString(StringIds.drawColumnAddedMessage), drawID);

                // Column numbers are per draw, so a draw's first column is 1 even when other draws
                // already have columns.
                Cursor cur = db.rawQuery("select ifnull(max(user_draw_column),0)+1 nextColumnID from userarchivenumbers where user_draw_id=?;", new String[]{drawID});
                cur.moveToFirst();
                setID = cur.getString(cur.getColumnIndex("nextColumnID"));
                cur.close();
            } else {
                sentInputs = drawID;

                // Jokers and numbers of the column are removed before reinsertion, so values
                // dropped by the user do not survive the edit.
                db.execSQL("DELETE from userarchivejokers where user_draw_id=? and user_draw_column=?;", new Object[]{drawID, setID});
                db.execSQL("DELETE from userarchivenumbers where user_draw_id=? and user_draw_column=?;", new Object[]{drawID, setID});
            }


            for (int i = 0; i < row1.size(); i++) {

                if (SpanUtils.isInteger(row1.get(i)))
                {
                    db.execSQL("INSERT INTO userarchivenumbers (user_draw_id, user_draw_number, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync, is_combination_calc) VALUES (?, ?, ?, '" + dateFormat.format(date) + "', 0, 1, " + is_shared_str + ", " + is_sync_str + ", " + is_combination_calc_str + ");",
                            new Object[]{drawID, row1.get(i), setID});

                    sentInputs += "," + row1.get(i);
                }
            }

            for (int i = 0; i < row2.size(); i++) {

                if (SpanUtils.isInteger(row2.get(i)))
                {

                    db.execSQL("INSERT INTO userarchivejokers (user_draw_id, user_draw_number_joker, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync, is_combination_calc) VALUES (?, ?, ?, '" + dateFormat.format(date) + "', 0, 1, " + is_shared_str + ", " + is_sync_str + ", " + is_combination_calc_str + ");",
                            new Object[]{drawID, row2.get(i), setID});

                    sentInputs += ",*" + row2.get(i);
                }
            }
            // The commit happens before any upload, so a failed upload cannot undo the stored
            // rows.
            db.setTransactionSuccessful();
            db.endTransaction();

            // A column is uploaded only with a non-null checker that reports availability, with
            // sendToSvr set, and when the rows are not marked as synced. Callers that pass a null
            // checker never upload.
            if (fcmChecker != null && (fcmChecker.isAvailable() && sendToSvr && !is_sync)) {
                ServerUtils.sendDrawColumn(context, drawKey, sentInputs, is_shared);
            }

            return user_draw_info;

        } catch (SQLiteException e) {
            // Ending the transaction without setTransactionSuccessful rolls back everything this
            // call wrote, so a failure leaves no half-written column.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            return null;
        }
    }
    /**
     * Reads the dialog's inputs, checks them, and stores them as one column through saveDraw.
     * Returns the error text when checks fail, otherwise saveDraw's result: the added message, or
     * null after a replacement or a database error. Errors are lines of the form "\n-" plus a
     * message, so any error makes the result start with a newline.
     */
    public String saveFromInputs(ViewHolder viewHolder) {
        String message = null;
        int countInputtedNumber = 0;
        int countInputtedJNumber = 0;
        // A non-empty title means edit mode (set in buildDialog), so the title's id is used; in
        // new mode the title is empty and the typed drawField is used.
        String drawID = viewHolder.titleView.getText().toString();
        String setID = viewHolder.extraLabel.getText().toString();

        if (drawID.equals("")) {//New Draw ID
            drawID = viewHolder.drawField.getText().toString();
        }
        //count not null
        for (int i=0; i<viewHolder.numberFields.length; i++) {
            if (viewHolder.numberFields[i].getText().toString().length()>0) {
                countInputtedNumber++;
            }
        }

        int[] numbers = new int[countInputtedNumber];
        int number_id = 0;
        for (int i=0; i<viewHolder.numberFields.length; i++) {
            if (viewHolder.numberFields[i].getText().toString().length()>0) {
                numbers[number_id++] = Integer.parseInt(viewHolder.numberFields[i].getText().toString());
            }
        }

        for (int i=0; i<viewHolder.jokerFields.length; i++) {
            if (viewHolder.jokerFields[i].getText().toString().length()>0) {
                countInputtedJNumber++;
            }
        }

        int[] jokerNumbers = new int[countInputtedJNumber];
        int jNumber_id = 0;
        for (int i=0; i<viewHolder.jokerFields.length; i++) {
            if (viewHolder.jokerFields[i].getText().toString().length()>0) {
                jokerNumbers[jNumber_id++] = Integer.parseInt(viewHolder.jokerFields[i].getText().toString());
            }
        }

        int invalidCount = 0;
        for (int i=0; i<numbers.length; i++) {
            // Numbers must lie in [startIndex, maxLength] and jokers in [pageIndex, offset], both
            // inclusive. Each value out of range counts once, but any count above zero yields a
            // single error line.
            if (numbers[i] < drawConfig.settings.startIndex || numbers[i] > drawConfig.settings.maxLength) {
                invalidCount++;
            }
        }

        for (int i=0; i<jokerNumbers.length; i++) {
            if (jokerNumbers[i] < drawConfig.settings.pageIndex || jokerNumbers[i] > drawConfig.settings.offset) {
                invalidCount++;
            }
        }

        message = "";
        // Duplicates are checked within the number row and within the joker row separately; the
        // same value in both rows is allowed.
        if (ListUtils.hasDuplicate(numbers) || ListUtils.hasDuplicate(jokerNumbers)) {
            message += "\n-" + context.getString(StringIds.duplicateNumbersError);
        }

        if (invalidCount>0) {
            message += "\n-" + context.getString(StringIds.numbersOutOfRangeError);
        }

        if (message.equals("")) {
            SQLiteDatabase db = context.openOrCreateDatabase(databaseName, drawConfig.settings.cachedValue, null);

            // Columns are marked shared only when the user preference usrChoosePublishColumns is
            // on; manual saves are never marked synced.
            boolean is_shared = AppUtils.getPreferences(context).getBoolean("usrChoosePublishColumns",false);

            FcmChecker fcmChecker = new FcmChecker(context);

            context.getString(StringIds.userDrawInfo);

            try {
                String[] sk_row_1 = new String[countInputtedNumber];
                String[] sk_row_2 = new String[countInputtedJNumber];

                for (int i=0; i<numbers.length; i++) {
                    sk_row_1[i] = String.valueOf(numbers[i]);
                }

                for (int i=0; i<jokerNumbers.length; i++) {
                    sk_row_2[i] = String.valueOf(jokerNumbers[i]);
                }

                List<String> row1 = Arrays.asList(sk_row_1);
                List<String> row2 = Arrays.asList(sk_row_2);

                message = saveDraw(context, db, fcmChecker, drawID, setID, row1, row2, is_shared, false, false, allowCombinations);
            } finally {
                db.close();
            }

        }

        return message;

    }

    /**
     * Stores each comma-separated combination as a column of the draw in drawField, adding the
     * non-empty joker fields to each. Returns the formatted count of new columns, or null when a
     * database error escapes. saveDraw is called with a null checker, so nothing here is uploaded,
     * whatever allowCombinations says.
     */
    String storeCombinations(Context context, ViewHolder viewHolder, ArrayList<String> combinations) {
        String drawID;
        String savedColumnCount = null;
        ArrayList<String> sk_row_2;
        drawID = viewHolder.drawField.getText().toString();

        sk_row_2 = new ArrayList<>();
        for (int i = 0; i < viewHolder.jokerFields.length; i++) {
            if (viewHolder.jokerFields[i].getText().toString().length() > 0) {
                sk_row_2.add(viewHolder.jokerFields[i].getText().toString());
            }
        }

        SQLiteDatabase db = this.context.openOrCreateDatabase(databaseName, drawConfig.settings.cachedValue, null);

        try {

            int insertedValues = 0;

            Cursor curUsedColID = null;

            // With the box ticked, a combination already contained in an existing column is not
            // stored again. Only its missing jokers are added to that column.
            if (viewHolder.combinationCheckBox.isChecked()) {

                for (int i = 0; i < combinations.size(); i++) {
                    String sCommonCombination = combinations.get(i);

                    String[] sCommonCombinationInts = sCommonCombination.split(",");

                    // The draw id and the numbers are bound as parameters; only the placeholder
                    // list and the expected count are built into the SQL text.
                    String[] rowArgs = new String[sCommonCombinationInts.length + 1];
                    rowArgs[0] = drawID;
                    StringBuilder placeholders = new StringBuilder();
                    for (int k = 0; k < sCommonCombinationInts.length; k++) {
                        if (k > 0) {
                            placeholders.append(",");
                        }
                        placeholders.append("?");
                        rowArgs[k + 1] = sCommonCombinationInts[k];
                    }

                    // columns of this draw that already contain every number of the combination
                    Cursor curRows = db.rawQuery("select user_draw_id, user_draw_column, count(*) from userarchivenumbers where user_draw_id="
                            + "?" + "   and "
                            + "user_draw_number" + " in ("
                            + placeholders + ") group by "
                            + "user_draw_id" + ", " + "user_draw_column" + " having count(*) =" + String.valueOf(sCommonCombinationInts.length) + ";", rowArgs);

                    curRows.moveToFirst();
                    if (curRows.getCount() > 0) {
                        if (sk_row_2.size() > 0) {
                            // Only the first matching column is used when several contain the
                            // combination.
                            String user_draw_column = curRows.getString(1);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();

                            for (int j = 0; j < sk_row_2.size(); j++) {
                                curUsedColID = db.rawQuery("select count(*) from userarchivejokers where user_draw_id=?" +
                                        "   and user_draw_column=?   and user_draw_number_joker=?;", new String[]{drawID, user_draw_column, sk_row_2.get(j)});

                                curUsedColID.moveToFirst();

                                // A joker is inserted only if that column does not already hold
                                // it, so running the same combination twice adds no duplicate
                                // jokers.
                                if (curUsedColID.getInt(0) == 0) {
                                    db.execSQL("INSERT INTO userarchivejokers (user_draw_id, user_draw_number_joker, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync) VALUES (?, ?, ?, '" + dateFormat.format(date) + "', 0, 1, 0, 0);",
                                            new Object[]{drawID, sk_row_2.get(j), user_draw_column});
                                }
                                curUsedColID.close();
                            }
                            if (curUsedColID != null) {
                                curUsedColID.close();
                            }
                        }
                    } else {
                        // No column contains the combination, so it becomes a new column and is
                        // counted; this counter is the number shown in the returned message.
                        saveDraw(this.context, db, null, drawID, null, Arrays.asList(sCommonCombinationInts), sk_row_2, false, false, true, allowCombinations);
                        insertedValues++;
                    }
                    curRows.close();
                }

                if (curUsedColID != null && !curUsedColID.isClosed()) {
                    curUsedColID.close();
                }

            } else {

                // Without the box, every combination becomes a new column, even if an identical
                // one is stored.
                for (int i = 0; i < combinations.size(); i++) {
                    saveDraw(this.context, db, null, drawID, null, Arrays.asList(combinations.get(i).split(",")), sk_row_2, false, false, true, allowCombinations);
                    insertedValues++;
                }

            }

            savedColumnCount = MessageFormat.format(context.getResources().getString(StringIds.combinationsStoredMessage), String.valueOf(insertedValues));

        } catch (SQLiteException e) {
            AppUtils.logDebug("storeCombinations", e.toString());
            savedColumnCount = null;

        } finally {

            db.close();
        }
        return savedColumnCount;
    }

    /**
     * Appends the same number and joker rows as a new column to every draw in selected_rows, using
     * the caller's database, then refreshes the column counts and shows a toast. selected_rows
     * must not be empty, because index 0 is read. Returns the column count as text, or null when
     * the last save returned null.
     */
    public String publishDraws(ArrayList<NumberBall> _balls, ListView listView, boolean isAutomated, int[] selected_rows, String[] sk_row_1, String[] sk_row_2, SQLiteDatabase db, boolean is_sync) {
        String user_draw_info = null;
        String deferred_draws = "";

        // Synced rows are never marked shared; otherwise sharing follows the user preference.
        boolean is_shared = !is_sync && AppUtils.getPreferences(context).getBoolean("usrChoosePublishColumns",false);

        Cursor cur = db.rawQuery("select count(distinct user_draw_column) user_draw_column_count from userarchivenumbers where user_draw_id="+String.valueOf(selected_rows[0]), null);
        cur.moveToFirst();
        // Counted before saving, plus one, so it is the number of columns the first draw will have
        // after this call. A draw with 3 columns gives 4.
        int user_draw_column_count = cur.getInt(cur.getColumnIndex("user_draw_column_count"))+1;
        cur.close();
        FcmChecker fcmChecker = new FcmChecker(context);
        for (int i=0; i<selected_rows.length; i++) {
            // An empty setID takes saveDraw's append path, so each draw gets a new column and a
            // non-null message on success. Only the last draw's result is kept.
            user_draw_info = saveDraw(context, db, fcmChecker, String.valueOf(selected_rows[i]), "", Arrays.asList(sk_row_1), Arrays.asList(sk_row_2), is_shared, is_sync, false, allowCombinations);
            deferred_draws += "," + String.valueOf(selected_rows[i]);
        }

        if (user_draw_info != null) {

            ControlsHelper.refreshColumnCounts(context, drawConfig, databaseName, _balls, listView, "", "");

            // Drops the leading comma left by the loop: ",12,13" becomes "12,13".
            deferred_draws = deferred_draws.substring(1);

            if (selected_rows.length > 1) {
                user_draw_info = MessageFormat.format(context.getString(StringIds.columnsPublishedMultiple), deferred_draws, String.valueOf(user_draw_column_count), String.valueOf(selected_rows[0]));

                if (!isAutomated) {
                    // Manual publishes show only the message's first line; automated ones show all
                    // of it.
                    user_draw_info = user_draw_info.split("\n")[0];
                }

                AppUtils.showToast(context, user_draw_info, Toast.LENGTH_LONG, false);
            } else {
                AppUtils.showToast(context, MessageFormat.format(context.getString(StringIds.columnPublishedSingle), String.valueOf(user_draw_column_count), String.valueOf(selected_rows[0])), Toast.LENGTH_LONG, false);
            }

            return String.valueOf(user_draw_column_count);
        }
        return null;
    }

    /**
     * Same loop as publishDraws, without the count query, the refresh or any message, and with the
     * caller's sendToSvr passed through instead of allowCombinations.
     */
    public void saveAll(int[] selected_rows, String[] sk_row_1, String[] sk_row_2, SQLiteDatabase db, boolean is_sync, boolean sendToSvr) {

        boolean is_shared = !is_sync && AppUtils.getPreferences(context).getBoolean("usrChoosePublishColumns",false);
        FcmChecker fcmChecker = new FcmChecker(context);
        for (int i=0; i<selected_rows.length; i++) {
            saveDraw(context, db, fcmChecker, String.valueOf(selected_rows[i]), "", Arrays.asList(sk_row_1), Arrays.asList(sk_row_2), is_shared, is_sync, false, sendToSvr);
        }
    }
    /**
     * Holds the dialog's views in fixed arrays: 50 number fields and labels, and 6 joker fields,
     * spinners and labels. These sizes are the upper bounds for layout.numberCount and
     * layout.jokerCount. Array index i maps to the layout id ending in i+1.
     */
    public class ViewHolder {
        final EditText drawField;
        final Button confirmButton;
        final TextView extraLabel;
        final TextView titleView;
        CheckBox optionCheckBox;
        CheckBox combinationCheckBox;

        // numberFields
        EditText[] numberFields;
        TextView[] numberLabels;

        // jokerFields
        final EditText[] jokerFields;
        Spinner[] jokerSpinners;
        TextView[] jokerLabels;

        ViewHolder(View view) {
            // The element type of the array fixes the type that the generic findViewById returns
            // for each entry.
            numberFields = new EditText[]{
                    view.findViewById(ViewIds2.numberField1),
                    view.findViewById(ViewIds2.numberField2),
                    view.findViewById(ViewIds2.numberField3),
                    view.findViewById(ViewIds2.numberField4),
                    view.findViewById(ViewIds2.numberField5),
                    view.findViewById(ViewIds2.numberField6),
                    view.findViewById(ViewIds2.numberField7),
                    view.findViewById(ViewIds2.numberField8),
                    view.findViewById(ViewIds2.numberField9),
                    view.findViewById(ViewIds2.numberField10),
                    view.findViewById(ViewIds2.numberField11),
                    view.findViewById(ViewIds2.numberField12),
                    view.findViewById(ViewIds2.numberField13),
                    view.findViewById(ViewIds2.numberField14),
                    view.findViewById(ViewIds2.numberField15),
                    view.findViewById(ViewIds2.numberField16),
                    view.findViewById(ViewIds2.numberField17),
                    view.findViewById(ViewIds2.numberField18),
                    view.findViewById(ViewIds2.numberField19),
                    view.findViewById(ViewIds2.numberField20),
                    view.findViewById(ViewIds2.numberField21),
                    view.findViewById(ViewIds2.numberField22),
                    view.findViewById(ViewIds2.numberField23),
                    view.findViewById(ViewIds2.numberField24),
                    view.findViewById(ViewIds2.numberField25),
                    view.findViewById(ViewIds2.numberField26),
                    view.findViewById(ViewIds2.numberField27),
                    view.findViewById(ViewIds2.numberField28),
                    view.findViewById(ViewIds2.numberField29),
                    view.findViewById(ViewIds2.numberField30),
                    view.findViewById(ViewIds2.numberField31),
                    view.findViewById(ViewIds2.numberField32),
                    view.findViewById(ViewIds2.numberField33),
                    view.findViewById(ViewIds2.numberField34),
                    view.findViewById(ViewIds2.numberField35),
                    view.findViewById(ViewIds2.numberField36),
                    view.findViewById(ViewIds2.numberField37),
                    view.findViewById(ViewIds2.numberField38),
                    view.findViewById(ViewIds2.numberField39),
                    view.findViewById(ViewIds2.numberField40),
                    view.findViewById(ViewIds2.numberField41),
                    view.findViewById(ViewIds2.numberField42),
                    view.findViewById(ViewIds2.numberField43),
                    view.findViewById(ViewIds2.numberField44),
                    view.findViewById(ViewIds2.numberField45),
                    view.findViewById(ViewIds2.numberField46),
                    view.findViewById(ViewIds2.numberField47),
                    view.findViewById(ViewIds2.numberField48),
                    view.findViewById(ViewIds2.numberField49),
                    view.findViewById(ViewIds2.numberField50),
            };

            numberLabels = new TextView[]{
                    view.findViewById(ViewIds2.numberLabel1),
                    view.findViewById(ViewIds2.numberLabel2),
                    view.findViewById(ViewIds2.numberLabel3),
                    view.findViewById(ViewIds2.numberLabel4),
                    view.findViewById(ViewIds2.numberLabel5),
                    view.findViewById(ViewIds2.numberLabel6),
                    view.findViewById(ViewIds2.numberLabel7),
                    view.findViewById(ViewIds2.numberLabel8),
                    view.findViewById(ViewIds2.numberLabel9),
                    view.findViewById(ViewIds2.numberLabel10),
                    view.findViewById(ViewIds2.numberLabel11),
                    view.findViewById(ViewIds2.numberLabel12),
                    view.findViewById(ViewIds2.numberLabel13),
                    view.findViewById(ViewIds2.numberLabel14),
                    view.findViewById(ViewIds2.numberLabel15),
                    view.findViewById(ViewIds2.numberLabel16),
                    view.findViewById(ViewIds2.numberLabel17),
                    view.findViewById(ViewIds2.numberLabel18),
                    view.findViewById(ViewIds2.numberLabel19),
                    view.findViewById(ViewIds2.numberLabel20),
                    view.findViewById(ViewIds2.numberLabel21),
                    view.findViewById(ViewIds2.numberLabel22),
                    view.findViewById(ViewIds2.numberLabel23),
                    view.findViewById(ViewIds2.numberLabel24),
                    view.findViewById(ViewIds2.numberLabel25),
                    view.findViewById(ViewIds2.numberLabel26),
                    view.findViewById(ViewIds2.numberLabel27),
                    view.findViewById(ViewIds2.numberLabel28),
                    view.findViewById(ViewIds2.numberLabel29),
                    view.findViewById(ViewIds2.numberLabel30),
                    view.findViewById(ViewIds2.numberLabel31),
                    view.findViewById(ViewIds2.numberLabel32),
                    view.findViewById(ViewIds2.numberLabel33),
                    view.findViewById(ViewIds2.numberLabel34),
                    view.findViewById(ViewIds2.numberLabel35),
                    view.findViewById(ViewIds2.numberLabel36),
                    view.findViewById(ViewIds2.numberLabel37),
                    view.findViewById(ViewIds2.numberLabel38),
                    view.findViewById(ViewIds2.numberLabel39),
                    view.findViewById(ViewIds2.numberLabel40),
                    view.findViewById(ViewIds2.numberLabel41),
                    view.findViewById(ViewIds2.numberLabel42),
                    view.findViewById(ViewIds2.numberLabel43),
                    view.findViewById(ViewIds2.numberLabel44),
                    view.findViewById(ViewIds2.numberLabel45),
                    view.findViewById(ViewIds2.numberLabel46),
                    view.findViewById(ViewIds2.numberLabel47),
                    view.findViewById(ViewIds2.numberLabel48),
                    view.findViewById(ViewIds2.numberLabel49),
                    view.findViewById(ViewIds2.numberLabel50),
            };

            jokerFields = new EditText[] {
                    view.findViewById(ViewIds2.jokerField1),
                    view.findViewById(ViewIds2.jokerField2),
                    view.findViewById(ViewIds2.jokerField3),
                    view.findViewById(ViewIds2.jokerField4),
                    view.findViewById(ViewIds2.jokerField5),
                    view.findViewById(ViewIds2.jokerField6)
            };

            jokerSpinners = new Spinner[] {
                    view.findViewById(ViewIds2.jokerSpinner1),
                    view.findViewById(ViewIds2.jokerSpinner2),
                    view.findViewById(ViewIds2.jokerSpinner3),
                    view.findViewById(ViewIds2.jokerSpinner4),
                    view.findViewById(ViewIds2.jokerSpinner5),
                    view.findViewById(ViewIds2.jokerSpinner6)
            };

            jokerLabels = new TextView[]{
                    view.findViewById(ViewIds2.jokerLabel1),
                    view.findViewById(ViewIds2.jokerLabel2),
                    view.findViewById(ViewIds2.jokerLabel3),
                    view.findViewById(ViewIds2.jokerLabel4),
                    view.findViewById(ViewIds2.jokerLabel5),
                    view.findViewById(ViewIds2.jokerLabel6)
            };

            // These views are read by buildDialog and by the save methods to tell edit mode from
            // new mode and to find the column id.
            drawField = view.findViewById(ViewIds2.drawField);
            extraLabel = view.findViewById(ViewIds2.extraLabel);
            titleView = view.findViewById(ViewIds2.titleView);
            confirmButton = view.findViewById(ViewIds2.confirmButton);

            combinationCheckBox = view.findViewById(ViewIds2.combinationCheckBox);
            optionCheckBox = view.findViewById(ViewIds2.optionCheckBox);
        }
    }
}
