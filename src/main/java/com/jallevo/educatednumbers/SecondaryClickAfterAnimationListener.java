/*
 * When the shared animation ends, it calls performItemClick on the owner's parent ListView with
 * the stored position and id 0. Receivers get the same id as from the left label; only the view
 * argument tells the two apart.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

class SecondaryClickAfterAnimationListener implements Animation.AnimationListener
{
	final AnimatedSecondaryClickListener owner;
	final View view;

	SecondaryClickAfterAnimationListener(AnimatedSecondaryClickListener out, View v) {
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
