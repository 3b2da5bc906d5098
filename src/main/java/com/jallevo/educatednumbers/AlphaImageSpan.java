/*
 * Draws an image inline in text, optionally at a fixed alpha, centred vertically against the
 * text's font metrics. The drawable is loaded through getCachedDrawable and reused by both getSize
 * and draw while it stays reachable. getSize reports the image's bounds width and keeps the
 * paint's line metrics, and draw shifts the canvas before painting.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

class AlphaImageSpan extends ImageSpan
{
    /**
     * Held weakly so the drawable can be reclaimed; getCachedDrawable loads it again through
     * getDrawable once the reference is cleared.
     */
    private WeakReference<Drawable> cachedDrawable;
    /**
     * Null when built without an alpha, so draw leaves the drawable's alpha as it is.
     */
    private Integer alpha;
    AlphaImageSpan(Context context, int resourceId){
        super(context, resourceId);
    }
    private Drawable getCachedDrawable(){
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;
        if(wr != null)
            d = wr.get();
        if(d == null)
        {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }
        return d;
    }
    @Override
    public void draw(
            final Canvas canvas,
            final CharSequence text,
            final int start,
            final int end,
            final float x,
            final int top,
            final int y,
            final int bottom,
            final Paint paint){
        Drawable b = getCachedDrawable();
        if (this.alpha != null) b.setAlpha(this.alpha);
        canvas.save();

        // centre the drawable vertically against the font metrics
        int ht=b.getIntrinsicHeight();
        int fm=paint.getFontMetricsInt().ascent;
        int fm2=paint.getFontMetricsInt().descent;
        // Ascent is negative. With bottom 100, bounds bottom 40, height 40, ascent -30 and descent
        // 8, the offset is 100-40+(40-8-30)/2 = 61.
        int transV = bottom-b.getBounds().bottom+(ht-fm2+fm)/2;
        canvas.translate(x, transV);
        b.draw(canvas);
        canvas.restore();
    }
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt)
    {
        Drawable b = getCachedDrawable();
        Rect rect = b.getBounds();

        if (fontMetricsInt != null)
        {
            // Copying the paint's metrics keeps the line height set by the text rather than by the
            // image.
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;

            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }

        return rect.right;
    }

    AlphaImageSpan(Context context, int resourceId, int alpha){
        super(context, resourceId);
        this.alpha = alpha;
    }
}
