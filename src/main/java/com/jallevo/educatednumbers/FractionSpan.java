/*
 * Replaces a span of text with two strings drawn one above the other, as wide as the wider string.
 * The five-argument constructor sets colour and typefaces; the comma-splitting one leaves them
 * null, so draw then uses the paint's own colour and font and puts the lines half an ascent above
 * and below the baseline.
 */
package com.jallevo.educatednumbers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public class FractionSpan extends ReplacementSpan {
    private String firstLine;
    private String secondLine;
    private Integer color;
    private Typeface firstTypeface;
    private Typeface secondTypeface;


    public FractionSpan(String firstLine, String secondLine, Integer color, Typeface firstTypeface, Typeface secondTypeface) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.color = color;
        this.firstTypeface = firstTypeface;
        this.secondTypeface = secondTypeface;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (color != null) paint.setColor(color);
        if (null != firstTypeface) {
            paint.setTypeface(firstTypeface);
            // ascent is negative, so y + ascent lifts the top line a full ascent above the
            // baseline; x * 1.005 nudges it right, e.g. x = 200 draws at 201.
            canvas.drawText(firstLine, x * 1.005f, y + paint.ascent(), paint);
        } else {
            canvas.drawText(firstLine, x, y + paint.ascent() / 2f, paint);
        }
        if (null != secondTypeface) {
            paint.setTypeface(secondTypeface);
            canvas.drawText(secondLine, x * 1.005f, y - paint.ascent() * 0.1f, paint);
        } else {
            canvas.drawText(secondLine, x, y - paint.ascent() / 2f, paint);
        }
    }

    public FractionSpan(String inputText) {
        // Expects "top,bottom"; a string with no comma throws at parts[1], and any text after a
        // second comma is dropped.
        final String[] parts = inputText.split(",");
        firstLine = parts[0];
        secondLine = parts[1];
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final Typeface original = paint.getTypeface();
        if (null != firstTypeface) paint.setTypeface(firstTypeface);
        final float firstWidth = paint.measureText(firstLine);
        paint.setTypeface(null != secondTypeface ? secondTypeface : original);
        final float secondWidth = paint.measureText(secondLine);
        paint.setTypeface(original);
        return (int) Math.ceil(Math.max(firstWidth, secondWidth));
    }
}
