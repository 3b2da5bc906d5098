/*
 * Works the same way as AnimatedClickListener but attaches SecondaryClickAfterAnimationListener.
 * The adapter sets it on each row's right-hand value view.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.ViewGroup;

class AnimatedSecondaryClickListener implements View.OnClickListener
{
	final ItemListAdapter2 outer;
	final ViewGroup parent;
	final int position;

	AnimatedSecondaryClickListener(ItemListAdapter2 ilo, ViewGroup pr, int pt) {
		outer = ilo;
		parent = pr;
		position = pt;
	}

	@Override
	public void onClick(View view)
	{
		outer.animation.setAnimationListener(new SecondaryClickAfterAnimationListener(this, view));
		view.startAnimation(outer.animation);
	}
}
