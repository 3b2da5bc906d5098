/*
 * Opens the extra-options popup for a tapped row once the tap's blink animation ends. It reads the
 * row map at the stored position and takes the column 0 numbers on one line plus the column 5
 * text. It then builds and styles the menu and hands both strings to DrawMenuItemClickListener.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import java.util.HashMap;

class ItemAnimationEndListener implements Animation.AnimationListener {
    final ItemClickListener itemClickListener;
    final AdapterView parent;
    final int position;
    final View anchorView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    ItemAnimationEndListener(ItemClickListener itemClickListener2, AdapterView adapterView, int i, View view) {
        this.itemClickListener = itemClickListener2;
        this.parent = adapterView;
        this.position = i;
        this.anchorView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Adapter view and position are fixed at tap time, so this assumes the adapter still holds
        // the same rows when the animation finishes.
        HashMap hashMap = (HashMap) this.parent.getItemAtPosition(this.position);
        // Every \r and \n is removed, so the numbers reach the menu listener as one line.
        String replaceAll = ((String) hashMap.get(this.itemClickListener.result.columnKeys[0])).replaceAll("(\\r|\\n)", "");
        String str = (String) hashMap.get(this.itemClickListener.result.columnKeys[5]);
        ItemClickListener itemClickListener2 = this.itemClickListener;
        // The column 5 text decides how createExtraOptionsMenu builds the popup, anchored on the
        // tapped row view.
        PopupMenu menu = NumbersStatsHelper.createExtraOptionsMenu(itemClickListener2.context, itemClickListener2.settings, str, this.anchorView);
        MenuSpanHelper.applySecondMenuSpans(this.itemClickListener.context, menu.getMenu());
        menu.setOnMenuItemClickListener(new DrawMenuItemClickListener(this, replaceAll, str));
        menu.show();
    }
}
