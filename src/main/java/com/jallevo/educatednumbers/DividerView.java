/*
 * Draws a light grey horizontal line across the view, between its left and right padding and
 * centred vertically between its top and bottom padding. Without an exact size from the parent,
 * its height is just the stroke plus vertical padding.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal line that separates two parts of a layout.
 */
public class DividerView extends View {
    private final Paint paint = new Paint();

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
        // The stroke is one dp in pixels but never below 1 px, so a line still shows on
        // low-density screens.
        paint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stroke is rounded up, so a 1.5 px stroke takes 2 px of height; resolveSize lets an
        // exact or smaller parent limit win.
        int lineHeight = (int) Math.ceil(paint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the actual height, so extra height from an exact size leaves the line centred in
        // the content area.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
    }
}
