/*
 * Keeps the selection as two doubles between the absolute limits and turns them back into the
 * limits' number type only when read or drawn. Drawing and touch use one mapping that spreads the
 * values along the padded width, inset by one thumb radius at each end. A press picks a thumb, and
 * every move and the release drag it, with each thumb stopped at the other. The listener hears
 * only changes that actually alter a selected value. Setting new limits clamps the current
 * selection, so limits narrower than the selection shrink it.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs that selects a range (min..max) inside absolute limits.
 * Values are numbers of the type given by {@link #setRangeValues}; a bar inflated from a layout
 * starts with the Integer limits 0..100 and the whole range selected.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Told of every change the user makes by dragging a thumb.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Which thumb the current gesture drags; NONE outside a press.
     */
    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private T absoluteMinValue, absoluteMaxValue;
    private double selectedMin, selectedMax; // selected values, as doubles within the absolute limits
    private int valuesTextColor = Color.BLACK;
    private int pressedThumb = NONE;
    private OnRangeSeekBarChangeListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once in the constructor; thumb size, text size, line width and the
     * default width all scale by it.
     */
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        // At this point both selected values still hold their default 0, so clamping leaves them
        // at 0; the next two lines then select the whole range 0..100.
        setRangeValues((T) Integer.valueOf(0), (T) Integer.valueOf(100));
        selectedMin = 0;
        selectedMax = 100;
        setFocusable(true);
    }

    /**
     * Sets the absolute limits; the selected values are kept, moved inside the new limits.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        // Clamping each end keeps min <= max, because clamp never reverses the order of two
        // values. Example: a selection of 20..80 with new limits 0..50 becomes 20..50, and with
        // limits 60..100 it becomes 60..80.
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    /**
     * Sets the lower thumb (a null or out-of-limit value goes to the nearest limit); the upper
     * thumb is pushed along when it would lie below.
     */
    public void setSelectedMinValue(T value) {
        // A null value selects the lower limit; when the new lower value lies above the upper
        // thumb, the upper thumb moves to the same value.
        selectedMin = clamp(value == null ? absoluteMinValue.doubleValue() : value.doubleValue());
        if (selectedMax < selectedMin) selectedMax = selectedMin;
        invalidate();
    }

    /**
     * Sets the upper thumb (a null or out-of-limit value goes to the nearest limit); the lower
     * thumb is pushed along when it would lie above.
     */
    public void setSelectedMaxValue(T value) {
        selectedMax = clamp(value == null ? absoluteMaxValue.doubleValue() : value.doubleValue());
        if (selectedMin > selectedMax) selectedMin = selectedMax;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setValuesTextColor(int color) {
        valuesTextColor = color;
        invalidate();
    }

    public int getValuesTextColor() {
        return valuesTextColor;
    }

    private double clamp(double value) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        return Math.max(min, Math.min(max, value));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        // Whole-number types are rounded, so 42.5 reads as 43; Float is narrowed, and any other
        // type is returned as a Double.
        if (absoluteMinValue instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        if (absoluteMinValue instanceof Long) return (T) Long.valueOf(Math.round(value));
        if (absoluteMinValue instanceof Float) return (T) Float.valueOf((float) value);
        return (T) Double.valueOf(value);
    }

    private boolean isWholeNumber() {
        return absoluteMinValue instanceof Integer || absoluteMinValue instanceof Long;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float textSize() {
        return 12 * density;
    }

    /**
     * Example: width 300, no padding, density 2 (radius 20): left is 20 and width is 260, so with
     * limits 0..100 the value 25 lands at 20 + 0.25 * 260 = 85. When the two limits are equal,
     * every value maps to the left end.
     */
    private float valueToX(double value) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        return (float) (left + (max > min ? (value - min) / (max - min) : 0) * width);
    }

    /**
     * Inverse of valueToX: x 85 gives back 25 in the example above. The value is rounded for
     * Integer and Long before clamping, so a drag snaps to whole steps. A view with no usable
     * width gives the lower limit.
     */
    private double xToValue(float x) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        double value = width <= 0 ? min : min + (x - left) / width * (max - min);
        if (isWholeNumber()) value = Math.round(value);
        return clamp(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit from the parent, the bar asks for 200 dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ?
                (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // Room for one thumb diameter, one text line and 6 dp of gaps: at density 2 that is 40 +
        // 24 + 12 = 76 px, plus the vertical padding.
        int height = (int) (2 * thumbRadius() + textSize() + 6 * density) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text baseline sits one text size below the top padding; the track is 4 dp lower
        // still, plus one thumb radius.
        float centerY = getPaddingTop() + textSize() + 4 * density + thumbRadius();
        float minX = valueToX(selectedMin), maxX = valueToX(selectedMax);
        int activeColor = isEnabled() ? Color.rgb(51, 181, 229) : Color.GRAY;

        // the whole track, then the selected part of it
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(valueToX(absoluteMinValue.doubleValue()), centerY, valueToX(absoluteMaxValue.doubleValue()), centerY, paint);
        paint.setColor(activeColor);
        canvas.drawLine(minX, centerY, maxX, centerY, paint);

        // the thumbs, the pressed one larger
        canvas.drawCircle(minX, centerY, thumbRadius() * (pressedThumb == MIN_THUMB ? 1f : 0.8f), paint);
        canvas.drawCircle(maxX, centerY, thumbRadius() * (pressedThumb == MAX_THUMB ? 1f : 0.8f), paint);

        // the selected values above the thumbs
        paint.setColor(valuesTextColor);
        paint.setTextSize(textSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = getPaddingTop() + textSize();
        String minText = String.valueOf(getSelectedMinValue()), maxText = String.valueOf(getSelectedMaxValue());
        // When the gap between the thumbs is narrower than both labels joined by a space, one
        // centred label is drawn instead. Example: 40 and 42 close together show "40 - 42" at the
        // midpoint, and equal values show a single number.
        if (maxX - minX < paint.measureText(minText + " " + maxText)) {
            canvas.drawText(selectedMin == selectedMax ? minText : minText + " - " + maxText, (minX + maxX) / 2, textY, paint);
        } else {
            canvas.drawText(minText, minX, textY, paint);
            canvas.drawText(maxText, maxX, textY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it does not take the gesture.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(x - valueToX(selectedMin));
                float maxDistance = Math.abs(x - valueToX(selectedMax));
                // on equal distance the side of the touch decides; at the upper limit the lower thumb moves
                if (minDistance < maxDistance || (minDistance == maxDistance
                        && (x < valueToX(selectedMin) || selectedMax >= absoluteMaxValue.doubleValue()))) {
                    // Example: with both thumbs at the upper limit, a touch is equally far from
                    // both and picks the lower thumb, because the upper one is held by the limit
                    // above and by the lower thumb below and could not move. With both at the
                    // lower limit, a touch to their right picks the upper thumb.
                    pressedThumb = MIN_THUMB;
                } else {
                    pressedThumb = MAX_THUMB;
                }
                setPressed(true);
                // Stops a scrolling parent from taking over the drag; this is released again on up
                // or cancel.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on the press itself makes a tap jump the chosen thumb to the touch point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves with no thumb pressed are ignored.
                if (pressedThumb != NONE) moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last x position is applied on cancel as well as on release.
                if (pressedThumb != NONE) moveThumb(x);
                pressedThumb = NONE;
                setPressed(false);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                // Redraws the released thumb at its smaller size.
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The lower thumb cannot go above the upper one and the upper cannot go below the lower, so a
     * drag past the other thumb stops at it. With whole-number limits, a move that stays within
     * one rounded step leaves the values unchanged and sends no callback.
     */
    private void moveThumb(float x) {
        double value = xToValue(x);
        double oldMin = selectedMin, oldMax = selectedMax;
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (listener != null && (oldMin != selectedMin || oldMax != selectedMax)) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
