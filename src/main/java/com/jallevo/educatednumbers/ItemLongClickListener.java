/*
 * Starts a short blink on a long-pressed row and defers the preset update to
 * ItemLongClickAnimationListener, which reads task and listView back from this object.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final DialogFactory.CombinationLoadTask task;
    final ListView listView;

    ItemLongClickListener(DialogFactory.CombinationLoadTask task, ListView listView){
        this.task = task;
        this.listView = listView;

    }

    @Override //android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id){
        final Animation animation = new AlphaAnimation(1.0F, 0.7F);
        animation.setDuration(73L);
        // Mode 2 is Animation.REVERSE; with one repeat, the row fades to 70% and back in two 73 ms
        // passes.
        animation.setRepeatMode(2);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new ItemLongClickAnimationListener(this, adapterView, position));
        view.startAnimation(animation);
        // Returning true marks the long press as consumed.
        return true;
    }

}
