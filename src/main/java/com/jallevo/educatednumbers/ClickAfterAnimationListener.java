/*
 * Waits for the animation on a clicked view to end and then calls performItemClick on the owner's
 * parent, cast to ListView, with the owner's stored position and id 0. It ignores start and repeat
 * events.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

class ClickAfterAnimationListener implements Animation.AnimationListener
{
	final AnimatedClickListener owner;
	final View view;

	ClickAfterAnimationListener(AnimatedClickListener out, View v) {
		owner = out;
		view = v;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		((ListView) owner.parent).performItemClick(view, owner.position, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{}

	@Override
	public void onAnimationStart(Animation animation)
	{}
}
