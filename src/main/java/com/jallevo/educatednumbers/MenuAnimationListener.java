/*
 * Opens the shared filter popup once the anchor's press animation ends, first installing a
 * LayoutMenuItemListener tied to this listener as the menu's click handler; start and repeat
 * events are ignored.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {

    final MenuAnchorClickListener anchorListener;
    final View view;

    @Override
    public void onAnimationStart(Animation a) {
        return;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        // The menu opens only if the view is enabled and fully opaque, so a view at alpha 0.5
        // gives no menu.
        if (view.isEnabled() && view.getAlpha() == 1.0f) {
            anchorListener.loader.filterMenu.setOnMenuItemClickListener(new LayoutMenuItemListener(this));
            anchorListener.loader.filterMenu.show();
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {return;}

    MenuAnimationListener(MenuAnchorClickListener anchorListener, View view) {
        this.anchorListener = anchorListener;
        this.view = view;
    }

}
