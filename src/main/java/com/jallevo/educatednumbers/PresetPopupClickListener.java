/*
 * On a click, plays the stored animation on the clicked view with a PopupAnimationListener built
 * from this object and that view; onClick reads only the animation, and the other nine fields are
 * kept as package-private final values.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

class PresetPopupClickListener implements View.OnClickListener {
    final Animation animation;
    final Context context;
    final AppSettings config;
    final View.OnClickListener clickAction;
    final View.OnLongClickListener longClickAction;
    final boolean flag;
    final PresetHolder.ItemInfo item;
    final PresetControls options;
    final NumberScreenViews views;
    final View view;

    @Override
    public void onClick(View v) {
        // The animation listener is replaced on every click before the animation starts, because
        // one Animation object serves all clicks of this listener.
        this.animation.setAnimationListener(new PopupAnimationListener(this, v));
        v.startAnimation(this.animation);
    }

    /**
     * The parameter order differs from the field order: flag comes after view, and the settings
     * arrive as lotteryConfig.
     */
    PresetPopupClickListener(Animation animation, Context context, AppSettings lotteryConfig, NumberScreenViews numberScreenViews, PresetHolder.ItemInfo itemInfo, View view, boolean flag, PresetControls presetControls, View.OnClickListener clickAction, View.OnLongClickListener longClickAction) {
        this.animation = animation;
        this.context = context;
        this.config = lotteryConfig;
        this.views = numberScreenViews;
        this.item = itemInfo;
        this.view = view;
        this.flag = flag;
        this.options = presetControls;
        this.clickAction = clickAction;
        this.longClickAction = longClickAction;
    }
}
