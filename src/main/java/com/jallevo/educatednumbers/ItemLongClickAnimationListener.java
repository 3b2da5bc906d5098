/*
 * Applies a long-pressed row's item to the current preset once its blink animation ends.
 * ItemLongClickListener creates one instance for each long press.
 */
package com.jallevo.educatednumbers;

import android.view.animation.Animation;
import android.widget.AdapterView;

import java.util.ArrayList;

class ItemLongClickAnimationListener implements Animation.AnimationListener{

    final ItemLongClickListener parent;
    final AdapterView adapterView;
    final int position;

    ItemLongClickAnimationListener(ItemLongClickListener parent, AdapterView adapterView, int position){
        this.parent = parent;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override //android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation){}

    @Override //android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation){}

    @Override //android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation){
        DrawItem item = (DrawItem)adapterView.getItemAtPosition(position);
        PresetHolder.Preset preset = parent.task.callback.getPreset();
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(item.getColor());
        // applySelection receives the current selection, a one-element list holding the item's
        // color text, the item itself, a flag of true, and the row's on-screen child. That child
        // is found by offsetting position by the first visible position of parent.listView. The
        // return value replaces the preset's selection before the preset is stored back.
        preset.excludedCombinations = PresetHolder.applySelection(parent.task.context, preset.excludedCombinations, strings, item, parent.listView.getChildAt(position - parent.listView.getFirstVisiblePosition()), true);
        parent.task.callback.setPreset(preset, true);
        parent.task.callback.refreshSelection();
    }

}
