/*
 * Waits for the long-press flash on a list row to end, then opens the popup menu anchored to that
 * row, applies the first-menu spans and hands the menu a MenuItemSelectHandler. It keeps the click
 * callback, anchor view and question so that handler can reach them through this object.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupMenu;

class AnimationEndMenuOpener implements Animation.AnimationListener {
    final ClickFeedbackCallback clickCallback;
    final View anchor;
    final QuestionState question;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PopupMenu popupMenu = DrawListHelper.createPopupMenu(
                clickCallback.owner.context,
                clickCallback.owner.config,
                anchor
        );
        MenuSpanHelper.applyFirstMenuSpans(clickCallback.owner.context, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemSelectHandler(this));
        popupMenu.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    AnimationEndMenuOpener(ClickFeedbackCallback clickCallback, View anchor, QuestionState question) {
        this.clickCallback = clickCallback;
        this.anchor = anchor;
        this.question = question;
    }
}
