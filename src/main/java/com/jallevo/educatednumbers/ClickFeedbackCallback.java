/*
 * Responds to a long press on a question row with a short flash, then opens that row's menu.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

class ClickFeedbackCallback implements NumberAdapter.ItemLongClickListener {
    final DrawListHelper.ListLoadTask owner;
    final RecyclerView listView;

    @Override
    public void onItemLongClick(View view, QuestionState question) {
        // Alpha goes from 1.0 to 0.7 in 140 ms and, with one reverse repeat, back to 1.0, so the
        // menu opens about 280 ms after the press.
        Animation flashAnimation = new AlphaAnimation(1.0f, 0.7f);
        flashAnimation.setDuration(140);
        flashAnimation.setRepeatMode(Animation.REVERSE);
        flashAnimation.setRepeatCount(1);
        flashAnimation.setAnimationListener(new AnimationEndMenuOpener(this, view, question));
        view.startAnimation(flashAnimation);
    }

    ClickFeedbackCallback(DrawListHelper.ListLoadTask owner, RecyclerView listView) {
        this.owner = owner;
        this.listView = listView;
    }
}
