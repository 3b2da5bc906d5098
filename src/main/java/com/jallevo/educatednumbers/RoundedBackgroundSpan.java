/*
 * Draws a span's text over a rounded rectangle in its own background and text colours. getSize
 * reserves the text width plus horizontal padding on both sides. draw fills the rectangle first,
 * then paints the text at the given origin.
 */
package com.jallevo.educatednumbers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int cornerRadius;
    private final int backgroundColor;
    private final int horizontalPadding;
    private final int textColor;
    private final int verticalPadding;

    /**
     * Argument order is background colour, text colour, corner radius, horizontal padding,
     * vertical padding, which differs from the field order.
     */
    public RoundedBackgroundSpan(int backgroundColor2, int textColor2, int cornerRadius2, int horizontalPadding2, int verticalPadding2) {
        this.backgroundColor = backgroundColor2;
        this.textColor = textColor2;
        this.horizontalPadding = horizontalPadding2;
        this.cornerRadius = cornerRadius2;
        this.verticalPadding = verticalPadding2;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text width plus twice the padding, e.g. padding 8 and text 40 px wide give
        // 56. fm is left untouched, so line height does not change.
        return (int) (this.horizontalPadding + paint.measureText(text.subSequence(start, end).toString()) + this.horizontalPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float measureText = paint.measureText(text.subSequence(start, end).toString());
        // The rectangle reaches one pixel past the padding on each side and starts verticalPadding
        // below the line top. It stops one pixel above the line bottom. With x 10, padding 8 and
        // width 40 it spans 1 to 59.
        RectF rectF = new RectF(x - 1.0f - ((float) this.horizontalPadding), (float) (this.verticalPadding + top), 1.0f + x + measureText + ((float) this.horizontalPadding), (float) (bottom - 1));
        paint.setColor(this.backgroundColor);
        int i = this.cornerRadius;
        canvas.drawRoundRect(rectF, (float) i, (float) i, paint);
        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x, (float) y, paint);
    }
}
