/*
 * Turns a stock SeekBar upright. Its size callbacks swap width and height, drawing rotates the
 * canvas, and touches are turned into progress by hand from their vertical position. setProgress
 * runs the swapped size callback again so the drawing keeps up.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the minimum at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing height as width makes the track lie along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar with swapped specs, then swaps the result back to the
        // upright size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // drawn as a horizontal bar turned a quarter to the left
        canvas.rotate(-90);
        // After the rotation a point at x along the track lands at height getHeight() − x, so the
        // minimum sits at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the rotated drawing does not follow a progress change by itself
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                // Skipped before layout, when there is no track height to divide by.
                if (height > 0) {
                    float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                    // With a track of 200 px, no padding and max 100, a touch at y = 50 gives 150
                    // / 200 = 0.75 and progress 75; touches past either end are clamped to 0 or
                    // max.
                    int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
                    if (progress != getProgress()) {
                        setProgress(progress);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Every action is claimed while enabled, so the whole gesture keeps coming here.
        return true;
    }
}
