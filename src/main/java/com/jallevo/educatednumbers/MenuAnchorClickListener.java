/*
 * Starts the filter menu flow when the menu anchor view is tapped: it plays the press animation on
 * that view and leaves opening the menu to a MenuAnimationListener that acts when the animation
 * ends. The fields are carried along that chain so LayoutMenuItemListener can rebuild the draw
 * list later.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class MenuAnchorClickListener implements View.OnClickListener {

    final LotteryDrawUtils.SharedDrawLoader loader;
    final RecyclerView drawView;
    final ArrayList draws;
    final RecyclerView tabView;
    final LotteryDrawUtils.DrawAdapter.OnDrawClickListener drawClickListener;

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(loader.context, R.anim.press);
        // A new listener is made per tap so that it holds the tapped view, whose state is checked
        // when the animation ends.
        animation.setAnimationListener(new MenuAnimationListener(this, view));
        view.startAnimation(animation);
    }

    MenuAnchorClickListener(
            LotteryDrawUtils.SharedDrawLoader loader,
            RecyclerView drawView,
            ArrayList draws,
            RecyclerView tabView,
            LotteryDrawUtils.DrawAdapter.OnDrawClickListener drawClickListener
    ) {
        this.loader = loader;
        this.drawView = drawView;
        this.draws = draws;
        this.tabView = tabView;
        this.drawClickListener = drawClickListener;
    }

}
