/*
 * Handles a click on a row view. It attaches a ClickAfterAnimationListener to the adapter's shared
 * animation and starts the animation on that view, so the list sees the item click only after the
 * animation finishes.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.ViewGroup;

/*

	Plays the adapter's animation on the clicked view, then forwards the click to the list

 */
class AnimatedClickListener implements View.OnClickListener
{
	final ItemListAdapter2 outer;
	final ViewGroup parent;
	final int position;

	AnimatedClickListener(ItemListAdapter2 ilo, ViewGroup pr, int pt) {
		outer = ilo;
		parent = pr;
		position = pt;
	}

	@Override
	public void onClick(View view)
	{
		outer.animation.setAnimationListener(new ClickAfterAnimationListener(this, view));
		view.startAnimation(outer.animation);
	}
}
