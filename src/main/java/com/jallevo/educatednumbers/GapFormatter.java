/*
 * Text of a "last seen" cell of the result panel: how many draws ago a value last came out, and in
 * the long form also the draw number and label of that draw.
 */
package com.jallevo.educatednumbers;

import android.text.Html;

public class GapFormatter {

    public static CharSequence format(int gap, int lastIndex, String lastLabel, String unitText, boolean longFormat) {
        if (!longFormat) {
            return gap + " " + unitText;
        }
        return Html.fromHtml("<b>" + gap + "</b> " + unitText + " <small>(" + lastIndex
                + (lastLabel != null && lastLabel.length() > 0 ? ", " + lastLabel : "") + ")</small>");
    }
}
