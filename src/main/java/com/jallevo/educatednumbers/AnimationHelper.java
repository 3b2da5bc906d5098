/*
 * Expand and collapse animations of panels: a layout grows from nothing to its full height and
 * becomes visible, or shrinks to nothing and is hidden (optionally putting a text into a label
 * when done); the combinations panel of the numbers statistics slides by its bottom margin.
 */
package com.jallevo.educatednumbers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnimationHelper {

    /**
     * Shows layout by growing it from height 0 to its measured height (or toHeight when given).
     * When label is given it gets text; with fadeText it fades in while the layout grows.
     */
    public static void expandAndSetText(final LinearLayout layout, final TextView label, final CharSequence text, boolean fadeText,
                                        Animator.AnimatorListener listener, Interpolator interpolator,
                                        Integer fromHeight, Integer toHeight, long duration) {
        int parentWidth = layout.getParent() instanceof View ? ((View) layout.getParent()).getWidth() : 0;
        layout.measure(parentWidth > 0 ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int start = fromHeight != null ? fromHeight : 0;
        int end = toHeight != null ? toHeight : layout.getMeasuredHeight();
        layout.getLayoutParams().height = start;
        layout.setVisibility(View.VISIBLE);
        if (label != null) {
            label.setText(text);
            if (fadeText) {
                label.setAlpha(0f);
                label.animate().alpha(1f).setDuration(duration).start();
            }
        }
        ValueAnimator animator = heightAnimator(layout, start, end, duration, interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // back to wrap_content, so later content changes resize the layout
                layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.requestLayout();
            }
        });
        if (listener != null) animator.addListener(listener);
        animator.start();
    }

    /**
     * Hides layout by shrinking it from its height (or fromHeight) to 0 (or toHeight); label, when
     * given, gets text at the end (fading out first with fadeText).
     */
    public static void collapseAndSetText(final LinearLayout layout, final TextView label, final CharSequence text, boolean fadeText,
                                          Animator.AnimatorListener listener, Interpolator interpolator,
                                          Integer fromHeight, Integer toHeight, long duration) {
        int start = fromHeight != null ? fromHeight : layout.getHeight();
        int end = toHeight != null ? toHeight : 0;
        if (label != null && fadeText) label.animate().alpha(0f).setDuration(duration).start();
        ValueAnimator animator = heightAnimator(layout, start, end, duration, interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (label != null) {
                    label.setText(text);
                    label.setAlpha(1f);
                }
            }
        });
        if (listener != null) animator.addListener(listener);
        animator.start();
    }

    /**
     * Slides panel by animating its bottom margin from startMargin to targetMargin over duration;
     * arrow, when given, fades to the expand or collapse icon (iconRes) over iconDuration.
     * decelerate slows the slide down towards its end.
     */
    public static void animateExpandCollapse(final boolean expand, final LinearLayout panel, final FrameLayout.LayoutParams params,
                                             final ImageView arrow, final int iconRes, boolean decelerate, long duration,
                                             final long iconDuration, int targetMargin, int startMargin) {
        ValueAnimator animator = ValueAnimator.ofInt(startMargin, targetMargin);
        animator.setDuration(duration);
        if (decelerate) animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.bottomMargin = (Integer) animation.getAnimatedValue();
                panel.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (arrow != null) {
                    arrow.setAlpha(0f);
                    arrow.setImageResource(iconRes);
                    arrow.animate().alpha(1f).setDuration(iconDuration).start();
                }
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(final View view, int from, int to, long duration, Interpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        return animator;
    }
}
