/*
 * Builds display text: joins lists with a delimiter, and produces Android SpannableStrings that
 * scale, shift, colour and bold parts of a label, including fraction labels drawn by FractionSpan.
 * Both list helpers funnel into join, which can filter items through isInteger. The span methods
 * find their ranges by searching the built text for numTxt or a colon, and they apply each span
 * with flags 0.
 */
package com.jallevo.educatednumbers;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class SpanUtils {
    /**
     * Converts each element with String.valueOf, so a null element becomes the text null, then
     * joins without integer filtering.
     */
    static String joinIntegers(ArrayList<Integer> array1, String delim, boolean bBeginDelim) {
        String[] array2 = new String[array1.size() ];
        for (int idx = 0; idx < array1.size(); idx++)
        {
            array2[idx] = String.valueOf(array1.get(idx));
        }
        return join(array2, delim, false, bBeginDelim);
    }
    /**
     * Copies the list into an array and passes hasOnlyIntegers through to join.
     */
    static String joinStrings(ArrayList<String> array1, String delim, boolean hasOnlyIntegers, boolean bBeginDelim) {
        String[] array2 = new String[array1.size() ];
        for (int idx = 0; idx < array1.size(); idx++)
        {
            array2[idx] = array1.get(idx);
        }
        return join(array2, delim, hasOnlyIntegers, bBeginDelim);
    }
    /**
     * Appends delim plus each kept item, then strips the first delim unless bBeginDelim is set.
     * Example: ["1","x","3"] with "," and filtering on gives ",1,3", then "1,3"; an empty or fully
     * filtered array returns an empty string.
     */
    static String join(String[] array, String delim, boolean hasOnlyIntegers, boolean bBeginDelim) {
        String list = "";
        if (hasOnlyIntegers) {
            for (int idx = 0; idx < array.length; idx++) {
                if (SpanUtils.isInteger(array[idx])) {
                    list = list + delim + array[idx];
                }
            }
        } else {
            for (int idx = 0; idx < array.length; idx++) {
                list = list + delim + array[idx];
            }
        }
        if (!bBeginDelim) {
            if (list.length() > 0) {
                list = list.substring(delim.length());
            }
        }
        return list;
    }

    public static SpannableString styleFraction(String prefixText, String numTxt, String denTxt, int color) {
        String fraction = prefixText + numTxt + denTxt;
        // The fraction spans run from the first occurrence of numTxt to the end of the text; if
        // prefixText already contains numTxt, they start inside the prefix.
        int spanPos1 = fraction.indexOf(numTxt);
        int spanPos2 = fraction.length();

        SpannableString output = new SpannableString(fraction);
        FractionSpan fs = new FractionSpan(
                numTxt, denTxt, color,
                Typeface.create("sans-serif", Typeface.NORMAL),
                Typeface.create("monospace", Typeface.BOLD));
        output.setSpan(fs, spanPos1, spanPos2, 0);

        float scaleFloat = .5f;
        // Denominators shorter than 11 characters use 0.6, and longer ones use 0.5.
        if (denTxt.length() < 11) {
            scaleFloat = .6f;
        }
        output.setSpan(new RelativeSizeSpan(scaleFloat), spanPos1, spanPos2, 0);
        output.setSpan(new TypefaceSpan("monospace"), spanPos1, spanPos2, 0);
        return output;
    }

    /**
     * bFraction picks the layout: either a FractionSpan label, or a "prefix numTxt: denTxt" label
     * shifted up or down. scaling overrides the default size factor when it is not null.
     */
    public static SpannableString buildStyledText(String prefixText, String numTxt, String denTxt, Integer color, boolean bSuperscript, boolean bFraction, Float scaling) {
        Float scaleFloat = null;
        int spanPos1;
        int spanPos2;
        int colorEnd;
        SpannableString output;
        String labelText;
        if (bFraction) {
            scaleFloat = scaling;
            if (scaleFloat == null) {
                scaleFloat = .6f;
                // More than 10 characters shrinks the default from 0.6 to 0.5, the same threshold
                // that styleFraction uses.
                if (denTxt.length() > 10) {
                    scaleFloat = .5f;
                }
            }
            prefixText = prefixText + " ";
            labelText = prefixText + numTxt + " " + denTxt;
            output = new SpannableString(labelText);
            spanPos1 = labelText.indexOf(numTxt);
            spanPos2 = labelText.length();

            FractionSpan fs = new FractionSpan(
                    numTxt, denTxt, color,
                    Typeface.create("sans-serif", Typeface.NORMAL),
                    Typeface.create("monospace", Typeface.BOLD));
            output.setSpan(fs, spanPos1, spanPos2, 0);
            output.setSpan(new RelativeSizeSpan(scaleFloat), spanPos1, spanPos2, 0);
            output.setSpan(new TypefaceSpan("monospace"), spanPos1, spanPos2, 0);
            // the color covers the whole label
            colorEnd = spanPos2;
        }
        else {
            scaleFloat = scaling;
            if (scaleFloat == null) {
                scaleFloat = .65f;
            }
            // The size and shift spans run from numTxt to the end, so they also cover the colon
            // and denTxt.
            labelText = prefixText + " " + numTxt + ": " + denTxt;
             output = new SpannableString(labelText);
             spanPos1 = labelText.indexOf(numTxt);
             spanPos2 = labelText.length();
            output.setSpan(new RelativeSizeSpan(scaleFloat), spanPos1, spanPos2, 0);
            if (bSuperscript) {
                output.setSpan(new SuperscriptSpan(), spanPos1, spanPos2, 0);
            }
            else {
                output.setSpan(new SubscriptSpan(), spanPos1, spanPos2, 0);
            }
            // the color covers only the prefix
            colorEnd = spanPos1;
            // Bold starts at the first colon, so a colon inside prefixText or numTxt moves its
            // start earlier.
            spanPos1 = labelText.indexOf(':');
            spanPos2 = labelText.length();
            output.setSpan(new StyleSpan(Typeface.BOLD), spanPos1, spanPos2, 0);
        }
        // A null color adds no colour span and leaves the default text colour.
        if (color != null) {
            output.setSpan(new ForegroundColorSpan(color), 0, colorEnd, 0);
        }
        return output;
    }

    static SpannableString styleExponent(int nValue, float scalePrefix, Boolean bSuperscript, float scaleExponent) {
        // The leading part is the decimal text of divideRoundUp(nValue, 1000) - 1, and the rest is
        // nValue's text after that many characters; the leading part must not be longer than
        // nValue's text, or substring throws.
        String strDigits1 = String.valueOf(MathUtils.divideRoundUp(nValue, 1000) - 1);
        String strDigits2 = String.valueOf(nValue).substring(strDigits1.length());
        float scaleAdjust = 0.1f;
        // Both scales shrink by 0.1 only when the leading part has two or more characters; a null
        // bSuperscript leaves the leading part unshifted.
        if (strDigits1.length() <= 1) {
            scaleAdjust = 0.0f;
        }
        SpannableString output = new SpannableString(strDigits1 + strDigits2);
        output.setSpan(new RelativeSizeSpan(scalePrefix - scaleAdjust), 0, strDigits1.length(), 0);
        if (bSuperscript != null) {
            output.setSpan(bSuperscript ? new SuperscriptSpan() : new SubscriptSpan(), 0, strDigits1.length(), 0);
        }
        output.setSpan(new RelativeSizeSpan(scaleExponent - scaleAdjust), strDigits1.length(), output.length(), 0);
        return output;
    }

    public static Spanned formatRatio(int position, int value, String caption, String fallback, boolean bMultiline) {
        Spanned result;
        // An empty caption returns fallback with no styling. Otherwise the position is shown as a
        // small bold superscript, followed by the value at 0.95 and the caption at 0.6.
        if (caption.length() > 0) {
            String valueText = String.valueOf(value);
            SpannableString valueSpan = new SpannableString(valueText);
            valueSpan.setSpan(new RelativeSizeSpan(0.95f), 0, valueText.length(), 0);
            String positionText = String.valueOf(position);
            SpannableString positionSpan = new SpannableString(positionText);
            positionSpan.setSpan(new RelativeSizeSpan(0.7f), 0, positionText.length(), 0);
            positionSpan.setSpan(new SuperscriptSpan(), 0, positionText.length(), 0);
            positionSpan.setSpan(new ForegroundColorSpan(-16777216), 0, positionText.length(), 0);
            positionSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, positionText.length(), 0);
            SpannableString captionSpan = new SpannableString(caption);
            captionSpan.setSpan(new RelativeSizeSpan(0.6f), 0, caption.length(), 0);
            if (bMultiline) {
                // Position 1 gives the value and caption, and the comma in the single-line form,
                // their own foreground colour.
                if (position == 1) {
                    valueSpan.setSpan(new ForegroundColorSpan(-65536), 0, valueSpan.toString().length(), 0);
                    captionSpan.setSpan(new ForegroundColorSpan(-65536), 0, captionSpan.toString().length(), 0);
                }
                // The multiline form puts the caption on its own line after a newline, with no
                // comma.
                return (Spanned) TextUtils.concat(positionSpan, " ", valueSpan, "\n", captionSpan);
            }
            // The single-line form joins value and caption with a half-size comma.
            SpannableString commaSpan = new SpannableString(",");
            commaSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
            if (position == 1) {
                valueSpan.setSpan(new ForegroundColorSpan(-65536), 0, valueSpan.toString().length(), 0);
                captionSpan.setSpan(new ForegroundColorSpan(-65536), 0, captionSpan.toString().length(), 0);
                commaSpan.setSpan(new ForegroundColorSpan(-65536), 0, 1, 0);
            }
            result = (Spanned) TextUtils.concat(positionSpan, " ", valueSpan, commaSpan, captionSpan);
        } else {
            result = (Spanned) TextUtils.concat(new SpannableString(fallback));
        }
        return result;
    }

    /**
     * Splits strText on delim1, which String.split treats as a regular expression, parses each
     * part as an Integer and sorts numerically before joining with delim2. Example: "12,5,7" gives
     * 5, 7, 12, built as ",5,7,12" and returned as "5,7,12". A part that is not an integer throws
     * NumberFormatException.
     */
    static String sortAndJoin(String strText, String delim1, String delim2) {
        if (delim1 == null || delim1.length() == 0) {
            delim1 = ",";
        }
        ArrayList parts = new ArrayList(Arrays.asList(strText.split(delim1)));
        ArrayList numbers = new ArrayList();
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            numbers.add(Integer.valueOf((String) it.next()));
        }
        Collections.sort(numbers);
        if (delim2 == null || delim2.length() == 0) {
            delim2 = ",";
        }
        String result = "";
        it = numbers.iterator();
        while (it.hasNext()) {
            result = result + delim2 + ((Integer) it.next());
        }
        return result.substring(1);
    }

    /**
     * True for any text that Integer.parseInt accepts; values outside int range, and null, give
     * false.
     */
    static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
