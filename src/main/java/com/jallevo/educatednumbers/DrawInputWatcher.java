/*
 * Validates the fields of an input dialog as the user types and enables or disables the dialog's
 * positive button to match. Each of three constructors sets mode, and onTextChanged dispatches on
 * it. Mode 1 checks a whole draw form: main and bonus numbers, plus the draw id and date against
 * the SQLite table drawsnumbers. Mode 2 checks a single number field for range, duplicates, order
 * and previously drawn numbers, and mode 3 checks only bonus fields. After setActive(true),
 * beforeTextChanged and afterTextChanged also insert dashes into dateField to shape a dd-MM-yyyy
 * entry; errors appear through setError on the offending field.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawInputWatcher implements TextWatcher{

    private AlertDialog dialog;
    private EditText drawIdField;

    private String errDuplicate, errRange, errDrawIdTaken, errDrawIdInvalid, errAlreadyDrawn;
    private String errTooLow, errTooHigh, errDateFormat, errDateBefore, errDateTaken;
    private String maxDrawId;
    private Context context;
    String dbName;
    int dbMode;
    int maxMain, minMain, requiredMain, maxBonus, minBonus, requiredBonus;
    /**
     * In mode 2, only the keys matter: they are the numbers already used, checked for duplicates
     * and walked for the order check.
     */
    private Map<Integer, Boolean> numberCounts;
    private Date startDate;
    private EditText[] numberFields;
    private EditText[] bonusFields;
    private EditText orderField;
    private EditText dateField;
    private Spinner timeSpinner;
    private String timeFormat="";
    /**
     * originalValue is the number the edited field started with, so re-entering it is not reported
     * as a duplicate.
     */
    private int bonusIndex, orderIndex, maxNumber, ballCount, minNumber=0, originalValue;
    private boolean skipOrder, checkOrder,enabled=false;
    private List<Integer> drawnNumbers;
    private CheckBox flagBox;
    /**
     * Text length before the current edit; afterTextChanged compares it with the new length to
     * tell a single keystroke from a paste or multi-character deletion.
     */
    private int previousLength;
    /**
     * Set while afterTextChanged rewrites the whole date text, so the watcher calls triggered by
     * that setText return early instead of reformatting again.
     */
    private boolean formatting=false;
    private int mode;


    /**
     * Limits come from config.settings: main numbers must lie within startIndex..maxLength and
     * bonus numbers within bonusStart..pageIndex, with lengthLimit bonus entries required.
     * requiredMain adds tier to baseSize only when useTier is set and the level is sorted; for
     * example, baseSize 6 and tier 1 then require 7 main numbers. cachedValue is passed as the
     * open mode for the database.
     */
    DrawInputWatcher(AlertDialog dialog, EditText drawId, EditText drawDate, Spinner drawTime, EditText[] numbers,
                     EditText order, int orderPos, EditText[] bonus, int bonusPos, String minDate,
                     String maxDrawNumber, Context context, String dbName, AppSettings config, boolean useTier) {

        mode = 1;    // Mode = 1: Draw, Mode = 2: Number, Mode = 3: Bonus
        this.dialog = dialog;
        this.drawIdField = drawId;
        this.dateField = drawDate;
        this.timeSpinner = drawTime;
        this.numberFields = numbers;
        this.orderField = order;
        this.orderIndex = orderPos;
        this.bonusFields = bonus;
        this.bonusIndex = bonusPos;
        this.errDateFormat=context.getResources().getString(R.string.error_date_invalid);
        this.errDuplicate=context.getResources().getString(R.string.error_number_double);
        this.errRange=context.getResources().getString(R.string.error_number_out_of_ranges);
        this.errDrawIdInvalid=context.getResources().getString(R.string.error_drawid_invalid);
        this.errDrawIdTaken=context.getResources().getString(R.string.error_drawid_taken);
        this.errDateBefore=context.getResources().getString(R.string.error_date_before);
        this.errDateTaken=context.getResources().getString(R.string.error_drawid_taken);

        this.maxDrawId = maxDrawNumber;
        this.context = context;
        this.dbName = dbName;
        this.dbMode = config.settings.cachedValue;
        LotteryConfig.QuizLevel level = config.settings;
        this.maxMain = level.maxLength;
        this.minMain = level.startIndex;
        this.requiredMain = level.baseSize + (useTier && level.isSorted ? level.tier : 0);
        this.maxBonus = level.pageIndex;
        this.minBonus = level.bonusStart;
        this.requiredBonus = level.lengthLimit;

        // With a time spinner, every new selection re-validates the form. The date pattern then
        // gains " HH:mm", so minDate must include a time as well.
        if(drawTime!=null){
            timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    validateDrawForm();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            timeFormat = " HH:mm";
        }

        // If minDate cannot be parsed, startDate stays null, and validateDrawForm then skips the
        // not-before-start check.
        if (minDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"+timeFormat);
            try {
                startDate = simpleDateFormat.parse(minDate);
            } catch (ParseException ex) {
                AppUtils.logDebug("Input check :", ex.toString());
            }
        }
    }


    /**
     * Mode 2 edits one number. flag must be non-null because its listener is attached here.
     * Clicking it matters only while the field shows the already-drawn error: unchecking enables
     * the button and checking disables it.
     */
    DrawInputWatcher(Context context, AlertDialog dialog, EditText orderField, Map<Integer, Boolean> numberCounts,
                     int ballCount, int origValue, int maxNumber, int minNumber, boolean skipOrder,
                     boolean checkOrder, ArrayList<Integer> drawnNums, CheckBox flag) {
        mode = 2;
        this.orderField = orderField;
        this.dialog = dialog;
        this.numberCounts = numberCounts;
        this.ballCount = ballCount;
        this.originalValue=origValue;
        this.maxNumber = maxNumber;
        this.minNumber = minNumber;
        this.skipOrder = skipOrder;
        this.checkOrder = checkOrder;
        this.context=context;
        this.drawnNumbers=drawnNums;
        this.flagBox = flag;
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (orderField.getError() != null && orderField.getError().equals(errAlreadyDrawn))
                {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!flagBox.isChecked());
                }
            }
        });
        this.errAlreadyDrawn = context.getResources().getString(R.string.error_number_invalid);
        this.errTooLow =       context.getResources().getString(R.string.error_number_too_low);
        this.errTooHigh =      context.getResources().getString(R.string.error_number_too_high);
        this.errDuplicate =    context.getResources().getString(R.string.error_number_double);
    }


    /**
     * Mode 3 leaves numberFields null and installs no spinner listener, so only
     * validateBonusFields runs for this instance.
     */
    DrawInputWatcher(Context context, AppSettings config, AlertDialog dialog,
                     EditText drawId, EditText drawDate, Spinner drawTime, EditText[] bonus){

        mode = 3;
        this.dialog = dialog;
        this.drawIdField = drawId;
        this.dateField = drawDate;
        this.timeSpinner = drawTime;
        this.bonusFields = bonus;

        this.errDateFormat=context.getResources().getString(R.string.error_date_invalid);
        LotteryConfig.QuizLevel level = config.settings;
        this.maxBonus = level.pageIndex;
        this.minBonus = level.bonusStart;
        this.requiredBonus = level.lengthLimit;
        this.errDuplicate=context.getResources().getString(R.string.error_number_double);
        this.errRange=context.getResources().getString(R.string.error_number_out_of_ranges);
    }


    /**
     * Every call revalidates the whole form from scratch and ends by enabling or disabling the
     * positive button. In-range main numbers are counted in nInputs. nodups maps each value to
     * true once it has been seen a second time. Example: fields 3, 3 and 50 with range 1..49 give
     * {3:true, 50:false}, mark 50 red, and count 2 inputs.
     */
    private void validateDrawForm(){
        int nInputs=0,bInputs=0, a=0, count=0;
        boolean err=false, accept=true;
        Map<Integer, Boolean> nodups = new HashMap<Integer, Boolean>();
        Map<Integer, Boolean> bnodups = new HashMap<Integer, Boolean>();
        while (a<numberFields.length){
            if (numberFields[a].getText().toString().length()>0) {
                count = Integer.valueOf(numberFields[a].getText().toString());
                if (nodups.containsKey(count))             // if it is a duplicate
                    nodups.put(count, true);
                else
                    nodups.put(count, false);
                // Check range
                if (count<minMain || count>maxMain) {
                    numberFields[a].setTextColor(Color.RED);
                    numberFields[a].setError(errRange);
                    err = true;
                }
                else{
                    nInputs++;
                    numberFields[a].setTextColor(Color.BLACK);
                    numberFields[a].setError(null);
                }
            }
            a++;
        }
        // flag duplicate numbers
        Map<Integer,Boolean> nodupcopy = new HashMap<>(nodups);
        // Only the field at orderIndex is checked against nodups, and a duplicate message is
        // appended to any range error it already shows. The lookup cannot miss, since a non-empty
        // field was entered into the map above.
        if (orderIndex > -1){
            if (numberFields[orderIndex].getText().toString().length()>0 &&
                    nodupcopy.get(Integer.valueOf(numberFields[orderIndex].getText().toString()))){
                numberFields[orderIndex].setTextColor(Color.RED);
                numberFields[orderIndex].setError((numberFields[orderIndex].getError() != null ?
                        numberFields[orderIndex].getError() + ", " : "") + errDuplicate);
                err = true;
            }
        }

        // Validate bonus numbers
        a=0;
        // Bonus fields follow the same range and counting rules, using their own duplicate map and
        // the bonus limits.
        while (a<bonusFields.length){
            if (bonusFields[a].getText().toString().length()>0) {
                count = Integer.valueOf(bonusFields[a].getText().toString());
                bnodups.put(count, bnodups.containsKey(count) ? true : false);
                if (count<minBonus || count>maxBonus) {
                    bonusFields[a].setTextColor(Color.RED);
                    bonusFields[a].setError(errRange);
                    err=true;
                }
                else {
                    bInputs++;
                    bonusFields[a].setTextColor(Color.BLACK);
                    bonusFields[a].setError(null);
                }
            }
            a++;
        }
        if (bonusIndex > -1){
            if (bonusFields[bonusIndex].getText().toString().length() > 0 &&
                    bnodups.get(Integer.valueOf(bonusFields[bonusIndex].getText().toString()))){
                bonusFields[bonusIndex].setTextColor(Color.RED);
                bonusFields[bonusIndex].setError((bonusFields[bonusIndex].getError() != null ?
                        bonusFields[bonusIndex].getError() + ", " : "") + errDuplicate);
                err = true;
            }
        }
        // The date and id errors are cleared first so that only the checks below can set them. The
        // database is opened on every call and closed after the date checks.
        if (dateField != null) {
            dateField.setTextColor(Color.BLACK);
            dateField.setError(null);
            drawIdField.setTextColor(Color.BLACK);
            drawIdField.setError(null);
            SQLiteDatabase db = context.openOrCreateDatabase(dbName, dbMode, null);
            // The id must exceed maxDrawId and must not already exist in drawsnumbers. Example:
            // with maxDrawId "120", 121 is looked up, while 120 is marked invalid. An empty id
            // blocks acceptance without showing a message.
            if(drawIdField.getText().toString().length()>0) {
                int drawId = Integer.valueOf(drawIdField.getText().toString());
                if (drawId > Integer.valueOf(maxDrawId)) {
                    Cursor cursor = db.rawQuery(
                            "select count(*) drawid from drawsnumbers where draw_id = " + drawIdField.getText().toString() + ";", null);
                    cursor.moveToFirst();
                    if (cursor.getInt(cursor.getColumnIndex("drawid")) > 0) {
                        drawIdField.setTextColor(Color.RED);
                        drawIdField.setError(errDrawIdTaken);
                        err=true;
                    }
                    cursor.close();
                } else {
                    drawIdField.setTextColor(Color.RED);
                    drawIdField.setError(errDrawIdInvalid);
                    err = true;
                }
            }else
                err = true;
            // Only a 10-character date, as dd-MM-yyyy, is checked further; a shorter one just
            // blocks acceptance. When there is no time pattern, parse ignores the appended "
            // 00:00" because it stops after the date.
            String d = dateField.getText().toString();
            if (d.length() == 10) {
                if (DateUtilities.isValidDate(d)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy"+timeFormat);
                    Date myDate=null;
                    try {
                        myDate = simpleDateFormat.parse(d+((timeSpinner!=null &&
                                timeSpinner.getSelectedItem().toString().length()>0) ? " "+timeSpinner.getSelectedItem().toString() : " 00:00"));
                    } catch (ParseException ex) {
                        AppUtils.logDebug("CustomTextWatcher ParseException",ex.toString()) ;
                    }
                    // The date passes only if it is strictly after startDate, or if either date is
                    // missing. It is then rewritten to yyyy-MM-dd for the lookup, and with a
                    // spinner the selected draw_time is added. An empty time selection skips the
                    // lookup.
                    if (startDate==null || myDate==null || (!myDate.before(startDate) && !myDate.equals(startDate))) {
                        String[] parts = d.split("-");
                        String q = "select count(*) drawid from drawsnumbers where draw_date = '"+parts[2]+"-"+parts[1]+"-"+parts[0]+"'";
                        Cursor cursor=null;
                        if (timeSpinner == null){
                            q = q+";";
                            cursor = db.rawQuery(q, null);
                        } else if (timeSpinner.getSelectedItem().toString().length()>0){
                            cursor = db.rawQuery(q+" and draw_time = '"+timeSpinner.getSelectedItem().toString()+"';", null);
                        }
                        if (cursor!=null) {
                            cursor.moveToFirst();
                            if (cursor.getInt(cursor.getColumnIndex("drawid")) > 0) {
                                dateField.setTextColor(Color.RED);
                                dateField.setError(errDateTaken);
                                err = true;
                            }
                            cursor.close();
                        }
                    } else {
                        dateField.setTextColor(Color.RED);
                        dateField.setError((dateField.getError()!=null ? dateField.getError() + ", " : "" ) + errDateBefore);
                        err=true;
                    }
                } else {
                    dateField.setTextColor(Color.RED);
                    dateField.setError((dateField.getError()!=null ? dateField.getError() + ", " : "" ) + errDateFormat);
                    err = true;
                }
            } else
                err = true;
            db.close();
        }

        // Acceptance needs enough valid main and bonus entries and no error. A form with a draw id
        // field but no date field also needs a non-empty id.
        if ((nInputs < requiredMain || bInputs < requiredBonus) || (drawIdField!=null && dateField==null &&
                drawIdField.getText().toString().length()<=0) || err)
            accept=false;

        // An empty time selection is flagged only when everything else has passed, so one error is
        // shown at a time; otherwise any earlier time error is cleared.
        if (timeSpinner!=null){
            if (timeSpinner.getSelectedItem().toString().length()==0 && accept){
                ((TextView) timeSpinner.getSelectedView()).setError(context.getResources().getString(R.string.error_time_invalid));
                accept = false;
            }else
                ((TextView) timeSpinner.getSelectedView()).setError(null);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(accept);
    }


    public void setActive(boolean active){
        this.enabled = active;
    }


    /**
     * inOrder can turn false only at the key in position ballCount, if it is smaller than the key
     * before it, and then stays false. Key order follows the iteration order of the map passed in.
     * Example: keys 5, 12, 9 with ballCount 2 compare 12 with 9 and fail.
     */
    private void validateNumberField(){
        boolean inRange=false, notDup=false, inOrder=true, drawnDup=false;
        int lnNum=0;
        String accept=null;

        if (checkOrder && !skipOrder) {
            int seq = 0;
            for (Integer number : numberCounts.keySet()) {
                if ((seq == ballCount && lnNum > number) || !inOrder)
                    inOrder = false;
                seq++;
                lnNum = number;
            }
        }

        // An empty field counts as valid and unchecks the flag. Otherwise the number is checked
        // for range and for duplicates (its own original value excepted). A number found in
        // drawnNumbers checks the flag box.
        if (orderField.getText().toString().length()>0) {
            inRange = (Integer.valueOf(orderField.getText().toString()) <= maxNumber &&
                    Integer.valueOf(orderField.getText().toString()) >= minNumber);
            notDup = (!numberCounts.containsKey(Integer.valueOf(orderField.getText().toString())) ||
                        (originalValue == Integer.valueOf(orderField.getText().toString())));
            if (drawnNumbers!=null) {
                if (drawnNumbers.contains(Integer.valueOf(orderField.getText().toString()))) {
                    drawnDup = true;
                    flagBox.setChecked(true);
                } else
                    flagBox.setChecked(false);
            } else
                flagBox.setChecked(false);
        } else {
            inRange=true;
            notDup=true;
            flagBox.setChecked(false);
        }
        // Because a drawn number has just checked the box, that case is rejected here. The user
        // can then uncheck the box, and the constructor's click listener re-enables the button.
        if ( inRange && notDup && inOrder && (!drawnDup || (drawnDup && !flagBox.isChecked())) ) {
            orderField.setTextColor(Color.BLACK);
            orderField.setError(null);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else {
            // Only one message is shown, in this priority: too low or too high, then duplicate,
            // then already drawn, then out of order.
            if (!inRange || !notDup) {
                if(!inRange)
                    accept = Integer.valueOf(orderField.getText().toString()) < minNumber ? errTooLow : errTooHigh;
                else accept = errDuplicate;
            }
            if (drawnDup && accept==null) accept = errAlreadyDrawn;
            if (!inOrder && accept ==null) accept = "number not In Order";
            orderField.setTextColor(Color.RED);
            orderField.setError(accept);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }


    /**
     * Bonus duplicates are recorded but not used to reject. Acceptance needs enough in-range
     * entries, no range error, and a non-empty draw id when there is an id field without a date
     * field.
     */
    private void validateBonusFields(){
        boolean err=false, acceptBonus=false;
        int count=0, bInputs=0;
        Map<Integer, Boolean> bnodups = new HashMap<Integer, Boolean>();
        int a=0;
        while (a<bonusFields.length){
            if (bonusFields[a].getText().toString().length()>0) {
                count = Integer.valueOf(bonusFields[a].getText().toString());
                bnodups.put(count, bnodups.containsKey(count) ? true : false);
                if (count<minBonus || count>maxBonus){
                    bonusFields[a].setTextColor(Color.RED);
                    bonusFields[a].setError(errRange);
                    err=true;
                }
                else {
                    bInputs++;
                    bonusFields[a].setTextColor(Color.BLACK);
                    bonusFields[a].setError(null);
                }
            }
            a++;
        }
        if (bInputs >= requiredBonus && !err && (drawIdField==null || dateField!=null ||
                drawIdField.getText().toString().length()>0))
            acceptBonus=true;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(acceptBonus);
    }

    // ****** Handle the TextWatcher implementation
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The length is recorded only while date formatting is active, and not during a rewrite
        // started by afterTextChanged.
        if (enabled) {
            if (formatting)
                return;
            previousLength = dateField.getText().toString().length();
        }
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Every keystroke in any watched field runs the validator for this instance's mode.
        switch (mode){
            case 1: validateDrawForm();
                break;
            case 2: validateNumberField();
                break;
            case 3: validateBonusFields();
                break;
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

        // Requires a non-null dateField, which only modes 1 and 3 assign, so setActive(true) is
        // meant for those modes. Typing "1" then "5" reaches length 2 and appends a dash to give
        // "15-". Typing "4" after a removed dash turns "154" into "15-4".
        if (enabled) {
            if (formatting)
                return;
            int contentLength = editable.length();
            if (Math.abs(previousLength - contentLength) == 1) {// If one character is added  or removed a time
                if (previousLength < contentLength) {        // One character was added
                    if (contentLength == 2 || contentLength == 5) {
                        dateField.append("-");
                        dateField.setSelection(contentLength + 1);
                    } else if (contentLength == 3 ||
                            contentLength == 6) {
                        if (!dateField.getText().toString().substring(contentLength - 1).equals("-")) {
                            dateField.setText(dateField.getText().toString().substring(0, contentLength - 1) + "-" + dateField.getText().toString().substring(contentLength - 1));
                            dateField.setSelection(contentLength + 1);
                        }
                    }
                } else {                                    // One character was removed
                    // Deleting back to length 3 or 6 also removes the dash left behind. Example:
                    // "15-4" becomes "15-" on backspace and is trimmed to "15", with the cursor at
                    // 2.
                    if (contentLength == 6 ||
                            contentLength == 3) {
                        dateField.setText(dateField.getText().toString().substring(0, previousLength - 2));
                        dateField.setSelection(contentLength - 1);
                    }
                }
            } else {                                        // more characters are added or removed at once: reformat the whole text
                // All dashes are stripped and re-inserted after the 2nd and 4th digits. Example:
                // pasting "15032024" becomes "15-03-2024".
                formatting = true;
                char[] ch = dateField.getText().toString().toCharArray();
                String newText = "";
                for (int count = 0; count < ch.length; count++) {
                    if (!String.valueOf(ch[count]).equals("-"))
                        newText += ch[count];
                    if (newText.length() == 2 || newText.length() == 5)
                        newText += "-";
                }
                dateField.setText(newText);
                dateField.setSelection(newText.length());
                formatting = false;
            }
        }
    }

}
