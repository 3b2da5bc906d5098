/*
 * Shows the preset popup menu once the click animation on a view ends, anchored to that view and
 * built with the context of the PresetPopupClickListener. Each menu gets a PopupMenuItemListener
 * that holds this listener, which is how it reaches that state.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupMenu;

class PopupAnimationListener implements Animation.AnimationListener {
    final PresetPopupClickListener clickListener;
    final View view;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    PopupAnimationListener(PresetPopupClickListener animatedClickListener, View view) {
        this.clickListener = animatedClickListener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The menu opens only if the view is still enabled and fully opaque when the animation
        // ends; a disabled or faded view gets no popup.
        if (this.view.isEnabled() && this.view.getAlpha() == 1.0f) {
            PopupMenu popupMenu = new PopupMenu(this.clickListener.context, this.view);
            popupMenu.getMenuInflater().inflate(MenuIds.menuPopup, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this));
            MenuSpanHelper.applyFifthMenuSpans(this.clickListener.context, popupMenu.getMenu());
            popupMenu.show();
        }
    }
}
