/*
 * Paints text with a horizontal multi-color gradient that slides over time. createAnimator drives
 * the span's offset from 0 to 100 through a private Property. On each frame it sets fresh text
 * carrying this span on the TextView, so the view redraws and calls updateDrawState.
 * updateDrawState turns the offset into a shift of a mirrored LinearGradient that it sets as the
 * paint's shader.
 */
package com.jallevo.educatednumbers;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {
	TextView textView;
	/**
	 * Lets the animator write the private offset field without needing a public setter.
	 */
	private static final Property<AnimatedColorSpan,Float> colorProperty = new Property<AnimatedColorSpan,Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
		@Override
		public void set(AnimatedColorSpan span, Float value) {
			span.setOffset(value);
		}
		@Override
		public Float get(AnimatedColorSpan span) {
			return span.getOffset();
		}
	};private final int[] colors;
	private Shader gradient = null;
	private Matrix gradientMatrix = new Matrix();
	private float offset = 0.f;
	public AnimatedColorSpan(Context context, int[] colors,TextView textView, String baseText,boolean isFracture) {
		this.colors = colors;
        // A null base text becomes empty, so the text built on each frame never contains the word
        // null.
        this.baseText =baseText==null? "":baseText;
        this.textView=textView;
        spaced=isFracture;
	}  private String specialText; private boolean spaced;
	public ObjectAnimator createAnimator(AnimatedColorSpan span) {
		// Runs linearly from 0 to 100 over three minutes and repeats without end; each unit of
		// offset moves the gradient one full gradient width.
		ObjectAnimator animator = ObjectAnimator.ofFloat(span, colorProperty, 0.f, 100.f);
		animator.setEvaluator(new FloatEvaluator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
                {

String t=null;
                    SpannableString spannableString=null;
                    // In spaced mode the special text follows a space and gets a FractionSpan at
                    // 0.7 size; both spans start at the first place the special text occurs in the
                    // joined string.
                    if(specialText!=null&&spaced) {
                         t = baseText + " " + specialText;
                         spannableString = new SpannableString(t);
                        Spannable spannable = spannableString;
FractionSpan fractionSpan=new FractionSpan(specialText);
                        spannable.setSpan(fractionSpan, t.indexOf(specialText), t.length(), 0);
                        spannable.setSpan(new RelativeSizeSpan(0.7f),t.indexOf(specialText), t.length(), 0);

                    }else if(specialText!=null) {
                       t = baseText +specialText;
                        spannableString = new SpannableString(t);
                    }else{
                       t = baseText ;
                        spannableString = new SpannableString(t);
                    }

                    spannableString.setSpan(span, 0, t.length(), 0);
                    textView.setText(spannableString);
                }
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(3L * 60L * 1000L);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		return animator;
	}
	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setStyle(Paint.Style.FILL);
		// The length is text size times color count, e.g. 40 px text with five colors gives 200
		// px; the gradient is built on the first draw only, with that draw's length.
		float width = tp.getTextSize() * (float)colors.length;
		if (gradient == null) {
			gradient = new LinearGradient(0, 0, 0, width, colors, null, Shader.TileMode.MIRROR);
		}
		gradientMatrix.reset();
		// Rotating the vertical gradient by 90 degrees lays the colors along the text line; at
		// offset 0.5 and width 200 it shifts 100 px, and MIRROR tiling fills the space at any
		// shift.
		gradientMatrix.setRotate(90);
		gradientMatrix.postTranslate(width * offset, 0);
		gradient.setLocalMatrix(gradientMatrix);
		tp.setShader(gradient);
	}
	private float getOffset() {
		return offset;
	}
	private void setOffset(float value) {
		offset = value;
	}
	private final String baseText;
}
